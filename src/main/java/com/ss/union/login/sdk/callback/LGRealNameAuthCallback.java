package com.ss.union.login.sdk.callback;

import com.ss.union.login.sdk.LGException;

/**
 * Result of a real-name page opened by an outside caller (type 108).
 */
public interface LGRealNameAuthCallback {
    void onSuccess(boolean validated, boolean adult);

    void onFail(LGException e);
}
