/*
 * Login screen. On start it asks the server to drop a previously stored account id linked to this
 * device, and it enables the login button only while both the name and password fields hold text.
 * A login runs as a chain: login_other, then savePersonInfo, then get_member with the returned
 * zzsino, then saveExtraInfo and saveMoreMember, and finally HomeActivity opens. Along the way the
 * results are written to settingManager, shared preferences, files and the database. The fields
 * user and pwd are filled by checkInput and read later when the response arrives. isUser and isPwd
 * link the two text watchers.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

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

import com.eric.jar.appdidutil.APPDidUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.fragment.HomeFragment;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.mCetName)
    ClearEditText   mCetName;
    @Bind(R.id.mCetPassword)
    ClearEditText   mCetPassword;
    @Bind(R.id.mBtLogin)
    Button          mBtLogin;
    @Bind(R.id.mIbBack)
    ImageView       mIbBack;
    @Bind(R.id.mTvTitle)
    TextView        mTvTitle;
    @Bind(R.id.mTvRight)
    TextView        mTvRight;
    @Bind(R.id.mCbShowPsw)
    CheckBox        mCbShowPsw;
    @Bind(R.id.tvForgetPwd)
    TextView        tvForgetPwd;
    /**
     * Set by checkInput and read again in savePersonInfo after the login response arrives.
     */
    private String  user;
    private String  pwd;
    /**
     * Each text watcher sets its own flag and enables the button only when the other flag is also
     * true.
     */
    private boolean isUser   = false;
    private boolean isPwd    = false;
    /**
     * Stays 0 until a delete_token request succeeds, then becomes 1, and from then on unbindToken
     * sends nothing.
     */
    private int     isBanded = 0;

    @Override
    public int getViewId( ) {
        return R.layout.activity_login;
    }

    @Override
    public void initView( ) {
        // The @Bind fields stay null until this runs, so it must happen before init or bindEvent
        // touch any view.
        ButterKnife.bind(this);
        mTvRight.setVisibility(View.GONE);


    }

    @Override
    public void init( ) {
        mTvTitle.setText(R.string.login_zh);
        unbindToken();
    }

    /**
     * Sends delete_token with the stored zzsino and the value from APPDidUtil.getAppDid. On error
     * code "0" it empties the stored file and sets isBanded. A failure is only logged, so the
     * request is sent again on the next call, either from init or from the login click.
     */
    private void unbindToken( ) {
        if (isBanded != 1) {
            String zzsino = FileUtils.readFile(FileUtils.zzinon);
            // With no stored zzsino, null or empty, there is nothing to release and no request is
            // made.
            if (zzsino != null && !zzsino.equals("")) {
                HashMap<String, String> params = new HashMap<>();
                params.put("zzsino", zzsino);
                String uid = APPDidUtil.getAppDid();
                params.put("token", uid);
                String json = Tools.strGetJson("delete_token", params);
                LogUtil.e("------json----" + json);
                HttpNet.doHttpRequest(json, new NetCallback() {
                    @Override
                    public void success(String result) {
                        LogUtil.d("---------result--------" + result);
                        closeLoadingDialog();
                        String errorCode = Tools.getErrorCode(result);
                        if (errorCode != null && errorCode.equals("0")) {
                            LogUtil.e("-------解绑成功-----");
                            // Writing an empty string makes later calls find nothing stored and
                            // skip the request.
                            FileUtils.saveStringToFile("", FileUtils.zzinon);
                            isBanded = 1;
                        } else {
                            LogUtil.e("------解绑失败------");
                        }
                    }

                    @Override
                    public void fail(String result) {
                        LogUtil.e("------解绑失败------");
                    }
                });
            }
        }
    }



    @Override
    public void bindEvent( ) {
        // Both input types keep TYPE_CLASS_TEXT, and only the password variation switches between
        // visible and masked.
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mCetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // beforeTextChanged sees the old text and onTextChanged the new one. Because onTextChanged
        // runs last, the flag and the button end up matching the text after the edit. Example: the
        // password holds "a" and the name is empty. Typing "b" into the name gives
        // beforeTextChanged "" (isUser false, button disabled), then onTextChanged "b" (isUser
        // true, isPwd true, button enabled).
        mCetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d("--------beforeTextChanged------" + s.toString());
                // Empty text disables the button whatever the other field holds.
                if (s == null || s.equals("") || s.length() == 0) {
                    isUser = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isUser = true;
                    if (isPwd) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("--------onTextChanged------" + s.toString());
                if (s == null || s.equals("") || s.length() == 0) {
                    isUser = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isUser = true;
                    if (isPwd) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the name watcher with the flags swapped: it sets isPwd and checks isUser.
        mCetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s == null || s.equals("") || s.length() == 0) {
                    isPwd = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isPwd = true;
                    if (isUser) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.equals("") || s.length() == 0) {
                    isPwd = false;
                    mBtLogin.setEnabled(false);
                } else {
                    isPwd = true;
                    if (isUser) {
                        mBtLogin.setEnabled(true);
                    } else {
                        mBtLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reached through the listeners set by the generated binder, and the case is chosen by view
     * id.
     */
    @OnClick({R.id.mBtLogin, R.id.tvForgetPwd, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.mBtLogin:
            // Without a network connection nothing else runs, so no state is reset and no request
            // is sent.
            if (!NetworkUtil.isConnectIsNormal(mContext)) {
                ToastUtils.show(mContext, R.string.noNet);
                return;
            }
            // These static values are reset before the input is checked, so they are cleared even
            // when checkInput then rejects the input.
            DalreDexApplication.isSQLite3Loaded = 0;
            DalreDexApplication.showDateList.clear();
            HomeFragment.mCurrentCounter = 0;
            // Sends delete_token only if a stored zzsino is still left and isBanded is not 1.
            unbindToken();
            if (checkInput()) {
                try {
                    login(user, pwd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        case R.id.tvForgetPwd:
            openActivity(ForgetPwdActivity.class);
            break;
        case R.id.mIbBack:
            ScreenSwitch.finish(this);
            break;
        }
    }


    /**
     * Stops at the first empty field, shows a toast and moves focus to that field. The name is
     * checked first, so when the name is empty, pwd keeps its value from the previous call. Only
     * an exactly empty string is rejected, so text made only of spaces passes.
     */
    private boolean checkInput( ) {
        user = mCetName.getText().toString();
        if ("".equals(user)) {
            ToastUtils.show(mContext, R.string.please_input_user);
            mCetName.requestFocus();
            return false;
        }
        pwd = mCetPassword.getText().toString();
        if ("".equals(pwd)) {
            ToastUtils.show(mContext, R.string.please_input_pwd);
            mCetPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Shows the loading dialog and sends login_other. On error code "0", the dialog stays open
     * while savePersonInfo goes on to getUserInfo, whose callbacks close it. Any other code closes
     * the dialog and reports a wrong user or password. A transport failure reports a network
     * problem. The toasts are posted through runOnUiThread so they run on the main thread.
     */
    private void login (String username, String password) throws JSONException {
        showLoadingDialog(getString(R.string.logging));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        String json = Tools.strGetJson("login_other", params);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("--------result--------" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                if (errorCode != null && errorCode.equals("0")) {
                    LogUtil.d("-----------登录成功----------");
                    try {
                        // If parsing fails, the chain stops here: the dialog closes and login_fail
                        // is shown.
                        savePersonInfo(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeLoadingDialog();
                        ToastUtils.show(mContext, R.string.login_fail);
                    }
                } else {
                    closeLoadingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.userOrPwdError);
                        }
                    });
                }
            }

            @Override
            public void fail(String result) {
                LogUtil.d("------result---" + result);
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
     * Reads the first entry of the response's "params" array. It stores the zzsino in the file
     * that unbindToken reads later, then copies the account fields into settingManager and
     * preference flags.
     */
    private void savePersonInfo (String json) throws JSONException {
        JSONArray jsonArray = new JSONObject(json).getJSONArray("params");
        JSONObject object = jsonArray.getJSONObject(0);
        LogUtil.d("---------param1-----------" + object);
        FileUtils.saveStringToFile(object.getString("zzsino"), FileUtils.zzinon);
        // This local pwd is the server's value and hides the field. this.pwd, the typed password,
        // is stored first and then replaced by the server value when one is present.
        String pwd = object.getString("password");
        settingManager.setUserName(user);
        settingManager.setPassword(this.pwd);
        if (pwd != null) {
            settingManager.setPassword(pwd);
        }
        // The PASSWORD flag is set only for a non-empty value other than the text "null".
        if (pwd != null && !pwd.equals("") && !pwd.equals("null")) {
            UtilSharedPreference.saveBoolean(mContext, "PASSWORD", true);
        }
        settingManager.setEmail(object.isNull("email") ? "" : object.getString("email"));
        // When no nickname is sent, the unSetting string is stored instead, and HASZZSION records
        // whether a nickname was present.
        settingManager.setZZsino(object.isNull("nickname") ? getString(R.string.unSetting) : object.getString
                ("nickname"));
        if (object.isNull("nickname")) {
            UtilSharedPreference.saveBoolean(mContext, "HASZZSION", false);
        } else {
            UtilSharedPreference.saveBoolean(mContext, "HASZZSION", true);
        }
        // Replaces the typed user name stored above with the server's zzsino, or with "" when it
        // is null.
        settingManager.setUserName(object.isNull("zzsino") ? "" : object.getString("zzsino"));
        // The nickname falls back to the zzsino when the server sends no nickname.
        settingManager.setNickName(object.isNull("nickname") ? object.getString("zzsino") : object.getString("nickname"));
        getUserInfo(object.getString("zzsino"));
    }

    /**
     * Sends get_member for the zzsino and closes the loading dialog in both callbacks. On error
     * code "0" it saves the extra fields, sets the isLogin preference and the static flags, and
     * opens HomeActivity. A parse error in saveExtraInfo is only logged, so login still goes
     * ahead. Any other code shows login_fail and stays on this screen. A transport failure only
     * closes the dialog, with no toast.
     */
    private void getUserInfo (String zzsino) {
        if (zzsino != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("zzsino", zzsino);
            String json = Tools.strGetJson("get_member", params);
            Logger.json(json);
            HttpNet.doHttpRequest(json, new NetCallback() {
                @Override
                public void success(String result) {
                    closeLoadingDialog();

                    LogUtil.d("--------result--------" + result);
                    String errorCode = Tools.getErrorCode(result);
                    LogUtil.d("recode===" + errorCode);
                    if (errorCode != null && errorCode.equals("0")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(mContext, R.string.loginSuccess);
                            }
                        });
                        LogUtil.d("-----result-----" + result);
                        try {
                            saveExtraInfo(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UtilSharedPreference.saveBoolean(LoginActivity.this, "isLogin", true);
                        DalreDexApplication.isFromLogin = true;
                        HomeActivity.isFirst = 1;
                        LogUtil.e("-----DalreDexApplication.isFromLogin-----" + DalreDexApplication.isFromLogin);
                        openActivity(HomeActivity.class);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(mContext, R.string.login_fail);
                            }
                        });

                    }
                }

                @Override
                public void fail(String result) {
                    LogUtil.d("-----result-----" + result);
                    closeLoadingDialog();
                }
            });
        }
    }

    /**
     * Copies the member profile into settingManager. Missing gender and height become 0, and
     * missing weight becomes "". The name replaces the nickname only when it is present. The
     * birthday is read with getString, which throws JSONException if the key is absent.
     */
    private void saveExtraInfo (String json) throws JSONException {
        JSONArray jsonArray = new JSONObject(json).getJSONArray("params");
        JSONObject object = jsonArray.getJSONObject(0);
        LogUtil.d("---------param1-----------" + object);
        settingManager.setSex(Integer.parseInt(object.isNull("gender") ? "0" : object.getString("gender")));
        settingManager.setHeight(Float.parseFloat(object.isNull("height") ? "0" : object.getString("height")));
        String timeStamp = object.getString("birthday");
        settingManager.setBirthTimeStamp(timeStamp);
        settingManager.setWeight(object.isNull("weight") ? "" : object.getString("weight"));
        if (!object.isNull("name")) {
            settingManager.setNickName(object.isNull("name") ? "" : object.getString("name"));
        }
        settingManager.setMemberId(object.isNull("id") ? "" : object.getString("id"));
        LogUtil.d("----birth--2131296308");

        int year = TimeUtils.stampToYear(timeStamp);
        int month = TimeUtils.stampToMonth(timeStamp);
        int day = TimeUtils.stampToDay(timeStamp);
        LogUtil.d("------age---" + year + "-----month---" + month + "----day---" + day);
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month. For
        // example, a birthday of 1990-05-17 becomes new Date(90, 4, 17).
        settingManager.setAge(TimeUtils.getAge(new Date(year - 1900, month - 1, day)));
        LogUtil.d("-------avatar------" + object.getString("avatar"));
        // The avatar value is saved to the file named by FileUtils.image.
        FileUtils.saveStringToFile(object.getString("avatar"), FileUtils.image);
        saveMoreMember(settingManager, json);
    }

    /**
     * Parses the whole response with Gson into AllMember. If the first member's name is null, the
     * text "null" or empty, it is replaced by the stored nickname, or by the stored user name when
     * the nickname is "". The complete params list, not only the first entry, is then saved or
     * updated in the database.
     */
    public static void saveMoreMember (SettingManager settingManager, String result) {
        Gson gosn = DalreDexApplication.getGson();
        AllMember allMember = gosn.fromJson(result, AllMember.class);
        String name = allMember.getParams().get(0).getName();
        LogUtil.e("----name---" + name);
        if (name == null || name.equals("null") || name.equals("")) {
            if (settingManager.getNickName().equals("")) {
                name = settingManager.getUserName();
            } else {
                name = settingManager.getNickName();
            }
            LogUtil.e("----name---" + name);
            allMember.getParams().get(0).setName(name);
        }

        if (allMember != null && allMember.getParams() != null) {
            LogUtil.e("-----allMember---" + allMember);
            DataManager.saveOrUpdateAllMemberToDb(allMember.getParams());
        }
    }

}
