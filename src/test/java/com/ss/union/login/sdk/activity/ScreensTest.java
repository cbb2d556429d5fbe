/*
 * Robolectric tests for the non-login screens: announcements, the cash desk, screen recording,
 * video preview, and flows that close at once. open builds MobileActivity or VideoPreviewActivity
 * according to the intent's target class name. started() opens whatever the host activity launched
 * last. closed checks that an activity is finishing with a given result code. text, view and await
 * come from TestSupport.
 */
package com.ss.union.login.sdk.activity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.u8.sdk.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;
import android.webkit.WebView;

import com.ss.union.game.sdk.VideoModels.VideoQuality;
import com.ss.union.login.sdk.model.AnnounceInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Activity host = Robolectric.setupActivity(Activity.class);

    static Activity open(Intent i) {
        // Any intent whose class name does not end in MobileActivity is opened as
        // VideoPreviewActivity; the raw Class cast lets both fit Class<Activity>.
        return Robolectric.buildActivity((Class<Activity>) (Class) (i.getComponent().getClassName().endsWith("MobileActivity") ? MobileActivity.class : VideoPreviewActivity.class), i).setup().get();
    }

    Activity started() {
        return open(shadowOf(host).getNextStartedActivity());
    }

    static void closed(Activity a, int code) {
        assertTrue(a.isFinishing());
        assertEquals(code, shadowOf(a).getResultCode());
    }

    @Test
    public void announcesShowOneAfterAnotherThenClose() {
        // Two announcements are shown one at a time, and the button advances them. A flow 13
        // intent with T3 then replaces the list; await is needed because that update is not
        // immediate. The last button press closes with RESULT_OK.
        MobileActivity.startAnnounce(host, 3, new ArrayList<>(Arrays.asList(new AnnounceInfo("T1", "C1"), new AnnounceInfo("T2", "C2"))));
        Activity a = started();
        assertEquals("T1", text(a, "lg_notice_title"));
        assertEquals("C1", text(a, "lg_notice_content"));
        view(a, "lg_notice_btn").performClick();
        assertEquals("T2", text(a, "lg_notice_title"));
        ((MobileActivity) a).onNewIntent(new Intent().putExtra("flow_type", 13).putExtra("announces", new ArrayList<>(Arrays.asList(new AnnounceInfo("T3", "C3")))));
        await(() -> text(a, "lg_notice_title").equals("T3"));
        view(a, "lg_notice_btn").performClick();
        closed(a, RESULT_OK);
    }

    @Test
    public void cashDeskShowsOrderPageAndReportsUnpaid() {
        // The given URL is loaded into the WebView; closing without paying reports result_pay with
        // success false and a non-zero error code.
        String url = "http://127.0.0.1/pay";
        MobileActivity.startCashDesk(host, url, "7", "shop");
        Activity a = started();
        assertEquals("收银台", text(a, "lg_cash_title"));
        assertEquals(url, shadowOf((WebView) view(a, "lg_cash_web")).getLastLoadedUrl());
        view(a, "lg_cash_close").performClick();
        closed(a, RESULT_OK);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("result_pay", r.getStringExtra("result_code"));
        assertFalse(r.getBooleanExtra("success", true));
        assertNotEquals(0, r.getIntExtra("error_code", 0));
        assertEquals("支付未完成", r.getStringExtra("error_msg"));
    }

    Activity record(int code, Intent data) {
        // Starts the flow, checks that the window background is fully transparent, captures the
        // permission request the fragment started, and answers it with code and data.
        MobileActivity.startScreenRecord(host, 5);
        Activity a = started();
        assertEquals(0, ((ColorDrawable) a.getWindow().getDecorView().getBackground()).getAlpha());
        Intent ask = shadowOf(a).getNextStartedActivity();
        // filterEquals compares action, data, type, class, package and categories, not extras.
        assertTrue(ask.filterEquals(((MediaProjectionManager) a.getSystemService("media_projection")).createScreenCaptureIntent()));
        shadowOf(a).receiveResult(ask, code, data);
        return a;
    }

    @Test
    public void grantedRecordReturnsTheVideoFile() {
        Binder token = new Binder();
        // Fake projection token: a Binder whose local interface is a proxy IMediaProjection.
        // asBinder returns the Binder and every other method returns null. It travels in the
        // granted result intent.
        token.attachInterface((IInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IMediaProjection.class}, (p, m, x) -> m.getName().equals("asBinder") ? token : null), IMediaProjection.class.getName());
        Activity a = record(RESULT_OK, new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token));
        DisplayManager dm = (DisplayManager) a.getSystemService("display");
        // While recording there are two displays, the default plus the virtual one, and stop
        // leaves one.
        assertEquals(2, dm.getDisplays().length);
        view(a, "lg_record_stop").performClick();
        assertEquals(1, dm.getDisplays().length);
        closed(a, RESULT_OK);
        String path = shadowOf(a).getResultIntent().getStringExtra("path");
        // The returned file sits directly in the app's files directory.
        assertEquals(a.getFilesDir(), new File(path).getParentFile());
    }

    @Test
    public void refusedRecordIsCanceled() {
        closed(record(RESULT_CANCELED, null), RESULT_CANCELED);
    }

    static ShadowVideoView video(Activity a) {
        VideoView view = view(a, "lg_video_view");
        // video() also asserts that playback has already started.
        assertTrue(view.isPlaying());
        return shadowOf(view);
    }

    @Test
    public void localVideoPlaysAndBackCloses() throws Exception {
        File f = new File(host.getFilesDir(), "c.mp4");
        f.createNewFile();
        String path = f.getPath();
        VideoPreviewActivity.startVideoPreview(host, 1, path, 4);
        Activity a = started();
        assertEquals("file://" + path, video(a).getVideoURIString());
        a.onBackPressed();
        closed(a, RESULT_OK);
        a = open(new Intent(host, MobileActivity.class).putExtra("flow_type", 16).putExtra("path", path).putExtra("type", 1));
        assertEquals("file://" + path, video(a).getVideoURIString());
    }

    @Test
    @Config(qualifiers = "land")
    public void hqVideoPlaysFullscreenInLandscape() {
        VideoPreviewActivity.startHqVideoPreview(host, VideoQuality.TYPE_HQ, new VideoQuality("http://127.0.0.1/hq"), 4);
        Activity a = started();
        assertEquals("http://127.0.0.1/hq", video(a).getVideoURIString());
        assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void loginOrUnknownFlowFinishesAtOnce() {
        // Both flow values finish right after setup with RESULT_OK.
        for (int flow : new int[] {9, 42}) {
            closed(open(new Intent(host, MobileActivity.class).putExtra("flow_type", flow)), RESULT_OK);
        }
    }
}
