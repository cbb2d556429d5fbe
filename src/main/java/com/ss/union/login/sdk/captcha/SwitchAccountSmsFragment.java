package com.ss.union.login.sdk.captcha;

/**
 * The mobile number page of switch account.
 */
public class SwitchAccountSmsFragment extends SmsLoginFragment {
    public SwitchAccountSmsFragment() {
        actionType = "action_type_switch";
    }
}
