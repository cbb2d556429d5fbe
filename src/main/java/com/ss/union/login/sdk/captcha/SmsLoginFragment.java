/*
 * Phone entry page. The get-code button stores the typed number in mobile and calls requestCode,
 * which sends the code through MobileApi. On success it opens SmsCodeFragment with the number and
 * timing data. Errors and retries stay on this page.
 */
package com.ss.union.login.sdk.captcha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdturing.f;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.navigation.FragmentBuilder;
import com.ss.union.sdk.views.LGFormattedEditText;

import core.account.sdk.api.call.response.ApiResponse;
import core.account.sdk.api.mobile.callback.base.SmsCodeCallback;
import core.account.sdk.api.mobile.model.SendCodeResult;

/**
 * The mobile number page (quick login, flow 14). "Get code" sends a code and opens SmsCodeFragment
 * for it; errors show under the number.
 */
public class SmsLoginFragment extends BaseMobileLoginFragment {
    private ViewGroup root;
    private LGFormattedEditText phoneEdit;
    private TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceHelper res = ResourceHelper.getInstance();
        // The title string is chosen by name from actionType; for example, login looks up
        // lg_title_action_type_login, so each action needs its own string.
        root = (ViewGroup) inflater.inflate(res.getResourceId("layout", "lg_fragment_sms_login"), container, false);
        ((TextView) root.findViewById(res.getResourceId("id", "lg_sms_login_title"))).setText(res.getResourceId("string", "lg_title_" + actionType));
        phoneEdit = root.findViewById(res.getResourceId("id", "lg_mobile_et"));
        errorText = root.findViewById(res.getResourceId("id", "lg_mobile_error_tv"));
        root.findViewById(res.getResourceId("id", "lg_get_code_btn")).setOnClickListener(v -> {
            // getRealText is read on each press, so the latest number is the one sent.
            mobile = phoneEdit.getRealText();
            requestCode(null, 24);
        });
        return root;
    }

    @Override
    protected ViewGroup getRootLayout() {
        return root;
    }

    @Override
    protected void requestCode(final String action, final int verifyType) {
        // Cleared before every send, including re-sends from onNeedVerify.
        errorText.setText("");
        accountApi.sendCode(mobile, action, verifyType, new SmsCodeCallback() {
            @Override
            public void onSuccess(ApiResponse<SendCodeResult> response) {
                Bundle args = new Bundle();
                args.putString("mobile", mobile);
                // retry_time from the response and the send time in milliseconds travel together
                // to the code page.
                args.putInt("retry_time", response.data.retryTime);
                args.putLong("current_time", System.currentTimeMillis());
                args.putString("action_type", actionType);
                ((MobileActivity) getActivity()).showFragment(FragmentBuilder.create(SmsCodeFragment.class).putArguments(args).build());
            }

            @Override
            public void onError(ApiResponse<SendCodeResult> response, int errorCode) {
                // Goes to this class's override, which writes into errorText instead of showing a
                // toast.
                showError(errorCode, response.errorMsg);
            }

            @Override
            public void onNeedVerify(ApiResponse<SendCodeResult> response) {
                // Hands the activity and 2 to bdTuring; the three-argument a callback re-sends
                // with the same action and verifyType, while the one-argument one only logs the
                // code.
                bdTuring.a(getActivity(), 2, new f() {
                    @Override
                    public void a(int code) {
                        printLog("slider not passed: " + code);
                    }

                    @Override
                    public void a(int code, String msg, String captcha) {
                        requestCode(action, verifyType);
                    }
                });
            }
        });
    }

    @Override
    protected void showError(int errorCode, String message) {
        // Unlike the base version there is no code fallback, so an empty message just clears the
        // error line.
        errorText.setText(message);
    }
}
