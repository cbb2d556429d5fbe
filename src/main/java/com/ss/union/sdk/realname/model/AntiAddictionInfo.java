/*
 * The answer fields RealNameManager reads: whether the rule applies, the remaining play time in
 * seconds, and vip.
 */
package com.ss.union.sdk.realname.model;

public class AntiAddictionInfo {
    public boolean enabled;
    public long remainTime;
    public boolean vip;

    public boolean isEnabled() {
        return enabled;
    }
}
