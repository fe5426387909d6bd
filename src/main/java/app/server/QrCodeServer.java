/*
 * Runs a single WebSocket server on all interfaces and keeps the url a client uses to reach it,
 * built from the local IP and port. getInstance creates and starts the server; if the port is
 * taken, onError moves to the next port and builds a new instance. Only the newest connection is
 * kept, and incoming text is handed to MessageTask. String events from EventBus close the dialog
 * and go to EventPoster on the main thread.
 */
package app.server;

import com.iku.v2.utils.Tasks;

import app.dialog.MessageDialog;
import common.AppLog;
import common.IpAddress;
import config.ServerConfig;

import java.net.InetSocketAddress;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrCodeServer extends WebSocketServer {

    /**
     * Rebuilt in createAddress each time a server is created, so it follows port changes.
     */
    public static String url = "";
    public static int port = 8888;
    public static String localIp = "";

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance from any
     * thread.
     */
    public static volatile QrCodeServer instance;
    public WebSocket connection = null;
    public MessageDialog dialog;

    public QrCodeServer(InetSocketAddress socketAddress) {
        super(socketAddress, WebSocketServer.DECODERS, null);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String str) {
        if (dialog != null) {
            dialog.dismiss();
        }
        AppLog.log("TTT", "http post event=> " + str);
        EventPoster.post(str);
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
        // Port taken: start again on the next one
        if ("Address already in use".equals(e.getMessage())) {
            // This server never ran, so it takes no more bus events.
            EventBus.getDefault().unregister(this);
            port += 1;
            instance = null;
            getInstance();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        AppLog.log("TTT", conn + " Open");
        // A new connection closes the previous one, so at most one client is held; errors from
        // that close are ignored.
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception ignored) {
            }
            connection = null;
        }
        connection = conn;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String msg) {
        AppLog.log("TTT", msg);
        // The message is posted through Tasks rather than handled on this callback's thread.
        Tasks.postDelayed(new MessageTask(msg, 0), 0);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        AppLog.log("TTT", conn + " close");
    }

    @Override
    public void onStart() {
        AppLog.log("TTT", "ServerStart() " + localIp + ":" + port);
    }

    public static QrCodeServer getInstance() {
        if (instance == null) {
            synchronized (QrCodeServer.class) {
                if (instance == null) {
                    try {
                        // If the constructor throws, instance stays null and the next call tries
                        // again; if start throws afterwards, the instance is kept.
                        instance = new QrCodeServer(createAddress());
                        instance.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    public static InetSocketAddress createAddress() {
        try {
            // If the lookup fails, localIp keeps its previous value and the url is built with it.
            localIp = IpAddress.get();
        } catch (Exception ignored) {

        }
        // Only the port is given, so the server binds to the wildcard address on every interface.
        InetSocketAddress socketAddress = new InetSocketAddress(port);
        url = ServerConfig.baseUrl + "/view/code" + "?ip=" + localIp + "&port=" + port + "&appId=60001" + "&channel=yemao";
        return socketAddress;
    }
}
