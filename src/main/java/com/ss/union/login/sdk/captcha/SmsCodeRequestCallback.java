/*
 * Handles the three outcomes of an sms code request started by SmsCodeFragment. A request that
 * needs extra verification logs code 1105 and hands a SliderVerifyListener to the fragment's
 * bdTuring. Success starts the resend countdown with the server's retry time. An error logs its
 * code and shows the server's message on the page.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.login.sdk.common.EventLogger;

import core.account.sdk.api.call.response.ApiResponse;
import core.account.sdk.api.mobile.callback.base.SmsCodeCallback;
import core.account.sdk.api.mobile.model.SendCodeResult;

class SmsCodeRequestCallback extends SmsCodeCallback {

    final SmsCodeFragment fragment;

    SmsCodeRequestCallback(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNeedVerify(ApiResponse<SendCodeResult> response) {
        EventLogger.onEvent("Light_GAME", fragment.getEventName(), "APP_CLOUD_MOBILE", "manual", 1105, 3L, fragment.getLogExtra(response));
        // Without a bdTuring instance no slider is shown and no further code request follows. The
        // scene value is logged by the slider listener as its attempt count.
        if (fragment.bdTuring != null) {
            fragment.bdTuring.a(fragment.getActivity(), 2, new SliderVerifyListener(this, fragment.getScene(), response));
        }
    }

    @Override
    public void onSuccess(ApiResponse<SendCodeResult> response) {
        // The countdown starts from the current clock time with data.retryTime, so both the
        // countdown and response.data must be non-null here.
        fragment.countdown.start(System.currentTimeMillis(), response.data.retryTime);
        EventLogger.onEvent("Light_GAME", "send_message", "success", "sms_code_page", 0, fragment.scene);
    }

    @Override
    public void onError(ApiResponse<SendCodeResult> response, int errorCode) {
        EventLogger.onEvent("Light_GAME", fragment.getEventName(), "APP_CLOUD_MOBILE", "manual", errorCode, 3L, fragment.getLogExtra(response));
        // An error response without data is only logged. Nothing is shown on the page.
        if (response != null && response.data != null) {
            SendCodeResult result = response.data;
            fragment.showError(result.errorCode, result.errorMessage);
        }
    }
}
