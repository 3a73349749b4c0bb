/*
 * Connects the password screen's views to the activity's fields and sends taps on the back icon
 * and the submit button to the activity's onClick. bind looks up each view by id in the source and
 * casts it to the field's type. unbind clears every field, so the activity keeps no view
 * references once it is released.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

public class RepairPwdActivity$$ViewBinder<T extends dalredex.wifi.fsrank.com.wifi.activity.RepairPwdActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops binding with this description if the layout has no view with this
        // id, so any layout change must keep all six ids.
        view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // ButterKnife's debouncing listener ignores a tap that arrives too soon after another one,
        // so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.cetInputPwd, "field 'cetInputPwd'");
        target.cetInputPwd =
                finder.castView(view, R.id.cetInputPwd, "field 'cetInputPwd'");
        view = finder.findRequiredView(source, R.id.cetInputPwdAgain,
                "field 'cetInputPwdAgain'");
        target.cetInputPwdAgain =
                finder.castView(view, R.id.cetInputPwdAgain, "field 'cetInputPwdAgain'");
        view = finder.findRequiredView(source, R.id.mBtBind, "field 'mBtBind' and method 'onClick'");
        target.mBtBind = finder.castView(view, R.id.mBtBind, "field 'mBtBind'");
        // Both listeners call the same onClick, which uses the view id to choose between going
        // back and submitting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These fields are null after unbind, so any code that runs later must not touch them.
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.cetInputPwd = null;
        target.cetInputPwdAgain = null;
        target.mBtBind = null;
    }
}
