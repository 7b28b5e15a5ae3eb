/*
 * Declares a single no-argument call, callJunk, that returns nothing.
 */
package com.belrozo.game.engine.external;

public interface IJunkCode {
    void callJunk();
}
