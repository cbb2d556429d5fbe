/*
 * One shared instance ties three flows together. checkRealName sends unvalidated users to
 * MobileActivity. The device's real-name result lives as JSON under the key device in the
 * lg_real_name preferences. The two anti-addiction entry points send an AntiAddictionEntity
 * through RealNameApi, and the answer comes back on the WeakHandler and becomes one delayed
 * notice. Each new query first drops any notice still pending on the handler, and then stores the
 * validated and adult flags that its answer will be judged by.
 */
package com.ss.union.sdk.realname;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.gamecommon.util.ActivityHelper;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.realname.api.RealNameApi;
import com.ss.union.sdk.realname.entity.AntiAddictionEntity;
import com.ss.union.sdk.realname.model.AntiAddictionInfo;
import com.ss.union.sdk.realname.model.DeviceRealNameInfo;

import org.json.JSONException;
import org.json.JSONObject;

import core.game.sdk.lite.account.manager.AccountManager;

/**
 * Opens the real-name page where it is needed, keeps the device's real-name result and watches a
 * minor's play time: when it runs out, the anti-addiction notice opens.
 */
public class RealNameManager implements ActivityHelper.MessageHandler {
    private static final RealNameManager INSTANCE = new RealNameManager();

    /**
     * This handler is passed to RealNameApi, so the server's answers arrive in handleMsg.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private final DeviceAntiAddiction deviceAntiAddiction = new DeviceAntiAddiction();
    private LGRealNameAuthCallback realNameAuthCallback;
    /**
     * Starts as an empty info rather than null, so getAntiAddictionInfo never returns null. After
     * a successful answer it holds that AntiAddictionEntity.
     */
    private AntiAddictionInfo antiAddictionInfo = new AntiAddictionInfo();
    /**
     * validated and adult are set by each query and read when an answer arrives.
     */
    private boolean validated;
    private boolean adult;

    public static RealNameManager getInstance() {
        return INSTANCE;
    }

    /**
     * For a user not yet validated, opens the real-name page (type 100) in the same MobileActivity
     * and returns true; that page then sets the result from extras and finishes.
     */
    public boolean checkRealName(Activity activity, User user, Bundle extras, boolean fromLogin) {
        // A null user, or one already validated, gets no page, and the method returns false.
        if (user == null || user.is_identify_validated) {
            return false;
        }
        // The page is only asked to open; this call does not wait for its result.
        MobileActivity.startRealName(activity, -1, user, fromLogin, extras, false, 100);
        return true;
    }

    public LGRealNameAuthCallback getRealNameAuthCallback() {
        return realNameAuthCallback;
    }

    public void setRealNameAuthCallback(LGRealNameAuthCallback callback) {
        realNameAuthCallback = callback;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. This needs GameSdkManager to hold a context already.
        return GameSdkManager.getInstance().getContext().getSharedPreferences("lg_real_name", 0);
    }

    public DeviceRealNameInfo getDeviceRealNameInfo() {
        try {
            String json = prefs().getString("device", null);
            // With no saved entry, or with JSON that fails to parse, this falls through to a fresh
            // info. That info holds only the current device id, and both flags are false.
            if (json != null) {
                return DeviceRealNameInfo.fromJson(new JSONObject(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceRealNameInfo info = new DeviceRealNameInfo();
        info.deviceId = AppLog.getDid();
        return info;
    }

    public void saveDeviceRealNameInfo(DeviceRealNameInfo info) {
        // apply writes to disk later, but a following getDeviceRealNameInfo already sees the new
        // value in memory.
        prefs().edit().putString("device", info.toJson().toString()).apply();
    }

    public AntiAddictionInfo getAntiAddictionInfo() {
        return antiAddictionInfo;
    }

    public void handleDeviceAntiAddiction(boolean validated, boolean adult) {
        // A fresh entity defaults to a DEVICE query stamped with the current time.
        queryAntiAddiction(new AntiAddictionEntity(), validated, adult);
    }

    public void handleAccountAntiAddiction() {
        User user = AccountManager.getInstance().getUser();
        AntiAddictionEntity request = new AntiAddictionEntity();
        request.queryType = AntiAddictionEntity.QueryType.ACCOUNT;
        request.openId = user.open_id;
        request.token = user.token;
        queryAntiAddiction(request, user.is_identify_validated, user.is_adult);
    }

    private void queryAntiAddiction(AntiAddictionEntity request, boolean validated, boolean adult) {
        // Clears pending notices first, so a notice scheduled for an earlier answer cannot fire
        // after a new query starts.
        stopAntiAddiction();
        this.validated = validated;
        this.adult = adult;
        new RealNameApi(GameSdkManager.getInstance().getContext()).request(handler, request);
    }

    public void stopAntiAddiction() {
        // A null token removes every pending callback and message on this handler, including a
        // scheduled notice.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A minor's notice opens when the time left or the time before the curfew runs out, whichever
     * comes first: 201/202 at the curfew, 203/204 when the time is used up.
     */
    @Override
    public void handleMsg(Message msg) {
        // Only a success (what 10) carrying an anti-addiction entity is handled. A failure (what
        // 11) keeps the old info and schedules nothing.
        if (msg.what != 10 || !(msg.obj instanceof AntiAddictionEntity)) {
            return;
        }
        final AntiAddictionEntity answer = (AntiAddictionEntity) msg.obj;
        antiAddictionInfo = answer;
        // The answer is stored before this check, so getAntiAddictionInfo reflects it even when it
        // is disabled or the user is an adult.
        if (!answer.isEnabled() || adult) {
            return;
        }
        // serverTime is in seconds and is scaled to ms. The result is 0 during curfew hours.
        long untilCurfew = PlayTimeUtils.getLimitTime(answer.serverTime * 1000);
        long left = answer.remainTime * 1000;
        // Example: with untilCurfew 3,600,000 and left 1,800,000, the play time runs out first, so
        // the type is 203 for vip and 204 otherwise, posted after 1,800,000 ms. A tie picks a
        // curfew type. During curfew untilCurfew is 0, so 201 or 202 posts with no delay.
        final int type = untilCurfew <= left ? (validated ? 201 : 202) : (answer.vip ? 203 : 204);
        // Starts from the SDK's stored context, not an activity. The runnable sits on the same
        // handler that stopAntiAddiction clears.
        handler.postDelayed(() -> MobileActivity.startAntiAddiction(GameSdkManager.getInstance().getContext(), type),
                Math.min(untilCurfew, left));
    }

    public DeviceAntiAddiction getDeviceAntiAddiction() {
        return deviceAntiAddiction;
    }

    /**
     * The device's anti-addiction notice as a dialog over the real-name page; closing it closes
     * the page.
     */
    public static class DeviceAntiAddiction {
        public void show(final Activity activity, boolean curfew, boolean vip) {
            // Indexes used: 1 for curfew, otherwise 2 for vip and 3 for the rest. The array
            // therefore needs at least four entries.
            String[] messages = activity.getResources().getStringArray(
                    ResourceHelper.getInstance().getResourceId("array", "lg_anti_addiction_msgs"));
            // Not cancelable, so back and outside taps leave the dialog up. Only its button closes
            // it, and with it the activity.
            new AlertDialog.Builder(activity)
                    .setTitle(ResourceHelper.getInstance().getResourceId("string", "lg_anti_addiction_title"))
                    .setMessage(messages[curfew ? 1 : (vip ? 2 : 3)])
                    .setCancelable(false)
                    .setPositiveButton(ResourceHelper.getInstance().getResourceId("string", "lg_anti_addiction_ok"),
                            (dialog, which) -> activity.finish())
                    .show();
        }
    }
}
