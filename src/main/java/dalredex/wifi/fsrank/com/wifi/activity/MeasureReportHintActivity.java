/*
 * Shows a confirmation screen for deleting one stored body measurement and, on confirmation, asks
 * the server to delete it. The record's weight, id and list position arrive as the intent extras
 * "WEIGHT", "ID" and "POSITION". Tapping delete formats the weight in the user's unit, colours
 * part of the message red and opens a yes/no dialog. Choosing yes calls deleteOneFatData, which
 * posts the request. When the server's error code is "0", it closes the screen and broadcasts the
 * position and id over EventBus. The back button simply closes the screen.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class MeasureReportHintActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.btDelete)
    Button btDelete;

    /**
     * Set in init() and read only by deleteOneFatData, so the delete path relies on init() having
     * run first; otherwise mIntent is null there.
     */
    private Intent mIntent;

    @Override
    public int getViewId() {
        return R.layout.activity_measure_report;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The right-hand header text has no role on this screen, so it is removed from layout
        // entirely.
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.test_error);
    }

    @Override
    public void init() {
        mIntent = getIntent();
    }

    @OnClick(
            {
                    R.id.btDelete,
                    R.id.mIbBack
            }
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.btDelete:
                // The "WEIGHT" extra must be a numeric string: parseFloat throws
                // NullPointerException when it is absent and NumberFormatException when it is not
                // a number.
                float weight_set = Float.parseFloat(getIntent().getStringExtra("WEIGHT"));
                String message;
                // Unit 1 shows the stored value unchanged, unit 0 multiplies it by Constant.LB,
                // and any other unit value doubles it; each branch uses its own format string.
                // Example: a stored 60.0 with unit 2 becomes 120.0 in confirm_delete_2.
                if (settingManager.getWeightUnit() == 1) {
                    message = String.format(Locale.US, mContext.getString(R.string.confirm_delete), weight_set);
                } else if (settingManager.getWeightUnit() == 0) {
                    weight_set *= Constant.LB;
                    message = String.format(Locale.US, mContext.getString(R.string.confirm_delete_1), weight_set);
                } else {
                    weight_set *= 2f;
                    message = String.format(Locale.US, mContext.getString(R.string.confirm_delete_2), weight_set);
                }

                // The red span's bounds are found by searching the localized message for fixed
                // words on either side of the number, so they depend on the wording of each
                // translation.
                SpannableStringBuilder builder = new SpannableStringBuilder(message);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                // Chinese: from just after "为" up to, not including, "的". German (default locale
                // string containing "de"): from six characters past the start of "Daten" to just
                // before the last character. English: from the end of "for" up to "measurement".
                // Other locales get no colouring.
                if (TimeUtils.isZh()) {
                    builder.setSpan(redSpan, message.indexOf("为") + 1, message.indexOf("的"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (Locale.getDefault().toString().contains("de")){
                    builder.setSpan(redSpan, message.indexOf("Daten") + 6, message.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (Locale.getDefault().toString().contains("en")){
                    builder.setSpan(redSpan, message.indexOf("for") + 3, message.indexOf("measurement"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Choosing yes dismisses the confirmation first and then starts the delete
                // request; choosing cancel is handled entirely inside showAlertDialog.
                showAlertDialog(builder, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteOneFatData();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds a titled two-button dialog. The positive button runs the caller's callback, which
     * must do any dismissing and follow-up work itself. The negative button only dismisses. A new
     * dialog is created on every call.
     */
    protected void showAlertDialog(CharSequence message, DialogInterface.OnClickListener yesCallBack) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(mContext);
        customBuilder.setMessage(message);
        customBuilder.setTitle(mContext.getString(R.string.hint));
        customBuilder.setPositiveButton(mContext.getResources().getString(R.string.confirm), yesCallBack);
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


    //删除某一条人体数据
    private void deleteOneFatData() {
        // The loading dialog stays up until the server answers; both the success and the failure
        // callbacks close it.
        showLoadingDialog(getString(R.string.postService));

        //HashMap中放的是id
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", mIntent.getStringExtra("ID"));
        // Tools.strGetJson wraps the id map under the action name "delete_fatdata" into the JSON
        // string that HttpNet sends.
        final String strGetJson = Tools.strGetJson("delete_fatdata", hashMap);

        Logger.json(strGetJson);

        HttpNet.doHttpRequest(strGetJson, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("---------success------" + result);
                // A result counts as success only when getErrorCode returns exactly "0"; a null
                // code or any other value falls through to the failure toast.
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (recode != null && recode.equals("0")) {
                    // The screen is finished before the two EventBus posts below. POSITION falls
                    // back to 0 when that extra is absent.
                    ScreenSwitch.finish(mContext);
                    LogUtil.d("-----POSITION-----" + mIntent.getIntExtra("POSITION", 0));
                    //将删除的点的position位置传过去,以便将其删除
                    EventBus.getDefault().post(mIntent.getIntExtra("POSITION", 0), "DELETEONEDATA");
                    //将删除数据的id传过去
                    EventBus.getDefault().post(mIntent.getStringExtra("ID"), "DELETEONEDATAID");
                    // Toasts are posted to the UI thread so they show correctly whichever thread
                    // HttpNet delivers the callback on.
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
            }

            @Override
            public void fail(String result) {
                // A transport failure leaves the record in place and the screen open, showing a
                // check-network toast.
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
        // unbind nulls the four view fields. The server callbacks above use only mContext, mIntent
        // and the loading dialog, not these fields.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
