/*
 * Builds a multipart POST from the parameter map, optionally adds the stored token, sends it and
 * parses the whole reply body as one JSON object. Any exception on the way is logged and turned
 * into null, so every caller must handle a null result.
 */
package com.quavinex.comet.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts the given parameters as multipart/form-data and returns the reply's JSON, or null when
 * the request fails. When the system property comet.server is set, the request goes to that
 * server with the URL's own path.
 */
public class JsonServiceHandlerPost {

    /**
     * Separates the form parts; no value may contain this text, or the server would split it
     * there.
     */
    private static final String BOUNDARY = "----CometFormBoundary";

    String url;
    Map<String, String> params;
    Context context;
    /**
     * Used only in the log tag.
     */
    String from;

    public JsonServiceHandlerPost(String url, Map<String, String> params, Context context) {
        this(url, params, context, "");
    }

    public JsonServiceHandlerPost(String url, Map<String, String> params, Context context, String from) {
        this.url = url;
        this.params = params;
        this.context = context;
        this.from = from;
    }

    public JSONObject ServiceDataMultipart(boolean withToken) {
        try {
            String server = System.getProperty("comet.server");
            // With comet.server set, its value is joined to the URL's path, e.g. a URL ending in
            // /api/forget_password keeps only that path; the host and query of url are dropped.
            URL target = server == null ? new URL(url) : new URL(server + new URL(url).getPath());
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            if (withToken) {
                connection.setRequestProperty("token",
                        context.getSharedPreferences("loginPreference", 0).getString("token", ""));
            }
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // One part per entry; a null value is sent as an empty field.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            // The closing delimiter with trailing "--" ends the form.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();

            // Codes 400 and up are read from the error stream, so a JSON error reply, such as
            // {"message":"Invalid token"}, is still parsed and returned.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // A body that is not JSON throws here and ends up as null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JsonServiceHandlerPost " + from, "" + e);
            return null;
        }
    }
}
