/*
 * Connects CommonSettingsActivity's annotated views to its layout. bind finds each required view,
 * casts it into the target field, and gives the clickable ones a debouncing listener that forwards
 * to target.onClick, whose switch on the view ID picks the action. unbind nulls every field that
 * bind set, so the activity must not touch them afterwards. A view missing from the layout makes
 * findRequiredView throw instead of leaving a field null.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class CommonSettingsActivity$$ViewBinder<T extends CommonSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // Each listener ignores further clicks until a reset posted to the main thread runs, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rlMessagePush, "field 'rlMessagePush' and method 'onClick'");
    target.rlMessagePush = finder.castView(view, R.id.rlMessagePush, "field 'rlMessagePush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCleanCache, "field 'rlCleanCache' and method 'onClick'");
    target.rlCleanCache = finder.castView(view, R.id.rlCleanCache, "field 'rlCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlGoodReputation, "field 'rlGoodReputation' and method 'onClick'");
    target.rlGoodReputation = finder.castView(view, R.id.rlGoodReputation, "field 'rlGoodReputation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAdviceFeedback, "field 'rlAdviceFeedback' and method 'onClick'");
    target.rlAdviceFeedback = finder.castView(view, R.id.rlAdviceFeedback, "field 'rlAdviceFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlForceWe, "field 'rlForceWe' and method 'onClick'");
    target.rlForceWe = finder.castView(view, R.id.rlForceWe, "field 'rlForceWe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mSwitch is a TextView, yet it is made clickable here; onClick treats its tap as a logout
    // request.
    view = finder.findRequiredView(source, R.id.mSwitch, "field 'mSwitch' and method 'onClick'");
    target.mSwitch = finder.castView(view, R.id.mSwitch, "field 'mSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // radioMessagePush and bgaTv get a field but no listener here; the radio's click handling is
    // set in the activity's init, and bgaTv only displays a badge.
    view = finder.findRequiredView(source, R.id.radioMessagePush, "field 'radioMessagePush'");
    target.radioMessagePush = finder.castView(view, R.id.radioMessagePush, "field 'radioMessagePush'");
    view = finder.findRequiredView(source, R.id.bgaTv, "field 'bgaTv'");
    target.bgaTv = finder.castView(view, R.id.bgaTv, "field 'bgaTv'");
    // rlUpdate is looked up only to receive the click listener; it has no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlUpdate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the target's references to the views; it does not remove the click
   * listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.rlMessagePush = null;
    target.rlCleanCache = null;
    target.rlGoodReputation = null;
    target.rlAdviceFeedback = null;
    target.rlForceWe = null;
    target.mSwitch = null;
    target.radioMessagePush = null;
    target.bgaTv = null;
  }
}
