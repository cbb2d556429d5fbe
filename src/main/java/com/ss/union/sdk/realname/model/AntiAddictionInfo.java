package com.ss.union.sdk.realname.model;

/**
 * Anti-addiction state from the server: whether it applies, the play time left in seconds and
 * the VIP flag.
 */
public class AntiAddictionInfo {
    public boolean enabled;
    public long remainTime;
    public boolean vip;

    public boolean isEnabled() {
        return enabled;
    }
}
