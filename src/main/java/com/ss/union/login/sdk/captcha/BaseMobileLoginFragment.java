/*
 * Shared plumbing for mobile-number pages. onCreate reads the action, creates a WeakHandler for
 * subclasses that implement MessageHandler, then calls initData. Subclasses supply the root layout
 * that hosts the loading spinner, and they supply the code-request step. On success,
 * onLoginSuccess saves the user and either defers to the real-name check or returns the result to
 * the caller.
 */
package com.ss.union.login.sdk.captcha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bytedance.bdturing.e;
import com.ss.union.gamecommon.util.ActivityHelper;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.StringUtils;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.login.sdk.common.EventLogger;
import com.ss.union.login.sdk.data.type.LoginType;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.realname.RealNameManager;

import a.a.b.a.a.a.d;
import core.account.sdk.api.call.response.ApiResponse;
import core.account.sdk.api.mobile.MobileApi;
import core.game.sdk.lite.account.manager.AccountManager;

/**
 * Base of the pages that log in, switch or bind with a mobile number. actionType, from the
 * "action_type" argument, picks which of the three.
 */
public abstract class BaseMobileLoginFragment extends BaseFragment {
    /**
     * Number the code is sent for; subclasses set it before calling requestCode.
     */
    protected String mobile;
    protected String actionType = "action_type_login";
    protected MobileApi accountApi = MobileApi.getInstance();
    protected e bdTuring = new e();
    protected String trackInfo;
    protected WeakHandler handler;
    private ProgressBar loading;

    protected abstract ViewGroup getRootLayout();

    protected abstract void requestCode(String action, int verifyType);

    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key keeps the login default.
            actionType = getArguments().getString("action_type", actionType);
        }
        if (this instanceof ActivityHelper.MessageHandler) {
            handler = new WeakHandler((ActivityHelper.MessageHandler) this);
        }
        // Runs last, so an override already sees actionType and handler set.
        initData();
    }

    protected void onBackClick() {
        getActivity().onBackPressed();
    }

    protected void showLoading() {
        // At most one spinner exists, and it is only added once getRootLayout returns a view.
        if (loading == null && getRootLayout() != null) {
            loading = new ProgressBar(getActivity());
            getRootLayout().addView(loading);
        }
    }

    protected void hideLoading() {
        if (loading != null) {
            ((ViewGroup) loading.getParent()).removeView(loading);
            loading = null;
        }
    }

    protected void showError(int errorCode, String message) {
        // An empty or null message falls back to a text carrying the code; for example, code 1203
        // gives 出错了(1203).
        showToast(StringUtils.isEmpty(message) ? "出错了(" + errorCode + ")" : message, Toast.LENGTH_SHORT);
    }

    protected String getEventName() {
        return "send_code_" + actionType;
    }

    protected String getLogExtra(ApiResponse<?> response) {
        return response == null ? null : response.errorCode + ":" + response.errorMsg;
    }

    protected int getScene() {
        // switch maps to 2, bind to 3, and login or any other value to 1.
        if ("action_type_switch".equals(actionType)) {
            return 2;
        }
        return "action_type_bind".equals(actionType) ? 3 : 1;
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected String getErrorInfo(d<?> response) {
        return response == null ? null : response.d;
    }

    protected boolean isVerifyCodeError(int errorCode) {
        return errorCode == MobileApi.ERROR_CODE;
    }

    protected String getErrorMessage(d<?> response, int errorCode) {
        // Falls back to a text carrying the code when the response is null or its d value is
        // empty.
        return response == null || StringUtils.isEmpty(response.d) ? "验证码错误(" + errorCode + ")" : response.d;
    }

    protected void printLog(String msg) {
        Logger.debug(getPageName(), msg);
    }

    /**
     * Saves the user and hands the caller result_code, error_code 0 and the user, after the
     * real-name page when the user still needs it.
     */
    protected void onLoginSuccess(User user, String resultCode) {
        Activity activity = getActivity();
        // Saved before either path, so the user is stored even when the real-name check takes
        // over.
        AccountManager.getInstance().saveUser(user, true);
        Intent intent = new Intent();
        intent.putExtra("result_code", resultCode);
        intent.putExtra("error_code", 0);
        intent.putExtra("user", user);
        Bundle realNameBundle = new Bundle();
        realNameBundle.putString("result_code", resultCode);
        realNameBundle.putInt("error_code", 0);
        realNameBundle.putString("error_msg", "成功");
        // checkRealName gets the same result fields as a Bundle; when it returns true, this method
        // sets no result and leaves the activity open.
        if (!RealNameManager.getInstance().checkRealName(activity, user, realNameBundle, true)) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    protected void logBindEvent(String event, int errorCode, LoginType loginType, long step) {
        EventLogger.onEvent("Light_GAME", event, loginType.getValue(), errorCode, step);
    }
}
