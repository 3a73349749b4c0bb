// Stand-in for ZLoading's ZLoadingDialog (com.zyao89.view.zloading), which no registry serves: a real
// Dialog with a spinner in the loading colour above the hint text. The setters chain; show() (re)shows it
// with the current hint, dismiss() closes it.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private ProgressBar spinner;
    private TextView hint;
    private int loadingColor = Color.BLACK;
    private String hintText = "";
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is ignored and nothing is stored, so every kind shows the same plain
        // ProgressBar; in ZLoading this call picks the animation the dialog draws.
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public Dialog show() {
        if (dialog == null) {
            float d = context.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding((int) (24 * d), (int) (20 * d), (int) (24 * d), (int) (20 * d));
            box.setBackgroundColor(Color.WHITE);
            spinner = new ProgressBar(context);
            hint = new TextView(context);
            hint.setTextColor(Color.DKGRAY);
            hint.setGravity(Gravity.CENTER);
            hint.setPadding(0, (int) (12 * d), 0, 0);
            box.addView(spinner);
            box.addView(hint);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (Build.VERSION.SDK_INT >= 21) spinner.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        hint.setText(hintText);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (!dialog.isShowing()) dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
