package com.ss.union.login.sdk.captcha;

import android.text.Editable;
import android.text.TextWatcher;

class CardTextWatcher implements TextWatcher {
    final RealNameAuthFragment fragment;

    CardTextWatcher(RealNameAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A valid number clears the error. An invalid one of full length shows it; a shorter one is
     * only kept from submitting.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String card = fragment.mCardEditText.getRealText();
        if (RealNameAuthFragment.isIdCardValid(card)) {
            fragment.updateCardError(2, null);
        } else if (card.length() >= 18) {
            fragment.updateCardError(1, RealNameAuthFragment.getErrorMessage(40002));
        } else {
            fragment.mCardInvalid = true;
        }
        fragment.updateSubmitState();
    }
}
