/*
 * Shows a page with one text and one button: here the text is the switch-account title, and the
 * button opens the SMS login page in switch mode. inflatePage is static and package-visible, so
 * any page in the package can fill the same lg_fragment_account layout with its own text, button
 * label and click action.
 */
package com.ss.union.login.sdk.captcha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.navigation.FragmentBuilder;

public class SwitchAccountFragment extends BaseFragment {
    protected CharSequence getPageText() {
        return getString(ResourceHelper.getInstance().getResourceId("string", "lg_switch_account_title"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The click asks the hosting MobileActivity to show a SwitchAccountSmsFragment with
        // action_type set to action_type_switch; the cast needs that activity to be the host.
        return inflatePage(inflater, container, getPageText(), "lg_switch_account",
                v -> ((MobileActivity) getActivity()).showFragment(FragmentBuilder.create(SwitchAccountSmsFragment.class)
                        .putString("action_type", "action_type_switch").build()));
    }

    static View inflatePage(LayoutInflater inflater, ViewGroup container, CharSequence text, String buttonName,
                            View.OnClickListener listener) {
        ResourceHelper res = ResourceHelper.getInstance();
        // With attachToRoot false, the container only supplies layout params; the fragment manager
        // adds the view itself.
        View view = inflater.inflate(res.getResourceId("layout", "lg_fragment_account"), container, false);
        ((TextView) view.findViewById(res.getResourceId("id", "lg_account_tv"))).setText(text);
        Button button = view.findViewById(res.getResourceId("id", "lg_account_btn"));
        // buttonName names a string resource, so the label is that resource's text, not buttonName
        // itself.
        button.setText(res.getResourceId("string", buttonName));
        button.setOnClickListener(listener);
        return view;
    }
}
