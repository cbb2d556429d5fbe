package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for the U8 host framework's core: it loads the channel parameters from
 * assets/developer_config.properties and hears the application's lifecycle.
 */
public class U8SDK {
    private static final U8SDK INSTANCE = new U8SDK();

    private SDKParams sdkParams;

    public static U8SDK getInstance() {
        return INSTANCE;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        Log.d("U8SDK", "attached to " + base);
    }

    public void onAppCreate(Application application) {
        Properties properties = new Properties();
        try (InputStream in = application.getAssets().open("developer_config.properties")) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("developer_config.properties is missing from the assets", e);
        }
        sdkParams = new SDKParams(properties);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.d("U8SDK", "configuration changed: " + newConfig);
    }

    public void onTerminate() {
        sdkParams = null;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }
}
