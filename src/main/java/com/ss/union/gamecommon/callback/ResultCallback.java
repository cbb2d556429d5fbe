/*
 * Receives HttpClient.post outcomes; both methods run on its background thread.
 */
package com.ss.union.gamecommon.callback;

public interface ResultCallback {
    void onResult(CompleteResult completeResult);

    void onError(String error);
}
