/*
 * Wires BindEmailActivity's annotated fields and click handler to its layout. bind finds each
 * required view in source, casts it into the matching target field, and gives the back and bind
 * buttons a debouncing listener that forwards to target.onClick. unbind nulls the same five
 * fields. bind must run before the fields are read, and a view ID missing from the layout makes
 * findRequiredView throw rather than leave a field null.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class BindEmailActivity$$ViewBinder<T extends BindEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The listener ignores further clicks until a reset posted to the main thread runs, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.cetInputEmail, "field 'cetInputEmail'");
    target.cetInputEmail = finder.castView(view, R.id.cetInputEmail, "field 'cetInputEmail'");
    view = finder.findRequiredView(source, R.id.mBtBind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = finder.castView(view, R.id.mBtBind, "field 'mBtBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.cetInputEmail = null;
    target.mBtBind = null;
  }
}
