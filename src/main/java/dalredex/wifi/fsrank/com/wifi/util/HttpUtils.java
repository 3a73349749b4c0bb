/*
 * Posts a fixed version query to a given URL through one shared OkHttpClient: an UpdateRequestInfo
 * with action "get_version" and empty params, serialised by Gson. get runs the call on a new
 * thread and passes the raw body to a listener. getResult runs it on the caller's thread, trims
 * the body to its first '{' and returns it.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.util.Log;

import com.google.gson.Gson;

import dalredex.wifi.fsrank.com.wifi.confign.UpdateRequestInfo;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;

public class HttpUtils {
    /**
     * Shared by both methods, so repeated calls reuse one connection pool.
     */
    private static final OkHttpClient okclient = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //在子线程中请求版本信息，结果通过接口回调
    public static void get(final String urlStr, final OnUpdateRequestListener onUpdateRequestListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty on a non-2xx status or an IOException, so the listener receives ""
                // for every failure.
                String result = "";
                UpdateRequestInfo requestInfo = new UpdateRequestInfo();
                requestInfo.action = "get_version";
                requestInfo.params = "";
                String json = new Gson().toJson(requestInfo);
                RequestBody requestBody = RequestBody.create(JSON, json);
                Request request = new Request.Builder().post(requestBody).url(urlStr).build();

                try {
                    Response response = okclient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        result = response.body().string();
                        Log.d("TAG", result);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Called on the new thread, not the main thread, in every case.
                onUpdateRequestListener.receiverResult(result);

            }
        }).start();
    }

    //post请求接口，接收一个地址返回一个字符串
    public static String getResult(final String url) {
        // Also returned for a non-2xx status, since only a successful reply overwrites it. The
        // call blocks, so on Android it must run off the main thread or
        // NetworkOnMainThreadException is thrown.
        String result = "Exception";

        UpdateRequestInfo requestInfo = new UpdateRequestInfo();
        requestInfo.action = "get_version";
        requestInfo.params = "";
        String json = new Gson().toJson(requestInfo);
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder().post(requestBody).url(url).build();

        try {
            Response response = okclient.newCall(request).execute();
            if (response.isSuccessful()) {
                result = response.body().string();
                LogUtil.e("-------result-------" + result);
                // Strips characters before the first '{'; a 2xx body with no '{' comes back empty.
                while (!result.startsWith("{") && !result.isEmpty()) {
                    result = result.substring(1, result.length());
                }
                LogUtil.e("-------result-------" + result);

            }
        } catch (IOException e) {
            result = "Exception";
            e.printStackTrace();
        }

        return result;

    }




    /**
     * Receives the raw body from get, or an empty string on failure.
     */
    public interface OnUpdateRequestListener {
        public void receiverResult(String result);

    }
}
