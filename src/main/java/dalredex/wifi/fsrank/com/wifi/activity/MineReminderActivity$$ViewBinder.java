/*
 * Connects MineReminderActivity's eighteen view fields to its layout. These are the header back
 * image, title and right text; three time labels, each with a description and an advice text; and
 * three meal checkboxes, each paired with its row layout. Clicks on the back image and the three
 * time labels go to the activity's onClick(View) through debouncing listeners. The checkboxes and
 * rows get no listener here. unbind nulls every field set in bind.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class MineReminderActivity$$ViewBinder<T extends MineReminderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, which throws when the id is missing, so each of these
    // eighteen views must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The same debounced listener pattern repeats for tvTime1, tvTime2 and tvTime3. All four share
    // one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    // The time labels use ids tvTime1, tvTime2 and tvTime3. Their description and advice texts all
    // keep the tvTime1 prefix with a 1 to 3 suffix. Field names match ids one to one.
    view = finder.findRequiredView(source, R.id.tvTime1, "field 'tvTime1' and method 'onClick'");
    target.tvTime1 = finder.castView(view, R.id.tvTime1, "field 'tvTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Description and advice texts are bound as plain fields with no click handling; only the time
    // labels themselves respond to taps.
    view = finder.findRequiredView(source, R.id.tvTime1Des1, "field 'tvTime1Des1'");
    target.tvTime1Des1 = finder.castView(view, R.id.tvTime1Des1, "field 'tvTime1Des1'");
    view = finder.findRequiredView(source, R.id.tvTime1Advice1, "field 'tvTime1Advice1'");
    target.tvTime1Advice1 = finder.castView(view, R.id.tvTime1Advice1, "field 'tvTime1Advice1'");
    view = finder.findRequiredView(source, R.id.tvTime2, "field 'tvTime2' and method 'onClick'");
    target.tvTime2 = finder.castView(view, R.id.tvTime2, "field 'tvTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTime1Des2, "field 'tvTime1Des2'");
    target.tvTime1Des2 = finder.castView(view, R.id.tvTime1Des2, "field 'tvTime1Des2'");
    view = finder.findRequiredView(source, R.id.tvTime1Advice2, "field 'tvTime1Advice2'");
    target.tvTime1Advice2 = finder.castView(view, R.id.tvTime1Advice2, "field 'tvTime1Advice2'");
    view = finder.findRequiredView(source, R.id.tvTime3, "field 'tvTime3' and method 'onClick'");
    target.tvTime3 = finder.castView(view, R.id.tvTime3, "field 'tvTime3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTime1Des3, "field 'tvTime1Des3'");
    target.tvTime1Des3 = finder.castView(view, R.id.tvTime1Des3, "field 'tvTime1Des3'");
    view = finder.findRequiredView(source, R.id.tvTime1Advice3, "field 'tvTime1Advice3'");
    target.tvTime1Advice3 = finder.castView(view, R.id.tvTime1Advice3, "field 'tvTime1Advice3'");
    // Checkboxes and rows are only bound here; the activity attaches their checked-change listener
    // itself in bindEvent.
    view = finder.findRequiredView(source, R.id.checkboxBreakfast, "field 'checkboxBreakfast'");
    target.checkboxBreakfast = finder.castView(view, R.id.checkboxBreakfast, "field 'checkboxBreakfast'");
    view = finder.findRequiredView(source, R.id.rlBreakfast, "field 'rlBreakfast'");
    target.rlBreakfast = finder.castView(view, R.id.rlBreakfast, "field 'rlBreakfast'");
    view = finder.findRequiredView(source, R.id.checkboxLunch, "field 'checkboxLunch'");
    target.checkboxLunch = finder.castView(view, R.id.checkboxLunch, "field 'checkboxLunch'");
    view = finder.findRequiredView(source, R.id.rlLunch, "field 'rlLunch'");
    target.rlLunch = finder.castView(view, R.id.rlLunch, "field 'rlLunch'");
    view = finder.findRequiredView(source, R.id.checkboxDinner, "field 'checkboxDinner'");
    target.checkboxDinner = finder.castView(view, R.id.checkboxDinner, "field 'checkboxDinner'");
    view = finder.findRequiredView(source, R.id.rlDinner, "field 'rlDinner'");
    target.rlDinner = finder.castView(view, R.id.rlDinner, "field 'rlDinner'");
  }

  /**
   * Nulls all eighteen fields in the same order bind set them; listeners already attached to the
   * views are left in place.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tvTime1 = null;
    target.tvTime1Des1 = null;
    target.tvTime1Advice1 = null;
    target.tvTime2 = null;
    target.tvTime1Des2 = null;
    target.tvTime1Advice2 = null;
    target.tvTime3 = null;
    target.tvTime1Des3 = null;
    target.tvTime1Advice3 = null;
    target.checkboxBreakfast = null;
    target.rlBreakfast = null;
    target.checkboxLunch = null;
    target.rlLunch = null;
    target.checkboxDinner = null;
    target.rlDinner = null;
  }
}
