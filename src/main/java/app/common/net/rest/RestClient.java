/*
 * Sends JSON bodies to the push REST API by HTTP POST and reports the answer through a
 * ResponseCallback. post builds the URL from baseUrl, which reads a system property on every call,
 * so setting the property redirects later requests. The connection and reply reading run on a new
 * thread, and read turns the response stream into text.
 */
package app.common.net.rest;

import app.push.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts JSON to the push service's REST API. The base URL is the system property push.api.url,
 * by default the service's own.
 */
public class RestClient {

    /**
     * The property is read on each call, not cached. Path and base are joined with no separator,
     * so the base must end in "/" and the path must not start with one.
     */
    public static String baseUrl() {
        return System.getProperty("push.api.url", "https://onesignal.com/api/v1/");
    }

    /**
     * Posts the body to the base URL + path off the calling thread, then answers the handler: a
     * 2xx status is a success with the reply, another status a failure with status and reply, and
     * no connection a failure with the exception.
     */
    public static void post(final String path, final JSONObject body, final ResponseCallback handler) {
        // Each call starts its own thread. The handler is invoked on that thread, never on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String reply;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    // Closing the output stream finishes the request body, which must happen
                    // before getResponseCode sends the request.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    status = connection.getResponseCode();
                    // A 3xx status is read from the input stream but is still reported as a
                    // failure below. For 4xx and 5xx statuses getErrorStream can be null, so the
                    // reply can be null.
                    reply = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                } catch (IOException e) {
                    // Status 0 with a null reply is how callers tell a failed connection from a
                    // server answer.
                    handler.onFailure(0, null, e);
                    return;
                }
                if (status >= 200 && status < 300) {
                    handler.onSuccess(reply);
                } else {
                    handler.onFailure(status, reply, null);
                }
            }
        }, "RestClient").start();
    }

    /**
     * Returns null for a null stream. Otherwise it reads in 4096-byte chunks until -1, decodes the
     * bytes as UTF-8 and always closes the stream.
     */
    static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
