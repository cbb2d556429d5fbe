/*
 * Once a non-empty session string arrives, sets the host fragment's sessionReady flag and then
 * posts message -1001 to its handler. An empty session leaves the host unchanged.
 */
package com.ss.union.login.sdk.captcha;

import com.ss.union.gamecommon.util.StringUtils;

import core.game.sdk.lite.account.manager.AccountManager;

class SessionCallback implements AccountManager.SessionListener {

    final LoginSelectFragment host;

    SessionCallback(LoginSelectFragment host) {
        this.host = host;
    }

    @Override
    public void onSession(String session) {
        if (!StringUtils.isEmpty(session)) {
            host.sessionReady = true;
            host.handler.sendEmptyMessage(-1001);
        }
    }
}
