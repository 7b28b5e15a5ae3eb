/*
 * Lazy singleton holding launch parameters in one map; every access takes the instance lock.
 */
package com.belrozo.game.core.repositories;

import com.belrozo.game.core.external.IParamsCenter;

import java.util.HashMap;

public class ParamsCenter implements IParamsCenter {
    private final HashMap<String, Object> mParams = new HashMap<>();

    private static class SingletonHolder {
        private static final ParamsCenter INSTANCE = new ParamsCenter();
    }

    private ParamsCenter() {
    }

    public static ParamsCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public synchronized void initParams(HashMap<String, Object> params) {
        // Merges into the held parameters: a key passed again is overwritten, and a null map
        // changes nothing.
        if (params != null) mParams.putAll(params);
    }

    @Override
    public synchronized void clearParams() {
        mParams.clear();
    }
}
