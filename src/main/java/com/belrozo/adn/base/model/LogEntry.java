/*
 * Mutable log record built by newInstance and chained setters; PriceController reads key, vendor
 * and posId to count shows.
 */
package com.belrozo.adn.base.model;

/**
 * 一条广告日志：事件、广告商、广告位 id，失败时带错误码与信息
 */
public class LogEntry {
    public LogKey key;
    public String vendor;
    public String posId;
    /**
     * Stays zero unless setCode is called, as the error factories do.
     */
    public int code;
    public String msg;
    public ADValue adValue;

    /**
     * Sets only key and vendor; posId, msg and adValue stay null until set.
     */
    public static LogEntry newInstance(LogKey key, String vendor) {
        LogEntry entry = new LogEntry();
        entry.key = key;
        entry.vendor = vendor;
        return entry;
    }

    public LogEntry setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public LogEntry setCode(int code) {
        this.code = code;
        return this;
    }

    public LogEntry setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public LogEntry setAdValue(ADValue adValue) {
        this.adValue = adValue;
        return this;
    }
}
