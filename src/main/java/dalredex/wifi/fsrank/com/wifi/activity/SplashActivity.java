package dalredex.wifi.fsrank.com.wifi.activity;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;

/**
 * Launcher: a logged-in user goes to Home, anyone else to the Wi-Fi setup that starts a new user.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void init() {
        if (UtilSharedPreference.getBooleanValue(this, Constant.HASLOGINED)) {
            openActivity(HomeActivity.class);
        } else {
            openActivity(WifiConfigActivity.class);
        }
        finish();
    }
}
