/*
 * Base fragment with a helper set like the activity base. onAttach() stores the host activity, and
 * onCreate() caches the application once and passes the arguments to loadDatas(). onCreateView()
 * calls adjustInput(), inflates and binds the view through xUtils, and makes a SettingManager. It
 * then registers the network receiver on the host and calls initData(). The receiver calls
 * refresh() when the "NETCONNECTED" broadcast arrives and is unregistered in onDestroy(). Launch
 * helpers, a loading dialog and a confirm/cancel alert are shared with subclasses.
 */
package dalredex.wifi.fsrank.com.wifi.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class BaseFragment extends Fragment {
    protected DalreDexApplication xContext;
    protected View rootView;
    protected Activity parent;
    protected AlertDialog mAlertDialog;
    private ZLoadingDialog zLoadingDialog;
    protected SettingManager settingManager;
    private NetConnectedSuccessBroadCast receiver;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Hook that runs before the layout is inflated.
        adjustInput();
        // xUtils inflates the layout declared for this fragment class and injects its annotated
        // views.
        rootView = x.view().inject(this, inflater, container);
        settingManager = new SettingManager(getContext());
        // Registered on parent, so onAttach() must already have run. onDestroy() unregisters it
        // from the same activity. A view made again keeps the receiver it has.
        if (receiver == null) {
            receiver = new NetConnectedSuccessBroadCast();
            parent.registerReceiver(receiver, new IntentFilter("NETACTIONS"));//初始化广播
        }
        // Runs after rootView and settingManager are ready, so initData() may use both.
        initData();
        return rootView;
    }

    protected void adjustInput() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards loadDatas() so the arguments are handed over only once per instance.
        // getArguments() is null when none were set.
        if (xContext == null) {
            xContext = (DalreDexApplication) getActivity().getApplication();
            loadDatas(getArguments());
        }
    }

    protected void initData() {
    }

    protected void initComp() {
    }

    protected void loadDatas(Bundle bundle) {
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept for registering and unregistering the network receiver.
        parent = context;
    }

    /**
     * 打开指定的activity
     */
    public void openActivity(Class<?> activity) {
        // The fragment must be attached, since getActivity() supplies both the context and the
        // animation call.
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 打开activity带一些数据
     */
    public void openActivity(Intent intent, Class<?> activity) {
        intent.setClass(getActivity(), activity);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openActivity(Intent intent, Class<?> activity, int code) {
        intent.setClass(getActivity(), activity);
        startActivityForResult(intent, code);
        // The result comes back to this fragment's onActivityResult() with the given code.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void showLoadingDialog(String msg) {
        // One dialog per fragment, reused and restyled on every call. The user cannot cancel it,
        // so closeLoadingDialog() must hide it.
        if (zLoadingDialog == null) zLoadingDialog = new ZLoadingDialog(getActivity());
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.RED)//颜色
                .setHintText(msg)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    protected void closeLoadingDialog() {
        if (zLoadingDialog != null) {
            zLoadingDialog.dismiss();
        }
    }

    /**
     * The title comes from R.string.title; confirm runs yesCallBack and cancel only dismisses.
     * Each call builds a new dialog and replaces mAlertDialog.
     */
    protected void showAlertDialog(String message, DialogInterface.OnClickListener yesCallBack) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(getActivity());
        customBuilder.setMessage(message);
        customBuilder.setTitle(getString(R.string.title));
        customBuilder.setPositiveButton(getResources().getString(R.string.confirm), yesCallBack);
        customBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mAlertDialog = customBuilder.create();
        mAlertDialog.show();
    }

    /**
     * Empty hook run on the network-connected broadcast.
     */
    protected void refresh() {
    }

    /**
     * 网络变化的广播
     */
    private class NetConnectedSuccessBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("NETACTIONS");
            // Unlike the activity's receiver, any other state is ignored without logging.
            if ("NETCONNECTED".equals(type)) {//网络连接
                LogUtil.e("-------网络已连接------");
                refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered on.
        parent.unregisterReceiver(receiver);
    }
}
