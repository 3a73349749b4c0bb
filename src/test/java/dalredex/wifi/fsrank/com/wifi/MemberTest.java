/*
 * Robolectric tests that drive the member screens: creating the first profile, adding and deleting
 * members in the family grid, editing a member, switching member from Home, and the Me tab's units
 * and rows. Each test first calls account(), which wipes the local member and reading tables and
 * registers a new account through TestCloud. member() adds people through TestCloud.post and
 * mirrors them into DataManager. Screens built through open() are recorded so close() can stop
 * them after the test. tap() runs the main looper after each click, and TestCloud.until waits for
 * work that answers later. Results are checked three ways: from TestCloud's get_member_home reply,
 * from SettingManager, and from the DataManager tables.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import dalredex.wifi.fsrank.com.wifi.activity.AccountAndSecurityActivity;
import dalredex.wifi.fsrank.com.wifi.activity.CommonSettingsActivity;
import dalredex.wifi.fsrank.com.wifi.activity.DeviceManageActivity;
import dalredex.wifi.fsrank.com.wifi.activity.EditPersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MineReminderActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MyFamilyActivity;
import dalredex.wifi.fsrank.com.wifi.activity.PersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.activity.RepairNicknameActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.mqttservice.SQLite3Service;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

import kankan.wheel.widget.WheelView;

/** Jobs 4, 13-16: first profile and added members, family, editing a member, switching member, the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * Every controller built by open() in the current test, in opening order; close() reverses it,
     * so screens stop from the newest back to the first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs once before any test of the class, so every test posts to the same TestCloud.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();
    }

    @After
    public void close() throws Exception {
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) c.pause().stop();// not destroyed: a request still under way may answer it
        TestCloud.forgetSubscribers();
        // The support FileProvider keeps its resolved roots in a private static map. Clearing it
        // makes the next getUriForFile read the roots again. If the field were renamed,
        // getDeclaredField would throw NoSuchFieldException in every teardown.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");// as in a new process, the camera's
        roots.setAccessible(true);// file provider learns the next test's storage folder
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void firstProfileWithCameraAvatarOpensHome() throws Exception {
        // account() returns the zzsino that the member queries below need.
        String zzsino = account();
        PersonInfoActivity a = open(PersonInfoActivity.class, null).get();
        // With the nickname still empty, Complete must only toast and must start nothing.
        tap(a, R.id.mTvComplete);
        assertEquals(a.getString(R.string.inputNickName), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.mCetBirthNickName)).setText("Ann");
        pickers(a);
        // mTvRight opens the avatar action sheet. Permissions are granted before an item is
        // picked, so the camera item goes straight to the capture intent.
        tap(a, R.id.mTvRight);
        grant();
        sheet(a.getString(R.string.camera));
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture result carries no data. The screen reads the photo from the file it named in
        // EXTRA_OUTPUT, so a 120x90 image is written there first.
        picture(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 120, 90);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop writes its own 80x80 file, and the width check below tells the crop apart from
        // the 120-wide photo.
        picture(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 80, 80);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        tap(a, R.id.mTvComplete);

        Intent home = started(a, HomeActivity.class);
        assertTrue(home.getBooleanExtra("firstConfig", false) && UtilSharedPreference.getBooleanValue(app(), "isLogin"));
        JsonObject m = members(zzsino).get(0).getAsJsonObject();
        // These are the values the untouched height and weight pickers give once confirmed: 168.0
        // cm and 60.0 kg.
        assertEquals("Ann 168.0 60.0", m.get("name").getAsString() + " " + m.get("height").getAsString() + " "
                + m.get("weight").getAsString());
        Bitmap avatar = BitMapTools.convertBytesToBimap(app(), BitMapTools.hexStringToBytes(m.get("avatar").getAsString()));
        assertEquals(80, avatar.getWidth());// the crop, not the photo
        SettingManager s = new SettingManager(app());
        assertEquals(m.get("id").getAsString(), s.getMemberid());
        // The untouched birthday picker gives 6 June, 29 years before the current year. The age is
        // 29 from that date on and 28 before it; for example, on 1 March it is 28.
        LocalDate birth = LocalDate.of(TimeUtils.getCurrentYear() - 29, 6, 6);
        assertEquals(Period.between(birth, LocalDate.now()).getYears(), s.getAge());
        assertEquals("Ann", DataManager.selectMemberById(s.getMemberid()).getName());
    }

    @Test
    public void familyAddsMemberThenDeletesTheCurrentOne() throws Exception {
        // Ann is both in TestCloud and in the local table, and she is made the current member.
        // This puts her in grid cell 0 and the add cell at 1.
        String zzsino = account();
        AllMember.MemberInfo ann = member(zzsino, "Ann", "60.0");
        SettingManager s = new SettingManager(app());
        s.setMemberId(ann.getId());
        ActivityController<MyFamilyActivity> family = open(MyFamilyActivity.class, null);
        GridView grid = (GridView) family.get().findViewById(R.id.GVMyFamily);
        grid.getChildAt(1).performClick();// the add cell
        PersonInfoActivity a = open(PersonInfoActivity.class, started(family.get(), PersonInfoActivity.class)).get();
        ((EditText) a.findViewById(R.id.mCetBirthNickName)).setText("Ann");
        // A nickname that another member of the account already has is refused with a toast before
        // anything is sent.
        tap(a, R.id.mTvComplete);
        assertEquals(a.getString(R.string.nickNameNotRepeat), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.mCetBirthNickName)).setText("Bob");
        pickers(a);
        tap(a, R.id.mTvComplete);
        // Saving answers through TestCloud, so the test waits for the screen to finish rather than
        // idling once.
        TestCloud.until(a::isFinishing);
        // Index 1 assumes get_member_home lists members in the order they were added. The new
        // member also becomes the current one.
        String bob = members(zzsino).get(1).getAsJsonObject().get("id").getAsString();
        assertEquals(bob, s.getMemberid());

        // Pausing and resuming makes the grid reload and show Bob; the assertion below depends on
        // that reload.
        family.pause().resume();
        idle();
        assertEquals("Ann Bob", name(grid, 0) + " " + name(grid, 1));
        tap(family.get(), R.id.mTvRight);// delete mode: all but the first get a delete mark
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.mIvDelete).getVisibility());
        grid.getChildAt(1).performClick();// beside the mark: no edit screen
        // Clicking beside the delete mark in delete mode must start no screen.
        assertNull(shadowOf(family.get()).getNextStartedActivity());
        grid.getChildAt(1).findViewById(R.id.mIvDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count of 2 is Ann plus the add cell, once the delete reply has arrived.
        TestCloud.until(() -> grid.getAdapter().getCount() == 2);
        assertEquals(1, members(zzsino).size());
        assertEquals(1, DataManager.selectAllMemberInfo().size());
        // Deleting the current member leaves Ann as the current one, both by id and by nickname.
        assertEquals(ann.getId() + " Ann", s.getMemberid() + " " + s.getNickName());
    }

    @Test
    public void editMemberNameSexHeightAndGalleryAvatar() throws Exception {
        String zzsino = account();
        AllMember.MemberInfo ann = member(zzsino, "Ann", "60.0");
        // A second member gives the nickname check a name to clash with.
        member(zzsino, "Bob", "80.0");
        SettingManager s = new SettingManager(app());
        s.setMemberId(ann.getId());
        MyFamilyActivity family = open(MyFamilyActivity.class, null).get();
        ((GridView) family.findViewById(R.id.GVMyFamily)).getChildAt(0).performClick();
        EditPersonInfoActivity e = open(EditPersonInfoActivity.class, started(family, EditPersonInfoActivity.class)).get();

        tap(e, R.id.rlUserNickName);
        // The nickname row starts its editor for a result. The test builds that screen from the
        // same intent so its result goes back to e.
        RepairNicknameActivity r = open(RepairNicknameActivity.class, shadowOf(e).getNextStartedActivityForResult().intent).get();
        EditText nick = (EditText) r.findViewById(R.id.cetNickname);
        nick.setText("Bob");
        // The back button saves. "Bob" belongs to the other member, so it is refused and the
        // screen stays open.
        tap(r, R.id.mIbBack);
        assertEquals(r.getString(R.string.nickNameNotRepeat), ShadowToast.getTextOfLatestToast());
        nick.setText("Anna");
        tap(r, R.id.mIbBack);
        assertTrue(r.isFinishing());
        // The new name shows on the edit screen before anything is saved to TestCloud.
        assertEquals("Anna", ((TextView) e.findViewById(R.id.tvUserName)).getText().toString());
        tap(e, R.id.rlUserSex);
        // The assertion below reads choosing "man" as gender 1.
        sheet(e.getString(R.string.man));
        tap(e, R.id.rlHeight);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_height)).setCurrentItem(125);// 175 cm
        confirm();
        tap(e, R.id.civ_head);
        grant();
        sheet(e.getString(R.string.gallery));
        IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery returns a content Uri, and the crop must be handed that same Uri as its
        // data.
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
        assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
        // The crop result carries the bitmap in its "data" extra. Unlike the camera path, no file
        // is written.
        shadowOf(e).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
        tap(e, R.id.mBtNext);

        TestCloud.until(e::isFinishing);
        Drawable shown = ((ImageView) e.findViewById(R.id.civ_head)).getDrawable();// drawn until the screen is gone
        // The avatar bitmap must not be recycled while the finishing screen still draws it. A
        // drawable that is not a BitmapDrawable also passes.
        assertTrue(!(shown instanceof BitmapDrawable) || !((BitmapDrawable) shown).getBitmap().isRecycled());
        JsonObject m = members(zzsino).get(0).getAsJsonObject();
        assertEquals("Anna 1 175.0", m.get("name").getAsString() + " " + m.get("gender").getAsString() + " "
                + m.get("height").getAsString());
        assertEquals(80, BitMapTools.convertBytesToBimap(app(), BitMapTools.hexStringToBytes(m.get("avatar").getAsString())).getWidth());
        // The current member's settings take the edited values as well.
        assertEquals("Anna 1 175.0", s.getNickName() + " " + s.getSex() + " " + s.getHeight());
        // The saved avatar's hex is also written to FileUtils.image, the same text that TestCloud
        // stores.
        assertEquals(m.get("avatar").getAsString(), FileUtils.readFile(FileUtils.image));
        assertEquals("Anna", DataManager.selectMemberById(ann.getId()).getName());
    }

    /** The user takes a photo or picks one, then cancels the crop: the first profile and the edited member keep their avatar. */
    @Test
    public void cancelledCropKeepsTheAvatar() throws Exception {
        // There is no later check of the cloud or the settings, so the zzsino is not kept.
        AllMember.MemberInfo ann = member(account(), "Ann", "60.0");
        grant();
        PersonInfoActivity first = open(PersonInfoActivity.class, null).get();
        EditPersonInfoActivity edit = open(EditPersonInfoActivity.class, new Intent().putExtra("REPAIREDPERSONNALINFO", ann)).get();
        // There are four rounds: two screens times two sources. Each round cancels the crop.
        for (Activity a : new Activity[]{first, edit}) {
            for (int source : new int[]{R.string.camera, R.string.gallery}) {
                tap(a, a == first ? R.id.mTvRight : R.id.civ_head);
                sheet(a.getString(source));
                IntentForResult take = shadowOf(a).getNextStartedActivityForResult();
                // Only the camera needs its output file written; the gallery path returns the Uri
                // below.
                if (source == R.string.camera) picture(take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 120, 90);
                shadowOf(a).receiveResult(take.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
                shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
            }
        }
        // The first profile shows its avatar as the background of mRbFemale. It must not have
        // become a bitmap.
        assertTrue(!(first.findViewById(R.id.mRbFemale).getBackground() instanceof BitmapDrawable));
        tap(edit, R.id.mBtNext);
        // The edit screen sees nothing changed after two cancelled crops, so saving only toasts
        // noDeal.
        assertEquals(edit.getString(R.string.noDeal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchMemberFromHomeAvatar() throws Exception {
        String zzsino = account();
        AllMember.MemberInfo ann = member(zzsino, "Ann", "60.0");
        AllMember.MemberInfo bob = member(zzsino, "Bob", "80.0");
        // loggedIn sets only the member id, the nickname and the two login flags. Age comes later
        // from the chosen member.
        SettingManager s = loggedIn(ann);
        weigh(zzsino, "80.4");
        HomeActivity h = open(HomeActivity.class, null).get();
        while (shadowOf(app()).getNextStartedService() != null) ;
        tap(h, R.id.civ_head2);
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.oRvAddMember);
        idle();
        // Two members plus the add row. Only the current member's row shows the selected mark.
        assertEquals(3, list.getAdapter().getItemCount());// Ann, Bob, add
        RecyclerView.ViewHolder annRow = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, annRow.itemView.findViewById(R.id.ivSelected).getVisibility());// the current member
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(annRow, 1);// recycled for Bob, as on a scroll
        assertEquals(View.GONE, annRow.itemView.findViewById(R.id.ivSelected).getVisibility());
        list.getChildAt(1).performClick();
        idle();

        assertEquals(bob.getId() + " Bob", s.getMemberid() + " " + s.getNickName());
        // Bob's age comes from the birthday that member() gives every member: 12 May 1990.
        assertEquals(Period.between(LocalDate.of(1990, 5, 12), LocalDate.now()).getYears(), s.getAge());
        Intent sync;// Home's push binding may start its service meanwhile
        // Robolectric records started services but does not run them. The loop skips intents for
        // other services until SQLite3Service's turns up or none are left.
        do sync = shadowOf(app()).getNextStartedService();
        while (sync != null && !SQLite3Service.class.getName().equals(sync.getComponent().getClassName()));
        assertNotNull(sync);
        // The test runs the sync service by hand with start id 1.
        Robolectric.buildService(SQLite3Service.class, sync).create().startCommand(0, 1);
        TestCloud.until(() -> DataManager.selectAllMiniFatDataHome(bob.getId()) != null);// the service's daily minimum
        TestCloud.until(() -> "80.4".equals(text(h, R.id.tvWeightNumber2)));
        assertEquals("Bob", text(h, R.id.tvCount));
    }

    /**
     * The version code property lets the update check see a newer app. It is cleared in finally so
     * later tests never see it.
     */
    @Test
    public void meTabUnitsRedrawHomeAndRowsOpenScreens() throws Exception {
        String zzsino = account();
        SettingManager s = loggedIn(member(zzsino, "Ann", "60.0"));
        weigh(zzsino, "60.5");
        System.setProperty("scale.version.code", "2");// the cloud offers a newer app
        grant();// the update check needs storage
        HomeActivity h;
        try {
            h = open(HomeActivity.class, null).get();
            // The update check answers asynchronously and records the result in the
            // NotVersionUpdate preference.
            TestCloud.until(() -> UtilSharedPreference.getBooleanValue(app(), "NotVersionUpdate"));
        } finally {
            System.clearProperty("scale.version.code");
        }
        TestCloud.until(() -> "60.5".equals(text(h, R.id.tvWeightNumber2)));
        tap(h, R.id.radio_mine);
        assertEquals("Ann", text(h, R.id.tv_account));
        assertTrue(((BGABadgeTextView) h.findViewById(R.id.bgaTvMe)).getBadgeViewHelper().isShowBadge());

        tap(h, R.id.radio_lb);
        assertEquals(0, s.getWeightUnit());
        // The header converts kilograms to pounds: 60.5 kg times about 2.2046 is 133.38, shown as
        // 133.4.
        assertEquals("133.4 lb", text(h, R.id.tvWeightNumber2) + " " + text(h, R.id.tvKG));
        tap(h, R.id.radio_ft);
        // In SettingManager, pounds are weight unit 0 and feet are height unit 1, as asserted.
        assertEquals(1, s.getHeightUnit());
        // rows and screens pair by index, so the two arrays must stay the same length and order.
        int[] rows = {R.id.rlAccount, R.id.rlMineReminder, R.id.rlMyFamily, R.id.rlDeviceManage, R.id.rlComSettings, R.id.mIvEdit};
        Class<?>[] screens = {AccountAndSecurityActivity.class, MineReminderActivity.class, MyFamilyActivity.class,
                DeviceManageActivity.class, CommonSettingsActivity.class, EditPersonInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Thread.sleep(300);// xUtils drops taps closer than 300 ms
            tap(h, rows[i]);
            // Each tap must start exactly the matching screen. getNextStartedActivity takes one
            // intent, so each loop pass checks the next start in turn.
            assertEquals(screens[i].getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- helpers ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start, post-create and resume, so its views are
        // laid out when this returns. A null intent gives the default launch intent.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Recording the controller is what lets close() stop the screen after the test.
        opened.add(c);
        return c;
    }

    /** The mend in BirthSelectDialog: the picker opens at the day it saved, in the year and month its wheels start at. */
    @Test
    public void birthdayPickerOpensAtTheDaySavedInAThirtyOneDayMonth() throws Exception {
        account();
        // The assertion reads the saved values as zero-based wheel positions: month 6 is July and
        // day 29 is the 30th. Year position 80 lands 19 years before the current year.
        UtilSharedPreference.saveInt(app(), "YEARCurrent", 80);
        UtilSharedPreference.saveInt(app(), "MONTHCurrent", 6);
        UtilSharedPreference.saveInt(app(), "DAYCurrent", 29);
        PersonInfoActivity a = open(PersonInfoActivity.class, null).get();
        tap(a, R.id.rlBirth);
        confirm();
        // Opening and confirming without moving a wheel must keep the 30th, even though the month
        // has 31 days.
        assertEquals((TimeUtils.getCurrentYear() - 19) + "/7/30", text(a, R.id.mTvBirth));
    }

    static String name(GridView grid, int cell) {
        // The cell index is a child index of the grid, so it matches the adapter position only
        // while all cells are laid out from the top.
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.mTvMember)).getText().toString();
    }

    static void tap(Activity a, int id) {
        // Clicks are synchronous, but the screen may post work to the main looper. idle() runs
        // that work before the caller's assertions.
        a.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // This runs only the main-looper tasks due now. Replies that arrive later need
        // TestCloud.until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts the given screen; returns the intent. */
    static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        // A one-element array lets the lambda set the result, since a lambda can only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        TestCloud.until(() -> {
            // Each poll drains every started intent and keeps the last one that matches.
            // Non-matching intents are dropped, so later getNextStartedActivity calls will not see
            // them.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Confirms the picker dialog on top. */
    static void confirm() {
        // This acts on the most recently shown dialog, so it must run right after the tap that
        // opened the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** The user allows what the avatar pickers ask for. */
    static void grant() {
        // These three permissions cover both the camera and the gallery paths.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the birthday, height and weight pickers and confirms what they offer. */
    static void pickers(PersonInfoActivity a) {
        // The pickers open in the order birthday, height, weight, each confirmed at its starting
        // position.
        for (int row : new int[]{R.id.rlBirth, R.id.rlHeight, R.id.rlWeight}) {
            tap(a, row);
            confirm();
        }
    }

    /** Taps the item of the action sheet on top that shows this text. */
    static void sheet(String text) {
        // Every child of the sheet is cast to TextView, and every child whose text matches is
        // clicked. With duplicate labels, each one fires.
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
        // For a provider Uri, the "/external/" prefix is cut off and the rest is resolved under
        // the external storage directory. For example, the path /external/a.jpg becomes a.jpg
        // there.
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
        // The file is always written as PNG, whatever its name says.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /**
     * A new account on the stand-in, stored as the app stores it after binding the scale. The local tables
     * outlive a test in this JVM, so they are wiped first as the app's log-out does.
     */
    static String account() throws Exception {
        // The three local tables are cleared before registering, so rows left by earlier tests in
        // this JVM never count.
        DataManager.deleteAllMemberInfo();
        DataManager.deleteAllFatDataHome();
        DataManager.deleteAllMiniFatDataHome();
        // An empty did and zzsino ask TestCloud for a new account. Its zzsino is read from the
        // first element of the reply's params.
        String zzsino = TestCloud.post("register", "did", "", "zzsino", "").getAsJsonArray("params").get(0)
                .getAsJsonObject().get("zzsino").getAsString();
        SettingManager s = new SettingManager(app());
        // The same zzsino is stored both as the user name and as the zzsino.
        s.setUserName(zzsino);
        s.setZZsino(zzsino);
        return zzsino;
    }

    /** A member added on the stand-in and kept locally, as the app's member sync leaves it. */
    static AllMember.MemberInfo member(String zzsino, String name, String weight) throws Exception {
        // Every member gets gender 0, 170.0 cm and the same birthday, so only the name and weight
        // tell members apart.
        JsonObject m = TestCloud.post("add_member_home", "zzsino", zzsino, "name", name, "gender", "0", "birthday",
                String.valueOf(TimeUtils.getTimeStamp(1990, 5, 12)), "height", "170.0", "weight", weight, "avatar", "")
                .getAsJsonArray("params").get(0).getAsJsonObject();
        // The reply is parsed with Gson, so the local row carries the id that TestCloud assigned.
        AllMember.MemberInfo info = new Gson().fromJson(m, AllMember.MemberInfo.class);
        DataManager.addOneMemberInfo(info);
        return info;
    }

    /** The current member and a logged-in user, as the app leaves them after setup. */
    static SettingManager loggedIn(AllMember.MemberInfo current) {
        SettingManager s = new SettingManager(app());
        s.setMemberId(current.getId());
        s.setNickName(current.getName());
        // Both flags are set as after setup. HASZZSION is set here without any device being bound.
        UtilSharedPreference.saveBoolean(app(), "isLogin", true);
        UtilSharedPreference.saveBoolean(app(), "HASZZSION", true);
        return s;
    }

    /** A scale bound to the account uploads one reading. */
    static void weigh(String zzsino, String kg) throws Exception {
        // The device must be registered to the account before its reading is posted. Every reading
        // uses the same device address and an impe of 500.
        TestCloud.post("register", "did", "18FE34A1B2C3", "zzsino", zzsino);
        TestCloud.post("postdata", "did", "18FE34A1B2C3", "weight", kg, "impe", "500");
    }

    static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonArray members(String zzsino) throws Exception {
        // The members come back in TestCloud's order. The tests read index 0 as the first member
        // added.
        return TestCloud.post("get_member_home", "zzsino", zzsino).getAsJsonArray("params");
    }
}
