/*
 * Connects AccountAndSecurityActivity's view fields to their layout views by resource id and sends
 * clicks on five of them to the activity's single onClick. bind looks up and casts each view,
 * storing it in the matching field and attaching a click listener where one is wanted; unbind
 * clears those fields again.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class AccountAndSecurityActivity$$ViewBinder<T extends AccountAndSecurityActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the given description when the id is not in the inflated layout,
   * so every id used here must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // DebouncingOnClickListener filters out rapid repeat clicks before they are forwarded to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = (View) finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = (TextView) finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = (View) finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
    target.tvEmail = (TextView) finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
    view = (View) finder.findRequiredView(source, R.id.rlEmail, "field 'rlEmail' and method 'onClick'");
    target.rlEmail = (RelativeLayout) finder.castView(view, R.id.rlEmail, "field 'rlEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlPwdSet, "field 'rlPwdSet' and method 'onClick'");
    target.rlPwdSet = (RelativeLayout) finder.castView(view, R.id.rlPwdSet, "field 'rlPwdSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlForgetPwd, "field 'rlForgetPwd' and method 'onClick'");
    target.rlForgetPwd = (RelativeLayout) finder.castView(view, R.id.rlForgetPwd, "field 'rlForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvPwd, "field 'tvPwd'");
    target.tvPwd = (TextView) finder.castView(view, R.id.tvPwd, "field 'tvPwd'");
    view = (View) finder.findRequiredView(source, R.id.tvAccountID, "field 'tvAccountID'");
    target.tvAccountID = (TextView) finder.castView(view, R.id.tvAccountID, "field 'tvAccountID'");
    // rlAccount has a click listener but no field, which is why unbind never touches it.
    view = (View) finder.findRequiredView(source, R.id.rlAccount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the ten fields only; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tvAccount = null;
    target.tvEmail = null;
    target.rlEmail = null;
    target.rlPwdSet = null;
    target.rlForgetPwd = null;
    target.tvPwd = null;
    target.tvAccountID = null;
  }
}
