/*
 * Connects EditPersonInfoActivity's fields to the views of its layout, and undoes that link later.
 * bind looks up each view by id through the ButterKnife Finder. Every lookup is required, so a
 * missing view or one of the wrong type raises an error. bind then casts the view into the
 * matching field of target. For nine of the views it also installs a DebouncingOnClickListener
 * that forwards the click to target.onClick. unbind nulls the same seventeen fields; the activity
 * calls bind from initView and unbind from onDestroy.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

/**
 * The type is generic over T, so the same binder also serves subclasses of the activity;
 * ButterKnife finds this class by the activity's class name plus the $$ViewBinder suffix.
 */
public class EditPersonInfoActivity$$ViewBinder<T extends EditPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in; the description strings appear only in the error
   * raised when a required view is absent or cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, so each setOnClickListener must come
    // right after its cast, before view is reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap does not run onClick twice, for example opening two
    // nickname screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, and every listener forwards to the same onClick, which
        // tells the views apart by their id.
        target.onClick(p0);
      }
    });
    // Display-only views such as the title, account and value labels get a field but no listener.
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civ_head' and method 'onClick'");
    target.civ_head = finder.castView(view, R.id.civ_head, "field 'civ_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.mine_info, "field 'mine_info' and method 'onClick'");
    target.mine_info = finder.castView(view, R.id.mine_info, "field 'mine_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvUserSex, "field 'tvUserSex'");
    target.tvUserSex = finder.castView(view, R.id.tvUserSex, "field 'tvUserSex'");
    view = finder.findRequiredView(source, R.id.tvUserBirthday, "field 'tvUserBirthday'");
    target.tvUserBirthday = finder.castView(view, R.id.tvUserBirthday, "field 'tvUserBirthday'");
    view = finder.findRequiredView(source, R.id.tvUserHeight, "field 'tvUserHeight'");
    target.tvUserHeight = finder.castView(view, R.id.tvUserHeight, "field 'tvUserHeight'");
    view = finder.findRequiredView(source, R.id.tvUserWeight, "field 'tvUserWeight'");
    target.tvUserWeight = finder.castView(view, R.id.tvUserWeight, "field 'tvUserWeight'");
    view = finder.findRequiredView(source, R.id.rlUserNickName, "field 'rlUserNickName' and method 'onClick'");
    target.rlUserNickName = finder.castView(view, R.id.rlUserNickName, "field 'rlUserNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlUserSex, "field 'rlUserSex' and method 'onClick'");
    target.rlUserSex = finder.castView(view, R.id.rlUserSex, "field 'rlUserSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBirth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.rlBirth, "field 'rlBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlHeight, "field 'rlHeight' and method 'onClick'");
    target.rlHeight = finder.castView(view, R.id.rlHeight, "field 'rlHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWeight, "field 'rlWeight' and method 'onClick'");
    target.rlWeight = finder.castView(view, R.id.rlWeight, "field 'rlWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtNext, "field 'mBtNext' and method 'onClick'");
    target.mBtNext = finder.castView(view, R.id.mBtNext, "field 'mBtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the views be collected once the activity is destroyed; listeners
   * already set stay on the views themselves, not on these fields.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.civ_head = null;
    target.tv_account = null;
    target.mine_info = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvUserBirthday = null;
    target.tvUserHeight = null;
    target.tvUserWeight = null;
    target.rlUserNickName = null;
    target.rlUserSex = null;
    target.rlBirth = null;
    target.rlHeight = null;
    target.rlWeight = null;
    target.mBtNext = null;
  }
}
