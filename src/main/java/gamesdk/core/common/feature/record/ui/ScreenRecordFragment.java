/*
 * Screen recorder screen. On first creation it asks the system for capture permission. When
 * permission is granted, onActivityResult sets up a MediaRecorder that writes an MP4 of screen
 * size into the app's files directory. It then obtains a MediaProjection and mirrors the screen
 * onto the recorder's surface through a virtual display. The stop button tears these down and
 * returns the file path. recorder, display, projection and file are set together in
 * onActivityResult and are read only by stop.
 */
package gamesdk.core.common.feature.record.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.captcha.BaseFragment;

import java.io.File;
import java.io.IOException;

/**
 * Screen record (flow 15). Asks the system for screen capture and records the screen into a
 * video file until "stop", which returns the file's path under "path". A refusal returns
 * RESULT_CANCELED.
 */
public class ScreenRecordFragment extends BaseFragment {
    private static final int REQUEST_CAPTURE = 1;

    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay display;
    private File file;

    private MediaProjectionManager projectionManager() {
        // getActivity() must be non-null, so this is only valid while the fragment is attached.
        return (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is skipped when restoring saved state, so a recreated fragment does not open a
        // second permission prompt.
        if (savedInstanceState == null) {
            startActivityForResult(projectionManager().createScreenCaptureIntent(), REQUEST_CAPTURE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceHelper res = ResourceHelper.getInstance();
        View view = inflater.inflate(res.getResourceId("layout", "lg_fragment_screen_record"), container, false);
        view.findViewById(res.getResourceId("id", "lg_record_stop")).setOnClickListener(v -> stop());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of any other request are ignored.
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // A refusal closes the host activity with RESULT_CANCELED, before any recorder is created.
        if (resultCode != Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The millisecond timestamp makes each name unique, for example screen_record_123.mp4, in
        // app-private storage.
        file = new File(getActivity().getFilesDir(), "screen_record_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder, size and
        // rates, then output file, and only then prepare.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The video size matches the display metrics, so the virtual display below maps onto it
        // pixel for pixel.
        recorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
        recorder.setVideoFrameRate(30);
        // 4,000,000 bits per second is 4 Mbit/s at the 30 fps set above.
        recorder.setVideoEncodingBitRate(4000000);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            return;
        }
        projection = projectionManager().getMediaProjection(resultCode, data);
        projection.registerCallback(new MediaProjection.Callback() {
        }, null);
        // The recorder's surface is only valid after prepare; AUTO_MIRROR makes this display copy
        // the main screen onto that surface.
        display = projection.createVirtualDisplay("screen_record", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        // Recording starts only after the display is feeding the surface.
        recorder.start();
    }

    private void stop() {
        Intent intent = new Intent();
        // recorder is null if stop is pressed before permission was granted; the result is then
        // RESULT_OK with no path.
        if (recorder != null) {
            // The recorder is stopped first so the file is finalised, then the display is released
            // and the projection ended.
            recorder.stop();
            recorder.release();
            display.release();
            projection.stop();
            intent.putExtra("path", file.getAbsolutePath());
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
