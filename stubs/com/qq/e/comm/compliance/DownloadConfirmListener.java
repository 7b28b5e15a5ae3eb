// Stand-in for the GDT SDK's DownloadConfirmListener (the SDK is not served): asked before an ad's app download.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String infoUrl);
}
