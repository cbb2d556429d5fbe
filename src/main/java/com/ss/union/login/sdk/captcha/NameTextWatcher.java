/*
 * Checks the real-name field again after each edit, toggling its error label and the submit state.
 */
package com.ss.union.login.sdk.captcha;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {
    final RealNameAuthFragment fragment;

    NameTextWatcher(RealNameAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A name is two or more Chinese characters, with an optional middle dot.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        // Two or more of the common CJK ideographs pass; a single character, or any Latin letter,
        // fails.
        fragment.mNameInvalid = !name.matches("[\\u4e00-\\u9fa5·]{2,}");
        // An empty field counts as invalid but keeps the error hidden.
        fragment.mNameErrorTv.setVisibility(fragment.mNameInvalid && !name.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.updateSubmitState();
    }
}
