/*
 * Binds each body-fat measurement in a list to a card, showing its time, weight in the chosen unit
 * and a body-fat rating computed locally by HTPeopleGeneral. Per-position flags in two static
 * lists on DalreDexApplication decide whether a card also shows a date header and a monthly report
 * block. The monthly block fills its average from DataManager and fetches the month-over-month
 * difference from the server asynchronously. Tapping a card opens a full or an error report, and a
 * long press confirms and deletes the record on the server, then announces it over EventBus.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.activity.MeasureReportHintActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MeasurementReportActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MonthHealthReportActivity;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.ListBaseAdapter;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.bean.WeightAvgAdd;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.DataStandardIndex;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.ProperUtils;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Rows come from mDataList in ListBaseAdapter, and each row is rebuilt from scratch in
 * onBindItemHolder, so every listener and visibility set here is reset on each bind.
 */
public class FatDataRVRefreshAdapter extends ListBaseAdapter<FatDataHome.ParamsBean> {
    private ZLoadingDialog zLoadingDialog;
    /**
     * Holds the difference most recently delivered to any card; it is overwritten by each server
     * reply, whichever card it belongs to.
     */
    private float compareValue = 0;
    /**
     * Kept as an Activity rather than a plain Context because the click handlers call
     * overridePendingTransition and dialogs need a window.
     */
    private final Activity mContext;
    private SettingManager settingManager;
    /**
     * Loaded once from proper.properties and passed to Tools.parseImpedance each time an impedance
     * is derived for a row.
     */
    private Properties properties;

    public FatDataRVRefreshAdapter(Activity context) {
        super(context);
        mContext = context;
        settingManager = new SettingManager(mContext);
        properties = ProperUtils.loadConfig(context, "proper.properties");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fat1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // The position is captured final because the click listeners built later pass it on to the
        // report screens and to the delete events.
        final FatDataHome.ParamsBean data = mDataList.get(position);
        init(holder, data, position);
    }

    /**
     * Runs the bind steps in order: date header, time, weight and fat, then the monthly report
     * block.
     */
    private void init(SuperViewHolder holder, FatDataHome.ParamsBean data, int position) {
        // The date label comes from the month-day form of the stamp; the hour used for the sun or
        // moon icon comes from the time string split on colons.
        String date = TimeUtils.stampToMonthDay(data.getDatetime(), mContext);
        holder.get(R.id.rlDaytimeDetails_1).setVisibility(View.VISIBLE);
        String time = TimeUtils.stampToTime(data.getDatetime());
        // timeParts[0] is the hour text, so this assumes stampToTime returns a colon-separated
        // time that begins with the hour.
        String[] timeParts = time.split(":");
        holder.setTextView(R.id.tvTime, time);
        // The header flag is looked up by adapter position. When the list is empty or shorter than
        // the position, the date view's visibility is not touched and keeps whatever a recycled
        // view last had.
        if (!(DalreDexApplication.showDateList.isEmpty()) && position < DalreDexApplication.showDateList.size()) {
            if (DalreDexApplication.showDateList.get(position)) {
                LogUtil.e("----------------显示日期--------------");
                holder.get(R.id.tvDate).setVisibility(View.VISIBLE);
                compareToDate(holder, data, date);
            } else {
                LogUtil.e("---------------隐藏日期-----------");
                holder.get(R.id.tvDate).setVisibility(View.GONE);
            }
        }
        initData(holder, data, position, timeParts[0]);
        initMonthReport(holder, position, data.getDatetime());
    }

