/*
 * Shows one anti-addiction notice in the shared notice layout, picking its text from a string
 * array by type.
 */
package com.ss.union.login.sdk.captcha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceHelper;

/**
 * The anti-addiction notice (flow 18) of the "type" argument, 201 to 206. Its button closes the
 * screen.
 */
public class AntiAddictionFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceHelper res = ResourceHelper.getInstance();
        // Resources are looked up by name at run time, so this array and these strings must exist
        // under these names in the host package.
        String[] messages = getResources().getStringArray(res.getResourceId("array", "lg_anti_addiction_msgs"));
        int type = getArguments().getInt("type", 201);
        View view = NoticeViews.inflate(inflater, container);
        ((TextView) view.findViewById(NoticeViews.id("lg_notice_title"))).setText(res.getResourceId("string", "lg_anti_addiction_title"));
        ((TextView) view.findViewById(NoticeViews.id("lg_notice_content"))).setText(messages[type - 201]);
        TextView button = view.findViewById(NoticeViews.id("lg_notice_btn"));
        button.setText(res.getResourceId("string", "lg_anti_addiction_ok"));
        // Finishes without setting a result.
        button.setOnClickListener(v -> getActivity().finish());
        return view;
    }
}
