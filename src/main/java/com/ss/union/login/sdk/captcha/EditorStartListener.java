package com.ss.union.login.sdk.captcha;

import com.ss.union.sdk.views.VerifyCodeEditText;

class EditorStartListener implements VerifyCodeEditText.OnTextEditorStartListener {
    final SmsCodeFragment fragment;

    EditorStartListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new code clears the message of the last wrong one.
     */
    @Override
    public void onStart() {
        fragment.errorText.setText("");
    }
}