    private void compareToDate(SuperViewHolder holder, FatDataHome.ParamsBean data, String
            date) {
        // The current Unix time is turned into a string because daysBetweenByTimeStamp takes both
        // stamps in the same string form as getDatetime.
        int days = TimeUtils.daysBetweenByTimeStamp(data.getDatetime(), "" + TimeUtils.getCurrentUnixTime());
        LogUtil.d("---------相差天数--dd--" + days);
        // Only gaps of 0, 1 and 2 days get a relative prefix before the date; any other count,
        // including a negative one, shows the bare date.
        if (days == 0) {
            LogUtil.d("----------今天--------" + date);
            holder.setTextView(R.id.tvDate, mContext.getString(R.string.today) + date);
        } else if (days == 1) {
            LogUtil.d("----------昨天--------" + date);
            holder.setTextView(R.id.tvDate, mContext.getString(R.string.yesterday) + date);
        } else if (days == 2) {
            LogUtil.d("----------前天--------" + date);
            holder.setTextView(R.id.tvDate, mContext.getString(R.string.the_day_before_yesterday) + date);
        } else {
            LogUtil.d("----------日期--------" + date);
            holder.setTextView(R.id.tvDate, date);
        }
    }

    /**
     * hour is the text before the first colon of the measurement time.
     */
    private void initData(SuperViewHolder holder, final FatDataHome.ParamsBean data, final int position, String
            hour) {
        // Hours 6 through 17 get the sun icon and all others the moon. For example "05" gives the
        // moon, "06" the sun, and "18" the moon again.
        if (Integer.parseInt(hour) < 18 && Integer.parseInt(hour) >= 6) {
            holder.getImageView(R.id.ivDatetime_1).setBackgroundResource(R.mipmap.sun);
        } else {
            holder.getImageView(R.id.ivDatetime_1).setBackgroundResource(R.mipmap.moon);
        }
        // Unit 1 shows kilograms, 0 multiplies by Constant.LB and shows lb, and 2 doubles the
        // value and shows jin. Any other unit code leaves the weight text as it was.
        if (settingManager.getWeightUnit() == 1) {
            // The weight is rounded to one decimal and parsed back to a float, so the text drops
            // extra digits. For example "72.345" formats to "72.3" and is shown as 72.3.
            holder.setTextView(R.id.tvWeight_1, "" + Float.parseFloat(String.format(Locale.US, "%.1f",
                    Float.parseFloat(data.getWeight()))));
            holder.setTextView(R.id.tvWeightKg_1, R.string.kg);
        } else if (settingManager.getWeightUnit() == 0) {
            holder.setTextView(R.id.tvWeight_1, "" + Float.parseFloat(String.format(Locale.US, "%.1f",
                    Float.parseFloat(data.getWeight()) * Constant.LB)));
            holder.setTextView(R.id.tvWeightKg_1, R.string.lb);
        } else if (settingManager.getWeightUnit() == 2) {
            // For jin the kilogram value is doubled before rounding. For example 72.345 becomes
            // 144.69, which shows as 144.7.
            holder.setTextView(R.id.tvWeight_1, "" + Float.parseFloat(String.format(Locale.US, "%.1f",
                    Float.parseFloat(data.getWeight()) * 2.0F)));
            holder.setTextView(R.id.tvWeightKg_1, R.string.jin);
        }
        // The impedance fed to the body-fat model comes from the row and the loaded properties, so
        // these rows need parseable weight and height strings or the parse calls throw.
        int impedance = Tools.parseImpedance(properties, data);
        HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(Double.parseDouble
                (data.getWeight()), Double.parseDouble(data.getHeight()), settingManager.getSex(),
                settingManager.getAge(), impedance);
        // getBodyfatParameters fills the ht* fields used below and returns 0 on success. Any other
        // return value is treated as an error, and the fat rating is not shown.
        int errorType = htPeopleGeneral.getBodyfatParameters();
        LogUtil.e("---weightKg---" + htPeopleGeneral.htWeightKg + "---age---" + htPeopleGeneral
                .htAge + "---BMI---" + htPeopleGeneral.htBMI + "---BMR---" + htPeopleGeneral
                .htBMR + "---muscleKg---" + htPeopleGeneral.htMuscleKg + "---bodyAge---" +
                htPeopleGeneral.htBodyAge + "---bodyfatPercentage---" + htPeopleGeneral
                .htBodyfatPercentage + "--------boneKg------" + htPeopleGeneral.htBoneKg +
                "---heightCm---" + htPeopleGeneral.htHeightCm + "---ZTwoLegs---" +
                htPeopleGeneral.htZTwoLegs + "---idealWeightKg---" + htPeopleGeneral
                .htIdealWeightKg + "---impe---" + (int) Float.parseFloat(data.getImpe()));
        // The delete-on-long-press listener is attached to every row, both the valid and the error
        // ones.
        deleteOneErrorData(holder, data, position);
        LogUtil.e("*****impe****" + (int) Float.parseFloat(data.getResister()) +
                "*****errorType***" + errorType);
        // On success the question icon is hidden and the rating label is shown. The label text and
        // its background both derive from the same detail string, so they always match.
        if (errorType == 0) {
            holder.get(R.id.ivQuestion).setVisibility(View.GONE);
            holder.get(R.id.TvFat_1).setVisibility(View.VISIBLE);
            // 显示脂肪率
            holder.setTextView(R.id.tvFat_1, "" + String.format(Locale.US, "%.1f",
                    htPeopleGeneral.htBodyfatPercentage));
            String result = DataStandardIndex.getFatDetail(htPeopleGeneral, (float)
                    htPeopleGeneral.htBodyfatPercentage, mContext);
            holder.setTextViewBackground(R.id.TvFat_1, DataStandardIndex.getBackgroundByDetailFat(result, mContext));
            holder.setTextView(R.id.TvFat_1, result);
            // Only valid rows open the full measurement report; error rows go to the hint screen
            // instead, which replaces the click listener on the same view.
            switchIntoDataDetails(holder, data, position);
        } else {
            // A placeholder replaces the percentage, so a recycled view never shows the previous
            // row's value.
            holder.setTextView(R.id.tvFat_1, "- -");
            holder.get(R.id.ivQuestion).setVisibility(View.VISIBLE);
            holder.get(R.id.TvFat_1).setVisibility(View.GONE);
            errorDataDetails(holder, data, position);
        }
    }

