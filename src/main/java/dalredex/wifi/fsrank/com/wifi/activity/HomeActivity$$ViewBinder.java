/*
 * Puts the four tab controls of a HomeActivity layout into its fields and sends clicks on the home
 * radio button to its onClick method; unbind clears the same fields.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import dalredex.wifi.fsrank.com.wifi.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source. findRequiredView fails if the id is absent, and the
   * quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_home, "field 'radio_home' and method 'onClick'");
    target.radio_home = finder.castView(view, R.id.radio_home, "field 'radio_home'");
    // The debouncing listener lets one tap reach onClick while repeat taps in the same burst are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_tendency, "field 'radio_tendency'");
    target.radio_tendency = finder.castView(view, R.id.radio_tendency, "field 'radio_tendency'");
    view = finder.findRequiredView(source, R.id.radio_mine, "field 'radio_mine'");
    target.radio_mine = finder.castView(view, R.id.radio_mine, "field 'radio_mine'");
    view = finder.findRequiredView(source, R.id.radioGroup1, "field 'mGadioGroup'");
    target.mGadioGroup = finder.castView(view, R.id.radioGroup1, "field 'mGadioGroup'");
  }

  /**
   * HomeActivity.onDestroy reaches this through ButterKnife.unbind. The activity then holds none
   * of the views.
   */
  @Override public void unbind(T target) {
    target.radio_home = null;
    target.radio_tendency = null;
    target.radio_mine = null;
    target.mGadioGroup = null;
  }
}
