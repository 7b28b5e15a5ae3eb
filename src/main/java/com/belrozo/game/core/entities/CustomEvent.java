/*
 * paramValue is untyped, so Gson turns a JSON number into a Double.
 */
package com.belrozo.game.core.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义事件参数
 */
public class CustomEvent {
    @SerializedName("paramKey")
    public String paramKey;

    @SerializedName("paramValue")
    public Object paramValue;
}
