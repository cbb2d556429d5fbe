package com.android.mk.gamesdk;

import android.app.Application;

/**
 * Stand-in for the MK channel platform's application: it holds the game's credentials.
 */
public class MKGameSdkApplication extends Application {
    private String gameID;
    private String gameKey;
    private String gameSecret;
    private String uCode;

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
    }

    public void setUCode(String uCode) {
        this.uCode = uCode;
    }

    public String getGameID() {
        return gameID;
    }

    public String getGameKey() {
        return gameKey;
    }

    public String getGameSecret() {
        return gameSecret;
    }

    public String getUCode() {
        return uCode;
    }
}
