// Stand-in for the GDT SDK's MultiProcessFlag (the SDK is not served): the stand-in runs in one process only.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean value) { }
}
