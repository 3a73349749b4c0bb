/*
 * Keeps a long-lived MQTT connection for the app and turns incoming pushes into HTTP fetches and
 * events. onCreate reads the device id as the topic, init builds the client and connect options
 * with a last-will message, and doClientConnection connects. On connect success the retry loop
 * stops and the device topic is subscribed; on connection loss a scheduled task retries every 10
 * seconds until a connect succeeds. Each message is parsed, its id is acknowledged by publishing
 * to a fixed server topic, and its dataid triggers an HTTP fetch whose result is broadcast, plus
 * an EventBus post. The client, topic, options, listener and scheduler are shared fields that
 * onDestroy clears and shuts down.
 */
package dalredex.wifi.fsrank.com.wifi.mqttservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.eric.jar.appdidutil.APPDidUtil;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.util.BroadcastUtils;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

@Deprecated
public class MqttService extends Service {

    public MqttService() {
    }

    /**
     * Static, so it is shared across instances; init() replaces it on each onCreate and
     * disconnect() nulls it.
     */
    private static MqttAndroidClient client;
    private MqttConnectOptions conOpt;

private String host = Constant.MQTTHOST;
    private String userName = Constant.MQTTUSERNAME;
    private String passWord = Constant.MQTTPASSWORD;
    // 注意这里clientId必须保证唯一
    private String clientId = System.currentTimeMillis() + "";
    /**
     * Set in onCreate from the device id and used both as the subscription topic and as the
     * last-will topic.
     */
    private static String myTopic;// 声明的订阅主题，即手机端topic名称
    /**
     * Last dataid sent for an HTTP fetch, so the same id in consecutive messages is not fetched
     * twice; it starts empty, which no accepted id equals.
     */
    private String dataId = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY is passed as the flags argument, not returned; the result is the base
        // Service's default start mode.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before init(), which uses it for the will and, after connecting, for the
        // subscription.
        myTopic = APPDidUtil.getAppDid();
        LogUtil.i("-----------myTopic--------" + myTopic);
        init();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            // Nulling the options makes a reconnect run already in progress skip its connect, and
            // doClientConnection needs both the options and the listener to be non-null.
            if (iMqttActionListener != null) {
                iMqttActionListener = null;
            }
            if (conOpt != null) {
                conOpt = null;
            }
            // The retry loop is stopped before disconnecting so it cannot start a new connect on
            // the client being torn down.
            stopReconnect();
            disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        LogUtil.e("----------onDestroy------------");
        super.onDestroy();
    }


    /**
     * 发送消息
     *
     * @param msg
     */
    private void publish(String msg) {
        // Fixed server topic at QoS 0 with no retain: delivery is at most once and the broker
        // keeps no copy for later subscribers.
        String topic = "mqttzzpushserver";
        Integer qos = 0;
        Boolean retained = false;
        try {
            client.publish(topic, msg.getBytes(), qos.intValue(), retained.booleanValue());
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // 服务器地址（协议+地址+端口号）
        String uri = host;
        LogUtil.i("Uri=====" + uri + "id===" + clientId);
        // A new client each onCreate, with the millisecond timestamp as client id; the callback is
        // set before connect so messages and connection loss reach mqttCallback.
        client = new MqttAndroidClient(this, uri, clientId);
        // 设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);

        // With a clean session the broker keeps no subscriptions between connects, which is why
        // subscribeTopic runs after every successful connect.
        conOpt = new MqttConnectOptions();
        // 清除缓存
        conOpt.setCleanSession(true);
        // 设置超时时间，单位：秒
        conOpt.setConnectionTimeout(120);
        // 心跳包发送间隔，单位：秒
        conOpt.setKeepAliveInterval(120);
        // 用户名
        conOpt.setUserName(userName);
        // 密码
        conOpt.setPassword(passWord.toCharArray());

        boolean doConnect = true;
        // The will payload carries this client's id; for example clientId 12345 gives
        // {"terminal_uid":"12345"}.
        String message = "{\"terminal_uid\":\"" + clientId + "\"}";
        String topic = myTopic;
        Integer qos = 0;
        Boolean retained = false;
        // The message always contains the JSON braces, so this test is always true and a will is
        // always set.
        if ((!message.equals("")) || (!topic.equals(""))) {
            // 最后的遗嘱
            // MQTT本身就是为信号不稳定的网络设计的,所以难免一些客户端会无故的和Broker断开连接。
            //当客户端连接到Broker时,可以指定LWT,Broker会定期检测客户端是否有异常。
            //当客户端异常掉线时,Broker就往连接时指定的topic里加上Will消息。
            try {
                conOpt.setWill(topic, message.getBytes(), qos.intValue(), retained.booleanValue());
            } catch (Exception e) {
                LogUtil.i("Exception Occured", e);
                // If setWill throws, no connect is attempted and the listener's onFailure logs the
                // error; no retry is scheduled from here.
                doConnect = false;
                iMqttActionListener.onFailure(null, e);
            }
        }

        if (doConnect) {
            doClientConnection();
        }

    }

    // 连接MQTT服务器
    private void doClientConnection() {
        // Returns without doing anything when already connected or when the network check fails;
        // retries come only from the loop that connectionLost starts.
        if (!client.isConnected() && NetworkUtil.isConnectIsNormal(this)) {
            try {
                if (conOpt != null && iMqttActionListener != null) {
                    // Asynchronous; the outcome arrives in iMqttActionListener.
                    client.connect(conOpt, null, iMqttActionListener);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    // MQTT是否连接成功
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            // Runs for the first connect and for each reconnect: the retry loop stops, then the
            // topic is subscribed again.
            LogUtil.e("---------------连接成功--------------");
            // 停止定时循环尝试重连
            stopReconnect();
            // 订阅myTopic话题
            subscribeTopic();
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // Only logs; after a lost connection the still-running loop tries again at its next 10
            // s tick.
            if (exception != null) {
                exception.printStackTrace();
            }
            LogUtil.e("------------------连接失败----------------------");
        }
    };

    private void subscribeTopic() {
        // Only affects later connects, since the current session's options were fixed when connect
        // was called.
        conOpt.setCleanSession(true);
        try {
            // QoS 1 means messages arrive at least once, so the same dataid can come twice, which
            // dataId filters out.
            client.subscribe(myTopic, 1);
            LogUtil.e("---------------开始订阅--------------");
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    // mqtt回调函数,接收订阅消息
    private MqttCallback mqttCallback = new MqttCallback() {
        // 接收返回
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // A JSONException thrown while parsing propagates out of messageArrived to the client.
            receivedMessage(topic, message);
            LogUtil.e("------messageArrived--------");
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            LogUtil.e("------deliveryComplete--------");
        }

        // 断开连接
        @Override
        public void connectionLost(Throwable cause) {
            // Each loss calls startReconnect, whose null checks keep a single retry task running.
            LogUtil.e("------connectionLost--------");
            // 连接中断，启动重连机制
            startReconnect();
        }

    };

    /**
     * 接收订阅消息
     *
     * @param topic
     * @param mqttMessage
     * @throws JSONException
     */
    private void receivedMessage(String topic, MqttMessage mqttMessage) throws JSONException {
        // The payload bytes are decoded with the platform default charset.
        String message = new String(mqttMessage.getPayload());
        LogUtil.i("message===" + message + "-----------topic-----" + topic);
        MQTTMessage ms = new MQTTMessage();
        ms.setMessage(message);
        LogUtil.i("messageArrived:" + message);
        LogUtil.i(topic + ";" + "qos:" + 0 + ";retained:" + false);

        // Expects {"params":[{"id":...,"dataid":...}]}; only the first element is read, and a
        // missing params, id or dataid key throws before the later steps run.
        JSONObject json = new JSONObject(message);
        JSONArray params = json.getJSONArray("params");
        JSONObject push = params.getJSONObject(0);
        String id = push.getString("id");
        // A non-empty id is acknowledged at once by publishing it back, before the dataid is
        // handled.
        if (id != null && !id.equals("")) {
            notifyServiceClearData(id);
        }
        String dataID = push.getString("dataid");
        if (dataID != null && !dataID.equals("")) {
            // Example: dataids A, A, B in a row fetch A, skip the second A, then fetch B; dataId
            // is updated as soon as the asynchronous fetch starts, not when it finishes.
            if (!dataId.equals(dataID)) {
                getFatDataByID(dataID);
                dataId = dataID;
            }
            // Posted under the tag send_message for every non-empty dataid, repeats included.
            EventBus.getDefault().post(dataID, "send_message");
        }
    }


    private void getFatDataByID(String dataid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dataid", dataid);
        // Request body for the get_one_fatdata command with the single dataid parameter.
        String json = Tools.strGetJson("get_one_fatdata", params);
        Logger.json(json);//打印http请求json
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("-----------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                // Only error code "0" forwards the raw response by broadcast; any other code or a
                // failed request is only logged.
                if (recode.equals("0")) {
                    BroadcastUtils.sendBroadcast(MqttService.this, "android.com.tl.notifyFatData", "android.com.tl.notifyFatData", result);
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("-----------" + result);
            }
        });
    }

    /**
     * 推送完成收到成功消息，清除服务器数据
     *
     * @param id
     */
    private void notifyServiceClearData(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        //--发送消息
        String json = Tools.strGetJson("push_send", params);
        publish(json);
        LogUtil.e("-------清除数据--------" + json);
    }

    private ScheduledExecutorService scheduler;

    // 开启重连
    private void startReconnect() {
        LogUtil.e("---------------创建一个线程池以备重连-----------------");
        if (scheduler == null) {
            // Created lazily; stopReconnect shuts it down and nulls it, so a later loss gets a new
            // executor.
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // A non-null future means a loop is already scheduled, so repeated connectionLost calls do
        // not stack tasks.
        if (future == null) {
            future = scheduler.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    LogUtil.e("-------开始尝试重连-------");
                    // A tick does nothing while connected or while the network check fails.
                    if (!client.isConnected()) {
                        if (NetworkUtil.isConnectIsNormal(MqttService.this)) {
                            try {
                                if (conOpt != null) {
                                    // Disconnects before each new connect, then connects with the
                                    // same options and listener, whose onSuccess ends this loop.
                                    client.disconnect();
                                    conOpt.setCleanSession(true);
                                    client.connect(conOpt, null, iMqttActionListener);
                                }
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }, 0, 10 * 1000, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Handle of the scheduled retry task; null means none is scheduled.
     */
    private ScheduledFuture future;

    private void stopReconnect() {
        LogUtil.e("----------关闭线程池,停止重连----------");
        if (future != null) {
            // cancel(true) interrupts a run in progress; both fields are nulled so startReconnect
            // can build them again.
            future.cancel(true);
            future = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * Any MqttException from the client propagates; onDestroy catches it.
     */
    private void disconnect() throws MqttException {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }
}
