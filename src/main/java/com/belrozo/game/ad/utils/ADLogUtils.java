/*
 * Packs one ad log entry, its slot and its ad type into a string-keyed map. It sends the map to
 * the game through the engine bridge under the given callback method name.
 */
package com.belrozo.game.ad.utils;

import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;

import java.util.HashMap;

/**
 * 把广告日志发给游戏的日志回调
 */
public final class ADLogUtils {
    public static void reportADLog(LogEntry entry, AdParamsBuilder builder, String methodName, NativeCallbacks callbacks) {
        HashMap<String, Object> log = new HashMap<>();
        log.put("slot", builder.getSlotId());
        // adType and key go through String.valueOf, so a key of 3 is sent as "3"; entry and
        // builder must be non-null.
        log.put("adType", String.valueOf(builder.getAdType()));
        log.put("key", String.valueOf(entry.key));
        log.put("vendor", entry.vendor);
        log.put("posId", entry.posId);
        log.put("code", entry.code);
        log.put("msg", entry.msg);
        // The log always travels as a success result.
        GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildSuc(log));
    }
}
