/*
 * Shows the report for one stored body measurement. Weight, height and impedance come from the
 * Intent and sex and age from settings; these are fed to an HTPeopleGeneral, and when its
 * parameter check returns 0 the screen is filled in. The screen shows a weight header, a
 * comparison with the previous measurement, two lists of metrics split into healthy and warning by
 * grade, and a table of score, type, age, lean mass and ideal weight. The views bound in initView
 * and the adapters made in bindEvent must exist before init runs, because initNineData fills those
 * adapters. The right title button confirms and then deletes the record by id on the server,
 * posting the result on EventBus.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.adapter.BodyAdapter;
import dalredex.wifi.fsrank.com.wifi.adapter.CommentExpandAdapter;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataDetailItem;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.util.DataStandardIndex;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.view.SampleHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * Description：测量报告页面
 */
public class MeasurementReportActivity extends BaseActivity {
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvWeight)
    TextView tvWeight;
    @Bind(R.id.TvWeightSum)
    TextView TvWeightSum;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvTwo)
    TextView tvTwo;
    @Bind(R.id.tvOne)
    TextView tvOne;
    @Bind(R.id.view_warn)
    View view_warn;
    @Bind(R.id.view_health)
    View view_health;
    @Bind(R.id.tvWeightKg_1)
    TextView tvWeightKg_1;

    /**
     * Each list has a CommentExpandAdapter that holds the items and an LRecyclerViewAdapter that
     * wraps it so a header can be added. Data is pushed into the inner adapter, and the change is
     * announced on the wrapper.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapterHealth = null;
    private CommentExpandAdapter mDataAdapterHealth = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapterWarn = null;
    private CommentExpandAdapter mDataAdapterWarn = null;

    /**
     * Each metric adds two entries in a row, a value entry and then a summary entry with the same
     * index. The metric count is therefore the list size divided by two.
     */
    private List<FatDataDetailItem> fatDataHealth;//存放健康的全部数据项
    private List<FatDataDetailItem> fatDataWarn;//存放健康预警的全部数据项
    private Intent mIntent;
    /**
     * Taken from the "Position" extra, with -1 if it is absent. It is only used as the EventBus
     * payload after a successful delete.
     */
    private int position;
    /**
     * Record id from the "ID" extra. It is sent in the delete request and posted after a
     * successful delete.
     */
    private String id;
    @Bind(R.id.oRVFatDataDetailHealth)
    LRecyclerView oRVFatDataDetailHealth;
    @Bind(R.id.oRVFatDataDetailWarn)
    LRecyclerView oRVFatDataDetailWarn;

    @Override
    public int getViewId() {
        return R.layout.activity_mesure_exception;
    }

    /**
     * ButterKnife.bind must come first because every annotated field is null until then. The right
     * title view loses its text and takes the delete selector as its background, so it appears as
     * a delete icon.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mTvRight.setText("");
        mTvRight.setBackgroundResource(R.drawable.delete_fatdata_selector);
    }

    /**
     * Both metric lists are set up the same way: mode 0, no pull-to-refresh or load-more because
     * the data is filled once, and a SampleHeader on top.
     */
    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.test_report);

        mDataAdapterHealth = new CommentExpandAdapter(this, oRVFatDataDetailHealth);
        mDataAdapterHealth.setMode(0);
        mLRecyclerViewAdapterHealth = new LRecyclerViewAdapter(mDataAdapterHealth);
        oRVFatDataDetailHealth.setAdapter(mLRecyclerViewAdapterHealth);
        oRVFatDataDetailHealth.setPullRefreshEnabled(false);
        oRVFatDataDetailHealth.setLoadMoreEnabled(false);
        mLRecyclerViewAdapterHealth.addHeaderView(new SampleHeader(this));

        mDataAdapterWarn = new CommentExpandAdapter(this, oRVFatDataDetailWarn);
        mDataAdapterWarn.setMode(0);
        mLRecyclerViewAdapterWarn = new LRecyclerViewAdapter(mDataAdapterWarn);
        oRVFatDataDetailWarn.setAdapter(mLRecyclerViewAdapterWarn);
        oRVFatDataDetailWarn.setPullRefreshEnabled(false);
        oRVFatDataDetailWarn.setLoadMoreEnabled(false);
        mLRecyclerViewAdapterWarn.addHeaderView(new SampleHeader(this));
    }

    @Override
    public void init() {
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The WEIGHT, HEIGHT and Impe extras must be present and numeric, because
        // Double.parseDouble and Float.parseFloat throw on a null or non-numeric string. Datetime
        // is passed to TimeUtils as a timestamp string.
        mIntent = getIntent();
        position = mIntent.getIntExtra("Position", -1);
        id = mIntent.getStringExtra("ID");
        tvDate.setText(TimeUtils.stampToDate(mIntent.getStringExtra("Datetime"), mContext));
        // These log lines parse the same extras as the calculation below, so a missing extra
        // already throws here.
        LogUtil.w("--WEIGHT--" + Double.parseDouble(mIntent.getStringExtra("HEIGHT"))
                + "--sex--" + settingManager.getSex() + "--age--" + settingManager.getAge()
                + "--Position--" + position + "--ID--" + id + "---Impe--" + (int) Float.parseFloat(mIntent.getStringExtra("Impe")));
        Log.e("deng", "MeasureReport--WEIGHT--" + Double.parseDouble(mIntent.getStringExtra("HEIGHT"))
                + "--sex--" + settingManager.getSex() + "--age--" + settingManager.getAge()
                + "--Position--" + position + "--ID--" + id + "---Impe--" + (int) Float.parseFloat(mIntent.getStringExtra("Impe")));

        // The impedance is parsed as a float and then truncated to an int. For example, "512.8"
        // becomes 512. The weight passed in is in kg, and all unit conversion happens later for
        // display only.
        final HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(Double.parseDouble(mIntent.getStringExtra("WEIGHT")),
                Double.parseDouble(mIntent.getStringExtra("HEIGHT")), settingManager.getSex(),
                settingManager.getAge(), (int) Float.parseFloat(mIntent.getStringExtra("Impe")));

        // Only an error code of 0 fills the report. Any other value leaves the weight, comparison,
        // lists and table at their layout defaults. The three calls after it read the same
        // htPeopleGeneral and do not depend on each other.
        int errorType = htPeopleGeneral.getBodyfatParameters();// 身体参数检测
        if (errorType == 0) {
            initOneFatData(htPeopleGeneral);
            initNineData(htPeopleGeneral);
            initBodyAge(htPeopleGeneral);
        }
    }

    /**
     * 初始化单次测量数据
     */
    private void initOneFatData(HTPeopleGeneral htPeopleGeneral) {
        // Weight unit 1 shows kg as is, 0 multiplies by Constant.LB for pounds, and 2 multiplies
        // by 2.0 with the R.string.jin label. For example, 70.0 kg with unit 2 shows 140.0. Any
        // other unit value leaves tvWeight and the unit label unchanged.
        if (settingManager.getWeightUnit() == 1) {
            tvWeight.setText(getString(R.string.weight) + ": " + String.format(Locale.US, "%.1f", htPeopleGeneral.htWeightKg));
            tvWeightKg_1.setText(R.string.kg);
        } else if (settingManager.getWeightUnit() == 0) {
            tvWeight.setText(getString(R.string.weight) + ": " + String.format(Locale.US, "%.1f", htPeopleGeneral.htWeightKg * Constant.LB));
            tvWeightKg_1.setText(R.string.lb);
        } else if (settingManager.getWeightUnit() == 2) {
            tvWeight.setText(getString(R.string.weight) + ": " + String.format(Locale.US, "%.1f", htPeopleGeneral.htWeightKg * 2.0));
            tvWeightKg_1.setText(R.string.jin);
        }

        // The grade is always computed from the kg value whatever unit is shown. The same grade
        // string is used both as the text and to choose the background.
        String TvWeightSumStr = DataStandardIndex.getWeightDetail(htPeopleGeneral, (float) htPeopleGeneral.htWeightKg, mContext);
        TvWeightSum.setBackgroundResource(DataStandardIndex.getBackgroundByDetail(TvWeightSumStr, mContext, false));
        TvWeightSum.setText(TvWeightSumStr);

        // When the global fatDataNum says only one record exists, a fixed message replaces the
        // comparison, and the LastData bundle is not read.
        if (DalreDexApplication.fatDataNum == 1) {//只有一条数据
            tvResult.setText(mContext.getString(R.string.onlyOneData));
        } else {
            // With more than one record, the caller must pass a LastData bundle whose LastHeight,
            // LastWeight and LastImpe are numeric strings. A missing bundle or value throws below.
            Bundle bundle = mIntent.getBundleExtra("LastData");
            String height = bundle.getString("LastHeight");
            String weight = bundle.getString("LastWeight");
            String impe = bundle.getString("LastImpe");
            HTPeopleGeneral htPeopleGeneralLast = new HTPeopleGeneral(Double.parseDouble(weight),
                    Double.parseDouble(height), settingManager.getSex(),
                    settingManager.getAge(), (int) Float.parseFloat(impe));
            // This runs the same parameter step as for the current measurement so that the
            // previous record's htWeightKg and htBodyfatPercentage can be read below.
            htPeopleGeneralLast.getBodyfatParameters();// 身体参数检测
            String str = "";
            // The difference is taken in kg. Its sign picks the up or down text, and its absolute
            // value is converted to the chosen unit. For example, 70.4 − 71.0 = −0.6 gives the
            // down text with 0.6 in kg, or 1.2 with unit 2. When the unit value is not 0, 1 or 2,
            // the weight part stays empty.
            float dWeight = (float) (htPeopleGeneral.htWeightKg - htPeopleGeneralLast.htWeightKg);
            if (dWeight > 0) {
                if (settingManager.getWeightUnit() == 1) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightUp), Math.abs(dWeight)) + ", ";
                } else if (settingManager.getWeightUnit() == 0) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_1), Math.abs(dWeight) * Constant.LB) + ", ";
                } else if (settingManager.getWeightUnit() == 2) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_2), Math.abs(dWeight) * 2.0f) + ", ";
                }
            } else if (dWeight < 0) {
                if (settingManager.getWeightUnit() == 1) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightDown), Math.abs(dWeight)) + ", ";
                } else if (settingManager.getWeightUnit() == 0) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_1), Math.abs(dWeight) * Constant.LB) + ", ";
                } else if (settingManager.getWeightUnit() == 2) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_2), Math.abs(dWeight) * 2.0f) + ", ";
                }
            } else {
                str = getString(R.string.errorCompareWeightInvariant) + ",";
            }
            LogUtil.d("-------------str-----" + str);
            // Both body-fat percentages are rounded to one decimal before subtracting, so 22.34
            // and 22.31 both become 22.3 and are reported as unchanged rather than as a tiny rise.
            String fatPercentStr = String.format(Locale.US, "%.1f", htPeopleGeneral.htBodyfatPercentage);
            String lastFatPercentStr = String.format(Locale.US, "%.1f", htPeopleGeneralLast.htBodyfatPercentage);
            float dBobyfat = Float.parseFloat(fatPercentStr) - Float.parseFloat(lastFatPercentStr);
            if (dBobyfat > 0) {
                str = str + String.format(Locale.US, getString(R.string.errorCompareFatUp), Math.abs(dBobyfat));
            } else if (dBobyfat < 0) {
                str = str + String.format(Locale.US, getString(R.string.errorCompareFatDown), Math.abs(dBobyfat));
            } else {
                str = str + getString(R.string.errorCompareFatInvariant);
            }
            tvResult.setText(str);
        }
    }

    /**
     * 初始化九项数据
     */
    private void initNineData(HTPeopleGeneral htPeopleGeneral) {

        // Both lists are rebuilt from scratch. For each metric, a value entry (data text, grade
        // text, index) and a summary entry built from htPeopleGeneral (summary text, same index
        // and grade) are added as a pair. The pair goes to the health list when the grade equals
        // the standard, health, superior or normal string, and to the warn list otherwise. Indexes
        // run from 0 to 10 in this order.
        fatDataHealth = new ArrayList<>();
        fatDataWarn = new ArrayList<>();
        /**体重*/
        FatDataDetailItem fatDataDetails0 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem0 = new FatDataDetailItem(htPeopleGeneral);
        double weight = htPeopleGeneral.htWeightKg;
        // Only the displayed number is converted. The grade on the following lines is computed
        // from the kg weight.
        if (settingManager.getWeightUnit() == 0) {
            weight = weight * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            weight = weight * 2.0;
        }
        final String TvWeightStr = String.format(Locale.US, "%.1f", weight);
        fatDataDetails0.setData(TvWeightStr);
        String weightStandardStr = DataStandardIndex.getWeightDetail(htPeopleGeneral, (float) htPeopleGeneral.htWeightKg, mContext);
        fatDataDetails0.setDataDetails(weightStandardStr);
        fatDataDetails0.setIndex(0);
        fatDataDetailItem0.setSummarise(getString(R.string.weight_summarise));
        fatDataDetailItem0.setIndex(0);
        fatDataDetailItem0.setGrade(weightStandardStr);
        // set warn-data and health-data
        if ((weightStandardStr.equals(getString(R.string.standard)))
                || (weightStandardStr.equals(getString(R.string.health)))
                || (weightStandardStr.equals(getString(R.string.superior)))
                || (weightStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails0);
            fatDataHealth.add(fatDataDetailItem0);
        } else {
            fatDataWarn.add(fatDataDetails0);
            fatDataWarn.add(fatDataDetailItem0);
        }

        /**body-fat*/
        FatDataDetailItem fatDataDetails1 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem1 = new FatDataDetailItem(htPeopleGeneral);

        // Body fat is shown as a percentage with one decimal and graded from the same unrounded
        // value.
        final String FatPerStr = String.format(Locale.US, "%.1f", htPeopleGeneral.htBodyfatPercentage);
        fatDataDetails1.setData(FatPerStr);
        String fatStandardStr = DataStandardIndex.getFatDetail(htPeopleGeneral, (float) htPeopleGeneral.htBodyfatPercentage, mContext);
        fatDataDetails1.setDataDetails(fatStandardStr);
        fatDataDetails1.setIndex(1);
        fatDataDetailItem1.setSummarise(getString(R.string.fat_summarise));
        fatDataDetailItem1.setIndex(1);
        fatDataDetailItem1.setGrade(fatStandardStr);
        //set warn-data and health-data
        if ((fatStandardStr.equals(getString(R.string.standard)))
                || (fatStandardStr.equals(getString(R.string.health)))
                || (fatStandardStr.equals(getString(R.string.superior)))
                || (fatStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails1);
            fatDataHealth.add(fatDataDetailItem1);
        } else {
            fatDataWarn.add(fatDataDetails1);
            fatDataWarn.add(fatDataDetailItem1);
        }
        /**Fat weight*/
        FatDataDetailItem fatDataDetails2 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem2 = new FatDataDetailItem(htPeopleGeneral);

        // Fat mass is converted to the chosen unit for display only.
        double fatW = htPeopleGeneral.htBodyfatKg;
        if (settingManager.getWeightUnit() == 0) {
            fatW = fatW * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            fatW = fatW * 2.0;
        }
        final String FatLStr = String.format(Locale.US, "%.1f", fatW);
        fatDataDetails2.setData(FatLStr);
        // This uses the same getFatDetail call and arguments as body fat, so fat mass always gets
        // the same grade as body fat and lands in the same list.
        String fatLStandardStr = DataStandardIndex.getFatDetail(htPeopleGeneral, (float) htPeopleGeneral.htBodyfatPercentage, mContext);
        fatDataDetails2.setDataDetails(fatLStandardStr);
        fatDataDetails2.setIndex(2);
        fatDataDetailItem2.setSummarise(getString(R.string.fatL_summarise));
        fatDataDetailItem2.setIndex(2);
        fatDataDetailItem2.setGrade(fatLStandardStr);
        //set warn-data and health-data
        if ((fatLStandardStr.equals(getString(R.string.standard)))
                || (fatLStandardStr.equals(getString(R.string.health)))
                || (fatLStandardStr.equals(getString(R.string.superior)))
                || (fatLStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails2);
            fatDataHealth.add(fatDataDetailItem2);
        } else {
            fatDataWarn.add(fatDataDetails2);
            fatDataWarn.add(fatDataDetailItem2);
        }
        /**Muscle percentage*/
        FatDataDetailItem fatDataDetails3 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem3 = new FatDataDetailItem(htPeopleGeneral);
        //肌肉百分比
        double musPer = htPeopleGeneral.htMuscleKg / htPeopleGeneral.htWeightKg * 100;
        final String MusPerStr = String.format(Locale.US, "%.1f", musPer);
        fatDataDetails3.setData(MusPerStr);
        // Graded from muscle kg and water percentage. Muscle weight below uses the identical call,
        // so the two muscle metrics always share a grade and a list.
        String musPerStandardStr = DataStandardIndex.getMuscleDetail(htPeopleGeneral, (float) htPeopleGeneral.htMuscleKg, (float) htPeopleGeneral.htWaterPercentage, mContext);
        fatDataDetails3.setDataDetails(musPerStandardStr);
        fatDataDetails3.setIndex(3);
        fatDataDetailItem3.setSummarise(getString(R.string.muscle_summarise));
        fatDataDetailItem3.setIndex(3);
        fatDataDetailItem3.setGrade(musPerStandardStr);
        //set warn-data and health-data
        if ((musPerStandardStr.equals(getString(R.string.standard)))
                || (musPerStandardStr.equals(getString(R.string.health)))
                || (musPerStandardStr.equals(getString(R.string.superior)))
                || (musPerStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails3);
            fatDataHealth.add(fatDataDetailItem3);
        } else {
            fatDataWarn.add(fatDataDetails3);
            fatDataWarn.add(fatDataDetailItem3);
        }
        /**Muscle weight*/
        FatDataDetailItem fatDataDetails4 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem4 = new FatDataDetailItem(htPeopleGeneral);

        // Muscle mass is converted to the chosen unit for display only.
        double musclew = htPeopleGeneral.htMuscleKg;
        if (settingManager.getWeightUnit() == 0) {
            musclew = musclew * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            musclew = musclew * 2.0;
        }
        final String MusWStr = String.format(Locale.US, "%.1f", musclew);

        fatDataDetails4.setData(MusWStr);
        String musWStandardStr = DataStandardIndex.getMuscleDetail(htPeopleGeneral, (float) htPeopleGeneral.htMuscleKg, (float) htPeopleGeneral.htWaterPercentage, mContext);
        fatDataDetails4.setDataDetails(musWStandardStr);
        fatDataDetails4.setIndex(4);
        fatDataDetailItem4.setSummarise(getString(R.string.muscleL_summarise));
        fatDataDetailItem4.setIndex(4);
        fatDataDetailItem4.setGrade(musWStandardStr);
        //set warn-data and health-data
        if ((musWStandardStr.equals(getString(R.string.standard)))
                || (musWStandardStr.equals(getString(R.string.health)))
                || (musWStandardStr.equals(getString(R.string.superior)))
                || (musWStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails4);
            fatDataHealth.add(fatDataDetailItem4);
        } else {
            fatDataWarn.add(fatDataDetails4);
            fatDataWarn.add(fatDataDetailItem4);
        }
        /**Visceral fat level*/
        FatDataDetailItem fatDataDetails5 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem5 = new FatDataDetailItem(htPeopleGeneral);

        // The visceral fat level is shown by plain string concatenation, with no decimal
        // formatting, unlike the percentage metrics.
        final String VFatLStr = htPeopleGeneral.htVFAL + "";
        fatDataDetails5.setData(VFatLStr);
        String vFatLStandardStr = DataStandardIndex.getVisceralFatDetail(htPeopleGeneral, htPeopleGeneral.htVFAL, mContext);
        fatDataDetails5.setDataDetails(vFatLStandardStr);
        fatDataDetails5.setIndex(5);
        fatDataDetailItem5.setSummarise(getString(R.string.vFat_summarise));
        fatDataDetailItem5.setIndex(5);
        fatDataDetailItem5.setGrade(vFatLStandardStr);
        //set warn-data and health-data
        if ((vFatLStandardStr.equals(getString(R.string.standard)))
                || (vFatLStandardStr.equals(getString(R.string.health)))
                || (vFatLStandardStr.equals(getString(R.string.superior)))
                || (vFatLStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails5);
            fatDataHealth.add(fatDataDetailItem5);
        } else {
            fatDataWarn.add(fatDataDetails5);
            fatDataWarn.add(fatDataDetailItem5);
        }
        /**BMR*/
        FatDataDetailItem fatDataDetails6 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem6 = new FatDataDetailItem(htPeopleGeneral);

        // BMR is also concatenated as is and graded with getBmrDetail from the same value.
        final String BMRStr = htPeopleGeneral.htBMR + "";
        fatDataDetails6.setData(BMRStr);
        String bmrStandardStr = DataStandardIndex.getBmrDetail(htPeopleGeneral, htPeopleGeneral.htBMR, mContext);
        fatDataDetails6.setDataDetails(bmrStandardStr);
        fatDataDetails6.setIndex(6);
        fatDataDetailItem6.setSummarise(getString(R.string.bmr_summarise));
        fatDataDetailItem6.setIndex(6);
        fatDataDetailItem6.setGrade(bmrStandardStr);
        //set warn-data and health-data
        if ((bmrStandardStr.equals(getString(R.string.standard)))
                || (bmrStandardStr.equals(getString(R.string.health)))
                || (bmrStandardStr.equals(getString(R.string.superior)))
                || (bmrStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails6);
            fatDataHealth.add(fatDataDetailItem6);
        } else {
            fatDataWarn.add(fatDataDetails6);
            fatDataWarn.add(fatDataDetailItem6);
        }
        /**Body water*/
        FatDataDetailItem fatDataDetails7 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem7 = new FatDataDetailItem(htPeopleGeneral);

        // Water percentage is shown with one decimal and graded from the unrounded value.
        final String WtrPerStr = String.format(Locale.US, "%.1f", htPeopleGeneral.htWaterPercentage);
        fatDataDetails7.setData(WtrPerStr);
        String waterStandardStr = DataStandardIndex.getWaterDetail(htPeopleGeneral, (float) htPeopleGeneral.htWaterPercentage, mContext);
        fatDataDetails7.setDataDetails(waterStandardStr);
        fatDataDetails7.setIndex(7);
        fatDataDetailItem7.setSummarise(getString(R.string.water_summarise));
        fatDataDetailItem7.setIndex(7);
        fatDataDetailItem7.setGrade(waterStandardStr);
        //set warn-data and health-data
        if ((waterStandardStr.equals(getString(R.string.standard)))
                || (waterStandardStr.equals(getString(R.string.health)))
                || (waterStandardStr.equals(getString(R.string.superior)))
                || (waterStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails7);
            fatDataHealth.add(fatDataDetailItem7);
        } else {
            fatDataWarn.add(fatDataDetails7);
            fatDataWarn.add(fatDataDetailItem7);
        }
        /**Bone weight*/
        FatDataDetailItem fatDataDetails8 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem8 = new FatDataDetailItem(htPeopleGeneral);

        // Bone mass is converted for display, while its grade is taken from the kg value.
        double bone = htPeopleGeneral.htBoneKg;
        if (settingManager.getWeightUnit() == 0) {
            bone = bone * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            bone = bone * 2.0;
        }
        final String BoneWStr = String.format(Locale.US, "%.1f", bone);
        fatDataDetails8.setData(BoneWStr);
        String boneStandardStr = DataStandardIndex.getBoneDetail(htPeopleGeneral, (float) htPeopleGeneral.htBoneKg, mContext);
        fatDataDetails8.setDataDetails(boneStandardStr);
        fatDataDetails8.setIndex(8);
        fatDataDetailItem8.setSummarise(getString(R.string.bone_summarise));
        fatDataDetailItem8.setIndex(8);
        fatDataDetailItem8.setGrade(boneStandardStr);
        //set warn-data and health-data
        if ((boneStandardStr.equals(getString(R.string.standard)))
                || (boneStandardStr.equals(getString(R.string.health)))
                || (boneStandardStr.equals(getString(R.string.superior)))
                || (boneStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails8);
            fatDataHealth.add(fatDataDetailItem8);
        } else {
            fatDataWarn.add(fatDataDetails8);
            fatDataWarn.add(fatDataDetailItem8);
        }
        /**BMI*/
        FatDataDetailItem fatDataDetails9 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem9 = new FatDataDetailItem(htPeopleGeneral);

        // BMI is shown with one decimal and graded from the unrounded value.
        final String BMIStr = String.format(Locale.US, "%.1f", htPeopleGeneral.htBMI) + "";
        fatDataDetails9.setData(BMIStr);
        String bmiStandardStr = DataStandardIndex.getBMIDetail(htPeopleGeneral, (float) htPeopleGeneral.htBMI, mContext);
        fatDataDetails9.setDataDetails(bmiStandardStr);
        fatDataDetails9.setIndex(9);
        fatDataDetailItem9.setSummarise(getString(R.string.bmi_summarise));
        fatDataDetailItem9.setIndex(9);
        fatDataDetailItem9.setGrade(bmiStandardStr);
        //set warn-data and health-data
        if ((bmiStandardStr.equals(getString(R.string.standard)))
                || (bmiStandardStr.equals(getString(R.string.health)))
                || (bmiStandardStr.equals(getString(R.string.superior)))
                || (bmiStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails9);
            fatDataHealth.add(fatDataDetailItem9);
        } else {
            fatDataWarn.add(fatDataDetails9);
            fatDataWarn.add(fatDataDetailItem9);
        }
        /**Protein percentage*/
        FatDataDetailItem fatDataDetails10 = new FatDataDetailItem();
        FatDataDetailItem fatDataDetailItem10 = new FatDataDetailItem(htPeopleGeneral);

        // Protein percentage is shown with one decimal and graded with getProtein.
        final String ProPerStr = String.format(Locale.US, "%.1f", htPeopleGeneral.htProteinPercentage) + "";
        fatDataDetails10.setData(ProPerStr);
        String proteinStandardStr = DataStandardIndex.getProtein(htPeopleGeneral, (float) htPeopleGeneral.htProteinPercentage, mContext);
        fatDataDetails10.setDataDetails(proteinStandardStr);
        fatDataDetails10.setIndex(10);
        fatDataDetailItem10.setSummarise(getString(R.string.protein_summarise));
        fatDataDetailItem10.setIndex(10);
        fatDataDetailItem10.setGrade(proteinStandardStr);
        //set warn-data and health-data
        if ((proteinStandardStr.equals(getString(R.string.standard)))
                || (proteinStandardStr.equals(getString(R.string.health)))
                || (proteinStandardStr.equals(getString(R.string.superior)))
                || (proteinStandardStr.equals(getString(R.string.normal)))) {
            fatDataHealth.add(fatDataDetails10);
            fatDataHealth.add(fatDataDetailItem10);
        } else {
            fatDataWarn.add(fatDataDetails10);
            fatDataWarn.add(fatDataDetailItem10);
        }

        // An empty list hides its section header and divider view. The counter text is still set
        // on the next line.
        if (null == fatDataWarn || fatDataWarn.size() == 0) {
            tvOne.setVisibility(View.GONE);
            view_warn.setVisibility(View.GONE);
        }
        // The list size is halved to count metrics. For example, three warning metrics give six
        // entries, so the text reads 3 followed by the Warn string.
        tvOne.setText(fatDataWarn.size() / 2 + getString(R.string.Warn));
        if (null == fatDataHealth || fatDataHealth.size() == 0) {
            tvTwo.setVisibility(View.GONE);
            view_health.setVisibility(View.GONE);
        }
        tvTwo.setText(fatDataHealth.size() / 2 + getString(R.string.ReleaseData));
        LogUtil.i("--健康警告--" + fatDataWarn.toString());
        // The items go into the inner adapter, but notifyDataSetChanged is called on the wrapper,
        // which is what the LRecyclerView observes.
        mDataAdapterWarn.setItems(fatDataWarn);//将代表数据的List传递给Adapter
        mLRecyclerViewAdapterWarn.notifyDataSetChanged();//有新数据就通知

        LogUtil.i("--放心数据--" + fatDataHealth.toString());
        mDataAdapterHealth.setItems(fatDataHealth);//将代表数据的List传递给Adapter
        mLRecyclerViewAdapterHealth.notifyDataSetChanged();//有新数据就通知
    }


    /**
     * 初始化身体评分、体型、体龄、去脂体重及理想体重
     */
    private void initBodyAge(HTPeopleGeneral htPeopleGeneral) {
        //表格列表
        List<FatDataDetailItem> mSelect = new ArrayList<>();
        /**Body score*/
        FatDataDetailItem selecte1 = new FatDataDetailItem();
        // Five table rows with indexes 9 to 13 are built. Each row's grade field carries the text
        // to display, and BodyAdapter receives the rows in this order.
        selecte1.setIndex(9);
        selecte1.setGrade(htPeopleGeneral.htBodyScore + "");
        mSelect.add(selecte1);

        FatDataDetailItem selecte2 = new FatDataDetailItem();
        selecte2.setIndex(10);
        // The numeric body type is mapped to display text by DataStandardIndex.getBodyfatType.
        selecte2.setGrade(DataStandardIndex.getBodyfatType(mContext, htPeopleGeneral.htBodyType));
        mSelect.add(selecte2);

        FatDataDetailItem selecte3 = new FatDataDetailItem();
        selecte3.setIndex(11);
        selecte3.setGrade("" + htPeopleGeneral.htBodyAge);
        mSelect.add(selecte3);

        FatDataDetailItem selecte4 = new FatDataDetailItem();
        selecte4.setIndex(12);
        if (settingManager.getWeightUnit() == 0) {
            // Lean mass is weight × (1 − body fat% / 100). For example, 70 kg at 20% gives 56.0
            // kg, 123.5 lb if Constant.LB is about 2.2046, or 112.0 with unit 2. When the unit
            // value is not 0, 1 or 2, the row is added with no grade.
            selecte4.setGrade(String.format(Locale.US, "%.1f", htPeopleGeneral.htWeightKg * (1 - htPeopleGeneral.htBodyfatPercentage / 100) * Constant.LB) + "lb");
        } else if (settingManager.getWeightUnit() == 1) {
            selecte4.setGrade(String.format(Locale.US, "%.1f", htPeopleGeneral.htWeightKg * (1 - htPeopleGeneral.htBodyfatPercentage / 100)) + "kg");
        } else if (settingManager.getWeightUnit() == 2) {
            selecte4.setGrade(String.format(Locale.US, "%.1f", htPeopleGeneral.htWeightKg * (1 - htPeopleGeneral.htBodyfatPercentage / 100) * 2.0) + "斤");
        }
        mSelect.add(selecte4);

        FatDataDetailItem selecte5 = new FatDataDetailItem();
        selecte5.setIndex(13);
        if (settingManager.getWeightUnit() == 0) {
            // Ideal weight uses the same unit rule and suffixes as lean mass.
            selecte5.setGrade(String.format(Locale.US, "%.1f", htPeopleGeneral.htIdealWeightKg * Constant.LB) + "lb");
        } else if (settingManager.getWeightUnit() == 1) {
            selecte5.setGrade(String.format(Locale.US, "%.1f", htPeopleGeneral.htIdealWeightKg) + "kg");
        } else if (settingManager.getWeightUnit() == 2) {
            selecte5.setGrade(String.format(Locale.US, "%.1f", htPeopleGeneral.htIdealWeightKg * 2.0) + "斤");
        }
        mSelect.add(selecte5);

        if (null != mSelect) {
            BodyAdapter mAdapter = new BodyAdapter(MeasurementReportActivity.this.mContext, mSelect);
            // This list is not a ButterKnife field. It is looked up here, and its adapter is
            // replaced on each call.
            ObservableRecyclerView oRVBody = (ObservableRecyclerView) findViewById(R.id.oRVBody);
            oRVBody.setAdapter(mAdapter);
        }
    }

    @OnClick({R.id.mIbBack, R.id.mTvRight})
    public void onClick(View view) {
        // Both bound ids arrive here. Back closes the screen, and the right view starts the delete
        // confirmation.
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mTvRight:
                Intent intent = getIntent();
                // The confirmation shows the raw WEIGHT extra. Unit 1 formats it as kg and 0
                // converts it with Constant.LB. Every other unit value, not just 2, doubles it and
                // uses the third message.
                float fatDataWeight = Float.parseFloat(intent.getStringExtra("WEIGHT"));
                String str;
                if (settingManager.getWeightUnit() == 1) {
                    str = String.format(Locale.US, mContext.getString(R.string.confirm_delete), fatDataWeight);
                } else if (settingManager.getWeightUnit() == 0) {
                    fatDataWeight = fatDataWeight * Constant.LB;
                    str = String.format(Locale.US, mContext.getString(R.string.confirm_delete_1), fatDataWeight);
                } else {
                    fatDataWeight = fatDataWeight * 2.0f;
                    str = String.format(Locale.US, mContext.getString(R.string.confirm_delete_2), fatDataWeight);
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
                // The weight inside the translated message is coloured red by locating marker
                // words around it: the two marker characters for Chinese, the text after "Daten"
                // up to the final character for German, and the text between "for" and
                // "measurement" for English. The offsets rely on the translations containing those
                // markers. Other locales get no colour.
                if (TimeUtils.isZh()) {
                    ssb.setSpan(fcsRed, str.indexOf("为") + 1, str.indexOf("的"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (Locale.getDefault().toString().contains("de")) {
                    ssb.setSpan(fcsRed, str.indexOf("Daten") + 6, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (Locale.getDefault().toString().contains("en")) {
                    ssb.setSpan(fcsRed, str.indexOf("for") + 3, str.indexOf("measurement"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Confirming dismisses the dialog before the delete request starts.
                showAlertDialog(ssb, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteOneFatData();
                    }
                });
                break;
        }
    }

    /**
     * Builds a two-button dialog titled with the hint string. Confirm runs the given callback, and
     * cancel only dismisses the dialog.
     */
    protected void showAlertDialog(CharSequence msg, DialogInterface.OnClickListener yesCallBack) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(mContext);
        customBuilder.setMessage(msg);
        customBuilder.setTitle(mContext.getString(R.string.hint));
        customBuilder.setPositiveButton(
                mContext.getResources().getString(R.string.confirm), yesCallBack);
        customBuilder.setNegativeButton(
                mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog mAlertDialog = customBuilder.create();
        mAlertDialog.show();
    }

    private void deleteOneFatData() {
        // The loading dialog opened here is closed in both the success and fail callbacks.
        showLoadingDialog(getString(R.string.deleting));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The request is a JSON string built by Tools for the delete_fatdata action, with only the
        // record id as a parameter.
        String request = Tools.strGetJson("delete_fatdata", map);
        Logger.json(request);
        HttpNet.doHttpRequest(request, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("---------success------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                // Only a code of exactly "0" counts as success. A null or any other code shows the
                // failure toast and keeps the screen open.
                if ((recode != null) && (recode.equals("0"))) {//只有接收到服务端删除指定的数据成功之后 才能将单条数据从缓存中删除
                    // Subscribers receive the list position under DELETEONEDATA and the record id
                    // under DELETEONEDATAID, so they can drop the record before the screen
                    // finishes.
                    EventBus.getDefault().post(position, "DELETEONEDATA");
                    EventBus.getDefault().post(id, "DELETEONEDATAID");
                    ScreenSwitch.finish(mContext);
                    // Toasts are posted through runOnUiThread so they show on the main thread
                    // whichever thread runs the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.deleteSuccess);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.deleteFail);
                        }
                    });
                }
                closeLoadingDialog();
            }

            @Override
            public void fail(String result) {
                LogUtil.d("---------fail------" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.please_check_net);
                    }
                });
                closeLoadingDialog();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated unbind, which nulls every bound view field once the activity is
        // destroyed.
        ButterKnife.unbind(this);
    }

}
