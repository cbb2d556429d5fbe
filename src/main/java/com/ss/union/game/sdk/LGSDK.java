/*
 * SDK entry point: records context and config in GameSdkManager, then starts AppLog with the
 * config's appID.
 */
package com.ss.union.game.sdk;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.LGConfig;

public class LGSDK {
    public static void init(Context context, LGConfig config) {
        GameSdkManager.getInstance().init(context, config);
        AppLog.init(context.getApplicationContext(), config.appID);
    }
}
