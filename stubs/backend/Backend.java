/*
 * Answers every request on the loopback interface through one handler, which records the query and
 * form parameters by path, numbers new orders and ad scenes from a shared counter, and replies
 * with JSON, a file read from stubs/backend, or an empty 404 when no route matches.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (config, orders = billing, ads, login = sign-in): an HTTP server
 * on this machine. Orders stay unpaid and ads unfinished unless a test's own call sets them in
 * orders or scenes; asked keeps each path's last parameters.
 */
public class Backend {

    public static final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> scenes = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> asked = new ConcurrentHashMap<>();
    public static String p2pConfig = "tracker=localhost";
    public static int next;

    public static void main(String[] args) throws Exception {
        start(8080);
    }

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> q = new HashMap<>();
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length > 1) {
                q.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        asked.put(path, q);
        String id = "" + ++next;
        Map<String, Object> answer = new HashMap<>();
        byte[] body = null;
        if (path.equals("/api/system/config")) {
            body = new String(Files.readAllBytes(Paths.get("stubs/backend/config.json")), "UTF-8").replace("{host}", host).getBytes("UTF-8");
        } else if (path.equals("/qr.png")) {
            body = Files.readAllBytes(Paths.get("stubs/backend/qr.png"));
        } else if (path.equals("/api/order/wxqrcode")) {
            orders.put(id, false);
            answer.put("orderSn", id);
        } else if (path.equals("/api/order/info") && orders.containsKey(q.get("orderSn"))) {
            answer.put("paid", orders.get(q.get("orderSn")));
        } else if (path.equals("/api/ad/qrcode")) {
            scenes.put(id, false);
            answer.put("scene", id);
            answer.put("qrcode", host + "/qr.png");
        } else if (path.equals("/api/ad/state") && scenes.containsKey(q.get("scene"))) {
            answer.put("finished", scenes.get(q.get("scene")));
        } else if (path.equals("/api/ad/scheme")) {
            answer.put("scheme", "adapp://scan?type=" + q.get("type") + "&deviceType=" + q.get("deviceType"));
        } else if (path.equals("/api/user/login")) {
            answer.put("p2p_config_str", p2pConfig);
        }
        if (!answer.isEmpty()) {
            body = new Gson().toJson(answer).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
