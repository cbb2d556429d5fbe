/*
 * Carries the body text of a successful 2xx HttpClient response.
 */
package com.ss.union.gamecommon.callback;

public class CompleteResult {
    public final String body;

    public CompleteResult(String body) {
        this.body = body;
    }
}
