/*
 * Connects the device detail layout to a DeviceInfoActivity. bind looks up each required view by
 * id in source and casts it into the matching field of the target. Taps on the back icon and the
 * delete button both go to the target's single onClick through a debouncing listener. unbind nulls
 * the same five fields.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class DeviceInfoActivity$$ViewBinder<T extends DeviceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so each setOnClickListener must come right after
    // its own findRequiredView, or the listener would land on the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tvDeviceName, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tvDeviceName, "field 'tvDeviceName'");
    // The description text names both the field and the onClick method, because this view gets a
    // listener as well as a field.
    view = finder.findRequiredView(source, R.id.mBtDeleteDevice, "field 'mBtDeleteDevice' and method 'onClick'");
    target.mBtDeleteDevice = finder.castView(view, R.id.mBtDeleteDevice, "field 'mBtDeleteDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tvDeviceName = null;
    target.mBtDeleteDevice = null;
  }
}
