/*
 * Builds LogEntry records for GDT ad events. Every factory goes through newLogEntry, so the vendor
 * name and position id are always set, and the two error factories also add a code and a message.
 */
package com.belrozo.ad.gdt;

import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADVendorType;

/**
 * 广点通广告日志
 */
public class GDTLogEntry {

    /**
     * Fills the fields that all events share: the key, GDT's vendor string and the position id.
     */
    private static LogEntry newLogEntry(LogKey key, String posId) {
        return LogEntry.newInstance(key, ADVendorType.GDT.getVendor()).setPosId(posId);
    }

    public static LogEntry showSuccess(String posId) {
        return newLogEntry(LogKey.SHOW_SUCCESS, posId);
    }

    public static LogEntry click(String posId) {
        return newLogEntry(LogKey.CLICK_AD, posId);
    }

    public static LogEntry showError(String posId, int code, String msg) {
        return newLogEntry(LogKey.SHOW_FAIL, posId).setCode(code).setMsg(msg);
    }

    public static LogEntry cacheSuccess(String posId) {
        return newLogEntry(LogKey.CACHE_AD_SUC, posId);
    }

    public static LogEntry cacheError(String posId, int code, String msg) {
        return newLogEntry(LogKey.CACHE_AD_FAIL, posId).setCode(code).setMsg(msg);
    }
}
