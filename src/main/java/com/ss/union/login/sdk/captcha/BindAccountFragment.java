/*
 * A SwitchAccountFragment whose page text is the bind-account string formatted with the current
 * account's open ID.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.gamecommon.util.ResourceHelper;

import core.game.sdk.lite.account.manager.AccountManager;

public class BindAccountFragment extends SwitchAccountFragment {
    @Override
    protected CharSequence getPageText() {
        return getString(ResourceHelper.getInstance().getResourceId("string", "lg_bind_account_current"),
                AccountManager.getInstance().getOpenId());
    }
}
