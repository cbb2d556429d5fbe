/*
 * Runs every MKTTUser call in the order a host would: support checks, a game event, a watched
 * reward video, an account login, a channel account and a real-name check on the started page.
 * Lines passed to print() go both to standard output and to answers; the support lines and the
 * game id go only to standard output. The run ends after five answers, the last of them the
 * real-name verdict, which comes from the server asynchronously, and fails if any answer holds
 * false or failed.
 */
package com.u8.sdk;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ss.union.login.sdk.activity.MobileActivity;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.RewardVideoAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

/** The U8 host's part: each plugin call, printing what came back. */
@RunWith(RobolectricTestRunner.class)
public class U8HostExample {
    /**
     * Gets five entries: the game event log line, the reward, the login id, the channel id and the
     * real-name verdict.
     */
    final List<String> answers = new ArrayList<>();

    void print(String line) {
        System.out.println(line);
        answers.add(line);
    }

    @Test
    public void run() {
        // U8Application (the manifest's) has loaded the parameters into U8SDK.
        System.out.println("MK_GAME_ID=" + U8SDK.getInstance().getSDKParams().getString("MK_GAME_ID"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MKTTUser user = new MKTTUser(activity);

        for (String m : "gameEvent gameRewardVideoAd djAccountLogin djChannelAccount realNameVerify pay".split(" ")) {
            System.out.println(m + " supported: " + user.isSupportMethod(m));
        }

        Map<String, Object> values = new HashMap<>();
        values.put("level", 3);
        values.put("coins", 20);
        user.gameEvent("level_up", values);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLog");
        print("gameEvent -> AppLog: " + logs.get(logs.size() - 1).msg);

        user.gameRewardVideoAd(activity, new RewardVideoAdInfo("gold", 50),
                (rewarded, amount, name) -> print("reward video: earned=" + rewarded + " " + amount + " " + name));
        // The player watches the video to the end.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        // The reward answer is posted to the main looper, so it is printed only once this idle
        // runs.
        shadowOf(Looper.getMainLooper()).idle();

        user.djAccountLogin(id -> print("account login: " + id));
        user.djChannelAccount("shop", (scene, id) -> print("channel account (" + scene + "): " + id));

        // The real-name page posts to the game server, so it must be running before the page is
        // submitted.
        TestSupport.startServer();
        user.realNameVerify(new DJRealNameVerifyListener() {
            public void onVerifySuccess(boolean verified, boolean adult) {
                print("real name: verified=" + verified + " adult=" + adult);
            }

            public void onVerifyFail(int code, String msg) {
                print("real name failed: " + code + " " + msg);
            }
        });
        // The player fills in the real-name page.
        Activity page = Robolectric.buildActivity(MobileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) TestSupport.view(page, "lg_rl_name_et")).setText("张三");
        ((EditText) TestSupport.view(page, "lg_rl_card_et")).setText("110101199003071233");
        TestSupport.view(page, "lg_submit_fl").performClick();
        // Times out after five seconds if the server's verdict never reaches the listener.
        TestSupport.await(() -> answers.size() == 5);
        // Checks the whole list at once: a failed verification or an unearned reward would put
        // "failed" or "false" in it.
        assertFalse(answers.toString(), answers.toString().matches(".*(false|failed).*"));
    }
}
