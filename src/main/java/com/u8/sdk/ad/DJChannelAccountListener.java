/*
 * Callback receiving an account id together with its requesting scene.
 */
package com.u8.sdk.ad;

public interface DJChannelAccountListener {
    void onChannelAccount(String scene, String accountId);
}
