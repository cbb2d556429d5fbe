package com.android.mk.gamesdk;

import android.content.Context;

import com.bytedance.applog.AppLog;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the MK channel platform. It keeps the parsed credentials and app info, and gives
 * each game on each device one account id, and one per scene for channel accounts.
 */
public class MKCommplatform {
    private static MKCommplatform instance;

    public interface AccountCallback {
        void onAccount(String accountId);
    }

    private String gameId;
    private String uCode;
    private String gameSecret;
    private String gameKey;
    private MKAppInfo appInfo;

    public static synchronized MKCommplatform getInstance(Context context) {
        if (instance == null) {
            instance = new MKCommplatform();
        }
        return instance;
    }

    public void parseCommentParams(String gameId, String uCode, String gameSecret, String gameKey) {
        this.gameId = gameId;
        this.uCode = uCode;
        this.gameSecret = gameSecret;
        this.gameKey = gameKey;
    }

    public void initSdk(MKAppInfo appInfo) {
        if (gameId == null || gameKey == null) {
            throw new IllegalStateException("parseCommentParams must come before initSdk");
        }
        this.appInfo = appInfo;
    }

    public void login(AccountCallback callback) {
        callback.onAccount(accountId("login"));
    }

    public void channelAccount(String scene, AccountCallback callback) {
        callback.onAccount(accountId("scene:" + scene));
    }

    private String accountId(String scope) {
        if (appInfo == null) {
            throw new IllegalStateException("initSdk has not run");
        }
        return "mk_" + UUID.nameUUIDFromBytes((gameId + "|" + gameSecret + "|" + AppLog.getDid() + "|" + scope).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getGameId() {
        return gameId;
    }

    public String getUCode() {
        return uCode;
    }

    public MKAppInfo getAppInfo() {
        return appInfo;
    }
}
