/*
 * A real-name request for an account: the base id card and name params plus open_id and token,
 * posted to the account URL.
 */
package com.ss.union.sdk.realname.entity;

import com.ss.union.gamecommon.net.NameValuePair;
import com.ss.union.login.sdk.ApiUrls;

import java.util.List;

public class AccountRealNameEntity extends RealNameEntity {
    public String openId;
    public String token;

    @Override
    public String url() {
        return ApiUrls.ACCOUNT_REAL_NAME_URL;
    }

    @Override
    public List<NameValuePair> params() {
        // Appends to the base list, so id_card and real_name come first.
        List<NameValuePair> params = super.params();
        params.add(new NameValuePair("open_id", openId));
        params.add(new NameValuePair("token", token));
        return params;
    }
}
