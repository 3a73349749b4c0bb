/*
 * Abstract base screen for the app's activities. onCreate() makes the system bar translucent,
 * registers the activity with the application, sets the layout from getViewId(), then calls
 * initView(), bindEvent() and init() in that order. It also registers two receivers, which
 * onDestroy() unregisters. Subclasses get shared helpers for snackbars, a loading dialog, an alert
 * dialog and activity launches with slide animations. They can override mHandler() for handler
 * messages and refresh() for the custom network-connected broadcast. A change of system locale
 * ends the whole app.
 */
package dalredex.wifi.fsrank.com.wifi.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.util.AndroidWorkaround;
import dalredex.wifi.fsrank.com.wifi.util.ColoredSnackBar;
import dalredex.wifi.fsrank.com.wifi.util.ScreenUtils;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.SystemBar;
import dalredex.wifi.fsrank.com.wifi.widget.IOSAlertDialog;

import org.xutils.common.util.LogUtil;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mContext;
    protected Snackbar snackbar;

    /**
     * Created while the activity is constructed, so it binds to that thread's Looper; each message
     * is passed on to mHandler().
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mHandler(msg);
        }
    };

    /**
     * Empty by default; override to handle messages sent through handler.
     */
    protected void mHandler(Message msg) {
    }

    protected DalreDexApplication xContext;
    protected IOSAlertDialog iosAlertDialog;
    /**
     * Made on the first showLoadingDialog() call and reused afterwards.
     */
    private ZLoadingDialog zLoadingDialog;
    protected SettingManager settingManager;
    /**
     * Listens for the app's own "NETACTIONS" broadcast; registered in onCreate() and unregistered
     * in onDestroy().
     */
    private NetConnectedSuccessBroadCast receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBar.setTranslucent(this);
        // Assumes the application class is DalreDexApplication; any other class makes this cast
        // throw.
        xContext = (DalreDexApplication) getApplication();
        // Paired with removeActivity(this) in onDestroy().
        xContext.putActivity(this);
        mContext = this;
        settingManager = new SettingManager(mContext);
        receiver = new NetConnectedSuccessBroadCast();
        registerReceiver(receiver, new IntentFilter("NETACTIONS"));//初始化广播
        // The layout must be set before the hooks below so that initView() can look up views;
        // getViewId() returns a layout resource id.
        setContentView(getViewId());
        // Only devices with a navigation bar get the content view adjusted.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) AndroidWorkaround.assistActivity(findViewById(android.R.id.content));

        // Hooks run in a fixed order: find views, attach listeners, then load data.
        initView();
        bindEvent();
        init();
        ScreenUtils.keepScreenOn(this, true);
        localeChangeReceiver = new LocaleChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        // Registered last; its handler in LocaleChangeReceiver ends the process.
        registerReceiver(localeChangeReceiver, filter);
    }

    /**
     * Callable from any thread, because the snackbar is built on the UI thread. It is shown only
     * when settingManager.getDid() is non-empty; otherwise nothing happens. Each shown snackbar
     * replaces the one dismissSnackBar() acts on.
     */
    protected void showSnackBar(View view, String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!settingManager.getDid().equals("")) {
                    snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
                    ColoredSnackBar.alert(snackbar).show();
                }
            }
        });
    }

    /**
     * Does nothing when no snackbar was made or it is already gone.
     */
    protected void dismissSnackBar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }


    /**
     * Reuses one dialog per activity and reapplies its style and hint text on each call. The user
     * cannot cancel it by back key or touch, so closeLoadingDialog() must be called to hide it.
     */
    protected void showLoadingDialog(String msg) {
        if (zLoadingDialog == null) zLoadingDialog = new ZLoadingDialog(this);
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText(msg)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Does nothing if showLoadingDialog() was never called.
     */
    protected void closeLoadingDialog() {
        if (zLoadingDialog != null) {
            zLoadingDialog.dismiss();
        }
    }

    /**
     * title, msg and pos are string resource ids. The back key dismisses the dialog, but a touch
     * outside does not. When neg is true, a cancel button with an empty click listener is added.
     * The dialog is kept in iosAlertDialog and also returned.
     */
    protected IOSAlertDialog showAlertDialog(int title, int msg, int pos, boolean neg, View.OnClickListener posListener) {
        iosAlertDialog = new IOSAlertDialog(this).builder();
        iosAlertDialog.setCancelable(true);
        iosAlertDialog.setCanceledOnTouchOutside(false);
        iosAlertDialog.setTitle(getString(title));
        iosAlertDialog.setMsg(getString(msg));
        iosAlertDialog.setPositiveButton(getString(pos), posListener);
        if (neg)
            iosAlertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        iosAlertDialog.show();
        return iosAlertDialog;
    }

    /**
     * Called when the network-connected broadcast arrives; empty unless overridden.
     */
    protected void refresh() {
    }

    //打开指定的activity
    public void openActivity(Class<?> activity) {
        // Every launch plays the left-push animation, and onBackPressed() plays the matching
        // right-push one.
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    //打开activity带一些数据
    public void openActivity(Intent intent, Class<?> activity) {
        // Overwrites the target component of the caller's intent; its extras stay as they are.
        intent.setClass(this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //打开指定的activity并等待返回结果
    public void openActivity(Intent intent, Class<?> activity, int code) {
        intent.setClass(this, activity);
        // The result arrives in onActivityResult() with this request code.
        startActivityForResult(intent, code);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate(): hides the loading dialog, drops this activity from the application
        // and unregisters both receivers.
        closeLoadingDialog();
        xContext.removeActivity(this);
        if (receiver != null) unregisterReceiver(receiver);
        if (localeChangeReceiver != null) unregisterReceiver(localeChangeReceiver);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public abstract void initView();

    /**
     * Layout resource id passed to setContentView() in onCreate().
     */
    public abstract int getViewId();


    public abstract void bindEvent();


    public abstract void init();


    /**
     * 网络变化的广播
     */
    private class NetConnectedSuccessBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state comes as a string extra under the same key as the action. A missing extra
            // gives null, which falls into the else branch.
            String type = intent.getStringExtra("NETACTIONS");
            if ("NETCONNECTED".equals(type)) {//网络连接
                LogUtil.e("-------网络已连接------");
                refresh();
            } else {//网络断开,提醒用户打开网络
                LogUtil.e("-------网络断开,提醒用户打开网络------");
            }
        }
    }

    private LocaleChangeReceiver localeChangeReceiver;

    private class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls the application's exitApp(), finishes this task's activities with
            // finishAffinity() and ends the process with System.exit(0), so the next launch starts
            // a fresh process.
            if (intent.getAction()
                    .equals("android.intent.action.LOCALE_CHANGED")) {
                xContext.exitApp();
                finishAffinity();
                System.exit(0);
            }
        }
    }
}
