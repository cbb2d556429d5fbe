/*
 * Moves an account's id, token, login type and identity flags between JSON and Parcel forms.
 * parseUser and toJson use the same keys, with mIsLogin stored as is_login, so saved JSON reads
 * back into the same fields. The Parcel constructor reads the fields in the order writeToParcel
 * writes them, with the three flags packed into one boolean array.
 */
package com.ss.union.login.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account as the game server gives it. mIsLogin tells whether it is the logged-in account.
 */
public class User implements Parcelable {
    public String open_id;
    public String token;
    public String login_type;
    public boolean is_identify_validated;
    public boolean is_adult;
    public boolean mIsLogin;

    public User() {
    }

    /**
     * Only a null object gives null. Missing keys become an empty string or false through
     * optString and optBoolean.
     */
    public static User parseUser(JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.open_id = json.optString("open_id");
        user.token = json.optString("token");
        user.login_type = json.optString("login_type");
        user.is_identify_validated = json.optBoolean("is_identify_validated");
        user.is_adult = json.optBoolean("is_adult");
        user.mIsLogin = json.optBoolean("is_login");
        return user;
    }

    /**
     * JSONObject.put with a null value removes the key. A null token is therefore absent from the
     * output, and parseUser then reads it back as an empty string.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("open_id", open_id).put("token", token).put("login_type", login_type)
                .put("is_identify_validated", is_identify_validated).put("is_adult", is_adult).put("is_login", mIsLogin);
    }

    private User(Parcel in) {
        open_id = in.readString();
        token = in.readString();
        login_type = in.readString();
        // The length 3 must match the array writeToParcel writes, in the same order:
        // is_identify_validated, is_adult, mIsLogin.
        boolean[] flags = new boolean[3];
        in.readBooleanArray(flags);
        is_identify_validated = flags[0];
        is_adult = flags[1];
        mIsLogin = flags[2];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open_id);
        dest.writeString(token);
        dest.writeString(login_type);
        dest.writeBooleanArray(new boolean[] {is_identify_validated, is_adult, mIsLogin});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
