/*
 * Screen for when no device was found: it titles itself with connect_device, hides the right-hand
 * view, and offers going back or searching again. Searching again opens SearchDeviceActivity,
 * passes on the incoming add_device flag, and posts EventBus events tagged "RESTARTCONFIG". init
 * reads the bound fields, so it relies on initView having bound them first.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;

import org.simple.eventbus.EventBus;

public class NoDeviceActivity extends BaseActivity {

    @Bind(R.id.mIbBack )
    ImageView mIbBack ;
    @Bind(R.id.mTvTitle )
    TextView mTvTitle ;
    @Bind(R.id.mTvRight )
    TextView mTvRight ;

    @Bind(R.id.mBtSearchAgain )
    Button mBtSearchAgain ;


    @Override
    public int getViewId() {
        return R.layout.activity_no_device;
    }

    @Override
    public void init() {
        mTvTitle.setText(R.string.connect_device);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.mBtSearchAgain, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBtSearchAgain:
                searchAgain();
                break;
            case R.id.mIbBack:
                finish();
                break;
        }
    }

    private void searchAgain() {
        Intent intent = new Intent();
        // The flag defaults to false when the extra is absent; forwarding it keeps the search
        // screen in the same mode as this one.
        intent.putExtra("add_device",getIntent().getBooleanExtra("add_device",false));
        openActivity(intent, SearchDeviceActivity.class);
        // post(event, tag) sends payload "RESTARTCONFIG" to that tag. With add_device true a
        // second post follows with payload "add_device" on the same tag, so subscribers receive
        // two events and can tell the modes apart by payload.
        EventBus.getDefault().post("RESTARTCONFIG","RESTARTCONFIG");
        if(getIntent().getBooleanExtra("add_device",false)){
            EventBus.getDefault().post("add_device","RESTARTCONFIG");
        }
    }
}
