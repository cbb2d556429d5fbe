/*
 * Hosts the SDK's login, account-switch, visitor-bind, announcement, screen-record, video-preview,
 * real-name, anti-addiction and payment screens in one activity, each shown as a fragment in the
 * fragment_container view. The static start methods launch it through RouterBuilder with a
 * flow_type extra, the extras that flow needs and a request code. initViews reads flow_type,
 * defaulting to FLOW_LOGIN, and dispatchFlow picks the fragment; onNewIntent runs the same
 * dispatch for a new intent that reaches a running instance. Fragments change through
 * replaceFragment, which puts every change after the first on the back stack so onBackPressed can
 * pop them before it finishes with RESULT_OK.
 */
package com.ss.union.login.sdk.activity;

import core.game.sdk.lite.account.manager.AccountManager;
import gamesdk.core.common.feature.record.ui.ScreenRecordFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ss.union.game.sdk.VideoModels.VideoQuality;
import com.ss.union.gamecommon.util.ActivityHelper;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.login.sdk.navigation.ActivityRouter;
import com.ss.union.login.sdk.navigation.ActivityRouter.RouterBuilder;
import com.ss.union.login.sdk.navigation.FragmentBuilder;
import com.ss.union.login.sdk.captcha.AnnounceFragment;
import com.ss.union.login.sdk.captcha.AntiAddictionFragment;
import com.ss.union.login.sdk.captcha.BaseFragment;
import com.ss.union.login.sdk.captcha.BindAccountFragment;
import com.ss.union.login.sdk.captcha.CashDeskFragment;
import com.ss.union.login.sdk.captcha.LoginSelectFragment;
import com.ss.union.login.sdk.captcha.RealNameAuthFragment;
import com.ss.union.login.sdk.captcha.SmsLoginFragment;
import com.ss.union.login.sdk.captcha.SwitchAccountFragment;
import com.ss.union.login.sdk.captcha.SwitchAccountSmsFragment;
import com.ss.union.login.sdk.captcha.VisitorBindFragment;
import com.ss.union.login.sdk.model.AnnounceInfo;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.article.base.activity.BaseActivity;
import com.ss.union.sdk.video.preview.HqVideoFactory;
import com.ss.union.sdk.video.preview.LocalVideoFactory;

import java.util.ArrayList;

