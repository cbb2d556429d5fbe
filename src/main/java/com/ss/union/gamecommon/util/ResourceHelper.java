package com.ss.union.gamecommon.util;

import android.content.Context;

import com.ss.union.game.sdk.GameSdkManager;

/**
 * Finds this project's resources by type and name in the application's package.
 */
public class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Gives 0 when no resource of that type has the name.
     */
    public int getResourceId(String type, String name) {
        Context context = GameSdkManager.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
