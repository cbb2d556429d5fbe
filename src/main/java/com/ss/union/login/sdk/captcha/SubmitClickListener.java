/*
 * Turns a click into an empty message 3 on the RealNameAuthFragment's mCallback, leaving the
 * response to that handler.
 */
package com.ss.union.login.sdk.captcha;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RealNameAuthFragment fragment;

    SubmitClickListener(RealNameAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mCallback.sendEmptyMessage(3);
    }
}
