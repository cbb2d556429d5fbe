package com.android.mk.gamesdk;

/** Stand-in for the MK channel platform's app info. */
public class MKAppInfo {
    private int screenOrientation;
    private boolean needToolbar;

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setNeedToolbar(boolean needToolbar) {
        this.needToolbar = needToolbar;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isNeedToolbar() {
        return needToolbar;
    }
}
