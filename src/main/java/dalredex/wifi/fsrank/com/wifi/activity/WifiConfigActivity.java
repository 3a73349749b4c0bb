/*
 * Shows the SSID of the connected Wi-Fi and a password field with a show-password toggle. After
 * storage permissions are granted, Next saves the SSID and password in settings and opens
 * ConnectDeviceOneActivity, passing the add_device flag along. That flag sets the screen's mode.
 * When it is true, the back button shows and the login button is hidden. When it is false, the
 * back button is hidden and system back closes the whole task. The connected SSID and BSSID are
 * read again on every onResume, so the label follows the current network.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.broadCast.NotifyFatDataBroadcastReceiver;
import dalredex.wifi.fsrank.com.wifi.sdk8266.EspWifiAdminSimple;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.SoftKeyBoardListenerUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

import java.util.List;

import org.xutils.common.util.LogUtil;

/*
 *  描述：    Wifi配置界面
 */
public class WifiConfigActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvWifiName)
    TextView mTvWifiName;
    @Bind(R.id.cetPassword)
    ClearEditText cetPassword;
    @Bind(R.id.mCbShowPsw)
    CheckBox mCbShowPsw;
    @Bind(R.id.mBtNext)
    Button mBtNext;
    @Bind(R.id.mBtnLoginZZ)
    Button mBtnLoginZZ;
    /**
     * Recreated on every onResume, so each read uses a fresh helper.
     */
    private EspWifiAdminSimple networkManager;
    /**
     * Read from the "add_device" extra in initView. It sets button visibility and back behaviour,
     * and it is forwarded to the next screen.
     */
    private boolean hasAddDevice = false;

    @Override
    public int getViewId() {
        return R.layout.activity_wifi_confign;
    }

    @Override
    public void initView() {
        // Binding must happen before the visibility and title calls below, which use the bound
        // views.
        ButterKnife.bind(this);
        hasAddDevice = getIntent().getBooleanExtra("add_device", false);
        if (hasAddDevice) {
            mIbBack.setVisibility(View.VISIBLE);
            mBtnLoginZZ.setVisibility(View.GONE);
        } else {
            mIbBack.setVisibility(View.GONE);
        }
        mTvRight.setVisibility(View.GONE);
        mTvTitle.setText(R.string.confirm_home_wifi);
        // Clears every notification posted through that static manager, but only once it exists.
        if (NotifyFatDataBroadcastReceiver.mNotifyManager!=null){
            NotifyFatDataBroadcastReceiver.mNotifyManager.cancelAll();
        }
    }

    @Override
    public void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkManager = new EspWifiAdminSimple(mContext);
        String wifiConnectedSsid = networkManager.getWifiConnectedSsid();
        LogUtil.d("有wifi的状态下。。。。" + wifiConnectedSsid);
        // A null SSID means no Wi-Fi is connected, so only a toast is shown. If the label is still
        // empty, checkInput will refuse Next.
        if (wifiConnectedSsid == null) {
            ToastUtils.show(mContext, R.string.please_open_wifi);
        } else {
            mTvWifiName.setText(wifiConnectedSsid);
            // The BSSID is stored together with the SSID shown, as the WIFIBassName setting.
            settingManager.setWIFIBassName(networkManager.getWifiConnectedBssid());
        }
    }

    @Override
    public void bindEvent() {
        // The field starts in visible-password mode. The checkbox listener switches between
        // visible and masked only when the checkbox state changes.
        cetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    cetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // A space anywhere in the text sets an error hint on the field. beforeTextChanged sees the
        // old text and onTextChanged the new, and the second runs last. For example, deleting the
        // space from "ab c" sets the error from "ab c" and then clears it for "abc". The hint does
        // not block Next.
        cetPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text != null && text.contains(" ")) {
                    cetPassword.setError(getString(R.string.empty_psw1));
                } else {
                    cetPassword.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String text = s.toString();
                if (text != null && text.contains(" ")) {
                    cetPassword.setError(getString(R.string.empty_psw1));
                } else {
                    cetPassword.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard listener only logs the reported height, both when the keyboard opens and
        // when it closes.
        SoftKeyBoardListenerUtils.setListener(this, new SoftKeyBoardListenerUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("------height------" + height);
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtil.e("------height------" + height);
            }
        });

    }

    @OnClick({R.id.mIbBack, R.id.mBtNext,R.id.mBtnLoginZZ})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtNext:
                // Next continues only from onGranted after both storage permissions are granted.
                // onDenied does nothing, so the user stays on this screen. The configured strings
                // fill Acp's rationale and denied dialogs.
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setRationalMessage(getString(R.string.the_function_grant))
                                .setRationalBtn(getString(R.string.iKnown))
                                .setDeniedCloseBtn(getString(R.string.close))
                                .setDeniedMessage(getString(R.string.the_authority_no))
                                .setDeniedSettingBtn(getString(R.string.setAuthority))
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.
                                        WRITE_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (checkInput()) {
                                    Intent intent = new Intent();
                                    // Forwards the mode so the next screen knows whether a device
                                    // is being added.
                                    intent.putExtra("add_device", hasAddDevice);
                                    openActivity(intent, ConnectDeviceOneActivity.class);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });

                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mBtnLoginZZ:
                // The login path asks for the same storage permissions, but it does not check the
                // SSID or password before it opens LoginActivity.
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setRationalMessage(getString(R.string.the_function_grant))
                                .setRationalBtn(getString(R.string.iKnown))
                                .setDeniedCloseBtn(getString(R.string.close))
                                .setDeniedMessage(getString(R.string.the_authority_no))
                                .setDeniedSettingBtn(getString(R.string.setAuthority))
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.
                                        WRITE_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                openActivity(LoginActivity.class);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });

                break;
            default:
                break;
        }
    }

    /**
     * Rejects only an empty SSID label. The password is saved exactly as typed, even when it is
     * empty or contains spaces. For example, the label "HomeNet" with an empty password saves both
     * and returns true.
     */
    private boolean checkInput() {
        String wifiName = mTvWifiName.getText().toString();
        if (wifiName.equals("")) {
            ToastUtils.show(mContext, R.string.please_open_wifi);
            return false;
        } else {
            // The SSID is saved before the password is read, so only an empty label stops anything
            // from being written.
            settingManager.setWIFIName(wifiName);
        }
        String wifiPwd = cetPassword.getText().toString();
        settingManager.setWIFIPASSWORD(wifiPwd);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * In first-setup mode, back closes this activity and all activities below it in the task
     * through finishAffinity. In add-device mode, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (!hasAddDevice) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}
