/*
 * Builds each endpoint URL by appending a path to one base address.
 */
package com.ss.union.login.sdk;

public class ApiUrls {
    /**
     * Read once at class load from the lg.api.base system property, so the property must be set
     * before ApiUrls is first touched.
     */
    public static final String BASE = System.getProperty("lg.api.base", "http://127.0.0.1:8080");
    public static final String MOBILE_LOGIN_URL = BASE + "/user/mobile/login";
    public static final String DEVICE_REAL_NAME_URL = BASE + "/realname/device";
    public static final String ACCOUNT_REAL_NAME_URL = BASE + "/realname/account";
    public static final String ANTI_ADDICTION_URL = BASE + "/anti_addiction/query";
}
