/*
 * Tests of MKTTUser's plugin calls as they run over the stub SDKs: which method names it supports,
 * how gameEvent reaches the analytics log, the reward video dialog, repeatable account ids and
 * real-name verification through MobileActivity. The field got holds the last answer any callback
 * gave, so each helper reads it right after the call that sets it. Only the adult verification
 * starts the game server, since closing the page sends no request.
 */
package com.u8.sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.u8.sdk.TestSupport.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ss.union.login.sdk.activity.MobileActivity;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.RewardVideoAdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MKTTUserTest {
    Activity host;
    MKTTUser user;
    /**
     * Reset per test, since JUnit makes a new test object for each test method.
     */
    String got;

    @Before
    public void create() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        user = new MKTTUser(host);
    }

    @Test
    public void supportsItsFiveCallsOnly() {
        for (String m : "gameEvent gameRewardVideoAd djAccountLogin djChannelAccount realNameVerify".split(" ")) {
            assertTrue(m, user.isSupportMethod(m));
        }
        assertFalse(user.isSupportMethod("pay"));
    }

    @Test
    public void gameEventReportsValuesAsJson() throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("level", 3);
        user.gameEvent("level_up", values);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLog");
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg, msg.startsWith("level_up {"));
        // "level_up " is nine characters, so the rest of the line is the JSON of the values.
        JSONObject json = new JSONObject(msg.substring(9));
        assertEquals(3, json.getInt("level"));
        // Only the given key is sent; nothing else is added to the event.
        assertEquals(1, json.length());
    }

    String ad(int button) {
        user.gameRewardVideoAd(host, new RewardVideoAdInfo("gold", 50), (r, n, name) -> got = r + " " + n + " " + name);
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The title carries app id 165432, the same id the game SDK config holds in
        // U8ApplicationTest.
        assertEquals("激励视频 165432", d.getTitle().toString());
        assertEquals("看完视频可获得 50 gold", d.getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles the main looper so an answer posted from the dialog's click reaches got before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    @Test
    public void rewardOnlyWhenWatchedToTheEnd() {
        assertEquals("true 50 gold", ad(BUTTON_POSITIVE));
        assertEquals("false 50 gold", ad(BUTTON_NEGATIVE));
    }

    @Test
    public void loginGivesTheSameAccountIdAgain() {
        user.djAccountLogin(id -> got = id);
        String first = got;
        // With the stub MKCommplatform the id is "mk_" and a name-based UUID without dashes (32
        // characters) made from game id, secret, device id and scope, so a second login gives the
        // same one.
        assertTrue(first, first.matches("mk_\\w{32}"));
        user.djAccountLogin(id -> got = id);
        assertEquals(first, got);
    }

    String channel(String scene) {
        user.djChannelAccount(scene, (s, id) -> got = s + " " + id);
        assertTrue(got, got.matches(scene + " mk_\\w{32}"));
        // Keeps the leading space and the id, so ids from different scenes compare without the
        // scene name.
        return got.substring(scene.length());
    }

    @Test
    public void channelAccountIsPerScene() {
        String shop = channel("shop");
        assertEquals(shop, channel("shop"));
        // The scene is part of the hashed scope, so another scene gives another id.
        assertNotEquals(shop, channel("rank"));
    }

    MobileActivity realName() {
        user.realNameVerify(new DJRealNameVerifyListener() {
            public void onVerifySuccess(boolean v, boolean a) {
                got = "ok " + v + " " + a;
            }

            public void onVerifyFail(int code, String msg) {
                got = "fail " + code;
            }
        });
        // Takes the started intent straight away, with no waiting, and builds the real-name page
        // from it.
        return Robolectric.buildActivity(MobileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void adultIdVerifiesAsAdult() {
        TestSupport.startServer();
        MobileActivity page = realName();
        ((EditText) view(page, "lg_rl_name_et")).setText("张三");
        ((EditText) view(page, "lg_rl_card_et")).setText("110101199003071233");
        view(page, "lg_submit_fl").performClick();
        // The verdict comes back from the server on another thread, so this waits for the
        // callback.
        TestSupport.await(() -> got != null);
        assertEquals("ok true true", got);
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingThePageFailsWith1004() {
        MobileActivity page = realName();
        view(page, "lg_rl_close").performClick();
        // Closing answers at once with -1004, so no await is needed.
        assertEquals("fail -1004", got);
        assertTrue(page.isFinishing());
    }
}
