/*
 * Drives scale setup and device management under Robolectric against TestCloud's server, building
 * each screen from the intent the screen before it started. open() checks that intent's class and
 * records the controller, so close() can destroy every screen after the test. The phone's Wi-Fi is
 * faked through ShadowWifiInfo. The scale search result arrives as a "HASDEVICE" event, which
 * lands in searched once giveWifi has registered the test with EventBus. Outcomes are checked in
 * the stored settings and in the cloud's did list from dids(); replies come on other threads, so
 * waits go through TestCloud.until or next().
 */
package dalredex.wifi.fsrank.com.wifi;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import dalredex.wifi.fsrank.com.wifi.activity.ConnectDeviceOneActivity;
import dalredex.wifi.fsrank.com.wifi.activity.DeviceInfoActivity;
import dalredex.wifi.fsrank.com.wifi.activity.DeviceManageActivity;
import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.NoDeviceActivity;
import dalredex.wifi.fsrank.com.wifi.activity.NoFlashActivity;
import dalredex.wifi.fsrank.com.wifi.activity.PersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.activity.SearchDeviceActivity;
import dalredex.wifi.fsrank.com.wifi.activity.SelectDeviceActivity;
import dalredex.wifi.fsrank.com.wifi.activity.WifiConfigActivity;
import dalredex.wifi.fsrank.com.wifi.bean.SelectDeviceListItem;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

/** Jobs: give the scale the Wi-Fi, bind it (found or stored), manage the account's scales. */
@RunWith(RobolectricTestRunner.class)
public class ScaleSetupTest {
    /** The did the scale stand-in registers: its MAC in upper case. */
    private static final String SCALE = System.getProperty("scale.mac", "18fe34a1b2c3").toUpperCase();
    /**
     * settings reads and writes the app's stored values, such as user name, zzsino and did, which
     * the assertions compare.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingManager settings = new SettingManager(app);
    /**
     * Controllers built in this test, closed in close() so no screen outlives the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** What the app announced on "HASDEVICE" once the search ended. */
    private final List<String> searched = new CopyOnWriteArrayList<>();

