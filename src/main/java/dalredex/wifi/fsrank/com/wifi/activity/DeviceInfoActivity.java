/*
 * Shows one device's model string and lets the user delete it. init reads the device did, list
 * position and database row id from the launching intent. The delete button asks for confirmation,
 * then deleteOneDevice sends a "delete_device" request. On error code "0" it either chains into
 * deleteOneBanding, when a stored did is non-empty, or removes the local row at once. Each
 * successful path deletes the row by ID, posts true under the "delete_device" tag so the device
 * list reloads, shows a toast and finishes the screen.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eric.jar.appdidutil.APPDidUtil;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class DeviceInfoActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvDeviceName)
    TextView tvDeviceName;
    @Bind(R.id.mBtDeleteDevice)
    Button mBtDeleteDevice;
    /**
     * Did string from the "DeviceName" extra; sent as "did" in both requests and compared against
     * the stored did.
     */
    private String deviceName;
    /**
     * Only logged here; -1 when the extra is absent.
     */
    private int position;
    /**
     * Local database row id, removed through DataManager after the server confirms; -1 when the
     * extra is absent.
     */
    private int ID;//设备id


    @Override
    public int getViewId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initView() {
        // mTvTitle, mTvRight and tvDeviceName stay null until this binds them, so bindEvent and
        // init can only use them after it.
        ButterKnife.bind(mContext);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.deviceInfo);
        // This screen has no right-hand action, so the title bar's right text is removed from
        // layout.
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        deviceName = getIntent().getStringExtra("DeviceName");
        position = getIntent().getIntExtra("Position", -1);
        ID = getIntent().getIntExtra("ID", -1);
        LogUtil.d("--------Position----" + position);
        // The label is prefixed to the did, e.g. the deviceModel label followed by the did. A
        // missing "DeviceName" extra makes deviceName null, which string concatenation renders as
        // "null".
        tvDeviceName.setText(getString(R.string.deviceModel) + deviceName);

    }

        @OnClick({R.id.mBtDeleteDevice, R.id.mIbBack})
        public void onClick (View view){
            switch (view.getId()) {
                case R.id.mIbBack:
                    ScreenSwitch.finish(this);
                    break;
                case R.id.mBtDeleteDevice:
                    showAlertDialog(R.string.hint, R.string.confirmTheDeleteDevice, R.string.confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteOneDevice();
                        }
                    });
                    break;
            }
        }
    /**
     * Opens the loading dialog, then asks the server to delete the device for the current user
     * name. The reply decides whether the binding must also be removed before the local row goes.
     */
    private void deleteOneDevice() {
        showLoadingDialog(mContext.getString(R.string.deleting));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("zzsino", settingManager.getUserName());
        params.put("did", deviceName);
        // Tools.strGetJson wraps the command name and the params map into the request body sent by
        // HttpNet.
        String json = Tools.strGetJson("delete_device", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("--------result--------" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                // The null check comes first, so a reply with no error code counts as a failure
                // instead of throwing.
                if (errorCode != null && errorCode.equals("0")) {
                    LogUtil.d("-----------删除成功----------");
                    // A non-empty stored did hands the rest of the work to deleteOneBanding, which
                    // then drops the row and finishes. Otherwise the row is dropped here.
                    if (!settingManager.getDid().equals("")) {
                        deleteOneBanding();
                    } else {
                        DataManager.deleteDeviceInfoById(ID);
                        // The boolean true under this tag is what DeviceManageActivity.delete
                        // listens for to reload its list.
                        EventBus.getDefault().post(true, "delete_device");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(xContext, R.string.deleteSuccess);
                            }
                        });
                        ScreenSwitch.finish(mContext);
                    }

                } else {
                    // Only the failure paths close the dialog in this method; the binding path
                    // closes it in deleteOneBanding.
                    closeLoadingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(xContext, R.string.deleteFail);
                        }
                    });

                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("--------result--------" + result);
                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(xContext, R.string.deleteFail);
                    }
                });
            }
        });
    }

    // 删除绑定用户
    private void deleteOneBanding() {
        // Sends "delete_banding" with the same user name and did plus the token from
        // APPDidUtil.getAppDid(). It is reached only after the server accepted "delete_device".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("zzsino", settingManager.getUserName());
        params.put("did", deviceName);
        params.put("token", APPDidUtil.getAppDid());
        String json = Tools.strGetJson("delete_banding", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                // Closed before the code is checked, so the dialog goes away on both outcomes of a
                // server reply.
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);

                // Only code "0" drops the local row and closes the page; else the failure toast.
                if (errorCode != null && errorCode.equals("0")) {
                    LogUtil.d("-----------删除成功----------");
                    // The stored did is cleared only when it names the device just deleted. Later
                    // deletes then skip this binding step until another did is stored.
                    if (deviceName.equals(settingManager.getDid())) {
                        settingManager.setDid("");
                    }
                    // The local row is removed only after both server calls succeed, so the list
                    // and the server stay in step.
                    DataManager.deleteDeviceInfoById(ID);
                    EventBus.getDefault().post(true, "delete_device");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(xContext, R.string.deleteSuccess);
                        }
                    });
                    ScreenSwitch.finish(mContext);
                } else {
                    ToastUtils.show(xContext, R.string.deleteFail);
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("--------result--------" + result);
                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(xContext, R.string.deleteFail);
                    }
                });
            }
        });
    }
        @Override
        protected void onDestroy () {
            super.onDestroy();
            // Clears the bound view fields once the activity is destroyed.
            ButterKnife.unbind(this);
        }
    }
