package com.ss.union.login.sdk.captcha;

/**
 * The mobile number page that binds the visitor account (flow 12).
 */
public class VisitorBindFragment extends SmsLoginFragment {
    public VisitorBindFragment() {
        actionType = "action_type_bind";
    }
}
