package com.u8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ss.union.gamecommon.callback.CompleteResult;
import com.ss.union.gamecommon.callback.ResultCallback;
import com.ss.union.gamecommon.net.HttpClient;
import com.ss.union.gamecommon.net.NameValuePair;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Shared steps of the tests: the stand-in game server, views by name, and waiting for answers
 * that come back from other threads through the main looper.
 */
public final class TestSupport {
    public static void startServer() {
        try {
            GameServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts name, value, ... to the game server's path and gives the answer's body.
     */
    public static String post(String path, String... kv) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.add(new NameValuePair(kv[i], kv[i + 1]));
        }
        CompletableFuture<String> body = new CompletableFuture<>();
        HttpClient.getInstance().post(ApiUrls.BASE + path, params, new ResultCallback() {
            public void onResult(CompleteResult r) {
                body.complete(r.body);
            }

            public void onError(String e) {
                body.complete(e);
            }
        });
        return body.get(5, TimeUnit.SECONDS);
    }

    public static <T extends View> T view(Activity a, String id) {
        return a.findViewById(ResourceHelper.getInstance().getResourceId("id", id));
    }

    public static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
