/*
 * Keeps three second counters that a single daemon thread advances once per second after
 * launchScheduler: server time, total app runtime and time spent outside the foreground. All
 * access is synchronized on the instance, so getTimes returns a consistent snapshot.
 */
package com.belrozo.game.engine.timer;

import com.belrozo.game.core.GameCore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 模拟时间：每秒推进一次服务器时间(秒)，并累计应用运行时长与后台运行时长(秒)
 */
public class TimeScheduler {
    private ScheduledExecutorService mScheduler;
    private long mServerTime;
    private long mAppRuntime;
    private long mBackgroundRuntime;

    private static class SingletonHolder {
        private static final TimeScheduler INSTANCE = new TimeScheduler();
    }

    private TimeScheduler() {
    }

    public static TimeScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void launchScheduler() {
        // Later calls do nothing, so the ticks never double up; the daemon thread does not keep
        // the process alive.
        if (mScheduler != null) return;
        mScheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "TimeScheduler");
            thread.setDaemon(true);
            return thread;
        });
        mScheduler.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    private synchronized void tick() {
        // A server time of 0 or less stays frozen until setServerTime supplies a positive value;
        // 1000 becomes 1001 after one tick.
        if (mServerTime > 0) mServerTime++;
        mAppRuntime++;
        if (!GameCore.GLOBAL.isAppForeground()) mBackgroundRuntime++;
    }

    /**
     * @param serverTime 服务器时间(秒)
     */
    public synchronized void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    /**
     * @return [模拟服务器时间, 应用运行时长, 后台运行时长]
     */
    public synchronized long[] getTimes() {
        return new long[]{mServerTime, mAppRuntime, mBackgroundRuntime};
    }
}
