/*
 * Exercises LoginActivity, reached as a user reaches it through the Wi-Fi screen's login button,
 * and Home's silent re-login on start. The accounts and members are made on the test cloud through
 * AccountTestBase. After each log-in the tests check SettingManager, shared preferences, the token
 * file FileUtils.zzinon and the local member table, including the age worked out from the member's
 * birthday. LiveReadingTest reuses openLogin and logIn after a password change.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.LoginActivity;
import dalredex.wifi.fsrank.com.wifi.activity.WifiConfigActivity;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

/** Job 5: log in, and the silent re-login on start; the age rule both of them apply. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /** Opens the login screen from the Wi-Fi screen's login button. */
    static LoginActivity openLogin() {
        // The Wi-Fi screen is built without an intent, as when it opens for a new user.
        WifiConfigActivity wifi = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        click(wifi.findViewById(R.id.mBtnLoginZZ));
        // The button is expected to start LoginActivity, and that intent is taken off the queue to
        // build it.
        Intent next = shadowOf(wifi).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Types the account and password and taps log in; returns the intent of the screen that opens. */
    static Intent logIn(LoginActivity login, String user, String password) throws Exception {
        type(login.findViewById(R.id.mCetName), user);
        type(login.findViewById(R.id.mCetPassword), password);
        click(login.findViewById(R.id.mBtLogin));
        // Log-in waits on the cloud, so the test polls; peek leaves the intent queued for the get
        // that follows.
        TestCloud.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void logInWithAccountAndPassword() throws Exception {
        String zzsino = account("secret1");
        LocalDate born = LocalDate.now().minusYears(30);// the birthday is today: already 30
        String id = member(zzsino, "Anna", born, "");
        FileUtils.saveStringToFile(zzsino, FileUtils.zzinon);// the last account's token is still bound

        LoginActivity login = openLogin();
        TestCloud.until(() -> FileUtils.readFile(FileUtils.zzinon).isEmpty());// delete_token done

        EditText password = (EditText) login.findViewById(R.id.mCetPassword);
        CheckBox show = (CheckBox) login.findViewById(R.id.mCbShowPsw);
        // Each tap toggles the password field between the visible and the hidden input type.
        click(show);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(show);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        type(login.findViewById(R.id.mCetName), zzsino);
        type(login.findViewById(R.id.mCetPassword), "wrong");
        // A wrong password is expected to give the user-or-password error toast.
        click(login.findViewById(R.id.mBtLogin));
        String error = app.getString(R.string.userOrPwdError);
        TestCloud.until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // the cloud is down for a moment: the network hint, not silence
        TestCloud.outage(() -> click(login.findViewById(R.id.mBtLogin)), app.getString(R.string.please_check_net));

        // With the right password, the intent returned is the screen the login starts.
        Intent home = logIn(login, zzsino, "secret1");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(UtilSharedPreference.getBooleanValue(app, "isLogin"));
        assertEquals(zzsino, settings.getUserName());
        // The token file now holds the logged-in account id.
        assertEquals(zzsino, FileUtils.readFile(FileUtils.zzinon));
        assertEquals(id, settings.getMemberid());
        // The member was born 30 years ago today, so the age on the birthday itself is 30.
        assertEquals(30, settings.getAge());
        assertEquals("Anna", DataManager.getMemberNames().get(0));
    }

    /** The age turns on the birthday itself: born tomorrow's date, the member is still the younger age. */
    @Test
    public void ageCountsFromTheBirthday() throws Exception {
        String zzsino = account("pw");
        // The birthday falls tomorrow, so the member is one day short of 30 and counts as 29.
        LocalDate born = LocalDate.now().plusDays(1).minusYears(30);
        member(zzsino, "Ben", born, "");
        logIn(openLogin(), zzsino, "pw");
        assertEquals(29, settings.getAge());
    }

    /** Started logged in, Home logs in again in the background and refreshes the header. */
    @Test
    public void silentReloginRefreshesHeaderOrSaysThePasswordChanged() throws Exception {
        String zzsino = account("pw1");
        // The nickname is expected back in settings.getZZsino after the silent log-in.
        TestCloud.post("set_nickname", "zzsino", zzsino, "nickname", "carla" + zzsino);
        LocalDate born = LocalDate.now().minusYears(40);
        // The member's avatar value is expected to end up in the image file.
        settings.setMemberId(member(zzsino, "Carla", born, "a1b2c3"));
        settings.setUserName(zzsino);
        settings.setPassword("pw1");
        UtilSharedPreference.saveBoolean(app, "isLogin", true);
        UtilSharedPreference.saveBoolean(app, "HASZZSION", true);

        // Built without firstConfig and with the login flags set, so Home logs in again in the
        // background.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The header shows the member's name once the re-login has finished.
        TestCloud.until(() -> "Carla".equals(((TextView) home.findViewById(R.id.tvCount)).getText().toString()));
        assertEquals("a1b2c3", FileUtils.readFile(FileUtils.image));
        assertEquals("carla" + zzsino, settings.getZZsino());
        assertEquals(40, settings.getAge());

        TestCloud.post("change_password", "zzsino", zzsino, "newpassword", "pw2");// changed on another phone
        // A second start uses the saved pw1, which the cloud now rejects, and is expected to show
        // the password-changed dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        String changed = app.getString(R.string.repaired_psw);
        TestCloud.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && changed.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString()));
    }
}
