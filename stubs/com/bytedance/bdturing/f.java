package com.bytedance.bdturing;

/**
 * Stand-in for the slider captcha's listener: a(code) when it is not passed, a(code, msg, captcha)
 * when it is.
 */
public interface f {
    void a(int code);

    void a(int code, String msg, String captcha);
}
