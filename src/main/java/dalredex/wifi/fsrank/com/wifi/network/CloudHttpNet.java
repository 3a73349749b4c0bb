/*
 * Sends JSON POST requests to one stored server address and reports each outcome to a NetCallback
 * through a shared Handler. init stores the address. Both commit overloads pass the stored address
 * and a JSON body to doHttpRequest: one builds the body from an action and a parameter map, the
 * other takes a ready string. doHttpRequest hands a Runnable to ThreadTask, which runs a blocking
 * OkHttp call and posts success or fail back through the Handler.
 */
package dalredex.wifi.fsrank.com.wifi.network;

import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import dalredex.wifi.fsrank.com.wifi.util.ThreadTask;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CloudHttpNet {
    private static final String TAG = "http";
    /**
     * Read when commit is called, so init must run before the first request; a later init only
     * affects later commits.
     */
    private static String m2mUrl;
    /**
     * Created when the class is first loaded, so it binds to that thread's Looper and every
     * callback runs there; that thread must have a Looper or the constructor throws.
     */
    private static Handler handler = new Handler();
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    //初始化地址
    public static void init(String m2mUrl) {
        CloudHttpNet.m2mUrl = m2mUrl;
    }

    //自动拼接json(不需自行编写)
    public static void commit(String strAction, HashMap<String, String> params, final NetCallback netCallback) {
        // Builds {"action":...,"params":{...}} by hand, quoting each key and value with
        // JSONObject.quote and writing the key room2 as room; action login with {username: a}
        // gives {"action":"login","params":{"username":"a"}}. Pairs follow HashMap iteration
        // order.
        String strJson;//json字符串
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"action\":\"" + strAction + "\",\"params\":{");
            Set<String> strings = params.keySet();
            for (String strKey : strings) {//拼接参数(处理房间)
                if (TextUtils.equals(strKey, "room2")) {
                    sb.append("\"room\":" + JSONObject.quote(params.get("room2")) + ",");
                    continue;
                }
                sb.append(JSONObject.quote(strKey) + ":" + JSONObject.quote(params.get(strKey)) + ",");
            }
            // Cuts the comma after the last pair; an empty map wrote no comma, so nothing is cut
            // and the result is "params":{}.
            strJson = sb.substring(0, sb.length() - (params.isEmpty() ? 0 : 1)) + "}}";
        } else {//不带参数
            // With null params, params is sent as an empty string rather than an object.
            strJson = "{\"action\":\"" + strAction + "\",\"params\":\"\"}";
        }
        //发起http请求
        doHttpRequest(m2mUrl, strJson, netCallback);
    }

    public static void commit(String strJson, final NetCallback netCallback) {
        doHttpRequest(m2mUrl, strJson, netCallback);
    }

    //创建http请求
    private static void doHttpRequest(final String strUrl, final String strJson, final NetCallback netCallback) {
        // call.execute() blocks until the server answers, so the work is handed to ThreadTask with
        // background priority instead of running on the caller's thread.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, strJson);

                    //创建一个请求
                    Request request = new Request.Builder()
                            .url(strUrl)
                            .post(requestBody)
                            .build();

                    //创建一个Call
                    final Call call = okHttpClient.newCall(request);
                    //执行请求
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        String strResult = response.body().string();
                        // Bodies of five characters or fewer go to fail. Longer bodies lose
                        // leading characters until they start with {. If no { is present, the
                        // cutting reaches an empty string, substring throws, and the catch reports
                        // fail.
                        if (strResult.length() > 5) {//返回数据正常
                            //去掉json之前的多余字符
                            while (!strResult.startsWith("{")) {
                                strResult = strResult.substring(1, strResult.length());
                                Log.d(TAG, strResult);
                            }
                            final String strResult1 = strResult;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    netCallback.success(strResult1);
                                }
                            });
                        } else {//返回数据异常
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    netCallback.fail("网络访问失败");
                                }
                            });
                        }
                    } else {
                        // Only an unsuccessful response is closed here; the success path reads its
                        // body with string().
                        response.close();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                netCallback.fail("网络访问失败");
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception from building, sending or reading the request ends here, so
                    // the caller gets fail with the same message as a bad status.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            netCallback.fail("网络访问失败");
                        }
                    });
                }
            }
        }, Process.THREAD_PRIORITY_BACKGROUND);

    }
}
