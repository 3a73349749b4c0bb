/*
 * Binds the views of ConnectDeviceOneActivity for ButterKnife. bind looks up each required view by
 * id in the source, casts it into the matching field of the target, and gives four views a
 * debouncing click listener that forwards to target.onClick: back, progress image, no-flash text
 * and search button. unbind clears the nine view fields again.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;

public class ConnectDeviceOneActivity$$ViewBinder<T extends ConnectDeviceOneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, so a missing id is reported
        // with every binding that needed it.
        view = (View) finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // DebouncingOnClickListener ignores clicks that come in rapid succession, so one tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
        target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.textview_tip, "field 'textview_tip'");
        target.textview_tip = (TextView) finder.castView(view, R.id.textview_tip, "field 'textview_tip'");
        // The layout id ivProgressOne is bound to the field named ivProgress.
        view = (View) finder.findRequiredView(source, R.id.ivProgressOne, "field 'ivProgress' and method 'onClick'");
        target.ivProgress = (ImageView) finder.castView(view, R.id.ivProgressOne, "field 'ivProgress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mIvFat, "field 'mIvFat'");
        target.mIvFat = (ImageView) finder.castView(view, R.id.mIvFat, "field 'mIvFat'");
        view = (View) finder.findRequiredView(source, R.id.mIvTips, "field 'mIvTips'");
        target.mIvTips = (ImageView) finder.castView(view, R.id.mIvTips, "field 'mIvTips'");
        view = (View) finder.findRequiredView(source, R.id.mTvNoFlash, "field 'mTvNoFlash' and method 'onClick'");
        target.mTvNoFlash = (TextView) finder.castView(view, R.id.mTvNoFlash, "field 'mTvNoFlash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mAvfTip, "field 'mAvfTip'");
        target.mAvfTip = (AdapterViewFlipper) finder.castView(view, R.id.mAvfTip, "field 'mAvfTip'");
        // The search button is only wired for clicks and has no field, which is why unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.mBtSearch, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references; the click listeners stay
        // on the views themselves.
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.textview_tip = null;
        target.ivProgress = null;
        target.mIvFat = null;
        target.mIvTips = null;
        target.mTvNoFlash = null;
        target.mAvfTip = null;
    }

}
