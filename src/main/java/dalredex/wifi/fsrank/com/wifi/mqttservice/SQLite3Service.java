/*
 * Refreshes the locally stored body-fat measurements from the server each time the service
 * receives an intent. onHandleIntent, on the service's worker thread, takes a window from thirty
 * days ago to now and picks one of two HTTP POSTs by the stored member id: "001" uses get_fatdata
 * for the user name, and any other id uses get_fatdata_home for that member. Both callbacks strip
 * any text before the first '{', check the error code, then either save the records through
 * DataManager or, on a non-zero code, delete all stored fat data. The single path may store a new
 * member id, which decides the path taken on the next run.
 */
package dalredex.wifi.fsrank.com.wifi.mqttservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SQLite3Service extends IntentService {

    public SQLite3Service() {
        super("SQLite3Service");
    }

    /**
     * Created in onCreate and read both when building requests and inside the asynchronous
     * callbacks.
     */
    private SettingManager settingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        settingManager = new SettingManager(getApplication());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.e("---------onHandleIntent--------");
        Log.e(DataManager.LOG_TAG, "SQLite3Service--onHandleIntent");
        // The request window runs from thirty days before now up to now, both as Unix times.
        long startTime = TimeUtils.getUnixTimeOfThirtyDayBefore();
        long endTime = TimeUtils.getCurrentUnixTime();
        // getMemberid() must not be null here, since equals is called on it; exactly "001" selects
        // the single request.
        if (settingManager.getMemberid().equals("001")) {
            getFatdataSingle(startTime, endTime);
        } else {
            getFatdataMulti(startTime, endTime);
        }
    }

    private void getFatdataSingle(long startTime, long endTime) {
        HashMap<String, String> params = new HashMap<>();
        // Keyed by user name and time window only, with no member id.
        params.put("zzsino", settingManager.getUserName());
        params.put("startdatetime", startTime + "");
        params.put("stopdatetime", endTime + "");
        String json = Tools.strGetJson("get_fatdata", params);
        LogUtil.i("---------json--------" + json);
        RequestParams requestParam = new RequestParams();
        requestParam.setUri(Constant.URL);
        // Sent as a JSON body to Constant.URL with a 10,000 ms connect timeout and background-top
        // priority.
        requestParam.setAsJsonContent(true);
        requestParam.setBodyContent(json);
        requestParam.setConnectTimeout(10000);
        requestParam.setPriority(Priority.BG_TOP);

        // post queues the request and returns, so onHandleIntent finishes and the service may stop
        // before this callback runs.
        x.http().post(requestParam, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("-----------" + result);
                // Drops leading characters one at a time until the body starts with '{', e.g.
                // "xy{...}" becomes "{...}"; the body must contain a '{'.
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.i("-----------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("----recode===" + recode);
                if (recode.equals("0")) {
                    FatDataHome fatDataH = DalreDexApplication.getGson().fromJson(result, FatDataHome.class);
                    if (fatDataH != null && !fatDataH.getParams().isEmpty()) {
                        // Stores the first record's member id, so the next run takes the multi
                        // path unless that id is "001"; the save below already uses the new id.
                        settingManager.setMemberId(fatDataH.getParams().get(0).getMemberid());
                    }

                    //保存最近30天测量数据
                    DataManager.saveOrUpdateFatDataHome(fatDataH.getParams(), settingManager.getMemberid());
                    Log.e(DataManager.LOG_TAG, "SQLite3Service--count--1" + fatDataH.getParams().size());
                } else {
                    // Any non-zero code clears all stored fat data, not only this member's.
                    DataManager.deleteAllFatDataInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.i("-------ex-----" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.i("-------ex-----" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.i("----------------onFinished-------------");
            }
        });
    }

    private void getFatdataMulti(long startTime, long endTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        params.put("startdatetime", startTime + "");
        params.put("stopdatetime", endTime + "");
        // Same user and window as the single request, plus the stored member id and fixed position
        // and number fields.
        params.put("memberid", settingManager.getMemberid());
        params.put("position", "0");
        params.put("number", "999999999");
        String json = Tools.strGetJson("get_fatdata_home", params);
        LogUtil.i("---------json--------" + json);
        RequestParams requestParam = new RequestParams();
        requestParam.setUri(Constant.URL);
        requestParam.setAsJsonContent(true);
        requestParam.setBodyContent(json);
        requestParam.setConnectTimeout(10000);
        requestParam.setPriority(Priority.BG_TOP);

        x.http().post(requestParam, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("-----------" + result);
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.i("-----------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("----recode===" + recode);
                if (recode.equals("0")) {
                    FatDataHome fatDataH = DalreDexApplication.getGson().fromJson(result, FatDataHome.class);
                    //保存最近30天测量数据
                    DataManager.saveOrUpdateFatDataHome(fatDataH.getParams(), settingManager.getMemberid());
                    // After saving, selectAndSaveMiniFatDataHome runs for the same member, and the
                    // app-wide count becomes the number of records returned.
                    DataManager.selectAndSaveMiniFatDataHome(settingManager.getMemberid());
                    DalreDexApplication.count = fatDataH.getParams().size();
                    Log.e(DataManager.LOG_TAG, "SQLite3Service--count--success--" + DalreDexApplication.count);
                } else {
                    DataManager.deleteAllFatDataInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.i("-------ex-----" + ex.getLocalizedMessage());
                Log.e(DataManager.LOG_TAG, "SQLite3Service--count--onError--" + DalreDexApplication.count);
                // On a request error nothing is deleted; selectAndSaveMiniFatDataHome still runs
                // on the data already stored, and count keeps its previous value.
                DataManager.selectAndSaveMiniFatDataHome(settingManager.getMemberid());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation only logs; neither stored data nor count changes.
                LogUtil.i("-------ex-----" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.i("----------------onFinished-------------");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("-------onDestroy----------");
    }
}
