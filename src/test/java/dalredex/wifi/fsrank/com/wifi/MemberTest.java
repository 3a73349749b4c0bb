package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.PersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;

/** Jobs 4, 13-16: first profile and added members, family, editing a member, switching member, the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();
    }

    @After
    public void close() {
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void firstProfileWithCameraAvatarOpensHome() throws Exception {
        String zzsino = account();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInfoActivity a = open(PersonInfoActivity.class, null);
        tap(a, R.id.mTvComplete);
        assertEquals(a.getString(R.string.inputNickName), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.mCetBirthNickName)).setText("Ann");
        tap(a, R.id.rlBirth);
        confirm();
        tap(a, R.id.rlHeight);
        confirm();
        tap(a, R.id.rlWeight);
        confirm();
        tap(a, R.id.mTvRight);
        sheet(a.getString(R.string.camera));
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        picture(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 120, 90);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        picture(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 80, 80);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        tap(a, R.id.mTvComplete);

        Intent home = started(a, HomeActivity.class);
        assertTrue(home.getBooleanExtra("firstConfig", false));
        JsonObject m = members(zzsino).get(0).getAsJsonObject();
        assertEquals("Ann 168.0 60.0", m.get("name").getAsString() + " " + m.get("height").getAsString() + " "
                + m.get("weight").getAsString());
        Bitmap avatar = BitMapTools.convertBytesToBimap(app(), BitMapTools.hexStringToBytes(m.get("avatar").getAsString()));
        assertEquals(80, avatar.getWidth());// the crop, not the photo
        SettingManager s = new SettingManager(app());
        assertEquals(m.get("id").getAsString(), s.getMemberid());
        LocalDate birth = LocalDate.of(TimeUtils.getCurrentYear() - 29, 6, 6);
        assertEquals(Period.between(birth, LocalDate.now()).getYears(), s.getAge());
        assertEquals("Ann", DataManager.selectMemberById(s.getMemberid()).getName());
    }

    // ---- helpers ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts the given screen; returns the intent. */
    static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        TestCloud.until(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Confirms the picker dialog on top. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** Taps the item of the action sheet on top that shows this text. */
    static void sheet(String text) {
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(text)) items.getChildAt(i).performClick();
        }
    }

    /**
     * Writes a picture where the camera or crop app was told to, as that app would: to a file Uri's path, or
     * to the file behind the app's FileProvider Uri (external-path "." is named "external").
     */
    static void picture(Uri uri, int width, int height) throws Exception {
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** A new account on the stand-in, stored as the app stores it after binding the scale. */
    static String account() throws Exception {
        String zzsino = TestCloud.post("register", "did", "", "zzsino", "").getAsJsonArray("params").get(0)
                .getAsJsonObject().get("zzsino").getAsString();
        SettingManager s = new SettingManager(app());
        s.setUserName(zzsino);
        s.setZZsino(zzsino);
        return zzsino;
    }

    static JsonArray members(String zzsino) throws Exception {
        return TestCloud.post("get_member_home", "zzsino", zzsino).getAsJsonArray("params");
    }
}
