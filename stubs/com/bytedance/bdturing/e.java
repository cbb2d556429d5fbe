package com.bytedance.bdturing;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the slider captcha service: a plain dialog that is passed or cancelled. Each pass
 * is a ticket that the account service takes once.
 */
public class e {
    private static int passes;

    public void a(Activity activity, int type, f listener) {
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage("拖动滑块完成验证")
                .setCancelable(false)
                .setPositiveButton("通过", (dialog, which) -> {
                    synchronized (e.class) {
                        passes++;
                    }
                    listener.a(0, "success", String.valueOf(type));
                })
                .setNegativeButton("取消", (dialog, which) -> listener.a(-1))
                .show();
    }

    public static synchronized boolean takePass() {
        if (passes == 0) {
            return false;
        }
        passes--;
        return true;
    }
}
