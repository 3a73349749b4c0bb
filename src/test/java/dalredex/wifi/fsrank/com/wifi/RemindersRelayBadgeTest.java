/*
 * Robolectric tests that drive the app through clicks, broadcasts and main-looper idling, then
 * check views, toasts, stored settings and the broadcasts sent. They cover the meal reminder's
 * time picker and row colour, restarting the push service after connectivity returns, that
 * recreating the Me tab's view keeps the same "NETACTIONS" receiver count, offline handling on the
 * relay and the settings screen, and the launcher badge timer. meTab and badges are shared
 * helpers: meTab opens Home on the Me tab, and badges filters the application's sent broadcasts.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import dalredex.wifi.fsrank.com.wifi.activity.CommonSettingsActivity;
import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MineReminderActivity;
import dalredex.wifi.fsrank.com.wifi.activity.SplashActivity;
import dalredex.wifi.fsrank.com.wifi.activity.TestActivity;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.fragment.MineFragment;
import dalredex.wifi.fsrank.com.wifi.mqttservice.MQTTSuperService;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class RemindersRelayBadgeTest {
    @BeforeClass
    public static void cloud() throws Exception {
        // Runs once before any test in this class, so every test shares whatever it sets up.
        TestCloud.start();
    }

    /** A logged-in start of the app, on Home's Me tab. */
    static HomeActivity meTab(String did, String name) throws Exception {
        LiveReadingTest.account(did, name, "631152000", "170", "70");
        // setup() takes the activity through create, start and resume before the tab is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.launch()).setup().get();
        home.findViewById(R.id.radio_mine).performClick();
        // Runs the tasks queued by the tab click, so the Me tab's fragment is in place before
        // callers look up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void mealReminderShowsThePickedTime() throws Exception {
        Activity home = meTab("18FE34000031", "Cy");
        home.findViewById(R.id.rlMineReminder).performClick();
        MineReminderActivity reminders = SettingsTest.open(home, MineReminderActivity.class);

        reminders.findViewById(R.id.tvTime1).performClick();
        // The latest dialog is the one opened by the click on tvTime1, so the wheels below belong
        // to the time picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The user turns the wheels to 7 and 30.
        ((WheelView) picker.findViewById(R.id.wheelview_hour)).setCurrentItem(7);
        ((WheelView) picker.findViewById(R.id.wheelview_minute)).setCurrentItem(30);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Hour item 7 and minute item 30 are shown zero-padded, giving "07:30".
        assertEquals("07:30", LiveReadingTest.text(reminders.findViewById(R.id.tvTime1)));

        reminders.findViewById(R.id.checkboxBreakfast).performClick();// on
        reminders.findViewById(R.id.checkboxBreakfast).performClick();// off
        // After one click on and one click off, the breakfast row's background must be the grey
        // used for the unchecked state.
        assertEquals(reminders.getColor(R.color.com_grey),
                ((ColorDrawable) reminders.findViewById(R.id.rlBreakfast).getBackground()).getColor());
    }

    @Test
    public void reconnectingRetriesTheTokenBinding() throws Exception {
        LiveReadingTest.account("18FE34000032", "Di", "631152000", "160", "55");
        // Only the activity's setup is needed here; the test then checks the push service through
        // the application.
        Robolectric.buildActivity(HomeActivity.class, LaunchTest.launch()).setup();
        LiveReadingTest.started(MQTTSuperService.class);
        // As after binding another scale (SearchDeviceActivity), Home's push binding is due again.
        DalreDexApplication.isMqttServiceBinded = 0;
        // The system reports the network back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A second start is only expected because the flag was reset and the connectivity
        // broadcast reached Home.
        LiveReadingTest.started(MQTTSuperService.class);// Home bound again and started the service
    }

    /** A tab whose view is made again, as when it comes back from the back stack, still listens to the relay once. */
    @Test
    public void aTabWhoseViewIsMadeAgainListensToTheRelayOnce() throws Exception {
        HomeActivity home = meTab("18FE34000035", "Fy");
        Intent relay = new Intent("NETACTIONS");
        // Counts the receivers registered for the relay action while the Me tab is showing, as the
        // baseline.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(relay).size();
        FragmentManager tabs = home.getSupportFragmentManager();
        for (Fragment tab : tabs.getFragments()) {
            if (tab instanceof MineFragment) {
                // commitNow runs each transaction at once, so the view is destroyed and recreated
                // before the count is read again.
                tabs.beginTransaction().detach(tab).commitNow();
                tabs.beginTransaction().attach(tab).commitNow();
            }
        }
        // An equal count means recreating the view did not register a second receiver for the
        // relay action.
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(relay).size());
    }

    @Test
    public void offlineTheRelayReportsDisconnectedAndSettingsChangeNothing() throws Exception {
        LiveReadingTest.account("18FE34000034", "Ed", "631152000", "170", "70");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));// online first: the relay reads each change afresh
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and both Wi-Fi and mobile marked DISCONNECTED, any of these
        // connectivity checks reports no connection.
        shadowOf(net).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(net).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    false, NetworkInfo.State.DISCONNECTED));
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast and runs the relay's handling before the toast and the
        // sent intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.noNetHint), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The most recent broadcast the app sent must carry "NETDISCONNECTED" in its "NETACTIONS"
        // extra.
        assertEquals("NETDISCONNECTED", sent.get(sent.size() - 1).getStringExtra("NETACTIONS"));

        CommonSettingsActivity settings = SettingsTest.settingsScreen();
        settings.findViewById(R.id.radioMessagePush).performClick();
        // The reminder setting still reads true after the message push click while offline.
        assertTrue(new SettingManager(app).getReminder());
        settings.findViewById(R.id.mSwitch).performClick();
        assertEquals(app.getString(R.string.noNet), ShadowToast.getTextOfLatestToast());
        // Offline, the switch shows the no-network toast instead of opening a dialog, and the
        // login flag stays set.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(UtilSharedPreference.getBooleanValue(app, Constant.HASLOGINED));
    }

    @Test
    public void badgeScreenSetsTheLauncherBadgeEveryFiveSecondsUntilStopped() {
        Activity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start click sends one badge broadcast at once, before any time passes.
        assertEquals(1, badges().size());
        int count = badges().get(0).getIntExtra("badge_count", -1);
        assertTrue(String.valueOf(count), count >= 0 && count < 100);
        assertEquals(SplashActivity.class.getName(), badges().get(0).getStringExtra("badge_count_class_name"));
        // Advancing the clock by five seconds sends exactly one more broadcast, which matches a
        // five-second period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, badges().size());

        screen.findViewById(R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds after stop brings only one more broadcast, so stopping ends the timer, and
        // that last one sets the count to 0.
        assertEquals(3, badges().size());
        assertEquals(0, badges().get(2).getIntExtra("badge_count", -1));
    }

    /**
     * Keeps, in send order, every broadcast the application has sent with the badge-update action,
     * so the indexes in the badge test count from the first one sent.
     */
    static List<Intent> badges() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> badges = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) badges.add(i);
        }
        return badges;
    }
}
