/*
 * Robolectric tests that drive the account screen and the screens it opens through clicks and
 * typing. TestCloud posts create accounts and plant conflicting nicknames and emails, and its
 * recorded mails are checked afterwards. The helpers tap, accountScreen, text and toast turn each
 * step into one line, and tap also asserts which screen a click opens. Results that follow a
 * server round trip are awaited with TestCloud.until, while rejections made before any request are
 * checked against the latest toast at once.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import dalredex.wifi.fsrank.com.wifi.activity.AccountAndSecurityActivity;
import dalredex.wifi.fsrank.com.wifi.activity.BindEmailActivity;
import dalredex.wifi.fsrank.com.wifi.activity.ForgetPwdActivity;
import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.RepairNicknameActivity;
import dalredex.wifi.fsrank.com.wifi.activity.RepairPwdActivity;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.fragment.MineFragment;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

/** Job 17: the account screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityTest extends AccountTestBase {

    /** Taps the view and builds the screen the app starts for it. */
    static <T extends Activity> T tap(Activity from, View view, Class<T> next) {
        // Clicks first; the started intent is only queued, and the lines below pick it up.
        click(view);
        // getNextStartedActivity takes the next intent off the source activity's queue. If the
        // click started nothing it returns null, and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Building the target from that same intent carries its extras into the new screen.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Logged in as a new account (as LoginActivity leaves the settings), on the account screen. */
    static AccountAndSecurityActivity accountScreen(String zzsino, String password) throws Exception {
        // Sets up a fresh account with the unSetting text as its nickname and no email, so each
        // test starts from the same state.
        settings.setUserName(zzsino);
        settings.setPassword(password);
        settings.setZZsino(app.getString(R.string.unSetting));
        settings.setEmail("");
        return Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
    }

    static String text(Activity a, int id) {
        // Reads a TextView's current text as a plain String, so assertions can compare or match
        // its suffix.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toast(int id) throws InterruptedException {
        String text = app.getString(id);
        // Waits until the latest toast has that text; this is needed for toasts shown only after a
        // network reply.
        TestCloud.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void meTabOpensAccountWhereTheNameIsChanged() throws Exception {
        // Creates two accounts; the second claims the nickname the first will try, so the
        // name-taken path can be reached.
        String zzsino = account(null);
        String other = account(null);
        TestCloud.post("set_nickname", "zzsino", other, "nickname", "taken" + zzsino);
        settings.setUserName(zzsino);
        settings.setZZsino(app.getString(R.string.unSetting));
        // The login flags and isFromLogin are set by hand before HomeActivity starts, instead of
        // passing through the login screen.
        UtilSharedPreference.saveBoolean(app, "isLogin", true);
        UtilSharedPreference.saveBoolean(app, "HASZZSION", true);
        DalreDexApplication.isFromLogin = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio_mine));
        // The tab switch isn't instant, so the test waits for MineFragment to be shown before
        // tapping into it.
        TestCloud.until(() -> FirstRunTest.shown(home) instanceof MineFragment);
        AccountAndSecurityActivity account = tap(home, home.findViewById(R.id.rlAccount), AccountAndSecurityActivity.class);
        // A new account shows its id, the unSetting nickname, an unbound email and no password.
        assertTrue(text(account, R.id.tvAccountID).endsWith(zzsino));
        assertTrue(text(account, R.id.tvAccount).endsWith(app.getString(R.string.unSetting)));
        assertEquals(app.getString(R.string.unBind), text(account, R.id.tvEmail));
        assertEquals(app.getString(R.string.unSetting), text(account, R.id.tvPwd));

        RepairNicknameActivity rename = tap(account, account.findViewById(R.id.rlAccount), RepairNicknameActivity.class);
        type(rename.findViewById(R.id.cetNickname), "taken" + zzsino);
        click(rename.findViewById(R.id.mTvRight));
        // The taken nickname is refused with the nickRepeat toast.
        toast(R.string.nickRepeat);
        type(rename.findViewById(R.id.cetNickname), "eva" + zzsino);
        click(rename.findViewById(R.id.mTvRight));
        // A free name closes the rename screen and updates the still-open account screen. The last
        // assertion shows it is stored as the settings' ZZsino.
        TestCloud.until(() -> rename.isFinishing() && text(account, R.id.tvAccount).equals("eva" + zzsino));
        assertEquals("eva" + zzsino, settings.getZZsino());
    }

    @Test
    public void emailNeedsAPasswordFirstThenBinds() throws Exception {
        // zzsino gets no password. other is created with x and binds, with x as its password, the
        // address zzsino will try later.
        String zzsino = account(null);
        String other = account("x");
        TestCloud.post("set_email", "zzsino", other, "password", "x", "email", "used" + zzsino + "@mail.test");
        AccountAndSecurityActivity account = accountScreen(zzsino, "");

        // Without a password, opening email binding raises a dialog whose message is
        // inputEmailNoPwd.
        BindEmailActivity noPassword = tap(account, account.findViewById(R.id.rlEmail), BindEmailActivity.class);
        TextView hint = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertEquals(app.getString(R.string.inputEmailNoPwd), hint.getText().toString());
        // The dialog's positive button opens password setup and closes the binding screen.
        RepairPwdActivity setPwd = tap(noPassword, ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos), RepairPwdActivity.class);
        assertTrue(noPassword.isFinishing());

        type(setPwd.findViewById(R.id.cetInputPwd), "abc123");
        type(setPwd.findViewById(R.id.cetInputPwdAgain), "abc124");
        click(setPwd.findViewById(R.id.mBtBind));
        // Mismatched entries are rejected before any request, so this toast is checked without
        // waiting.
        assertEquals(app.getString(R.string.pwdNoLike), ShadowToast.getTextOfLatestToast());
        type(setPwd.findViewById(R.id.cetInputPwdAgain), "abc123");
        click(setPwd.findViewById(R.id.mBtBind));
        // Setting the password closes the setup screen, and the account screen's password row
        // changes to the Set text.
        TestCloud.until(() -> setPwd.isFinishing() && text(account, R.id.tvPwd).equals(app.getString(R.string.Set)));
        // The cloud's login_other reply must carry error 0 for the new password.
        assertEquals(0, TestCloud.post("login_other", "username", zzsino, "password", "abc123").get("error").getAsInt());

        BindEmailActivity bind = tap(account, account.findViewById(R.id.rlEmail), BindEmailActivity.class);
        type(bind.findViewById(R.id.cetInputEmail), "used" + zzsino + "@mail.test");
        click(bind.findViewById(R.id.mBtBind));
        // An address already bound to the other account is refused with email_exited.
        toast(R.string.email_exited);
        type(bind.findViewById(R.id.cetInputEmail), "eva" + zzsino + "@mail.test");
        click(bind.findViewById(R.id.mBtBind));
        // A free address closes the binding screen and shows on the account screen.
        TestCloud.until(() -> bind.isFinishing() && text(account, R.id.tvEmail).equals("eva" + zzsino + "@mail.test"));
    }

    @Test
    public void forgottenPasswordIsMailedOnlyToAValidAddress() throws Exception {
        // Creates an account with password pw9 and a bound email for the password mail to go to.
        String zzsino = account("pw9");
        String email = "fay" + zzsino + "@mail.test";
        TestCloud.post("set_email", "zzsino", zzsino, "password", "pw9", "email", email);
        AccountAndSecurityActivity account = accountScreen(zzsino, "pw9");
        ForgetPwdActivity forget = tap(account, account.findViewById(R.id.rlForgetPwd), ForgetPwdActivity.class);

        // Empty input and an address with nothing after @ are both rejected with toasts.
        click(forget.findViewById(R.id.mBtBind));
        assertEquals(app.getString(R.string.inputEmail), ShadowToast.getTextOfLatestToast());
        type(forget.findViewById(R.id.cetInputEmail), "fay" + zzsino + "@");
        click(forget.findViewById(R.id.mBtBind));
        assertEquals(app.getString(R.string.inputEmailCorrect), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());// no "sending" dialog: nothing went out

        // Records the mail count before sending, so exactly one new mail can be checked.
        int mails = TestCloud.cloud.mails.size();
        Locale locale = Locale.getDefault();
        // The valid request is sent with the default locale set to Germany; the finally block
        // restores the original locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            type(forget.findViewById(R.id.cetInputEmail), email);
            click(forget.findViewById(R.id.mBtBind));
            toast(R.string.send_succ);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(mails + 1, TestCloud.cloud.mails.size());
        // The recorded mail must match this exact text, naming the address, the account and its
        // current password.
        assertEquals("to " + email + " (code page 1141): account " + zzsino + ", password pw9", TestCloud.cloud.mails.get(mails));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));// "OK" on "sent to your e-mail"
        // Confirming that dialog closes the forgotten-password screen.
        assertTrue(forget.isFinishing());
    }
}
