/*
 * Empties the SMS code fragment's error text whenever the verify-code field reports that editing
 * has started, hiding any earlier error.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.sdk.views.VerifyCodeEditText;

class EditorStartListener implements VerifyCodeEditText.OnTextEditorStartListener {
    final SmsCodeFragment fragment;

    EditorStartListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.errorText.setText("");
    }
}