public class MobileActivity extends BaseActivity {
    public static final String ACTIVITY_RESULT_ACTION_CODE = "result_code";
    public static final String ACTIVITY_RESULT_CODE_DOUYIN_FAILE = "dy_share_fail";
    public static final String ACTIVITY_RESULT_CODE_DOUYIN_SUCCESS = "dy_share_success";
    public static final String ACTIVITY_RESULT_CODE_GUEST_CREATE_FIAL_REAL_NAME_SUC = "guest_fail_real_name_suc";
    public static final String ACTIVITY_RESULT_CODE_LOGIN = "login";
    public static final String ACTIVITY_RESULT_CODE_PAY = "result_pay";
    public static final String ACTIVITY_RESULT_CODE_RL_AUTHENTICATION = "authentication";
    public static final String ACTIVITY_RESULT_CODE_SWITCH_ACCOUNT = "switch_account";
    public static final String ACTIVITY_RESULT_CODE_VISITOR_BIND = "visitor_bind";
    public static final String ACTIVITY_RESULT_ERROR_CODE = "error_code";
    public static final String ACTIVITY_RESULT_ERROR_MSG = "error_msg";
    public static final String ACTIVITY_RESULT_MESSAGE = "result_msg";
    /**
     * Fragment index values are numbered apart from the FLOW_* codes, so an equal number means
     * different things in each set: 9 is both ANTI_ADDI_FRAGMENT_INDEX and FLOW_LOGIN.
     */
    public static final int ANTI_ADDI_FRAGMENT_INDEX = 9;
    public static final int BROWSER_FRAGMENT_INDEX = 2;
    /**
     * Intent extra keys. The start methods write several of them as literal strings ("announces",
     * "flow_type", "path", "type", "hq_video"), so renaming a constant means changing the literals
     * too.
     */
    public static final String BUNDLE_ANNOUNCE_KEY = "announces";
    public static final String BUNDLE_CAPTCHA_DATA = "captcha_data";
    public static final String BUNDLE_CAPTCHA_SCENARIO = "captcha_scenario";
    public static final String BUNDLE_CONIFG_CHANGE = "config_change";
    public static final String BUNDLE_FLOW_TYPE = "flow_type";
    public static final String BUNDLE_HQ = "hq_video";
    public static final String BUNDLE_PATH = "path";
    public static final String BUNDLE_SHARE_TYPE = "type";
    /**
     * Flow codes carried in the flow_type extra and matched in dispatchFlow. FLOW_LOGIN is the
     * default when the extra is missing and has no branch, so that launch finishes at once.
     * FLOW_ANTI_ADDI and FLOW_PAY also serve as request codes in their start methods.
     */
    public static final int FLOW_ANNOUNCE_CODE = 13;
    public static final int FLOW_ANTI_ADDI = 18;
    public static final int FLOW_LOGIN = 9;
    public static final int FLOW_LOGIN_SELECT_CODE = 10;
    public static final int FLOW_LOGIN_SWITCH_ACCOUNT = 11;
    public static final int FLOW_PAY = 19;
    public static final int FLOW_QUICK_LOGIN_CODE = 14;
    public static final int FLOW_REAL_NAME = 17;
    public static final int FLOW_SCREEN_RECORD = 15;
    public static final int FLOW_VIDEO_PREVIEW = 16;
    public static final int FLOW_VISITOR_BIND_ACCOUNT = 12;
    /**
     * Values for the action_type fragment argument; showSwitchFragment and the login-select branch
     * pass the switch and login values as literals.
     */
    public static final String FRAGMENT_ACTION_TYPE_BIND = "action_type_bind";
    public static final String FRAGMENT_ACTION_TYPE_LOGIN = "action_type_login";
    public static final String FRAGMENT_ACTION_TYPE_SWITCH = "action_type_switch";
    public static final String FRAGMENT_KEY_ACTION_TYPE = "action_type";
    public static final String FRAGMENT_KEY_CURRENT_TIME = "current_time";
    public static final String FRAGMENT_KEY_FROM_INDEX = "index";
    public static final String FRAGMENT_KEY_MOBILE = "mobile";
    public static final String FRAGMENT_KEY_RETRY_TIME = "retry_time";
    public static final String FRAGMENT_KEY_SUCCESS = "success";
    public static final String FRAGMENT_KEY_USER = "user";
    /**
     * initViews reads this key to make the window background transparent; in this class only
     * startScreenRecord sets it, through startFlowTransparent.
     */
    public static final String KEY_IS_BG_TRANSPARENT = "bg_transparent";
    public static final int LOGIN_SELECT_FRAGMENT_INDEX = 1;
    public static final int SMS_CODE_FRAGMENT_INDEX = 4;
    public static final int SMS_CODE_LOGIN_FRAGMENT_INDEX = 3;
    public static final int SWITCH_ACCOUNT_FRAGMENT_INDEX = 5;
    public static final int SWITCH_ACCOUNT_SMS_SWITCH_FRAGMENT_INDEX = 8;
    public static final String TAG = "MobileActivity";
    public static final int VISITOR_BIND_FRAGMENT_INDEX = 7;
    public static final int WARNING_FRAGMENT_INDEX = 6;

    // Maps a fragment index to its fragment class; other indices give null.
    public static Class<? extends BaseFragment> getFragmentClass(int index) {
        // The checks nest from the outside in. Index 5 fails the tests for 1 and 3, matches the
        // third test and gives SwitchAccountFragment; index 4 fails every test and stays null.
        Class<? extends BaseFragment> fragmentClass = null;
        if (index != LOGIN_SELECT_FRAGMENT_INDEX) {
            if (index != SMS_CODE_LOGIN_FRAGMENT_INDEX) {
                if (index != SWITCH_ACCOUNT_FRAGMENT_INDEX) {
                    if (index != VISITOR_BIND_FRAGMENT_INDEX) {
                        if (index == SWITCH_ACCOUNT_SMS_SWITCH_FRAGMENT_INDEX) {
                            fragmentClass = SwitchAccountSmsFragment.class;
                        }
                    } else {
                        fragmentClass = VisitorBindFragment.class;
                    }
                } else {
                    fragmentClass = SwitchAccountFragment.class;
                }
            } else {
                fragmentClass = SmsLoginFragment.class;
            }
        } else {
            fragmentClass = LoginSelectFragment.class;
        }
        return fragmentClass;
    }

    public static void startAnnounce(Context context, int requestCode, ArrayList<AnnounceInfo> announces) {
        // The list travels under BUNDLE_ANNOUNCE_KEY, and the FLOW_ANNOUNCE_CODE branch of
        // dispatchFlow reads it back as a parcelable list.
        startFlowWithAnnounce(context, requestCode, FLOW_ANNOUNCE_CODE, announces);
    }

    /**
     * The type value goes into the type extra and reaches AntiAddictionFragment inside the full
     * extras bundle, which dispatchFlow passes as the fragment's arguments.
     */
    public static void startAntiAddiction(Context context, int type) {
        // The request code is fixed to the flow code rather than taken from the caller.
        RouterBuilder.with(context).target(MobileActivity.class).putExtra("flow_type", FLOW_ANTI_ADDI).putExtra("type", type).requestCode(FLOW_ANTI_ADDI).start();
    }

