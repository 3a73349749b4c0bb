/*
 * Attaches the measurement report screen's views to the activity's fields and sends clicks on the
 * back and right-hand title views to the activity's onClick. bind looks up each view by id in the
 * source and casts it to the field's type before storing it, so the layout must contain every id.
 * unbind clears the same fourteen fields that bind sets. Nothing in the activity can use these
 * fields until bind has run, and they are null again after unbind.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import dalredex.wifi.fsrank.com.wifi.R;

public class MeasurementReportActivity$$ViewBinder<T extends dalredex.wifi.fsrank.com.wifi.activity.MeasurementReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is the description ButterKnife puts in its error when a required view is
    // missing, so a layout without one of these ids fails here rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.TvWeightSum, "field 'TvWeightSum'");
    target.TvWeightSum = finder.castView(view, R.id.TvWeightSum, "field 'TvWeightSum'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTwo, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tvTwo, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tvOne, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tvOne, "field 'tvOne'");
    // view_warn and view_health are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_warn, "field 'view_warn'");
    target.view_warn = view;
    view = finder.findRequiredView(source, R.id.view_health, "field 'view_health'");
    target.view_health = view;
    view = finder.findRequiredView(source, R.id.tvWeightKg_1, "field 'tvWeightKg_1'");
    target.tvWeightKg_1 = finder.castView(view, R.id.tvWeightKg_1, "field 'tvWeightKg_1'");
    view = finder.findRequiredView(source, R.id.oRVFatDataDetailHealth, "field 'oRVFatDataDetailHealth'");
    target.oRVFatDataDetailHealth = finder.castView(view, R.id.oRVFatDataDetailHealth, "field 'oRVFatDataDetailHealth'");
    view = finder.findRequiredView(source, R.id.oRVFatDataDetailWarn, "field 'oRVFatDataDetailWarn'");
    target.oRVFatDataDetailWarn = finder.castView(view, R.id.oRVFatDataDetailWarn, "field 'oRVFatDataDetailWarn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views. The click listeners set in
    // bind stay attached to the views themselves.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tvWeight = null;
    target.TvWeightSum = null;
    target.tvResult = null;
    target.tvDate = null;
    target.tvTwo = null;
    target.tvOne = null;
    target.view_warn = null;
    target.view_health = null;
    target.tvWeightKg_1 = null;
    target.oRVFatDataDetailHealth = null;
    target.oRVFatDataDetailWarn = null;
  }
}
