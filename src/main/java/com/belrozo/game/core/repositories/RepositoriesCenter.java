/*
 * Lazy, synchronized singleton map in which any part of the process can store values and read them
 * back by key.
 */
package com.belrozo.game.core.repositories;

import com.belrozo.game.core.external.IRepository;

import java.util.HashMap;
import java.util.Map;

public class RepositoriesCenter implements IRepository {
    private final Map<String, Object> mRepositories = new HashMap<>();

    private static class SingletonHolder {
        private static final RepositoriesCenter INSTANCE = new RepositoriesCenter();
    }

    private RepositoriesCenter() {
    }

    public static RepositoriesCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T obtain(String key) {
        // A missing key gives null. A wrong type is not caught here; it throws ClassCastException
        // where the caller assigns the result.
        return (T) mRepositories.get(key);
    }

    @Override
    public synchronized void save(String key, Object value) {
        mRepositories.put(key, value);
    }

    @Override
    public synchronized void clear() {
        mRepositories.clear();
    }
}
