package com.ss.union.login.sdk.captcha;

import android.view.View;

class CardFocusChangeListener implements View.OnFocusChangeListener {
    final RealNameAuthFragment fragment;

    CardFocusChangeListener(RealNameAuthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Leaving the card field with an invalid number shows the error under it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String card = fragment.mCardEditText.getRealText();
        if (!hasFocus && !card.isEmpty() && !RealNameAuthFragment.isIdCardValid(card)) {
            fragment.updateCardError(1, RealNameAuthFragment.getErrorMessage(40002));
        }
    }
}
