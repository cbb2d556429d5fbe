/*
 * Static helpers that send SMS login page steps as monitor events under one category, and write
 * plain info logs.
 */
package core.game.sdk.lite.monitor;

import android.util.Log;

import com.ss.union.login.sdk.common.EventLogger;

public class SdkLog {
    public static void onSmsPageShow() {
        EventLogger.onEvent("Light_GAME_MONITOR", "sms_page_show");
    }

    public static void onCodeRequest() {
        EventLogger.onEvent("Light_GAME_MONITOR", "sms_code_request");
    }

    public static void onCodeResend() {
        EventLogger.onEvent("Light_GAME_MONITOR", "sms_code_resend");
    }

    public static void onCodeVerify() {
        EventLogger.onEvent("Light_GAME_MONITOR", "sms_code_verify");
    }

    public static void log(String tag, String msg) {
        // The log is written at info level under the caller's tag.
        Log.i(tag, msg);
    }
}