    /**
     * In POST mode the handler runs on the posting thread, which may not be the test thread; the
     * copy-on-write list lets until() read while it is written.
     */
    @Subscriber(tag = "HASDEVICE", mode = ThreadMode.POST)
    public void searched(String result) {
        searched.add(result);
    }

    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();
    }

    @After
    public void close() {
        // Undoes giveWifi's register, so only the next test's instance receives HASDEVICE.
        EventBus.getDefault().unregister(this);
        // Closing destroys each screen this test built.
        opened.forEach(ActivityController::close);
    }

    /** Builds the screen the app started, as Android would. */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent started) {
        // A wrong screen fails here, at the step that started it, rather than later.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // setup() takes the screen through creation to resumed and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, started).setup();
        opened.add(c);
        return c;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the next step.
        shadowOf(getMainLooper()).idle();
    }

    /** The screen the app opened last (on top), once it did. */
    private static Intent next(Activity a) throws InterruptedException {
        // Peeking does not consume, so the wait can poll. get then takes the top start, and clear
        // drops older ones, so a later call sees only new starts.
        TestCloud.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent top = shadowOf(a).getNextStartedActivity();
        shadowOf(a).clearNextStartedActivities();
        return top;
    }

    /** The phone joins the Wi-Fi ssid; null: no Wi-Fi. */
    private void wifi(String ssid) {
        // A fresh WifiInfo has no SSID; leaving it unset is how the tests model a phone without
        // Wi-Fi.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            ShadowWifiInfo shadow = Shadow.extract(info);
            shadow.setSSID(ssid);
            shadow.setBSSID("a0:b1:c2:d3:e4:f5");
        }
        // The app reads this info from the WifiManager service.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** On the Wi-Fi setup screen the app opened: the phone on ssid, the password typed, Next. */
    private ActivityController<ConnectDeviceOneActivity> giveWifi(Intent setup, String ssid, String password) {
        wifi(ssid);
        // Storage permissions are granted before the setup screen is built.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Registered before the search starts, so its HASDEVICE result is not missed.
        EventBus.getDefault().register(this);
        WifiConfigActivity config = open(WifiConfigActivity.class, setup).get();
        // The screen shows the SSID exactly as given.
        assertEquals(ssid, ((TextView) config.findViewById(R.id.mTvWifiName)).getText().toString());
        ((EditText) config.findViewById(R.id.cetPassword)).setText(password);
        tap(config, R.id.mBtNext);
        // Next starts the connect screen directly on the tap, so no wait is needed.
        return open(ConnectDeviceOneActivity.class, shadowOf(config).getNextStartedActivity());
    }

    /** From Wi-Fi setup to the search screen, once the app found the scale. */
    private SearchDeviceActivity findScale(Intent setup) throws InterruptedException {
        ConnectDeviceOneActivity connect = giveWifi(setup, "Home", "pw12").get();
        // Search is tapped only after the app has announced that it found the scale.
        TestCloud.until(() -> searched.contains("GETDEVICESUCCESS"));
        tap(connect, R.id.mBtSearch);
        return open(SearchDeviceActivity.class, next(connect)).get();
    }

    private static List<String> dids(String zzsino) throws Exception {
        List<String> dids = new ArrayList<>();
        // get_did returns the account's scales as objects with a did field in params.
        JsonArray params = TestCloud.post("get_did", "zzsino", zzsino).getAsJsonArray("params");
        params.forEach(d -> dids.add(d.getAsJsonObject().get("did").getAsString()));
        return dids;
    }

    @Test
    public void givesTheScaleTheWifi() throws Exception {
        // open asserts that the app's start for a new user leads to the Wi-Fi setup screen.
        ConnectDeviceOneActivity connect = giveWifi(LaunchTest.launch(), "Home", "pw12").get();
        // The help screen is opened while the search keeps running in the background.
        tap(connect, R.id.mTvNoFlash);
        NoFlashActivity help = open(NoFlashActivity.class, next(connect)).get();
        assertEquals(app.getString(R.string.no_flash), ((TextView) help.findViewById(R.id.mTvTitle)).getText().toString());
        TestCloud.until(() -> searched.contains("GETDEVICESUCCESS"));
        // Once the scale is found, its did is stored in the settings.
        assertEquals(SCALE, settings.getDid());
        tap(connect, R.id.mBtSearch);
        Intent search = next(connect);
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        // The found did is passed to the search screen as the SEARCHEDDID extra.
        assertEquals(SCALE, search.getStringExtra("SEARCHEDDID"));
    }

    @Test
    public void noWifiSaysSoAndGoesNowhere() {
        wifi(null);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        WifiConfigActivity config = open(WifiConfigActivity.class, LaunchTest.launch()).get();
        // The toast already appears when the screen opens; resetting it shows that the tap toasts
        // again.
        assertEquals(app.getString(R.string.please_open_wifi), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(config, R.id.mBtNext);
        assertEquals(app.getString(R.string.please_open_wifi), ShadowToast.getTextOfLatestToast());
        // No screen was started.
        assertNull(shadowOf(config).getNextStartedActivity());
    }

    @Test
    public void bindsTheFoundScaleToANewAccount() throws Exception {
        SearchDeviceActivity search = findScale(LaunchTest.launch());
        shadowOf(getMainLooper()).idle();
        // The snackbar text is found by the design library's id in the window's views.
        TextView found = (TextView) search.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(search.getString(R.string.bandDevice, SCALE), found.getText().toString());
        open(PersonInfoActivity.class, next(search));
        assertFalse(settings.getUserName().isEmpty());
        // A new account's user name is the zzsino the cloud issued, and the cloud lists only this
        // scale for it.
        assertEquals(settings.getUserName(), settings.getZZsino());
        assertEquals(List.of(SCALE), dids(settings.getUserName()));
    }

    @Test
    public void searchAgainFindsTheScaleAfterAMiss() throws Exception {
        // Saved so the finally block restores the port the cloud listens on.
        String port = System.getProperty("scale.udp.port");
        ActivityController<SearchDeviceActivity> search;
        // The socket is bound to a free loopback port and never read, so searches sent there get
        // no reply; it closes when the try block ends.
        try (DatagramSocket asleep = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            System.setProperty("scale.udp.port", String.valueOf(asleep.getLocalPort()));// the scale is not listening yet
            ConnectDeviceOneActivity connect = giveWifi(LaunchTest.launch(), "Cellar", "miss1").get();
            tap(connect, R.id.mBtSearch);
            search = open(SearchDeviceActivity.class, next(connect));
            // Advances the main looper clock 61 seconds, past the search's time limit.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));// the search runs out
        } finally {
            System.setProperty("scale.udp.port", port);
        }
        // A miss stores no did.
        assertEquals("", settings.getDid());
        Intent miss = shadowOf(search.get()).getNextStartedActivity();
        // Exactly one start was recorded after the one read above.
        assertNull(shadowOf(search.get()).getNextStartedActivity());// one "no scale" screen, not a second on top
        NoDeviceActivity none = open(NoDeviceActivity.class, miss).get();
        // Pausing and stopping the first search screen mirrors Android covering it with the
        // no-scale screen.
        search.pause().stop();
        // By now the real port is restored, so the repeated search reaches the scale.
        none.findViewById(R.id.mBtSearchAgain).performClick();
        SearchDeviceActivity again = open(SearchDeviceActivity.class, next(none)).get();
        open(PersonInfoActivity.class, next(again));
        assertEquals(SCALE, settings.getDid());
    }

    @Test
    public void bindsTheStoredScale() throws Exception {
        // A scale found earlier, stored as the did to bind.
        settings.setDid(SCALE);
        SelectDeviceActivity select = open(SelectDeviceActivity.class, new Intent(app, SelectDeviceActivity.class)).get();
        RecyclerView rows = (RecyclerView) select.findViewById(R.id.oRVSelectDevice);
        shadowOf(getMainLooper()).idle();
        // A row shows the model label followed by the did.
        assertEquals(app.getString(R.string.deviceModel) + SCALE, text(rows, 0));
        // the first tap finds the cloud down: the hint, and the row can be tapped again
        TestCloud.outage(() -> rows.getChildAt(0).performClick(), app.getString(R.string.error_net));
        // After the failure the loading dialog is dismissed, so the row can be tapped again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the cloud answering 200 again, the second tap binds the scale.
        rows.getChildAt(0).performClick();
        open(PersonInfoActivity.class, next(select));
        assertEquals(List.of(SCALE), dids(settings.getUserName()));
    }

    private static String text(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_zhiZ_)).getText().toString();
    }

    /** Logged in to a new account owning these scales (the first one stored): from the app's start, Me tab, devices. */
    private DeviceManageActivity devices(String... dids) throws Exception {
        // Registering the first did with an empty zzsino creates the account. The loop then
        // registers every did to that account, the first one again included.
        zzsino = TestCloud.post("register", "did", dids[0], "zzsino", "").getAsJsonArray("params")
                .get(0).getAsJsonObject().get("zzsino").getAsString();
        for (String did : dids) TestCloud.post("register", "did", did, "zzsino", zzsino);
        settings.setUserName(zzsino);
        settings.setZZsino(zzsino);
        settings.setDid(dids[0]);
        // With a user and the logged-in flag stored, the start opens HomeActivity, which open
        // asserts.
        UtilSharedPreference.saveBoolean(app, Constant.HASLOGINED, true);
        HomeActivity home = open(HomeActivity.class, LaunchTest.launch()).get();
        tap(home, R.id.radio_mine);
        tap(home, R.id.rlDeviceManage);
        return open(DeviceManageActivity.class, next(home)).get();
    }

    /**
     * Set by devices() and read by the tests that follow it.
     */
    private String zzsino;

    /** Taps the row, then delete and confirm on the scale's screen. */
    private DeviceInfoActivity delete(DeviceManageActivity manage, RecyclerView rows, int row) throws Exception {
        rows.getChildAt(row).performClick();
        DeviceInfoActivity info = open(DeviceInfoActivity.class, next(manage)).get();
        tap(info, R.id.mBtDeleteDevice);
        // The confirm button of the dialog that delete opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        return info;
    }

    @Test
    public void deletesAScale() throws Exception {
        DeviceManageActivity manage = devices(SCALE, "A0B1C2D3E4F5");
        RecyclerView rows = (RecyclerView) manage.findViewById(R.id.oRVDeviceManage);
        String model = app.getString(R.string.deviceModel);
        // The list fills from the cloud asynchronously, so the wait covers both the row count and
        // the second row's text.
        TestCloud.until(() -> rows.getChildCount() == 2 && text(rows, 1).equals(model + "A0B1C2D3E4F5"));
        assertEquals(model + SCALE, text(rows, 0));
        DeviceInfoActivity info = delete(manage, rows, 0);
        // The scale's screen finishes once the delete succeeds.
        TestCloud.until(info::isFinishing);
        assertEquals(app.getString(R.string.deleteSuccess), ShadowToast.getTextOfLatestToast());
        // Deleting the stored scale clears the stored did.
        assertEquals("", settings.getDid());
        TestCloud.until(() -> rows.getChildCount() == 1);
        assertEquals(model + "A0B1C2D3E4F5", text(rows, 0));
        // The local device table keeps only the other scale.
        assertEquals(List.of(model + "A0B1C2D3E4F5"), DataManager.selectAllDeviceInfoData().stream()
                .map(SelectDeviceListItem::getContent).collect(Collectors.toList()));
        assertEquals(List.of("A0B1C2D3E4F5"), dids(zzsino));
    }

    @Test
    public void refusedDeleteSaysSoAndKeepsTheScale() throws Exception {
        DeviceManageActivity manage = devices(SCALE);
        RecyclerView rows = (RecyclerView) manage.findViewById(R.id.oRVDeviceManage);
        TestCloud.until(() -> rows.getChildCount() == 1);
        // Deleted in the cloud first, so the app's own delete is refused.
        TestCloud.post("delete_device", "zzsino", zzsino, "did", SCALE);// gone meanwhile, from another phone
        DeviceInfoActivity info = delete(manage, rows, 0);
        TestCloud.until(() -> app.getString(R.string.deleteFail).equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the screen stays open and the stored did is kept.
        assertFalse(info.isFinishing());
        assertEquals(SCALE, settings.getDid());
    }

    @Test
    public void addsAnotherScaleAndReturnsHome() throws Exception {
        DeviceManageActivity manage = devices("B0B1C2D3E4F5");
        tap(manage, R.id.mTvRight);
        Intent setup = next(manage);
        // The right-hand title button starts setup with the add_device extra set.
        assertTrue(setup.getBooleanExtra("add_device", false));
        SearchDeviceActivity search = findScale(setup);
        // In add mode, the search returns to HomeActivity instead of opening PersonInfoActivity.
        assertEquals(HomeActivity.class.getName(), next(search).getComponent().getClassName());
        assertEquals(Set.of("B0B1C2D3E4F5", SCALE), new HashSet<>(dids(zzsino)));
    }
}
