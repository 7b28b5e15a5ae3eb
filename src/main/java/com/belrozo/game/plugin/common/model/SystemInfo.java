/*
 * Collects a device snapshot for serialization with Gson. The CPU ABI and core count come from
 * field initializers and are filled on every construction. The memory and storage byte counts are
 * read in the constructor only when isStart is true, from ActivityManager.MemoryInfo and from
 * StatFs on the data directory.
 */
package com.belrozo.game.plugin.common.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.google.gson.annotations.SerializedName;

public class SystemInfo {
    /**
     * CPU 架构
     */
    @SerializedName("cpuAbi")
    public String cpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";

    /**
     * CPU 核数
     */
    @SerializedName("cpuCores")
    public int cpuCores = Runtime.getRuntime().availableProcessors();

    /**
     * 内存总量/可用量(字节)
     */
    @SerializedName("totalMemory")
    public long totalMemory;

    @SerializedName("availMemory")
    public long availMemory;

    /**
     * 内部存储总量/可用量(字节)
     */
    @SerializedName("totalStorage")
    public long totalStorage;

    @SerializedName("availStorage")
    public long availStorage;

    public SystemInfo(Context context, boolean isStart) {
        // Field initializers have already run here, so with isStart false the object still carries
        // cpuAbi and cpuCores while the four byte counts stay 0.
        if (!isStart) return;
        // On an exception the fields set before it keep their values; for example, a StatFs
        // failure leaves memory filled and both storage counts at 0.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            this.totalMemory = memoryInfo.totalMem;
            this.availMemory = memoryInfo.availMem;
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            this.totalStorage = statFs.getTotalBytes();
            this.availStorage = statFs.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
