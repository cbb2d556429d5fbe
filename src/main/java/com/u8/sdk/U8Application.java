/*
 * Starts two game SDKs when the process starts and forwards lifecycle events to U8SDK. onCreate
 * lets U8SDK handle app creation and then reads its SDK parameters. The MK_* values set the game
 * id, key, secret and ucode on the base class and MKCommplatform, together with orientation and
 * toolbar settings. The MK_TT_* values are built into an LGConfig for LGSDK.init. The other
 * overrides call the superclass first and then U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.android.mk.gamesdk.MKAppInfo;
import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.MKGameSdkApplication;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;

public class U8Application extends MKGameSdkApplication{
	@Override
	public void onCreate() {
		super.onCreate();
		// U8SDK handles app creation before its parameters are read on the next line.
		U8SDK.getInstance().onAppCreate(this);
		SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
		Log.e("MKSDK","11111"+sdkParams.getInt("MK_SCREEN_ORIENTATION")+"=="+sdkParams.getBoolean("MK_NEED_TOOLBAR")+"==="+sdkParams.getString("MK_GAME_ID")+"===");
		MKAppInfo appInfo = new MKAppInfo();
		appInfo.setScreenOrientation(sdkParams.getInt("MK_SCREEN_ORIENTATION"));
		appInfo.setNeedToolbar(sdkParams.getBoolean("MK_NEED_TOOLBAR"));
		setGameID(sdkParams.getString("MK_GAME_ID"));
		setGameKey(sdkParams.getString("MK_GAME_KEY"));
		setGameSecret(sdkParams.getString("MK_GAME_SECRET"));
		setUCode(sdkParams.getString("MK_UCODE"));
		// Credentials are passed in before initSdk receives the appInfo built above.
		MKCommplatform.getInstance(this).parseCommentParams(sdkParams.getString("MK_GAME_ID"),sdkParams.getString("MK_UCODE"),sdkParams.getString("MK_GAME_SECRET"),sdkParams.getString("MK_GAME_KEY"));
		MKCommplatform.getInstance(this).initSdk(appInfo);
		// 1、初始化 SDK
		LGConfig config =new LGConfig.Builder().appID(sdkParams.getString("MK_TT_APP_ID"))
				.loginMode(-1)
				.mChannel(sdkParams.getString("MK_TT_APP_CHANNEL"))
				.showFailToast(false)
				.appName(sdkParams.getString("MK_TT_APP_NAME")).debug(false).build();
		// Uses the application context; debug output and failure toasts are switched off in the
		// config.
		LGSDK.init(getApplicationContext(), config);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// U8SDK is notified only after the superclass has attached the base context.
		U8SDK.getInstance().onAppAttachBaseContext(this,base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onAppConfigurationChanged(this,newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		U8SDK.getInstance().onTerminate();
	}
}
