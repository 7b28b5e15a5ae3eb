/*
 * Configuration model with three parts: bridge settings for the game engine host, production
 * switches, and untyped extra data.
 */
package com.belrozo.game.core.model;

/**
 * assets/app_configs.json
 */
public class AppConfigs {
    public Bridge bridge;
    public Production production;
    /**
     * Kept as Object, so its shape depends on the JSON and on the parser that fills it.
     */
    public Object extraData;

    public static class Bridge {
        /**
         * cocos / unity / flutter
         */
        public String engine;
        /**
         * 主 Activity(引擎宿主)类名
         */
        public String activity;
        /**
         * 宿主接收 Native 调用的方法 (String method, String argument)
         */
        public String engineMethod;
    }

    public static class Production {
        public boolean logcatEnable;
        public boolean isRelease;
        public boolean debugChannelLog;
        public String channel;
        public String screenOrientation;
        public boolean isHWApp;
    }
}
