package com.ss.union.gamecommon.callback;

/**
 * A finished request's answer body.
 */
public class CompleteResult {
    public final String body;

    public CompleteResult(String body) {
        this.body = body;
    }
}
