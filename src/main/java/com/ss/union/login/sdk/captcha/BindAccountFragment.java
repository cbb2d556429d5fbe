package com.ss.union.login.sdk.captcha;

import com.ss.union.gamecommon.util.ResourceHelper;

import core.game.sdk.lite.account.manager.AccountManager;

/**
 * Switch account (flow 11) while an account is logged in: shows that account.
 */
public class BindAccountFragment extends SwitchAccountFragment {
    @Override
    protected CharSequence getPageText() {
        return getString(ResourceHelper.getInstance().getResourceId("string", "lg_bind_account_current"),
                AccountManager.getInstance().getOpenId());
    }
}
