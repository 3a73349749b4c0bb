/*
 * Connects MyFamilyActivity's layout views to its fields and click handler through ButterKnife's
 * Finder. bind looks up each required view by id and casts it into the matching field of the
 * target. On the back image and the right-hand text it also installs a debouncing listener that
 * forwards to target.onClick. unbind clears the same four fields, so the fields are usable only
 * between the two calls.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class MyFamilyActivity$$ViewBinder<T extends MyFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    //noinspection unchecked
    target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // DebouncingOnClickListener drops rapid repeated taps before calling doClick, so a double tap
    // on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    //noinspection unchecked
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    //noinspection unchecked
    target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.GVMyFamily, "field 'GVMyFamily'");
    //noinspection unchecked
    target.GVMyFamily = (GridView) finder.castView(view, R.id.GVMyFamily, "field 'GVMyFamily'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.GVMyFamily = null;
  }
}
