/*
 * Application subclass that sets up the app's libraries at startup: logging, xUtils, the local
 * database config, crash reporting, a device-id utility and the HTTP client, which gets the same
 * Constant.URL base the adapters post to. It also holds process-wide static state read and written
 * by screens, and a registry of open activities keyed by class name that exitApp uses to finish
 * them all.
 */
package dalredex.wifi.fsrank.com.wifi.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.alien95.util.Utils;

import com.eric.jar.appdidutil.APPDidUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.LogLevel;
import com.tencent.bugly.crashreport.CrashReport;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.network.CloudHttpNet;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;

public class DalreDexApplication extends Application {
    /**
     * Static and mutable, so the values live for the whole process and change only when some
     * screen writes them.
     */
    public static List<String> dataIDs = new ArrayList<>();
    public static String lastDate = "";
    public static int isMqttServiceBinded = 0;
    public static int fatDataNum = 0;
    public static boolean isFromLogin = false;
    public static int hasDataFromSQLite = 0;
    public static FatDataHome recentTenFatHomeData;
    public static List<Boolean> showDateList = new ArrayList<>();
    public static List<Boolean> showMonthlyReportList = new ArrayList<>();
    public static int isSQLite3Loaded = 0;
    public static long count = 0;
    private static DalreDexApplication application;
    private static DbManager.DaoConfig daoConfig;
    private static Gson mGson;
    /**
     * Keyed by class name, so at most one activity per class is kept; registering a second
     * instance of the same class replaces the first.
     */
    private Map<String, Activity> activities;

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        activities = new HashMap<String, Activity>();
        Logger.init("EITTETL").logLevel(LogLevel.NONE);
        x.Ext.init(this);
        x.Ext.setDebug(false); // 不输出debug日志
        // Must run before any code calls getDaoConfig, which returns null until this point.
        initData();
        initTencentBugly();
        APPDidUtil.init(getApplicationContext(), "DalreDex", "<APP_ID_1>", "<APP_ID_2>");
        Utils.initialize(this);
        CloudHttpNet.init(Constant.URL);
    }

    private void initData() {
        // The database file lives under FileUtils.rootPath; write-ahead logging, enabled each time
        // the database is opened, lets reads proceed while a write is in progress.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("dalreDex_db1")
                .setDbVersion(2)
                .setDbDir(new File(FileUtils.rootPath))
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        //支持多线程读写
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
        ;
    }

    private void initTencentBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "<BUGLY_APP_ID>", false);
    }

    public static DalreDexApplication getApplication() {
        if (null == application) {
            return new DalreDexApplication();
        }
        return application;
    }

    public static Gson getGson() {
        if (null == mGson) {
            mGson = new Gson();
        }
        return mGson;
    }

    public void putActivity(Activity activity) {
        String key = activity.getClass().getName();
        activities.put(key, activity);
    }

    public Activity getActivity(Class<?> cls) {
        String key = cls.getName();
        return activities.get(key);

    }

    /**
     * Removal goes by class name, so any instance of a class removes whichever instance of that
     * class was registered.
     */
    public Activity removeActivity(Activity activity) {
        if (!activities.isEmpty()) {
            return activities.remove(activity.getClass().getName());
        }
        return null;
    }

    /**
     * Finishes every registered activity and then empties the registry, so a later exitApp does
     * nothing until activities register again.
     */
    public void exitApp() {
        if (!activities.isEmpty()) {
            for (Activity activity : activities.values()) {
                activity.finish();
            }
            activities.clear();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, loads the secondary dex files before any startup code
        // that may need classes from them.
        MultiDex.install(this);
    }

}
