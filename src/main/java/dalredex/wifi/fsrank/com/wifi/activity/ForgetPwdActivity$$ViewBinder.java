/*
 * Connects the views of a ForgetPwdActivity to its fields and later releases them. bind looks up
 * each required view by id, casts it into the target's field, and attaches a debouncing click
 * listener to both the back button and the submit button. Both listeners forward to the same
 * onClick, which tells the buttons apart by view id. unbind nulls all five fields, so it should
 * run only once the screen no longer touches them.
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

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when this id is not found in the source.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.cetInputEmail, "field 'cetInputEmail'");
    target.cetInputEmail = finder.castView(view, R.id.cetInputEmail, "field 'cetInputEmail'");
    // The submit button shares the back button's handler, so a double tap is debounced and sends
    // at most one request per burst.
    view = finder.findRequiredView(source, R.id.mBtBind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = finder.castView(view, R.id.mBtBind, "field 'mBtBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.cetInputEmail = null;
    target.mBtBind = null;
  }
}
