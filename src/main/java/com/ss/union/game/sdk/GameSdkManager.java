/*
 * Keeps the application context and the LGConfig handed over by LGSDK.init so other code, such as
 * ResourceHelper, can reach them; both getters return null until init has run.
 */
package com.ss.union.game.sdk;

import android.content.Context;

import com.ss.union.gamecommon.LGConfig;

public class GameSdkManager {
    private static final GameSdkManager INSTANCE = new GameSdkManager();

    private LGConfig sdkConfig;
    private Context context;

    public static GameSdkManager getInstance() {
        return INSTANCE;
    }

    void init(Context context, LGConfig config) {
        // Stores the application context rather than the passed one, so no Activity is held for
        // the life of the process.
        this.context = context.getApplicationContext();
        this.sdkConfig = config;
    }

    public LGConfig getSdkConfig() {
        return sdkConfig;
    }

    public Context getContext() {
        return context;
    }
}
