/*
 * Outcome of a real-name check: validation and adult flags, or an LGException.
 */
package com.ss.union.login.sdk.callback;

import com.ss.union.login.sdk.LGException;

public interface LGRealNameAuthCallback {
    void onSuccess(boolean validated, boolean adult);

    void onFail(LGException e);
}
