/*
 * Single method taking an int message type and a string payload.
 */
package com.belrozo.game.core.ai;

/**
 * 向测试工具箱发送消息
 */
public interface AI {
    void sendAIMessage(int type, String params);
}
