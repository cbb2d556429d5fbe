/*
 * A main-looper Handler that forwards messages to a MessageHandler held only weakly, so a pending
 * message cannot keep that target alive.
 */
package com.ss.union.gamecommon.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<ActivityHelper.MessageHandler> target;

    public WeakHandler(ActivityHelper.MessageHandler target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        ActivityHelper.MessageHandler handler = target.get();
        // Once the target has been collected, messages are silently dropped.
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
