/*
 * Callback whose single method receives the logged-in account id.
 */
package com.u8.sdk.ad;

public interface DJAccountLoginListener {
    void onAccountLoginSuccess(String id);

}
