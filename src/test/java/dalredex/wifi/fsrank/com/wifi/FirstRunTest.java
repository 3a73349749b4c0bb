/*
 * Drives HomeActivity as it opens straight after the first profile is made, against the test cloud
 * that AccountTestBase starts. firstHome puts a member on the cloud and writes the login state
 * into settings and shared preferences, then builds Home with the firstConfig extra. Each test
 * then works the dialogs, tabs or back key Home offers, and checks the results in SettingManager,
 * shared preferences, toasts and the cloud. TestCloud.until polls for work that finishes off the
 * test thread, and click idles the main looper so posted work runs before the next step.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.LocalDate;

import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.fragment.MineFragment;
import dalredex.wifi.fsrank.com.wifi.fragment.HomeFragment;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

/** Job 6 (account part): Home after the first profile, the account setup dialog, member sync, tabs, back. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest extends AccountTestBase {

    /** As the first profile leaves it: a new account with no password or name, its member, Home with firstConfig. */
    HomeActivity firstHome(String zzsino, String memberName) throws Exception {
        // The member is born exactly 25 years ago today, and its id becomes the current member id
        // in settings.
        settings.setMemberId(member(zzsino, memberName, LocalDate.now().minusYears(25), ""));
        // The account id also serves as the user name, since a new account has no name of its own
        // yet.
        settings.setUserName(zzsino);
        UtilSharedPreference.saveBoolean(app, "isLogin", true);
        // With HASZZSION false, Home is expected to offer the account setup dialog, and
        // ignoringSetupShowsTheGuideOnce checks that skipping it sets the flag to true.
        UtilSharedPreference.saveBoolean(app, "HASZZSION", false);
        // setup() runs create, start and resume, so Home's first dialogs and its first tab are in
        // place when this returns.
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("firstConfig", true)).setup().get();
    }

    @Test
    public void firstRunSetsAccountNameAndPassword() throws Exception {
        String zzsino = account(null);
        firstHome(zzsino, "Dora");
        // Waiting for the member name lets Home's background load finish before the latest dialog
        // is taken.
        TestCloud.until(() -> DataManager.getMemberNames().contains("Dora"));// get_member_home

        Dialog setup = ShadowDialog.getLatestDialog();
        // Suffixing the account id keeps the chosen name and password unique to this account on
        // the shared cloud.
        type(setup.findViewById(R.id.cetInputZzsino), "dora" + zzsino);
        type(setup.findViewById(R.id.etInputPwd), "pw" + zzsino);
        click(setup.findViewById(R.id.tvSave));
        String done = app.getString(R.string.set_succ);
        // The wait ends only when both the success toast and the saved password have been seen.
        TestCloud.until(() -> done.equals(ShadowToast.getTextOfLatestToast()) && settings.getPassword().equals("pw" + zzsino));
        assertFalse(setup.isShowing());
        assertEquals("dora" + zzsino, settings.getZZsino());
        // A cloud login with the new name and password shows the change reached the server, not
        // just local settings.
        assertEquals(0, TestCloud.post("login_other", "username", "dora" + zzsino, "password", "pw" + zzsino)
                .get("error").getAsInt());
    }

    @Test
    public void ignoringSetupShowsTheGuideOnce() throws Exception {
        firstHome(account(null), "Emil");
        // Skipping setup makes the guide dialog the latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvIgnore));
        Dialog guide = ShadowDialog.getLatestDialog();
        click(guide.findViewById(R.id.relEnter));
        assertFalse(guide.isShowing());
        // The launcher flag ends false and HASZZSION ends true, which is what keeps the guide to
        // one showing.
        assertFalse(settings.getLauncher());
        assertTrue(UtilSharedPreference.getBooleanValue(app, "HASZZSION"));
    }

    @Test
    public void tabsSwitchAndSecondBackExits() throws Exception {
        // This account already has a password; only the tab bar and the back key are used here.
        HomeActivity home = firstHome(account("pw"), "Finn");
        assertTrue(home.findViewById(R.id.radio_tendency).isShown());// Trends: issue 12 (crash with no readings)
        click(home.findViewById(R.id.radio_mine));
        // A tab switch shows its fragment asynchronously, so the test polls shown() rather than
        // checking at once.
        TestCloud.until(() -> shown(home) instanceof MineFragment);
        click(home.findViewById(R.id.radio_home));
        TestCloud.until(() -> shown(home) instanceof HomeFragment);

        // The first back press is consumed, shows the exit hint and leaves the activity running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The previous security manager is restored in finally, so later tests in this JVM run
        // without the exit trap.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {// the app's System.exit must not end the test JVM
            // Allowing every other permission check keeps the rest of the code running normally
            // under this manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turning exit into an exception unwinds the second back press, and the message
                // records the status the app passed.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second back press never called System.exit.
            fail("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // The activity is already finishing although exit was stopped, so finish must run before
        // exit.
        assertTrue(home.isFinishing());
    }

    /**
     * Returns the first visible fragment in the manager's list, or null while none is visible;
     * null entries are skipped.
     */
    static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) return f;
        }
        return null;
    }
}
