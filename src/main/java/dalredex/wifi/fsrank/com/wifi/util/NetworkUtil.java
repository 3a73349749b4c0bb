/*
 * Offers static helpers over the platform's connectivity and Wi-Fi values. They check whether the
 * active network is connected or available, turn a packed int into IPv4 text, unquote SSIDs and
 * map RSSI to a signal level.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {

    //有可用且已连接的网络
    public static boolean isConnectIsNormal(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and so false; being connected is a stricter test than the
        // availability check below.
        return info != null && info.isConnected();
    }

    //有可用的网络
    public static boolean isConnectNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    //WifiInfo 的小端整数转为 a.b.c.d
    public static String intToIp(int ip) {
        // Reads the lowest byte first, so 0x0100A8C0 gives 192.168.0.1. The 0xFF mask keeps a high
        // byte positive after the signed shift, so 0xC0A8000A yields 10.0.168.192.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    //去掉 SSID 两端的引号
    public static String removeSSIDQuotes(String ssid) {
        // Strips only a matching pair of quotes: "\"home\"" becomes home, while null, a lone quote
        // or an unquoted name come back unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static int calculateSignalLevel(int rssi, int levels) {
        return WifiManager.calculateSignalLevel(rssi, levels);
    }
}
