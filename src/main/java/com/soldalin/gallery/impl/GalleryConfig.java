/*
 * Holds the options for one gallery session in a static current instance that the picker and crop
 * screens read. A Builder fills a fresh config. start attaches the ImageEngine, makes that config
 * current and only then launches the activity. Until a builder starts, getInstance returns a
 * default with images only, single selection, maxNum 1, and no crop config or engine.
 */
package com.soldalin.gallery.impl;

import android.app.Activity;
import android.content.Intent;

import com.soldalin.gallery.crop.CropConfig;
import com.soldalin.gallery.loader.ImageEngine;

/**
 * 相册配置，由 builder() 设置，start 时成为当前配置并打开相册页面
 */
public class GalleryConfig {
    /**
     * Replaced by reference on each start; objects that already read the old instance keep using
     * it.
     */
    private static GalleryConfig instance = new GalleryConfig();

    public String extraData;
    /** 0 全部，1 图片，2 视频 */
    public int dataType = 1;
    /** 0 单选，1 多选 */
    public int uiType;
    /**
     * Upper bound on selected items in multi mode; a tap beyond it shows a toast.
     */
    public int maxNum = 1;
    /** 多选时显示选中序号 */
    public boolean countable;
    public boolean showGif;
    public boolean showWebp;
    public CropConfig cropConfig;
    public ImageEngine imageEngine;

    public static GalleryConfig getInstance() {
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean onlyShowImages() {
        return dataType == 1;
    }

    public boolean onlyShowVideos() {
        return dataType == 2;
    }

    public static class Builder {
        /**
         * Each builder owns one new config; the setters write into it directly and return the
         * builder for chaining.
         */
        private final GalleryConfig config = new GalleryConfig();

        public Builder setExtraData(String extraData) {
            config.extraData = extraData;
            return this;
        }

        public Builder setDataType(int dataType) {
            config.dataType = dataType;
            return this;
        }

        public Builder setUiType(int uiType) {
            config.uiType = uiType;
            return this;
        }

        public Builder setMaxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder setCountable(boolean countable) {
            config.countable = countable;
            return this;
        }

        public Builder setCropConfig(CropConfig cropConfig) {
            config.cropConfig = cropConfig;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            config.showGif = showGif;
            return this;
        }

        public Builder setShowWebp(boolean showWebp) {
            config.showWebp = showWebp;
            return this;
        }

        /**
         * The instance is assigned before startActivityForResult, so the launched screen's
         * getInstance already returns this config. The builder keeps the same reference, so later
         * setter calls still change the live config.
         */
        public GalleryConfig start(ImageEngine imageEngine, Class<? extends Activity> cls, Activity activity, int requestCode) {
            config.imageEngine = imageEngine;
            instance = config;
            activity.startActivityForResult(new Intent(activity, cls), requestCode);
            return config;
        }
    }
}