    public static void startCashDesk(Activity activity, String cashDeskUrl, String orderNo, String refer) {
        // These extra keys must match the ones read in the FLOW_PAY branch of dispatchFlow. The
        // request code is fixed to the flow code.
        RouterBuilder.with(activity).target(MobileActivity.class).putExtra("flow_type", FLOW_PAY).putExtra("cash_desk_h5_url", cashDeskUrl).putExtra("order_no", orderNo).putExtra("refer", refer).putExtra("pay_title", "收银台").requestCode(FLOW_PAY).start();
    }

    public static void startLoginSelect(Activity activity, int requestCode) {
        startFlow(activity, requestCode, FLOW_LOGIN_SELECT_CODE);
    }

    public static void startRealName(Context context, int requestCode, User user, boolean fromLogin, Bundle extras, boolean canNotClose, int realNameType) {
        RouterBuilder builder;
        // The Activity overload of RouterBuilder.with is used when the context is an Activity; any
        // other context uses the plain Context overload.
        if (context instanceof Activity) {
            builder = RouterBuilder.with((Activity) context);
        } else {
            builder = RouterBuilder.with(context);
        }
        builder.target(MobileActivity.class).putExtra("flow_type", FLOW_REAL_NAME).putExtra("user", user).putExtra("can_not_closed", canNotClose).putExtra("from_login", fromLogin).putExtra("real_name_type", realNameType).requestCode(requestCode);
        // The caller's extras are added after the fixed ones. dispatchFlow then hands the whole
        // intent bundle to RealNameAuthFragment.
        builder.putExtras(extras);
        builder.start();
    }

    public static void startScreenRecord(Activity activity, int requestCode) {
        // Sets bg_transparent to true, so initViews gives the screen-record fragment a transparent
        // window.
        startFlowTransparent(activity, requestCode, FLOW_SCREEN_RECORD, true);
    }

    public static void startSwitchAccount(Activity activity, int requestCode) {
        startFlow(activity, requestCode, FLOW_LOGIN_SWITCH_ACCOUNT);
    }

    public static void startVisitorBind(Activity activity, int requestCode) {
        startFlow(activity, requestCode, FLOW_VISITOR_BIND_ACCOUNT);
    }

    /**
     * BindAccountFragment is shown when AccountManager reports a logged-in account, and
     * SwitchAccountFragment otherwise. Both get action_type set to the switch value.
     */
    private void showSwitchFragment() {
        if (hasLoggedInAccount()) {
            showFragment(FragmentBuilder.create(BindAccountFragment.class).putString("action_type", "action_type_switch").build());
        } else {
            showFragment(FragmentBuilder.create(SwitchAccountFragment.class).putString("action_type", "action_type_switch").build());
        }
    }

