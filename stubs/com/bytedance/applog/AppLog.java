package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the analytics SDK: one device id per install, kept in the app's preferences, and
 * events written to Logcat under the tag "AppLog".
 */
public class AppLog {
    private static Context context;

    public static void init(Context appContext, String appId) {
        context = appContext;
        Log.i("AppLog", "init " + appId + " did " + getDid());
    }

    public static synchronized String getDid() {
        SharedPreferences prefs = context.getSharedPreferences("applog", 0);
        String did = prefs.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            prefs.edit().putString("did", did).apply();
        }
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }
}
