package com.ss.union.login.sdk.captcha;

import android.os.Message;

import com.ss.union.gamecommon.callback.CompleteResult;
import com.ss.union.gamecommon.callback.ResultCallback;
import com.ss.union.gamecommon.net.NetError;

class MessageCallback implements ResultCallback {
    final SmsCodeFragment fragment;

    MessageCallback(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Results are posted as what 10 with the body text and errors as what 11 with a NetError, as
     * the fragment's handleMsg reads them.
     */
    @Override
    public void onResult(CompleteResult completeResult) {
        Message message = Message.obtain();
        message.what = 10;
        message.obj = completeResult.body;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onError(String error) {
        Message message = Message.obtain();
        message.what = 11;
        message.obj = NetError.parse(error);
        fragment.handler.sendMessage(message);
    }
}
