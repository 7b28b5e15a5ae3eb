/*
 * Process-wide singleton that keeps, for each viewId, a FrameLayout that hosts an ad and the ad
 * entry shown in it. Both maps are guarded by the instance lock through the synchronized methods.
 */
package com.belrozo.game.ad.manager;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.game.core.GameCore;

import java.util.HashMap;

/**
 * Flutter 游戏的广告视图：每个 viewId 一个承载广告的 ViewGroup（Flutter 端的视图按 viewId 取来显示），
 * 以及该视图里展示的广告
 */
public class FlutterAdViewManager {
    private static final FlutterAdViewManager INSTANCE = new FlutterAdViewManager();

    private final HashMap<Integer, ViewGroup> viewGroups = new HashMap<>();
    private final HashMap<Integer, ADEntry> entries = new HashMap<>();

    public static FlutterAdViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * 该 viewId 的承载视图，第一次取时创建
     */
    public synchronized ViewGroup getAdViewGroup(int viewId) {
        ViewGroup group = viewGroups.get(viewId);
        // With no current activity, nothing is created or cached and null is returned, so a later
        // call for the same viewId tries again.
        if (group == null && GameCore.GLOBAL.obtainActivity() != null) {
            group = new FrameLayout(GameCore.GLOBAL.obtainActivity());
            viewGroups.put(viewId, group);
        }
        return group;
    }

    /**
     * A second call with the same viewId replaces the earlier entry.
     */
    public synchronized void addViewEntity(int viewId, ADEntry entry) {
        entries.put(viewId, entry);
    }
}
