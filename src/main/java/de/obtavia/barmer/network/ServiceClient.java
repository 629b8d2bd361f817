/*
 * One-shot HTTP client. post builds a JSON POST on a fresh thread, reads the body on success or
 * error, parses it as a JSON object and sends exactly one ServiceRequest callback back to the main
 * looper. The shared static session supplies the bearer token that each post reads when it is
 * called.
 */
package de.obtavia.barmer.network;

import android.os.Handler;
import android.os.Looper;

import de.obtavia.barmer.views.MainActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the service over HTTPS, off the main thread, and hands the answer to the
 * request on the main thread.
 */
public class ServiceClient {
    public static final ServiceSession session = new ServiceSession();
    public static MainActivity activity;

    public static class Options {
        /** Set for requests that run without the user waiting for them. */
        public boolean background;
    }

    /**
     * The session token goes with the request as a bearer token when there is one. An answer
     * that is not 2xx reaches onError with the service's "error" and "description".
     */
    public static void post(String url, JSONObject body, ServiceRequest request) {
        // Read on the caller's thread before the worker starts, so changing the token after this
        // call does not affect this request.
        final String token = session.token;
        // A new thread for each call; nothing limits how many run at once.
        new Thread(() -> {
            Runnable answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (token != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Bodies of 4xx and 5xx answers come from the error stream, because getInputStream
                // throws for them.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                // getErrorStream can return null when the answer has no body.
                if (in != null) {
                    try (InputStream stream = in) {
                        stream.transferTo(text);
                    }
                }
                // An empty body parses as {}; a body that is not a JSON object throws and ends in
                // the network error below.
                JSONObject response = new JSONObject(text.size() == 0 ? "{}" : text.toString("UTF-8"));
                // Only 2xx succeeds: a 204 with no body succeeds with {}, while a 302 is read from
                // the input stream but reported as an error.
                if (status / 100 == 2) {
                    answer = () -> request.onSuccess(response);
                } else {
                    // Without an error field the error reads like "HTTP 404", and without a
                    // description the description is empty.
                    answer = () -> request.onError(response.optString("error", "HTTP " + status),
                            response.optString("description", ""));
                }
            } catch (Exception e) {
                // Any failure, whether a bad URL, an I/O error or unparsable JSON, ends here; a
                // null exception message becomes the text "null".
                answer = () -> request.onError("network", String.valueOf(e.getMessage()));
            }
            // Both outcomes go through the main looper, so callbacks can touch views.
            new Handler(Looper.getMainLooper()).post(answer);
        }).start();
    }
}
