/*
 * Connects LoginActivity's view fields to the views in its layout and sends clicks on the login
 * button, back icon and forgot-password text to the activity's one onClick handler. bind looks up
 * each id as a required view, casts it into the matching field and attaches the click listeners,
 * and unbind later clears the same eight fields.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field or method being bound, so a missing or
    // wrongly typed view can be traced back to its binding.
    view = finder.findRequiredView(source, R.id.mCetName, "field 'mCetName'");
    target.mCetName = finder.castView(view, R.id.mCetName, "field 'mCetName'");
    view = finder.findRequiredView(source, R.id.mCetPassword, "field 'mCetPassword'");
    target.mCetPassword = finder.castView(view, R.id.mCetPassword, "field 'mCetPassword'");
    view = finder.findRequiredView(source, R.id.mBtLogin, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = finder.castView(view, R.id.mBtLogin, "field 'mBtLogin'");
    // All three click listeners forward the clicked view to target.onClick, which tells them apart
    // by view id, so one handler serves the login, back and forgot-password views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mCbShowPsw, "field 'mCbShowPsw'");
    target.mCbShowPsw = finder.castView(view, R.id.mCbShowPsw, "field 'mCbShowPsw'");
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here, and the listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mCetName = null;
    target.mCetPassword = null;
    target.mBtLogin = null;
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mCbShowPsw = null;
    target.tvForgetPwd = null;
  }
}
