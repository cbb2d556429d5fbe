/*
 * Collects a real name and ID card number, submits them as a device or an account real-name
 * request, and then routes the player to close the page, report back, or open an anti-addiction
 * screen. Requests go through RealNameApi with the WeakHandler mCallback, and handleMsg is the
 * single dispatcher: what 3 starts a submit, what 10 carries a success entity and what 11 a
 * failure entity. A real-name result that is not a validated adult leads handleSuccess to send an
 * anti-addiction query. Its reply comes back through handleMsg and ends in handleAntiAddiInfo.
 * initData runs in onCreate and fixes whether the page works on a device record or on a logged-in
 * user.
 */
package com.ss.union.login.sdk.captcha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.AntiAddictionSettings;
import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.login.sdk.data.type.LoginType;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.realname.PlayTimeUtils;
import com.ss.union.sdk.realname.RealNameManager;
import com.ss.union.sdk.realname.api.RealNameApi;
import com.ss.union.sdk.realname.entity.AccountRealNameEntity;
import com.ss.union.sdk.realname.entity.AntiAddictionEntity;
import com.ss.union.sdk.realname.entity.DeviceRealNameEntity;
import com.ss.union.sdk.realname.entity.RealNameEntity;
import com.ss.union.sdk.realname.model.AntiAddictionInfo;
import com.ss.union.sdk.realname.model.DeviceRealNameInfo;
import com.ss.union.sdk.realname.stats.RealNameStats;
import com.ss.union.sdk.views.LGFormattedEditText;
import com.ss.union.gamecommon.util.ActivityHelper;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.gamecommon.util.StringUtils;
import com.ss.union.gamecommon.util.WeakHandler;
import core.game.sdk.lite.account.manager.AccountManager;

public class RealNameAuthFragment extends BaseFragment implements ActivityHelper.MessageHandler {

    /**
     * Cached device real-name state, loaded by initData only in device mode and replaced by
     * updateDeviceRealNameInfo; the device branch of handleAntiAddiInfo reads it and needs it
     * non-null.
     */
    private DeviceRealNameInfo mDeviceRealNameInfo;
    /**
     * True when the page sits in a login flow; handleSuccess and handleFailResult then hand a
     * login result back through setResult.
     */
    private boolean mFromLogin;

    LinearLayout mRootLayout;
    ImageView mCloseButton;

    EditText mNameEditText;
    LGFormattedEditText mCardEditText;
    TextView mCardErrorTv;
    TextView mNameErrorTv;
    TextView nextButton;
    ProgressBar loadingBar;
    FrameLayout submitLayout;
    TextView msgTextView;

    private Bundle mArguments;
    /**
     * Entry type read from the arguments, defaulting to 100; it picks the message text, the stats
     * key and the branch taken after a result, and 108 means an outside caller waiting on the
     * registered LGRealNameAuthCallback.
     */
    int mRealNameType;
    /**
     * Both flags start true, so submit stays disabled until input checks clear them;
     * updateSubmitState reads them.
     */
    boolean mNameInvalid = true;
    boolean mCardInvalid = true;

    /**
     * Logged-in account user, left null in device mode; null makes isGuestUser true and sends
     * submits and anti-addiction handling down the device branches.
     */
    private User user;
    ImageView mNameDelButton;
    ImageView mCardDelButton;

    /**
     * Target that delivers API replies to handleMsg; it is created in initData, so it exists from
     * onCreate on.
     */
    WeakHandler mCallback;

