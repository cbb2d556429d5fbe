/*
 * Click handler that empties the ID-card field of its RealNameAuthFragment; any watchers on that
 * field still fire on the change.
 */
package com.ss.union.login.sdk.captcha;

import android.view.View;

class CardDeleteClickListener implements View.OnClickListener {
    final RealNameAuthFragment fragment;

    CardDeleteClickListener(RealNameAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mCardEditText.setText("");
    }
}
