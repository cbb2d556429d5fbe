/*
 * Checks the application Robolectric builds from the manifest: its own getters, the MK platform
 * singleton and the game SDK config must all carry the same sample parameters from start-up, so
 * this test fails if any of the three is not handed the values.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.mk.gamesdk.MKCommplatform;
import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.gamecommon.LGConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class U8ApplicationTest {
    @Test
    public void startPassesTheParametersFileToBothSdks() {
        U8Application app = (U8Application) RuntimeEnvironment.getApplication();
        assertEquals("10086", app.getGameID());
        assertEquals("sample_game_key", app.getGameKey());
        assertEquals("sample_game_secret", app.getGameSecret());
        assertEquals("sample_ucode", app.getUCode());
        MKCommplatform mk = MKCommplatform.getInstance(app);
        assertEquals("10086", mk.getGameId());
        assertEquals("sample_ucode", mk.getUCode());
        // Orientation 1 and toolbar on are what the MK app info must carry.
        assertEquals(1, mk.getAppInfo().getScreenOrientation());
        assertTrue(mk.getAppInfo().isNeedToolbar());
        LGConfig config = GameSdkManager.getInstance().getSdkConfig();
        assertEquals("165432", config.appID);
        assertEquals("mk_channel", config.channel);
        assertEquals("Sample Game", config.appName);
        // The login mode must come through as -1.
        assertEquals(-1, config.loginMode);
        assertEquals(app, GameSdkManager.getInstance().getContext());
    }
}
