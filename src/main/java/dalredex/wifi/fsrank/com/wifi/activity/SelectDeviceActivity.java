/*
 * Shows a one-item list for the device whose id is stored in settings. Tapping the item shows a
 * loading dialog and sends a register request with that id and the stored user name. On success
 * with the add_device flag set, it goes straight to HomeActivity. Otherwise it logs in with the
 * stored name or, when there is none, takes a new name from the register response, saves it and
 * then logs in. A login answer with error code "0" opens PersonInfoActivity.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.adapter.SelectDeviceAdapter;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.SelectDeviceListItem;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/*
 *  描述：    选择设备
 */
public class SelectDeviceActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.oRVSelectDevice)
    ObservableRecyclerView oRVSelectDevice;
    /**
     * Backs the adapter and holds exactly the one item built in init.
     */
    private List<SelectDeviceListItem> mSelectDeviceListItems;
    /**
     * Set from the "add_device" intent extra. When true, a successful register skips login and
     * opens HomeActivity.
     */
    private boolean hasAddDevice = false;
    private SelectDeviceAdapter mAdapter;

    @Override
    public int getViewId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void initView() {
        // Fills the @Bind fields; every view used in init and bindEvent is null until this has
        // run.
        ButterKnife.bind(mContext);
        hasAddDevice = getIntent().getBooleanExtra("add_device", false);
    }

    @Override
    public void init() {
        mTvRight.setVisibility(View.GONE);
        // A RecyclerView shows no items without a layout manager, so this must be set before the
        // adapter has anything to display.
        oRVSelectDevice.setLayoutManager(new LinearLayoutManager(this));
        mSelectDeviceListItems = new ArrayList<>();
        SelectDeviceListItem deviceItem = new SelectDeviceListItem();
        // The content line is the deviceModel text followed directly by the stored device id.
        deviceItem.setContent(getString(R.string.deviceModel) + settingManager.getDid());
        deviceItem.setTitle(getString(R.string.deviceN));
        mSelectDeviceListItems.add(deviceItem);
        mAdapter = new SelectDeviceAdapter(this, mSelectDeviceListItems);
        oRVSelectDevice.setAdapter(mAdapter);
        // The position is ignored. Each tap on the single item starts a fresh register request.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed in the add-device branch of register, when register fails,
                // or by either callback of login.
                showLoadingDialog(getString(R.string.postService));
                register();
            }
        });
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.select_device);
    }

    private void register() {
        // A null or empty stored name marks a user with no name yet, which sends a successful
        // register to saveZzsino instead of login.
        final String zzsino = settingManager.getUserName();
        LogUtil.d("---------------智子号----------" + zzsino);
        HashMap<String, String> params = new HashMap<>();
        params.put("did", settingManager.getDid());
        params.put("zzsino", zzsino);
        String json = Tools.strGetJson("register", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("result===" + result + "----zzsino-----" + zzsino);
                // The add-device path ends here and never logs in, because the user already has a
                // name.
                if (hasAddDevice) {
                    // Records whether HomeActivity.service already exists, 1 if it does and 0 if
                    // it does not, before HomeActivity is opened.
                    if (HomeActivity.service != null) {
                        DalreDexApplication.isMqttServiceBinded = 1;
                        LogUtil.e("----------避免多次推送消息----------------");
                    } else {
                        DalreDexApplication.isMqttServiceBinded = 0;
                    }
                    openActivity(HomeActivity.class);
                    closeLoadingDialog();
                } else {
                    // With a stored name, it logs in with that name and writes it back to
                    // settings. Without one, the new name has to come from the register response.
                    if (zzsino != null && !zzsino.equals("")) {
                        login(zzsino);
                        settingManager.setUserName(zzsino);
                    } else {
                        saveZzsino(result);
                    }
                }
            }

            @Override
            public void fail(String result) {
                closeLoadingDialog();
                // The failure text is posted to EventBus under the "register" tag, so subscribers
                // elsewhere can react to the failed request.
                EventBus.getDefault().post(result, "register");
                // The toast goes through runOnUiThread, so it is shown on the main thread whatever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.error_net);
                    }
                });
            }
        });
    }

    /**
     * Expects either the literal "Exception" or a JSON reply whose error code is "0" on success.
     * For example, a reply whose params array begins with {"zzsino":"abc"} stores "abc" as both
     * the user name and the zzsino, then logs in with it.
     */
    private void saveZzsino(String result) {
        String zzsino = null;
        if (result.equals("Exception")) {
            closeLoadingDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(xContext, R.string.error_net);
                }
            });
        } else {
            String errorCode = Tools.getErrorCode(result);
            if (errorCode != null && errorCode.equals("0")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("params");
                    zzsino = jsonArray.getJSONObject(0).getString("zzsino");
                    LogUtil.d("zzsino===" + zzsino);
                    settingManager.setUserName(zzsino);
                    settingManager.setZZsino(zzsino);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Login runs only when parsing produced a non-empty value; else the dialog closes.
                if (zzsino != null && !zzsino.equals("")) {
                    login(zzsino);
                } else {
                    closeLoadingDialog();
                }
            } else {
                // A missing or non-zero error code means registration was refused. That case shows
                // the bind_fail toast, not the network error.
                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(xContext, R.string.bind_fail);
                    }
                });
            }
        }
    }

    /**
     * Sends a login request with the given name. The success callback closes the dialog before it
     * checks anything. A literal "Exception" reply shows the network-error toast, and only error
     * code "0" opens PersonInfoActivity. Any other code, or none, leaves the user on this screen.
     */
    private void login(String zzsino) {
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", zzsino);
        String json = Tools.strGetJson("login", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("------result-----" + result);
                if (result.equals("Exception")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(xContext, R.string.error_net);
                        }
                    });
                } else {
                    String errorCode = Tools.getErrorCode(result);
                    if (errorCode != null) {
                        if (errorCode.equals("0")) {
                            openActivity(PersonInfoActivity.class);
                        }
                    }
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("---------result-------");
                closeLoadingDialog();
            }
        });
    }

    /**
     * Only the back button is wired here, and it leaves through ScreenSwitch.finish.
     */
    @OnClick({R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
