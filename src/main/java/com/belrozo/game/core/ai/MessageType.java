/*
 * Codes that CoreAI sends when the toolbox service connects.
 */
package com.belrozo.game.core.ai;

public class MessageType {
    public static final int APP_BASE_INFO = -1;
    public static final int SDK_CONFIG_INFO = -2;
}
