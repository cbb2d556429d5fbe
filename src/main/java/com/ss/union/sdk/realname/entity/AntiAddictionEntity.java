/*
 * An AntiAddictionInfo that is also a RealNameApi request. The answer fills this same object,
 * which RealNameManager then keeps as its info.
 */
package com.ss.union.sdk.realname.entity;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.net.NameValuePair;
import com.ss.union.login.sdk.ApiUrls;
import com.ss.union.sdk.realname.api.RealNameApi;
import com.ss.union.sdk.realname.model.AntiAddictionInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An anti-addiction query by account or by device. serverTime, in seconds, is the time of the
 * request until the server's answer replaces it.
 */
public class AntiAddictionEntity extends AntiAddictionInfo implements RealNameApi.Request {
    public enum QueryType {
        ACCOUNT, DEVICE
    }

    public String token;
    public String openId;
    /**
     * DEVICE by default. handleAccountAntiAddiction switches it to ACCOUNT and sets openId and
     * token.
     */
    public QueryType queryType = QueryType.DEVICE;
    public long serverTime = System.currentTimeMillis() / 1000;

    @Override
    public String url() {
        return ApiUrls.ANTI_ADDICTION_URL;
    }

    @Override
    public List<NameValuePair> params() {
        List<NameValuePair> params = new ArrayList<>();
        // name() sends ACCOUNT or DEVICE exactly as written in the enum.
        params.add(new NameValuePair("type", queryType.name()));
        params.add(new NameValuePair("open_id", openId));
        params.add(new NameValuePair("token", token));
        params.add(new NameValuePair("device_id", AppLog.getDid()));
        return params;
    }

    @Override
    public void fill(JSONObject data) {
        enabled = data.optBoolean("enabled");
        // Without server_time the local request time stays, so the curfew check then uses device
        // time.
        serverTime = data.optLong("server_time", serverTime);
        // A missing remain_time becomes 0, so a minor's notice is posted with no delay.
        remainTime = data.optLong("remain_time");
        vip = data.optBoolean("vip");
    }
}
