package com.ss.union.game.sdk;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.LGConfig;

/**
 * Starts the light-game SDK: its analytics and the manager that holds the config and context.
 */
public class LGSDK {
    public static void init(Context context, LGConfig config) {
        GameSdkManager.getInstance().init(context, config);
        AppLog.init(context.getApplicationContext(), config.appID);
    }
}
