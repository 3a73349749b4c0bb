/*
 * Follows a reading from the scale to the phone. A test posts weight and impedance for a device id
 * to the test cloud, the cloud pushes it to MQTTSuperService, and the test checks the
 * notification, Home's rows and the local database. account() registers the scale and a member and
 * resets the statics Home and the application read. Home is then opened through the real launch
 * path, subscribed() runs the MQTT service Home started, and acked() weighs again until the cloud
 * records a new ack. Each test destroys the service in finally.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.LoginActivity;
import dalredex.wifi.fsrank.com.wifi.activity.WifiConfigActivity;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.broadCast.NotifyFatDataBroadcastReceiver;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.mqttservice.MQTTSuperService;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class LiveReadingTest {
    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();
    }

    /**
     * A logged-in account whose scale is registered and whose member is given; returns the member id.
     * HomeActivity's and the application's statics start as in a new process.
     */
    static String account(String did, String name, String birthday, String height, String weight) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted as in AccountTestBase, before any screen touches the
        // files FileUtils keeps.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Registering with the did ties the scale to the new account, so later postdata calls for
        // that did reach this account.
        String zzsino = TestCloud.post("register", "did", did, "zzsino", "").getAsJsonArray("params")
                .get(0).getAsJsonObject().get("zzsino").getAsString();
        // The birthday is in epoch seconds, and all values are sent as strings.
        String memberId = TestCloud.post("add_member_home", "zzsino", zzsino, "name", name, "gender", "0",
                "birthday", birthday, "height", height, "weight", weight, "avatar", "").getAsJsonArray("params")
                .get(0).getAsJsonObject().get("id").getAsString();
        SettingManager settings = new SettingManager(app);
        settings.setUserName(zzsino);
        settings.setMemberId(memberId);
        // With both flags true, the launch path opens Home with no first-run setup.
        UtilSharedPreference.saveBoolean(app, Constant.HASLOGINED, true);
        UtilSharedPreference.saveBoolean(app, Constant.HASZZSION, true);
        // These statics survive between tests in one JVM, so each is reset here; otherwise Home
        // would see the previous test's values.
        HomeActivity.isFirst = 1;
        DalreDexApplication.isMqttServiceBinded = 0;
        DalreDexApplication.isFromLogin = false;
        return memberId;
    }

    /** Takes the services the app started until one of the class appears; fails if none does within the wait. */
    static Intent started(Class<?> service) throws InterruptedException {
        // A one-element array lets the lambda hand its result out.
        Intent[] found = new Intent[1];
        TestCloud.until(() -> {
            // Drains the started-service queue and drops other classes; the loop stops at the
            // first match, so later intents stay queued.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(service.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static Notification latestNotification() {
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns the last entry of the notification list, or null when nothing has been posted.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static String latestNotificationText() {
        Notification n = latestNotification();
        // Returns an empty string when nothing has been posted, so startsWith checks inside a wait
        // simply stay false.
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Runs the MQTT service that Home started, as Android would, and waits until the app is subscribed:
     * someone no member is near steps on the scale, which weighs again until the app acks the push.
     */
    static ServiceController<MQTTSuperService> subscribed(String did) throws InterruptedException {
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1, as after a
        // startService call.
        ServiceController<MQTTSuperService> mqtt = Robolectric.buildService(MQTTSuperService.class,
                started(MQTTSuperService.class)).create().startCommand(0, 1);
        // The 50 kg reading belongs to no member; in pounds it shows as 110.2 lb, the notification
        // the first test waits for.
        acked(did, "50");
        return mqtt;
    }

    /** The scale weighs again, about every half second, until the app acks a push. */
    static void acked(String did, String weight) throws InterruptedException {
        // The ack count is taken before weighing, and the wait ends on the first new ack.
        int acks = TestCloud.cloud.acks.size();
        // until calls the lambda repeatedly, and only calls 0, 25, 50 and so on post a reading, so
        // the first call weighs at once.
        int[] tick = {0};
        TestCloud.until(() -> {
            if (tick[0]++ % 25 == 0) weigh(did, weight, "500");
            return TestCloud.cloud.acks.size() > acks;
        });
    }

    @Test
    public void pushedReadingReachesHomeAndNotification() throws Exception {
        // A girl of six years and 15 days: read a month late, her age would be 5, which the body-fat
        // model refuses (the notification would then carry no fat %).
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -6);
        birth.add(Calendar.DAY_OF_MONTH, -15);
        // Each test has its own did, which keeps one test's readings off the other tests' accounts
        // on the shared cloud.
        String did = "18FE34000013";
        String memberId = account(did, "Mia", String.valueOf(birth.getTimeInMillis() / 1000), "120", "30");
        // In pounds, 30.4 kg reads 67.0 lb in the notification and on Home.
        new SettingManager(RuntimeEnvironment.getApplication()).setWeightUnit(0);// pounds
        // The static is cleared so nothing left by an earlier test's application is reused.
        NotifyFatDataBroadcastReceiver.mNotifyManager = null;

        // Home is built from the intent the splash starts, as after a real launch.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.launch()).setup();
        ServiceController<MQTTSuperService> mqtt = subscribed(did);
        try {
            // The subscription reading names no member, so its text starts with the weight; the
            // member must also be in the local database before the real reading.
            TestCloud.until(() -> latestNotificationText().startsWith("Your body weight=110.2lb, ")
                    && DataManager.selectMemberById(memberId) != null);

            int acks = TestCloud.cloud.acks.size();
            // 30.4 kg at impedance 900 is close to Mia's 30 kg, so the app is expected to give the
            // reading to her.
            weigh(did, "30.4", "900");
            TestCloud.until(() -> TestCloud.cloud.acks.size() > acks && latestNotificationText().startsWith("Mia,"));
            // Robolectric's ActivityManager lists no running task, so Home does not count as in front.
            assertTrue(latestNotificationText(), latestNotificationText().matches("Mia,.*67\\.0lb .*:18\\.8%"));
            // Tapping the notification opens Home.
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(latestNotification().contentIntent).getSavedIntent().getComponent().getClassName());
            // On Home: the summary card and the row, in pounds.
            TestCloud.until(() -> "67".equals(text(home.get().findViewById(R.id.tvWeightTitle)))
                    && "67.0".equals(text(home.get().findViewById(R.id.tvWeight_1))));
            assertEquals(1, DataManager.selectFatDataHome(0, 10, memberId).size());// none for the alert
        } finally {
            // Destroying the service in finally ends it even when an assertion fails.
            mqtt.destroy();
        }
    }

    @Test
    public void homeShowingTheMemberTakesTheReadingWithoutNotification() throws Exception {
        String did = "18FE34000014";
        // The birthday is in epoch seconds, the form member() in AccountTestBase also sends.
        String memberId = account(did, "Al", "631152000", "175", "60");
        String zzsino = new SettingManager(RuntimeEnvironment.getApplication()).getUserName();
        // A second member, Bo, at 90 kg, so readings near 90 go to someone Home is not showing.
        String otherId = TestCloud.post("add_member_home", "zzsino", zzsino, "name", "Bo", "gender", "1", "birthday",
                "631152000", "height", "180", "weight", "90", "avatar", "").getAsJsonArray("params")
                .get(0).getAsJsonObject().get("id").getAsString();
        NotifyFatDataBroadcastReceiver.mNotifyManager = null;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.launch()).setup();
        // Home is the top task, as Android would report it.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = home.get().getComponentName();
        // With Home listed as the top task the app counts it as in front; the first test leaves
        // this list empty.
        shadowOf((ActivityManager) home.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ServiceController<MQTTSuperService> mqtt = subscribed(did);
        try {
            // Bo must be in the local database before the app can match the 90.2 reading to him.
            TestCloud.until(() -> DataManager.selectMemberById(otherId) != null);
            String before = latestNotificationText();
            weigh(did, "60.3", "500");
            TestCloud.until(() -> "60.3".equals(text(home.get().findViewById(R.id.tvWeight_1))));
            // A reading for the member Home shows updates the row but posts no notification, so
            // the latest text is unchanged.
            assertEquals(before, latestNotificationText());

            // Bo is not the member on screen, so his reading does notify, in kilograms because
            // this test leaves the unit unchanged.
            weigh(did, "90.2", "500");
            TestCloud.until(() -> latestNotificationText().startsWith("Bo,"));
            assertTrue(latestNotificationText(), latestNotificationText().contains("90.2kg"));
            // Only Al's reading gets a local row; Bo's reading stays out of the local table.
            assertEquals(1, DataManager.selectFatDataHome(0, 10, memberId).size());
            assertTrue(DataManager.selectFatDataHome(0, 10, otherId).isEmpty());
        } finally {
            mqtt.destroy();
        }
    }

    /** Jobs 5 and 9: the password changed on another phone, "Log in again" unbinds this phone; the log-in binds it again. */
    @Test
    public void readingsReachThePhoneAgainAfterLoggingInAgain() throws Exception {
        String did = "18FE34000015";
        account(did, "Cy", "631152000", "175", "60");
        Application app = RuntimeEnvironment.getApplication();
        String zzsino = new SettingManager(app).getUserName();
        // The password is set on the cloud and saved locally, so the first start's silent login
        // succeeds.
        TestCloud.post("set_password", "zzsino", zzsino, "password", "pw1");
        new SettingManager(app).setPassword("pw1");
        FileUtils.saveStringToFile(zzsino, FileUtils.zzinon);// logged in on this phone before
        Robolectric.buildActivity(HomeActivity.class, LaunchTest.launch()).setup();
        ServiceController<MQTTSuperService> mqtt = subscribed(did);// the push binding is made
        try {
            // After the change the saved pw1 no longer matches the cloud, so the next start's
            // silent login fails.
            TestCloud.post("change_password", "zzsino", zzsino, "newpassword", "pw2");
            Robolectric.buildActivity(HomeActivity.class, LaunchTest.launch()).setup();// the app started again
            // The wait is for the password-changed dialog; its positive button leads to the Wi-Fi
            // screen.
            TestCloud.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AccountTestBase.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
            // The intent is read from the application, which records activities started from any
            // context.
            Intent wifi = shadowOf(app).getNextStartedActivity();
            assertEquals(WifiConfigActivity.class.getName(), wifi.getComponent().getClassName());
            WifiConfigActivity config = Robolectric.buildActivity(WifiConfigActivity.class, wifi).setup().get();
            AccountTestBase.click(config.findViewById(R.id.mBtnLoginZZ));
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(config).getNextStartedActivity()).setup().get();
            // An empty token file marks this phone as unbound before the new log-in.
            TestCloud.until(() -> FileUtils.readFile(FileUtils.zzinon).isEmpty());// delete_token done
            // Logging in with pw2 binds the phone again, and Home is built from the intent the
            // login starts.
            Robolectric.buildActivity(HomeActivity.class, LoginTest.logIn(login, zzsino, "pw2")).setup();
            // 60.2 kg is near Cy's 60 kg; a new ack shows the push reaches the bound phone again,
            // and the notification then names Cy.
            acked(did, "60.2");
            TestCloud.until(() -> latestNotificationText().startsWith("Cy,"));
        } finally {
            mqtt.destroy();
        }
    }

    /**
     * The checked exception is wrapped so this helper can run inside until's lambda.
     */
    static void weigh(String did, String weight, String impe) {
        try {
            TestCloud.post("postdata", "did", did, "weight", weight, "impe", impe);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A missing view yields null, so the waits call equals on the constant and stay false.
     */
    static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
