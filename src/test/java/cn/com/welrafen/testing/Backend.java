/*
 * Starts one BackendServer lazily and keeps it in a static field, so every test in the JVM talks
 * to the same server. get() starts it with port 0 on the first call and returns that instance
 * afterwards. post() sends name/value pairs as a URL-encoded form to that server's base URL plus
 * the given path, and returns the reply parsed as a JSON object. I/O failures in either method are
 * rethrown as UncheckedIOException.
 */
package cn.com.welrafen.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.server.BackendServer;

/** The backend stand-in (stubs/), started once per JVM on a free port of 127.0.0.1. */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        // Because the method is synchronized, concurrent first calls start only one server. If
        // start throws, server stays null and the next call tries again.
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** A form POST straight to the backend (path under /api/; params: name, value, ...); its JSON answer. */
    public static JsonObject post(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are read two at a time, and an unpaired trailing name is skipped: ("a", "1",
            // "b") gives "a=1". Only values are URL-encoded, so names must already be form-safe.
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append(i > 0 ? "&" : "").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(get().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For a status of 400 or more, getInputStream would throw, so the error stream is read
            // instead and the backend's JSON error body still comes back to the caller.
            try (Reader in = new InputStreamReader(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(),
                    StandardCharsets.UTF_8)) {
                // A reply that is not a JSON object makes getAsJsonObject throw rather than
                // return.
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
