/*
 * Drives the resend button of SmsCodeFragment from ResendTimer ticks. While time remains, the
 * button shows the formatted countdown string, stays disabled and uses the grey color. Once the
 * remaining time reaches zero or less, it shows the resend text in blue, loses its background and
 * becomes clickable again. Colors and the countdown string are looked up by resource name.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.gamecommon.util.ColorUtils;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.common.ResendTimer;

class ResendCountdownListener implements ResendTimer.Listener {
    final SmsCodeFragment fragment;

    ResendCountdownListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountdownTick(long remaining) {
        if (remaining > 0) {
            fragment.resendButton.setText(fragment.getString(
                    ResourceHelper.getInstance().getResourceId("string", "lg_resend_info_time"),
                    new Object[] {remaining}));
            fragment.resendButton.setEnabled(false);
            fragment.resendButton.setTextColor(ColorUtils.getColor(fragment.getActivity(),
                    ResourceHelper.getInstance().getResourceId("color", "gray_transparent")));
        } else {
            fragment.resendButton.setText("重新发送");
            fragment.resendButton.setTextColor(
                    ColorUtils.getColor(fragment.getActivity(),
                    ResourceHelper.getInstance().getResourceId("color", "blue_text")));
            fragment.resendButton.setBackground(null);
            fragment.resendButton.setEnabled(true);
        }

    }
}
