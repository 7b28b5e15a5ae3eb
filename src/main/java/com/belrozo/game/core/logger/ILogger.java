/*
 * Level-named log methods; info also has a form that takes an extra tag.
 */
package com.belrozo.game.core.logger;

public interface ILogger {
    void verbose(String msg);

    void debug(String msg);

    void info(String msg);

    void info(String tag, String msg);

    void warn(String msg);

    void error(String msg);
}
