/*
 * Connects the U8 user adapter to MKTTSDK. The constructor initialises the MKTTSDK singleton with
 * the U8SDK parameters. Each overridden method passes its arguments unchanged to the MKTTSDK
 * method of the same name. isSupportMethod answers from a fixed list of names, so callers can
 * check a name before calling it.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.utils.Arrays;

import java.util.Map;

public class MKTTUser extends U8UserAdapter {
    /**
     * Every method overridden below appears here; an override missing from this list would be
     * reported as unsupported.
     */
    private String[] supportedMethods = { "gameEvent", "gameRewardVideoAd","djAccountLogin","djChannelAccount","realNameVerify"};
    public MKTTUser(Activity context){
        // The SDK starts when the adapter is built, so U8SDK must already hold its parameters by
        // then.
        MKTTSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }
    @Override
    public boolean isSupportMethod(String method) {
        // Looks the requested name up in supportedMethods.
        return Arrays.contain(supportedMethods, method);
    }
    @Override
    public void gameEvent(String event, Map<String, Object> values) {
        MKTTSDK.getInstance().gameEvent(event,values);
    }
    @Override
    public void gameRewardVideoAd(Activity activity, RewardVideoAdInfo rewardVideoAdInfo, RewardVideoAdListener rewardVideoAdListener) {
        MKTTSDK.getInstance().gameRewardVideoAd(activity,rewardVideoAdInfo,rewardVideoAdListener);
    }
    @Override
    public void djChannelAccount(String scene, DJChannelAccountListener djChannelAccountListener) {
        MKTTSDK.getInstance().djChannelAccount(scene, djChannelAccountListener);
    }
    @Override
    public void realNameVerify(DJRealNameVerifyListener djRealNameVerifyListener) {
        MKTTSDK.getInstance().realNameVerify(djRealNameVerifyListener);
    }
    @Override
    public void djAccountLogin(DJAccountLoginListener djAccountLoginListener){
        MKTTSDK.getInstance().djAccountLogin(djAccountLoginListener);
    }
}
