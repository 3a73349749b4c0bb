/*
 * Wires NoDeviceActivity's back image, title, right-hand text and search-again button to its
 * fields through ButterKnife's Finder. The back image and the search-again button get debouncing
 * listeners that call target.onClick, while the title and the right-hand text are only stored.
 * unbind nulls the four fields again.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class NoDeviceActivity$$ViewBinder<T extends NoDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description, which names both the field
    // and the handler.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    //noinspection unchecked
    target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    //noinspection unchecked
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    // No listener is attached to this view; the activity hides it in init.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    //noinspection unchecked
    target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mBtSearchAgain, "field 'mBtSearchAgain' and method 'onClick'");
    //noinspection unchecked
    target.mBtSearchAgain = (Button) finder.castView(view, R.id.mBtSearchAgain, "field 'mBtSearchAgain'");
    // Debouncing means a quick double tap reaches onClick once, so the search screen is not opened
    // twice from one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mBtSearchAgain = null;
  }
}
