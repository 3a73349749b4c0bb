/*
 * Listens for the system connectivity-change broadcast and checks whether Wi-Fi or mobile data is
 * connected. It then re-broadcasts the result to the app as an Intent with action NETACTIONS,
 * whose extra of the same name is NETCONNECTED or NETDISCONNECTED. On disconnection it also shows
 * a toast; on connection it dismisses iosAlertDialog if one has been set.
 */
package dalredex.wifi.fsrank.com.wifi.broadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.widget.IOSAlertDialog;

import org.xutils.common.util.LogUtil;

public class NetStateChangeBroadcast extends BroadcastReceiver {
    private boolean isConnect = false;//有线、wifi网络是否连接
    private ConnectivityManager connectivity;
    private NetworkInfo.State wifiState;
    private NetworkInfo.State mobileState;
    protected IOSAlertDialog iosAlertDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtil.e("-----------------网络状态改变-------------------");
            // The ConnectivityManager is fetched once and kept for later broadcasts to the same
            // instance.
            if (null == connectivity)
                connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Each broadcast reads the states afresh.
            isConnect = false;
            wifiState = null;
            mobileState = null;
            if (null == wifiState)
                wifiState = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (NetworkInfo.State.CONNECTED == wifiState) {
                isConnect = true;
                LogUtil.e("------------wifi连接-----------------");
            }
            // Mobile state is read only when the system reports a mobile network, since
            // getNetworkInfo returns null for a network type the device lacks.
            if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                if (null == mobileState)
                    mobileState = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (NetworkInfo.State.CONNECTED == mobileState) {
                    isConnect = true;
                    LogUtil.e("-------------数据流量连接-----------------");
                }
            }
            Intent netIntent = new Intent();
            netIntent.setAction("NETACTIONS");
            // Either network being CONNECTED is enough; for example, Wi-Fi DISCONNECTED with
            // mobile CONNECTED still sends NETCONNECTED.
            if (isConnect) {
                LogUtil.e("------网络已连接-----发广播---");
                netIntent.putExtra("NETACTIONS", "NETCONNECTED");
                context.sendBroadcast(netIntent);
                //网络连接上了 关闭弹框
                if (iosAlertDialog != null) {
                    iosAlertDialog.dismiss();
                }
            } else {
                LogUtil.e("-------网络已断开----发广播----");
                ToastUtils.show(context,context.getString(R.string.noNetHint));
                netIntent.putExtra("NETACTIONS", "NETDISCONNECTED");
                context.sendBroadcast(netIntent);
            }
        }
    }
}