    /**
     * The same position-indexed pattern as the date header. An empty or too-short flag list leaves
     * the report block's visibility unchanged.
     */
    private void initMonthReport(SuperViewHolder holder, final int position, final String timestamp) {
        if (!(DalreDexApplication.showMonthlyReportList.isEmpty()) && position < DalreDexApplication
                .showMonthlyReportList.size()) {
            if (DalreDexApplication.showMonthlyReportList.get(position)) {
                LogUtil.e("----------显示月度报告--------------");
                holder.get(R.id.item_report).setVisibility(View.VISIBLE);
                showMonthlyData(holder, timestamp);
            } else {
                LogUtil.e("----------隐藏月度报告------------");
                holder.get(R.id.item_report).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the month title and average weight at once, then starts the network request for the
     * difference that fills the detail text later.
     */
    private void showMonthlyData(SuperViewHolder holder, final String timestamp) {
        int monthly = TimeUtils.stampToMonth(timestamp);
        holder.getTextView(R.id.tvDate_report).setText(String.format(Locale.US, mContext.getString
                (R.string.month_report), monthly));
        // The monthly average is read from the local database for the current member, year and
        // month of this measurement.
        double avgWeight = DataManager.selectMonthAvgFatDataHome(settingManager.getMemberid(),
                TimeUtils.stampToYear(timestamp), monthly);
        // The units match initData, except that every code other than 1 and 0 falls through to
        // jin. The labels here are literal strings rather than resources.
        if (settingManager.getWeightUnit() == 1) {
            holder.getTextView(R.id.tvWeight_report).setText(String.format(Locale.US, mContext
                    .getString(R.string.avgWeight), avgWeight));
            holder.getTextView(R.id.tvWeightKg_report).setText("KG");
        } else if (settingManager.getWeightUnit() == 0) {
            holder.getTextView(R.id.tvWeight_report).setText(String.format(Locale.US, mContext
                    .getString(R.string.avgWeight), avgWeight * Constant.LB));
            holder.getTextView(R.id.tvWeightKg_report).setText("LB");
        } else {
            holder.getTextView(R.id.tvWeight_report).setText(String.format(Locale.US, mContext
                    .getString(R.string.avgWeight), avgWeight * 2.0));
            holder.getTextView(R.id.tvWeightKg_report).setText("斤");
        }
        // The card keeps its own month's difference; a recycled card has none until its reply.
        holder.get(R.id.rlDaytime_report).setTag(null);
        // The year and month are derived from the same stamp the click handler uses, so the
        // fetched difference and the opened report cover the same month.
        showDifferenceService(holder, TimeUtils.stampToYear(timestamp), TimeUtils.stampToMonth(timestamp));
        holder.get(R.id.rlDaytime_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = TimeUtils.stampToYear(timestamp);
                int month = TimeUtils.stampToMonth(timestamp);
                Intent mIntent = new Intent();
                mIntent.putExtra("month", month);
                mIntent.putExtra("year", year);
                // The tag holds the difference set by showDifference, so a tap before the reply
                // arrives, or after a failed one, passes 0.
                mIntent.putExtra("weight", v.getTag() == null ? 0f : (Float) v.getTag());
                mIntent.setClass(mContext, MonthHealthReportActivity.class);
                mContext.startActivity(mIntent);
                mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Builds two ranges: the first to last day of the given month, and the same for the month
     * before. The server then returns the average weight difference between them.
     */
    private void showDifferenceService(final SuperViewHolder holder, int year, int month) {
        final long startTime;
        final long endTime;
        int preMonth, preYear;
        // calDay gives the number of days in the month, so the end stamp falls on the month's last
        // day.
        int day = TimeUtils.calDay(year, month);
        startTime = TimeUtils.getTimeStamp(year, month, 1);
        endTime = TimeUtils.getTimeStampEnd(year, month, day);
        // January rolls back to December of the prior year. For example month 1 of year Y gives
        // preMonth 12 and preYear Y-1, while month 5 gives month 4 of the same year.
        if ((month - 1) > 0) {
            preMonth = month - 1;
            preYear = year;
        } else {
            preMonth = 12;
            preYear = year - 1;
        }
        final long laststartdatetime = TimeUtils.getTimeStamp(preYear, preMonth, 1);
        day = TimeUtils.calDay(preYear, preMonth);
        final long laststopdatetime = TimeUtils.getTimeStampEnd(preYear, preMonth, day);
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        params.put("memberid", settingManager.getMemberid());
        params.put("startdatetime", startTime + "");
        params.put("stopdatetime", endTime + "");
        params.put("laststartdatetime", laststartdatetime + "");
        params.put("laststopdatetime", laststopdatetime + "");
        // The action name and the parameter map are combined into one JSON body, which is posted
        // to Constant.URL as JSON content.
        String json = Tools.strGetJson("get_weight_average_add", params);
        LogUtil.e("***json***" + json);
        RequestParams requestParams = new RequestParams();
        requestParams.setUri(Constant.URL);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        requestParams.setConnectTimeout(8000);
        // A low UI priority and an 8-second connect timeout keep these per-card requests behind
        // other work.
        requestParams.setPriority(Priority.UI_LOW);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Leading characters are stripped until the reply begins with '{', so the error
                // code and Gson parse see a JSON object.
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                String errorCode = Tools.getErrorCode(result);
                LogUtil.e("***result***" + result);
                // Only error code "0" updates the card. Other codes, network errors and
                // cancellation all leave the detail text and tag as they were.
                if (errorCode.equals("0")) {
                    LogUtil.e("*******差值结果*****" + result);
                    WeightAvgAdd weightAvgAdd = DalreDexApplication.getGson().fromJson
                            (result, WeightAvgAdd.class);
                    // A reply without params is ignored. Only the first params entry is read.
                    if (weightAvgAdd == null || weightAvgAdd.getParams() == null) {
                        return;
                    }
                    // The average is rounded to one decimal before it is compared. For example
                    // 1.26 becomes 1.3, and -0.04 rounds to -0.0, which falls into the unchanged
                    // branch.
                    float differenceValue = Float.parseFloat(String.format(Locale.US,
                            "%.1f", weightAvgAdd.getParams().get(0).getAverage_weight()));
                    // The holder was captured when the request started, so the reply writes into
                    // whatever row that holder is showing when it arrives.
                    showDifference(holder, differenceValue);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Stores the value as the report card's tag for the click handler, then picks up, down or
     * unchanged text by its sign.
     */
    private void showDifference(SuperViewHolder holder, float differenceValue) {
        compareValue = differenceValue;
        holder.get(R.id.rlDaytime_report).setTag(differenceValue);
        if (compareValue > 0) {
            // The magnitude goes through Tools.getWeight with the settings, while the direction
            // comes only from the up or down string.
            holder.getTextView(R.id.tvDetail_report).setText(mContext.getString
                    (R.string.weightUp) + " " + Tools.getWeight(settingManager, Math.abs
                    (compareValue)));
        } else if (compareValue < 0) {
            holder.getTextView(R.id.tvDetail_report).setText(mContext.getString
                    (R.string.weightDown) + " " + Tools.getWeight(settingManager, Math.abs
                    (compareValue)));
        } else {
            holder.getTextView(R.id.tvDetail_report).setText(mContext.getString
                    (R.string.weightUnCharge));
        }
    }

    /**
     * Opens the measurement report with this row's raw weight and height, its derived impedance,
     * its id and its time. The neighbouring entry is packed as the "Last" values.
     */
    private void switchIntoDataDetails(SuperViewHolder holder, final FatDataHome.ParamsBean data, final int position) {
        holder.get(R.id.rlDaytimeDetails_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //身体阻抗值
                int impedance = Tools.parseImpedance(properties, data);
                LogUtil.e("***impedance**" + impedance);
                intent.putExtra("WEIGHT", data.getWeight());
                intent.putExtra("HEIGHT", data.getHeight());
                intent.putExtra("Impe", impedance + "");
                intent.putExtra("Position", position);
                intent.putExtra("ID", data.getId());
                intent.putExtra("Datetime", data.getDatetime());
                LogUtil.w("--WEIGHT--" + data.getWeight() + "--Height--" + data.getHeight() +
                        "--Resister--" + data.getResister() + "--impedance--" + impedance +
                        "--Position--" + position + "--ID--" + data.getId() + "--Datetime--"
                        + data.getDatetime());
                Bundle bundle = new Bundle();
                // The entry after this one in mDataList supplies LastHeight, LastWeight and
                // LastImpe. The final row has no such entry and sends "0" for all three.
                if (position < mDataList.size() - 1) {
                    FatDataHome.ParamsBean lastData = mDataList.get(position + 1);
                    int lastImpedance = Tools.parseImpedance(properties, lastData);
                    LogUtil.w("--------data-------" + lastData.getHeight());
                    bundle.putString("LastHeight", lastData.getHeight());
                    bundle.putString("LastWeight", lastData.getWeight());
                    bundle.putString("LastImpe", lastImpedance + "");
                } else {
                    bundle.putString("LastHeight", "0");
                    bundle.putString("LastWeight", "0");
                    bundle.putString("LastImpe", "0");
                }
                intent.putExtra("LastData", bundle);
                intent.setClass(mContext, MeasurementReportActivity.class);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Error rows open a hint screen with the weight rounded to one decimal in kilograms, whatever
     * display unit is set. For example "72.345" is sent as "72.3".
     */
    private void errorDataDetails(SuperViewHolder holder, final FatDataHome.ParamsBean data, final int position) {
        holder.setOnClickListener(R.id.rlDaytimeDetails_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("POSITION", position);
                intent.putExtra("WEIGHT", String.format(Locale.US, "%.1f", Float
                        .parseFloat(data.getWeight())));
                intent.putExtra("ID", data.getId());
                intent.setClass(mContext, MeasureReportHintActivity.class);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * The long press builds a confirmation text in the current unit, colours the weight part red,
     * and deletes only after the user confirms while the network is available.
     */
    private void deleteOneErrorData(SuperViewHolder holder, final FatDataHome.ParamsBean data,
                                    final int position) {
        holder.setOnLongClickListener(R.id.rlDaytimeDetails_1, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String str;
                float weight;
                // Each unit has its own format string so the unit word in the message matches the
                // converted weight: confirm_delete for kg, _1 for lb, _2 for jin.
                if (settingManager.getWeightUnit() == 1) {
                    weight = Float.parseFloat(data.getWeight());
                    str = String.format(Locale.US, mContext.getString(R.string.confirm_delete), weight);
                } else if (settingManager.getWeightUnit() == 0) {
                    weight = Float.parseFloat(data.getWeight()) * Constant.LB;
                    str = String.format(Locale.US, mContext.getString(R.string.confirm_delete_1), weight);
                } else {
                    weight = Float.parseFloat(data.getWeight()) * 2.0F;
                    str = String.format(Locale.US, mContext.getString(R.string.confirm_delete_2), weight);
                }
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                // The red span bounds come from searching for marker words in the formatted text.
                // In Chinese it spans from just after "为" up to "的".
                if (TimeUtils.isZh()) {
                    style.setSpan(redSpan, (str.indexOf("为") + 1), (str.indexOf("的")),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (Locale.getDefault().toString().contains("de")) {
                    style.setSpan(redSpan, (str.indexOf("Daten") + 6),
                            (str.length() - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (Locale.getDefault().toString().contains("en")) {
                    // For English the span runs from just after "for" up to "measurement". Locales
                    // matching none of the three branches show the text with no colour.
                    style.setSpan(redSpan, (str.indexOf("for") + 3), (str.indexOf("measurement")),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                showAlertDialog(style, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The network is checked at the moment of confirming, and a toast replaces
                        // the request when there is no connection.
                        if (!NetworkUtil.isConnectIsNormal(mContext)) {
                            ToastUtils.show(mContext, R.string.noNet);
                        } else {
                            deleteOneFatData(data, position);
                        }
                    }
                }, true);
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Sends a delete for this record's id with a shorter 1.5-second connect timeout, behind a
     * blocking loading dialog.
     */
    private void deleteOneFatData(final FatDataHome.ParamsBean data, final int position) {
        showLoadingDialog(mContext.getString(R.string.deleting));
        HashMap<String, String> params = new HashMap<>();
        params.put("id", data.getId());
        String json = Tools.strGetJson("delete_fatdata", params);
        LogUtil.e("********json********" + json);

        RequestParams requestParams = new RequestParams();
        requestParams.setUri(Constant.URL);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        requestParams.setConnectTimeout(1500);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("********result********" + result);
                // The same prefix stripping as the difference request, so the error code is read
                // from the JSON object.
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.e("********result********" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                // On code "0" the removed id and the adapter position are posted under two
                // separate EventBus tags, and the adapter does not remove the row itself.
                if (errorCode.equals("0")) {
                    EventBus.getDefault().post(data.getId(), "DELETEONEDATAID");
                    EventBus.getDefault().post(position, "DELETEONEDATA");
                    LogUtil.e("********发消息********");
                    ToastUtils.show(mContext, R.string.deleteSuccess);
                } else {
                    ToastUtils.show(mContext, R.string.deleteFail);
                }
                // The dialog is closed after either toast, and onError closes it too.
                closeLoadingDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                closeLoadingDialog();
                LogUtil.e("********ex********" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("********ex********" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.e("********onFinished********");
            }
        });
    }

    /**
     * The dialog is created once and reused for later deletes. It cannot be cancelled by back or
     * by an outside touch, so only closeLoadingDialog hides it.
     */
    protected void showLoadingDialog(String msg) {
        if (zLoadingDialog == null) {
            zLoadingDialog = new ZLoadingDialog(mContext);
        }
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText(msg)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * The null check covers the case where no delete has run yet.
     */
    protected void closeLoadingDialog() {
        if (zLoadingDialog != null) {
            zLoadingDialog.dismiss();
        }
    }

    /**
     * The confirm button appears only when isYes is true, and the cancel button always appears and
     * just dismisses. isYes is unboxed, so it must not be null.
     */
    protected void showAlertDialog(CharSequence message, DialogInterface.OnClickListener
            yesCallBack, Boolean isYes) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(mContext);
        customBuilder.setMessage(message);
        customBuilder.setTitle(mContext.getString(R.string.hint));
        if (isYes) {
            customBuilder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
                    yesCallBack);
        }
        customBuilder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog mAlertDialog = customBuilder.create();
        mAlertDialog.show();
    }
}
