package com.ss.union.login.sdk.captcha;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ss.union.gamecommon.LGConfig;

/**
 * Base of the SDK's pages.
 */
public abstract class BaseFragment extends Fragment {
    protected LGConfig sdkConfig;

    protected ViewGroup getRootContainer() {
        return (ViewGroup) getView();
    }

    /**
     * Lays the page out again after its content changed.
     */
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

    /**
     * Puts the page back as it was first shown.
     */
    protected void resetView() {
        refreshUi();
    }
}
