/*
 * Looks up NoFlashActivity's back image, title and right-hand text by id with ButterKnife's Finder
 * and stores them in the target's fields. No listeners are set, so the activity attaches its own
 * back handler; unbind nulls the three fields.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalredex.wifi.fsrank.com.wifi.R;

public class NoFlashActivity$$ViewBinder<T extends NoFlashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id fails with the field description instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack'");
    //noinspection unchecked
    target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    //noinspection unchecked
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    //noinspection unchecked
    target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
  }

  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
  }
}
