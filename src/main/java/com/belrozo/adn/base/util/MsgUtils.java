/*
 * Formats a throwable as its simple class name, a colon and its message, or "" when it is null.
 */
package com.belrozo.adn.base.util;

public final class MsgUtils {
    /**
     * 异常的类名与信息
     */
    public static String getError(Throwable e) {
        return e == null ? "" : e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
