/*
 * Close button of RealNameAuthFragment: it finishes the activity, first notifying and clearing an
 * outside caller's callback when the type is 108.
 */
package com.ss.union.login.sdk.captcha;

import android.view.View;

import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.sdk.realname.RealNameManager;

class CloseClickListener implements View.OnClickListener {
    final RealNameAuthFragment fragment;

    CloseClickListener(RealNameAuthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An outside caller (type 108) hears -1004 before the page closes; its callback is cleared.
     */
    @Override
    public void onClick(View v) {
        if (fragment.mRealNameType == 108) {
            LGRealNameAuthCallback callback = RealNameManager.getInstance().getRealNameAuthCallback();
            if (callback != null) {
                callback.onFail(new LGException(-1004, RealNameAuthFragment.getErrorMessage(-1004)));
            }
            // Cleared even when no callback was set, so a later check starts with none.
            RealNameManager.getInstance().setRealNameAuthCallback(null);
        }
        // Other types close without any callback.
        fragment.getActivity().finish();
    }
}
