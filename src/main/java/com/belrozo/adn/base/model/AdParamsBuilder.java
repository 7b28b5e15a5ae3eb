/*
 * Parameters of one request, set by the host and then changed by ADLoader, which may switch the
 * type and container for banners and sets the vendor entry before each attempt. The same object is
 * passed to every vendor tried.
 */
package com.belrozo.adn.base.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrozo.adn.base.type.ADType;

import java.lang.ref.WeakReference;

/**
 * 一次广告请求：类型、页面、容器、广告位，以及 ADLoader 为本次尝试选定的广告商
 */
public class AdParamsBuilder {
    private ADType adType;
    /**
     * Weak, so a pending load does not keep a closed activity alive; get() may return null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Starts as an empty weak reference, so getContainerRef().get() gives null instead of throwing
     * when no container was set.
     */
    private WeakReference<ViewGroup> containerRef = new WeakReference<>(null);
    /**
     * Key into the config's slots and into ADLoader's parked banners.
     */
    private String slotId;
    private int width;
    private int height;
    /**
     * Overwritten by ADLoader for each attempt, so it holds the vendor tried last.
     */
    private ADStratifiedModel.ADVendorEntry adVendorEntry;
    private boolean cachedAbort;

    public static AdParamsBuilder createAdType(Activity activity, ADType adType) {
        AdParamsBuilder builder = new AdParamsBuilder();
        builder.activityRef = new WeakReference<>(activity);
        builder.adType = adType;
        return builder;
    }

    public AdParamsBuilder setContainer(ViewGroup container) {
        this.containerRef = new WeakReference<>(container);
        return this;
    }

    public AdParamsBuilder setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public AdParamsBuilder setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public AdParamsBuilder setAdType(ADType adType) {
        this.adType = adType;
        return this;
    }

    public AdParamsBuilder setAdVendorEntry(ADStratifiedModel.ADVendorEntry adVendorEntry) {
        this.adVendorEntry = adVendorEntry;
        return this;
    }

    public AdParamsBuilder setCachedAbort(boolean cachedAbort) {
        this.cachedAbort = cachedAbort;
        return this;
    }

    public ADType getAdType() {
        return adType;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public WeakReference<ViewGroup> getContainerRef() {
        return containerRef;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ADStratifiedModel.ADVendorEntry getAdVendorEntry() {
        return adVendorEntry;
    }
}
