/*
 * Sends a username and password as two form fields to the given full URL, which is used as is,
 * without ServerConfig.baseUrl.
 */
package api;

import com.lib.net.HttpClient;

import java.util.HashMap;

import callback.JsonCallback;

public class ApiClient {

    public static void post(String url, String username, String password, JsonCallback<?> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        HttpClient.request("POST", url, map, callback);
    }
}
