// Stand-in for the GDT SDK's GlobalSetting (the SDK is not served): the stand-in collects no install list anyway.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setEnableCollectAppInstallStatus(boolean enable) { }
}
