/*
 * Runs each request on a new thread and hands the parsed body or the exception back on the main
 * thread. get and post prefix ServerConfig.baseUrl, while request takes a full URL.
 */
package com.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import callback.JsonCallback;
import config.ServerConfig;

public class HttpClient {

    public static void get(String path, Map<String, String> map, JsonCallback<?> callback) {
        request("GET", ServerConfig.baseUrl + path, map, callback);
    }

    public static void post(String path, Map<String, String> map, JsonCallback<?> callback) {
        request("POST", ServerConfig.baseUrl + path, map, callback);
    }

    public static <T> void request(String method, String url, Map<String, String> map, JsonCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String query = "";
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Values are URL-encoded but keys are not, and HashMap order is unspecified.
                    // For example, {q=a b} gives q=a+b, and a null value becomes the text null.
                    query += (query.isEmpty() ? "" : "&") + entry.getKey() + "=" + URLEncoder.encode("" + entry.getValue(), "UTF-8");
                }
                boolean get = method.equals("GET");
                // GET appends a question mark even when the query is empty, while other methods
                // send the query as the body.
                HttpURLConnection connection = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
                connection.setRequestMethod(method);
                if (!get) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(query.getBytes("UTF-8"));
                }
                // A status of 400 or more makes getInputStream throw, so it ends in onError just
                // like a refused connection or bad JSON.
                T body = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), callback.type);
                main.post(() -> callback.onSuccess(body));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }
}
