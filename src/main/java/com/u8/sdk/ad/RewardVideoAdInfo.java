/*
 * Immutable reward name and amount; MKTTSDK passes them to the ad and returns them to the
 * listener.
 */
package com.u8.sdk.ad;

public class RewardVideoAdInfo {
    private final String rewardName;
    private final int rewardAmount;

    public RewardVideoAdInfo(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
