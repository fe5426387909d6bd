package com.pp;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the native P2P media library: with a P2P config, load() opens a local HTTP
 * service and answers its port; without one it answers -1.
 */
public class hls {

    public static int load(String appKey, String packageName, String version, String sdcardPath, String cachePath, String config, String mode) {
        try {
            if (config.isEmpty()) {
                return -1;
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.start();
            return server.getAddress().getPort();
        } catch (Exception e) {
            return -1;
        }
    }
}
