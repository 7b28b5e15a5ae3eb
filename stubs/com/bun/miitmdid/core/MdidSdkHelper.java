// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served. The real SDK reads the advertising ids
// from the phone maker's id service; this machine has none, so every device is reported as unsupported and the
// listener is not called, as the SDK does for such devices.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static int InitSdk(Context cxt, boolean isSDKLogOn, IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return ErrorCode.INIT_ERROR_LOAD_CONFIGFILE;
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
