package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

/**
 * Copies the Wi-Fi setup screen's eight views from the layout into the target activity's fields.
 * Clicks on the back, Next and login buttons all go to the activity's single onClick, which tells
 * them apart by view id. unbind nulls all eight fields.
 */
public class WifiConfigActivity$$ViewBinder<T extends WifiConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes this lookup fail with the given description instead of leaving the
        // field null. The same holds for each lookup below.
        view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // The debouncing listener drops clicks that follow each other too quickly, so a double tap
        // starts onClick only once.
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
        // The SSID label, password field and show-password checkbox get no listener here; the
        // activity attaches its own in bindEvent.
        view = finder.findRequiredView(source, R.id.mTvWifiName, "field 'mTvWifiName'");
        target.mTvWifiName = finder.castView(view, R.id.mTvWifiName, "field 'mTvWifiName'");
        view = finder.findRequiredView(source, R.id.cetPassword, "field 'cetPassword'");
        target.cetPassword = finder.castView(view, R.id.cetPassword, "field 'cetPassword'");
        view = finder.findRequiredView(source, R.id.mCbShowPsw, "field 'mCbShowPsw'");
        target.mCbShowPsw = finder.castView(view, R.id.mCbShowPsw, "field 'mCbShowPsw'");
        // Next shares the same onClick as back, so the switch on view id decides what each press
        // does.
        view = finder.findRequiredView(source, R.id.mBtNext, "field 'mBtNext' and method 'onClick'");
        target.mBtNext = finder.castView(view, R.id.mBtNext, "field 'mBtNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The login button is wired even when the activity hides it in add-device mode; a hidden
        // button simply receives no clicks.
        view = finder.findRequiredView(source, R.id.mBtnLoginZZ, "field 'mBtnLoginZZ' and method 'onClick'");
        target.mBtnLoginZZ = finder.castView(view, R.id.mBtnLoginZZ, "field 'mBtnLoginZZ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulling the fields lets the views be released once the activity is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvWifiName = null;
        target.cetPassword = null;
        target.mCbShowPsw = null;
        target.mBtNext = null;
        target.mBtnLoginZZ = null;
    }
}
