/*
 * Implements callJunk with an empty body, so calling it has no effect.
 */
package com.belrozo.game.engine.junk;

import com.belrozo.game.engine.external.IJunkCode;

/**
 * 混淆填充代码的调用入口，对交互没有任何影响
 */
public class JunkCodeCaller implements IJunkCode {
    @Override
    public void callJunk() {
    }
}
