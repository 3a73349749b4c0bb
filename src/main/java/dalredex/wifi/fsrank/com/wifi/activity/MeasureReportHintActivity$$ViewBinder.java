/*
 * Connects MeasureReportHintActivity's four annotated view fields to the views in its layout.
 * Clicks on the back image and on the delete button are sent to the activity's single
 * onClick(View). bind must run before the fields are used, and unbind nulls them so the activity
 * no longer holds the views.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class MeasureReportHintActivity$$ViewBinder<T extends MeasureReportHintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // four views fails here at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete' and method 'onClick'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the four fields that bind assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.btDelete = null;
  }
}
