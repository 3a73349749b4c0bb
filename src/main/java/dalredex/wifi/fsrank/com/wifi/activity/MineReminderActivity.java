/*
 * Shows a reminder screen with three editable times and three meal toggles for breakfast, lunch
 * and dinner. Tapping a time label opens TimeSelectDailog and writes the chosen hour and minute
 * back into that label. Nothing in this code stores the times anywhere else. Each meal checkbox
 * goes through onCheckedChanged, which paints its row white when checked and grey when unchecked.
 * The activity is the checked-change listener, attached in bindEvent, so the views must be bound
 * before bindEvent runs.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.widget.TimeSelectDailog;

import org.xutils.common.util.LogUtil;

/**
 * Implementing OnCheckedChangeListener lets one method handle all three meal checkboxes by view
 * id.
 */
public class MineReminderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvTime1)
    TextView tvTime1;
    @Bind(R.id.tvTime1Des1)
    TextView tvTime1Des1;
    @Bind(R.id.tvTime1Advice1)
    TextView tvTime1Advice1;
    @Bind(R.id.tvTime2)
    TextView tvTime2;
    @Bind(R.id.tvTime1Des2)
    TextView tvTime1Des2;
    @Bind(R.id.tvTime1Advice2)
    TextView tvTime1Advice2;
    @Bind(R.id.tvTime3)
    TextView tvTime3;
    @Bind(R.id.tvTime1Des3)
    TextView tvTime1Des3;
    @Bind(R.id.tvTime1Advice3)
    TextView tvTime1Advice3;
    @Bind(R.id.checkboxBreakfast)
    CheckBox checkboxBreakfast;
    @Bind(R.id.rlBreakfast)
    RelativeLayout rlBreakfast;
    @Bind(R.id.checkboxLunch)
    CheckBox checkboxLunch;
    @Bind(R.id.rlLunch)
    RelativeLayout rlLunch;
    @Bind(R.id.checkboxDinner)
    CheckBox checkboxDinner;
    @Bind(R.id.rlDinner)
    RelativeLayout rlDinner;

    @Override
    public int getViewId() {
        return R.layout.activity_mine_reminder;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent
            () {

        // Only the title and back button are used in the header; the right-hand text is removed
        // from layout.
        mTvTitle.setText(R.string.mineReminder);
        mTvRight.setVisibility(View.GONE);

        //设置监听事件
        checkboxBreakfast.setOnCheckedChangeListener(this);
        // Registering this activity on each checkbox makes onCheckedChanged fire on user taps and
        // on later setChecked calls that change state. The checked state from the layout does not
        // trigger it, so rows start with their layout background.
        checkboxDinner.setOnCheckedChangeListener(this);
        checkboxLunch.setOnCheckedChangeListener(this);
    }

    /**
     * Does nothing: the labels and checkboxes keep whatever the layout declares until the user
     * changes them.
     */
    @Override
    public void init() {

    }

    @OnClick(
            {
                    R.id.mIbBack,
                    R.id.tvTime1,
                    R.id.tvTime2,
                    R.id.tvTime3
            }
    )
    public void onClick(View v) {
        // Each time label opens its own picker. Its listener captures which label to update, so
        // all three share one dialog helper.
        switch (v.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.tvTime1:
                TimeSelectDailog.setTimeSelectDialog(mContext, new TimeSelectDailog.OnSelectTimeListener() {
                    @Override
                    public void getHourMinute(String selectHour, String selectMinute) {
                        // The label is the two strings joined by a colon: "07" and "30" give
                        // "07:30". Any zero padding comes from the dialog.
                        tvTime1.setText(selectHour + ":" + selectMinute);
                    }
                });
                break;
            case R.id.tvTime2:
                TimeSelectDailog.setTimeSelectDialog(mContext, new TimeSelectDailog.OnSelectTimeListener() {
                    @Override
                    public void getHourMinute(String selectHour, String selectMinute) {
                        // Same joining as the first label, written into tvTime2 only.
                        tvTime2.setText(selectHour + ":" + selectMinute);
                    }
                });
                break;
            case R.id.tvTime3:
                TimeSelectDailog.setTimeSelectDialog(mContext, new TimeSelectDailog.OnSelectTimeListener() {
                    @Override
                    public void getHourMinute(String selectHour, String selectMinute) {
                        // Same joining as the first label, written into tvTime3 only.
                        tvTime3.setText(selectHour + ":" + selectMinute);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields once the base class's teardown has run.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to the layout after the base class's onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the checkbox id. The row colour follows the checked state: white for on
        // and com_grey for off.
        switch (buttonView.getId()) {
            case R.id.checkboxBreakfast:
                LogUtil.d("------------checkboxBreakfast------------");
                if(isChecked){
                    // Context.getColor(int) exists only from API 23 (M), so on older devices the
                    // row background is left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlBreakfast.setBackgroundColor(getColor(R.color.white));
                    }
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlBreakfast.setBackgroundColor(getColor(R.color.com_grey));
                    }
                }
                break;
            case R.id.checkboxLunch:
                LogUtil.d("--------------checkboxLunch--------------");
                if(isChecked){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlLunch.setBackgroundColor(getColor(R.color.white));
                    }
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlLunch.setBackgroundColor(getColor(R.color.com_grey));
                    }
                }
                break;
            case R.id.checkboxDinner:
                LogUtil.d("-------------checkboxBreakfast----------");
                // Dinner checks the API level both outside and inside the checked branches; the
                // visible effect matches the other two meals.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(isChecked){
                        LogUtil.d("-------------checkboxBreakfast----------");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            rlDinner.setBackgroundColor(getColor(R.color.white));
                        }
                    }else{
                        LogUtil.d("-------------checkboxBreakfast----------");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            rlDinner.setBackgroundColor(getColor(R.color.com_grey));
                        }
                    }
                }
            break;
            default:
                break;
        }
    }
}
