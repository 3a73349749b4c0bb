/*
 * Shows one member's body-composition report for a month: a headline weight change, an average
 * weight, and first-versus-last values worked out by the HTPeopleGeneral body-fat routine. init
 * reads the year and month from the launching Intent and shows the Intent's weight difference. It
 * then starts a server request for the change against the previous month, a local database query
 * on a background thread, and a server request for the month's first and last records. Both record
 * sources write the shared paramsBeanList and avgWeight fields and each calls showView, so what
 * stays on screen is whatever was rendered last. Views exist only between ButterKnife.bind in
 * initView and unbind in onDestroy.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataFirstLast;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.bean.WeightAvgAdd;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.ProperUtils;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 月度健康报告
 */
public class MonthHealthReportActivity extends BaseActivity {
    /**
     * Each field below is filled by MonthHealthReportActivity$$ViewBinder.bind from the view with
     * the same id and set back to null by its unbind, so they can be used only from initView until
     * onDestroy.
     */
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvAvWeight)
    TextView tvAvWeight;
    @Bind(R.id.tvUnit)
    TextView tvUnit;
    @Bind(R.id.tvReportSum)
    TextView tvReportSum;
    @Bind(R.id.tvFirstDate)
    TextView tvFirstDate;
    @Bind(R.id.tvLastDate)
    TextView tvLastDate;
    /**
     * The fields have package access, not private, because the binder class in this package
     * assigns them directly.
     */
    @Bind(R.id.tvFirstWeightNum)
    TextView tvFirstWeightNum;
    @Bind(R.id.tvLastWeightNum)
    TextView tvLastWeightNum;
    @Bind(R.id.tvFirstFatNum)
    TextView tvFirstFatNum;
    @Bind(R.id.tvLastFatNum)
    TextView tvLastFatNum;
    @Bind(R.id.tvFirstMuscleNum)
    TextView tvFirstMuscleNum;
    @Bind(R.id.tvLastMuscleNum)
    TextView tvLastMuscleNum;
    @Bind(R.id.tvFirstVisceralNum)
    TextView tvFirstVisceralNum;
    @Bind(R.id.tvLastVisceralNum)
    TextView tvLastVisceralNum;
    @Bind(R.id.tvFirstMetabolismNum)
    TextView tvFirstMetabolismNum;
    @Bind(R.id.tvFirstMoistureNum)
    TextView tvFirstMoistureNum;
    @Bind(R.id.tvLastMetabolismNum)
    TextView tvLastMetabolismNum;
    @Bind(R.id.tvLastMoistureNum)
    TextView tvLastMoistureNum;
    @Bind(R.id.tvFirstBoneNum)
    TextView tvFirstBoneNum;
    @Bind(R.id.tvLastBoneNum)
    TextView tvLastBoneNum;
    @Bind(R.id.tvFirstBMINum)
    TextView tvFirstBMINum;
    @Bind(R.id.tvLastBMINum)
    TextView tvLastBMINum;
    @Bind(R.id.tvFirstProteinPercentageNum)
    TextView tvFirstProteinPercentageNum;
    @Bind(R.id.tvLastProteinPercentageNum)
    TextView tvLastProteinPercentageNum;
    @Bind(R.id.tvFirstBodyAgeNum)
    TextView tvFirstBodyAgeNum;
    @Bind(R.id.tvLastBodyAgeNum)
    TextView tvLastBodyAgeNum;

    /**
     * Holds the month's records as FatDataHome.ParamsBean, either from the local database or
     * rebuilt from the server reply. It is written by the loading thread and by the network
     * callback, and read by showView, which uses elements 0 and 1.
     */
    private List<FatDataHome.ParamsBean> paramsBeanList;
    /**
     * Average weight in kilograms; showView converts it to the chosen unit only when it formats
     * the text.
     */
    private double avgWeight;


    @Override
    public int getViewId() {
        return R.layout.activity_month_health_report;
    }

    @Override
    public void initView() {
        // Must run before any view field is used; mTvRight stays null until this call assigns it.
        ButterKnife.bind(this);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        // Puts the month extra into the month_report format string; when the extra is missing the
        // title shows month 1.
        mTvTitle.setText(String.format(Locale.US, getString(R.string.month_report), getIntent().getIntExtra("month", 1)));


    }


    @Override
    public void init() {
        Intent intent = getIntent();
        // When the extras are missing, the defaults given in these calls are used, and every query
        // below runs for that month.
        int year = intent.getIntExtra("year", 2017);
        int month = intent.getIntExtra("month", 1);
        //传入的体重差值
        float difference = getIntent().getFloatExtra("weight", 0);
        // Shows the caller's difference at once; showDifferenceService may replace it when its
        // reply arrives. A missing extra reads as 0 and shows the unchanged text.
        showDifference(difference);
        // The local and remote record loads are not merged: each renders through showView, and the
        // later render overwrites the text the earlier one set.
        showDifferenceService(year, month);
        //查询本地数据库
        loadLocal(year, month);
        //查询网络服务器
        loadService(year, month);


    }

    private void loadLocal(final int year, final int month) {
        //查询本地数据库
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because it queries the database; the result goes into
                // the field so that the UI runnable and the network callback share it.
                paramsBeanList = DataManager.selectMonthFirstAndLastFatDataHome(mContext, settingManager.getMemberid(), year, month);
                // The average comes from its own query, for the same member and month as the
                // first/last rows.
                avgWeight = DataManager.selectMonthAvgFatDataHome(settingManager.getMemberid(), year, month);
                LogUtil.e("*******当前线程***" + Thread.currentThread());
                // Views may only be changed on the main thread, so rendering is posted there. The
                // runnable reads the fields when it runs, so if the server reply has replaced them
                // by then, it renders the server data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("*******当前线程***" + Thread.currentThread());
                        showView(paramsBeanList, avgWeight);
                    }
                });
            }
        }).start();
    }

    private void loadService(int year, int month) {
        // calDay gives the number of days in the month, so the range runs from the day-1 timestamp
        // to getTimeStampEnd of the last day; for a 31-day month that is day 1 to day 31.
        int day = TimeUtils.calDay(year, month);
        long startTime = TimeUtils.getTimeStamp(year, month, 1);
        long endTime = TimeUtils.getTimeStampEnd(year, month, day);

        // These keys are the request fields; the timestamps are sent as decimal strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        params.put("memberid", settingManager.getMemberid());
        params.put("startdatetime", startTime + "");
        params.put("stopdatetime", endTime + "");

        // Tools.strGetJson builds the request body for the get_fatdata_fl command from these
        // params, and it is posted as JSON to Constant.URL.
        String json = Tools.strGetJson("get_fatdata_fl", params);
        LogUtil.e("****json***" + json);
        RequestParams requestParams = new RequestParams();
        requestParams.setUri(Constant.URL);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        requestParams.setConnectTimeout(8000);
        requestParams.setPriority(Priority.UI_LOW);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Drops leading characters until the body starts with '{', so that the error-code
                // lookup and the Gson parse see a JSON object.
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                String errorCode = Tools.getErrorCode(result);
                LogUtil.e("***result***" + result);
                // Only error code "0" is handled; any other code leaves the screen as the local
                // load drew it.
                if (errorCode.equals("0")) {
                    FatDataFirstLast fatDataFirstLast = DalreDexApplication.getGson().fromJson(result, FatDataFirstLast.class);
                    // Server data replaces the local data only when at least two records come
                    // back, because showView reads elements 0 and 1.
                    if (fatDataFirstLast != null && fatDataFirstLast.getParams() != null && fatDataFirstLast.getParams().size() >= 2) {
                        // Reset before summing, since the field may still hold the local average.
                        avgWeight = 0;
                        //服务器数据替换本地数据
                        paramsBeanList = new ArrayList<>();
                        for (int i = 0; i < fatDataFirstLast.getParams().size(); i++) {
                            // Each server record is copied field by field into the local bean
                            // type, so showView treats both sources the same way.
                            FatDataHome.ParamsBean paramsBean = new FatDataHome.ParamsBean();
                            paramsBean.setId(fatDataFirstLast.getParams().get(i).getId());
                            paramsBean.setMemberid(fatDataFirstLast.getParams().get(i).getMemberid());
                            paramsBean.setZzsino(fatDataFirstLast.getParams().get(i).getZzsino());
                            paramsBean.setImpe(fatDataFirstLast.getParams().get(i).getImpe());
                            paramsBean.setResister(fatDataFirstLast.getParams().get(i).getResister());
                            paramsBean.setWeight(fatDataFirstLast.getParams().get(i).getWeight());
                            paramsBean.setDatetime(fatDataFirstLast.getParams().get(i).getDatetime());
                            paramsBean.setHeight(fatDataFirstLast.getParams().get(i).getHeight());
                            paramsBeanList.add(paramsBean);
                            // Weight arrives as a string; a value that is not numeric makes
                            // parseDouble throw here.
                            avgWeight = avgWeight + Double.parseDouble(fatDataFirstLast.getParams().get(i).getWeight());


                        }
                        // The sum is divided by 2, the count of a first and a last record: weights
                        // 60.0 and 62.0 give 61.0.
                        avgWeight = avgWeight / 2;
                        LogUtil.e("**avgWeight: " + avgWeight + "**paramsBeanList: " + paramsBeanList);
                        showView(paramsBeanList, avgWeight);
                    }

                }
            }

            // Failure, cancellation and completion all do nothing, so whatever the local load
            // showed stays on screen.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Needs at least two records. With fewer, or once the screen is destroyed and its views
     * unbound, nothing is changed.
     */
    private void showView(List<FatDataHome.ParamsBean> paramsBeanList, double avgWeight) {
        if (!isDestroyed() && paramsBeanList != null && paramsBeanList.size() >= 2) {
            // Unit setting 1 shows kilograms as they are, 0 multiplies by Constant.LB for pounds,
            // and any other value doubles the figure for jin; for example, 61.0 kg passes 122.0
            // with the jin label.
            if (settingManager.getWeightUnit() == 1) {
                tvAvWeight.setText(String.format(Locale.US, getString(R.string.avgWeight), avgWeight));
                tvUnit.setText("KG");
            } else if (settingManager.getWeightUnit() == 0) {
                //kg -> lb
                tvAvWeight.setText(String.format(Locale.US, getString(R.string.avgWeight), avgWeight * Constant.LB));
                tvUnit.setText("LB");
            } else {
                //斤
                tvAvWeight.setText(String.format(Locale.US, getString(R.string.avgWeight), avgWeight * 2));
                tvUnit.setText("斤");
            }

            //设置数据

            Properties properties = ProperUtils.loadConfig(mContext, "proper.properties");
            // Weight, height and impedance come from the record, but sex and age come from the
            // current settings, so both columns use today's profile.
            HTPeopleGeneral htPeopleGeneralFirst = new HTPeopleGeneral(Double.parseDouble(paramsBeanList.get(0).getWeight()), Double.parseDouble(paramsBeanList.get(0).getHeight()), settingManager.getSex(), settingManager.getAge(), Tools.parseImpedance(properties, paramsBeanList.get(0)));
            // Index 0 is the first record and index 1 the last. Impedance is parsed as a float and
            // truncated, so "512.7" passes 512; an impedance of 0 is taken from the resister, as on
            // Home. Values are filled in only when this returns 0; otherwise that column keeps its
            // previous text.
            int errorTypeFirst = htPeopleGeneralFirst.getBodyfatParameters();
            HTPeopleGeneral htPeopleGeneralLast = new HTPeopleGeneral(Double.parseDouble(paramsBeanList.get(1).getWeight()), Double.parseDouble(paramsBeanList.get(1).getHeight()), settingManager.getSex(), settingManager.getAge(), Tools.parseImpedance(properties, paramsBeanList.get(1)));
            int errorTypeLast = htPeopleGeneralLast.getBodyfatParameters();
            // The dates are set whatever the calculation returns, so they can change even when the
            // metric views below keep their old text.
            tvFirstDate.setText(getString(R.string.firstMonth) + TimeUtils.stampToMonthDay(paramsBeanList.get(0).getDatetime(), mContext));
            tvLastDate.setText(getString(R.string.lastMonth) + TimeUtils.stampToMonthDay(paramsBeanList.get(1).getDatetime(), mContext));
            if (errorTypeFirst == 0) {
                // Weight and bone mass go through Tools.getWeight so they follow the unit setting;
                // the other metrics do not depend on it.
                tvFirstWeightNum.setText(Tools.getWeight(settingManager, htPeopleGeneralFirst.htWeightKg));
                tvFirstFatNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralFirst.htBodyfatPercentage) + "%");
                // Muscle is shown as a share of body weight: 45 kg of muscle at 60 kg gives 75.0%.
                tvFirstMuscleNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralFirst.htMuscleKg / htPeopleGeneralFirst.htWeightKg * 100) + "%");
                // Visceral fat, BMR and body age are appended as they are, without the one-decimal
                // formatting used for the other values.
                tvFirstVisceralNum.setText(htPeopleGeneralFirst.htVFAL + "");
                tvFirstMetabolismNum.setText(htPeopleGeneralFirst.htBMR + "kcal");
                tvFirstMoistureNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralFirst.htWaterPercentage) + "%");
                tvFirstBoneNum.setText(Tools.getWeight(settingManager, htPeopleGeneralFirst.htBoneKg));
                tvFirstBMINum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralFirst.htBMI));
                tvFirstProteinPercentageNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralFirst.htProteinPercentage));
                tvFirstBodyAgeNum.setText(htPeopleGeneralFirst.htBodyAge + "");
            }
            // Same mapping as for the first record, written to the Last views.
            if (errorTypeLast == 0) {
                tvLastWeightNum.setText(Tools.getWeight(settingManager, htPeopleGeneralLast.htWeightKg));
                tvLastFatNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralLast.htBodyfatPercentage) + "%");
                tvLastMuscleNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralLast.htMuscleKg / htPeopleGeneralLast.htWeightKg * 100) + "%");
                tvLastVisceralNum.setText(htPeopleGeneralLast.htVFAL + "");
                tvLastMetabolismNum.setText(htPeopleGeneralLast.htBMR + "kcal");
                tvLastMoistureNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralLast.htWaterPercentage) + "%");
                tvLastBoneNum.setText(Tools.getWeight(settingManager, htPeopleGeneralLast.htBoneKg));
                tvLastBMINum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralLast.htBMI));
                tvLastProteinPercentageNum.setText(String.format(Locale.US, "%.1f", htPeopleGeneralLast.htProteinPercentage));
                tvLastBodyAgeNum.setText(htPeopleGeneralLast.htBodyAge + "");
            }


        }
    }

    /**
     * 通过差值显示
     *
     * @param difference
     */
    private void showDifference(float difference) {
        // The sign picks the text: a positive value shows weightUp, a negative one weightDown, and
        // exactly 0 the unchanged text. The amount is shown as a magnitude in the user's unit.
        if (difference > 0) {
            tvReportSum.setText(getString(R.string.weightUp) + " " + Tools.getWeight(settingManager, Math.abs(difference)));
        } else if (difference < 0) {
            // For example, -1.5 takes this branch and passes 1.5 to Tools.getWeight.
            tvReportSum.setText(getString(R.string.weightDown) + " " + Tools.getWeight(settingManager, Math.abs(difference)));
        } else {
            tvReportSum.setText(getString(R.string.weightUnCharge));
        }
    }

    /**
     * 通过服务器显示
     * @param year
     * @param month
     */
    private void showDifferenceService(int year, int month) {
        /**
         * "zzsino": "string",
         "memberid": "string",
         "startdatetime": "string",
         "stopdatetime": "string",
         "laststartdatetime": "string",
         "laststopdatetime": "string"

         */
        int day = TimeUtils.calDay(year, month);
        long startTime = TimeUtils.getTimeStamp(year, month, 1);
        long endTime = TimeUtils.getTimeStampEnd(year, month, day);

        int lastMonth, lastYear;
        // The previous month wraps at January: month 1 of year Y gives month 12 of Y-1, and any
        // other month just subtracts one.
        if ((month - 1) > 0) {
            lastMonth = month - 1;
            lastYear = year;
        } else {
            lastMonth = 12;
            lastYear = year - 1;
        }

        // The previous month's range is built the same way, with its own day count, so short
        // months end on their real last day.
        long laststartdatetime = TimeUtils.getTimeStamp(lastYear, lastMonth, 1);
        int lastDay = TimeUtils.calDay(lastYear, lastMonth);
        long laststopdatetime = TimeUtils.getTimeStampEnd(lastYear, lastMonth, lastDay);
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        params.put("memberid", settingManager.getMemberid());
        params.put("startdatetime", startTime + "");
        params.put("stopdatetime", endTime + "");
        // Both ranges are sent; the first average_weight in the reply is then shown as the change
        // by showDifference.
        params.put("laststartdatetime", laststartdatetime + "");
        params.put("laststopdatetime", laststopdatetime + "");

        String json = Tools.strGetJson("get_weight_average_add", params);
        LogUtil.e("***json***" + json);
        RequestParams requestParams = new RequestParams();
        requestParams.setUri(Constant.URL);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        requestParams.setConnectTimeout(8000);
        requestParams.setPriority(Priority.UI_LOW);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The same stripping of leading characters as in loadService.
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                String errorCode = Tools.getErrorCode(result);
                LogUtil.e("***result***" + result);
                if (errorCode.equals("0")) {
                    LogUtil.e("*******差值结果*****" + result);
                    WeightAvgAdd weightAvgAdd = DalreDexApplication.getGson().fromJson(result, WeightAvgAdd.class);
                    if (weightAvgAdd != null && weightAvgAdd.getParams() != null) {
                        // Format-then-parse rounds to one decimal: a value of 1.26 becomes "1.3"
                        // and then 1.3f. Locale.US keeps '.' as the separator, so parseFloat
                        // accepts the string.
                        float dif = Float.parseFloat(String.format(Locale.US, "%.1f", weightAvgAdd.getParams().get(0).getAverage_weight()));
                        // After rounding, a small raw value such as 0.04 becomes 0.0 and shows the
                        // unchanged text.
                        showDifference(dif);
                    }

                }
            }

            // Errors leave the Intent's difference on screen.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Only the back button is bound; the binder wraps it in a debouncing listener that calls this
     * method.
     */
    @OnClick({R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets every bound view field back to null, after the base class has done its own
        // teardown.
        ButterKnife.unbind(this);
    }
}
