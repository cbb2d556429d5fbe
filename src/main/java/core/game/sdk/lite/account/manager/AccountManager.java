/*
 * Stores the current user as JSON under key "user" in the private preferences file "lg_account".
 * Every getter re-reads and re-parses that entry, with no cached copy. A missing or unreadable
 * entry means no user. Login state is the saved user's mIsLogin flag, which saveUser writes.
 */
package core.game.sdk.lite.account.manager;

import android.content.SharedPreferences;

import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.login.sdk.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Gets the saved account's session: its token, or "" when there is none.
     */
    public interface SessionListener {
        void onSession(String session);
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Mode 0 is MODE_PRIVATE; the context must already be set in GameSdkManager.
     */
    private SharedPreferences prefs() {
        return GameSdkManager.getInstance().getContext().getSharedPreferences("lg_account", 0);
    }

    public void saveUser(User user, boolean isLogin) {
        String json = null;
        if (user != null) {
            // This changes the passed user object itself, not just the stored copy.
            user.mIsLogin = isLogin;
            try {
                json = user.toJson().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null value removes the key; a null user or a failed toJson therefore clears the saved
        // account.
        prefs().edit().putString("user", json).apply();
    }

    public User getUser() {
        try {
            String json = prefs().getString("user", null);
            // A missing key gives null, and corrupt JSON is caught below and also gives null.
            return json == null ? null : User.parseUser(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getOpenId() {
        User user = getUser();
        return user == null ? null : user.open_id;
    }

    public String getToken() {
        User user = getUser();
        return user == null ? null : user.token;
    }

    public boolean isLoggedIn() {
        User user = getUser();
        // A saved user with mIsLogin false counts as logged out.
        return user != null && user.mIsLogin;
    }

    public boolean isDeviceMode() {
        // True both when no user is saved and when the saved user is not logged in.
        return !isLoggedIn();
    }

    public void getSession(SessionListener listener) {
        String token = getToken();
        // The call is synchronous; a null token becomes "", so the listener never receives null.
        listener.onSession(token == null ? "" : token);
    }
}
