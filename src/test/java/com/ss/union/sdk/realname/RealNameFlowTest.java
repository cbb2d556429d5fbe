/*
 * Robolectric tests that drive real-name verification through MobileActivity against the test game
 * server started in up(), whose clock and minor allowance are set through system properties.
 * Helpers build card numbers, open the page with MobileActivity.startRealName and build it from
 * the intent the host started, fill and submit the form, then read back the activity result,
 * anti-addiction notices (intents with flow_type 18) and callback outcomes gathered in got. Views
 * can be read only after the page is built from started(). notice() consumes the next started
 * intent, so each expected notice needs its own start.
 */
package com.ss.union.sdk.realname;

import static com.ss.union.login.sdk.captcha.RealNameAuthFragment.*;
import static com.u8.sdk.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static android.view.View.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.View;
import android.widget.TextView;
import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.*;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.realname.model.DeviceRealNameInfo;
import core.game.sdk.lite.account.manager.AccountManager;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RealNameFlowTest {
    Activity host;
    /**
     * Born on 1 January ten calendar years back, so the holder is ten on any test date; adult is
     * born in 1990.
     */
    String kid = id(Calendar.getInstance().get(Calendar.YEAR) - 10, 0);
    String adult = id(1990, 0);
    List<String> got = new ArrayList<>();
    RealNameManager m = RealNameManager.getInstance();

    @Before
    public void up() {
        startServer();
        // Every test starts the server clock at 10:00 unless it calls at() again before opening a
        // page, as the curfew test does with 23.
        at(10);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void down() {
        // System properties last for the whole JVM, so clearing both keeps one test's clock or
        // minor allowance from reaching the next test.
        System.clearProperty("gameserver.time");
        System.clearProperty("gameserver.minor_seconds");
    }

    /**
     * Keeps today's date, sets the hour to h and the minute to zero, and stores whole epoch
     * seconds; the seconds field keeps its current value.
     */
    static void at(int h) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, 0);
        System.setProperty("gameserver.time", "" + c.getTimeInMillis() / 1000);
    }
    /**
     * Builds 17 digits from area 110101, birth date y-01-01 and sequence 001, then appends a check
     * character; a non-zero k shifts it off the correct one. Example: id(1990, 0) sums to 62, 62 %
     * 11 = 7, giving "110101199001010015"; id(1990, 1) gives 63 % 11 = 8 and ends in 4.
     */
    static String id(int y, int k) {
        String s = "110101" + y + "0101001";
        // The shift binds after the subtraction, so it is 1 << (17 - i), and each product is
        // reduced mod 11, giving weights 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2.
        for (int i = 0; i < 17; i++) k += (s.charAt(i) - '0') * (1 << 17 - i) % 11;
        return s + "10X98765432".charAt(k % 11);
    }
    static Intent started() {
        // The one-element array lets the lambda keep the intent; getNextStartedActivity removes
        // what it returns, so each call consumes one start.
        Intent[] n = {null};
        await(() -> (n[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return n[0];
    }
    static int notice() {
        Intent n = started();
        assertEquals(18, n.getIntExtra("flow_type", 0));
        // Gives 0 when the intent carries no type extra.
        return n.getIntExtra("type", 0);
    }
    static MobileActivity open(Intent i) { return Robolectric.buildActivity(MobileActivity.class, i).setup().get(); }
    MobileActivity page(User u, boolean login, Bundle b, boolean close, int type) {
        MobileActivity.startRealName(host, -1, u, login, b, close, type);
        return open(started());
    }
    MobileActivity page(User u, int type) { return page(u, false, null, false, type); }
    static void type(Activity a, String name, String card) {
        ((TextView) view(a, "lg_rl_name_et")).setText(name);
        ((TextView) view(a, "lg_rl_card_et")).setText(card);
    }
    static Activity submit(Activity a, String card) {
        type(a, "张三", card);
        // performClick returns true only when a click listener is set, so this fails if the button
        // is disabled or has no handler.
        assertTrue(view(a, "lg_submit_fl").isEnabled() && view(a, "lg_submit_fl").performClick());
        return a;
    }
    static void done(Activity a) { await(a::isFinishing); }
    static User login() throws Exception {
        // Logs in through the server's mobile login path and makes the parsed user the account
        // manager's current user.
        User u = User.parseUser(new JSONObject(post("/user/mobile/login")).getJSONObject("data"));
        AccountManager.getInstance().saveUser(u, true);
        return u;
    }
    LGRealNameAuthCallback cb() {
        return new LGRealNameAuthCallback() {
            public void onSuccess(boolean v, boolean a) { got.add(v + "," + a); }
            // A failure is recorded as its code followed directly by its message, with no
            // separator.
            public void onFail(LGException e) { got.add(e.getCode() + e.getMessage()); }
        };
    }
    /**
     * Extras that page() hands to the login-flow page; result() and the tests check that they come
     * back in the result intent.
     */
    static Bundle ex() {
        Bundle b = new Bundle();
        b.putString("result_code", "login");
        b.putInt("error_code", 3);
        b.putString("error_msg", "好");
        return b;
    }
    static Intent result(Activity a) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("login", r.getStringExtra("result_code"));
        return r;
    }

    @Test
    public void deviceAdultFromLogin() {
        // Login flow with an empty user, the extras from ex(), no close button and type 101.
        MobileActivity a = page(new User(), true, ex(), false, 101);
        assertEquals("根据国家规定，登录后需完成实名认证", text(a, "real_name_msg_tv"));
        assertEquals(GONE, view(a, "lg_rl_close").getVisibility());
        done(submit(a, adult));
        // With no account, the verdict is kept as device info keyed by the analytics device id.
        DeviceRealNameInfo d = m.getDeviceRealNameInfo();
        assertEquals(AppLog.getDid(), d.deviceId);
        assertTrue(d.identifyValidated && d.adult);
        Intent r = result(a);
        assertEquals(3, r.getIntExtra("error_code", 0));
        assertEquals("好", r.getStringExtra("error_msg"));
        User u = r.getParcelableExtra("user");
        assertTrue(u.is_identify_validated && u.is_adult);
    }

    @Test
    public void submitNeedsNameAndCardDeleteClears() {
        MobileActivity a = page(null, 102);
        View s = view(a, "lg_submit_fl");
        type(a, "张三", "");
        assertFalse(s.isEnabled());
        type(a, "", adult);
        assertFalse(s.isEnabled());
        type(a, "张三", adult);
        assertTrue(s.isEnabled());
        view(a, "lg_name_del_iv").performClick();
        view(a, "lg_card_del_iv").performClick();
        assertEquals("", text(a, "lg_rl_name_et") + text(a, "lg_rl_card_et"));
        assertFalse(s.isEnabled());
    }

    @Test
    public void invalidCardShowsErrorUnderCard() {
        MobileActivity a = page(null, 102);
        // Shows the fragment again and idles the looper so it is attached before typing.
        a.showFragment(newInstance(null));
        shadowOf(a.getMainLooper()).idle();
        // The card ends in A, so the page flags it at once, with no server call and no await.
        type(a, "张三", "11010119900101001A");
        assertEquals(VISIBLE, view(a, "lg_card_error_tv").getVisibility());
        assertEquals("身份证号不合法", text(a, "lg_card_error_tv"));
        assertFalse(view(a, "lg_submit_fl").isEnabled());
    }

    @Test
    public void minorGetsNoticeWhenTimeRunsOut() {
        Object before = m.getAntiAddictionInfo();
        done(submit(page(null, 102), kid));
        // Waits until the manager holds a new anti-addiction info object (reference compare), that
        // is, until the server's answer has been applied.
        await(() -> m.getAntiAddictionInfo() != before);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Nothing starts right away; moving the looper clock 90 minutes lets the posted time-out
        // run and start notice 204.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(90));
        assertEquals(204, notice());
    }

    @Test
    public void minorInCurfewGetsCurfewNotice() {
        at(23);
        submit(page(null, 102), kid);
        assertEquals(201, notice());
    }

    @Test
    public void minorWithNoTimeLeftGetsTimeUpNotice() {
        // With a zero allowance the minor gets notice 204 at once, and the page stays open behind
        // it.
        System.setProperty("gameserver.minor_seconds", "0");
        MobileActivity a = page(null, 102);
        submit(a, kid);
        assertEquals(204, notice());
        assertFalse(a.isFinishing());
    }

    @Test
    public void validatedAccountTakesFailPaths() throws Exception {
        User u = login();
        done(submit(page(u, 101), adult));
        User s = AccountManager.getInstance().getUser();
        assertTrue(s.is_identify_validated && s.is_adult);
        m.setRealNameAuthCallback(cb());
        // Login flow with type 108 for an account the server already marks as verified.
        MobileActivity a = page(u, true, ex(), false, 108);
        done(submit(a, adult));
        assertEquals(u.open_id, ((User) result(a).getParcelableExtra("user")).open_id);
        // The callback hears failure 40001 even though the page still returns the user, and the
        // manager drops the callback after one answer.
        assertEquals(asList("40001该账号已经完成实名认证"), got);
        assertNull(m.getRealNameAuthCallback());
        // Each pair is the page type and the notice type expected after an adult submits for the
        // verified account.
        for (int[] t : new int[][] {{104, 206}, {105, 204}, {106, 201}, {107, 202}}) {
            submit(page(u, t[0]), adult);
            assertEquals(t[1], notice());
        }
    }

    @Test
    public void wrongCheckDigitShowsServerMessage() throws Exception {
        MobileActivity a = page(login(), 101);
        // A wrong check character passes the local format check, so the error stays hidden until
        // the server's answer shows it.
        submit(a, id(1990, 1));
        assertEquals(GONE, view(a, "lg_card_error_tv").getVisibility());
        await(() -> view(a, "lg_card_error_tv").getVisibility() == VISIBLE);
        assertEquals("身份证号不合法", text(a, "lg_card_error_tv"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginOpensRealNameInSameActivity() throws Exception {
        User u = login();
        // The login page starts first; the real-name start that follows is delivered to the same
        // activity through newIntent, not built as a new one.
        MobileActivity.startLoginSelect(host, 1);
        ActivityController<MobileActivity> c = Robolectric.buildActivity(MobileActivity.class, started()).setup();
        MobileActivity a = c.get();
        c.newIntent(started());
        // The form's fields exist only once the page has switched to real name.
        await(() -> view(a, "lg_rl_name_et") != null);
        done(submit(a, adult));
        Intent r = result(a);
        assertEquals(0, r.getIntExtra("error_code", 1));
        assertEquals("成功", r.getStringExtra("error_msg"));
        User s = r.getParcelableExtra("user");
        assertEquals(u.open_id, s.open_id);
        assertTrue(s.is_identify_validated && s.is_adult);
    }

    @Test
    public void externalCallHearsResultOrCancel() {
        m.setRealNameAuthCallback(cb());
        // A page with no user and no extras still answers the callback, then clears it.
        done(submit(page(null, 108), adult));
        assertNull(m.getRealNameAuthCallback());
        m.setRealNameAuthCallback(cb());
        MobileActivity a = page(null, false, null, true, 108);
        assertEquals(VISIBLE, view(a, "lg_rl_close").getVisibility());
        view(a, "lg_rl_close").performClick();
        assertTrue(a.isFinishing());
        assertNull(m.getRealNameAuthCallback());
        // One success (verified, adult) from the first page, then the cancel code -1004 with its
        // message from the close button.
        assertEquals(asList("true,true", "-1004取消实名认证"), got);
    }

    @Test
    public void noticesAndDeviceDialogShowAndClose() {
        String[] msgs = host.getResources().getStringArray(ResourceHelper.getInstance().getResourceId("array", "lg_anti_addiction_msgs"));
        for (int t = 201; t <= 206; t++) {
            MobileActivity.startAntiAddiction(host, t);
            MobileActivity a = open(started());
            // Notice types 201 to 206 show the strings of that array in order, so type t shows
            // msgs[t - 201].
            assertEquals(msgs[t - 201], text(a, "lg_notice_content"));
            view(a, "lg_notice_btn").performClick();
            assertTrue(a.isFinishing());
        }
        for (int t : new int[] {105, 107}) {
            MobileActivity a = page(null, t);
            // The flag is true for 107, which shows msgs[1] (notice 202's text); 105 shows msgs[3]
            // (notice 204's text).
            m.getDeviceAntiAddiction().show(a, t == 107, false);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(msgs[t == 107 ? 1 : 3], shadowOf(d).getMessage().toString());
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            done(a);
        }
    }

    @Test
    public void idCardCheckAndErrorMessages() {
        // The local check accepts a lower-case x and 15 digits, but not any other final letter.
        assertTrue(isIdCardValid("12345678901234567x") && isIdCardValid("123456789012345"));
        assertFalse(isIdCardValid("12345678901234567Y"));
        assertEquals("取消实名认证", getErrorMessage(-1004));
        assertEquals("服务器出错,请稍后重试", getErrorMessage(41000));
    }
}
