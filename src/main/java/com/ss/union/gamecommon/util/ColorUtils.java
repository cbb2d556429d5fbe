/*
 * Resolves a color resource against the context's theme; this overload needs API 23 or later.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

public class ColorUtils {
    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId, context.getTheme());
    }
}
