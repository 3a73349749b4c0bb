/*
 * Covers the settings screen's jobs under Robolectric against TestCloud's server: the push switch,
 * the update check, the feedback and about screens, and logging out. Accounts and readings come
 * from LiveReadingTest's helpers. open() builds the screen an activity started after checking its
 * class, and settingsScreen() grants storage permissions and builds a new settings screen on every
 * call. Replies arrive on other threads, so checks wait through TestCloud.until.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.eric.jar.appdidutil.APPDidUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalredex.wifi.fsrank.com.wifi.activity.CommonSettingsActivity;
import dalredex.wifi.fsrank.com.wifi.activity.FeedbackActivity;
import dalredex.wifi.fsrank.com.wifi.activity.FocusUsActivity;
import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.SplashActivity;
import dalredex.wifi.fsrank.com.wifi.activity.WifiConfigActivity;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();
    }

    /** Builds the screen the activity started last, checking it is the one expected. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Consumes the most recent start recorded for the activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static CommonSettingsActivity settingsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        return Robolectric.buildActivity(CommonSettingsActivity.class).setup().get();
    }

    @Test
    public void pushSwitchTurnsTheScalesPushesBackOn() throws Exception {
        String did = "18FE34000021";
        // Creates an account owning this did; getUserName below reads the account from the
        // settings.
        LiveReadingTest.account(did, "Ann", "631152000", "165", "60");
        SettingManager settings = new SettingManager(RuntimeEnvironment.getApplication());
        // The user had turned pushes off: the cloud holds this phone's token for the scale with push 0.
        settings.setReminder(false);
        // The phone's push token is the app did, which is also the MQTT topic below.
        TestCloud.post("push_onoff", "zzsino", settings.getUserName(), "token", APPDidUtil.getAppDid(), "did", did, "push", "0");
        List<String> pushes = Collections.synchronizedList(new ArrayList<String>());
        // A client id made unique with nanoTime keeps this connection from replacing another on
        // the broker; the subscription uses QoS 1.
        MqttClient phone = new MqttClient(System.getProperty("scale.mqtt"), "phone" + System.nanoTime(), new MemoryPersistence());
        phone.connect();
        phone.subscribe(APPDidUtil.getAppDid(), 1, (topic, m) -> pushes.add(new String(m.getPayload(), StandardCharsets.UTF_8)));
        try {
            RadioButton push = (RadioButton) settingsScreen().findViewById(R.id.radioMessagePush);
            assertFalse(push.isChecked());
            push.performClick();
            assertTrue(push.isChecked());
            // The one-element array lets the lambda count polls. Every 25th poll, at least 500 ms
            // apart since until sleeps 20 ms, the scale weighs again until a push arrives.
            int[] tick = {0};
            TestCloud.until(() -> {
                if (tick[0]++ % 25 == 0) LiveReadingTest.weigh(did, "60.2", "500");
                return !pushes.isEmpty();
            });
            // Turning the switch on also stores the reminder flag.
            assertTrue(settings.getReminder());
        } finally {
            phone.disconnect();
            phone.close();
        }
    }

    @Test
    public void updateCheckOffersANewerVersionElseSaysUpToDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the check, so the reply offers version code 2 with this message.
        System.setProperty("scale.version.code", "2");
        System.setProperty("scale.version.message", "Faster sync");
        try {
            CommonSettingsActivity screen = settingsScreen();
            screen.findViewById(R.id.rlUpdate).performClick();
            // The check succeeds once the NotVersionUpdate flag is stored and the dialog text ends
            // with a newline and the message.
            TestCloud.until(() -> UtilSharedPreference.getBooleanValue(app, "NotVersionUpdate")
                    && LiveReadingTest.text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).endsWith("\nFaster sync"));
            // A freshly built settings screen shows the badge from the stored flag.
            assertTrue(((BGABadgeTextView) settingsScreen().findViewById(R.id.bgaTv)).isShowBadge());

            // Code 1 offers nothing newer.
            System.setProperty("scale.version.code", "1");
            CommonSettingsActivity again = settingsScreen();// the settings opened anew: the loading shows over them
            again.findViewById(R.id.rlUpdate).performClick();
            // The loading dialog's base context is the new screen, not the earlier one.
            assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
            TestCloud.until(() -> "Already the latest version".equals(ShadowToast.getTextOfLatestToast()));
            // Finding no update clears the stored flag.
            assertFalse(UtilSharedPreference.getBooleanValue(app, "NotVersionUpdate"));
        } finally {
            // Cleared so that later tests get the default reply.
            System.clearProperty("scale.version.code");
            System.clearProperty("scale.version.message");
        }
    }

    @Test
    public void feedbackAndAboutOpen() {
        CommonSettingsActivity screen = settingsScreen();
        screen.findViewById(R.id.rlAdviceFeedback).performClick();
        open(screen, FeedbackActivity.class);
        screen.findViewById(R.id.rlForceWe).performClick();
        String version = LiveReadingTest.text(open(screen, FocusUsActivity.class).findViewById(R.id.tvVersion));
        // The about screen's version text ends in 1.0.
        assertTrue(version, version.endsWith("1.0"));
    }

    @Test
    public void logOutWipesTheAccountAndStartsOver() throws Exception {
        String did = "18FE34000023";
        String memberId = LiveReadingTest.account(did, "Bo", "631152000", "180", "80");
        LiveReadingTest.weigh(did, "80.5", "500");
        // Content that logging out must wipe from the image file.
        FileUtils.saveStringToFile("ab12", FileUtils.image);
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.launch()).setup().get();
        // Waits until the members and the reading have been synced into the local database, so the
        // wipe has something to remove.
        TestCloud.until(() -> DataManager.selectAllMemberInfo() != null && !DataManager.selectAllMemberInfo().isEmpty()
                && !DataManager.selectFatDataHome(0, 10, memberId).isEmpty());

        home.findViewById(R.id.radio_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rlComSettings).performClick();
        CommonSettingsActivity settings = open(home, CommonSettingsActivity.class);
        // mSwitch is the logout control, confirmed through the dialog's positive button.
        settings.findViewById(R.id.mSwitch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestCloud.until(() -> !UtilSharedPreference.getBooleanValue(app, "isLogin"));

        // After logout the settings screen starts the splash screen, which leads to Wi-Fi setup as
        // for a new user.
        open(open(settings, SplashActivity.class), WifiConfigActivity.class);
        assertEquals("", new SettingManager(app).getUserName());
        assertEquals("", new SettingManager(app).getMemberid());
        assertTrue(DataManager.selectAllMemberInfo() == null || DataManager.selectAllMemberInfo().isEmpty());
        assertTrue(DataManager.selectFatDataHome(0, 10, memberId).isEmpty());
        // The image file reads back empty.
        assertEquals("", FileUtils.readFile(FileUtils.image));
    }
}
