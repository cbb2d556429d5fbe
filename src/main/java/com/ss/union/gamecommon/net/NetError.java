package com.ss.union.gamecommon.net;

import org.json.JSONException;
import org.json.JSONObject;

public class NetError {
    private final int code;
    private final String message;

    public NetError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads a server error body {"error_code", "error_msg"}. Any other text, such as a connection
     * failure, keeps code -1 and becomes the message.
     */
    public static NetError parse(String error) {
        try {
            JSONObject json = new JSONObject(error);
            return new NetError(json.optInt("error_code", -1), json.optString("error_msg", error));
        } catch (JSONException | NullPointerException e) {
            return new NetError(-1, error);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
