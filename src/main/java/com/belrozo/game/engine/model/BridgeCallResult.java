/*
 * Builds the JSON strings that native code returns to the game. Every builder funnels into
 * buildCodeMsg, which serializes code, msg and data with a shared Gson that leaves characters such
 * as < and = unescaped. Failure codes are the negative constants, and data appears only when
 * non-null because Gson omits null fields by default.
 */
package com.belrozo.game.engine.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native 回调游戏的结果：{"code":0,"msg":"success","data":...}，code 为 0 表示成功
 */
public class BridgeCallResult {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;
    public static final int CODE_EMPTY_DATA = -2;
    public static final int CODE_PARSE_DATA = -3;
    public static final int CODE_LACK_PARAM = -4;
    public static final int CODE_NOT_INSTALLED = -5;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public int code;
    public String msg;
    public Object data;

    private BridgeCallResult(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        // org.json 对象按其 JSON 文本输出
        this.data = data instanceof JSONObject || data instanceof JSONArray ? JsonParser.parseString(data.toString()) : data;
    }

    public static String buildCodeMsg(int code, String msg, Object data) {
        return GSON.toJson(new BridgeCallResult(code, msg, data));
    }

    public static String buildCodeMsg(int code, String msg) {
        return buildCodeMsg(code, msg, null);
    }

    public static String buildSuc() {
        return buildSuc(null);
    }

    public static String buildSuc(Object data) {
        return buildCodeMsg(CODE_SUCCESS, "success", data);
    }

    public static String buildBoolean(boolean value) {
        // For example, buildBoolean(true) gives {"code":0,"msg":"success","data":true}.
        return buildSuc(value);
    }

    public static String buildFail() {
        return buildFail("fail");
    }

    public static String buildFail(String msg) {
        return buildCodeMsg(CODE_FAIL, msg);
    }

    public static String buildFail(Throwable throwable) {
        // String.valueOf turns a null message into the text "null" rather than leaving msg out.
        return buildFail(String.valueOf(throwable.getMessage()));
    }

    public static String buildEmptyDataFail() {
        return buildCodeMsg(CODE_EMPTY_DATA, "交互参数为空");
    }

    public static String buildParseDataFail() {
        return buildCodeMsg(CODE_PARSE_DATA, "交互参数解析失败");
    }

    public static String buildLackParamFail(String key) {
        return buildCodeMsg(CODE_LACK_PARAM, String.format("交互参数缺失错误：缺少必要的【%s】字段", key));
    }

    public static String buildNotInstalledFail() {
        return buildCodeMsg(CODE_NOT_INSTALLED, "应用未安装");
    }
}
