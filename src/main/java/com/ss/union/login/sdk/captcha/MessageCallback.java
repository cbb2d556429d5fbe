package com.ss.union.login.sdk.captcha;

import android.os.Message;

import com.ss.union.gamecommon.callback.CompleteResult;
import com.ss.union.gamecommon.callback.ResultCallback;

class MessageCallback implements ResultCallback {
    final SmsCodeFragment fragment;

    MessageCallback(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Results are posted as what 11 and errors as what 10. The fragment's handler must use the
     * same codes.
     */
    @Override
    public void onResult(CompleteResult completeResult) {
        Message message = Message.obtain();
        message.what = 11;
        message.obj = completeResult;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onError(String error) {
        Message message = Message.obtain();
        message.what = 10;
        message.obj = error;
        fragment.handler.sendMessage(message);
    }
}
