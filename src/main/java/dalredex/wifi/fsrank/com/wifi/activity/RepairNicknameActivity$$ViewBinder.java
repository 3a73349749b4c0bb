/*
 * Connects RepairNicknameActivity's back image, title, right-hand save text and nickname editor to
 * its fields through ButterKnife's Finder. The back image and the save text get debouncing
 * listeners that forward to target.onClick, which tells them apart by view id. unbind nulls all
 * four fields.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

public class RepairNicknameActivity$$ViewBinder<T extends RepairNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    //noinspection unchecked
    target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // Debouncing drops rapid repeat taps, so one burst on back posts and finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    //noinspection unchecked
    target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    //noinspection unchecked
    target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    // Same debounce on save, so a double tap does not send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The editor is bound but has no listener; the activity reads its text on click.
    view = finder.findRequiredView(source, R.id.cetNickname, "field 'cetNickname'");
    //noinspection unchecked
    target.cetNickname = (ClearEditText) finder.castView(view, R.id.cetNickname, "field 'cetNickname'");
  }

  /**
   * Listeners stay attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.cetNickname = null;
  }
}
