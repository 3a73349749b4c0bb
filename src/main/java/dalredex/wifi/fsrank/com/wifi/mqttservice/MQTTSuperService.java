/*
 * Keeps an MQTT client connected in the background, listens on a device topic and turns pushed
 * JSON into fetched body-fat data. onCreate builds the client in init, then starts a scheduler
 * that calls connect every 10 seconds while the client is disconnected. Connect results and
 * incoming messages are all sent to one Handler, which subscribes after each connection and passes
 * payloads to receivedMessage. That method publishes a push_send request for the message id, then
 * either broadcasts a localized weight-mismatch text from dealErrData or, for a new dataid,
 * fetches the record over HTTP. The fetched record goes out as an EventBus send_message post and a
 * broadcast; onDestroy stops the scheduler and disconnects.
 */
package dalredex.wifi.fsrank.com.wifi.mqttservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.eric.jar.appdidutil.APPDidUtil;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.util.BroadcastUtils;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ProperUtils;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 描述：MQTT服务
 *
 */
public class MQTTSuperService extends Service {

    private MqttClient client;
    private MqttConnectOptions options;
    private ScheduledExecutorService scheduler;

    private String host = Constant.MQTTHOST;
    private String userName = Constant.MQTTUSERNAME;
    private String passWord = Constant.MQTTPASSWORD;

    private String myTopic;
    /**
     * The client id is the creation time in milliseconds, so each service instance connects under
     * a new id.
     */
    private String clientId = System.currentTimeMillis() + "";

    /**
     * Loaded once in onCreate and later passed to Tools.parseImpedance for every fetched record.
     */
    private Properties properties;

