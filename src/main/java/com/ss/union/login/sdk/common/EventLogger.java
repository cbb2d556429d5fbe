package com.ss.union.login.sdk.common;

import com.bytedance.applog.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's one analytics reporter: each event goes to AppLog with its category and values.
 */
public class EventLogger {
    public static void onEvent(String category, String event, Object... values) {
        try {
            JSONObject params = new JSONObject().put("category", category).put("values", new JSONArray(values));
            AppLog.onEventV3(event, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
