package com.xl;

import android.app.Application;

import com.belrozo.game.engine.central.EngineWorker;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test double under the class name of an outside AFTER_AGREE_PRIVACY plugin that the tree lacks:
 * counts its initialisations.
 */
public class RangersPlugin extends EngineWorker {
    public static final AtomicInteger INITS = new AtomicInteger();

    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        INITS.incrementAndGet();
    }
}
