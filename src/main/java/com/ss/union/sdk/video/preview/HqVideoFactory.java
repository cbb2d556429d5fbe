/*
 * Opens a preview fragment on the chosen video quality's URL, tagged with the given type.
 */
package com.ss.union.sdk.video.preview;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ss.union.game.sdk.VideoModels.VideoQuality;

public class HqVideoFactory {
    public static Fragment newInstance(int type, VideoQuality quality) {
        return VideoPreviewFragment.newInstance(Uri.parse(quality.url), type);
    }
}
