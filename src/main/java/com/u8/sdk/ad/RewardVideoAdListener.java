package com.u8.sdk.ad;

/**
 * Rewarded video callback; tells whether the reward was earned.
 */
public interface RewardVideoAdListener {
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
}
