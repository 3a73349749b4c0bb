/*
 * Connects the views of a FocusUsActivity to its fields and later releases them. bind looks up
 * each required view by id in the source, casts it into the matching field on the target, and
 * gives the back button a click listener that forwards to the activity's onClick. unbind sets the
 * same six fields back to null. bind must run before any of these fields are read.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class FocusUsActivity$$ViewBinder<T extends FocusUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the handler method, and appears in the error
    // raised when no view with this id exists.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // A debouncing listener drops a click that arrives right after another one, so a quick double
    // tap on back reaches onClick only once.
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
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvAppName, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tvAppName, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
  }

  /**
   * Only the field references are cleared; the listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.ivIcon = null;
    target.tvAppName = null;
    target.tvVersion = null;
  }
}
