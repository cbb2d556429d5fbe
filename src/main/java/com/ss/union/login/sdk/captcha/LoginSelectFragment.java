/*
 * Entry login page. initData asks AccountManager for a session through SessionCallback, and a
 * -1001 message arriving on the handler completes login with the saved user. The page's button
 * goes to SmsLoginFragment with the same action type.
 */
package com.ss.union.login.sdk.captcha;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.gamecommon.util.ActivityHelper;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.navigation.FragmentBuilder;

import core.game.sdk.lite.account.manager.AccountManager;

/**
 * Login (flow 10). A saved account with a session logs in at once; otherwise the phone-login
 * button opens SmsLoginFragment.
 */
public class LoginSelectFragment extends BaseMobileLoginFragment implements ActivityHelper.MessageHandler {
    boolean sessionReady;
    private ViewGroup root;

    @Override
    protected void initData() {
        AccountManager.getInstance().getSession(new SessionCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built by SwitchAccountFragment's shared page inflater with this page's title and button;
        // a click calls requestCode(null, 24).
        root = (ViewGroup) SwitchAccountFragment.inflatePage(inflater, container,
                getString(ResourceHelper.getInstance().getResourceId("string", "lg_login_select_title")),
                "lg_phone_login", v -> requestCode(null, 24));
        return root;
    }

    @Override
    protected ViewGroup getRootLayout() {
        return root;
    }

    /**
     * Ignores both arguments and only opens SmsLoginFragment, which sends the code itself; the
     * host must be a MobileActivity.
     */
    @Override
    protected void requestCode(String action, int verifyType) {
        ((MobileActivity) getActivity()).showFragment(FragmentBuilder.create(SmsLoginFragment.class)
                .putString("action_type", actionType).build());
    }

    @Override
    public void handleMsg(Message msg) {
        // The activity check stops a late message from finishing a detached page.
        if (msg.what == -1001 && getActivity() != null) {
            onLoginSuccess(AccountManager.getInstance().getUser(), "login");
        }
    }
}
