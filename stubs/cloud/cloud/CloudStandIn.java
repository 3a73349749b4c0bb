/*
 * Stands in for the scale maker's cloud, for the Wi-Fi scale and for the cloud's push publisher, so the
 * app runs against this machine only. Everything lives in memory.
 * - HTTP (loopback): POST {"action":A,"params":{...}} to any path, reply {"action":A,"error":0,"params":[...]};
 *   every action the app sends (accounts, members, devices, token bindings, readings, get_version), plus
 *   the scale's own "postdata" (did, weight, resister or impe, optional datetime in Unix s).
 * - The scale (UDP, loopback): takes the Wi-Fi credentials the Esptouch stand-in sends (three writeUTF
 *   strings: ssid, bssid, password), registers its did (its MAC, upper case) under mycheck = ssid + password
 *   for "checkdid", and acks with writeUTF(mac), writeUTF(its address).
 * - Pushes (MQTT, Paho client): a reading goes to the topic of every token bound to the scale's did with push
 *   on; the app's push_send acks on mqttzzpushserver are recorded in {@link #acks}.
 * Run alone: java cloud.CloudStandIn [httpPort [udpPort [mqttUri]]] (defaults 18080, 18266, tcp://127.0.0.1:61613).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class CloudStandIn {

    /** The scale's MAC; its did is the same in upper case. */
    public String mac = System.getProperty("scale.mac", "18fe34a1b2c3");
    /** Ids of the pushes the app acknowledged with push_send. */
    public final List<String> acks = Collections.synchronizedList(new ArrayList<String>());
    /** The password mails get_password would have sent. */
    public final List<String> mails = Collections.synchronizedList(new ArrayList<String>());
    /** The HTTP status of the replies; a test sets another to play an outage. */
    public volatile int status = 200;

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();// zzsino -> {zzsino, password, email, nickname}
    private final List<JsonObject> members = new ArrayList<>();// M
    private final List<JsonObject> readings = new ArrayList<>();// R
    private final Map<String, String[]> devices = new LinkedHashMap<>();// did -> {id, zzsino}
    private final Map<String, String> checks = new HashMap<>();// mycheck -> did
    private final List<String[]> bindings = new ArrayList<>();// {token, did, zzsino, push}
    private long nextAccount = 10000001;
    private int nextId = 1;

    private HttpServer http;
    private ExecutorService executor;
    private DatagramSocket udp;
    private MqttClient mqtt;
    private MqttConnectOptions options;

    public static void main(String[] args) throws Exception {
        CloudStandIn cloud = new CloudStandIn();
        cloud.start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18266,
                args.length > 2 ? args[2] : "tcp://127.0.0.1:61613");
        System.out.println("cloud stand-in: http://127.0.0.1:" + cloud.httpPort() + "/ scale udp " + cloud.udpPort()
                + " did " + cloud.mac.toUpperCase());
    }

    /** Ports 0 take free ones; mqttUri null sends no pushes. */
    public void start(int httpPort, int udpPort, String mqttUri) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (mqttUri != null) {
            try {
                mqtt = new MqttClient(mqttUri, "cloud-stand-in-" + System.nanoTime(), new MemoryPersistence());
                options = new MqttConnectOptions();
                options.setCleanSession(true);
                options.setUserName(Constant.MQTTUSERNAME);
                options.setPassword(Constant.MQTTPASSWORD.toCharArray());
                mqtt.setCallback(new MqttCallback() {
                    public void connectionLost(Throwable cause) {
                        log("mqtt connection lost: " + cause);
                    }

                    public void messageArrived(String topic, MqttMessage message) {
                        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                        try {
                            JsonObject ack = new JsonParser().parse(text).getAsJsonObject();
                            if (Constant.PUSHSEND.equals(s(ack, "action"))) {
                                acks.add(s(ack.getAsJsonObject("params"), "id"));
                                log("push acked: " + text);
                            }
                        } catch (RuntimeException e) {
                            log("not an ack on " + topic + ": " + text);
                        }
                    }

                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
                connectMqtt();
            } catch (MqttException e) {
                throw new IOException(e);
            }
        }
        udp = new DatagramSocket(udpPort, loopback);
        Thread scale = new Thread(new Runnable() {
            public void run() {
                scaleLoop();
            }
        }, "scale");
        scale.setDaemon(true);
        scale.start();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        if (udp != null) udp.close();
        try {
            if (mqtt != null && mqtt.isConnected()) mqtt.disconnect();
            if (mqtt != null) mqtt.close();
        } catch (MqttException e) {
            log("mqtt: " + e);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    // ---- the scale ----

    private void scaleLoop() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
                String ssid = in.readUTF();
                in.readUTF();// the router's bssid
                String password = in.readUTF();
                synchronized (this) {
                    checks.put(ssid + password, mac.toUpperCase());
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(mac);
                out.writeUTF(udp.getLocalAddress().getHostAddress());
                udp.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), packet.getSocketAddress()));
                log("scale joined Wi-Fi \"" + ssid + "\", did " + mac.toUpperCase());
            } catch (IOException e) {
                if (!udp.isClosed()) log("scale: " + e);
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        JsonObject out = new JsonObject();
        String text;
        synchronized (this) {
            JsonObject reply;
            try {
                JsonObject request = new JsonParser().parse(body).getAsJsonObject();
                out.addProperty("action", s(request, "action"));
                JsonElement params = request.get("params");
                reply = answer(s(request, "action"), params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject());
            } catch (RuntimeException e) {
                reply = reply(-1, new JsonArray());
            }
            out.add("error", reply.get("error"));
            out.add("params", reply.get("params"));
            text = out.toString();
        }
        log(cut(body) + " -> " + cut(text));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject answer(String action, JsonObject p) {
        String zzsino = s(p, "zzsino");
        JsonObject account = accounts.get(zzsino);
        JsonArray out = new JsonArray();
        JsonObject m;
        switch (action) {
            case Constant.REGISTER:
                if (zzsino.isEmpty()) {
                    zzsino = String.valueOf(nextAccount++);
                    account = new JsonObject();
                    account.addProperty("zzsino", zzsino);
                    account.add("password", JsonNull.INSTANCE);
                    account.add("email", JsonNull.INSTANCE);
                    account.add("nickname", JsonNull.INSTANCE);
                    accounts.put(zzsino, account);
                } else if (account == null) {
                    return reply(-1, out);
                }
                if (!s(p, "did").isEmpty()) {
                    String[] device = devices.get(s(p, "did"));
                    devices.put(s(p, "did"), new String[]{device == null ? String.valueOf(nextId++) : device[0], zzsino});
                }
                out.add(obj("zzsino", zzsino));
                break;
            case Constant.LOGIN:
                if (account == null) return reply(-1, out);
                break;
            case Constant.LOGINOTHER:
                account = accountBy(s(p, "username"));
                if (account == null || account.get("password").isJsonNull() || !s(account, "password").equals(s(p, "password"))) {
                    return reply(-1, out);
                }
                out.add(account);
                break;
            case Constant.GETMEMBER:
            case Constant.GETMEMBERHOME:
                if (account == null) return reply(-1, out);
                for (JsonObject member : members) {
                    if (s(member, "zzsino").equals(zzsino)) out.add(member);
                }
                break;
            case Constant.ADDMEMBERHOME:
                if (account == null) return reply(-1, out);
                if (memberNamed(zzsino, s(p, "name")) != null) return reply(-2, out);
                m = new JsonObject();
                m.addProperty("id", nextId++);
                m.addProperty("zzsino", zzsino);
                for (String k : new String[]{"name", "gender", "birthday", "height", "weight", "avatar"}) {
                    m.addProperty(k, s(p, k));
                }
                members.add(m);
                out.add(m);
                break;
            case Constant.SETMEMBERHOME:
                m = member(s(p, "memberid"));
                if (m == null) return reply(-1, out);
                JsonObject named = memberNamed(s(m, "zzsino"), s(p, "name"));
                if (named != null && named != m) return reply(-2, out);
                for (String k : new String[]{"name", "gender", "birthday", "height", "weight", "avatar"}) {
                    if (p.has(k) && !(k.equals("avatar") && s(p, k).isEmpty())) m.addProperty(k, s(p, k));
                }
                break;
            case Constant.DELETEMEMBERHOME:
                m = member(s(p, "memberid"));
                if (m == null) return reply(-1, out);
                members.remove(m);
                String memberId = s(m, "id");
                readings.removeIf(r -> s(r, "memberid").equals(memberId));
                break;
            case Constant.SETNICKNAME:
                if (account == null) return reply(-1, out);
                JsonObject holder = accountBy(s(p, "nickname"));
                if (holder != null && holder != account && s(p, "nickname").equals(s(holder, "nickname"))) return reply(-2, out);
                account.addProperty("nickname", s(p, "nickname"));
                break;
            case Constant.SETPASSWORD:
            case Constant.CHANGEPASSWORD:
                if (account == null) return reply(-1, out);
                account.addProperty("password", s(p, action.equals(Constant.SETPASSWORD) ? "password" : "newpassword"));
                break;
            case Constant.SETMAIL:
                if (account == null || !s(account, "password").equals(s(p, "password"))) return reply(-1, out);
                for (JsonObject other : accounts.values()) {
                    if (other != account && s(other, "email").equals(s(p, "email"))) return reply(-2, out);
                }
                account.addProperty("email", s(p, "email"));
                break;
            case Constant.GETPASSWORD:
                account = s(p, "email").isEmpty() ? null : accountBy(s(p, "email"));
                if (account == null || !s(account, "email").equals(s(p, "email"))) return reply(-1, out);
                mails.add("to " + s(p, "email") + " (code page " + s(p, "codepage") + "): account " + s(account, "zzsino")
                        + ", password " + s(account, "password"));
                log("mail " + mails.get(mails.size() - 1));
                break;
            case Constant.DELETETOKEN:
                if (account == null) return reply(-1, out);
                bindings.removeIf(b -> b[0].equals(s(p, "token")) && b[2].equals(s(p, "zzsino")));
                break;
            case Constant.CHECKDID:
                if (checks.containsKey(s(p, "mycheck"))) out.add(obj("did", checks.get(s(p, "mycheck"))));
                break;
            case Constant.GETDID:
                if (account == null) return reply(-1, out);
                for (Map.Entry<String, String[]> device : devices.entrySet()) {
                    if (device.getValue()[1].equals(zzsino)) {
                        JsonObject d = obj("did", device.getKey());
                        d.addProperty("id", device.getValue()[0]);
                        out.add(d);
                    }
                }
                break;
            case Constant.DELETEDEVICE:
                if (!owns(zzsino, s(p, "did"))) return reply(-1, out);
                devices.remove(s(p, "did"));
                break;
            case Constant.DELETEBANDING:
                if (account == null) return reply(-1, out);
                bindings.removeIf(b -> b[0].equals(s(p, "token")) && b[1].equals(s(p, "did")));
                break;
            case Constant.TOKENBINDINDALL:
                if (account == null) return reply(-1, out);
                for (JsonElement did : p.getAsJsonArray("did")) {
                    if (owns(zzsino, did.getAsString())) bind(s(p, "token"), did.getAsString(), zzsino, s(p, "push"));
                }
                break;
            case Constant.PUSHMESSAGE:
                if (!owns(zzsino, s(p, "did"))) return reply(-1, out);
                bind(s(p, "token"), s(p, "did"), zzsino, s(p, "push"));
                break;
            case Constant.GETFATDATA:
            case Constant.GETFATDATAALL:
            case Constant.GETFATDATAHOME:
                List<JsonObject> list = select(zzsino, action.equals(Constant.GETFATDATAHOME) ? s(p, "memberid") : null,
                        l(p, "startdatetime", 0), l(p, "stopdatetime", Long.MAX_VALUE));
                long from = l(p, "position", 0), number = l(p, "number", Long.MAX_VALUE);
                for (long i = from; i < list.size() && i - from < number; i++) out.add(list.get((int) i));
                break;
            case Constant.GETTWOFATDATA:
                list = select(zzsino, null, 0, Long.MAX_VALUE);
                for (int i = 0; i < list.size() && i < 2; i++) out.add(list.get(i));
                break;
            case Constant.GETONEFATDATA:
                m = reading(s(p, "dataid"));
                if (m == null) return reply(-1, out);
                out.add(m);
                break;
            case Constant.GETMiniFATDATAHOME:
                long start = l(p, "startdatetime", 0);
                TreeMap<LocalDate, JsonObject> lightest = new TreeMap<>();
                for (JsonObject r : select(null, s(p, "memberid"), start, start + l(p, "daynumber", 30) * 86400 - 1)) {
                    LocalDate day = Instant.ofEpochSecond(l(r, "datetime", 0)).atZone(ZoneId.systemDefault()).toLocalDate();
                    if (!lightest.containsKey(day) || d(r, "weight") < d(lightest.get(day), "weight")) lightest.put(day, r);
                }
                for (JsonObject r : lightest.values()) {
                    JsonArray day = new JsonArray();
                    day.add(r);
                    out.add(day);
                }
                break;
            case Constant.GETFATDATA_FL:
                list = select(zzsino, s(p, "memberid"), l(p, "startdatetime", 0), l(p, "stopdatetime", Long.MAX_VALUE));
                if (!list.isEmpty()) {
                    out.add(list.get(list.size() - 1));
                    out.add(list.get(0));
                }
                break;
            case Constant.GETWEIGHTAVERAGEADD:
                List<JsonObject> now = select(zzsino, s(p, "memberid"), l(p, "startdatetime", 0), l(p, "stopdatetime", Long.MAX_VALUE));
                List<JsonObject> last = select(zzsino, s(p, "memberid"), l(p, "laststartdatetime", 0), l(p, "laststopdatetime", Long.MAX_VALUE));
                JsonObject average = new JsonObject();
                average.addProperty("average_weight", now.isEmpty() || last.isEmpty() ? 0 : mean(now) - mean(last));
                out.add(average);
                break;
            case Constant.DELETEONEFATDATA:
                m = reading(s(p, "id"));
                if (m == null) return reply(-1, out);
                readings.remove(m);
                break;
            case "get_version":
                JsonObject version = obj(Constant.APK_VERSION_CODE, System.getProperty("scale.version.code", "1"));
                version.addProperty(Constant.APK_UPDATE_CONTENT, System.getProperty("scale.version.message", ""));
                version.addProperty(Constant.APK_DOWNLOAD_URL, System.getProperty("scale.version.url", ""));
                out.add(version);
                break;
            case "postdata":
                return postdata(p);
            default:
                return reply(-1, out);
        }
        return reply(0, out);
    }

    /** The scale uploads a reading: it goes to the member of the scale's account within ±3 kg, and is pushed. */
    private JsonObject postdata(JsonObject p) {
        String did = s(p, "did");
        String[] device = devices.get(did);
        double weight = Double.parseDouble(s(p, "weight"));
        if (device == null) return reply(-1, new JsonArray());
        JsonObject best = null;
        for (JsonObject member : members) {
            if (s(member, "zzsino").equals(device[1]) && Math.abs(d(member, "weight") - weight) <= 3
                    && (best == null || Math.abs(d(member, "weight") - weight) < Math.abs(d(best, "weight") - weight))) {
                best = member;
            }
        }
        JsonArray out = new JsonArray();
        JsonObject r = null;
        String alert = "";
        if (best == null) {
            alert = "你的体重=" + weight + "无法通过正负3kg匹配成员";
            out.add(obj("alert", alert));
        } else {
            r = obj("id", String.valueOf(nextId++));
            r.addProperty("zzsino", device[1]);
            r.addProperty("datetime", String.valueOf(l(p, "datetime", System.currentTimeMillis() / 1000)));
            r.addProperty("resister", s(p, "resister").isEmpty() ? "0" : s(p, "resister"));
            r.addProperty("height", s(best, "height"));
            r.addProperty("weight", s(p, "weight"));
            r.addProperty("impe", s(p, "impe").isEmpty() ? "0" : s(p, "impe"));
            r.addProperty("memberid", s(best, "id"));
            readings.add(r);
            out.add(r);
        }
        for (String[] b : bindings) {
            if (b[1].equals(did) && b[2].equals(device[1]) && "1".equals(b[3])) {
                JsonObject push = obj("id", String.valueOf(nextId++));
                push.addProperty("dataid", r == null ? "" : s(r, "id"));
                push.addProperty("alert", alert);
                JsonArray params = new JsonArray();
                params.add(push);
                JsonObject message = new JsonObject();
                message.add("params", params);
                publish(b[0], message.toString());
            }
        }
        return reply(r == null ? -3 : 0, out);
    }

    private void publish(String topic, String message) {
        if (mqtt == null) return;
        try {
            if (!mqtt.isConnected()) connectMqtt();
            mqtt.publish(topic, message.getBytes(StandardCharsets.UTF_8), 1, false);
            log("push to " + topic + ": " + message);
        } catch (MqttException e) {
            log("push to " + topic + " failed: " + e);
        }
    }

    private void connectMqtt() {
        try {
            mqtt.connect(options);
            mqtt.subscribe(Constant.MQTTTOPIC, 1);
        } catch (MqttException e) {
            log("mqtt broker not reachable: " + e);
        }
    }

    // ---- state helpers ----

    private JsonObject accountBy(String name) {
        for (JsonObject account : accounts.values()) {
            if (!name.isEmpty() && (name.equals(s(account, "zzsino")) || name.equals(s(account, "nickname")) || name.equals(s(account, "email")))) {
                return account;
            }
        }
        return null;
    }

    private JsonObject member(String id) {
        for (JsonObject member : members) {
            if (s(member, "id").equals(id)) return member;
        }
        return null;
    }

    private JsonObject memberNamed(String zzsino, String name) {
        for (JsonObject member : members) {
            if (s(member, "zzsino").equals(zzsino) && s(member, "name").equals(name)) return member;
        }
        return null;
    }

    private JsonObject reading(String id) {
        for (JsonObject r : readings) {
            if (s(r, "id").equals(id)) return r;
        }
        return null;
    }

    private boolean owns(String zzsino, String did) {
        return devices.containsKey(did) && devices.get(did)[1].equals(zzsino);
    }

    private void bind(String token, String did, String zzsino, String push) {
        bindings.removeIf(b -> b[0].equals(token) && b[1].equals(did));
        bindings.add(new String[]{token, did, zzsino, push});
    }

    /** Readings of the account and/or member (null: any) with start <= datetime <= stop, newest first. */
    private List<JsonObject> select(String zzsino, String memberId, long start, long stop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : readings) {
            long time = l(r, "datetime", 0);
            if ((zzsino == null || s(r, "zzsino").equals(zzsino)) && (memberId == null || s(r, "memberid").equals(memberId))
                    && time >= start && time <= stop) {
                list.add(r);
            }
        }
        list.sort((a, b) -> a.get("datetime").getAsLong() != b.get("datetime").getAsLong()
                ? Long.compare(b.get("datetime").getAsLong(), a.get("datetime").getAsLong())
                : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return list;
    }

    private static double mean(List<JsonObject> list) {
        double sum = 0;
        for (JsonObject r : list) sum += d(r, "weight");
        return sum / list.size();
    }

    // ---- JSON helpers ----

    private static JsonObject reply(int error, JsonArray params) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.add("params", params);
        return reply;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long l(JsonObject o, String key, long dflt) {
        return s(o, key).trim().isEmpty() ? dflt : Long.parseLong(s(o, key).trim());
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String cut(String text) {
        return text.length() > 300 ? text.substring(0, 300) + "..." : text;
    }

    private static void log(String line) {
        System.out.println("[cloud] " + line);
    }
}
