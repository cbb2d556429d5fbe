/*
 * Opens a preview fragment on a local file path, turned into a file URI.
 */
package com.ss.union.sdk.video.preview;

import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;

public class LocalVideoFactory {
    public static Fragment newInstance(String path, int type) {
        return VideoPreviewFragment.newInstance(Uri.fromFile(new File(path)), type);
    }
}
