/*
 * Finds the first IPv4 address that is not loopback, scanning interfaces in their enumeration
 * order.
 */
package common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpAddress {

    public static String get() throws Exception {
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(face.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        // Falls back to loopback when no interface has such an address.
        return "127.0.0.1";
    }
}
