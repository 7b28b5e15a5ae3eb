package com.xl.debugging;

import android.app.Application;

import com.belrozo.game.engine.central.EngineWorker;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test double under the class name of an outside IMMEDIATELY plugin that the tree lacks: counts its
 * initialisations.
 */
public class DebuggingPlugin extends EngineWorker {
    public static final AtomicInteger INITS = new AtomicInteger();

    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        INITS.incrementAndGet();
    }
}
