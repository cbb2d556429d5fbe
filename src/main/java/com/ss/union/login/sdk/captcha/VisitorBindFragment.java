/*
 * An SmsLoginFragment whose actionType is fixed to action_type_bind when it is constructed.
 */
package com.ss.union.login.sdk.captcha;

public class VisitorBindFragment extends SmsLoginFragment {
    public VisitorBindFragment() {
        actionType = "action_type_bind";
    }
}
