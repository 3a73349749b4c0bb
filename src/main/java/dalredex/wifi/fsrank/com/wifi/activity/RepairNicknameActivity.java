/*
 * Edits a name in two modes chosen by the "NickName" extra. With the extra it edits a member's
 * nickname: save is hidden, and back posts the text on the "ACCOUNT" tag unless it duplicates
 * another member's name, sending the unSetting string when empty. Without it, it edits the
 * account's own name taken from settingManager; save sends a set_nickname request, and on result
 * code "0" stores the name, posts it on "REPAIRACCOUNT" and closes.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 修改昵称
 */

public class RepairNicknameActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.cetNickname)
    ClearEditText cetNickname;

    /**
     * Last text read from the editor when save or back was tapped.
     */
    private String nick;
    /**
     * Starting text: the "NickName" extra in member mode, the stored value from settingManager
     * otherwise.
     */
    String savedNick;

   /**
    * True in member mode; decides whether back posts the edited name before closing.
    */
   private  boolean hasEditPersonalInfo =true;
    @Override
    public int getViewId() {
        return R.layout.activity_repair_nickname;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        mTvRight.setText(R.string.save);
        savedNick = getIntent().getStringExtra("NickName");
        if(savedNick!=null){
            mTvRight.setVisibility(View.GONE);
            hasEditPersonalInfo = true;
            mTvTitle.setText(R.string.nickName);
        }else{
            hasEditPersonalInfo = false;
            savedNick=settingManager.getZZsino();
            mTvTitle.setText(R.string.userName1);
        }
        // An empty starting name shows a hint; any other value is prefilled for editing.
        if(savedNick.equals("")) {
            cetNickname.setHint(R.string.userName1);
        }else {
            cetNickname.setText(savedNick );
        }

    }

    @Override
    public void init() {

    }

    @OnClick({R.id.mTvRight, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvRight:
                nick = cetNickname.getText().toString();

                // Blank names are rejected with a toast and never reach the server.
                if (nick == null || nick.equals("")) {
                    ToastUtils.show(mContext, R.string.nickNoEmpty);
                } else {
                    LogUtil.d("-------nick--------" + nick);
                    saveNick(nick);
                }
                break;
            case R.id.mIbBack:

                // Only member mode returns a value on back; account mode just closes.
                if(hasEditPersonalInfo) {
                    nick = cetNickname.getText().toString();
                    if (nick == null || nick.equals("")) {
                        nick =getString(R.string.unSetting);
                    }else  if(savedNick!=null) {
                        // On a duplicate, checkIsRepeat has already shown a toast, and the break
                        // skips both the post and the finish so the user stays to change the name.
                        if(checkIsRepeat()) break;

                    }
                    LogUtil.i("------nick-------"+nick);
                    EventBus.getDefault().post(nick,"ACCOUNT");
                }
                ScreenSwitch.finish(this);
                break;
        }
    }

    private boolean checkIsRepeat() {
        List<String> names  = DataManager.getMemberNames();
        if(names!=null && !names.isEmpty()) {
            for (int i = 0; i < names.size(); i++) {
                // A match must equal a stored member name and differ from the original extra, so
                // keeping the name unchanged is not a duplicate. Example: names [A, B] with extra
                // A: typing A returns false, typing B returns true.
                if(cetNickname.getText().toString().equals(names.get(i))
                        &&!cetNickname.getText().toString().equals(getIntent().getStringExtra("NickName"))
                        ) {
                    ToastUtils.show(mContext, R.string.nickNameNotRepeat);
                    return true;
                }
            }
        }
        return false;
    }
    private void saveNick(final String nickName) {
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> params = new HashMap<>();
        // Key zzsino carries getUserName and key nickname the new value; strGetJson builds the
        // request body from the command name and this map.
        params.put("zzsino", settingManager.getUserName());
        params.put("nickname", nickName);
        String json = Tools.strGetJson("set_nickname", params);
        Logger.json( json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("-----------"+result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                // "0" means success, "-2" means the name is taken, and any other code, null
                // included, shows repairFail. Only the success branch closes the screen.
                if (errorCode != null && errorCode.equals("0")) {
                    // Stored before posting, so subscribers reading settingManager already see the
                    // new name.
                    settingManager.setZZsino(nickName);
                    EventBus.getDefault().post(nickName, "REPAIRACCOUNT");
                    // Toasts and finish go through runOnUiThread so they run on the main thread
                    // whatever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext,R.string.repairSuccess);
                            ScreenSwitch.finish(mContext);
                        }
                    });
                } else if ("-2".equals(errorCode)){
                    runOnUiThread(new Runnable() {
                     @Override
                      public void run() {
                      ToastUtils.show(mContext,R.string.nickRepeat);
                      }
                  });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                         ToastUtils.show(mContext,R.string.repairFail);
                        }
                });
            }}

            @Override
            public void fail(String result) {
                LogUtil.d("-----------"+result);
                closeLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }



}
