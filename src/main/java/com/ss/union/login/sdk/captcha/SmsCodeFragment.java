/*
 * Shows the page where the user types a 4-digit numeric sms code sent to a mobile number taken
 * from the fragment arguments, then finishes a login, account switch or visitor bind according to
 * actionType. onCreate reads the arguments, onCreateView finds the views, and onActivityCreated
 * styles the code field, wires its listeners and builds the resend countdown from the saved retry
 * and time values. Code sending and checking go through accountApi, with callbacks that hold this
 * fragment and call back into it. handleMsg takes message 10 as a JSON response string and message
 * 11 as a NetError, and finishes the chosen action or shows the error.
 */
package com.ss.union.login.sdk.captcha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.gamecommon.net.HttpClient;
import com.ss.union.gamecommon.net.NameValuePair;
import com.ss.union.gamecommon.net.NetError;
import com.ss.union.gamecommon.util.ActivityHelper;
import com.ss.union.gamecommon.util.ColorUtils;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.gamecommon.util.StringUtils;
import com.ss.union.login.sdk.ApiUrls;
import com.ss.union.login.sdk.common.EventLogger;
import com.ss.union.login.sdk.common.ResendTimer;
import com.ss.union.login.sdk.data.type.LoginType;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.realname.RealNameManager;
import com.ss.union.sdk.views.LGFormattedEditText;
import com.ss.union.sdk.views.VerifyCodeEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import core.game.sdk.lite.account.manager.AccountManager;
import core.game.sdk.lite.monitor.SdkLog;

public class SmsCodeFragment extends BaseMobileLoginFragment implements ActivityHelper.MessageHandler {

    private LGFormattedEditText phoneEdit;
    TextView resendButton;
    TextView errorText;
    VerifyCodeEditText codeEdit;
    private LinearLayout container;

    /**
     * Built in onActivityCreated. It must exist before any code request succeeds, because
     * SmsCodeRequestCallback.onSuccess calls start on it without a null check.
     */
    ResendTimer countdown;

    /**
     * Scene value attached to the page's events. It starts at 1 and is replaced by getScene() in
     * onCreate.
     */
    int scene = 1;

    /**
     * retryTime defaults to -1 and currentTime to 0 when the arguments lack them. Both are only
     * used to build the ResendTimer.
     */
    private int retryTime;
    private long currentTime;

