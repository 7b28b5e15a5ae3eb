/*
 * Each constant carries the log tag that its loggers write under.
 */
package com.belrozo.game.core.enums;

public enum LoggerType {
    APP_LOGGER("GameBridge");

    public final String tag;

    LoggerType(String tag) {
        this.tag = tag;
    }
}
