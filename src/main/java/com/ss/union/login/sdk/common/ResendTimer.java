package com.ss.union.login.sdk.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the wait before a code may be sent again, in whole seconds from a start time, and tells
 * its Listener each second until it reaches zero.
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
        this.startTime = startTime;
        this.retryTime = retryTime;
        this.listener = listener;
    }

    public void start(long startTime, int retryTime) {
        this.startTime = startTime;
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

    private void tick() {
        long remaining = retryTime - (System.currentTimeMillis() - startTime) / 1000;
        listener.onCountdownTick(remaining);
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        }
    }
}
