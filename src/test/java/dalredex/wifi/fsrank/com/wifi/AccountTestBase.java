package dalredex.wifi.fsrank.com.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;

import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;

/** Shared by the account tests: a fresh app state, accounts and members made on the cloud stand-in, typing. */
public abstract class AccountTestBase {
    static Application app;
    static SettingManager settings;

    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();
    }

    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        settings = new SettingManager(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DalreDexApplication.isFromLogin = false;
        FileUtils.saveStringToFile("", FileUtils.zzinon);
        FileUtils.saveStringToFile("", FileUtils.image);
    }

    /** A new account as the scale's register makes it, with its password set; returns its id. */
    static String account(String password) throws Exception {
        String zzsino = TestCloud.post("register", "did", "", "zzsino", "").getAsJsonArray("params").get(0)
                .getAsJsonObject().get("zzsino").getAsString();
        if (password != null) TestCloud.post("set_password", "zzsino", zzsino, "password", password);
        return zzsino;
    }

    /** Adds a member born on the given day; returns its id. */
    static String member(String zzsino, String name, LocalDate born, String avatar) throws Exception {
        String birthday = String.valueOf(born.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        return TestCloud.post("add_member_home", "zzsino", zzsino, "name", name, "gender", "1", "birthday", birthday,
                "height", "175", "weight", "70", "avatar", avatar).getAsJsonArray("params").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes no second tap before that). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
    }
}
