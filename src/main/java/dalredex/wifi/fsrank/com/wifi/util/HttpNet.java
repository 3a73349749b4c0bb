/*
 * Posts a JSON string to Constant.URL on a background thread from ThreadTask and reports the
 * outcome through a NetCallback. The input is checked with JsonValidator first, so malformed JSON
 * never reaches the network. On a 2xx reply the body is cut to start at its first '{' and success
 * is posted to the static handler. Every failure reports the same string, "Exception".
 */
package dalredex.wifi.fsrank.com.wifi.util;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import android.os.Handler;
import android.os.Process;

import com.orhanobut.logger.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;

public class HttpNet {

    /**
     * Handler() binds to the Looper of the thread that first loads this class. That thread must
     * have a Looper, such as the main thread, or creating the handler throws during class
     * initialisation.
     */
    private static Handler handler = new Handler();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void doHttpRequest(final String strJson, final NetCallback netCallback) {


        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // 使用系统默认的证书信任管理器
                    final SSLContext sslContext = SSLContext.getInstance("TLS");//SSL  TLS
                    sslContext.init(null, null, null);
                    final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();


                    if (sslSocketFactory != null) {
                        LogUtil.d("---strJson----" + strJson);
                        boolean isJson = JsonValidator.validate(strJson);

                        if (isJson) {
                            Logger.json(strJson);
                            LogUtil.d("---strJson----" + strJson);

                            OkHttpClient clientOkHttp = new OkHttpClient();
                            RequestBody bodyRq = RequestBody.create(JSON, strJson);
                            Request requestOk = new Request.Builder()
                                    .url(Constant.URL)
                                    .post(bodyRq)
                                    .build();
                            // execute blocks this worker thread until the reply arrives or an
                            // IOException is thrown.
                            Response responseOk = clientOkHttp.newCall(requestOk).execute();
                            if (responseOk.isSuccessful()) {
                                String strBody = responseOk.body().string();
                                LogUtil.d("-------response.body()-------" + strBody);
                                if (strBody != null) {
                                    // 去掉 JSON 之前的多余字符
                                    while (!strBody.startsWith("{")) {
                                        strBody = strBody.substring(1, strBody.length());
                                    }
                                    final String strResult = strBody;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            netCallback.success(strResult);
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            netCallback.fail("Exception");
                                        }
                                    });
                                }

                            } else {// a status other than 2xx fails too, on this worker thread
                                netCallback.fail("Exception");
                            }
                        } else {
                            // Invalid JSON is rejected before any client or request is built.
                            Logger.e("--------------json格式错误---------------");
                            netCallback.fail("Exception");
                        }


                    }
                } catch (Exception e) {
                    // Any exception lands here, including a network IOException from execute. fail
                    // is then called on the worker thread, while success always arrives on the
                    // handler's thread.
                    netCallback.fail("Exception");
                }

            }
        }, Process.THREAD_PRIORITY_BACKGROUND);


    }


}
