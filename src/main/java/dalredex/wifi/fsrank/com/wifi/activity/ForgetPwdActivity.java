/*
 * Lets a user ask for a password to be emailed to them. A text watcher enables the submit button
 * only while the email field holds text. On submit, onClick checks the address and the connection
 * in turn, stores it, and calls sendEmail. sendEmail builds a request with the email and a code
 * page chosen from the locale, shows a loading dialog and sends it with HttpNet. The callback
 * closes the dialog and reports the result, finishing the screen after a successful send.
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

import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.RegExpValidatorUtils;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

import java.util.HashMap;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

public class ForgetPwdActivity extends BaseActivity {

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
    /**
     * Set in onClick just before sendEmail runs, which reads it when it builds the request
     * parameters.
     */
    private String email;

    @Override
    public int getViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.forgetPwd);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        // beforeTextChanged sees the old text, but onTextChanged runs after it with the new text,
        // so the button state left behind reflects the current contents. For example, deleting the
        // last character ends with the button disabled.
        cetInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s == null || s.equals("") || s.length() == 0) {
                    mBtBind.setEnabled(false);
                } else {
                    mBtBind.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.equals("") || s.length() == 0) {
                    mBtBind.setEnabled(false);
                } else {
                    mBtBind.setEnabled(true);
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

    @OnClick({R.id.mIbBack, R.id.mBtBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            // The checks run in order: empty, then email format, then connectivity. Each one shows
            // a toast and returns early, so no request is sent.
            case R.id.mBtBind:
                // Stored in the field rather than passed as an argument, because sendEmail reads
                // the field.
                email = cetInputEmail.getText().toString();
                if (email == null || email.equals("")) {
                    cetInputEmail.requestFocus();
                    ToastUtils.show(mContext, R.string.inputEmail);
                    return;
                }

                if (!RegExpValidatorUtils.isEmail(email)) {
                    cetInputEmail.requestFocus();
                    ToastUtils.show(mContext, R.string.inputEmailCorrect);
                    return;
                }
                if (!NetworkUtil.isConnectIsNormal(mContext)) {
                    ToastUtils.show(mContext, R.string.noNet);
                    return;
                }
                sendEmail();
                break;
        }
    }

    private void sendEmail() {
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> params = new HashMap<String, String>();
        // 437 is the fallback for any locale that none of the branches below match.
        String codePage = "437";
        params.put("email", email);
        // Code page of the mail text, picked from the device language
        if (TimeUtils.isZh()) {
            codePage = "936";
        } else if (Locale.getDefault().toString().contains("en")) {
            codePage = "437";
        } else if (Locale.getDefault().toString().contains("de")) {
            codePage = "1141";
        }
        params.put("codepage", codePage);
        // The action name and the parameters are turned into the request string, which is logged
        // and then sent.
        String json = Tools.strGetJson("get_password", params);
        Logger.json(json);
        // Toasts are posted through runOnUiThread, so they appear on the UI thread whichever
        // thread delivers the callback.
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                // Only an error code of "0" counts as success; a null or any other code shows the
                // failure toast.
                if (errorCode != null && errorCode.equals("0")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.send_succ);
                        }
                    });
                    // The dialog's button finishes the screen, so after a successful send the user
                    // leaves by confirming it.
                    showAlertDialog(R.string.hint, R.string.pwdSendEmail, R.string.ok, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ScreenSwitch.finish(mContext);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.send_fail);
                        }
                    });
                }
                closeLoadingDialog();
            }

            @Override
            public void fail(String result) {
                LogUtil.d("------result---" + result);
                closeLoadingDialog();
            }
        });

    }
}
