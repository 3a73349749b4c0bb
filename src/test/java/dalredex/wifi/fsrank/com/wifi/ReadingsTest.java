package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.xutils.x;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MeasureExceptionActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MeasureReportHintActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MeasurementReportActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MonthHealthReportActivity;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.bean.MiniFatDataHome;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.fragment.HomeFragment;
import dalredex.wifi.fsrank.com.wifi.mqttservice.SQLite3Service;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.CustomProgressbar;

/** Jobs 7, 8, 10, 11 and 12: what Home, the reports and the trends make of the readings the scale uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")// tall enough to lay out every row
public class ReadingsTest {
    static final String DID = System.getProperty("scale.mac", "18fe34a1b2c3").toUpperCase();
    final Application app = RuntimeEnvironment.getApplication();
    String account, member;
    ActivityController<HomeActivity> home;

    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();
    }

    static JsonObject first(JsonObject reply) {
        return reply.getAsJsonArray("params").get(0).getAsJsonObject();
    }

    /** A new run of the app, logged in to a new account that owns the scale and one member (male, 30, 170 cm, 70 kg). */
    @Before
    public void account() throws Exception {
        DalreDexApplication.isSQLite3Loaded = DalreDexApplication.isMqttServiceBinded = DalreDexApplication.hasDataFromSQLite = 0;
        DalreDexApplication.showDateList.clear();
        DalreDexApplication.showMonthlyReportList.clear();
        HomeFragment.mCurrentCounter = 0;
        HomeActivity.isFirst = 1;
        TestCloud.forgetSubscribers();
        account = first(TestCloud.post("register", "did", DID, "zzsino", "")).get("zzsino").getAsString();
        member = first(TestCloud.post("add_member_home", "zzsino", account, "name", "Ann", "gender", "1", "birthday", "631152000",
                "height", "170", "weight", "70", "avatar", "")).get("id").getAsString();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingManager settings = new SettingManager(app);
        settings.setUserName(account);
        settings.setMemberId(member);
        settings.setSex(1);
        settings.setAge(30);
        settings.setNickName("Ann");
        UtilSharedPreference.saveBoolean(app, "HASZZSION", true);
    }

    @After
    public void close() {
        if (home != null) home.pause().stop();// not destroyed: a request still under way may answer it
    }

    /** The scale uploads a reading with its "resister" or its "impe"; returns the reading's id. */
    static String weigh(String kg, String kind, int ohms, long time) throws Exception {
        return first(TestCloud.post("postdata", "did", DID, "weight", kg, kind, "" + ohms, "datetime", "" + time)).get("id").getAsString();
    }

    /** A reading reaches Home live, as the push service (job 9) hands it on. */
    static void live(String id) throws Exception {
        EventBus.getDefault().post(TestCloud.post("get_one_fatdata", "dataid", id).toString(), "send_message");
    }

    /** The hour of the day, days before today. */
    static long day(int daysBefore, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBefore);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Runs the main looper, delayed messages too, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        TestCloud.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    HomeActivity startHome(int rows) throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        until(() -> rows(home.get()).size() == rows);
        return home.get();
    }

    /** Home's history rows, top first. */
    static List<View> rows(Activity home) {
        return items((RecyclerView) home.findViewById(R.id.recyclerView), R.id.tvWeight_1);
    }

    /** The list's laid-out items that hold the view, in list order. */
    static List<View> items(RecyclerView list, int id) {
        List<View> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) items.add(list.getChildAt(i));
        }
        items.sort((a, b) -> list.getChildAdapterPosition(a) - list.getChildAdapterPosition(b));
        return items;
    }

    /** The texts of the views in the item or screen, joined by spaces. */
    static String text(Object in, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
            text.append(text.length() == 0 ? "" : " ").append(((TextView) view).getText());
        }
        return text.toString();
    }

    static List<String> texts(List<View> items, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View item : items) texts.add(text(item, ids));
        return texts;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /** Job 7, and the mend in parserLastTwoFatData: the summary and history, in kg, then in lb. */
    @Test
    public void homeShowsTheLatestReadingAndTheHistoryInKgAndLb() throws Exception {
        weigh("70.5", "resister", 500, day(1, 12));
        weigh("71.2", "resister", 480, day(1, 21));
        weigh("70.1", "resister", 520, now() - 5);
        HomeActivity activity = startHome(3);
        assertEquals("70.1 kg 22.9% 24.3 Standard Overweight", text(activity, R.id.tvWeightNumber2, R.id.tvKG, R.id.tvFatNum,
                R.id.tvBMINum, R.id.tvFatSummarize, R.id.tvFatDetail));
        // both fats from their resisters: 22.9 now, 20.6 before
        assertEquals("Weight down 1.1 kg since last time, body fat up 2.3%", text(activity, R.id.tvFatCompareToLast));
        List<View> rows = rows(activity);
        assertEquals(Arrays.asList("70.1 kg 22.9", "71.2 kg 20.6", "70.5 kg 21.7"), texts(rows, R.id.tvWeight_1, R.id.tvWeightKg_1, R.id.tvFat_1));
        assertTrue(text(rows.get(0), R.id.tvDate).startsWith("Today ") && text(rows.get(1), R.id.tvDate).startsWith("Yesterday "));
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.tvDate).getVisibility());
        assertEquals(R.mipmap.moon, shadowOf(rows.get(1).findViewById(R.id.ivDatetime_1).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.sun, shadowOf(rows.get(2).findViewById(R.id.ivDatetime_1).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.radio_mine).performClick();
        idle();
        activity.findViewById(R.id.radio_lb).performClick();
        until(() -> text(activity, R.id.tvWeightNumber2).equals("154.5"));
        assertEquals("lb Weight down 2.4 lb since last time, body fat up 2.3%", text(activity, R.id.tvKG, R.id.tvFatCompareToLast));
        activity.findViewById(R.id.radio_home).performClick();
        until(() -> texts(rows(activity), R.id.tvWeight_1, R.id.tvWeightKg_1).equals(Arrays.asList("154.5 lb", "157.0 lb", "155.4 lb")));
        live(weigh("70.3", "resister", 500, now()));// 154.985 lb: the header's whole number takes the rounding's carry
        until(() -> text(activity, R.id.tvWeightNumber2).equals("155.0"));
        assertEquals("155 .0 155.0", text(activity, R.id.tvWeightTitle, R.id.tvWeightDot) + " " + text(rows(activity).get(0), R.id.tvWeight_1));
    }

    /** Home's history rows, laid out or not. */
    static int history(Activity home) {
        LRecyclerViewAdapter all = (LRecyclerViewAdapter) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        return all.getItemCount() - all.getHeaderViewsCount() - 1;// less the footer
    }

    /** Job 7 after a log-in: the end of the list adds the older page from the synced phone database; a refresh keeps the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")// a phone's height: the end of the list is scrolled to
    public void historyLoadsTheNextPageAndRefreshesAfterALogIn() throws Exception {
        for (int i = 11; i > 0; i--) weigh("70." + i % 10, "resister", 500, day(i, 12));
        weigh("70.0", "resister", 500, now() - 5);
        DalreDexApplication.isFromLogin = true;
        HomeActivity activity = (home = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        until(() -> history(activity) == 10);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(SQLite3Service.class.getName())) {
                Robolectric.buildService(SQLite3Service.class, i).create().startCommand(0, 1);
            }
        }
        until(() -> DataManager.selectFatDataHome(0, 20, member).size() == 12);
        LRecyclerView list = (LRecyclerView) activity.findViewById(R.id.recyclerView);
        list.scrollBy(0, 100000);
        until(() -> history(activity) == 12);
        list.refresh();
        until(() -> history(activity) == 10);
        assertEquals("70.0", text(rows(activity).get(0), R.id.tvWeight_1));
    }

    /** Job 8: a valid row opens the report, whose delete removes the reading from the cloud and from Home; so does a long press. */
    @Test
    public void reportShowsTheMetricsAndItsDeleteRemovesTheRow() throws Exception {
        weigh("71.2", "resister", 480, now() - 7200);
        String id = weigh("70.1", "resister", 520, now() - 5);
        HomeActivity activity = startHome(2);
        rows(activity).get(0).findViewById(R.id.rlDaytimeDetails_1).performClick();
        MeasurementReportActivity report = follow(activity, MeasurementReportActivity.class);
        idle();
        assertEquals("Weight: 70.1 kg Standard", text(report, R.id.tvWeight, R.id.tvWeightKg_1, R.id.TvWeightSum));
        assertEquals("Weight down 1.1 kg since last time,  body fat up 2.3%", text(report, R.id.tvResult));
        RecyclerView warn = (RecyclerView) report.findViewById(R.id.oRVFatDataDetailWarn);
        assertEquals("5 items need attention / 6 items in the healthy range", text(report, R.id.tvOne) + " / " + text(report, R.id.tvTwo));
        int[] metric = {R.id.tvFatName, R.id.tvFatNum, R.id.tvFatRate, R.id.TvFatSum};
        assertEquals(Arrays.asList("Body fat 22.9 % Overweight", "Fat mass 16.0 KG Overweight", "Visceral fat 12  Slightly high",
                "Body water 56.9 % Low", "Protein 15.0  Low"), texts(items(warn, R.id.tvFatName), metric));
        assertEquals("Weight 70.1 KG Standard", text(items((RecyclerView) report.findViewById(R.id.oRVFatDataDetailHealth), R.id.tvFatName).get(0), metric));
        assertEquals(Arrays.asList("Body score 78", "Body type Little muscle", "Body age 34", "Lean body mass 54.0kg", "Ideal weight 63.6kg"),
                texts(items((RecyclerView) report.findViewById(R.id.oRVBody), R.id.tvFatName), R.id.tvFatName, R.id.tvFatNum));
        items(warn, R.id.tvFatName).get(0).performClick();
        until(() -> items(warn, R.id.customProgressBar).size() == 1);
        CustomProgressbar bar = (CustomProgressbar) items(warn, R.id.customProgressBar).get(0).findViewById(R.id.customProgressBar);
        assertEquals("[8.0%, 20.0%, 22.5%, 25.0%] [Thin, Standard, Caution, Overweight, Obese]", bar.getValues() + " " + bar.getGrades());

        report.findViewById(R.id.mTvRight).performClick();
        confirm();
        until(() -> rows(activity).size() == 1);
        assertEquals("71.2 Deleted true", text(rows(activity).get(0), R.id.tvWeight_1) + " " + ShadowToast.getTextOfLatestToast() + " " + report.isFinishing());
        assertEquals(-1, TestCloud.post("get_one_fatdata", "dataid", id).get("error").getAsInt());

        press(rows(activity).get(0).findViewById(R.id.rlDaytimeDetails_1));// a long press asks too, and opens no report
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Delete the record for 71.2 kg measurement?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message), android.R.id.message));
        confirm();
        until(() -> rows(activity).isEmpty());
        assertEquals(0, TestCloud.post("get_fatdata_home", "zzsino", account, "memberid", member).getAsJsonArray("params").size());
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void press(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The mends in CommentExpandAdapter: a metric's bar drawn in a row that showed visceral fat or protein before is its own. */
    @Test
    public void reportRowsReusedForAnotherMetricDrawItsOwnBar() throws Exception {
        weigh("70.1", "resister", 520, now() - 5);
        rows(startHome(1)).get(0).findViewById(R.id.rlDaytimeDetails_1).performClick();
        MeasurementReportActivity report = follow(home.get(), MeasurementReportActivity.class);
        idle();
        RecyclerView warn = (RecyclerView) report.findViewById(R.id.oRVFatDataDetailWarn);
        for (String metric : new String[]{"Visceral fat", "Protein"}) {
            for (String open : new String[]{metric, metric, "Body water"}) {// open, shut, open water
                for (View row : items(warn, R.id.tvFatName)) if (text(row, R.id.tvFatName).equals(open)) row.performClick();
                idle();
            }
            until(() -> items(warn, R.id.customProgressBar).size() == 1);
            CustomProgressbar bar = (CustomProgressbar) items(warn, R.id.customProgressBar).get(0).findViewById(R.id.customProgressBar);
            assertEquals(metric, "[59.0%] false 0.0", bar.getValues() + " " + bar.isVFAL() + " " + bar.getIndex());
            for (View row : items(warn, R.id.tvFatName)) if (text(row, R.id.tvFatName).equals("Body water")) row.performClick();
            idle();
        }
    }

    /** The mend in CustomProgressbar: between the third and fourth of four limits the face sits by that segment's own scale. */
    @Test
    public void barPlacesTheFaceBetweenItsThirdAndFourthLimits() {
        CustomProgressbar bar = new CustomProgressbar(app);
        bar.setValues(Arrays.asList("10.0%", "20.0%", "25.0%", "35.0%"));
        bar.setGrades(Arrays.asList("Thin", "Standard", "Caution", "Overweight", "Obese"));
        bar.setValue(30);// halfway from 25 to 35
        bar.layout(0, 0, 300, 64);// content 13..287: the limits at 54.8, 109.6, 164.4 and 219.2
        float[] centre = new float[1];
        bar.draw(new Canvas(Bitmap.createBitmap(300, 64, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap face, float left, float top, Paint paint) {
                centre[0] = left + face.getWidth() / 2;
            }
        });
        assertEquals(164.4f + 27.4f + 5, centre[0], 1);
    }

    /** Once: a reading the model rejects (no impedance: weighed in shoes) shows "- -" and opens the hint screen, whose delete removes it. */
    @Test
    public void rejectedReadingShowsDashesAndOpensTheHintNotTheReport() throws Exception {
        weigh("70.3", "resister", 0, now() - 5);
        HomeActivity activity = startHome(1);
        assertEquals("- - - -", text(rows(activity).get(0), R.id.tvFat_1) + " " + text(activity, R.id.tvFatNum));
        rows(activity).get(0).findViewById(R.id.rlDaytimeDetails_1).performClick();
        follow(activity, MeasureReportHintActivity.class).findViewById(R.id.btDelete).performClick();
        confirm();
        until(() -> rows(activity).isEmpty());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void measureExceptionShowsTheWeightError() {
        Intent intent = new Intent(app, MeasureExceptionActivity.class).putExtra("WEIGHT", "70.1");
        assertEquals("Weight is 70.1kg", text(Robolectric.buildActivity(MeasureExceptionActivity.class, intent).setup().get(), R.id.tvWeightError));
    }

    /** Job 10: HomeActivity starts the sync once; it replaces the member's last 30 days locally and rebuilds the daily minimums. */
    @Test
    public void syncReplacesTheLastThirtyDaysAndTheDailyMinimums() throws Exception {
        String gone = weigh("70.9", "resister", 500, day(3, 9));
        weigh("71.0", "resister", 500, day(1, 8));
        weigh("70.6", "resister", 500, day(1, 20));
        weigh("70.2", "resister", 500, now() - 5);
        startHome(4);// Home keeps the page it showed in the local table
        TestCloud.post("delete_fatdata", "id", gone);// deleted on another phone
        List<Intent> syncs = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(SQLite3Service.class.getName())) syncs.add(i);
        }
        assertEquals(1, syncs.size());
        Robolectric.buildService(SQLite3Service.class, syncs.get(0)).create().startCommand(0, 1);
        until(() -> DataManager.selectFatDataHome(0, 10, member).size() == 3);
        List<String> minimums = new ArrayList<>();
        for (MiniFatDataHome.ParamsBean bean : DataManager.selectAllMiniFatDataHome(member)) minimums.add(bean.getWeight());
        assertEquals(Arrays.asList("70.6", "70.2"), minimums);
    }

    static String ys(LineChart chart) {
        List<String> ys = new ArrayList<>();
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) ys.add(String.format(Locale.US, "%.1f", set.getEntryForIndex(i).getY()));
        return ys.toString();
    }

    /** Job 11: the trends tab draws each day's lightest reading in the unit chosen; a tapped point fills the figures. */
    @Test
    public void trendsDrawTheDailyMinimumsAndATappedPointsFigures() throws Exception {
        weigh("71.0", "resister", 500, day(2, 12));
        weigh("70.8", "resister", 500, day(1, 8));
        weigh("70.4", "resister", 500, day(1, 20));
        weigh("70.2", "resister", 500, now() - 5);
        HomeActivity activity = startHome(4);
        activity.findViewById(R.id.radio_tendency).performClick();
        idle();
        LineChart chart = (LineChart) activity.findViewById(R.id.chart);
        until(() -> chart.getData() != null && chart.getData().getEntryCount() == 3 && chart.getWidth() > 0);
        assertEquals("[71.0, 70.4, 70.2] 70.2", ys(chart) + " " + text(activity, R.id.TVWeight));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, chart.getHeight() / 2f, 0));
        assertEquals("71.0 22.0 24.6", text(activity, R.id.TVWeight, R.id.TVFat, R.id.TvBMI));
        activity.findViewById(R.id.radio_fat).performClick();
        assertEquals("[22.0, 21.6, 21.5]", ys(chart));

        activity.findViewById(R.id.radio_mine).performClick();
        idle();
        activity.findViewById(R.id.radio_lb).performClick();// REFRESHING: the trends fetch again
        activity.findViewById(R.id.radio_tendency).performClick();
        activity.findViewById(R.id.radio_weight).performClick();
        until(() -> ys(chart).equals("[156.5, 155.2, 154.8]"));
    }

    /** The mend in TendencyFragment: a new member on a fresh install (no daily-minimum table yet) opens the trends tab. */
    @Test
    public void trendsOpenForAMemberWithNoReadings() throws Exception {
        x.getDb(DalreDexApplication.getDaoConfig()).dropTable(MiniFatDataHome.ParamsBean.class);
        HomeActivity activity = startHome(0);
        activity.findViewById(R.id.radio_tendency).performClick();
        idle();
        assertEquals("0.0 0.0 0.0", text(activity, R.id.TVWeight, R.id.TVFat, R.id.TvBMI));
    }

    /** Job 12's local figures on a fresh install (no readings table yet): none, and no crash. */
    @Test
    public void monthFiguresWithNoLocalTableAreEmpty() throws Exception {
        x.getDb(DalreDexApplication.getDaoConfig()).dropTable(FatDataHome.ParamsBean.class);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        assertEquals("[] 0.0", DataManager.selectMonthFirstAndLastFatDataHome(app, member, year, month) + " "
                + DataManager.selectMonthAvgFatDataHome(member, year, month));
    }

    /** The mend in TendencyFragment: the trends' reply that comes after Home closed is kept and draws nothing. */
    @Test
    public void trendsReplyAfterHomeClosedIsKept() throws Exception {
        weigh("70.2", "resister", 500, now() - 5);
        startHome(1).findViewById(R.id.radio_tendency).performClick();
        idle();
        home.pause().stop().destroy();// the user leaves at once
        home = null;
        until(() -> DataManager.selectAllMiniFatDataHome(member) != null && !DataManager.selectAllMiniFatDataHome(member).isEmpty());
        idle();
    }

    static List<Integer> cards(HomeActivity activity) {
        List<Integer> cards = new ArrayList<>();
        for (View row : rows(activity)) cards.add(row.findViewById(R.id.item_report).getVisibility());
        return cards;
    }

    /**
     * Jobs 7 and 12, and the mend of the month flag: a month card sits on a month's first row under a reading of another
     * month, stays with that row when a new reading of the same month arrives, and opens the month's report.
     */
    @Test
    public void monthCardStaysOnItsRowAndOpensTheMonthlyReport() throws Exception {
        Calendar monthStart = Calendar.getInstance();
        monthStart.set(monthStart.get(Calendar.YEAR), monthStart.get(Calendar.MONTH), 1, 0, 0, 0);
        weigh("70.0", "resister", 500, now() - 10);// as the scale uploads: impedance through proper.properties
        HomeActivity activity = startHome(1);
        live(weigh("72.0", "impe", 500, monthStart.getTimeInMillis() / 1000 - 7200));// one the scale kept from last month
        until(() -> rows(activity).size() == 2);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), cards(activity));
        live(weigh("70.4", "resister", 510, now() - 5));
        until(() -> rows(activity).size() == 3);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), cards(activity));
        View card = rows(activity).get(2);
        String month = "Month " + (monthStart.get(Calendar.MONTH) + 1) + " report";
        until(() -> text(card, R.id.tvDetail_report).equals("Weight down 1.8KG"));
        assertEquals(month + " Average 70.2 KG", text(card, R.id.tvDate_report, R.id.tvWeight_report, R.id.tvWeightKg_report));

        card.findViewById(R.id.rlDaytime_report).performClick();
        MonthHealthReportActivity report = follow(activity, MonthHealthReportActivity.class);
        until(() -> text(report, R.id.tvFirstWeightNum).equals("70.0KG"));
        assertEquals(month + " Average 70.2 KG Weight down 1.8KG", text(report, R.id.mTvTitle, R.id.tvAvWeight, R.id.tvUnit, R.id.tvReportSum));
        assertEquals("70.0KG 21.3% 24.2 34 70.4KG 22.4% 24.4 34", text(report, R.id.tvFirstWeightNum, R.id.tvFirstFatNum, R.id.tvFirstBMINum,
                R.id.tvFirstBodyAgeNum, R.id.tvLastWeightNum, R.id.tvLastFatNum, R.id.tvLastBMINum, R.id.tvLastBodyAgeNum));

        // The user leaves a report before its loads answer; the one opened next shows them.
        Robolectric.buildActivity(MonthHealthReportActivity.class, report.getIntent()).create().destroy();
        MonthHealthReportActivity next = Robolectric.buildActivity(MonthHealthReportActivity.class, report.getIntent()).setup().get();
        until(() -> text(next, R.id.tvFirstWeightNum).equals("70.0KG"));
    }

    /** The mend of the month cards' change: each card opens its report with its own month's change, not the last one fetched. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")// a phone's height: the end of the list is scrolled to
    public void eachMonthCardOpensItsReportWithItsOwnChange() throws Exception {
        Calendar month = Calendar.getInstance();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        weigh("70.0", "resister", 500, now() - 10);
        for (String kg : new String[]{"71.0", "72.5", "72.0"}) {// the last day of each of the three months before
            weigh(kg, "resister", 500, month.getTimeInMillis() / 1000 - 7200);
            month.add(Calendar.MONTH, -1);
        }
        // the phone kept the older ones from the syncs of their months
        DataManager.saveOrUpdateFatDataHomeByID(new Gson().fromJson(TestCloud.post("get_fatdata_home", "zzsino", account, "memberid", member,
                "startdatetime", "0", "stopdatetime", "" + now()), FatDataHome.class).getParams());
        HomeActivity activity = startHome(2);// the last 30 days
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.scrollBy(0, 100000);
        until(() -> history(activity) == 4);
        list.scrollBy(0, 100000);
        idle();
        List<View> rows = rows(activity).subList(rows(activity).size() - 2, rows(activity).size());
        until(() -> texts(rows, R.id.tvWeight_1, R.id.tvDetail_report).equals(Arrays.asList("72.5 Weight up 0.5KG", "72.0 Weight unchanged")));
        float[] changes = {0.5f, 0};
        for (int i = 0; i < 2; i++) {
            rows.get(i).findViewById(R.id.rlDaytime_report).performClick();
            assertEquals(changes[i], shadowOf(activity).getNextStartedActivity().getFloatExtra("weight", 9), 0.01);
        }
    }
}
