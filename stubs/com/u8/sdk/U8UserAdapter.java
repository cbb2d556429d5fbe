package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;

import java.util.Map;

/**
 * Stand-in for the U8 host's user plugin base: the calls the host makes on a channel plugin.
 */
public abstract class U8UserAdapter {
    public abstract boolean isSupportMethod(String method);

    public abstract void gameEvent(String event, Map<String, Object> values);

    public abstract void gameRewardVideoAd(Activity activity, RewardVideoAdInfo info, RewardVideoAdListener listener);

    public abstract void djChannelAccount(String scene, DJChannelAccountListener listener);

    public abstract void realNameVerify(DJRealNameVerifyListener listener);

    public abstract void djAccountLogin(DJAccountLoginListener listener);
}
