/*
 * Static screen titled no_flash with the right-hand view hidden and a back image that closes it
 * through ScreenSwitch. Views are bound in initView, and init and bindEvent both use them, so
 * those must run after it.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;

public class NoFlashActivity extends BaseActivity {

    @Bind(R.id.mIbBack )
    ImageView mIbBack;
    @Bind(R.id.mTvTitle )
    TextView mTvTitle ;
    @Bind(R.id.mTvRight )
    TextView mTvRight ;


    @Override
    public int getViewId() {
        return R.layout.activity_no_flash;
    }

    @Override
    public void init() {
        mTvTitle.setText(R.string.no_flash);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvRight.setVisibility(View.GONE);
        // A plain listener is set here rather than @OnClick, so taps on back are not debounced.
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenSwitch.finish(NoFlashActivity.this);
            }
        });
    }

}
