/*
 * Binds the views of PersonInfoActivity's layout to its fields and sends clicks on six of them to
 * its single onClick method, then clears those fields again on unbind. bind looks up each view by
 * resource id through the ButterKnife finder, casts it to the field's type and stores it on the
 * target. A missing view makes findRequiredView fail with the quoted description, so a layout
 * without one of these ids cannot bind at all. unbind nulls the same fourteen fields that bind
 * filled.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

/**
 * T is bounded by PersonInfoActivity so the binder can assign the activity's package-private view
 * fields and call its onClick directly.
 */
public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRbFemale, "field 'mRbFemale'");
    target.mRbFemale = finder.castView(view, R.id.mRbFemale, "field 'mRbFemale'");
    view = finder.findRequiredView(source, R.id.mRbMale, "field 'mRbMale'");
    target.mRbMale = finder.castView(view, R.id.mRbMale, "field 'mRbMale'");
    // The description string only appears in the error raised when the view is absent; here it
    // names both the field and the click method that depend on this id.
    view = finder.findRequiredView(source, R.id.rlBirth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.rlBirth, "field 'rlBirth'");
    // DebouncingOnClickListener ignores a second click that comes before the first one has been
    // handled, so a quick double tap on this row reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Each bound click passes the clicked view through, and onClick tells the six sources
          // apart by its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlHeight, "field 'rlHeight' and method 'onClick'");
    target.rlHeight = finder.castView(view, R.id.rlHeight, "field 'rlHeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvBirth, "field 'mTvBirth'");
    target.mTvBirth = finder.castView(view, R.id.mTvBirth, "field 'mTvBirth'");
    view = finder.findRequiredView(source, R.id.mTvHeight, "field 'mTvHeight'");
    target.mTvHeight = finder.castView(view, R.id.mTvHeight, "field 'mTvHeight'");
    view = finder.findRequiredView(source, R.id.mTvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = finder.castView(view, R.id.mTvComplete, "field 'mTvComplete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // No listener is attached to the gender group here; its checked-change listener is set by the
    // activity's bindEvent.
    view = finder.findRequiredView(source, R.id.mRGGender, "field 'mRGGender'");
    target.mRGGender = finder.castView(view, R.id.mRGGender, "field 'mRGGender'");
    view = finder.findRequiredView(source, R.id.mCetBirthNickName, "field 'mCetBirthNickName'");
    target.mCetBirthNickName = finder.castView(view, R.id.mCetBirthNickName, "field 'mCetBirthNickName'");
    view = finder.findRequiredView(source, R.id.rlWeight, "field 'rlWeight' and method 'onClick'");
    target.rlWeight = finder.castView(view, R.id.rlWeight, "field 'rlWeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvWeight, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.mTvWeight, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Runs from the activity's onDestroy; only the field references are cleared, and the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRbFemale = null;
    target.mRbMale = null;
    target.rlBirth = null;
    target.rlHeight = null;
    target.mTvBirth = null;
    target.mTvHeight = null;
    target.mTvComplete = null;
    target.mRGGender = null;
    target.mCetBirthNickName = null;
    target.rlWeight = null;
    target.mTvWeight = null;
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
  }
}
