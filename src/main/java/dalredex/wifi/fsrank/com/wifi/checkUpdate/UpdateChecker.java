/*
 * Checks for an update against a fixed URL. checkForDialog can show a loading dialog, fetches the
 * reply through HttpUtils, and on the main thread reads the first entry of params. If that entry's
 * versionCode is greater than the installed one, the check saves "NotVersionUpdate" as true and
 * shows a dialog that can open the download link. Otherwise it saves the flag as false and, when
 * isHint is set, shows a toast saying the app is current. A parse or package error is only logged,
 * and the flag keeps its earlier value.
 */
package dalredex.wifi.fsrank.com.wifi.checkUpdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.util.HttpUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.IOSAlertDialog;
import dalredex.wifi.fsrank.com.wifi.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 检查更新: asks the cloud for get_version, compares its versionCode with the installed one and
 * keeps the answer in "NotVersionUpdate" for the badges.
 */
public class UpdateChecker {

    /**
     * @param updateContent shown above the server's update message
     * @param isHint        toast when the app is already up to date
     * @param isLoading     show a loading dialog while waiting
     */
    public static void checkForDialog(final Context context, final String updateContent, final boolean isHint, boolean isLoading) {
        // The reply handler dismisses the loading dialog whether or not isLoading was set.
        if (isLoading) {
            LoadingDialog.createLoadingDialog(context, context.getString(R.string.list_footer_loading_));
        }
        // The handler is bound to the main looper, so the reply reaches the main thread even when
        // checkForDialog is called from another thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpUtils.get(Constant.URL, new HttpUtils.OnUpdateRequestListener() {
            @Override
            public void receiverResult(final String result) {
                // The reply comes on the request thread; the dialogs need the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before parsing, so a malformed reply still
                        // closes it.
                        LoadingDialog.dismissLoadingDialog();
                        LogUtil.e("-----get_version-----" + result);
                        try {
                            // {"action":"get_version","error":0,"params":[{versionCode, updateMessage, apkURL}]}
                            JSONObject json = new JSONObject(result).getJSONArray("params").getJSONObject(0);
                            int versionCode = json.getInt(Constant.APK_VERSION_CODE);
                            String updateMessage = json.getString(Constant.APK_UPDATE_CONTENT);
                            String apkUrl = json.getString(Constant.APK_DOWNLOAD_URL);
                            // The comparison uses the integer versionCode, not the version name.
                            // For example, a server value of 12 against an installed 11 shows the
                            // dialog, while 11 or lower does not.
                            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                            if (versionCode > current) {
                                UtilSharedPreference.saveBoolean(context, "NotVersionUpdate", true);
                                showDialog(context, updateContent + "\n" + updateMessage, apkUrl);
                            } else {
                                UtilSharedPreference.saveBoolean(context, "NotVersionUpdate", false);
                                if (isHint) {
                                    ToastUtils.show(context, "Already the latest version");
                                }
                            }
                        } catch (JSONException | PackageManager.NameNotFoundException e) {
                            // An empty or non-JSON reply, a missing params array or a missing key
                            // all end up here, and the user sees nothing.
                            LogUtil.e("-----checkUpdate-----" + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    private static void showDialog(final Context context, String content, final String apkUrl) {
        IOSAlertDialog dialog = new IOSAlertDialog(context).builder();
        // Back can dismiss the dialog, but a tap outside it cannot.
        dialog.setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setTitle(context.getString(R.string.hint))
                .setMsg(content)
                .setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW on the APK URL lets the system choose an app to open the
                        // link. FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
                        // Activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    // Cancel adds no action of its own, and the flag saved as true stays true.
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
