/*
 * Shows the account-and-security screen: account id, nickname, email and whether a password is
 * set, all read from settingManager, with rows that open the matching editing screens.
 * BaseActivity's hooks supply the layout, bind the views, fill the labels and register this
 * activity on EventBus; onDestroy undoes the binding and the registration. While registered, a
 * "PASSWORD" event refreshes the email and password labels and a "REPAIRACCOUNT" event replaces
 * the account label.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class AccountAndSecurityActivity extends BaseActivity {
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvAccount)
    TextView tvAccount;
    @Bind(R.id.tvEmail)
    TextView tvEmail;
    @Bind(R.id.rlEmail)
    RelativeLayout rlEmail;
    @Bind(R.id.rlPwdSet)
    RelativeLayout rlPwdSet;
    @Bind(R.id.rlForgetPwd)
    RelativeLayout rlForgetPwd;
    @Bind(R.id.tvPwd)
    TextView tvPwd;
    @Bind(R.id.tvAccountID)
    TextView tvAccountID;

    @Override
    public int getViewId() {
        return R.layout.activity_account_and_security;
    }

    @Override
    public void initView() {
        // Fills every @Bind field; until this has run those fields are null, and bindEvent and
        // setEmailPwd dereference them.
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvTitle.setText(R.string.safety);
        mTvRight.setVisibility(View.GONE);
        // The username shown here is the zzsino value that LoginPresenter.savePersonInfo stores;
        // the next line shows what it stores through setZZsino, which is the nickname.
        tvAccountID.setText(getString(R.string.zzNio) + " " + settingManager.getUserName());
        tvAccount.setText(getString(R.string.userName) + " " + settingManager.getZZsino());
        setEmailPwd();
    }

    /**
     * An email that is null, empty or the text "null" shows "unBind". The password value is never
     * displayed; the row only reads "Set" or "unSetting".
     */
    private void setEmailPwd() {
        String email = settingManager.getEmail();
        String password = settingManager.getPassword();
        LogUtil.d("------------email------" + email);
        if (email != null && !email.equals("") && !email.equals("null")) {
            tvEmail.setText(email);
        } else {
            tvEmail.setText(R.string.unBind);
        }
        if (password != null && !password.equals("") && !password.equals("null")) {
            tvPwd.setText(R.string.Set);
        } else {
            tvPwd.setText(R.string.unSetting);
        }
    }

    @Override
    public void init() {
        // Registration is what lets the two @Subscriber methods below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering stops events from reaching views that have already been unbound.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each row opens its editing screen, and the back button closes this screen through
     * ScreenSwitch.
     */
    @OnClick({R.id.rlAccount, R.id.rlEmail, R.id.rlPwdSet, R.id.rlForgetPwd, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlAccount:
                openActivity(RepairNicknameActivity.class);
                break;
            case R.id.rlEmail:
                openActivity(BindEmailActivity.class);
                break;
            case R.id.rlPwdSet:
                openActivity(RepairPwdActivity.class);
                break;
            case R.id.rlForgetPwd:
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
        }
    }


    /**
     * The boolean payload is ignored; the labels are simply read again from settingManager on the
     * main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "PASSWORD")
    public void setPassword(boolean c) {
        LogUtil.d("------setPassword-----");
        setEmailPwd();
    }

    /**
     * Null or empty messages are ignored. Otherwise the text replaces the label without the
     * "userName" prefix that bindEvent adds.
     */
    @Subscriber(tag = "REPAIRACCOUNT")
    public void getMessage(String message) {
        if (message != null && !message.equals("")) {
            tvAccount.setText(message);
        }
    }
}
