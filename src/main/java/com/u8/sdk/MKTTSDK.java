/*
 * Singleton that routes game calls to other SDKs. Events go to AppLog as JSON, reward videos go to
 * RewardVideoAd, account login and channel accounts go to MKCommplatform, and real-name checks go
 * through RealNameManager plus the MobileActivity screen. Contexts come from GameSdkManager on
 * each call. initSDK must come before gameRewardVideoAd, which reads the app id from the stored
 * params.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Context;

import com.android.mk.gamesdk.MKCommplatform;
import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.sdk.realname.RealNameManager;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;

import org.json.JSONObject;

import java.util.Map;

import adservice.RewardVideoAd;

public class MKTTSDK {
    private static final MKTTSDK INSTANCE = new MKTTSDK();

    private SDKParams params;

    public static MKTTSDK getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return GameSdkManager.getInstance().getContext();
    }

    /**
     * Until this runs, params is null, and gameRewardVideoAd would fail reading MK_TT_APP_ID.
     */
    public void initSDK(SDKParams params) {
        this.params = params;
    }

    public void gameEvent(String event, Map<String, Object> values) {
        // The map is converted to a JSONObject, so its values must be types JSONObject accepts.
        AppLog.onEventV3(event, new JSONObject(values));
    }

    /**
     * The callback reports the reward amount and name taken from info, not from the ad; only the
     * rewarded flag comes from the ad.
     */
    public void gameRewardVideoAd(Activity activity, final RewardVideoAdInfo info, final RewardVideoAdListener listener) {
        RewardVideoAd.show(activity, params.getString("MK_TT_APP_ID"), info.getRewardName(), info.getRewardAmount(),
                rewarded -> listener.onRewardVerify(rewarded, info.getRewardAmount(), info.getRewardName()));
    }

    public void djAccountLogin(final DJAccountLoginListener listener) {
        MKCommplatform.getInstance(context()).login(listener::onAccountLoginSuccess);
    }

    public void djChannelAccount(final String scene, final DJChannelAccountListener listener) {
        // The scene given here is echoed back to the listener with the account id.
        MKCommplatform.getInstance(context()).channelAccount(scene, accountId -> listener.onChannelAccount(scene, accountId));
    }

    public void realNameVerify(final DJRealNameVerifyListener listener) {
        // The callback is registered before the real-name screen starts, so the screen's outcome
        // reaches this listener.
        RealNameManager.getInstance().setRealNameAuthCallback(new LGRealNameAuthCallback() {
            @Override
            public void onSuccess(boolean validated, boolean adult) {
                listener.onVerifySuccess(validated, adult);
            }

            @Override
            public void onFail(LGException e) {
                // The failure is flattened into the exception's code and message.
                listener.onVerifyFail(e.getCode(), e.getMessage());
            }
        });
        MobileActivity.startRealName(context(), 108, null, false, null, true, 108);
    }
}
