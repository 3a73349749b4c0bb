/*
 * Logs back in silently with the username and password already held in SettingManager, then loads
 * the member profile and fills the caller's name label and two avatar views. setLogin first checks
 * the network and asks for external-storage permissions; only after they are granted does login
 * post a "login_other" request. When the reply code is "0", savePersonInfo stores the account
 * fields and calls getUserInfo, which sends "get_member" and hands the reply to saveExtraInfo; any
 * other code opens a dialog that leads either to WifiConfigActivity or to exiting the app. Each
 * step runs inside the previous step's asynchronous callback, and all of them share the context
 * and SettingManager given to the constructor.
 */
package dalredex.wifi.fsrank.com.wifi.Presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.activity.LoginActivity;
import dalredex.wifi.fsrank.com.wifi.activity.WifiConfigActivity;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.CircleImageView;
import dalredex.wifi.fsrank.com.wifi.widget.IOSAlertDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginPresenter {
    /**
     * Used for toasts, string resources, the error dialog and starting activities.
     */
    private Context mContext;
    /**
     * Both the source of the stored credentials and the place where every account and profile
     * field from the server replies is written.
     */
    private SettingManager settingManager;

    /**
     * Returns at once with a toast when there is no connection; otherwise the login happens later,
     * inside the permission callback. The three views are only passed along the chain and written
     * after the server replies.
     */
    public void setLogin(final TextView tvCount, final CircleImageView civ_head, final CircleImageView civ_head2) {

        if (!NetworkUtil.isConnectIsNormal(mContext)) {
            ToastUtils.show(mContext, R.string.noNet);
            return;
        }


        // The login chain, and with it the avatar file write in saveExtraInfo, runs only on the
        // granted path of this request.
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setRationalMessage(mContext.getString(R.string.the_function_grant))
                        .setRationalBtn(mContext.getString(R.string.iKnown))
                        .setDeniedCloseBtn(mContext.getString(R.string.close))
                        .setDeniedMessage(mContext.getString(R.string.the_authority_no))
                        .setDeniedSettingBtn(mContext.getString(R.string.setAuthority))
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // 要求的权限被允许了
                        try {
                            // A second connectivity check runs when the grant arrives; if either
                            // stored credential is an empty string, nothing happens and no message
                            // is shown.
                            if (NetworkUtil.isConnectNet(mContext) && !settingManager.getUserName().equals("") && !settingManager.getPassword().equals("")) {
                                login(settingManager.getUserName(), settingManager.getPassword(), tvCount, civ_head, civ_head2);
                            }
                        } catch (JSONException e) {
                            // A JSON error while building the request is only printed, so the
                            // views keep their current content.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // 要求的权限被拒绝了，这里回调的是被拒绝的权限集合
                        LogUtil.e("---------没有权限------------");
                    }
                }

        );
    }

    /**
     * Wraps the two credentials under the "login_other" command and posts them as the JSON body to
     * Constant.URL, with a 15000 ms (15 s) connect timeout and background priority.
     */
    private void login(String username, String password, final TextView tvCount, final CircleImageView civ_head, final CircleImageView civ_head2) throws JSONException {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("username", username);
        hashMap.put("password", password);
        String json = Tools.strGetJson("login_other", hashMap);
        RequestParams params = new RequestParams();
        params.setUri(Constant.URL);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.setConnectTimeout(15000);
        params.setPriority(Priority.BG_NORMAL);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("-----------" + result);
                // skip any leading bytes before the JSON body
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.e("-----------" + result);
                // Code "0" means success; every other value, including a missing code, goes to the
                // error dialog.
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (recode.equals("0")) {
                    LogUtil.d("-----------登录成功----------");
                    try {
                        // A malformed success body is only printed, so the name label and avatars
                        // stay as they were.
                        savePersonInfo(result, tvCount, civ_head, civ_head2);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The dialog can be dismissed with the back key but not by tapping outside it.
                    final IOSAlertDialog iosAlertDialog = new IOSAlertDialog(mContext).builder();
                    iosAlertDialog.setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .setTitle(mContext.getString(R.string.hint))
                            .setMsg(mContext.getString(R.string.repaired_psw));
                    iosAlertDialog.setMsgGravity(Gravity.LEFT);
                    iosAlertDialog.setPositiveButton(mContext.getString(R.string.confirm1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WifiConfigActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is
                            // not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Tells WifiConfigActivity that it is being opened because the stored
                            // password was rejected; the "isLogin" flag is cleared afterwards.
                            intent.putExtra("PSDREPAIRED", true);
                            mContext.startActivity(intent);
                            UtilSharedPreference.saveBoolean(mContext, "isLogin", false);
                        }
                    }).setNegativeButton(mContext.getString(R.string.closeApp), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "isLogin" flag is cleared before System.exit(0) ends the whole
                            // process.
                            UtilSharedPreference.saveBoolean(mContext, "isLogin", false);
                            System.exit(0);
                        }
                    }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures and timeouts are only logged; there is no retry and no message
                // to the user.
                LogUtil.e("-------ex-----" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("-------ex-----" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.e("----------------onFinished-------------");

            }
        });
    }

    /**
     * Reads only the first object of the "params" array; a missing array or empty array throws
     * JSONException, which the caller prints. The "PASSWORD" preference is only ever set to true
     * here, and only when the password is neither empty nor the text "null".
     */
    private void savePersonInfo(String json, TextView tvCount, CircleImageView civ_head, CircleImageView civ_head2) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("params");
        JSONObject account = jsonArray.getJSONObject(0);
        LogUtil.d("---------param1-----------" + account);
        String zzsino = account.getString("zzsino");
        settingManager.setUserName(zzsino);
        String password = account.getString("password");
        settingManager.setPassword(password);
        if (password != null && !password.equals("") && !password.equals("null")) {
            UtilSharedPreference.saveBoolean(mContext, "PASSWORD", true);
        }
        settingManager.setEmail(account.getString("email"));
        // A JSON null nickname is replaced by the "unSetting" string and stored through setZZsino;
        // the label falls back to the zzsino value only when the nickname is an empty string.
        String nickName = account.isNull("nickname") ? mContext.getString(R.string.unSetting) : account.getString("nickname");
        settingManager.setZZsino(nickName);
        if (!nickName.equals("")) {
            tvCount.setText(nickName);
        } else {
            tvCount.setText(zzsino);
        }
        // Starts the second request, keyed by the same zzsino value that was just stored as the
        // username.
        getUserInfo(civ_head, civ_head2, account.getString("zzsino"));
    }

    /**
     * Sends "get_member" for this zzsino through HttpNet; only a reply with code "0" reaches
     * saveExtraInfo, and failures are only logged.
     */
    private void getUserInfo(final CircleImageView civ_head, final CircleImageView civ_head2, String zzsino) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("zzsino", zzsino);
        String json = Tools.strGetJson("get_member", hashMap);
        LogUtil.e("----------json---------" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.d("--------result--------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (recode.equals("0")) {
                    LogUtil.d("-----result-----" + result);
                    try {
                        saveExtraInfo(mContext, result, settingManager, civ_head, civ_head2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void fail(String result) {
                LogUtil.d("-----result-----" + result);
            }
        });
    }

    /**
     * After LoginActivity.saveMoreMember has processed the raw reply, this picks the member whose
     * id equals the stored member id. For example, with stored id "7" and ids ["3","7"], the
     * second entry is used. With stored id "9", the id becomes "3" and nothing else changes: no
     * profile fields, no avatar and no events. An empty array changes nothing.
     */
    private void saveExtraInfo(Context context, String result, SettingManager settingManager, CircleImageView civ_head, CircleImageView civ_head2) throws JSONException {
        LoginActivity.saveMoreMember(settingManager, result);
        JSONObject jsonObject = new JSONObject(result);
        LogUtil.e("----jsonObject--" + jsonObject);
        JSONObject member = null;
        JSONArray jsonArray = jsonObject.getJSONArray("params");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject memberJson = jsonArray.getJSONObject(i);
                if (settingManager.getMemberid().equals(memberJson.getString("id"))) {
                    member = memberJson;
                    break;
                }
            }
        }
        if (member == null) {
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject memberJson = jsonArray.getJSONObject(0);
                settingManager.setMemberId(memberJson.getString("id"));
            }
        } else {

            LogUtil.d("---------param1-----------" + member);
            settingManager.setSex(member.getInt("gender"));
            // A JSON null height becomes "0" and so 0.0f; a non-numeric string makes
            // Float.parseFloat throw NumberFormatException.
            settingManager.setHeight(Float.parseFloat(member.isNull("height") ? "0" : member.getString("height")));
            settingManager.setWeight(member.isNull("weight") ? "" : member.getString("weight"));
            // When "name" is null, the nickname already stored is kept.
            if (!member.isNull("name"))
                settingManager.setNickName(member.getString("name"));

            settingManager.setMemberId(member.isNull("id") ? "" : member.getString("id"));
            // The raw birthday stamp is stored as is and then split by TimeUtils into year, month
            // and day to work out the age.
            String birth = member.getString("birthday");
            settingManager.setBirthTimeStamp(birth);
            LogUtil.d("----birth--" + birth);
            int year = TimeUtils.stampToYear(birth);
            int month = TimeUtils.stampToMonth(birth);
            int day = TimeUtils.stampToDay(birth);
            LogUtil.d("------age---" + year + "-----month---" + month + "----day---" + day);
            // The Date constructor takes the year minus 1900 and a month counted from zero, so a
            // birthday of 1990-05-17 becomes new Date(90, 4, 17).
            settingManager.setAge(TimeUtils.getAge(new Date(year - 1900, month - 1, day)));
            // The avatar string is written to FileUtils.image, converted by hexStringToBytes and
            // decoded; if decoding returns null, both head views keep their old images.
            String avatar = member.getString("avatar");
            LogUtil.d("-------avatar------" + avatar);
            if (avatar != null && !avatar.equals("")) {
                FileUtils.saveStringToFile(avatar, FileUtils.image);
                Bitmap bm = BitMapTools.convertBytesToBimap(context, BitMapTools.hexStringToBytes(avatar));
                if (bm != null) {
                    civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(bm));
                    civ_head2.setImageBitmap(BitMapTools.toRoundBitmap2(bm));
                }
            }
            // Both posts carry the tag "set_member", with the payloads "set_member" and
            // "set_avatar", so a subscriber to that tag is called twice and can tell the two apart
            // by the payload.
            EventBus.getDefault().post("set_member", "set_member");
            EventBus.getDefault().post("set_avatar", "set_member");
        }
    }

    /**
     * Both values must be supplied here, because every method dereferences them without a null
     * check.
     */
    public LoginPresenter(Context mContext, SettingManager settingManager) {
        this.mContext = mContext;
        this.settingManager = settingManager;
    }
}
