/*
 * Base for real-name requests: subclasses add a URL and extra params. The answer sets
 * identifyValidated and adult, and RealNameApi sets errorCode and errorMessage on failure.
 */
package com.ss.union.sdk.realname.entity;

import com.ss.union.gamecommon.net.NameValuePair;
import com.ss.union.sdk.realname.api.RealNameApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class RealNameEntity implements RealNameApi.Request {
    public String idCard;
    public String realName;
    public boolean identifyValidated;
    public boolean adult;
    public int errorCode;
    public String errorMessage;

    @Override
    public List<NameValuePair> params() {
        // Builds a new list on each call, so subclasses can append to it.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id_card", idCard));
        params.add(new NameValuePair("real_name", realName));
        return params;
    }

    @Override
    public void fill(JSONObject data) {
        // Missing keys read as false.
        identifyValidated = data.optBoolean("identify_validated");
        adult = data.optBoolean("adult");
    }
}
