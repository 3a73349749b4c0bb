/*
 * Builds an alert from widget_ios_alert_dialog whose title, message and buttons are left as the
 * layout has them until a setter fills and shows them. builder() must come first, because it
 * creates the views and the Dialog that every other method uses. show() then decides on the
 * divider from which buttons were set.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import dalredex.wifi.fsrank.com.wifi.R;

/**
 * iOS风格的提示框: a title, a message and up to two buttons. A button dismisses the dialog, then
 * runs its listener.
 */
public class IOSAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;

    public IOSAlertDialog(Context context) {
        this.context = context;
    }

    public IOSAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_ios_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // 85% of the screen width
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        // On a 1080 px wide screen the content is 918 px wide, and its height follows the content.
        dialog.setContentView(view, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialog setTitle(String title) {
        txt_title.setText(title);
        // The title view is set visible here; otherwise it keeps the layout's own visibility, and
        // the message behaves the same way.
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public IOSAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    public IOSAlertDialog setMsgGravity(int gravity) {
        // Takes android.view.Gravity constants and affects only the message text.
        txt_msg.setGravity(gravity);
        return this;
    }

    public IOSAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IOSAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Both buttons go through setButton and differ only in which view they fill.
        return setButton(btn_pos, text, listener);
    }

    public IOSAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setButton(btn_neg, text, listener);
    }

    /** Shows the button with its text; a tap dismisses the dialog, then runs the listener. */
    private IOSAlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        // Calling it again for the same button replaces both its text and its listener.
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener can open another
                // dialog or screen with this one already closed. A null listener throws after the
                // dismiss.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        // The divider shows only between two buttons.
        if (btn_pos.getVisibility() == View.VISIBLE && btn_neg.getVisibility() == View.VISIBLE) {
            img_line.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    public void dismiss() {
        // Lets callers close the dialog without going through a button.
        dialog.dismiss();
    }
}
