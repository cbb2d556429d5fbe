/*
 * Plays the video at the uri argument in a VideoView as soon as the fragment's view is made.
 */
package com.ss.union.sdk.video.preview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.captcha.BaseFragment;

public class VideoPreviewFragment extends BaseFragment {
    /**
     * Package-visible, so the two factories build the fragment. uri and type go into the
     * arguments, which the fragment keeps when it is recreated.
     */
    static VideoPreviewFragment newInstance(Uri uri, int type) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceHelper res = ResourceHelper.getInstance();
        View view = inflater.inflate(res.getResourceId("layout", "lg_fragment_video_preview"), container, false);
        VideoView videoView = view.findViewById(res.getResourceId("id", "lg_video_view"));
        // Needs the arguments set by newInstance. A fragment made with the plain constructor has
        // null arguments.
        videoView.setVideoURI(getArguments().getParcelable("uri"));
        // Called before the view is attached; VideoView begins playing once the video is prepared.
        videoView.start();
        return view;
    }
}