    /**
     * Only the bind action adds open_id, token and type=BIND. Any other action type posts an empty
     * parameter list to the same URL. An exception is only printed and nothing is shown to the
     * user.
     */
    final void requestBindAccount() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            if ("action_type_bind".equals(actionType)) {
                params.add(new NameValuePair("open_id", AccountManager.getInstance().getOpenId()));
                params.add(new NameValuePair("token", AccountManager.getInstance().getToken()));
                params.add(new NameValuePair("type", "BIND"));
            }
            HttpClient.getInstance().post(ApiUrls.MOBILE_LOGIN_URL, params, new MessageCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends to the stored mobile with sendSmsCode's fixed verify type, then clears any partly
     * typed digits so the new code starts from an empty field.
     */
    final void resendCode() {
        sendSmsCode(mobile);
        if (codeEdit != null) {
            codeEdit.clearText();
        }
        SdkLog.onCodeResend();
    }

    @Override
    protected ViewGroup getRootLayout() {
        // Null until onCreateView has found the ll_sms_code layout.
        return container;
    }

    /**
     * Arguments are read in onCreate, so nothing is loaded here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Logged after the base back handling, tagged with the current scene.
        EventLogger.onEvent("Light_GAME", "click_button", "verification_code_back_button", 0, scene);
    }

    @Override
    public boolean onBackPressed() {
        Log.e("LGSmsCodeFragment", "onBackPressed: 验证码");
        return false;
    }

    /**
     * The code always goes to the stored mobile.
     */
    @Override
    protected void requestCode(String action, int verifyType) {
        // Each call builds a new SmsCodeRequestCallback. When a slider check passes,
        // SliderVerifyListener calls this method again with the response's verifyType and a null
        // action.
        accountApi.sendCode(mobile, action, verifyType, new SmsCodeRequestCallback(this));
        SdkLog.onCodeRequest();
    }

    @Override
    public void handleMsg(Message msg) {
        User user;
        // With no attached activity the message is dropped before hideLoading, because both
        // handled cases need the activity.
        if (getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        hideLoading();
        // Only what values 10 and 11 are handled. Any other value only hides the loading.
        switch (msg.what) {
            case 10:
                String res = (String) msg.obj;
                // An empty body, or one that is not valid JSON, leaves user null. That null is
                // still passed to the success handlers below.
                user = null;
                if (!TextUtils.isEmpty(res)) {
                    try {
                        JSONObject jres = new JSONObject(res);
                        JSONObject data = jres.optJSONObject("data");
                        user = User.parseUser(data);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                // Each action type logs its own success event. An action type outside these three
                // does nothing more after the loading is hidden.
                if ("action_type_switch".equals(actionType)) {
                    EventLogger.onEvent("Light_GAME", "switch_success", LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue());
                    onLoginSuccess(user, "switch_account");
                } else if ("action_type_login".equals(actionType)) {
                    EventLogger.onEvent("Light_GAME", "login_success", LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual");
                    onLoginSuccess(user, "login");
                } else if ("action_type_bind".equals(actionType)) {
                    EventLogger.onEvent("Light_GAME", "bind_success", LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), 0, 0L);
                    finishVisitorBind(activity, user);
                }
                break;
            case 11:
                // msg.obj must be a non-null NetError, since its code and message are read on
                // every path below.
                NetError error = (NetError) msg.obj;
                // A failed bind ends the activity with RESULT_OK and the error in
                // extras. It is not shown on this page.
                if ("action_type_bind".equals(actionType)) {
                    logBindEvent("bind_fail", error.getCode(), LoginType.LOGIN_TYPE_CLOUD_PHONE, 6L);
                    Intent intent = new Intent();
                    intent.putExtra("error_code", error.getCode());
                    intent.putExtra("error_msg", error.getMessage());
                    intent.putExtra("result_code", "visitor_bind");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // Switch and login failures log a fail event with the error code. Any other
                    // non-bind action logs nothing but still shows the error on the page.
                    if ("action_type_switch".equals(actionType)) {
                        EventLogger.onEvent("Light_GAME", "switch_fail", LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), error.getCode(), 6L);
                    } else if ("action_type_login".equals(actionType)) {
                        EventLogger.onEvent("Light_GAME", "login_fail", LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual", error.getCode(), 6L);
                    }

                    showError(error.getCode(), error.getMessage());
                    SdkLog.log("LightGameLog", "handleMsg() login fail, error:" + error.getCode() + ",msg:" + error.getMessage());
                }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mobile was read in onCreate. When it is empty the phone field keeps its inflated text.
        if (!StringUtils.isEmpty(mobile)) {
            this.phoneEdit.setText(mobile);
        }

        codeEdit.initStyle(new VerifyCodeEditText.VerifyCodeEditTextParams()
                .setShowCursor(true)
                .setFlickerCursor(true)
                .setCursorColor(ColorUtils.getColor(getActivity(), ResourceHelper.getInstance().getResourceId("color", "blue_line")))
                .setTextSize(30)
                .setTextColor(ColorUtils.getColor(getActivity(), ResourceHelper.getInstance().getResourceId("color", "black_transparent_0")))
                .setUnSelectedLineColor(ColorUtils.getColor(getActivity(), ResourceHelper.getInstance().getResourceId("color", "gravy_light")))
                .setSelectedLineColor(ColorUtils.getColor(getActivity(), ResourceHelper.getInstance().getResourceId("color", "blue_line")))
                .setSplitWidth(16)
                .setCodeLength(4)
                .setBgColor(0)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setErrorColor(ColorUtils.getColor(getActivity(), ResourceHelper.getInstance().getResourceId("color", "tips_red"))));
        codeEdit.setOnTextFinishListener(new VerifyCodeFinishListener(this));
        codeEdit.setOnTextEditorStartListener(new EditorStartListener(this));
        codeEdit.requestInputFocus();
        resendButton.setOnClickListener(new ResendClickListener(this));

        // Built last, from the start time and retry time given in the arguments. onResume runs
        // after onActivityCreated, so it finds the countdown ready.
        countdown = new ResendTimer(currentTime, retryTime, new ResendCountdownListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkLog.onSmsPageShow();
        Bundle argBundle = getArguments();
        // With no arguments, mobile, retryTime, currentTime and actionType are not set here.
        if (argBundle != null) {
            mobile = argBundle.getString("mobile", "");
            retryTime = argBundle.getInt("retry_time", -1);
            currentTime = argBundle.getLong("current_time", 0);
            actionType = argBundle.getString("action_type", "action_type_login");
        }

        // Set before the show event below, because that event is tagged with the scene.
        scene = getScene();

        EventLogger.onEvent("Light_GAME", "verification_code", "show_sms_verification_code_window", 0, scene);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are looked up by resource name through ResourceHelper.
        View root = inflater.inflate(ResourceHelper.getInstance().getResourceId("layout", "lg_fragment_sms_captcha"), container, false);

        phoneEdit = root.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_send_code_phone"));
        resendButton = root.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_sms_code_resend_btn"));
        errorText = root.findViewById(ResourceHelper.getInstance().getResourceId("id", "sms_code_error_tv"));
        codeEdit = root.findViewById(ResourceHelper.getInstance().getResourceId("id", "sms_code_et"));
        this.container = root.findViewById(ResourceHelper.getInstance().getResourceId("id", "ll_sms_code"));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens before onActivityCreated has built the
        // countdown.
        if (countdown != null) {
            countdown.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countdown != null) {
            countdown.resume();
        }
    }

    final void verifySmsCode(String code) {
        // Loading is shown before the login request starts. The request is made with the stored
        // mobile, the typed code and a null third argument.
        showLoading();
        accountApi.loginWithCode(mobile, code, null, new SmsTicketCallback(this));
        SdkLog.onCodeVerify();
    }

    void sendSmsCode(String mobile) {
        // Uses the mobile parameter, not the field. It does nothing when accountApi is null, while
        // requestCode calls accountApi without that check.
        if (accountApi != null) {
            accountApi.sendCode(mobile, null, 24, new SmsCodeRequestCallback(this));
        }
    }

    /**
     * user may be null when the bind response did not parse. It is still saved and put in the
     * result extras.
     */
    private void finishVisitorBind(Activity activity, User user) {
        Intent intent = new Intent();
        intent.putExtra("error_code", 0);
        intent.putExtra("error_msg", "成功");
        intent.putExtra("result_code", "visitor_bind");
        intent.putExtra("success", true);
        intent.putExtra("user", user);
        // The user is saved as current before the real-name check, so it is stored whether or not
        // that check then takes over.
        AccountManager.getInstance().saveUser(user, true);

        Bundle realNameBundle = new Bundle();
        realNameBundle.putString("result_code", "visitor_bind");
        realNameBundle.putInt("error_code", 0);
        realNameBundle.putString("error_msg", "成功");
        // The real-name check finishes the activity itself when it shows
        boolean showed = RealNameManager.getInstance().checkRealName(activity, user, realNameBundle, true);
        // Only when no real-name page showed does this method return RESULT_OK with the success
        // extras and finish the activity itself.
        if (!showed) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
