package core.account.sdk.api.mobile.callback.base;

import core.account.sdk.api.call.response.ApiResponse;
import core.account.sdk.api.mobile.model.SendCodeResult;

/**
 * Stand-in for the account service's send-code callback.
 */
public abstract class SmsCodeCallback {
    public abstract void onSuccess(ApiResponse<SendCodeResult> response);

    public abstract void onError(ApiResponse<SendCodeResult> response, int errorCode);

    public abstract void onNeedVerify(ApiResponse<SendCodeResult> response);
}
