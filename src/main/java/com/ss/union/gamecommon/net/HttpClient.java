/*
 * Singleton form poster: each post call starts a thread that encodes the pairs, writes them as the
 * request body, then reads the whole response and routes it to the callback by status code.
 */
package com.ss.union.gamecommon.net;

import com.ss.union.gamecommon.callback.CompleteResult;
import com.ss.union.gamecommon.callback.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

/**
 * Posts form-encoded requests off the main thread. A 2xx body goes to onResult; an error body or
 * a connection failure goes to onError.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void post(final String url, final List<NameValuePair> params, final ResultCallback callback) {
        // One new thread per request; the callback runs on that thread, not the main one, so UI
        // work must be posted back.
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (NameValuePair pair : params) {
                    // Pairs are joined with '&' and both parts URL-encoded; a null value becomes
                    // empty, so pairs (a, "1") and (b, null) give a=1&b=.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.name, "UTF-8"))
                            .append('=').append(URLEncoder.encode(pair.value == null ? "" : pair.value, "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                int status = connection.getResponseCode();
                // Codes below 400 are read from the input stream and the rest from the error
                // stream; a 3xx body is read normally but still goes to onError.
                String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status / 100 == 2) {
                    callback.onResult(new CompleteResult(body));
                } else {
                    callback.onError(body);
                }
            } catch (IOException e) {
                callback.onError(e.toString());
            }
        }).start();
    }

    private static String read(InputStream in) {
        // The \A delimiter makes the whole stream one token; an empty stream yields an empty
        // string.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
