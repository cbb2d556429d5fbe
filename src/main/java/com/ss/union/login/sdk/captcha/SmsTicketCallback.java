/*
 * Handles the result of an SMS code request for SmsCodeFragment. h moves the fragment on to
 * requestBindAccount. a hides loading and logs an event when trackInfo is set. If the fragment
 * classes errCode as a verify-code error, a then clears and marks the code field and shows an
 * error message; any other failure goes to showError. Every failure passed to a is also written to
 * the fragment's log.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.login.sdk.common.EventLogger;

class SmsTicketCallback extends a.a.b.a.g.b.a.a_2 {
    final SmsCodeFragment fragment;

    SmsTicketCallback(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void h(a.a.b.a.a.a.d<a.a.b.a.g.a.d> resultEntity) {
        this.fragment.requestBindAccount();
    }

    @Override
    public void a(a.a.b.a.a.a.d<a.a.b.a.g.a.d> resultEntity, int errCode) {
        this.fragment.hideLoading();
        if (this.fragment.trackInfo != null) {
            EventLogger.onEvent("Light_GAME", this.fragment.getPageName(),
                    "APP_CLOUD_MOBILE", "manual",
                    errCode, 4L, this.fragment.getErrorInfo(resultEntity));
        }
        if (this.fragment.isVerifyCodeError(errCode)) {
            if (this.fragment.codeEdit != null) {
                this.fragment.codeEdit.clearText();
                this.fragment.codeEdit.setError();
            }

            if (this.fragment.errorText != null) {
                this.fragment.errorText.setText(this.fragment.getErrorMessage(resultEntity, errCode));
            }
        } else {
            this.fragment.showError(errCode, resultEntity.d);
        }
        this.fragment.printLog("sms login, get ticket fail, errorCode:" + errCode + ",msg:" + resultEntity.d);
    }
}
