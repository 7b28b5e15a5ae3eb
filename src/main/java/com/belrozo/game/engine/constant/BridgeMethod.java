package com.belrozo.game.engine.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记游戏可调用的插件方法，方法形如 (String 参数, String 回调方法名 | ArrayList&lt;String&gt; 回调方法名, NativeCallbacks)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
}
