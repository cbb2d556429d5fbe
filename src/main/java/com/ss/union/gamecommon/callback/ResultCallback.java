package com.ss.union.gamecommon.callback;

/**
 * Outcome of one HttpClient request, called on the request's own thread.
 */
public interface ResultCallback {
    void onResult(CompleteResult completeResult);

    void onError(String error);
}
