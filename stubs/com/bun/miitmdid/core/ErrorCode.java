// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served: the result codes of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
}
