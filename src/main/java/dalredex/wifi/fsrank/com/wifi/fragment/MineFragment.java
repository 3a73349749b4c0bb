/*
 * Runs the profile page: it shows the avatar, nickname and update badge, lets the user switch
 * weight and height units, and opens other screens when rows are tapped. initData registers the
 * fragment with EventBus and unregisters it in onDestroy, so set_member events reach repairInfo
 * only while the fragment lives. repairInfo reloads the avatar and nickname through setHeadIcon.
 * Unit choices are written to the inherited settingManager, which initData also reads to pick each
 * selector's background. A weight change also posts a REFRESHING event so other listeners can
 * redraw their values.
 */
package dalredex.wifi.fsrank.com.wifi.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.activity.AccountAndSecurityActivity;
import dalredex.wifi.fsrank.com.wifi.activity.CommonSettingsActivity;
import dalredex.wifi.fsrank.com.wifi.activity.DeviceManageActivity;
import dalredex.wifi.fsrank.com.wifi.activity.EditPersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MineReminderActivity;
import dalredex.wifi.fsrank.com.wifi.activity.MyFamilyActivity;
import dalredex.wifi.fsrank.com.wifi.base.BaseFragment;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.CircleImageView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的
 */
@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * These views are filled by xUtils injection from the fragment_mine layout and are null until
     * that injection has run.
     */
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.bgaTvMe)
    BGABadgeTextView bgaTvMe;
    @ViewInject(R.id.radioGroup2)
    RadioGroup radioGroup2;
    @ViewInject(R.id.radioGroup3)
    RadioGroup radioGroup3;
    @ViewInject(R.id.civ_head)
    CircleImageView civ_head;

    @Override
    protected void initData() {
        // Registration lets repairInfo receive set_member posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Both groups share one listener, and onCheckedChanged tells them apart by the checked
        // button's id alone.
        radioGroup2.setOnCheckedChangeListener(this);
        radioGroup3.setOnCheckedChangeListener(this);
        setHeadIcon();
        // When the stored flag is true, the badge shows both a dot and a fixed text of 1, drawn in
        // white at 10 sp.
        if (UtilSharedPreference.getBooleanValue(getContext(), "NotVersionUpdate")) {
            //如果有新版本，展示小圆点和数字
            bgaTvMe.showCirclePointBadge();
            bgaTvMe.showTextBadge("1");
            bgaTvMe.getBadgeViewHelper().setBadgeTextSizeSp(10);
            bgaTvMe.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
            LogUtil.e("-----有新版本----");
        } else {
            bgaTvMe.hiddenBadge();//如果是最新的版本隐藏
        }

        // Stored weight unit codes map to backgrounds: 0 gives lb, 1 gives kg, and 2 or any other
        // value gives the catty image, matching the codes onCheckedChanged writes.
        if (settingManager.getWeightUnit() == 0) {
            radioGroup2.setBackgroundResource(R.mipmap.weight_unit_lb);
        } else if (settingManager.getWeightUnit() == 1) {
            radioGroup2.setBackgroundResource(R.mipmap.weight_unit_kg);
        } else {//其余为斤
            radioGroup2.setBackgroundResource(R.mipmap.weight_unit_catty);
        }

        // Height code 0 gives cm and 1 gives ft; any other value leaves the background as the
        // layout set it.
        if (settingManager.getHeightUnit() == 0) {
            radioGroup3.setBackgroundResource(R.mipmap.weight_unit_cm);
        } else if (settingManager.getHeightUnit() == 1) {
            radioGroup3.setBackgroundResource(R.mipmap.weight_unit_ft);
        }
    }

    /**
     * Shows the saved avatar or a gender default, then the nickname; called at startup and again
     * on each set_member event.
     */
    private void setHeadIcon() {
        String avatar = FileUtils.readFile(FileUtils.image);
        if (avatar != null && !avatar.equals("")) {
            // The saved avatar is a hex string, turned into bytes and then a Bitmap; if decoding
            // yields null, the previous image stays.
            Bitmap bm = BitMapTools.convertBytesToBimap(getContext(), BitMapTools.hexStringToBytes(avatar));
            if (bm != null) {
                civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(bm));
            }
        } else {
            // Sex code 1 picks the male image; 0 or any other value picks the female one.
            if (settingManager.getSex() == 1) {
                civ_head.setImageResource(R.drawable.male_a);
            } else {
                civ_head.setImageResource(R.drawable.female_a);
            }
        }
        // The nickname is refreshed on every call, whichever avatar branch ran.
        tv_account.setText(settingManager.getNickName());//账号
    }

    /**
     * xUtils binds clicks on these ids to this method, so a new clickable row needs its id both
     * here and in the switch. The avatar, the nickname and the edit icon all open the same edit
     * screen.
     */
    @Event(value = {R.id.rlAccount, R.id.mIvEdit, R.id.civ_head, R.id.rlMineReminder,
            R.id.tv_account, R.id.rlMyFamily, R.id.rlDeviceManage, R.id.rlComSettings})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rlAccount:
                openActivity(AccountAndSecurityActivity.class);//账号与安全
                break;
            case R.id.civ_head:
                openActivity(EditPersonInfoActivity.class);
                break;
            case R.id.tv_account:
                openActivity(EditPersonInfoActivity.class);
                break;
            case R.id.mIvEdit:
                openActivity(EditPersonInfoActivity.class);
                break;
            case R.id.rlMineReminder:

                openActivity(MineReminderActivity.class);
                break;
            case R.id.rlMyFamily:
                openActivity(MyFamilyActivity.class);
                break;
            case R.id.rlDeviceManage:
                openActivity(DeviceManageActivity.class);
                break;
            case R.id.rlComSettings:
                openActivity(CommonSettingsActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Weight buttons store codes 0, 1 and 2 and height buttons store 0 and 1; initData decodes
        // the same codes, so both places must change together.
        switch (checkedId) {

            case R.id.radio_lb:
                radioGroup2.setBackgroundResource(R.mipmap.weight_unit_lb);
                settingManager.setWeightUnit(0);
                // Only weight changes post the REFRESHING event, with the same string as payload
                // and tag; height changes are saved silently.
                EventBus.getDefault().post("REFRESHING","REFRESHING");
                break;
            case R.id.radio_kg:
                radioGroup2.setBackgroundResource(R.mipmap.weight_unit_kg);
                settingManager.setWeightUnit(1);
                EventBus.getDefault().post("REFRESHING","REFRESHING");
                break;
            case R.id.radio_st:
                radioGroup2.setBackgroundResource(R.mipmap.weight_unit_catty);
                settingManager.setWeightUnit(2);
                EventBus.getDefault().post("REFRESHING", "REFRESHING");
                break;
            case R.id.radio_cm:
                radioGroup3.setBackgroundResource(R.mipmap.weight_unit_cm);
                settingManager.setHeightUnit(0);
                break;
            case R.id.radio_ft:
                radioGroup3.setBackgroundResource(R.mipmap.weight_unit_ft);
                settingManager.setHeightUnit(1);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because setHeadIcon touches views; the posted string is only
     * logged.
     */
    @Subscriber(tag = "set_member",mode = ThreadMode.MAIN)
    public void repairInfo(String result){
        LogUtil.d("-----------"+result);

        setHeadIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
