/*
 * Connects the device list layout to a DeviceManageActivity. bind finds each required view by id
 * in source, casts it into the target's field, and sends taps on the back icon and the right title
 * text to the target's onClick through a debouncing listener. The recycler view is only stored.
 * unbind nulls all four fields.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import dalredex.wifi.fsrank.com.wifi.R;

public class DeviceManageActivity$$ViewBinder<T extends DeviceManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // Unlike the detail screen, the right title text is clickable here and shares the one onClick
    // with the back icon.
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without a listener; row clicks are handled by the adapter the activity sets.
    view = finder.findRequiredView(source, R.id.oRVDeviceManage, "field 'oRVDeviceManage'");
    target.oRVDeviceManage = finder.castView(view, R.id.oRVDeviceManage, "field 'oRVDeviceManage'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; listeners set in bind remain on the views.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.oRVDeviceManage = null;
  }
}
