/*
 * Checks where the app goes on launch by building SplashActivity from the manifest's launcher
 * intent and reading the activity it starts next. A new install goes to WifiConfigActivity, while
 * a saved HASLOGINED flag sends it to HomeActivity. LiveReadingTest also uses launch() to open
 * Home the way a phone would.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.SplashActivity;
import dalredex.wifi.fsrank.com.wifi.activity.WifiConfigActivity;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @BeforeClass
    public static void cloud() throws Exception {
        // The test cloud is started once for the class, before any activity talks to it.
        TestCloud.start();
    }

    /** Builds the launcher the way a phone does, from the manifest's MAIN/LAUNCHER intent. */
    static Intent launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the splash through create, start and resume, so it has decided where to go
        // before the started intent is read.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // getNextStartedActivity takes the intent off the splash's queue and returns the first
        // screen it started.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Every screen keeps the display on through one wake lock, not a new one each. */
    @Test
    public void newUserStartsWithWifiSetup() {
        Intent next = launch();
        // The wake lock is taken before the Wi-Fi screen is built, so assertSame fails if that
        // screen creates a new one.
        PowerManager.WakeLock held = ShadowPowerManager.getLatestWakeLock();
        assertEquals(WifiConfigActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(WifiConfigActivity.class, next).setup();
        assertSame(held, ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void loggedInUserStartsAtHome() {
        // This flag is the only difference from the first test; Robolectric resets shared
        // preferences between tests, so the first test sees it unset.
        UtilSharedPreference.saveBoolean(RuntimeEnvironment.getApplication(), Constant.HASLOGINED, true);
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
