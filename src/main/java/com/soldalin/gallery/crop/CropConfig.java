package com.soldalin.gallery.crop;

import java.io.File;

/**
 * 裁剪配置：单选一张图片且 cropEnable 时，裁剪成 cropWidth x cropHeight（cropCircle 时为圆形）写入 cropFile
 */
public class CropConfig {
    public final File cropFile;
    public boolean cropEnable;
    public boolean cropCircle;
    public int cropWidth;
    public int cropHeight;

    public CropConfig(File cropFile) {
        this.cropFile = cropFile;
    }
}
