/*
 * Requests device identifiers from the MdidSdkHelper SDK and reports them through AppIdsUpdater.
 * For three init failure codes it reports immediately from the constructor; otherwise it reports
 * later from OnSupport with whatever ids the supplier gives.
 */
package com.belrozo.game.plugin.system.utils;

import android.app.Application;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.HashMap;

/**
 * 通过移动安全联盟(MSA)SDK获取设备标识符(oaid/vaid/aaid)
 */
public class IdentifierHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void onIdsValid(boolean isSupported, HashMap<String, String> ids, int errorCode);
    }

    private final AppIdsUpdater mUpdater;

    public IdentifierHelper(Application application, AppIdsUpdater updater) {
        this.mUpdater = updater;
        // mUpdater is set before InitSdk, so the listener has a target whenever OnSupport arrives.
        int code = MdidSdkHelper.InitSdk(application, false, this);
        // 厂商或设备不支持、配置文件加载失败时SDK不会回调，直接返回不含标识符的结果
        if (code == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT || code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
                || code == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE) {
            mUpdater.onIdsValid(false, new HashMap<>(), code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        HashMap<String, String> ids = new HashMap<>();
        if (supplier != null) {
            ids.put("oaid", supplier.getOAID());
            ids.put("vaid", supplier.getVAID());
            ids.put("aaid", supplier.getAAID());
        }
        // A null supplier still produces a report with an empty map, and the error code passed
        // from here is always 0.
        mUpdater.onIdsValid(isSupport, ids, 0);
    }
}
