/*
 * Counts successful shows per vendor and position id in memory only, so the counts restart with
 * the process.
 */
package com.belrozo.adn.base.controller;

import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.util.ADLog;

import java.util.HashMap;

/**
 * 记录各广告商每个广告位 id 成功展示的次数
 */
public class PriceController {
    private final HashMap<String, Integer> shownCounts = new HashMap<>();

    public synchronized void recordSucceedShown(LogEntry entry, AdParamsBuilder builder) {
        // Only SHOW_SUCCESS entries count. builder must be non-null because its slot id is logged.
        if (entry == null || entry.key != LogKey.SHOW_SUCCESS) {
            return;
        }
        // The key joins vendor and position id, e.g. gdt and 123 give gdt_123, and a second show
        // raises its count to 2.
        String key = entry.vendor + "_" + entry.posId;
        Integer count = shownCounts.get(key);
        shownCounts.put(key, count == null ? 1 : count + 1);
        ADLog.d("NQ-AD", "shown " + key + " (slot " + builder.getSlotId() + ") times = " + shownCounts.get(key));
    }
}
