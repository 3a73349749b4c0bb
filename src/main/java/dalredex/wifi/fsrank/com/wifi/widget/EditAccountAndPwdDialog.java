/*
 * Builds an alert-style dialog for entering an account and a password, with a checkbox that
 * reveals the password. Callers run builder() first, which creates the Dialog and finds the views,
 * then the title, button and cancel setters, then show(). The save button checks both fields and
 * only then hands the dialog and both strings to the ConfirmClickListener, which is left to close
 * the dialog. The ignore button runs its listener and then closes the dialog.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalredex.wifi.fsrank.com.wifi.R;

/**
 * 编辑账号和密码的Dialog
 */
public class EditAccountAndPwdDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private ClearEditText cetInputZzsino;
    private EditText cetInputPwd;
    private CheckBox mCbShowPsw;
    private TextView tvIgnore,tvSave;
    /**
     * Default display, read once in the constructor; builder() sizes the dialog from its width.
     */
    private Display display;

    public EditAccountAndPwdDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public EditAccountAndPwdDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_account_pwd, null);

        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        cetInputZzsino = (ClearEditText) view.findViewById(R.id.cetInputZzsino);
        cetInputPwd = (EditText) view.findViewById(R.id.etInputPwd);
        mCbShowPsw = (CheckBox)view.findViewById(R.id.mCbShowPsw);
        tvIgnore = (TextView) view.findViewById(R.id.tvIgnore);
        tvSave = (TextView) view.findViewById(R.id.tvSave);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));

        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both input types keep TYPE_CLASS_TEXT; only the password variation switches
                // between visible and masked.
                if (isChecked) {
                    // 显示登录密码
                    cetInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    // 隐藏登录密码
                    cetInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        return this;
    }

    public EditAccountAndPwdDialog setTitle(String title) {
        // An empty string selects the default title resource; any other text is shown as given.
        if ("".equals(title)) {
            txt_title.setText(R.string.accountAndPwd);
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * 设置Dialog能否被取消掉.
     */
    public EditAccountAndPwdDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public EditAccountAndPwdDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Sets the save label, where empty text means the default save string, and installs the
     * validating click handler; calling it again replaces the handler.
     */
    public EditAccountAndPwdDialog setPositiveButton(String text, final ConfirmClickListener listener) {
        if ("".equals(text)) {
            tvSave.setText(R.string.save);
        } else {
            tvSave.setText(text);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An account that is empty, or equal to the inputZZsino prompt string, is rejected
                // with an error on the field and focus moves to it. The password is checked the
                // same way against inputPwd, but only after the account passes.
                if (cetInputZzsino.getText().toString().equals("") || cetInputZzsino.getText().toString().equals(context.getString(R.string.inputZZsino))){
                    cetInputZzsino.setError(context.getString(R.string.inputZZsino));
                    cetInputZzsino.requestFocus();
                }else {
                    if (cetInputPwd.getText().toString().equals("")|| cetInputPwd.getText().toString().equals(context.getString(R.string.inputPwd))){
                        cetInputPwd.setError(context.getString(R.string.inputPwd));
                        cetInputPwd.requestFocus();
                    }else {
                        // The dialog is not dismissed here; it is passed to the listener, so it
                        // stays open when the listener is null.
                        if (listener != null) {
                            listener.onConfirmClick(dialog, cetInputZzsino.getText().toString(), cetInputPwd.getText().toString());
                        }
                    }
                }
            }
        });
        return this;
    }

    public EditAccountAndPwdDialog setNegativeButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            tvIgnore.setText(R.string.ignore);
        } else {
            tvIgnore.setText(text);
        }
        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the caller's listener with the clicked view, then closes the dialog.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // The null check makes show() do nothing before builder(), and the isShowing test avoids
        // showing an already visible dialog again.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Returns false before builder() has created the dialog.
     */
    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public interface ConfirmClickListener {
        void onConfirmClick(Dialog dialog, String account, String password);
    }
}
