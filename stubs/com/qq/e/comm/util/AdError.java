// Stand-in for the GDT SDK's AdError (the SDK is not served): an error code and message.
package com.qq.e.comm.util;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() { return code; }

    public String getErrorMsg() { return msg; }

    /** The stand-in's answer to a load: null when it can serve the placement, else the error. */
    public static AdError check(String posId) {
        if (posId == null || posId.isEmpty()) return new AdError(4001, "placement id is empty");
        if (!com.qq.e.comm.managers.GDTAdSdk.isInitialized()) return new AdError(2001, "sdk not initialized");
        return null;
    }
}
