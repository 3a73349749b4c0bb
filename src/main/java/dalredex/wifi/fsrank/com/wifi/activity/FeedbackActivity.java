/*
 * Feedback screen with a title bar: the title and a right-hand send label are set in bindEvent.
 * The back icon finishes the screen, and tapping send has no effect yet.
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
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;

    @Override
    public int getViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        // The title bar fields are null until this runs, so bindEvent depends on it.
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.deviceFeedback);
        mTvRight.setText(R.string.send);
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.mTvRight,R.id.mIbBack})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            // Tapping the send label currently falls through with no action.
            case R.id.mTvRight:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after destruction.
        ButterKnife.unbind(this);
    }
}
