/*
 * Lets a logged-in user attach an email address to the account. The bound fields are usable once
 * initView runs ButterKnife.bind. bindEvent prefills the stored email and, when no password is
 * stored, sends the user to set one first; init ties the bind button's enabled state to the input.
 * A bind tap checks connectivity, then initEmail validates the text and bindEmail posts a
 * set_email request whose result code decides the toast, the stored email and whether the screen
 * closes.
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
import dalredex.wifi.fsrank.com.wifi.util.RegExpValidatorUtils;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 邮箱绑定界面
 */
public class BindEmailActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.cetInputEmail)
    ClearEditText cetInputEmail;
    @Bind(R.id.mBtBind)
    Button mBtBind;

    @Override
    public int getViewId() {
        return R.layout.activity_email;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.bindEmail);
        // The stored email counts as absent when it is empty or the literal text "null", so
        // neither is put into the field.
        if (!settingManager.getEmail().equals("") && !settingManager.getEmail().equals("null")) {
            cetInputEmail.setText(settingManager.getEmail());
        }
        mTvRight.setVisibility(View.GONE);
        // When no password is stored, the dialog's button opens RepairPwdActivity and finishes
        // this screen, since bindEmail sends the stored password with its request.
        if (settingManager.getPassword().equals("")) {
            showAlertDialog(R.string.hint, R.string.inputEmailNoPwd, R.string.setPwd, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(RepairPwdActivity.class);
                    finish();
                }
            });
        }
    }

    @Override
    public void init() {
        // beforeTextChanged sees the old text and onTextChanged sees the new text, and
        // onTextChanged runs second, so the button ends enabled only when the new text is
        // non-empty; deleting the last letter of "a" first enables it on "a", then disables it on
        // "".
        cetInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s != null && !s.equals("") && s.length() != 0) {
                    mBtBind.setEnabled(true);
                } else {
                    mBtBind.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.equals("") && s.length() != 0) {
                    mBtBind.setEnabled(true);
                } else {
                    mBtBind.setEnabled(false);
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
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mBtBind, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtBind:
                // Without a usable connection only a toast is shown, and no validation or request
                // happens.
                if (NetworkUtil.isConnectIsNormal(this)) {
                    initEmail();
                } else {
                    ToastUtils.show(mContext, R.string.noNet);
                }
                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
        }
    }

    private void initEmail() {
        final String email = cetInputEmail.getText().toString();
        // Empty input and text failing RegExpValidatorUtils.isEmail each refocus the field with
        // their own toast; only an address that passes both checks reaches bindEmail.
        if (email == null || email.equals("")) {
            cetInputEmail.requestFocus();
            ToastUtils.show(mContext, R.string.inputEmail);
        } else if (!RegExpValidatorUtils.isEmail(email)) {
            cetInputEmail.requestFocus();
            ToastUtils.show(mContext, R.string.inputEmailCorrect);
        } else {
            bindEmail(email);
        }
    }


    /**
     * 邮箱绑定到服务端
     */
    private void bindEmail(final String email) {
        showLoadingDialog(getString(R.string.sending));
        HashMap<String, String> params = new HashMap<>();
        // The request carries the stored user name and password under the keys zzsino and
        // password, plus the new address, wrapped by Tools.strGetJson under the set_email action.
        params.put("zzsino", settingManager.getUserName());
        params.put("password", settingManager.getPassword());
        params.put("email", email);
        String json = Tools.strGetJson("set_email", params);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                // Code "0" means success: the address is saved locally, true is posted under the
                // PASSWORD tag for EventBus subscribers, and the screen closes. "-1" and "-2" only
                // show the bind_fail or email_exited toast, and any other code shows nothing.
                if (recode != null && recode.equals("0")) {
                    // Toasts go through runOnUiThread so they show on the main thread whatever
                    // thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.bind_succ);
                        }
                    });
                    settingManager.setEmail(email);
                    EventBus.getDefault().post(true, "PASSWORD");
                    ScreenSwitch.finish(mContext);
                } else if (recode.equals("-1")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.bind_fail);
                        }
                    });
                } else if (recode.equals("-2")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.email_exited);
                        }
                    });
                }
                closeLoadingDialog();
            }

            // A failed request only logs and closes the dialog; the user gets no message and stays
            // on the screen.
            @Override
            public void fail(String result) {
                LogUtil.d("------result---" + result);
                closeLoadingDialog();
            }
        });
    }
}
