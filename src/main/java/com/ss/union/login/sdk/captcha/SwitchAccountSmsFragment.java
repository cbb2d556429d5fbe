/*
 * An SmsLoginFragment whose actionType is fixed to action_type_switch when it is constructed.
 */
package com.ss.union.login.sdk.captcha;

public class SwitchAccountSmsFragment extends SmsLoginFragment {
    public SwitchAccountSmsFragment() {
        actionType = "action_type_switch";
    }
}
