// Stand-in for the GDT SDK's MultiProcessFlag (the SDK is not served): keeps the flag.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
