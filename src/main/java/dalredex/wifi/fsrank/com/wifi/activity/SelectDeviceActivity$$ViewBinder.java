/*
 * Copies the select-device screen's back button, title, right-hand text and list from the layout
 * into the target activity's fields, and routes back-button clicks to the activity's onClick;
 * unbind clears those four fields again.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import dalredex.wifi.fsrank.com.wifi.R;

public class SelectDeviceActivity$$ViewBinder<T extends SelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what ButterKnife reports when the id is absent from the
        // layout, so a missing view fails here instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // The debouncing listener drops clicks that follow each other too quickly, so one double
        // tap does not run onClick twice.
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
        view = finder.findRequiredView(source, R.id.oRVSelectDevice, "field 'oRVSelectDevice'");
        target.oRVSelectDevice = finder.castView(view, R.id.oRVSelectDevice, "field 'oRVSelectDevice'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released once the activity is destroyed; any later
        // use of them in the activity would hit null.
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.oRVSelectDevice = null;
    }
}
