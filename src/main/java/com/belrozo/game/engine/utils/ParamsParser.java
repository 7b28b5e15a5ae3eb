/*
 * Turns bridge arguments into Java values. parseToMap reads a JSON object string into a map; when
 * the string is empty or gives no entries, it sends a failure result through GameEngine.BRIDGE
 * under the call id and returns null. The two convert methods copy a map, or a list of CustomEvent
 * key-value pairs, into an Android Bundle. They drop null values, pick the put method by each
 * value's runtime type, and store uid and ct as long, except in the map method's filtered mode.
 */
package com.belrozo.game.engine.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrozo.game.core.entities.CustomEvent;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParamsParser {

    /**
     * json转Map
     */
    public static HashMap<String, Object> parseToMap(String params, String callId, NativeCallbacks callback) {
        // 错误处理：参数为空直接返回空
        if (TextUtils.isEmpty(params)) {
            // An empty or null string gets the empty-data failure, distinct from the parse failure
            // below; a null return means a failure result was already sent for callId.
            GameEngine.BRIDGE.nativeCallGame(callback, callId, BridgeCallResult.buildEmptyDataFail());
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // Gson parses untyped JSON numbers as Double, so "uid": 123 arrives as 123.0. Malformed
        // JSON is reported as a parse failure, as an empty object is.
        HashMap<String, Object> map = null;
        try {
            map = gson.fromJson(params, type);
        } catch (JsonSyntaxException ignore) {
        }
        // The JSON text null yields a null map and {} an empty one; both, like a syntax error,
        // send the parse failure.
        if (map == null || map.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callback, callId, BridgeCallResult.buildParseDataFail());
            return null;
        }
        return map;
    }

    /**
     * 参数转Bundle
     */
    public static Bundle convertMapToBundle(Map<String, Object> argument, boolean checkParams) {
        // The Bundle is never null: a null argument gives back an empty one.
        Bundle bundle = new Bundle();
        if (argument == null) {
            return bundle;
        }
        Iterator<String> iterator = argument.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = argument.get(key);
            if (obj == null) {
                continue;
            }
            // With checkParams only ev and uid are kept, and both go through the type dispatch
            // below, so a Gson-parsed uid of 123 arrives as Double 123.0 and is stored with
            // putDouble, not putLong.
            if (checkParams) {
                // 只保留 ev 和 uid
                if (!"ev".equals(key) && !"uid".equals(key)) {
                    continue;
                }
            } else {
                // uid 和 ct 按 long 处理
                if ("uid".equals(key) || "ct".equals(key)) {
                    // Taking BigDecimal of the string form accepts any numeric type and the
                    // exponent form: 1.0E10 becomes 10000000000, 123.0 becomes 123, and 1.9 is cut
                    // to 1. A non-numeric string makes BigDecimal throw NumberFormatException,
                    // which is not caught here.
                    bundle.putLong(key, new BigDecimal(String.valueOf(obj)).longValue());
                    continue;
                }
            }
            // A value whose type matches none of these branches is left out without error.
            if (obj instanceof String) {
                bundle.putString(key, (String) obj);
            } else if (obj instanceof Integer) {
                bundle.putInt(key, new BigDecimal(String.valueOf(obj)).intValue());
            } else if (obj instanceof Long) {
                bundle.putLong(key, new BigDecimal(String.valueOf(obj)).longValue());
            } else if (obj instanceof Double) {
                bundle.putDouble(key, new BigDecimal(String.valueOf(obj)).doubleValue());
            } else if (obj instanceof Float) {
                bundle.putFloat(key, new BigDecimal(String.valueOf(obj)).floatValue());
            } else if (obj instanceof Character) {
                bundle.putChar(key, (Character) obj);
            } else if (obj instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Byte) {
                bundle.putByte(key, (Byte) obj);
            } else if (obj instanceof Short) {
                bundle.putShort(key, (Short) obj);
            }
        }
        return bundle;
    }

    /**
     * 参数转Bundle
     */
    public static Bundle convertCustomEventToBundle(ArrayList<CustomEvent> params) {
        // Unlike the map method there is no key filter: every non-null pair is copied, and a
        // repeated paramKey keeps the last value put.
        Bundle bundle = new Bundle();
        if (params == null || params.isEmpty()) {
            return bundle;
        }
        for (CustomEvent param : params) {
            String key = param.paramKey;
            Object obj = param.paramValue;
            if (obj == null) {
                continue;
            }
            // uid 和 ct 按 long 处理
            if ("uid".equals(key) || "ct".equals(key)) {
                // The conversion is the same as for maps, so a uid of "42" or 42.0 is stored as
                // long 42.
                bundle.putLong(key, new BigDecimal(String.valueOf(obj)).longValue());
                continue;
            }
            if (obj instanceof String) {
                bundle.putString(key, (String) obj);
            } else if (obj instanceof Integer) {
                bundle.putInt(key, new BigDecimal(String.valueOf(obj)).intValue());
            } else if (obj instanceof Long) {
                bundle.putLong(key, new BigDecimal(String.valueOf(obj)).longValue());
            } else if (obj instanceof Double) {
                bundle.putDouble(key, new BigDecimal(String.valueOf(obj)).doubleValue());
            } else if (obj instanceof Float) {
                bundle.putFloat(key, new BigDecimal(String.valueOf(obj)).floatValue());
            } else if (obj instanceof Character) {
                bundle.putChar(key, (Character) obj);
            } else if (obj instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Byte) {
                bundle.putByte(key, (Byte) obj);
            } else if (obj instanceof Short) {
                bundle.putShort(key, (Short) obj);
            }
        }
        return bundle;
    }
}
