/*
 * A real-name request for the device: the base id card and name params plus the AppLog device id,
 * posted to the device URL.
 */
package com.ss.union.sdk.realname.entity;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.net.NameValuePair;
import com.ss.union.login.sdk.ApiUrls;

import java.util.List;

public class DeviceRealNameEntity extends RealNameEntity {
    @Override
    public String url() {
        return ApiUrls.DEVICE_REAL_NAME_URL;
    }

    @Override
    public List<NameValuePair> params() {
        List<NameValuePair> params = super.params();
        params.add(new NameValuePair("device_id", AppLog.getDid()));
        return params;
    }
}
