package com.ss.union.login.sdk.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts the wait before a code may be sent again, in whole seconds from a wall-clock start time,
 * on the handler's elapsed-time clock, and tells its Listener each second until it reaches zero.
 */
public class ResendTimer {
    public interface Listener {
        void onCountdownTick(long remaining);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final Listener listener;
    private long startTime;
    private int retryTime;

    public ResendTimer(long startTime, int retryTime, Listener listener) {
        this.startTime = toElapsed(startTime);
        this.retryTime = retryTime;
        this.listener = listener;
    }

    public void start(long startTime, int retryTime) {
        this.startTime = toElapsed(startTime);
        this.retryTime = retryTime;
        resume();
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void resume() {
        pause();
        tick();
    }

    private static long toElapsed(long wallTime) {
        return SystemClock.elapsedRealtime() - (System.currentTimeMillis() - wallTime);
    }

    private void tick() {
        long remaining = retryTime - (SystemClock.elapsedRealtime() - startTime) / 1000;
        listener.onCountdownTick(remaining);
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        }
    }
}
