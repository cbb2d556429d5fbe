/*
 * Common base for the SDK's pages: it holds a config slot, a root-view accessor, a relayout
 * helper, a toast helper and a back-press hook the host can query.
 */
package com.ss.union.login.sdk.captcha;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ss.union.gamecommon.LGConfig;

public abstract class BaseFragment extends Fragment {
    protected LGConfig sdkConfig;

    protected ViewGroup getRootContainer() {
        // Null until onCreateView has returned a view, which is why refreshUi checks it first.
        return (ViewGroup) getView();
    }

    protected void refreshUi() {
        if (getRootContainer() != null) {
            getRootContainer().requestLayout();
        }
    }

    /**
     * True keeps the page on back; false lets the activity pop it.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void showToast(String msg, int duration) {
        Toast.makeText(getActivity(), msg, duration).show();
    }

    protected void resetView() {
        refreshUi();
    }
}
