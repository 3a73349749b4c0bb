/*
 * Runs the app through its launch path under Robolectric with native graphics, to record what each
 * screen shows rather than to assert on it. launch() builds the splash screen from the package's
 * launch intent, and follow() builds whichever activity that screen started. show() lets the main
 * looper run for three seconds, prints the visible texts of the view tree and writes a PNG under
 * target/. loggedInUser first creates an account, a member and a reading through TestCloud.post,
 * then logs in through the screens, so its second launch starts from the login the app stored.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dalredex.wifi.fsrank.com.wifi.activity.SplashActivity;

/**
 * Runs the app as a phone would, against the stand-ins that .ci/start runs: the host's part only.
 * It starts the launcher from the manifest's MAIN/LAUNCHER intent, follows the screen it opens,
 * prints that screen's texts and saves it as target/<run>.png; once as a new user, once logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void newUser() throws Exception {
        // A first launch, with no login stored.
        show("new-user", launch());
    }

    /** The new user logs in with an account that has a scale, a member and a reading, then starts the app again. */
    @Test
    public void loggedInUser() throws Exception {
        // The same did registers the account and later posts the reading as the scale.
        String did = "18FE34000001";
        // Registering with an empty zzsino creates an account; its id comes back in
        // params[0].zzsino.
        String zzsino = TestCloud.post("register", "did", did, "zzsino", "").getAsJsonArray("params")
                .get(0).getAsJsonObject().get("zzsino").getAsString();
        TestCloud.post("set_password", "zzsino", zzsino, "password", "secret");
        TestCloud.post("add_member_home", "zzsino", zzsino, "name", "Anna", "gender", "0",
                "birthday", "631152000", "height", "168", "weight", "61", "avatar", "");
        // The scale's reading for this did, so the account has data to show after login.
        TestCloud.post("postdata", "did", did, "weight", "60.4", "resister", "520");

        // The screen reached from the splash, which holds the login button.
        Activity wifi = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wifi.findViewById(R.id.mBtnLoginZZ).performClick();
        Activity login = follow(wifi);
        ((TextView) login.findViewById(R.id.mCetName)).setText(zzsino);
        ((TextView) login.findViewById(R.id.mCetPassword)).setText("secret");
        login.findViewById(R.id.mBtLogin).performClick();
        // Login replies on another thread, so the loop waits until the login screen starts its
        // next screen. That screen is not built here; the fresh launch() below shows the start a
        // logged-in user gets.
        TestCloud.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        show("logged-in", launch());
    }

    private static Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest. The
        // controller is still built for SplashActivity with that intent.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(Robolectric.buildActivity(SplashActivity.class, main).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) throws Exception {
        // Runs pending main-looper work, so a start posted by the screen is recorded before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent. If the screen started nothing, it returns
        // null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent's component, so any activity can be
        // followed; the cast is why the unchecked warning is suppressed.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // visible() attaches the window, so the decor view is laid out and has a size to draw.
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    private static void show(String run, Activity activity) throws Exception {
        // Uses a wall-clock loop of three seconds, idling every 50 ms, so replies from network
        // threads can post their screen updates before the capture.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + run + ": " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/" + run + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Non-empty texts are printed depth-first in child order, each indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
