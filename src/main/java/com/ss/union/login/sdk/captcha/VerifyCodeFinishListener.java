/*
 * When the code field reports its input finished, passes the code to the fragment's verifySmsCode
 * and then hides the keyboard from that field.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.sdk.views.KeyboardUtils;
import com.ss.union.sdk.views.VerifyCodeEditText;

class VerifyCodeFinishListener implements VerifyCodeEditText.OnTextFinishListener {
    final SmsCodeFragment fragment;

    VerifyCodeFinishListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(String code) {
        this.fragment.verifySmsCode(code);
        KeyboardUtils.hideKeyboard(this.fragment.getActivity(), this.fragment.codeEdit);
    }
}
