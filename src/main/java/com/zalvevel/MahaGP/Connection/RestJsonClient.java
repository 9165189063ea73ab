package com.zalvevel.MahaGP.Connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the college server: a GET of the API address with its URL-encoded JSON appended, or,
 * where the JSON holds a password that an address would expose, a POST of it as the body.
 */
public class RestJsonClient {
    static final int TIMEOUT_MS = 30000;

    /**
     * The server's reply as a JSONObject. When the server can't be reached the reply is
     * {"response":"Connectionfailed","message":...}, which every screen already handles.
     */
    public static JSONObject connect(String url) throws JSONException {
        return connect(url, null);
    }

    /** As connect(url), but posts the URL-encoded JSON, when there is one, as the request's body. */
    public static JSONObject connect(String url, String json) throws JSONException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(json == null ? "GET" : "POST");
            if (json != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException e) {
            JSONObject failed = new JSONObject();
            failed.put("response", "Connectionfailed");
            failed.put("message", "Could not reach the server. Please try again.");
            return failed;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
