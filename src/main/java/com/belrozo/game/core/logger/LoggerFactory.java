/*
 * Hands out loggers bound to a LoggerType tag. Debug loggers check the configuration on every
 * call, while release loggers always write to logcat. Each call returns a new logger.
 */
package com.belrozo.game.core.logger;

import android.util.Log;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.LoggerType;

/**
 * 日志：调试日志只在 app_configs 的 production.logcatEnable 打开时输出(配置加载前也输出)，发布日志总是输出
 */
public class LoggerFactory {

    public static ILogger obtainDebugLogger(LoggerType type) {
        return new Logger(type.tag, true);
    }

    public static ILogger obtainReleaseLogger(LoggerType type) {
        return new Logger(type.tag, false);
    }

    private static class Logger implements ILogger {
        private final String mTag;
        private final boolean mDebugOnly;

        Logger(String tag, boolean debugOnly) {
            mTag = tag;
            mDebugOnly = debugOnly;
        }

        /**
         * Because the check runs on each call, a debug logger made early stops writing once
         * configs load and isDebug() returns false.
         */
        private boolean enabled() {
            if (!mDebugOnly) return true;
            // 在日志输出时判断，因为 LOGGER 在配置加载前就已创建
            return GameCore.GLOBAL.getAppConfigs() == null || GameCore.GLOBAL.isDebug();
        }

        @Override
        public void verbose(String msg) {
            if (enabled()) Log.v(mTag, msg);
        }

        @Override
        public void debug(String msg) {
            if (enabled()) Log.d(mTag, msg);
        }

        @Override
        public void info(String msg) {
            if (enabled()) Log.i(mTag, msg);
        }

        @Override
        public void info(String tag, String msg) {
            // The extra tag goes into the message, not the logcat tag: info("Ad", "loaded") writes
            // "Ad : loaded" under GameBridge for an APP_LOGGER logger.
            if (enabled()) Log.i(mTag, tag + " : " + msg);
        }

        @Override
        public void warn(String msg) {
            if (enabled()) Log.w(mTag, msg);
        }

        @Override
        public void error(String msg) {
            if (enabled()) Log.e(mTag, msg);
        }
    }
}
