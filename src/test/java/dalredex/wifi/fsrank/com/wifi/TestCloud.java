package dalredex.wifi.fsrank.com.wifi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import cloud.CloudStandIn;

/**
 * Starts the cloud stand-in once per JVM on free loopback ports and points the app's settings at it
 * (and at the broker on 127.0.0.1:61613) before the app's Constant is loaded: call {@link #start()}
 * from a @BeforeClass.
 */
public final class TestCloud {
    /** The stand-in, or null where another sandbox of this JVM started it. */
    public static CloudStandIn cloud;

    public static synchronized void start() throws Exception {
        if (System.getProperty("scale.server") != null) return;
        cloud = new CloudStandIn();
        cloud.start(0, 0, "tcp://127.0.0.1:61613");
        System.setProperty("scale.server", "http://127.0.0.1:" + cloud.httpPort() + "/");
        System.setProperty("scale.mqtt", "tcp://127.0.0.1:61613");
        System.setProperty("scale.udp.port", String.valueOf(cloud.udpPort()));
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests run on their own
     * threads; fails after ten seconds.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** Runs the step while the stand-in answers every request with 503, until the app toasts the text; then the cloud is back. */
    public static void outage(Runnable step, String toast) throws InterruptedException {
        cloud.status = 503;
        try {
            step.run();
            until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            cloud.status = 200;
        }
    }

    /** As in a new process, no screen of an earlier test is still subscribed to the app's events. */
    public static void forgetSubscribers() throws Exception {
        java.lang.reflect.Field f = org.simple.eventbus.EventBus.class.getDeclaredField("subscriptions");
        f.setAccessible(true);
        ((java.util.List<?>) f.get(org.simple.eventbus.EventBus.getDefault())).clear();
    }

    /** Sends one action to the stand-in, as the app or the scale would; keys and values alternate. */
    public static JsonObject post(String action, String... keyValues) throws Exception {
        JsonObject params = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) params.addProperty(keyValues[i], keyValues[i + 1]);
        JsonObject body = new JsonObject();
        body.addProperty("action", action);
        body.add("params", params);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("scale.server")).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.next()).getAsJsonObject();
        }
    }
}
