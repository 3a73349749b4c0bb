/*
 * Shows a dialog that lists the members returned by DataManager in a recycler view, with a
 * rotating close icon. Callers construct it, call builder() to inflate the layout and create the
 * Dialog, and then call show(). The setters, show(), hide() and dismiss() all use the dialog and
 * views that builder() assigns, so builder() has to run first. Each show() reloads the member
 * list, rebinds a new adapter and replays the opening animations before the window appears.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.adapter.AddMemberAdapter;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class AddMemberDialog {

    private final Context context;
    /**
     * Default display, read once in the constructor; builder() uses its width as the layout's
     * minimum width.
     */
    private final Display display;
    private Dialog dialog;
    private ObservableRecyclerView oRVSelectMember;
    private ImageView mIvClose;
    private List<AllMember.MemberInfo> addMembers;
    private AddMemberAdapter mAdapter;

    public AddMemberDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, stretches it to the full display width and creates the untitled Dialog
     * at offset 0,0 with no gravity. Touching outside closes it by default. Returns this so calls
     * can be chained.
     */
    public AddMemberDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_member, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        mIvClose = (ImageView) view.findViewById(R.id.mIvClose);
        oRVSelectMember = (ObservableRecyclerView) view.findViewById(R.id.oRvAddMember);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.no_title);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // 设置弹出位置
        window.setGravity(Gravity.NO_GRAVITY);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        return this;
    }

    /**
     * 设置Dialog能否被取消掉.
     */
    public AddMemberDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AddMemberDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Runs on every show(): turns the close icon to 45 degrees, wires the icon's click handler and
     * rebuilds the adapter from the database.
     */
    private void setMember() {
        mIvClose.animate().setDuration(150).rotation(45);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvClose.animate().setDuration(150).rotation(0);
                // The dismissal waits 160 ms, which is 10 ms past the 150 ms rotation back to 0,
                // so the icon visibly returns before the window closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 160);
            }
        });
        addMembers = DataManager.selectAllMemberInfo();
        // A null result becomes an empty list, so the trailing entry below can still be appended.
        if (addMembers == null) {
            addMembers = new ArrayList<>();
        }
        // Appends one null entry after the members, so three stored members give the adapter four
        // items; the adapter also receives the dialog.
        addMembers.add(null);
        mAdapter = new AddMemberAdapter(context, addMembers, dialog);
        oRVSelectMember.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        LogUtil.i("---addMembers----" + addMembers.toString());
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_anim);
        // Clearing first stops any animation left over from an earlier show before the scale-in
        // starts again.
        oRVSelectMember.clearAnimation();
        oRVSelectMember.startAnimation(animation);
    }

    public void show() {
        setMember();
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * hide() only hides the window, while dismiss() closes it and checks isShowing first.
     */
    public void hide() {
        dialog.hide();
    }
}
