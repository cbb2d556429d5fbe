package com.u8.sdk.ad;

/**
 * Channel account callback; reports the channel account id for the scene asked.
 */
public interface DJChannelAccountListener {
    void onChannelAccount(String scene, String accountId);
}
