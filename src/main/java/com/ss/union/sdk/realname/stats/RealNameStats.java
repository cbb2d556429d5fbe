/*
 * Reports real-name page events under category Light_GAME through EventLogger, each with the page
 * type. onResult picks the success or fail event and adds the error code.
 */
package com.ss.union.sdk.realname.stats;

import com.ss.union.login.sdk.common.EventLogger;

public class RealNameStats {
    public static void onShow(int type) {
        EventLogger.onEvent("Light_GAME", "real_name_show", type);
    }

    public static void onSubmit(int type) {
        EventLogger.onEvent("Light_GAME", "real_name_submit", type);
    }

    public static void onResult(boolean success, int type, int errorCode) {
        EventLogger.onEvent("Light_GAME", success ? "real_name_success" : "real_name_fail", type, errorCode);
    }
}
