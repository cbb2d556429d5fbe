/*
 * Shows a video preview, from a local file or an HQ source, as a fragment in a plain
 * FragmentActivity that uses the same layout, container and slide animations as MobileActivity.
 * The two static start methods launch it with flow_type set to MobileActivity.FLOW_VIDEO_PREVIEW,
 * a type extra, and either a path or a VideoQuality under hq_video. onCreate fixes the orientation
 * before setting the content view, then initContent reads flow_type. loadContent picks the
 * fragment by whether the type is an HQ one.
 */
package com.ss.union.login.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.ss.union.game.sdk.VideoModels.VideoQuality;
import com.ss.union.gamecommon.util.ActivityHelper;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.gamecommon.util.ScreenUtils;
import com.ss.union.login.sdk.navigation.ActivityRouter;
import com.ss.union.login.sdk.navigation.ActivityRouter.RouterBuilder;
import com.ss.union.sdk.video.preview.HqVideoFactory;
import com.ss.union.sdk.video.preview.LocalVideoFactory;

public class VideoPreviewActivity extends FragmentActivity {
    /**
     * The path is read only when the type is not an HQ type; HQ previews go through
     * startHqVideoPreview.
     */
    public static void startVideoPreview(Activity activity, int type, String path, int requestCode) {
        RouterBuilder.with(activity).target(VideoPreviewActivity.class).putExtra("flow_type", MobileActivity.FLOW_VIDEO_PREVIEW).putExtra("path", path).putExtra("type", type).requestCode(requestCode).start();
    }

    /**
     * This is not an override: onCreate calls it directly to pass the layout to setContentView.
     */
    public int getLayoutId() {
        return ResourceHelper.getInstance().getResourceId("layout", "lg_mobile_activity");
    }

    public void initContent() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A missing flow_type defaults to the preview flow, so a launch without it still loads it.
        loadContent(getIntent().getIntExtra("flow_type", MobileActivity.FLOW_VIDEO_PREVIEW));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Locks the orientation the activity starts in. Landscape also goes fullscreen without a
        // title bar. requestWindowFeature must run before setContentView, which is why this block
        // comes first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ScreenUtils.setupPortrait(this);
        }
        super.onCreate(bundle);
        setContentView(getLayoutId());
        initContent();
    }

    @Override
    public void onBackPressed() {
        if (!ActivityHelper.isUnavailable(this)) {
            // With no back-stack entry the preview is the only fragment, so back finishes through
            // ActivityRouter with RESULT_OK.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setResult(RESULT_OK);
                ActivityRouter.finishActivity(this, true, true);
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only super runs here, so a new intent that reaches this instance changes nothing on
        // screen.
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The VideoQuality goes under hq_video, and loadContent reads it back only when
     * VideoQuality.isHqType accepts the type. With any other type the path branch runs, and no
     * path was set.
     */
    public static void startHqVideoPreview(Activity activity, int type, VideoQuality videoQuality, int requestCode) {
        RouterBuilder.with(activity).target(VideoPreviewActivity.class).putExtra("flow_type", MobileActivity.FLOW_VIDEO_PREVIEW).putExtra("hq_video", videoQuality).putExtra("type", type).requestCode(requestCode).start();
    }

    /**
     * Works like MobileActivity's FLOW_VIDEO_PREVIEW branch, reading getIntent(). A null intent
     * shows nothing and does not finish.
     */
    private void loadContent(int flowType) {
        if (flowType == MobileActivity.FLOW_VIDEO_PREVIEW) {
            Intent intent = getIntent();
            if (intent != null) {
                int videoType = intent.getIntExtra("type", 0);
                if (VideoQuality.isHqType(videoType)) {
                    showFragment(HqVideoFactory.newInstance(videoType, intent.getParcelableExtra(MobileActivity.BUNDLE_HQ)));
                } else {
                    showFragment(LocalVideoFactory.newInstance(intent.getStringExtra("path"), videoType));
                }
            }
        } else {
            // Any other flow closes at once with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    public void showFragment(Fragment fragment) {
        replaceFragment(fragment, false);
    }

    /**
     * Works like MobileActivity's replaceFragment. The first fragment is committed without a
     * back-stack entry and later ones with an entry; when popIfPossible is set and the stack is
     * not empty, the top entry is popped instead.
     */
    public void replaceFragment(Fragment fragment, boolean popIfPossible) {
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().isEmpty()) {
            createAnimatedTransaction().replace(ResourceHelper.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        } else if (!popIfPossible || getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            createAnimatedTransaction().replace(ResourceHelper.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
        } else {
            popBackStackFragment();
        }
    }

    public void popBackStackFragment() {
        getSupportFragmentManager().popBackStack();
    }

    private FragmentTransaction createAnimatedTransaction() {
        // The animation order is enter, exit, popEnter, popExit, as in MobileActivity.
        return getSupportFragmentManager().beginTransaction().setCustomAnimations(ResourceHelper.getInstance().getResourceId("anim", "slide_in_right"), ResourceHelper.getInstance().getResourceId("anim", "slide_out_left"), ResourceHelper.getInstance().getResourceId("anim", "slide_in_left"), ResourceHelper.getInstance().getResourceId("anim", "slide_out_right"));
    }
}
