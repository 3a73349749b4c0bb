/*
 * Shows a member's weight, body-fat and muscle history as a swipeable line chart, with the weight,
 * fat and BMI of one reading shown in text fields. Data arrives in two steps: getEntries draws
 * rows cached in the local database, then FatDataRunnable fetches rows from the cloud on a
 * background thread, saves them and posts showData to the UI thread. showData turns each row into
 * parallel per-point lists, computing fat, muscle and BMI through HTPeopleGeneral, and
 * refreshCurve rebuilds the chart for the metric chosen by checkState. EventBus messages trigger
 * reloads, and chart zoom gestures switch point circles and values on or off.
 */
package dalredex.wifi.fsrank.com.wifi.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.holtek.libHTBodyfat.HTPeopleGeneral;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseFragment;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.bean.MiniFatDataHome;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.network.CloudHttpNet;
import dalredex.wifi.fsrank.com.wifi.network.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.ProperUtils;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.widget.AddMemberDialog;
import dalredex.wifi.fsrank.com.wifi.widget.CircleImageView;
import dalredex.wifi.fsrank.com.wifi.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_tendency)
public class TendencyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.chart)
    LineChart mChart;
    @ViewInject(R.id.TVWeight)
    TextView TVWeight;
    @ViewInject(R.id.TVFat)
    TextView TVFat;
    @ViewInject(R.id.TvBMI)
    TextView TvBMI;
    @ViewInject(R.id.rGTendency)
    RadioGroup rGTendency;
    @ViewInject(R.id.civ_head)
    CircleImageView civ_head;
    @ViewInject(R.id.tvCount)
    TextView tvCount;
    @ViewInject(R.id.tvWeight)
    TextView tvWeight;
    @ViewInject(R.id.mTvTitle)
    TextView mTvTitle;
    @ViewInject(R.id.mTvRight)
    TextView mTvRight;
    /**
     * Index i of this list and the other list_ fields describes the same measurement, and i is
     * also that point's x value on the chart.
     */
    private List<Float> list_weight;//体重数据集合
    private List<Float> list_fat;//脂肪数据集合
    private List<Float> list_muscle;//肌肉数据集合
    private List<Float> list_bmi;//BMI数据集合
    private List<String> list_time;//时间集合
    /**
     * One flag per list_time entry: true when that entry's day differs from the entry before it,
     * so the x axis prints the month-day instead of only the time.
     */
    private List<Boolean> list_isShowDate;
    /**
     * Impedance lookup table, loaded on the first resisterToImpedance call and kept for the
     * fragment's life.
     */
    private Properties properties;
    /**
     * Day string of the latest entry seen by initShowDate; while it is empty the next entry is
     * treated as starting a new day. Clearing the lists does not reset it.
     */
    private String lastDate = "";
    /**
     * Row count shown so far; showData adds to it, and getEntries empties the lists only while it
     * is 0, which is why refreshing and repairInfo set it to 0 before reloading.
     */
    private int mCurrentCount = 0;
    /**
     * Metric on the chart: 0 weight, 1 fat, 2 muscle, set from the radio group; the y axis
     * formatter picks its unit suffix from it.
     */
    private int checkState = 0;
    /**
     * Written by onChartScale and read by setData, so a non-smooth redraw keeps circles and values
     * in the state the last zoom left them.
     */
    private boolean scaleEnable = true; //X轴是否可缩放

    @Override
    protected void initData() {

        mTvRight.setVisibility(View.GONE);
        mTvTitle.setText(R.string.tendency);
        rGTendency.setOnCheckedChangeListener(this);

        // Pairs with the unregister in onDestroy; without registration the REFRESHING,
        // DELETEONEDATA, ADDONEFATDATATOCURVE and set_member subscribers receive nothing.
        EventBus.getDefault().register(this);

        list_weight = new ArrayList<>();
        list_fat = new ArrayList<>();
        list_muscle = new ArrayList<>();
        list_bmi = new ArrayList<>();
        list_time = new ArrayList<>();
        list_isShowDate = new ArrayList<>();
        EventBus.getDefault().register(this);
        initViews();
        getEntries(mCurrentCount, 30);
        initShowDate(0, list_time.size());
        ArrayList<Entry> yValues = getWeightEntries();//体重
        if (yValues != null && !yValues.isEmpty()) {
            setData(yValues, "体重趋势", true);
        }
        // Runs even when yValues is empty; in that case setYAxis clears the chart and sets the
        // three text fields to 0.0.
        setYAxis(yValues);
        setHeadIcon();
    }

    /**
     * The avatar file holds a hex string that is turned into bytes, decoded to a bitmap and
     * cropped round; when the file is empty the default head is chosen by sex, 1 selecting the
     * male drawable and any other value the female one.
     */
    private void setHeadIcon() {
        String avatar = FileUtils.readFile(FileUtils.image);
        if (avatar != null && !avatar.equals("")) {
            Bitmap bm = BitMapTools.convertBytesToBimap(getContext(), BitMapTools.hexStringToBytes(avatar));
            if (bm != null)
                civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(bm));
        } else {
            if (settingManager.getSex() == 1) {
                civ_head.setImageResource(R.drawable.male_a);
                LogUtil.i("-------------男的-------------");
            } else {
                civ_head.setImageResource(R.drawable.female_a);
                LogUtil.i("-------------女的-------------");
            }
        }

        // An empty nickname falls back to the account user name.
        if (settingManager.getNickName().equals("")) {
            tvCount.setText(settingManager.getUserName());
        } else {
            tvCount.setText(settingManager.getNickName());
        }

        // Unit codes used across this class: 1 kg, 0 lb, 2 斤; any other code leaves the label as
        // it was.
        if (settingManager.getWeightUnit() == 1) {
            tvWeight.setText(R.string.weight1);
        } else if (settingManager.getWeightUnit() == 0) {
            tvWeight.setText(R.string.weight2);
        } else if (settingManager.getWeightUnit() == 2) {
            tvWeight.setText(R.string.weight3);
        }
    }

    private void initViews() {
        // Configures the chart's look and touch handling, installs the gesture and selection
        // listeners and sets up the x axis. Both y axes and the legend start disabled; setYAxis
        // turns the left axis back on when data is drawn.
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.animateX(600);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        // set an alternative background color
        mChart.setBackgroundColor(Color.parseColor("#12DDCE"));

        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        // set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        // Only Chinese, English and German get a custom empty-chart message; other locales keep
        // the chart library's default text.
        if (TimeUtils.isZh()) {
            mChart.setNoDataText(getContext().getString(R.string.noData));
        } else if (Locale.getDefault().toString().contains("en")) {
            mChart.setNoDataText("No data, \n hurry up and weigh ~!");
        } else if (Locale.getDefault().toString().contains("de")) {
            mChart.setNoDataText("Sie haben nicht noch gemessen, versäumt, die Daten zu generieren, sagte es schnell ~!");
        }
        mChart.setNoDataTextColor(Color.RED);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // These later calls override the earlier scale and pinch settings: scaling is switched off
        // as a whole and then on for x only, so pinches zoom horizontally and the y range stays
        // fixed.
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                // With 7 or more points each new gesture lifts any zoom cap that onChartScale set,
                // allowing x scales from 1 upward; onChartScale may cap it again during the
                // gesture.
                if (mChart.getData() != null && mChart.getData().getEntryCount() >= 7) {
                    // 在此处设置x轴最小可以缩放为1
                    mChart.getViewPortHandler().setMinMaxScaleX(1f, Float.MAX_VALUE);
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

                // Current total x zoom of the chart, unlike scaleX, which is only this event's
                // step.
                float currentScaleX = mChart.getScaleX();
                // getData() is dereferenced without a null check, so this assumes a data set is
                // already on the chart.
                int entryCount = mChart.getData().getEntryCount();
                LogUtil.e("--scaleX--" + scaleX + "--当前显示的x轴缩放比例--" + currentScaleX + "---数据个数--" + entryCount);

                // Both thresholds grow linearly with the point count. For 10 points the lower one
                // is 0.083*10+0.955 = 1.785 and the upper one 0.184545*10+0.682 ≈ 2.527; a current
                // scale of 1.5 hides circles and values, 2.0 shows them, and 3.0 fixes the maximum
                // x scale at 3.0 until the next gesture start lifts it.
                double minScaleX = 0.083 * entryCount + 0.955; //臨界值保存的是折线和圆曲线界值相匹配的临界x缩放比例
                double maxScaleX = 0.184545 * entryCount + 0.682;
                LogUtil.i("---圆曲线临界值--" + minScaleX + "---折线临界值--" + maxScaleX);
                if (entryCount >= 7) //数据个数>=7时，才会进行该类型的校验
                {
                    //缩放比例低于下限时隐藏圆点和数值
                    if (currentScaleX < minScaleX) {
                        scaleEnable = false;
                        toggle(scaleEnable);

                        LogUtil.e("-----隐藏数值-----" + scaleEnable);

                    }
                    //图表中圆点显示，线开始出现
                    else if (currentScaleX < maxScaleX) {
                        scaleEnable = true;
                        toggle(scaleEnable);

                        LogUtil.e("-----显示数值-----" + scaleEnable);
                    } else {
                        //当缩放大小超过临界值时，不再允许放大图表
                        mChart.getViewPortHandler().setMaximumScaleX(currentScaleX);
                    }
                }
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
        //设置图表中数据点击事件
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entries are built with their list index as x, so the cast gives the index into
                // the parallel lists and the text fields show the tapped point's values.
                int x = (int) e.getX();
                showThreeData(x);
            }

            @Override
            public void onNothingSelected() {
                LogUtil.d("--onNothingSelected--");
            }
        });
        setXAxis();
    }

    @NonNull
    private void getEntries(int count, int limit) {

        // With mCurrentCount at 0 every list and the chart's values are emptied so the reload
        // starts fresh.
        if (mCurrentCount == 0) {

            list_bmi.clear();
            list_isShowDate.clear();
            list_muscle.clear();
            list_weight.clear();
            list_time.clear();
            list_fat.clear();

            if (mChart != null && mChart.getData() != null) {
                mChart.getData().clearValues();
            }
        }
        // A reload starts with circles and values on, matching what setData shows for a smooth
        // redraw.
        scaleEnable = true;

        // Cached rows for the current member are drawn immediately so the chart is not blank while
        // the server request is in flight.
        List<MiniFatDataHome.ParamsBean> fData = DataManager.selectAllMiniFatDataHome(settingManager.getMemberid());
        if (fData != null && !fData.isEmpty()) {
            Log.e("deng", "db.size--" + fData.size());
            showData(fData);
        }
        // The fetch runs off the UI thread; FatDataRunnable posts its result back before any view
        // is touched, and showData then replaces the cached rows.
        new Thread(new FatDataRunnable()).start();
    }

    /**
     * Rebuilds every list from the given rows, replacing earlier contents. Each non-null row adds
     * weight and time, plus fat, muscle and BMI from HTPeopleGeneral or zeros for all three when
     * that calculation fails, so the lists stay the same length; then the day flags are rebuilt,
     * the selected metric is redrawn scrolled to the end and the text fields show the last row.
     */
    private void showData(List<MiniFatDataHome.ParamsBean> fatDataHome) {
        list_time.clear();
        list_weight.clear();
        list_bmi.clear();
        list_isShowDate.clear();
        list_fat.clear();
        list_muscle.clear();

        if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
            mChart.clearValues();
        }

        // With no rows the no-data text is reset only when the chart held data before; otherwise
        // it keeps the text set in initViews.
        if (fatDataHome == null || fatDataHome.isEmpty())
        {
            LogUtil.i("--------暂无数据-----");

            if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
                mChart.clearValues();
                if (TimeUtils.isZh()) {
                    mChart.setNoDataText(getContext().getString(R.string.noData));
                } else if (Locale.getDefault().toString().contains("en")) {
                    mChart.setNoDataText("No data, \n hurry up and weigh ~!");
                } else if (Locale.getDefault().toString().contains("de")) {
                    mChart.setNoDataText("Sie haben nicht noch gemessen,\nversäumt, die Daten zu generieren,\nsagte es schnell ~!");
                }
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }
        } else {
            LogUtil.i("---mCurrentCount**" + mCurrentCount + "---size**" + fatDataHome.size() + "-------fData-----" + fatDataHome);
            for (int i = 0; i < fatDataHome.size(); i++) {
                MiniFatDataHome.ParamsBean bean = fatDataHome.get(i);
                if (bean != null) {
                    LogUtil.i("-----bean----" + bean.toString());
                    // Weight is rounded to one decimal through a US-locale format, so 70.26
                    // becomes 70.3; the US locale keeps a dot separator that Float.parseFloat can
                    // read back.
                    list_weight.add(Float.parseFloat(String.format(Locale.US, "%.1f", Float.parseFloat(bean.getWeight()))));
                    list_time.add(bean.getDatetime());

                    // Impedance and resistance are parsed as floats and truncated toward zero, so
                    // "512.9" becomes 512.
                    int impe = (int) Float.parseFloat(bean.getImpe());
                    int resister = (int) Float.parseFloat(bean.getResister());

                    //阻抗为0且参阻不为0时，才会查表获取阻抗值
                    if (impe == 0 && resister > 0) {
                        // resisterToImpedance returns 0 when the table has no entry for this
                        // resistance, so impe then stays 0.
                        impe = resisterToImpedance(resister);
                    }

                    // Sex and age come from the current settings, not from the row, so every past
                    // point is computed with the present profile.
                    HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(Double.parseDouble(bean.getWeight()), Double.parseDouble(bean.getHeight()), settingManager.getSex(), settingManager.getAge(), impe);
                    LogUtil.i("---weight**" + Double.parseDouble(bean.getWeight()) + "---height**" + Double.parseDouble(bean.getHeight()) + "---sex**" + settingManager.getSex() + "---age**" + settingManager.getAge() + "---resister**" + (int) Float.parseFloat(bean.getResister()));
                    // A return of 0 means the library filled its ht fields; any other code means
                    // no body composition is available for this row.
                    int errorType = htPeopleGeneral.getBodyfatParameters();
                    if (errorType == 0) {
                        float bodyfat = Float.parseFloat(String.format(Locale.US, "%.1f", (float) htPeopleGeneral.htBodyfatPercentage));
                        // Muscle is shown as a percentage of body weight: 30 kg of muscle at 60 kg
                        // gives 50.0.
                        float muscle = Float.parseFloat(String.format(Locale.US, "%.1f", (float) (htPeopleGeneral.htMuscleKg / htPeopleGeneral.htWeightKg) * 100));
                        float bmi = (float) htPeopleGeneral.htBMI;
                        LogUtil.i("--计算脂肪数据--bodyfatPercentage**" + bodyfat + "--muscle**" + muscle + "--bmi**" + bmi);
                        list_fat.add(bodyfat);
                        list_muscle.add(muscle);
                        list_bmi.add(bmi);
                    } else {
                        LogUtil.i("---无法获取脂肪数据---");
                        list_fat.add(0F);
                        list_bmi.add(0F);
                        list_muscle.add(0F);
                    }
                }
            }

            // The lists were cleared above, so this adds only the number of rows just shown.
            mCurrentCount += list_fat.size();


            // list_isShowDate was cleared above, so this leaves one flag per time entry.
            initShowDate(0, list_time.size());

            refreshCurve(true);

            // The last row is the one setData scrolls to, so the text fields match the right-most
            // point.
            showThreeData(fatDataHome.size() - 1);
        }
    }

    /**
     * 遍历list_time，确定哪些时间点与前一条日期不同，需要显示日期
     */
    private void initShowDate(int start, int end) {
        // Negative or reversed bounds, or bounds past the size of list_time, throw before any flag
        // is added.
        if (start < 0 || end < 0 || start > end) {
            throw new IllegalArgumentException("the start or end is not below zero!");
        }
        if (start > list_time.size() || end > list_time.size()) {
            throw new IllegalArgumentException("the start or end is not more than the list_time max size!");
        }
        // Appends one flag for each index from start to end-1. When lastDate is empty, index 0 is
        // marked true and skipped; otherwise the first entry is compared with the day kept from
        // earlier. Days [5-1, 5-1, 5-2] from an empty lastDate give flags [true, false, true].
        if (list_time.size() > 0) {
            if (lastDate.equals("")) {
                lastDate = TimeUtils.stampToMonthDay(list_time.get(0), getContext());
                list_isShowDate.add(true);
                start++;
            }
            for (int i = start; i < end; i++) {
                LogUtil.d("------lastDate------" + lastDate);
                String date = TimeUtils.stampToMonthDay(list_time.get(i), getContext());
                if (!lastDate.equals(date)) {
                    list_isShowDate.add(true);
                    lastDate = date;
                } else {
                    list_isShowDate.add(false);
                }
            }
        }
    }

    /**
     * Weight is converted from the stored kg value in the same way as getWeightEntries, so the
     * text matches the plotted y value. mid must be a valid index into weight, fat and BMI; if any
     * of those lists is empty all three fields show 0.0.
     */
    private void showThreeData(int mid) {
        if (!list_weight.isEmpty() && !list_fat.isEmpty() && !list_bmi.isEmpty()) {
            if (settingManager.getWeightUnit() == 1) {
                TVWeight.setText(String.format(Locale.US, "%.1f", list_weight.get(mid)));
            } else if (settingManager.getWeightUnit() == 0) {
                TVWeight.setText(String.format(Locale.US, "%.1f", list_weight.get(mid) * Constant.LB));
            } else {
                TVWeight.setText(String.format(Locale.US, "%.1f", list_weight.get(mid) * 2));
            }
            TVFat.setText(String.format(Locale.US, "%.1f", list_fat.get(mid)));
            TvBMI.setText(String.format(Locale.US, "%.1f", list_bmi.get(mid)));
        } else {
            TVWeight.setText("0.0");
            TVFat.setText("0.0");
            TvBMI.setText("0.0");
        }
    }

    /**
     * One entry per weight, x being the list index and y the weight in the selected unit; a null
     * or empty list gives an empty result, never null.
     */
    private ArrayList<Entry> getWeightEntries() {
        ArrayList<Entry> yValues = new ArrayList<>();
        if (list_weight != null && !list_weight.isEmpty()) {
            for (int i = 0; i < list_weight.size(); i++) {
                if (settingManager.getWeightUnit() == 1)    //kg单位
                    yValues.add(new Entry(i, list_weight.get(i)));
                else if (settingManager.getWeightUnit() == 0)// lb单位
                    yValues.add(new Entry(i, list_weight.get(i) * Constant.LB));
                else    //斤单位
                    yValues.add(new Entry(i, list_weight.get(i) * 2));
            }
        }
        return yValues;
    }

    /**
     * Fat percentages indexed like list_fat; rows whose calculation failed plot as 0.
     */
    private ArrayList<Entry> getFatEntries() {
        ArrayList<Entry> yValues = new ArrayList<>();
        if (list_fat != null && !list_fat.isEmpty()) {
            for (int i = 0; i < list_fat.size(); i++) {
                yValues.add(new Entry(i, list_fat.get(i)));
            }
        }
        return yValues;
    }

    /**
     * Muscle percentages indexed like list_muscle; rows whose calculation failed plot as 0.
     */
    private ArrayList<Entry> getMuscleEntries() {
        ArrayList<Entry> yValues = new ArrayList<>();
        if (list_muscle != null && !list_muscle.isEmpty()) {
            for (int i = 0; i < list_muscle.size(); i++) {
                yValues.add(new Entry(i, list_muscle.get(i)));
            }
        }
        return yValues;
    }

    /**
     * Labels come from list_time through the formatter; granularity 1 puts each label on a whole
     * index and the minimum of 0 starts the axis at the first point.
     */
    private void setXAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1.2f);
        xAxis.setAxisLineColor(Color.parseColor("#E9E9E9"));
        xAxis.setTextColor(Color.parseColor("#8A000000"));
        xAxis.setTextSize(10);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String time = "";

                // Values outside 0 to size-1 get an empty label, and inside that range the modulo
                // leaves the index unchanged. list_isShowDate must hold at least as many flags as
                // list_time, otherwise get(index) throws.
                if (value >= 0 && (int) value < list_time.size() && list_time.size() > 0) {
                    int index = ((int) value) % (list_time.size());

                    LogUtil.i("***index***" + index + "***size***" + list_time.size());
                    // A flagged entry shows its month-day, the others only their time, so each
                    // day's date appears once at its first point.
                    time = list_isShowDate.get(index) ? TimeUtils.stampToMonthDay(list_time.get(index), getContext()) : TimeUtils.stampToTime(list_time.get(index));

                }
                return time;
            }
        });
    }

    private void setYAxis(ArrayList<Entry> yValues) {
        // With no entries the chart is cleared and the text fields are zeroed through
        // showThreeData(0).
        if (yValues.isEmpty()) {
            if (mChart != null && mChart.getData() != null && mChart.getData().getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.invalidate();
            showThreeData(0);
        } else {
            float max = yValues.get(0).getY();
            float min = yValues.get(0).getY();
            // min never exceeds max, so no value can be below min and above max at once, and the
            // else-if still finds both extremes in one pass.
            for (int i = 0; i < yValues.size(); i++) {
                float actual = yValues.get(i).getY();
                LogUtil.i("***actual***" + actual);
                if (actual <= min) {
                    min = actual;
                } else if (actual >= max) {
                    max = actual;
                }
            }
            LogUtil.i("*****max**" + max + "***min**" + min);
            YAxis yAxis = mChart.getAxisLeft();
            yAxis.setXOffset(1f);
            yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            yAxis.setDrawZeroLine(false);
            yAxis.setDrawTopYLabelEntry(true);
            yAxis.setEnabled(true);
            yAxis.setDrawGridLines(true);
            // The range is padded around the data: for values 69 to 72 the axis spans 69*0.995 =
            // 68.655 to 72*1.005 = 72.36, with five evenly spaced labels forced by
            // setLabelCount(5, true).
            yAxis.setAxisMaximum((float) (max * 1.005));
            yAxis.setAxisMinimum((float) (min * 0.995));
            yAxis.setLabelCount(5, true);
            yAxis.setDrawLabels(true);
            yAxis.setDrawAxisLine(true);
            yAxis.setTextSize(10);
            yAxis.setAxisLineColor(Color.parseColor("#E9E9E9"));
            yAxis.setTextColor(Color.parseColor("#8A000000"));
            yAxis.setGridColor(Color.parseColor("#E9E9E9"));
            yAxis.setGridLineWidth(1.2f);
            yAxis.setGranularity(10);
            yAxis.enableGridDashedLine(12f, 12f, 0f);
            yAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.i(String.format(Locale.US, "%.1f", value) + "\nkg");
                    String num = "";
                    if (checkState == 0) {
                        if (settingManager.getWeightUnit() == 1)
                            num = String.format(Locale.US, "%.1f", value) + "\nkg";
                        else if (settingManager.getWeightUnit() == 0) {
                            num = String.format(Locale.US, "%.1f", value) + "\nlb";
                        } else {
                            num = String.format(Locale.US, "%.1f", value) + "\n斤";
                        }
                    } else if (checkState == 1 || checkState == 2) {
                        num = String.format(Locale.US, "%.1f", value) + "\n%";
                    } else {
                        //bmi 1位小数
                        num += String.format(Locale.US, "%.1f", value);
                    }
                    return num;
                }
            });

            mChart.getAxisRight().setEnabled(false);
        }
    }

    /**
     * Adds three dashed reference lines drawn behind the curve: for max 72 and min 69 they sit at
     * 72*1.2 = 86.4, 69*0.8 = 55.2 and midway at 70.8.
     */
    private void addLimitLine(YAxis yAxis, float max, float min) {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
        LimitLine maxLine = new LimitLine((float) (max * 1.2), "");
        maxLine.setLineWidth(1.2f);
        maxLine.enableDashedLine(12f, 12f, 0f);
        maxLine.setLineColor(Color.parseColor("#E9E9E9"));
        maxLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        maxLine.setTextSize(10f);
        maxLine.setTypeface(tf);

        LimitLine avgLine = new LimitLine((float) ((max * 1.2 + min * 0.8) / 2), "");
        avgLine.setLineWidth(1.2f);
        avgLine.enableDashedLine(12f, 12f, 0f);
        avgLine.setLineColor(Color.parseColor("#E9E9E9"));
        avgLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        avgLine.setTextSize(10f);
        avgLine.setTypeface(tf);

        LimitLine minLine = new LimitLine((float) (min * 0.8), "");
        minLine.setLineWidth(1.2f);
        minLine.enableDashedLine(12f, 12f, 0f);
        minLine.setLineColor(Color.parseColor("#E9E9E9"));
        minLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        minLine.setTextSize(10f);
        minLine.setTypeface(tf);

        yAxis.addLimitLine(maxLine);
        yAxis.addLimitLine(avgLine);
        yAxis.addLimitLine(minLine);

        yAxis.setDrawLimitLinesBehindData(true);
    }

    /**
     * Turns the legend on, drawn as lines at the bottom left outside the chart, and returns the
     * typeface it loaded so a caller can reuse it.
     */
    private Typeface addLegend() {
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        // draw legend entries as lines
        Typeface mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(mTfLight);
        l.setTextSize(11f);
        l.setTextColor(Color.WHITE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        return mTfLight;
    }

    /**
     * Like the other toggles, this reads getData() without a null check, so the chart must already
     * hold data.
     */
    private void toggleFilled(boolean filled) {
        if (mChart != null) {
            List<ILineDataSet> sets = mChart.getData().getDataSets();
            if (sets != null) {
                for (ILineDataSet iSet : sets) {
                    LineDataSet set = (LineDataSet) iSet;
                    set.setDrawFilled(filled);
                }
                mChart.invalidate();
            }
        }
    }

    /**
     * Switches point circles on or off for every data set, then redraws.
     */
    private void toggleCircle(boolean enable) {
        if (mChart != null) {
            List<ILineDataSet> sets = mChart.getData().getDataSets();
            if (sets != null) {
                for (ILineDataSet iSet : sets) {
                    LineDataSet set = (LineDataSet) iSet;
                    set.setDrawCircles(enable);
                }
                mChart.invalidate();
            }
        }
    }

    /**
     * Chooses Bezier smoothing or straight segments for every data set, then redraws.
     */
    private void toggleCubic(boolean enable) {
        if (mChart != null) {
            List<ILineDataSet> sets = mChart.getData().getDataSets();
            if (sets != null) {
                for (ILineDataSet iSet : sets) {
                    LineDataSet set = (LineDataSet) iSet;
                    set.setMode(enable ? LineDataSet.Mode.CUBIC_BEZIER : LineDataSet.Mode.LINEAR);
                }
                mChart.invalidate();
            }
        }
    }

    /**
     * Switches value labels on or off for every data set, then redraws.
     */
    private void toggleValue(boolean enable) {
        if (mChart != null) {
            List<ILineDataSet> sets = mChart.getData().getDataSets();
            if (sets != null) {
                for (ILineDataSet iSet : sets) {
                    LineDataSet set = (LineDataSet) iSet;
                    set.setDrawValues(enable);
                }
                mChart.invalidate();
            }
        }
    }

    /**
     * Called by the zoom thresholds and by setData: turns circles and value labels on or off
     * together for every data set, then redraws. The cast to LineDataSet holds because every set
     * here comes from createSet.
     */
    private void toggle(boolean enable) {
        if (mChart != null) {
            List<ILineDataSet> sets = mChart.getData().getDataSets();
            if (sets != null) {
                for (ILineDataSet iSet : sets) {
                    LineDataSet set = (LineDataSet) iSet;
                    set.setDrawCircles(enable);
                    set.setDrawValues(enable);
                    //该处设置的是数据点之间使用的线的样式
                    set.setMode(enable ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.LINEAR);
                    LogUtil.i("---mode---" + set.getMode().name());
                }
                mChart.invalidate();
            }
        }
    }

    /**
     * xUtils binds this to clicks on the rlHead view; tapping the header opens the add-member
     * dialog.
     */
    @Event(value = {R.id.rlHead})
    private void doEvent(View view) {
        switch (view.getId()) {
            case R.id.rlHead:
                showAddMemberDialog();
                break;
            default:
                break;
        }
    }

    //显示增加成员弹窗
    private void showAddMemberDialog() {
        new AddMemberDialog(getContext()).builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each button sets checkState and redraws without scrolling; passing false lets setData
        // keep the zoom-driven circle state when there are 7 or more points.
        switch (checkedId) {
            case R.id.radio_weight:
                checkState = 0;
                refreshCurve(false);
                break;
            case R.id.radio_fat:
                checkState = 1;
                refreshCurve(false);
                break;
            case R.id.radio_muscle:
                checkState = 2;
                refreshCurve(false);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the chart data with one white set and chooses the view. With fewer than 7 points at
     * most 6 x units are visible, and when isSmooth the view moves to x = size-6, a negative value
     * for fewer than 6 points. With 7 or more and isSmooth the same window moves to the end: 10
     * points gives x = 4, showing indexes 4 to 9. Otherwise circles and values follow scaleEnable.
     */
    private LineData setData(ArrayList<Entry> yValues, String label, boolean isSmooth) {
        LogUtil.i("---label--" + label + "--yValues--" + yValues + "--mCurrentCount--" + mCurrentCount);

        LineDataSet set = createSet(yValues, label);
        LineData data = createLineData(set);
        if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
            mChart.clearValues();
        }
        mChart.setData(data);

        if (yValues != null && yValues.size() < 7) {
            LogUtil.i("---yValue个数---" + yValues.size());
            mChart.setVisibleXRange(0, 6);
            if (isSmooth)
                mChart.moveViewTo(yValues.size() - 6, 50f, YAxis.AxisDependency.RIGHT);

            toggle(true);
        } else {
            if (isSmooth) {
                mChart.setVisibleXRange(0, 6);
                toggle(true);


                mChart.moveViewTo(yValues.size() - 6, 50f, YAxis.AxisDependency.RIGHT);
            } else {
                toggle(scaleEnable);

            }
        }
        return data;
    }

    private void refreshCurve(boolean isSmooth) {

        // Weight for 0, fat for 1, muscle for any other state. setData is skipped for an empty
        // list, but setYAxis always runs, so an empty metric clears the chart and zeroes the text
        // fields.
        if (checkState == 0) {
            ArrayList<Entry> yValues1 = getWeightEntries();//体重
            if (yValues1 != null && !yValues1.isEmpty()) {

                setData(yValues1, "体重趋势", isSmooth);
            }
            setYAxis(yValues1);
        } else if (checkState == 1) {
            ArrayList<Entry> yValues2 = getFatEntries();//脂肪
            if (yValues2 != null && !yValues2.isEmpty()) {

                setData(yValues2, "脂肪趋势", isSmooth);
            }
            setYAxis(yValues2);
        } else {
            ArrayList<Entry> yValues3 = getMuscleEntries();//肌肉
            if (yValues3 != null && !yValues3.isEmpty()) {

                setData(yValues3, "肌肉趋势", isSmooth);
            }
            setYAxis(yValues3);
        }
    }


    /**
     * Values print with one decimal. Circles and value labels start hidden until toggle turns them
     * on, and a selection draws only the vertical highlight line. A null list returns null.
     */
    private LineDataSet createSet(ArrayList<Entry> yValues, String label) {
        LineDataSet set = null;

        if (yValues != null) {

            set = new LineDataSet(yValues, label);
            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.format(Locale.US, "%.1f", value);
                }
            });
            set.setLineWidth(1.75f);
            set.setCircleRadius(5f);
            set.setCircleHoleRadius(2.5f);
            set.setColor(Color.WHITE);
            set.setCircleColor(Color.WHITE);
            set.setHighLightColor(Color.WHITE);
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);
            set.setDrawCircles(false);
            set.setValueTextColor(Color.WHITE);
            set.setValueTextSize(12f);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawHighlightIndicators(false);
            set.setDrawVerticalHighlightIndicator(true);    //选中点垂直显示标线
            set.setDrawHorizontalHighlightIndicator(false);

        }
        return set;
    }

    /**
     * The set is the only one in the data, so index 0 is where the hole color is applied. A null
     * set gives null data.
     */
    private LineData createLineData(LineDataSet set) {
        LineData data = null;
        if (set == null)
        {

        } else {
            data = new LineData(set);
            data.setValueTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf"));
            ((LineDataSet) data.getDataSetByIndex(0)).setCircleColorHole(Color.parseColor("#12DDCE"));
        }
        return data;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESHING")
    public void refreshing(String result) {
        LogUtil.d("-----------" + result);
        if (result.equals("REFRESHING")) {
            if (settingManager.getWeightUnit() == 1) {
                tvWeight.setText(R.string.weight1);
            } else if (settingManager.getWeightUnit() == 0) {
                tvWeight.setText(R.string.weight2);
            } else if (settingManager.getWeightUnit() == 2) {
                tvWeight.setText(R.string.weight3);
            }
            mCurrentCount = 0;
            getEntries(3, 30);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DELETEONEDATA")
    public void deleteOneData(int position) {
        LogUtil.e("-------position--------" + position);
        new Thread(new FatDataRunnable()).start();
    }

    /**
     * Removes one point, with position counted from the newest end: 5 points and position 0 remove
     * index 4. Removing index 0 drops the first two flags and inserts true, since the new first
     * entry must show its date.
     */
    private void deleteOneMiniFatDataHome(int position) {
        int pos;
        if (list_time.size() == 1) {
            pos = 0;
        } else if (list_time.size() == 2) {
            if (position == 0)
                pos = 1;
            else
                pos = 0;
        } else {
            pos = list_time.size() - 1 - position;
        }

        list_weight.remove(pos);
        list_time.remove(pos);
        list_fat.remove(pos);
        list_muscle.remove(pos);

        if (pos == 0) {
            if (list_isShowDate.size() == 1) {
                list_isShowDate.remove(0);
            } else if (list_isShowDate.size() > 1) {
                list_isShowDate.remove(0);
                list_isShowDate.remove(0);
                list_isShowDate.add(0, true);
            }
        } else if (pos > 0) {
            // The last entry has no successor whose flag needs fixing, so its flag is simply
            // dropped.
            if (pos == list_isShowDate.size() - 1) {
                list_isShowDate.remove(pos);
            } else {
                // The next entry's flag is taken out too; if the removed entry opened its day the
                // next one takes over that true flag, otherwise it gets back its own value.
                boolean show = list_isShowDate.remove(pos);
                if (show) {
                    list_isShowDate.remove(pos);
                    list_isShowDate.add(pos, true);
                } else {
                    boolean nextShow = list_isShowDate.remove(pos);
                    if (nextShow) {
                        list_isShowDate.add(pos, true);
                    } else {
                        list_isShowDate.add(pos, false);
                    }
                }
            }
        }
    }

    @Subscriber(tag = "ADDONEFATDATATOCURVE")
    public void addOneData(FatDataHome.ParamsBean data) {
        LogUtil.d("-----------" + data);
        new Thread(new FatDataRunnable()).start();
    }

    /**
     * Appends one reading from a full record, storing the library's weight in kg and zeros for
     * fat, muscle and BMI when the calculation fails; unlike showData, impedance is used as stored
     * with no table lookup.
     */
    private void addOneMiniFatDataHome(FatDataHome.ParamsBean data) {
        HTPeopleGeneral htPeopleGeneral = new HTPeopleGeneral(Double.parseDouble(data.getWeight()), Double.parseDouble(data.getHeight()), settingManager.getSex(), settingManager.getAge(), (int) Float.parseFloat(data.getImpe()));

        list_weight.add((float) htPeopleGeneral.htWeightKg);
        int errorType = htPeopleGeneral.getBodyfatParameters();
        if (errorType == 0) {
            list_fat.add((float) htPeopleGeneral.htBodyfatPercentage);
            list_muscle.add((float) (htPeopleGeneral.htMuscleKg / htPeopleGeneral.htWeightKg) * 100);
            list_bmi.add((float) htPeopleGeneral.htBMI);
        } else {
            list_fat.add(0F);
            list_muscle.add(0F);
            list_bmi.add(0F);
        }
        list_time.add(data.getDatetime());
        if (lastDate.equals(data.getDatetime())) {
            list_isShowDate.add(false);
        } else {
            list_isShowDate.add(false);
        }
    }

    /**
     * 修改用户资料
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "set_member")
    public void repairInfo(String result) {
        if (result.equals("REPAIRBIRTH")) {

        } else if (result.equals("ADDMEMENERINFO")) {
            setHeadIcon();
            mCurrentCount = 0;
            getEntries(3, 30);
            // Redraws from the lists as getEntries left them, that is the cached rows, before the
            // network result arrives.
            refreshCurve(true);
        } else if (result.equals("set_avatar")) {
            setHeadIcon();
        }
    }

    /**
     * The key is "0x0" plus the upper-case hex of the resistance, so 300 becomes "0x012C"; the
     * stored value has its first two characters dropped and the rest parsed as hexadecimal. A
     * missing key gives 0.
     */
    public int resisterToImpedance(int resister) {
        int impedance = 0;
        if (properties == null) {
            properties = ProperUtils.loadConfig(getContext(), "proper.properties");
        }
        String resis = Integer.toHexString(resister).toUpperCase();
        String value = properties.getProperty("0x" + "0" + resis);
        if (value != null) {
            impedance = Integer.parseInt(value.substring(2), 16);
        }
        return impedance;
    }


    //拉取最小体重数据
    private class FatDataRunnable implements Runnable {
        /**
         * Fetches the member's minimum weight rows, keeps the first row of each inner list, caches
         * them in the database and posts them to showData.
         */
        @Override
        public void run() {
            // Request parameters are the start time from TimeUtils, the current member id and a
            // day count of 360, serialized by Tools.strGetJson into a get_min_home request.
            long start = TimeUtils.getUnixTimeOfThirtyDayBefore();
            HashMap<String, String> params = new HashMap<>();
            params.put("startdatetime", start + "");
            params.put("memberid", settingManager.getMemberid());
            params.put("daynumber", "360");
            String json = Tools.strGetJson("get_min_home", params);
            LogUtil.w("---------json--------" + json);
            CloudHttpNet.commit(json, new NetCallback() {
                @Override
                public void success(String strResult) {
                    // Null, empty or "Exception" responses are logged and leave the chart as it
                    // is.
                    if (strResult == null || strResult.equals("") || strResult.equals("Exception")) {
                        LogUtil.w("--------暂无当天的最小体重数据--------");
                    } else {
                        // Characters before the JSON object are stripped one at a time so Gson
                        // receives text starting at '{'.
                        while (!strResult.startsWith("{")) {
                            strResult = strResult.substring(1, strResult.length());
                        }
                        MiniFatDataHome fatDataHome = DalreDexApplication.getGson().fromJson(strResult, MiniFatDataHome.class);
                        final List<MiniFatDataHome.ParamsBean> fatHome = new ArrayList<>();
                        if (fatDataHome != null && fatDataHome.getParams() != null && !fatDataHome.getParams().isEmpty()) {
                            for (int i = 0; i < fatDataHome.getParams().size(); i++) {
                                // Each param is itself a list; only its first row is kept, and
                                // null or empty lists are skipped.
                                if (fatDataHome.getParams().get(i) != null && !fatDataHome.getParams().get(i).isEmpty()) {
                                    fatHome.add(fatDataHome.getParams().get(i).get(0));
                                }
                            }
                        }
                        Log.e("deng", "net.size--" + fatHome.size());
                        //保存历史的体重数据到数据库中
                        DataManager.saveMiniFatDataHome(fatHome, settingManager.getMemberid());

                        // showData touches views, so it is posted to the UI thread from the
                        // network callback; after the screen has closed there is nothing to draw.
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showData(fatHome);
                            }
                        });
                    }
                }

                @Override
                public void fail(String strResult) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initData so no subscriber runs after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
