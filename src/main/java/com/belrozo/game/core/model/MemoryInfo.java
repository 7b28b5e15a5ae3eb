/*
 * Copies the four fields of ActivityManager.MemoryInfo into a plain object at a single moment.
 */
package com.belrozo.game.core.model;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 系统内存信息(单位: 字节)
 */
public class MemoryInfo {

    public long totalMem;
    public long availMem;
    public long threshold;
    public boolean lowMemory;

    /**
     * The copied values never update, so call this again to get fresh numbers; the context must
     * provide the activity service.
     */
    public static MemoryInfo newInstance(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        MemoryInfo memoryInfo = new MemoryInfo();
        memoryInfo.totalMem = info.totalMem;
        memoryInfo.availMem = info.availMem;
        memoryInfo.threshold = info.threshold;
        memoryInfo.lowMemory = info.lowMemory;
        return memoryInfo;
    }
}
