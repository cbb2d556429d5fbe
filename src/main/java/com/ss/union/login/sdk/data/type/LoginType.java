/*
 * Login types, each carrying the string getValue returns; for example, LOGIN_TYPE_GUEST gives
 * "guest".
 */
package com.ss.union.login.sdk.data.type;

public enum LoginType {
    LOGIN_TYPE_CLOUD_PHONE("cloud_phone"),
    LOGIN_TYPE_GUEST("guest");

    private final String value;

    LoginType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
