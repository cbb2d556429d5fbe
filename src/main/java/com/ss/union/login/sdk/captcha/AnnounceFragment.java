/*
 * Pages through a parcelled announcement list inside one notice layout. newInstance stores the
 * list and start index as arguments, and onCreateView restores them. show then refreshes the
 * title, content and button label for the current index.
 */
package com.ss.union.login.sdk.captcha;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.model.AnnounceInfo;

import java.util.ArrayList;

/**
 * Announcements (flow 13), one at a time. The button shows the next one; after the last it closes
 * the screen with RESULT_OK.
 */
public class AnnounceFragment extends BaseFragment {
    private ArrayList<AnnounceInfo> announces;
    /**
     * Current position in announces; it starts from the index argument and only grows, by one per
     * button press.
     */
    private int index;
    private TextView title;
    private TextView content;
    private TextView button;

    public static AnnounceFragment newInstance(ArrayList<AnnounceInfo> announces, int index) {
        AnnounceFragment fragment = new AnnounceFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("announces", announces);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        announces = getArguments().getParcelableArrayList("announces");
        index = getArguments().getInt("index");
        View view = NoticeViews.inflate(inflater, container);
        title = view.findViewById(NoticeViews.id("lg_notice_title"));
        content = view.findViewById(NoticeViews.id("lg_notice_content"));
        button = view.findViewById(NoticeViews.id("lg_notice_btn"));
        button.setOnClickListener(v -> {
            // With three announcements, presses at index 0 and 1 advance to 1 and 2; at index 2, 3
            // < 3 fails and the screen closes. A null list closes on the first press.
            if (announces != null && index + 1 < announces.size()) {
                index++;
                show();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        show();
        return view;
    }

    private void show() {
        // An index past the end leaves the text views as inflated, but the button label is still
        // set below.
        if (announces != null && index < announces.size()) {
            title.setText(announces.get(index).title);
            content.setText(announces.get(index).content);
        }
        // Uses the same test as the click handler, so the label reads close exactly when the next
        // press will close.
        boolean last = announces == null || index + 1 >= announces.size();
        button.setText(ResourceHelper.getInstance().getResourceId("string", last ? "lg_close" : "lg_announce_next"));
    }
}