    private SettingManager settingManager;
    /**
     * The dataid handled last, starting empty, so the same record pushed twice in a row is dropped
     * before the shared list is scanned.
     */
    private String dataId = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY , startId);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        //订阅设备主题
        myTopic = APPDidUtil.getAppDid();
        if (properties == null)
            properties = ProperUtils.loadConfig(this, "proper.properties");
        settingManager = new SettingManager(this);
        // init must run before startReconnect because the first scheduled run starts at once and
        // reads client.
        LogUtil.i("-----------myTopic--------" + myTopic);

        init();//mqtt 初始化

        startReconnect();
    }
    private void startReconnect() {
        // One thread with a 0 ms first delay and a 10000 ms period. After a lost connection, the
        // client is reconnected within about 10 seconds of this check.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("----------该线程一直在跑------------");
                if (!client.isConnected()) {
                   connect();
                }
            }
        }, 0 * 1000, 10 * 1000, TimeUnit.MILLISECONDS);

    }

    private void init() {
        try {
            //host为主机名，clientid即连接MQTT的客户端ID，一般以唯一标识符表示，MemoryPersistence设置clientid的保存形式，默认为以内存保存
            client = new MqttClient(host, clientId, new MemoryPersistence());
            //MQTT的连接设置
            options = new MqttConnectOptions();
            //设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接
            options.setCleanSession(true);
            //设置连接的用户名
            options.setUserName(userName);
            //设置连接的密码
            options.setPassword(passWord.toCharArray());
            // 设置超时时间 单位为秒
            options.setConnectionTimeout(10);
            // 设置会话心跳时间 单位为秒
            options.setKeepAliveInterval(20);
            //设置回调
            client.setCallback(new MqttCallback() {

                // Only logs; reconnection is left to the scheduler's periodic isConnected check.
                @Override
                public void connectionLost(Throwable cause) {
                    LogUtil.e("----------connectionLost-----------------");
                }

                //publish后会执行到这里
                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    LogUtil.e("-------------deliveryComplete---------------");
                }

                @Override
                //subscribe后得到的消息会执行到这里面
                public void messageArrived(String topicName, MqttMessage message) throws Exception {
                    // Runs on the MQTT client's own thread, so the topic and payload text are
                    // copied into an MQTTMessage and handed to the Handler rather than processed
                    // here.
                    LogUtil.e("***messageArrived***"+message.getPayload());
                    MQTTMessage messages = new MQTTMessage();
                    messages.setMessage(message.toString());
                    messages.setTopic(topicName);
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.RECEIVESUCCESS;
                    msg.obj = messages;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //一定开启一个新的线程进行连接,不然会阻塞主线程
    private void connect() {
        // client.connect blocks for up to the 10 second connection timeout, so it runs on a fresh
        // thread and reports back through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    client.connect(options);
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.CONNECTSUCCESS;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = Constant.CONNECTFAIL;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * The Handler is created while the service is constructed, so handleMessage runs on that
     * thread's looper, the main thread for a service. This makes subscribing and message parsing
     * happen one at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constant.RECEIVESUCCESS) {
                LogUtil.e("---收到数据---" + msg.obj);
                MQTTMessage message = (MQTTMessage) msg.obj;
                try {
                    receivedMessage(message.getTopic(), message.getMessage());//得到的消息拿去分析和显示
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == Constant.CONNECTSUCCESS) {
                LogUtil.e("-----连接成功----");
                try {
                    // With a clean session the broker keeps no subscriptions across connections,
                    // so the topic is subscribed again at QoS 1 after every successful connect.
                    client.subscribe(myTopic, 1);//成功执行之后立马订阅主题用来实时接收数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == Constant.CONNECTFAIL) {
                LogUtil.e("-----连接失败，系统正在重连------");
            }
        }
    };
    /**
     * 该方法用来分析服务器推送的String
     *
     * @param topic
     * @param message
     * @throws JSONException
     */
    private void receivedMessage(String topic, String message) throws JSONException {
        LogUtil.i("message===" + message + "-----------topic-----" + topic);
        MQTTMessage mqttMessage = new MQTTMessage();
        mqttMessage.setMessage(message);
        LogUtil.i("messageArrived:" + message);
        LogUtil.i(topic+";qos:"+ 0+";retained:"+ false);
        // Expects an object with a params array and uses only its first element; a missing key or
        // bad JSON throws JSONException, which the Handler catches, so the rest is skipped.
        JSONObject json = new JSONObject(message);
        JSONObject jsonObject = json.getJSONArray("params").getJSONObject(0);
        // getString throws when id is absent, so a message with no id is dropped entirely; a
        // present, non-empty id is sent back through publish.
        String id = jsonObject.getString("id");//推送通知删除数据ID
        if (id != null && !id.equals("")) {
            notifyServiceClearData(id);
        }
        // If alert is missing or dealErrData throws while parsing, the exception is swallowed and
        // error stays false, so the message is treated as normal data.
        boolean error = false;
        try {
            error = dealErrData(jsonObject.getString("alert").trim());//如果出现错误就不处理正常数据
        } catch (Exception e) {
        }
        LogUtil.e("***error***"+error);
        if (!error){
            dealNormalData(jsonObject);
        }
    }
    /**
     * Fetches a record only when its dataid is non-empty, differs from the last one handled and is
     * not already in the shared dataIDs list. For example, with dataId A and a list of A and B, B
     * is skipped but becomes dataId, while C is fetched and appended.
     */
    private void dealNormalData(JSONObject jsonObject) throws JSONException {
        String dataID = jsonObject.getString("dataid");
        if (dataID == null || dataID.equals("")) return;
        // Returns before dataId is updated, so the remembered id stays the same.
        if (dataId.equals(dataID)) return;//与上一条数据ID相同则不处理

        boolean noRepeat = true;
        List<String> dataIDs = DalreDexApplication.dataIDs;
        if (dataIDs != null && !dataIDs.isEmpty()) {
            LogUtil.e("------dataIDs.size-------" + dataIDs.size());
            if (dataIDs.size() >= 1) {
                // The scan runs from the newest entry backwards and stops at the first match.
                for (int i = dataIDs.size() - 1; i >= 0; i--) {
                    LogUtil.e("-----id---" + dataIDs.get(i));
                    if (dataID.equals(dataIDs.get(i))) {
                        noRepeat = false;
                        break;
                    } else {
                        noRepeat = true;
                    }
                }
            }
            LogUtil.e("----noRepeat--" + noRepeat);
            if (noRepeat) {
                getFatDataByID(dataID);
            }
        } else {
            LogUtil.e("---------dataIDs is null----");
            getFatDataByID(dataID);
        }
        // Updated whether or not a fetch happened, so the next identical push is cut off at the
        // cheaper check above.
        dataId = dataID;
    }
    /**
     * 处理错误数据
     * @param message
     * @return
     */
    private boolean dealErrData(String message) {
        // Returns true only when alert contains the marker text checked below; other alerts return
        // false and normal handling goes on.
        boolean isError = false;
        LogUtil.e("--message--" + message);
        if (message.contains("无法通过正负")) {
            String unit = "kg";
            // The weight is read in kg from the text between the first "=" and the marker. If that
            // text isn't a number, the exception goes up to receivedMessage.
            float weigh = Float.parseFloat(message.substring(message.indexOf("=") + 1, message.indexOf("无法通过正负")).trim());
            LogUtil.e("****weigh****"+weigh);
            String weighText = weigh + unit;
            String range = "3kg";
                /**
                 * 如果单位不同则进行换算
                 */
            if (settingManager.getWeightUnit() == 0) {//0为磅;
                // Code 0 scales by Constant.LB with a 6.6lb range, code 2 doubles the value with a
                // 6-jin range, and any other code keeps kg with 3kg. For example, 60.5 with code 2
                // becomes 121.0斤.
                unit="lb";
                weigh = weigh*Constant.LB;
                range = "6.6lb";
            } else if (settingManager.getWeightUnit() == 2) {//2为斤
                unit="斤";
                weigh = weigh*2f;
                range = "6斤";
            }
            // Locale.US keeps a dot as the decimal mark and one decimal place whatever the device
            // language is.
            String weight = String.format(Locale.US, "%.1f", weigh) + unit;
            String result;
            // Chinese is chosen by TimeUtils.isZh, German when the default locale string contains
            // de, and English otherwise.
            if (TimeUtils.isZh()){
                result = "你的体重="+weight+",无法通过正负"+range+"匹配成员，建议新建成员";
            } else if (Locale.getDefault().toString().contains("de")) {//德语
                result = "Ihr Körpergewicht="+weight+", Nicht in der Lage, mit der empfehlung von positiven und negativen "+range+" mitglied der neuen Mitgliedstaaten";
            } else {
                result = "Your body weight="+weight+", New members cannot be recommended by matching positive and negative "+range+" members";
            }
            // Sent with the same action and key used for fetched records, but carrying the warning
            // text instead.
            BroadcastUtils.sendBroadcast(this, "android.com.tl.notifyFatData", "android.com.tl.notifyFatData", result);
            isError = true;
            LogUtil.e("---错误数据result---" + result);
        }
        return isError;
    }

    /**
     * 根据dataID到网上去数据
     *
     * @param dataID
     */
    private void getFatDataByID(final String dataID) {

        // The id is recorded before the request is sent, so later pushes with this dataid are
        // skipped even if this request fails.
        if (DalreDexApplication.dataIDs != null) {
            DalreDexApplication.dataIDs.add(dataID);//添加数据ID
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("dataid", dataID);
        String json = Tools.strGetJson("get_one_fatdata", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.e("***result***"+result);
                String recode = Tools.getErrorCode(result);
                LogUtil.e("recode===" + recode);
                // Only an error code of "0" is delivered; other codes and network failures are
                // just logged.
                if (recode != null && recode.equals("0")) {
                    result = Tools.parseImpedance(properties, result);
                    LogUtil.e("***处理后result***"+result);
                    LogUtil.e("------------发消息--------");
                    // Screens get the processed record through EventBus under the send_message tag
                    // and through the broadcast below.
                    EventBus.getDefault().post(result, "send_message");//响应页面值显示
                    LogUtil.e("-------------发广播--------");
                    BroadcastUtils.sendBroadcast(MQTTSuperService.this, "android.com.tl.notifyFatData",
                            "android.com.tl.notifyFatData", result);

                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("-----------"+result);
            }
        });
    }

    /**
     * 清除数据
     *
     * @param id
     */
    private void notifyServiceClearData(String id) {
        // Sends the pushed id back as a push_send request over MQTT, not over HTTP.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        String json = Tools.strGetJson("push_send", params);
        publish(json);
        LogUtil.e("-------清除数据--------" + json);
    }
   /**
     * 发消息
     *
     */
    private void publish(String publishmessage) {
        // Always a fixed server topic at QoS 0 without the retained flag. A publish while
        // disconnected throws MqttException, which is caught and only printed.
        String topic = "mqttzzpushserver";
        Integer qos = 0;
        Boolean retained = false;
        try {
            client.publish(topic, publishmessage.getBytes(), qos.intValue(), retained.booleanValue());
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("--------onDestroy----------");
        // Shutting down the scheduler first stops further reconnect attempts before the client
        // disconnects; a failing disconnect is caught.
        try {
            //取消定时器
            scheduler.shutdown();
            client.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }

        //取消前台服务
        stopForeground(true);
        //发送销毁广播
        Intent intent = new Intent("com.dbjtech.waiqin.destroy");
        // A broadcast is sent on each destroy, after the MQTT teardown, whether or not that
        // teardown succeeded.
        sendBroadcast(intent);
    }
}
