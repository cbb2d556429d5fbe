/*
 * Looks up resource IDs by type and name in the app's own package, using the context stored by
 * GameSdkManager.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

import com.ss.union.game.sdk.GameSdkManager;

public class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }

    public int getResourceId(String type, String name) {
        Context context = GameSdkManager.getInstance().getContext();
        // GameSdkManager.init must have run first; getIdentifier returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
