/*
 * Shows a screen with a title, the app name and the version, plus a back button that closes it.
 * initView binds the fields through ButterKnife, so bindEvent and init, which write to those
 * fields, only work after it has run. onDestroy unbinds them again, and the single click handler
 * finishes the activity.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.AppUtils;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;

public class FocusUsActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.ivIcon)
    ImageView ivIcon;
    @Bind(R.id.tvAppName)
    TextView tvAppName;
    @Bind(R.id.tvVersion)
    TextView tvVersion;

    @Override
    public int getViewId() {
        return R.layout.activity_focus_us;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.forceWe);
        // The right-hand header text is not used on this screen, so it is removed from the layout
        // rather than left empty.
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        tvAppName.setText(R.string.app_name);
        // The label and the version name are joined with no separator, so any space must come from
        // the string resource.
        tvVersion.setText(getString(R.string.version) + AppUtils.getVersionName(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and after it every bound field is null.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.mIbBack)
    public void onClick(View view) {
        // Only the back id is wired to this handler, so any other id falls through without effect.
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
        }
    }
}
