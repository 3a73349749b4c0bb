/*
 * Runs the general settings screen: a message push toggle, an update check, opening
 * FocusUsActivity and FeedbackActivity, a snackbar row, and logout. Fields are valid once initView
 * runs ButterKnife.bind. bindEvent sets the title and update badge, and init wires the push radio,
 * whose taps flip the stored reminder and call getDid; getDid fetches the account's device IDs and
 * sends one push_onoff request per device via pushMessage. Logout goes from onClick's confirmation
 * dialog to unbindToken, which on success runs deleteAllInfo, clears the login flag, opens
 * SplashActivity and exits the app.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.eric.jar.appdidutil.APPDidUtil;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.ColoredSnackBar;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * 通用设置界面
 */
public class CommonSettingsActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.rlMessagePush)
    RelativeLayout rlMessagePush;
    @Bind(R.id.rlCleanCache)
    RelativeLayout rlCleanCache;
    @Bind(R.id.rlGoodReputation)
    RelativeLayout rlGoodReputation;
    @Bind(R.id.rlAdviceFeedback)
    RelativeLayout rlAdviceFeedback;
    @Bind(R.id.rlForceWe)
    RelativeLayout rlForceWe;
    @Bind(R.id.mSwitch)
    TextView mSwitch;
    @Bind(R.id.radioMessagePush)
    RadioButton radioMessagePush;
    @Bind(R.id.bgaTv)
    BGABadgeTextView bgaTv;

    @Override
    public int getViewId() {
        return R.layout.activity_commom_settings;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.commonSettings);
        mTvRight.setVisibility(View.GONE);
        // A true NotVersionUpdate flag marks a new version, shown as a white 10sp "1" text badge
        // on bgaTv; otherwise the badge is hidden.
        if (UtilSharedPreference.getBooleanValue(mContext, "NotVersionUpdate")) {
            bgaTv.showCirclePointBadge();

            bgaTv.showTextBadge("1");
            bgaTv.getBadgeViewHelper().setBadgeTextSizeSp(10);
            bgaTv.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
            LogUtil.e("-----有新版本----");
        } else bgaTv.hiddenBadge();
    }

    @Override
    public void init() {
        // The radio starts from the stored reminder, so it matches the saved setting each time the
        // screen opens.
        radioMessagePush.setChecked(settingManager.getReminder());
        radioMessagePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnectIsNormal(mContext)) {
                    ToastUtils.show(mContext, R.string.noNet);
                } else {
                    // The toggle reads the stored reminder rather than the radio, because a
                    // RadioButton click can only check it, never uncheck it. The state is then set
                    // explicitly, both on screen and in settingManager, before any request
                    // returns. Example: stored true leads to the radio unchecked, reminder false,
                    // and getDid(0).
                    boolean isChecked = settingManager.getReminder();
                    if (isChecked) {
                        radioMessagePush.setChecked(false);
                        settingManager.setReminder(false);
                        getDid(0);
                    } else {
                        radioMessagePush.setChecked(true);
                        settingManager.setReminder(true);
                        getDid(1);
                    }
                }
            }
        });
    }

    /**
     * 获取设备did列表,并为每个设备设置推送开关
     */
    private void getDid(final int push) {
        // push is 1 to turn device pushes on and 0 to turn them off; it is passed unchanged to
        // every pushMessage call.
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        String json = Tools.strGetJson("get_did", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("---------result--------" + result);
                // One push_onoff request is sent per device ID, with no waiting between them; an
                // empty list sends none, yet the reminder is still stored below.
                ArrayList<String> didlist = Tools.getDids(result);
                for (int i = 0; i < didlist.size(); i++) {
                    pushMessage(didlist.get(i), push);
                }
                // On success the stored reminder is set again to match push; on failure only the
                // log is written and the value stored by the click stays.
                settingManager.setReminder(push == 1);
            }

            @Override
            public void fail(String result) {
                LogUtil.d("---------result--------" + result);
            }
        });
    }

    /**
     * 设置后台推送开关
     */
    private void pushMessage(String did, int push) {
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        params.put("token", APPDidUtil.getAppDid());
        params.put("did", did);
        // The switch goes out as the text "0" or "1", together with the app's device token from
        // APPDidUtil and the device's did.
        params.put("push", push + "");
        String json = Tools.strGetJson("push_onoff", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                // Only code "0" is logged as success; other codes and failures leave nothing on
                // screen.
                if (recode != null && recode.equals("0")) {
                    LogUtil.d("--------设置成功-------");
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("------result---" + result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mIbBack, R.id.rlMessagePush, R.id.rlCleanCache, R.id.rlUpdate,
            R.id.rlGoodReputation, R.id.rlAdviceFeedback, R.id.rlForceWe, R.id.mSwitch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlUpdate:
                Tools.checkUpdate(mContext, true, true);
                break;
            case R.id.rlForceWe:
                openActivity(FocusUsActivity.class);
                break;
            case R.id.rlAdviceFeedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.rlCleanCache:
                // Formats the bandDevice string with Locale.US so the result does not vary with
                // the device locale, and shows it as a long, alert-styled Snackbar anchored on
                // this row.
                Snackbar snackbar = Snackbar.make(rlCleanCache, String.format(Locale.US, getString(R.string.bandDevice), "123456"), Snackbar.LENGTH_LONG);
                ColoredSnackBar.alert(snackbar).show();
                break;
            case R.id.mSwitch:
                // Logout needs a connection because unbindToken must reach the server; offline
                // taps only show a toast, and the confirmation dialog is not shown.
                if (!NetworkUtil.isConnectIsNormal(mContext)) {
                    ToastUtils.show(mContext, R.string.noNet);
                } else {
                    showAlertDialog(R.string.hint, R.string.exitLogin, R.string.confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindToken();
                        }
                    });
                }
                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
        }
    }

    /**
     * 解绑token
     */
    private void unbindToken() {
        showLoadingDialog(getString(R.string.exiting));
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        params.put("token", APPDidUtil.getAppDid());
        String json = Tools.strGetJson("delete_token", params);
        LogUtil.e("---------json-------" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("---------result--------" + result);
                closeLoadingDialog();
                String recode = Tools.getErrorCode(result);
                // Only code "0" logs out; any other code just closes the dialog and leaves the
                // user signed in.
                if (recode != null && recode.equals("0")) {
                    // 先将所有数据清空然后再退出软件
                    deleteAllInfo();
                    UtilSharedPreference.saveBoolean(CommonSettingsActivity.this, "isLogin", false);
                    HomeActivity.isFirst = 1;
                    // SplashActivity is started through runOnUiThread, but exitApp is called
                    // straight after posting it, on whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openActivity(SplashActivity.class);
                        }
                    });
                    xContext.exitApp();// 退登之后退出应用程序
                }
            }

            // A failed logout request closes the dialog and asks the user to check the network;
            // nothing local is deleted.
            @Override
            public void fail(String result) {
                LogUtil.d("---------result--------" + result);
                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.please_check_net);
                    }
                });
            }
        });
    }

    /**
     * 退登之前将所有信息全部清空,包括本地和数据库
     */
    private void deleteAllInfo() {
        // Clears the settings store, empties the zzinon and image files by writing an empty string
        // to each, and calls DataManager's five deleteAll methods. It runs only after the server
        // has accepted delete_token.
        settingManager.clean();
        FileUtils.saveStringToFile("", FileUtils.zzinon);// 清空文件
        DataManager.deleteAllMemberInfo();
        DataManager.deleteAllDeviceInfo();
        DataManager.deleteAllFatDataInfo();
        DataManager.deleteAllFatDataHome();
        DataManager.deleteAllMiniFatDataHome();
        FileUtils.saveStringToFile("", FileUtils.image);
        Log.e("deleteAllInfo", "---deleteAllInfo---");
    }
}
