/*
 * Supplies one shared listener that, given an activity and an info URL, asks the user in a
 * two-button dialog whether to download; either answer is only logged.
 */
package com.belrozo.ad.gdt;

import android.app.AlertDialog;

import com.belrozo.adn.base.util.ADLog;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通下载类广告的下载确认：下载前先问用户
 */
public class DownloadConfirmHelper {

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, infoUrl) -> {
        // A missing or finishing activity cannot host a dialog, so the request is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("下载确认")
                .setMessage("是否下载该应用？\n" + infoUrl)
                .setPositiveButton("下载", (dialog, which) -> ADLog.d("NQ-AD-GDT", "download confirmed: " + infoUrl))
                .setNegativeButton("取消", (dialog, which) -> ADLog.d("NQ-AD-GDT", "download canceled: " + infoUrl))
                .show();
    };
}
