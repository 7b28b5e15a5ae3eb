/*
 * obtain is generic, so the caller's expected type decides the cast.
 */
package com.belrozo.game.core.external;

/**
 * 进程内的键值仓库
 */
public interface IRepository {
    <T> T obtain(String key);

    void save(String key, Object value);

    void clear();
}
