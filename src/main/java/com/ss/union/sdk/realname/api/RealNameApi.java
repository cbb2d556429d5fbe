/*
 * Each entity is its own request: Request supplies the url, the params, and a fill that reads the
 * answer's data object. request posts these with the shared HttpClient. A body that is not JSON,
 * or that has no data object, takes the error path. Both paths send back the very entity that was
 * passed in, so the receiver reads results from that object.
 */
package com.ss.union.sdk.realname.api;

import android.content.Context;

import com.ss.union.gamecommon.callback.CompleteResult;
import com.ss.union.gamecommon.callback.ResultCallback;
import com.ss.union.gamecommon.net.HttpClient;
import com.ss.union.gamecommon.net.NameValuePair;
import com.ss.union.gamecommon.net.NetError;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.sdk.realname.entity.RealNameEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends a real-name or anti-addiction entity to the game server and hands the same entity, filled
 * from the answer, to the handler: what 10 on success, 11 on failure.
 */
public class RealNameApi {
    /**
     * Implemented by the entity classes. fill writes the answer into the entity itself.
     */
    public interface Request {
        String url();

        List<NameValuePair> params();

        void fill(JSONObject data);
    }

    public RealNameApi(Context context) {
        // The HTTP client needs no context.
    }

    public void request(final WeakHandler handler, final Request entity) {
        HttpClient.getInstance().post(entity.url(), entity.params(), new ResultCallback() {
            @Override
            public void onResult(CompleteResult completeResult) {
                try {
                    // getJSONObject throws when data is missing or not an object, so such a body
                    // counts as a failure.
                    entity.fill(new JSONObject(completeResult.body).getJSONObject("data"));
                    handler.sendMessage(handler.obtainMessage(10, entity));
                } catch (JSONException e) {
                    // The raw body goes to onError as the error text for NetError.parse.
                    onError(completeResult.body);
                }
            }

            @Override
            public void onError(String error) {
                // Only a RealNameEntity has error fields. Other entities come back unchanged on
                // what 11.
                if (entity instanceof RealNameEntity) {
                    NetError netError = NetError.parse(error);
                    ((RealNameEntity) entity).errorCode = netError.getCode();
                    ((RealNameEntity) entity).errorMessage = netError.getMessage();
                }
                handler.sendMessage(handler.obtainMessage(11, entity));
            }
        });
    }
}
