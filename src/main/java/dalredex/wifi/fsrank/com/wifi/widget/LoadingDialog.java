package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import dalredex.wifi.fsrank.com.wifi.R;

/**
 * 加载弹出窗
 */
public class LoadingDialog {

    /**
     * The last one built. Each call builds one for the Context it passes, since a dialog can only
     * show over the screen it was built for.
     */
    private static ZLoadingDialog zLoadingDialog;

    /**创建进度弹出窗
     */
    public static Dialog createProgressDialog(Context context, String msg) {

        View v = LayoutInflater.from(context).inflate(R.layout.mdroid_load_dialog, null);// 得到加载view

        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

        // A null or empty msg leaves the tip text with the layout's own text and visibility.
        if (msg != null && !"".equals(msg)) {// 设置加载信息
            tipTextView.setText(msg);
            tipTextView.setVisibility(View.VISIBLE);
        }
        Dialog loadingDialog = new Dialog(context, R.style.dialogStyle);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);// 触摸屏幕不消失
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        // The dialog is returned without being shown. It cannot be closed by Back or by touching
        // outside, so the caller must show it and dismiss it.
        return loadingDialog;
    }

    /**创建加载弹出窗
     */
    public static ZLoadingDialog createLoadingDialog(Context context, String msg) {

        // The one an earlier call showed is closed before this call's replaces it.
        if (null!=zLoadingDialog)
            zLoadingDialog.dismiss();
        zLoadingDialog=new ZLoadingDialog(context);
        /**
         * 加载弹窗动画
         */
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText(msg)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();

        return zLoadingDialog;
    }

    /**关闭加载弹出窗
     */
    public static void dismissLoadingDialog(){
        // Does nothing before the first createLoadingDialog.
        if (null!=zLoadingDialog)zLoadingDialog.dismiss();
    }

}
