/*
 * Click handler that empties the name field of its RealNameAuthFragment; any watchers on that
 * field still fire on the change.
 */
package com.ss.union.login.sdk.captcha;

import android.view.View;

class NameDeleteClickListener implements View.OnClickListener {
    final RealNameAuthFragment fragment;

    NameDeleteClickListener(RealNameAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mNameEditText.setText("");
    }
}
