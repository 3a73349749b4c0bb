/*
 * Runs the app's main screen: a radio group switches between three tab fragments, and a first-run
 * dialog sends a nickname and password to the server. At startup it also requests member data,
 * starts an SQLite3 loader service and asks for device ids. Each resume may fetch the device ids.
 * When the token binding for those ids succeeds, it starts the MQTT service once, using the static
 * service intent that bindEvent builds. Flags on DalreDexApplication make sure the loader and MQTT
 * services are each started only once. The field homeClicked is shared by onCheckedChanged and
 * onClick, so that tapping the home tab again once it is already showing posts a refresh event.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.eric.jar.appdidutil.APPDidUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.bean.TokenBandAll;
import dalredex.wifi.fsrank.com.wifi.broadCast.NotifyFatDataBroadcastReceiver;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.fragment.HomeFragment;
import dalredex.wifi.fsrank.com.wifi.fragment.MineFragment;
import dalredex.wifi.fsrank.com.wifi.fragment.TendencyFragment;
import dalredex.wifi.fsrank.com.wifi.mqttservice.MQTTSuperService;
import dalredex.wifi.fsrank.com.wifi.mqttservice.SQLite3Service;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.EditAccountAndPwdDialog;
import dalredex.wifi.fsrank.com.wifi.widget.GuideDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.radio_home)
    RadioButton radio_home;
    @Bind(R.id.radio_tendency)
    RadioButton radio_tendency;
    @Bind(R.id.radio_mine)
    BGABadgeRadioButton radio_mine;
    @Bind(R.id.radioGroup1)
    RadioGroup mGadioGroup;

    private HomeFragment homeFragment;
    private TendencyFragment tendencyFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    /**
     * State of the home tab. -1 means another tab was chosen last. 1 means home was just checked.
     * 2 means home was tapped while showing, and the next tap refreshes.
     */
    private int homeClicked = -1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit the app. For example, a press at t=10000 shows
            // the toast and stores the time; a press at 11500 gives 1500, which is not over 2000,
            // so the app exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                ToastUtils.show(xContext, R.string.exit_app);

            } else {
                // 退出APP
                xContext.exitApp();
                // finishAffinity closes this task's activities before System.exit ends the
                // process.
                finishAffinity();
                System.exit(0);
            }
            // Returning true consumes the back key, so the first press only shows the toast and
            // does not close the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_home;
    }

    /**
     * Static so the device screens can tell whether Home has made it; it is only assigned in
     * bindEvent, and initTokenBandAll starts the MQTT service with it.
     */
    public static Intent service;

    @Override
    public void initView() {

        // The activity registers with EventBus here and unregisters in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindEvent() {
        // The fragments must exist before the listener is set, because onCheckedChanged passes
        // them to showFrag.
        initFragment();
        mGadioGroup.setOnCheckedChangeListener(this);

        service = new Intent(mContext, MQTTSuperService.class);
        // If the stored NotVersionUpdate flag is true, the mine tab gets a point badge with empty
        // text, moved 41 dp sideways, with white 10 sp text.
        if (UtilSharedPreference.getBooleanValue(mContext, "NotVersionUpdate")) {
            radio_mine.showCirclePointBadge();
            radio_mine.showTextBadge("");
            radio_mine.getBadgeViewHelper().setBadgeHorizontalMarginDp(41);
            radio_mine.getBadgeViewHelper().setBadgeTextSizeSp(10);
            radio_mine.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
            LogUtil.e("-----有新版本----");
        } else {
            radio_mine.hiddenBadge();
        }


        Tools.checkUpdate(mContext, false, false);

    }

    @Override
    public void init() {
        // The dialog is only considered while HASZZSION is false. The negative button and a
        // successful server reply both set it true, so the dialog is not offered again.
        if (!UtilSharedPreference.getBooleanValue(mContext, "HASZZSION")) {
            String nickName = settingManager.getNickName();
            // The dialog opens when the intent carries firstConfig=true, or when the stored
            // nickname is empty or the text "null".
            if (getIntent().getBooleanExtra("firstConfig", false) || nickName.equals("") || nickName == null || nickName.equals("null")) {//新设置引导页
                editAccountAndPwdDialog = new EditAccountAndPwdDialog(this)
                        .builder()
                        .setPositiveButton("", new EditAccountAndPwdDialog.ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String zzsino, String password) {
                                setZZsinoAndPwd(zzsino, password);
                                Log.e("EditAccountAndPwdDialog", "-----zzsino----" + zzsino);
                            }
                        }).setNegativeButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (settingManager.getLauncher()) {
                                    // If the settings say so, the guide is shown when the user
                                    // skips the dialog.
                                    GuideDialog.showGuide(mContext);
                                }
                                UtilSharedPreference.saveBoolean(mContext, "HASZZSION", true);
                            }
                        }).setCanceledOnTouchOutside(false).setCancelable(false);
                if (editAccountAndPwdDialog != null) {
                    editAccountAndPwdDialog.show();
                }
            }
        }

        // Both loads run on every init, whether or not the dialog was shown.
        loadAllMemberInfo();
        loadFatDataToSQLite3();

    }

    private EditAccountAndPwdDialog editAccountAndPwdDialog;

    /**
     * Network callbacks call this method, so the toast and the dialog are posted to the UI thread.
     * The dialog is reopened only if it still exists and is hidden.
     */
    private void showEditDialog(final int msgId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mContext, msgId);
                if (null != editAccountAndPwdDialog && !editAccountAndPwdDialog.isShow()) {
                    editAccountAndPwdDialog.show();
                }
            }
        });
    }

    /**
     * The dialog closes before the loading dialog appears. The two requests are sent only when the
     * nickname is not null and not empty.
     */
    private void setZZsinoAndPwd(final String zzsino, final String password) {
        if (null != editAccountAndPwdDialog) {
            editAccountAndPwdDialog.dismiss();
        }
        showLoadingDialog(getString(R.string.postService));
        if (zzsino != null && !zzsino.equals("")) {
            setZZsino(zzsino);
            setPassword(password);
        }
    }

    private void setZZsino(final String zZsino) {
        HashMap<String, String> map = new HashMap<>();
        // The zzsino key carries the stored user name, and the typed value goes in as nickname.
        map.put("zzsino", settingManager.getUserName());
        map.put("nickname", zZsino);
        String json = Tools.strGetJson("set_nickname", map);
        LogUtil.i("--------json---" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                final String errCode = Tools.getErrorCode(result);
                // Error code "0" saves the flag, closes and drops the dialog on the UI thread, and
                // stores the nickname. "-2" reopens the dialog with the exited message. Any other
                // code reopens it with set_fail.
                if (errCode != null && errCode.equals("0")) {
                    UtilSharedPreference.saveBoolean(mContext, "HASZZSION", true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.set_succ);
                            if (null != editAccountAndPwdDialog) {
                                editAccountAndPwdDialog.dismiss();
                                editAccountAndPwdDialog = null;
                            }
                        }
                    });
                    settingManager.setZZsino(zZsino);
                } else {
                    if (errCode.equals("-2")) {
                        showEditDialog(R.string.exited);
                    } else {
                        showEditDialog(R.string.set_fail);
                    }
                }
                // The loading dialog closes on every success path. fail closes it too, then
                // reopens the dialog with the no-network message.
                closeLoadingDialog();
            }

            @Override
            public void fail(String result) {
                closeLoadingDialog();
                showEditDialog(R.string.noNet);
            }
        });
    }

    /**
     * This request runs alongside setZZsino. A success stores the password and also sets
     * HASZZSION. A failure does nothing, with no message.
     */
    private void setPassword(final String password) {
        HashMap<String, String> map = new HashMap<>();

        map.put("zzsino", settingManager.getUserName());
        map.put("password", password);
        String postJson = Tools.strGetJson("set_password", map);

        HttpNet.doHttpRequest(postJson, new NetCallback() {
            @Override
            public void success(String result) {
                final String errCode = Tools.getErrorCode(result);
                if (errCode != null && errCode.equals("0")) {
                    UtilSharedPreference.saveBoolean(mContext, "HASZZSION", true);
                    settingManager.setPassword(password);
                }
            }

            @Override
            public void fail(String result) {

            }
        });


    }

    private void loadFatDataToSQLite3() {
        LogUtil.i("---------loadFatDataToSQLite3---------");
        // A flag on the application makes this start SQLite3Service only once. Later calls from
        // onResume, refresh and onClick do nothing until something sets the flag back to 0.
        if(DalreDexApplication.isSQLite3Loaded==0){
            Intent startServiceIntent = new Intent(mContext, SQLite3Service.class);
            startService(startServiceIntent);
            DalreDexApplication.isSQLite3Loaded=1;
            LogUtil.e("-----------SQLite3Service-----------");
        }
    }

    private void loadAllMemberInfo() {
        String zzsino = settingManager.getUserName();
        // Nothing is requested when no user name is stored.
        if (!zzsino.equals("")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("zzsino", zzsino);
            String json = Tools.strGetJson("get_member_home", map);
            LogUtil.e("--------json---" + json);
            HttpNet.doHttpRequest(json, new NetCallback() {
                @Override
                public void success(String result) {

                    LogUtil.e("----result-----" + result);
                    String errCode = Tools.getErrorCode(result);
                    // On error code "0", an empty params list deletes all local member info.
                    // Otherwise the raw result is handed to LoginActivity.saveMoreMember.
                    if (errCode != null && errCode.equals("0")) {
                        AllMember allMember = DalreDexApplication.getGson().fromJson(result, AllMember.class);
                        if (allMember.getParams().isEmpty()) {
                            DataManager.deleteAllMemberInfo();
                        } else {
                            LogUtil.e("---allMember----" + allMember.getParams());
                            LoginActivity.saveMoreMember(settingManager, result);
                        }
                    }
                }

                @Override
                public void fail(String result) {
                    LogUtil.d("------result---" + result);
                }
            });
        }
    }

    /**
     * is FirsrLanchApp
     */
    public static int isFirst = 1;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("--isFirst-" + isFirst + "---DalreDexApplication.isMqttServiceBinded-" + DalreDexApplication.isMqttServiceBinded);
        // The device ids are fetched on the first resume, and on any resume while the MQTT service
        // has not been started.
        if (isFirst == 1 || DalreDexApplication.isMqttServiceBinded == 0) {
            getDid();
            isFirst = 0;
            LogUtil.e("----第一次启动或增加新设备或者切换用户后新注册用户绑定----------");
        }

        // Each resume resets the receiver's index and cancels every notification it posted.
        NotifyFatDataBroadcastReceiver.index = 0;
        if (null != NotifyFatDataBroadcastReceiver.mNotifyManager) {
            NotifyFatDataBroadcastReceiver.mNotifyManager.cancelAll();
        }

        loadFatDataToSQLite3();

    }

    /**
     * get Device ID from server
     */
    private void getDid() {
        HashMap<String, String> map = new HashMap<>();
        map.put("zzsino", settingManager.getUserName());
        String json = Tools.strGetJson("get_did", map);
        LogUtil.i("-------json-----" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("---------result--------" + result);
                // Only a non-empty id list goes on to the binding. A null or empty list stops
                // here, and the MQTT service stays unstarted.
                ArrayList<String> didList = Tools.getDids(result);
                if (didList != null && didList.size() > 0) {
                    initTokenBandAll(didList);
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("---------result--------" + result);
            }
        });
    }

    /**
     * Token binding method，registering APP message service.
     *
     * @param did Device Id
     */
    @Deprecated
    private void initTokenBand(String did) {

        // Binds the app token to one device with a token_banding request. The result is only
        // logged.
        String token = APPDidUtil.getAppDid();
        LogUtil.e("---------文件读取结果------" + token);

        HashMap<String, String> map = new HashMap<>();
        map.put("zzsino", settingManager.getUserName());
        map.put("token", token);
        map.put("tpe", "android");
        map.put("lang", "936");
        map.put("did", did);
        String json = Tools.strGetJson("token_banding", map);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("token binding result===" + result);
                String errCode = Tools.getErrorCode(result);
                if (errCode != null && errCode.equals("0")) {
                    LogUtil.d("------绑定成功--------");
                } else if (errCode.equals("-1")) {
                    LogUtil.d("------数据表操作错误--------");
                } else {
                    LogUtil.d("------有此成员--------");
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("------result-----" + result);
            }
        });
    }

    /**
     * 多设备单个member绑定
     */
    private void initTokenBandAll(ArrayList<String> didList) {
        // The request is built as a TokenBandAll object and turned into JSON with Gson.
        // Tools.strGetJson takes a map of strings, and it cannot hold the list of device ids.
        String token = APPDidUtil.getAppDid();
        LogUtil.w("---------文件读取结果------" + token);

        Gson gson = DalreDexApplication.getGson();

        TokenBandAll tokenBandAll = new TokenBandAll();
        tokenBandAll.setAction("token_banding_all");

        TokenBandAll.ParamsBean paramsBean = new TokenBandAll.ParamsBean();
        paramsBean.setZzsino(settingManager.getUserName());
        paramsBean.setToken(token);
        paramsBean.setTpe("android");
        paramsBean.setLang("936");
        paramsBean.setPush("1");
        paramsBean.setDid(didList);
        tokenBandAll.setParams(paramsBean);

        String json = gson.toJson(tokenBandAll);
        LogUtil.w("--------json-------" + json);

        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("token binding result===" + result);
                String errCode = Tools.getErrorCode(result);
                if (errCode != null && errCode.equals("0")) {
                    LogUtil.e("------绑定成功--------");
                    // Only the first successful binding starts the MQTT service. Once the flag is
                    // 1, onResume and refresh no longer fetch device ids.
                    if (DalreDexApplication.isMqttServiceBinded == 0) {
                        startService(service);//启动MQTT服务
                        DalreDexApplication.isMqttServiceBinded = 1;
                        LogUtil.e("------------启动MQTTService---------");
                    }
                } else if (errCode.equals("-1")) {
                    LogUtil.e("------数据表操作错误--------");
                } else {
                    LogUtil.i("------有此成员--------");
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.i("------result-----" + result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // This matches the register call in initView.
        EventBus.getDefault().unregister(this);
        if (null != editAccountAndPwdDialog) {
            editAccountAndPwdDialog.dismiss();
            editAccountAndPwdDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping drops the dialog. After that, showEditDialog finds null and shows only the
        // toast.
        if (null != editAccountAndPwdDialog) {
            editAccountAndPwdDialog.dismiss();
            editAccountAndPwdDialog = null;
        }
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        tendencyFragment = new TendencyFragment();
        mineFragment = new MineFragment();
        // Only the home fragment is added here. The other two are added by showFrag the first time
        // they are selected.
        fragmentManager.beginTransaction().add(R.id.fragment_main, homeFragment).commit();
    }

    public void showFrag(Fragment fragment) {
        // The list is taken once, before any commit. It therefore shows which fragments were
        // present when the call began.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment f : fragments) {
            if (f == mineFragment || f == tendencyFragment || f == homeFragment) {
                // Each of the three tab fragments that is present is hidden in its own
                // transaction. commitAllowingStateLoss keeps a tab switch after state is saved
                // from throwing.
                fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
            }
        }
        // The target is shown if it was already in the manager; otherwise it is added. For
        // example, the first switch to tendency hides home and adds tendency.
        if (fragments.contains(fragment)) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            if (!fragment.isAdded()) {
                fragmentManager.beginTransaction().add(R.id.fragment_main, fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        LogUtil.e("################homeClicked###############" + homeClicked);
        switch (checkedId) {
            case R.id.radio_tendency:
                homeClicked = -1;
                showFrag(tendencyFragment);
                break;
            case R.id.radio_home:
                // Only a switch from another tab (-1) shows home and clears the notifications. It
                // sets 1, which the onClick that follows raises to 2.
                if (homeClicked==-1) {
                    homeClicked = 1;
                    showFrag(homeFragment);
                    if (null != NotifyFatDataBroadcastReceiver.mNotifyManager) {
                        NotifyFatDataBroadcastReceiver.mNotifyManager.cancelAll();
                        LogUtil.d("-------------已产看,清除所有通知---------------------");
                    }
                }
                break;
            case R.id.radio_mine:
                homeClicked = -1;
                showFrag(mineFragment);
                break;
        }

    }

    @OnClick(R.id.radio_home)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_home:
                LogUtil.d("################homeClicked###############" + homeClicked);
                // Going from another tab: -1 becomes 1 in onCheckedChanged, then 2 here. If home
                // is already checked at launch, the first tap goes straight from -1 to 2. In both
                // cases the next tap, at 2, posts the REFRESHING event and tries the loader again.
                if (homeClicked == 1 || homeClicked == -1) {
                    homeClicked = 2;
                } else if (homeClicked == 2) {
                    EventBus.getDefault().post("REFRESHING", "REFRESHING");
                    LogUtil.d("--------------------通知homeFragment刷新数据中...----------------------");
                    loadFatDataToSQLite3();
                }
                break;
        }
    }

    @Override
    protected void refresh() {
        // While the MQTT service has not been started, this retries the device-id fetch and the
        // loader start.
        if (DalreDexApplication.isMqttServiceBinded == 0) {
            getDid();
            loadFatDataToSQLite3();
        }
    }
}
