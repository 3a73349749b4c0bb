/*
 * Copies eight views from a SearchDeviceActivity layout into the activity's fields and clears them
 * again. bind looks up each id through the ButterKnife Finder and casts the result to the field's
 * type. unbind sets the same eight fields back to null. The activity calls bind from initView and
 * unbind from onDestroy.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalredex.wifi.fsrank.com.wifi.R;

public class SearchDeviceActivity$$ViewBinder<T extends dalredex.wifi.fsrank.com.wifi.activity.SearchDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each view only until it is cast. findRequiredView fails when an id is
    // missing from the layout, and the quoted field name goes into that error.
    View view;
    view = finder.findRequiredView(source, R.id.mTvWifiStatus, "field 'mTvWifiStatus'");
    target.mTvWifiStatus = (TextView) finder.castView(view, R.id.mTvWifiStatus, "field 'mTvWifiStatus'");
    view = finder.findRequiredView(source, R.id.mPbProgress, "field 'mPbProgress'");
    target.mPbProgress = (ProgressBar) finder.castView(view, R.id.mPbProgress, "field 'mPbProgress'");
    view = finder.findRequiredView(source, R.id.mTvProgress, "field 'mTvProgress'");
    target.mTvProgress = (TextView) finder.castView(view, R.id.mTvProgress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = (TextView) finder.castView(view, R.id.tvHint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.mIvPhoto, "field 'mIvPhoto'");
    target.mIvPhoto = (ImageView) finder.castView(view, R.id.mIvPhoto, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack'");
    target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity holds no views after destruction. Code in
    // the activity that may run later, such as stopTimer, checks these fields for null before
    // using them.
    target.mTvWifiStatus = null;
    target.mPbProgress = null;
    target.mTvProgress = null;
    target.tvHint = null;
    target.mIvPhoto = null;
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
  }
}
