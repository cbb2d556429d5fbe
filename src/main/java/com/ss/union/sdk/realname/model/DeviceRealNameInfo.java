/*
 * The device's real-name result in the form RealNameManager keeps in preferences. toJson and
 * fromJson use the same keys.
 */
package com.ss.union.sdk.realname.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRealNameInfo {
    public String deviceId;
    public boolean identifyValidated;
    public boolean adult;

    public JSONObject toJson() {
        try {
            // A null deviceId drops the device_id key, which fromJson then reads as an empty
            // string.
            return new JSONObject().put("device_id", deviceId).put("identify_validated", identifyValidated).put("adult", adult);
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked, so callers such as
            // saveDeviceRealNameInfo need no try.
            throw new IllegalStateException(e);
        }
    }

    public static DeviceRealNameInfo fromJson(JSONObject json) {
        DeviceRealNameInfo info = new DeviceRealNameInfo();
        // Missing keys read as an empty string and false.
        info.deviceId = json.optString("device_id");
        info.identifyValidated = json.optBoolean("identify_validated");
        info.adult = json.optBoolean("adult");
        return info;
    }
}
