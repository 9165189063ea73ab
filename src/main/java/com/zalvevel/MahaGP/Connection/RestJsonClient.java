package com.zalvevel.MahaGP.Connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the college server: a GET of the API address with its URL-encoded JSON appended.
 */
public class RestJsonClient {
    static final int TIMEOUT_MS = 30000;

    /**
     * The server's reply as a JSONObject. When the server can't be reached the reply is
     * {"response":"Connectionfailed","message":...}, which every screen already handles.
     */
    public static JSONObject connect(String url) throws JSONException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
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