    /**
     * Failures while reading arguments or config are printed and skipped, leaving the defaults of
     * type 100 and not from login. Device mode loads the stored device record and leaves user
     * null; otherwise the current account user is taken, which may itself be null.
     */
    private void initData() {
        try {
            mArguments = getArguments();
            if (mArguments != null) {
                mFromLogin = mArguments.getBoolean("from_login");
                mRealNameType = mArguments.getInt("real_name_type", 100);
            }
            if (sdkConfig == null) {
                sdkConfig = GameSdkManager.getInstance().getSdkConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AccountManager.getInstance().isDeviceMode()) {
            mDeviceRealNameInfo = RealNameManager.getInstance().getDeviceRealNameInfo();
        } else {
            user = AccountManager.getInstance().getUser();
        }
        mCallback = new WeakHandler(this);
    }

    /**
     * Guest here means no account user, which initData produces in device mode or when
     * AccountManager has no user.
     */
    private boolean isGuestUser() {
        return user == null;
    }

    /**
     * The close button shows when the arguments carry can_not_closed as true, or when the settings
     * allow closing in the current mode, device or account; without arguments only the settings
     * decide.
     */
    private boolean canClose() {
        boolean canCloseRealName = AccountManager.getInstance().isDeviceMode()
                ? AntiAddictionSettings.getInstance().canCloseDeviceRealName()
                : AntiAddictionSettings.getInstance().canCloseAccountRealName();
        return mArguments != null && mArguments.getBoolean("can_not_closed") || canCloseRealName;
    }

    /**
     * Enables submit only when both fields hold text and neither invalid flag is set, so a filled
     * name with an invalid card keeps it disabled; nothing changes on screen while submitLayout is
     * null.
     */
    final void updateSubmitState() {
        if (!TextUtils.isEmpty(mNameEditText.getText().toString())
                && !TextUtils.isEmpty(mCardEditText.getText().toString())
                && !mNameInvalid
                && !mCardInvalid) {
            if (submitLayout != null) {
                submitLayout.setEnabled(true);
                nextButton.setEnabled(true);
            }
        } else {
            if (submitLayout != null) {
                submitLayout.setEnabled(false);
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * State 1 marks the card field invalid, showing msg only if it is non-empty, and state 2 marks
     * it valid and hides any error; other states, or missing views, change nothing. The flag set
     * here is read by updateSubmitState.
     */
    final void updateCardError(int state, String msg) {
        if (mCardEditText != null && mCardErrorTv != null) {
            switch (state) {
                case 1:
                    // invalid card id
                    if (!StringUtils.isEmpty(msg)) {
                        mCardErrorTv.setVisibility(View.VISIBLE);
                        mCardErrorTv.setText(msg);
                    }
                    mCardEditText.setBackgroundResource(
                            ResourceHelper.getInstance().getResourceId("drawable", "lg_rl_input_error"));
                    mCardInvalid = true;
                    break;
                case 2:
                    // card id available
                    if (mCardErrorTv.getVisibility() == View.VISIBLE) {
                        mCardErrorTv.setVisibility(View.GONE);
                    }
                    mCardEditText.setBackgroundResource(
                            ResourceHelper.getInstance().getResourceId("drawable", "selector_real_name_input"));
                    mCardInvalid = false;
                    break;
            }
        }
    }

    /**
     * Types not listed leave the layout's default message in place.
     */
    private void updateMessage() {
        switch (mRealNameType) {
            case 102:
                //游客玩游戏 实名
                msgTextView.setText(ResourceHelper.getInstance().getResourceId("string", "lg_tt_ss_real_name_msg_visitor"));
                break;
            case 100:
            case 101:
                msgTextView.setText(ResourceHelper.getInstance().getResourceId("string", "lg_tt_ss_real_name_after_login"));
                break;
            case 103:
                //创建游客失败  防沉迷
                msgTextView.setText(ResourceHelper.getInstance().getResourceId("string", "lg_tt_ss_real_name_msg_create_visitor_fail"));
                break;
            case 104:
                //游客防沉迷
                msgTextView.setText(ResourceHelper.getInstance().getResourceId("string", "lg_tt_ss_real_name_msg_visitor_anti_addi"));
                break;
            case 105:
            case 106:
            case 107:
                //未成年防沉迷
                msgTextView.setText(ResourceHelper.getInstance().getResourceId("string", "lg_tt_ss_real_name_msg_teenager_anti_add"));
                break;
            case 108:
                //外部调用实名
                msgTextView.setText(ResourceHelper.getInstance().getResourceId("string", "lg_tt_ss_real_name_msg_outer"));
                break;
        }
    }

    @Override
    protected ViewGroup getRootContainer() {
        return mRootLayout;
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected void showToast(String msg, int duration) {

    }

    @Override
    protected void resetView() {

    }

    /**
     * Messages that arrive after the fragment has left its activity are dropped. The success
     * branch stores the new flags, on the device record or on the saved user, before handleSuccess
     * decides what to show next.
     */
    @Override
    public void handleMsg(Message msg) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 10: {
                // request succeeded
                if (msg.obj instanceof RealNameEntity) {
                    loadingBar.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    RealNameEntity response = (RealNameEntity) msg.obj;
                    if (response instanceof DeviceRealNameEntity) {
                        updateDeviceRealNameInfo(response.identifyValidated, response.adult);
                    } else if (response instanceof AccountRealNameEntity) {
                        // Only reached in account mode, where initData set user.
                        user.is_identify_validated = response.identifyValidated;
                        user.is_adult = response.adult;
                        AccountManager.getInstance().saveUser(user, true);
                    }
                    handleSuccess(response.identifyValidated, response.adult);
                } else if (msg.obj instanceof AntiAddictionEntity) {
                    handleAntiAddiResponse((AntiAddictionEntity) msg.obj);
                }
                break;
            }
            case 11: {
                // request failed
                if (msg.obj instanceof DeviceRealNameEntity ||
                        msg.obj instanceof AccountRealNameEntity) {
                    RealNameEntity response = (RealNameEntity) msg.obj;
                    showSubmitError(response.errorCode, response.errorMessage);
                } else if (msg.obj instanceof AntiAddictionEntity) {
                    handleAntiAddiQuery((AntiAddictionEntity) msg.obj);
                }
                break;
            }
            case 3: {
                // submit
                loadingBar.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                hideSoftInput(getActivity());
                String realName = mNameEditText.getText().toString();
                String cardNo = mCardEditText.getRealText();
                if (isGuestUser()) {
                    submitDeviceRealName(cardNo, realName);
                } else {
                    submitAccountRealName(cardNo, realName);
                }
                RealNameStats.onSubmit(mRealNameType);
                break;
            }
        }
    }

    /**
     * Builds the query from the user AccountManager holds now, not the field: a logged-in user
     * queries by account with its token and open id, anyone else by device. The reply returns to
     * handleMsg as an AntiAddictionEntity.
     */
    protected void queryAntiAddictionInfo() {
        Logger.debug("RealNameAuthFragment", "getAntiAddictionInfo()");
        AntiAddictionEntity request = new AntiAddictionEntity();
        User user = AccountManager.getInstance().getUser();
        //使用account取得防沉迷信息
        if (user != null && user.mIsLogin) {
            request.token = user.token;
            request.openId = user.open_id;
            request.queryType = AntiAddictionEntity.QueryType.ACCOUNT;
        } else {
            request.queryType = AntiAddictionEntity.QueryType.DEVICE;
        }
        new RealNameApi(getActivity()).request(mCallback, request);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and every view id are resolved by resource name through ResourceHelper.
        View view = inflater.inflate(ResourceHelper.getInstance().getResourceId("layout", "lg_real_name_authentication"), container, false);
        mRootLayout = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_rl_ll"));
        mCloseButton = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_rl_close"));
        mNameDelButton = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_name_del_iv"));
        mCardDelButton = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_card_del_iv"));
        mNameEditText = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_rl_name_et"));
        mCardEditText = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_rl_card_et"));
        mCardErrorTv = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_card_error_tv"));
        mNameErrorTv = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_name_error_tv"));
        nextButton = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_rl_next"));
        loadingBar = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_rl_loading"));
        submitLayout = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "lg_submit_fl"));
        msgTextView = view.findViewById(ResourceHelper.getInstance().getResourceId("id", "real_name_msg_tv"));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here, after onCreateView has found every view; this first
        // updateSubmitState disables submit because both fields start empty.
        mNameDelButton.setOnClickListener(new NameDeleteClickListener(this));
        mCardDelButton.setOnClickListener(new CardDeleteClickListener(this));
        updateSubmitState();
        mCardEditText.setOnFocusChangeListener(new CardFocusChangeListener(this));
        mCardEditText.addTextChangedListener(new CardTextWatcher(this));
        mNameEditText.addTextChangedListener(new NameTextWatcher(this));
        mCloseButton.setOnClickListener(new CloseClickListener(this));
        submitLayout.setOnClickListener(new SubmitClickListener(this));
        if (canClose()) {
            mCloseButton.setVisibility(View.VISIBLE);
        } else {
            mCloseButton.setVisibility(View.GONE);
        }
        updateMessage();
        // Records the show event under the entry type.
        RealNameStats.onShow(mRealNameType);
    }

    /**
     * Reached from showSubmitError for code 40001. In a login flow the original login result from
     * the arguments is returned unchanged. Type 108 reports onFail with the getErrorMessage text,
     * clears the callback and closes; type 103 returns error_code 50000 and opens anti-addiction
     * page 205 without closing. Otherwise forced anti-addiction hands control to RealNameManager
     * and closes, while the non-forced types listed open their own anti-addiction screen and
     * return early, leaving the activity open.
     */
    private void handleFailResult(int errorCode) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (mFromLogin) {
                if (mArguments != null) {
                    intent.putExtra("result_code", mArguments.getString("result_code", "login"));
                    intent.putExtra("error_code", mArguments.getInt("error_code", 0));
                    intent.putExtra("user", (Parcelable) mArguments.getParcelable("user"));
                }
                activity.setResult(Activity.RESULT_OK, intent);
            }
            if (mRealNameType == 108) {
                LGRealNameAuthCallback callback = RealNameManager.getInstance().getRealNameAuthCallback();
                if (callback != null) {
                    String message = getErrorMessage(errorCode);
                    callback.onFail(new LGException(errorCode, message));
                }
                RealNameManager.getInstance().setRealNameAuthCallback(null);
                finishActivity(activity);
            } else if (mRealNameType == 103) {
                intent.putExtra("error_code", 50000);
                activity.setResult(Activity.RESULT_OK, intent);
                MobileActivity.startAntiAddiction(getActivity(), 205);
            } else if (user == null) { //设备防沉迷
                Logger.debug("RealNameAuthFragment", "realname fragment -> handleDeviceAntiAddi()");
                if (AntiAddictionSettings.getInstance().isForceDeviceAntiAddiction()) {
                    Logger.debug("RealNameAuthFragment", "handleDeviceAntiAddi()");
                    RealNameManager.getInstance().handleDeviceAntiAddiction(false, false);
                } else {
                    if (mRealNameType == 105
                            || mRealNameType == 107) {
                        RealNameManager.getInstance().getDeviceAntiAddiction().show(getActivity(),
                                mRealNameType == 107, false);
                        return;
                    }
                }
                finishActivity(activity);
            } else { //账号防沉迷
                Logger.debug("RealNameAuthFragment", "realname fragment -> handleAccountAntiAddi()");
                if (AntiAddictionSettings.getInstance().isForceAccountAntiAddiction()) {
                    RealNameManager.getInstance().handleAccountAntiAddiction();
                } else {
                    if (mRealNameType == 104) {
                        MobileActivity.startAntiAddiction(getActivity(), 206);
                        return;
                    }
                    if (mRealNameType == 105) {
                        AntiAddictionInfo antiAddictionInfo = RealNameManager.getInstance().getAntiAddictionInfo();
                        // Type 105 picks the page from the cached vip flag: 203 for a vip, 204
                        // otherwise.
                        MobileActivity.startAntiAddiction(getActivity(), antiAddictionInfo.vip ?
                                203 : 204);
                        return;
                    }
                    if (mRealNameType == 107) {
                        MobileActivity.startAntiAddiction(getActivity(), 202);
                        return;
                    }
                    if (mRealNameType == 106) {
                        MobileActivity.startAntiAddiction(getActivity(), 201);
                        return;
                    }
                }
                finishActivity(activity);
            }
        }
    }

    /**
     * Accepts 15 digits, or 17 digits followed by a digit or X. Input is upper-cased first, so 17
     * digits plus a lowercase x passes, while 16 digits fails. identity must be non-null.
     */
    public static boolean isIdCardValid(String identity) {
        identity = identity.toUpperCase();
        String regularExpression =
                "(^\\d{15}$)|" +
                        "(^\\d{17}([0-9]|X)$)";
        return identity.matches(regularExpression);
    }

    /**
     * The card error view is always made visible and the submit button restored. Code 40001 goes
     * on to handleFailResult, codes 40002, 40003 and 41000 show the server's message, and any
     * other code leaves the error text as it was.
     */
    private void showSubmitError(int errorCode, String errorMessage) {
        RealNameStats.onResult(false, mRealNameType, errorCode);
        loadingBar.setVisibility(View.GONE);
        mCardErrorTv.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        if (errorCode == 40001) { // this account has been authenticated
            handleFailResult(errorCode);
        } else if (errorCode == 40002 || errorCode == 40003
                || errorCode == 41000) {  // show the server message
            mCardErrorTv.setText(errorMessage);
        }
        Log.d("RealNameAuthFragment", "submit fail: error_code =" + errorCode);
    }

    /**
     * With null args the fragment has no arguments, so initData keeps type 100 and not from login.
     */
    public static RealNameAuthFragment newInstance(Bundle args) {
        RealNameAuthFragment f = new RealNameAuthFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }


    /**
     * Reports success, returns the login result when in a login flow, and stops anti-addiction for
     * a validated adult before any type check. Type 108 then hands the flags to the outside
     * callback and closes; a validated adult closes; anyone else has the flags saved and an
     * anti-addiction query sent, whose reply decides the next screen.
     */
    private void handleSuccess(boolean isAuthenticated, boolean isAdult) {
        RealNameStats.onResult(true, mRealNameType, 0);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (mFromLogin) {
                if (mArguments != null) {
                    intent.putExtra("result_code", mArguments.getString("result_code", "login"));
                    intent.putExtra("error_code", mArguments.getInt("error_code", 0));
                    intent.putExtra("error_msg", mArguments.getString("error_msg", "成功"));
                }
                // A device-mode page has no account user; the login's user then comes in the
                // arguments. This local shadows the field only for the login result.
                User user = this.user != null ? this.user : (User) mArguments.getParcelable("user");
                if (user != null) {
                    user.is_identify_validated = isAuthenticated;
                    user.is_adult = isAdult;
                    intent.putExtra("user", user);
                }
                activity.setResult(Activity.RESULT_OK, intent);
            }
            if (isAuthenticated && isAdult) {
                RealNameManager.getInstance().stopAntiAddiction();
            }
            if (mRealNameType == 108) {
                LGRealNameAuthCallback callback = RealNameManager.getInstance().getRealNameAuthCallback();
                if (callback != null) {
                    callback.onSuccess(isAuthenticated, isAdult);
                }
                RealNameManager.getInstance().setRealNameAuthCallback(null);
                finishActivity(activity);
            } else if (isAuthenticated && isAdult) {
                finishActivity(activity);
            } else {
                // This is the field again, since the local above is scoped to the login block; in
                // device mode it is null and only the query runs.
                if (user != null) {
                    user.is_identify_validated = isAuthenticated;
                    user.is_adult = isAdult;
                    AccountManager.getInstance().saveUser(user, true);
                    // A guest-type account also gets its flags written to the stored device
                    // record.
                    if (LoginType.LOGIN_TYPE_GUEST.getValue().equals(user.login_type)) {
                        updateDeviceRealNameInfo(isAuthenticated, isAdult);
                    }
                    Logger.debug("RealNameAuthFragment", "realname fragment -> handleAccountAntiAddi()");
                }
                queryAntiAddictionInfo();
            }
        }
    }


    /**
     * Used when the anti-addiction query fails: the cached AntiAddictionInfo supplies the enabled
     * state, remaining time and vip flag, and only the server time comes from the failed entity.
     */
    private void handleAntiAddiQuery(AntiAddictionEntity antiAddiRequest) {
        AntiAddictionInfo antiAddictionInfo = RealNameManager.getInstance().getAntiAddictionInfo();
        handleAntiAddiInfo(antiAddictionInfo.isEnabled(), antiAddiRequest.serverTime, antiAddictionInfo.remainTime, antiAddictionInfo.vip);
    }


    /**
     * curTime is in seconds and is scaled to milliseconds for PlayTimeUtils. When anti-addiction
     * is off it is stopped and the page closes. With remaining time and limit time both non-zero,
     * RealNameManager takes over for the device or the account. Otherwise a zero limit opens page
     * 201 if identity is validated or 202 if not, a minor opens 203 for a vip or 204 otherwise,
     * and an adult falls through to closing; for example remainTime 0, limit 500, not adult and
     * not vip opens 204.
     */
    private void handleAntiAddiInfo(boolean isOpen, long curTime, long remainTime, boolean isVip) {
        if (!isOpen) {
            Logger.debug("RealNameAuthFragment", "handleAntiAddiInfo() antiEnable：" + isOpen);
            RealNameManager.getInstance().stopAntiAddiction();
            finishActivity(getActivity());
            return;
        }

        long limitTime = PlayTimeUtils.getLimitTime(curTime * 1000);

        if (remainTime != 0 && limitTime != 0) {
            if (user == null) {
                RealNameManager.getInstance().handleDeviceAntiAddiction(mDeviceRealNameInfo.identifyValidated, mDeviceRealNameInfo.adult);
            } else {
                RealNameManager.getInstance().handleAccountAntiAddiction();
            }
        } else {
            if (user == null) {
                if (limitTime == 0) {
                    MobileActivity.startAntiAddiction(getActivity(), mDeviceRealNameInfo.identifyValidated ?
                            201 : 202);
                    return;
                }

                if (!mDeviceRealNameInfo.adult) {
                    MobileActivity.startAntiAddiction(getActivity(), isVip ? 203
                            : 204);
                    return;
                }
            } else {
                if (limitTime == 0) {
                    MobileActivity.startAntiAddiction(getActivity(), user.is_identify_validated ?
                            201 : 202);
                    return;
                }

                if (!user.is_adult) {
                    MobileActivity.startAntiAddiction(getActivity(), isVip ? 203
                            : 204);
                    return;
                }
            }
        }
        finishActivity(getActivity());
    }


    private void handleAntiAddiResponse(AntiAddictionEntity antiAddiResponse) {
        handleAntiAddiInfo(antiAddiResponse.isEnabled(), antiAddiResponse.serverTime, antiAddiResponse.remainTime, antiAddiResponse.vip);
    }

    /**
     * Replaces the cached record with a new one keyed by the AppLog device id and persists it
     * through RealNameManager, so later anti-addiction checks read the new flags.
     */
    private void updateDeviceRealNameInfo(boolean is_identify_validated, boolean is_adult) {
        mDeviceRealNameInfo = new DeviceRealNameInfo();
        mDeviceRealNameInfo.deviceId = AppLog.getDid();
        mDeviceRealNameInfo.identifyValidated = is_identify_validated;
        mDeviceRealNameInfo.adult = is_adult;
        Logger.debug("RealNameAuthFragment", "updateDeviceRealNameInfo() " + mDeviceRealNameInfo.toJson().toString());
        RealNameManager.getInstance().saveDeviceRealNameInfo(mDeviceRealNameInfo);
    }

    /**
     * 提交设备实名验证
     */
    private void submitDeviceRealName(String cardNo, String realName) {
        Logger.debug("RealNameAuthFragment", "deviceRealNameAuth()");
        // The device request carries only the card number and name; the reply comes back to
        // handleMsg through mCallback.
        DeviceRealNameEntity request = new DeviceRealNameEntity();
        request.idCard = cardNo;
        request.realName = realName;
        new RealNameApi(this.getContext()).request(mCallback, request);
    }

    /**
     * 关闭实名界面
     */
    private void finishActivity(Activity activity) {
        // Callers pass the hosting activity, which must be non-null here.
        activity.finish();
    }

    /**
     * 提交实名验证
     */
    private void submitAccountRealName(String cardNo, String realName) {
        Logger.debug("RealNameAuthFragment", "accountRealNameAuth()");
        // Only called when user is non-null; its open id and token go with the account request.
        AccountRealNameEntity request = new AccountRealNameEntity();
        request.openId = user.open_id;
        request.token = user.token;
        request.idCard = cardNo;
        request.realName = realName;
        new RealNameApi(this.getContext()).request(mCallback, request);
    }

    /**
     * The context only provides the input method service; the window token comes from the
     * fragment's own activity.
     */
    public void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Maps server and SDK error codes to fixed user messages, with a generic server error text for
     * any code not listed; handleFailResult uses it to build the LGException sent to the outside
     * callback.
     */
    public static String getErrorMessage(int errorCode) {
        String error_msg = "";
        switch (errorCode) {
            case -1004:
                error_msg = "取消实名认证";
                break;
            case 4:
                error_msg = "参数错误";
                break;
            case 10002:
                error_msg = "自动登录token不合法";
                break;
            case 40000:
                error_msg = "不能对游客账号进行实名";
                break;
            case 40001:
                error_msg = "该账号已经完成实名认证";
                break;
            case 40002:
                error_msg = "身份证号不合法";
                break;
            case 40003:
                error_msg = "实名认证失败";
                break;
            default:
                error_msg = "服务器出错,请稍后重试";
        }
        return error_msg;
    }

}
