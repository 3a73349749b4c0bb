/*
 * Screen where the user sets a first password or changes the current one by typing it twice.
 * initView binds the views, and bindEvent picks the title depending on whether a password is
 * already stored. init adds text watchers that update two shared flags and keep the submit button
 * enabled only while both fields hold text. On submit, onClick checks that the two entries match
 * and that the network is up, then repairPwd sends a change_password request. When the error code
 * is zero, the new password is saved, an event tagged PASSWORD is posted and the screen closes.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class RepairPwdActivity extends BaseActivity {
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.cetInputPwd)
    ClearEditText cetInputPwd;
    @Bind(R.id.cetInputPwdAgain)
    ClearEditText cetInputPwdAgain;
    @Bind(R.id.mBtBind)
    Button mBtBind;
    /**
     * Keeps the submitted text so the success callback can store exactly what was sent, even if
     * the fields change during the request.
     */
    private String password;
    /**
     * pwd and pwdAgain record whether each field is non-empty; each watcher reads the other
     * field's flag to decide whether the button is enabled.
     */
    private boolean pwd;
    private boolean pwdAgain;

    @Override
    public int getViewId() {
        return R.layout.activity_repair_pwd;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        //判断当前有无密码
        String currentPwd = settingManager.getPassword();
        // A stored value that is null, empty or the literal text "null" all mean no password is
        // set yet.
        if (currentPwd == null || currentPwd.equals("") || currentPwd.equals("null")) {
            //没有,设置新密码
            mTvTitle.setText(R.string.setPwd);
        } else {
            //有密码,修改密码
            mTvTitle.setText(R.string.repairPwd);
        }

        // The right-hand action in the title bar is not used on this screen.
        mTvRight.setVisibility(View.GONE);

    }

    @Override
    public void init() {
        // Watches the first field: it records whether the field has text and enables the button
        // only when the second field's flag is also set.
        cetInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d("--------beforeTextChanged------");
                if (s == null || s.equals("") || s.length() == 0) {
                    pwd = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwd = true;
                    if (pwdAgain) {
                        //只有两者都不为空方才继续
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("--------onTextChanged------");
                if (s == null || s.equals("") || s.length() == 0) {
                    pwd = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwd = true;
                    if (pwdAgain) {
                        //只有两者都不为空方才继续
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the first watcher, with the two flags swapped.
        cetInputPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s == null || s.equals("") || s.length() == 0) {
                    pwdAgain = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwdAgain = true;
                    if (pwd) {
                        //只有两者都不为空方才继续
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.equals("") || s.length() == 0) {
                    pwdAgain = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwdAgain = true;
                    if (pwd) {
                        //只有两者都不为空方才继续
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are released after the base class has handled its own teardown.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mIbBack, R.id.mBtBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mBtBind:
                //判断两次输入的是否一致
                if (!cetInputPwd.getText().toString().equals(cetInputPwdAgain.getText().toString())) {
                    // If the entries differ, only a toast is shown and no request is sent; the
                    // comparison is an exact string match.
                    ToastUtils.show(mContext, R.string.pwdNoLike);
                } else {
                    // The network is checked only after the two entries match.
                    if (!NetworkUtil.isConnectIsNormal(mContext)) {
                        ToastUtils.show(mContext, R.string.noNet);
                    } else {
                        //提交到服务器检测
                        repairPwd();
                    }
                }
                break;
        }
    }

    private void repairPwd() {
        //请求网络处理
        password = cetInputPwdAgain.getText().toString();
        //显示等待框
        showLoadingDialog(getString(R.string.postService));
        //封装成JSON数据
        //参数集合
        HashMap<String, String> params = new HashMap<>();
        // The key "zzsino" carries the stored user name, and "newpassword" carries the new text.
        params.put("zzsino", settingManager.getUserName());
        params.put("newpassword", password);
        //封装成JSON数据
        String json = Tools.strGetJson("change_password", params);
        //将JSON数据传给服务器
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                //关闭等待框
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                //解析返回公共部分数据status
                //错误码
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                //判断返回信息是否正确
                if (errorCode != null && errorCode.equals("0")) {
                    //提示用户修改成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repair_succ);
                        }
                    });
                    //保存用户权限
                    UtilSharedPreference.saveBoolean(mContext, "PASSWORD", true);
                    settingManager.setPassword(password);

                    // Subscribers listening for the PASSWORD tag receive true and can refresh
                    // their state.
                    EventBus.getDefault().post(true, "PASSWORD");
                    ScreenSwitch.finish(mContext);
                } else {
                    //提示用户修改失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repair_fail);
                        }
                    });

                }
                closeLoadingDialog();
            }

            @Override
            public void fail(String result) {
                LogUtil.d("------result---" + result);
                // On failure the result is only logged and the dialog closed; the user sees no
                // toast and the screen stays open.
                closeLoadingDialog();
            }
        });

    }
}
