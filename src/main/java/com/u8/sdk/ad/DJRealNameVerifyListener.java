/*
 * Callback for a real-name check's flags or its error code and message.
 */
package com.u8.sdk.ad;

public interface DJRealNameVerifyListener {
    void onVerifySuccess(boolean validated, boolean adult);

    void onVerifyFail(int code, String msg);
}
