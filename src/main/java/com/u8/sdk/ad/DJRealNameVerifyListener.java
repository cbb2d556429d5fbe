package com.u8.sdk.ad;

/**
 * Real-name callback: verified with the adult flag, or failed with a code and message.
 */
public interface DJRealNameVerifyListener {
    void onVerifySuccess(boolean validated, boolean adult);

    void onVerifyFail(int code, String msg);
}
