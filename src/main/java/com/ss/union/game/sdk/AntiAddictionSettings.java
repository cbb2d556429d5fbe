/*
 * A process-wide holder for four real-name and anti-addiction flags; all start false, and because
 * the fields are public any code can set them, while the getters only read them back.
 */
package com.ss.union.game.sdk;

public class AntiAddictionSettings {
    /**
     * Built eagerly, so getInstance never returns null.
     */
    private static final AntiAddictionSettings INSTANCE = new AntiAddictionSettings();

    public boolean canCloseDeviceRealName;
    public boolean canCloseAccountRealName;
    public boolean forceDeviceAntiAddiction;
    public boolean forceAccountAntiAddiction;

    public static AntiAddictionSettings getInstance() {
        return INSTANCE;
    }

    public boolean canCloseDeviceRealName() {
        return canCloseDeviceRealName;
    }

    public boolean canCloseAccountRealName() {
        return canCloseAccountRealName;
    }

    public boolean isForceDeviceAntiAddiction() {
        return forceDeviceAntiAddiction;
    }

    public boolean isForceAccountAntiAddiction() {
        return forceAccountAntiAddiction;
    }
}
