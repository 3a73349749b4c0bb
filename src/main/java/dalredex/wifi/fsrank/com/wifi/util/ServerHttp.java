/*
 * Posts a JSONObject's text as a JSON body to Constant.URL through one shared OkHttp client and
 * returns the reply body as a string. A non-2xx status or an IOException makes it return the
 * literal "Exception" instead.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Blocking POST of a JSON request to the cloud. Call it off the main thread.
 */
public class ServerHttp {
    /**
     * One client serves all calls, so its connection pool and threads are reused.
     */
    private static final OkHttpClient okclient = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //返回服务器回复, 失败返回 "Exception"
    public static String http(JSONObject json) {
        String result = "Exception";
        RequestBody requestBody = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder().post(requestBody).url(Constant.URL).build();
        try {
            Response response = okclient.newCall(request).execute();
            // A non-2xx reply leaves result at "Exception", and the response is still closed
            // below.
            if (response.isSuccessful()) {
                // string() reads the whole body into memory, and OkHttp allows it once per
                // response.
                result = response.body().string();
                LogUtil.e("-------result-------" + result);
            }
            response.close();
        } catch (IOException e) {
            // The result is reset here, so any failure during the call returns "Exception".
            result = "Exception";
            e.printStackTrace();
        }
        return result;
    }
}
