/*
 * Resolves a host name with the system resolver and returns the same addresses with every IPv4 one
 * ahead of the rest, each group in its original order, so OkHttp tries IPv4 first.
 */
package api;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class Ipv4FirstDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws java.net.UnknownHostException {
        List<InetAddress> all = Dns.SYSTEM.lookup(hostname);
        List<InetAddress> ipv4 = new ArrayList<>();
        List<InetAddress> ipv6 = new ArrayList<>();

        for (InetAddress addr : all) {
            if (addr instanceof Inet4Address) {
                ipv4.add(addr);
            } else {
                ipv6.add(addr);
            }
        }

        // 强制使用 IPv4 优先
        List<InetAddress> result = new ArrayList<>();
        result.addAll(ipv4);
        result.addAll(ipv6);
        return result;
    }
}
