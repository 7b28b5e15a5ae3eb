/*
 * Extends Throwable, not Exception, so catch (Exception) blocks do not catch it.
 */
package com.belrozo.game.core.model;

/**
 * 带错误码的异常，用于Rx链路中的失败回调
 */
public class ErrorThrowable extends Throwable {

    public final int code;

    public ErrorThrowable(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
