/*
 * Click handler that asks its SmsCodeFragment to send the verification code again.
 */
package com.ss.union.login.sdk.captcha;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final SmsCodeFragment fragment;

    ResendClickListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resendCode();
    }
}