    private boolean hasLoggedInAccount() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * Each known flow shows one fragment and returns. FLOW_LOGIN and any unknown code fall through
     * to the end and close the activity. The video-preview and real-name branches accept a null
     * intent; the announce, anti-addiction and pay branches read extras from it directly.
     */
    private void dispatchFlow(Intent intent, int flowType) {
        if (flowType != FLOW_LOGIN) {
            if (flowType == FLOW_LOGIN_SELECT_CODE) {
                showFragment(FragmentBuilder.create(LoginSelectFragment.class).putString("action_type", "action_type_login").build());
                return;
            } else if (flowType == FLOW_ANNOUNCE_CODE) {
                // Reads the list that startFlowWithAnnounce stored under the announces key.
                showFragment(AnnounceFragment.newInstance(intent.getParcelableArrayListExtra(BUNDLE_ANNOUNCE_KEY), 0));
                return;
            } else if (flowType == FLOW_LOGIN_SWITCH_ACCOUNT) {
                showSwitchFragment();
                return;
            } else if (flowType == FLOW_VISITOR_BIND_ACCOUNT) {
                showFragment(new VisitorBindFragment());
                return;
            } else if (flowType == FLOW_QUICK_LOGIN_CODE) {
                showFragment(new SmsLoginFragment());
                return;
            } else if (flowType == FLOW_SCREEN_RECORD) {
                showFragment(new ScreenRecordFragment());
                return;
            } else if (flowType == FLOW_VIDEO_PREVIEW) {
                // The choice follows the type extra. An HQ type builds from the VideoQuality
                // parcelable under hq_video, and any other type builds from the path string. A
                // null intent shows nothing, yet the method still returns without finishing.
                if (intent != null) {
                    int videoType = intent.getIntExtra("type", 0);
                    if (VideoQuality.isHqType(videoType)) {
                        showFragment(HqVideoFactory.newInstance(videoType, intent.getParcelableExtra(BUNDLE_HQ)));
                    } else {
                        showFragment(LocalVideoFactory.newInstance(intent.getStringExtra("path"), videoType));
                    }
                }
                return;
            } else if (flowType == FLOW_REAL_NAME) {
                showFragment(RealNameAuthFragment.newInstance(intent != null ? intent.getExtras() : null));
                return;
            } else if (flowType == FLOW_ANTI_ADDI) {
                // Every extra, including flow_type and type, becomes an argument of the fragment.
                showFragment(FragmentBuilder.create(AntiAddictionFragment.class).putArguments(intent.getExtras()).build());
                return;
            } else if (flowType == FLOW_PAY) {
                showFragment(CashDeskFragment.newInstance(intent.getStringExtra("cash_desk_h5_url"), intent.getStringExtra("order_no"), intent.getStringExtra("refer"), intent.getStringExtra("pay_title")));
                return;
            }
        }
        // Reports RESULT_OK even though no screen was shown.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * popIfPossible is always false here, so this never pops. The first fragment replaces the
     * container, and each later one is added to the back stack.
     */
    public void showFragment(Fragment fragment) {
        replaceFragment(fragment, false);
    }

    /**
     * The first fragment replaces the container without a back-stack entry, so pressing back on it
     * finishes the activity. Later fragments are added to the back stack. If popIfPossible is set
     * and an entry exists, the top entry is popped instead and the given fragment is not shown.
     * Example: the first show leaves the count at 0, the second raises it to 1, and back returns
     * to the first fragment.
     */
    public void replaceFragment(Fragment fragment, boolean popIfPossible) {
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().isEmpty()) {
            // commitAllowingStateLoss lets the transaction run even after the activity's state has
            // been saved, at the cost of that change being lost if the state is restored. The
            // fragment's simple class name serves as its tag.
            createAnimatedTransaction().replace(ResourceHelper.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        } else if (!popIfPossible || getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            createAnimatedTransaction().replace(ResourceHelper.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
        } else {
            popBackStackFragment();
        }
    }

    public void popBackStackFragment() {
        // popBackStack is queued and runs later, not before this method returns.
        getSupportFragmentManager().popBackStack();
    }

    private static void startFlow(Activity activity, int requestCode, int flowType) {
        // All three launch helpers write the flow_type extra that initViews reads; they differ
        // only in the other extras they add.
        RouterBuilder.with(activity).target(MobileActivity.class).putExtra("flow_type", flowType).requestCode(requestCode).start();
    }

    private static void startFlowTransparent(Activity activity, int requestCode, int flowType, boolean transparent) {
        RouterBuilder.with(activity).target(MobileActivity.class).putExtra("flow_type", flowType).putExtra("bg_transparent", transparent).requestCode(requestCode).start();
    }

    private static void startFlowWithAnnounce(Context context, int requestCode, int flowType, ArrayList<AnnounceInfo> announces) {
        RouterBuilder.with(context).target(MobileActivity.class).putExtra("flow_type", flowType).putExtra("announces", announces).requestCode(requestCode).start();
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getInstance().getResourceId("layout", "lg_mobile_activity");
    }

    @Override
    public void initViews() {
        super.initViews();
        // The window shrinks for the keyboard, so input fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only launches that set bg_transparent get the transparent colour resource as the window
        // background.
        if (getIntent().getBooleanExtra("bg_transparent", false)) {
            getWindow().setBackgroundDrawableResource(ResourceHelper.getInstance().getResourceId("color", "transparent"));
        }
        // A missing flow_type gives FLOW_LOGIN, and dispatchFlow handles it by finishing with
        // RESULT_OK.
        dispatchFlow(getIntent(), getIntent().getIntExtra("flow_type", FLOW_LOGIN));
    }

    private FragmentTransaction createAnimatedTransaction() {
        // The four ids are the enter, exit, popEnter and popExit animations in that order. Forward
        // changes slide in from the right, and back-stack pops slide in from the left.
        return getSupportFragmentManager().beginTransaction().setCustomAnimations(ResourceHelper.getInstance().getResourceId("anim", "slide_in_right"), ResourceHelper.getInstance().getResourceId("anim", "slide_out_left"), ResourceHelper.getInstance().getResourceId("anim", "slide_in_left"), ResourceHelper.getInstance().getResourceId("anim", "slide_out_right"));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while ActivityHelper reports the activity unavailable. With an empty
        // back stack only the first fragment is left, so the activity finishes through
        // ActivityRouter with RESULT_OK; otherwise the default handling pops the top fragment.
        if (!ActivityHelper.isUnavailable(this)) {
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
        super.onNewIntent(intent);
        // Fragments already exist here, so the dispatched fragment is added to the back stack.
        // setIntent is not called, so getIntent() still returns the launch intent.
        dispatchFlow(intent, intent.getIntExtra("flow_type", FLOW_LOGIN));
        Logger.debug(TAG, "inittype:");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
