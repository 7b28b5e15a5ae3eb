// Stand-in for the GDT SDK's SDKStatus (the SDK is not served): names the stand-in as the version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
