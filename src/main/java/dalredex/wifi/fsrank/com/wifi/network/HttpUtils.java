/*
 * Holds a static Gson instance, an int result code and a log tag.
 */
package dalredex.wifi.fsrank.com.wifi.network;

import com.google.gson.Gson;

public class HttpUtils {

    private static Gson mGson = new Gson();
    private static int resultCode;
    private static String TAG = "Http";

}
