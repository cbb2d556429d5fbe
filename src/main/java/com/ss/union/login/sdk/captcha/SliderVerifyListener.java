/*
 * Receives the result of a slider check that SmsCodeRequestCallback starts when a code request
 * needs extra verification. The one-argument a logs a slide fail event with its code. The
 * three-argument a logs a success event with code 0 and repeats the code request through the
 * owner's fragment. Both log attemptCount.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.login.sdk.common.EventLogger;

import core.account.sdk.api.call.response.ApiResponse;
import core.account.sdk.api.mobile.model.SendCodeResult;

class SliderVerifyListener implements com.bytedance.bdturing.f {

    final SmsCodeRequestCallback owner;
    final int attemptCount;
    /**
     * Kept so a passed check can reuse data.verifyType. data must be non-null by the time the
     * three-argument a runs.
     */
    final ApiResponse<SendCodeResult> response;

    SliderVerifyListener(SmsCodeRequestCallback owner, int attemptCount, ApiResponse<SendCodeResult> response) {
        this.owner = owner;
        this.attemptCount = attemptCount;
        this.response = response;
    }

    @Override
    public void a(int code) {
        EventLogger.onEvent("Light_GAME", "slide_verification_code_result", "slide_verification_code_fail", code, attemptCount);
        owner.fragment.printLog("showSliderVerification() dialogOnError error:" + code);
    }

    @Override
    public void a(int code, String msg, String captcha) {
        owner.fragment.printLog("showSliderVerification() dialogOnResult suc:" + code + ",mobile:" + captcha);
        EventLogger.onEvent("Light_GAME", "slide_verification_code_result", "slide_verification_code_success", 0, attemptCount);
        // The slider check passed, so the sms code is requested again
        owner.fragment.requestCode(null, response.data.verifyType);
    }
}
