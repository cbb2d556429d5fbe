package com.ss.union.gamecommon.util;

import android.app.Activity;
import android.os.Message;

public class ActivityHelper {
    public interface MessageHandler {
        void handleMsg(Message msg);
    }

    /**
     * True when the activity is gone, finishing or destroyed, so it must not be touched.
     */
    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
