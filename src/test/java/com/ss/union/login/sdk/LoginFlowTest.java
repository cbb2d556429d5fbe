/*
 * Robolectric tests that drive MobileActivity login flows against a local GameServer started
 * before each test. open builds the activity from an intent, usually the one the host just
 * started. top finds the fragment currently in the container, and v, click and type act on its
 * views, then idle the main looper. Sent SMS codes are read back from log entries tagged "SMS".
 * Saved accounts are seeded through AccountManager. Outcomes are checked either as a follow-up
 * flow 17 intent (realName) or as the finishing result (result).
 */
package com.ss.union.login.sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static com.u8.sdk.TestSupport.await;
import static com.u8.sdk.TestSupport.post;
import static com.u8.sdk.TestSupport.startServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.captcha.*;
import com.ss.union.login.sdk.model.User;

import core.game.sdk.lite.account.manager.AccountManager;
import gameserver.GameServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    Activity host;
    ActivityController<MobileActivity> c;
    MobileActivity a;

    @Before
    public void setUp() {
        // The server must be up before any screen makes a request; serverDownShowsErrorOnLogin
        // stops it and starts it again.
        startServer();
        // Plain host activity; its shadow records each activity it starts, which open() reads.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static void idle() {
        // This runs all pending main-looper tasks, so UI updates from clicks and callbacks have
        // landed before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    static int id(String n) {
        return ResourceHelper.getInstance().getResourceId("id", n);
    }

    void open(Intent i) {
        c = Robolectric.buildActivity(MobileActivity.class, i).setup();
        a = c.get();
        idle();
    }

    void open() {
        // This consumes the host's next started intent, so each MobileActivity.startX call needs
        // exactly one open().
        open(shadowOf(host).getNextStartedActivity());
    }

    void quick() {
        // Opens flow type 14 directly; in these tests it lands on the phone number screen, with no
        // selection page.
        open(new Intent(host, MobileActivity.class).putExtra("flow_type", 14));
    }

    Fragment top() {
        // The fragment in fragment_container is the screen currently shown.
        return a.getSupportFragmentManager().findFragmentById(id("fragment_container"));
    }

    <T extends View> T v(String n) {
        // The lookup only searches the current screen's views.
        return top().getView().findViewById(id(n));
    }

    void click(String n) {
        v(n).performClick();
        idle();
    }

    String text(String n) {
        return ((TextView) v(n)).getText().toString();
    }

    /**
     * setText runs the field's watchers; typing the 4-character code into sms_code_et completes it
     * immediately.
     */
    void type(String n, String s) {
        ((TextView) v(n)).setText(s);
        idle();
    }

    static int sms() {
        // One entry per sent code, so the count tracks how many codes were sent.
        return ShadowLog.getLogsForTag("SMS").size();
    }

    static String code() {
        String m = ShadowLog.getLogsForTag("SMS").get(sms() - 1).msg;
        // The code is the last 4 characters of the newest SMS log; for a message ending in "1234",
        // this gives "1234".
        return m.substring(m.length() - 4);
    }

    void toCode(String m) {
        type("lg_mobile_et", m);
        click("lg_get_code_btn");
        // A valid number must move to the code entry screen.
        assertTrue(top() instanceof SmsCodeFragment);
    }

    void enter() {
        type("sms_code_et", code());
        // Waits for any of three outcomes: the activity finishing, another activity starting, or a
        // toast.
        await(() -> a.isFinishing() || shadowOf(a).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
    }

    Intent realName(String rc) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The follow-up flow carries the outcome label in result_code and the user just saved.
        assertEquals(17, i.getIntExtra("flow_type", 0));
        assertEquals(rc, i.getStringExtra("result_code"));
        assertEquals(AccountManager.getInstance().getOpenId(), ((User) i.getParcelableExtra("user")).open_id);
        return i;
    }

    Intent result(String rc) {
        // A finished flow must end with RESULT_OK; success or failure is carried in the extras.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(rc, r.getStringExtra("result_code"));
        return r;
    }

    static void save(String openId, String token) {
        User u = new User();
        u.open_id = openId;
        u.token = token;
        u.is_identify_validated = true;
        // The account is saved as logged in.
        AccountManager.getInstance().saveUser(u, true);
    }

    /**
     * Full login from the selection screen: the 60-second resend label appears after sending, and
     * the code opens the real-name flow, whose intent is fed back through newIntent; back does not
     * leave the real-name screen.
     */
    @Test
    public void loginSendsCodeSavesUserAndOpensRealName() {
        MobileActivity.startLoginSelect(host, 1);
        open();
        assertTrue(top() instanceof LoginSelectFragment);
        click("lg_account_btn");
        assertTrue(top() instanceof SmsLoginFragment);
        toCode("13800000001");
        assertEquals("13800000001", text("lg_send_code_phone"));
        assertEquals("60秒后重新发送", text("lg_sms_code_resend_btn"));
        enter();
        c.newIntent(realName("login"));
        idle();
        assertTrue(top() instanceof RealNameAuthFragment);
        a.onBackPressed();
        idle();
        assertTrue(top() instanceof RealNameAuthFragment);
    }

    @Test
    public void savedAccountWithSessionIsReturned() {
        // A saved account with an empty token still shows the selection screen; once it has token
        // "t", the flow finishes at once with error_code 0 and that user.
        save("u2", "");
        MobileActivity.startLoginSelect(host, 1);
        open();
        assertFalse(a.isFinishing());
        assertTrue(top() instanceof LoginSelectFragment);
        save("u2", "t");
        MobileActivity.startLoginSelect(host, 1);
        open();
        Intent r = result("login");
        assertEquals(0, r.getIntExtra("error_code", -1));
        assertEquals("u2", ((User) r.getParcelableExtra("user")).open_id);
    }

    @Test
    public void switchAccountShowsAccountAndSwitches() {
        // With no saved account, the switch screen still opens; after saving "old", it shows the
        // current account, and a new login replaces the saved open id.
        MobileActivity.startSwitchAccount(host, 1);
        open();
        assertEquals(SwitchAccountFragment.class, top().getClass());
        click("lg_account_btn");
        assertTrue(top() instanceof SwitchAccountSmsFragment);
        save("old", "t");
        MobileActivity.startSwitchAccount(host, 1);
        open();
        assertEquals("当前账号：old", text("lg_account_tv"));
        click("lg_account_btn");
        toCode("13800000004");
        enter();
        realName("switch_account");
        assertNotEquals("old", AccountManager.getInstance().getOpenId());
    }

    @Test
    public void visitorBindKeepsAccountOrReturnsServerError() throws Exception {
        MobileActivity.startVisitorBind(host, 1);
        open();
        toCode("13800000005");
        enter();
        Intent r = result("visitor_bind");
        assertEquals(4, r.getIntExtra("error_code", 0));
        assertEquals("参数错误", r.getStringExtra("error_msg"));
        // The token for the second attempt comes from this direct server call, not from the UI.
        String t = new JSONObject(post("/user/mobile/login", "open_id", "vis", "token", "x", "type", "BIND"))
                .getJSONObject("data").getString("token");
        post("/realname/account", "open_id", "vis", "token", t, "id_card", "110101199003070011");
        save("vis", t);
        MobileActivity.startVisitorBind(host, 1);
        open();
        toCode("13800000005");
        enter();
        r = result("visitor_bind");
        assertTrue(r.getBooleanExtra("success", false));
        assertEquals("vis", ((User) r.getParcelableExtra("user")).open_id);
    }

    @Test
    public void wrongCodeAndBadNumberShowMessages() {
        // A 7-digit number shows the format error before any code is sent.
        quick();
        type("lg_mobile_et", "1380000");
        click("lg_get_code_btn");
        assertEquals("请输入正确的11位手机号", text("lg_mobile_error_tv"));
        toCode("13800000006");
        // The test picks a code that is certainly wrong: "0000", unless the real code is "0000",
        // in which case it uses "1111".
        type("sms_code_et", code().equals("0000") ? "1111" : "0000");
        TextView e = v("sms_code_et");
        // A wrong code clears the field and paints a non-zero error background; typing one
        // character then clears the message and restores background colour 0.
        assertEquals("", e.getText().toString());
        assertNotEquals(0, ((ColorDrawable) e.getBackground()).getColor());
        assertEquals("验证码错误，请重新输入", text("sms_code_error_tv"));
        type("sms_code_et", "1");
        assertEquals("", text("sms_code_error_tv"));
        assertEquals(0, ((ColorDrawable) e.getBackground()).getColor());
    }

    @Test
    public void resendAfterCountdownAndSliderFromThirdSend() {
        quick();
        toCode("13800000007");
        int n = sms();
        TextView b = v("lg_sms_code_resend_btn");
        for (int i = 0; i < 2; i++) {
            assertFalse(b.isEnabled());
            // 61 seconds is one second past the 60-second countdown.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("重新发送", b.getText().toString());
            b.performClick();
            idle();
            if (i == 1) {
                slider(BUTTON_NEGATIVE);
                assertEquals(n, sms());
                b.performClick();
                idle();
                slider(BUTTON_POSITIVE);
            }
            assertEquals(++n, sms());
            assertEquals("60秒后重新发送", b.getText().toString());
        }
    }

    static void slider(int w) {
        // The slider is stood in for by the latest AlertDialog's buttons.
        ShadowAlertDialog.getLatestAlertDialog().getButton(w).performClick();
        idle();
    }

    @Test
    public void serverDownShowsErrorOnLogin() {
        quick();
        toCode("13900000004");
        GameServer.stop();
        // Clearing old toasts means enter() waits only for a toast raised by this failure.
        ShadowToast.reset();
        enter();
        startServer();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connect"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backFinishesFirstScreenAndPopsLaterOnes() {
        MobileActivity.startLoginSelect(host, 1);
        open();
        click("lg_account_btn");
        a.onBackPressed();
        idle();
        assertTrue(top() instanceof LoginSelectFragment);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(LoginSelectFragment.class, MobileActivity.getFragmentClass(1));
        assertEquals(SmsLoginFragment.class, MobileActivity.getFragmentClass(3));
        assertEquals(SwitchAccountFragment.class, MobileActivity.getFragmentClass(5));
        assertEquals(VisitorBindFragment.class, MobileActivity.getFragmentClass(7));
        assertEquals(SwitchAccountSmsFragment.class, MobileActivity.getFragmentClass(8));
        assertNull(MobileActivity.getFragmentClass(4));
    }
}
