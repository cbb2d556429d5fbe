/*
 * Callback telling whether a reward was verified, with its amount and name.
 */
package com.u8.sdk.ad;

public interface RewardVideoAdListener {
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
}
