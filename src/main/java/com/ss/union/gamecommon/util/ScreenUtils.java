/*
 * Stretches the activity's window to match the parent in both width and height; orientation is not
 * changed.
 */
package com.ss.union.gamecommon.util;

import android.app.Activity;
import android.view.ViewGroup;

public class ScreenUtils {
    public static void setupPortrait(Activity activity) {
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
