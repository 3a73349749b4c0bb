/*
 * Shows and edits one member's profile: avatar, nickname, sex, birthday, height and weight.
 * initPersonInfo fills the working fields from a MemberInfo passed in the intent. When none is
 * passed, it uses settingManager and a saved avatar file. Picker dialogs, the ACCOUNT nickname
 * event and crop results then overwrite those fields and set hasInfoChanged or hasNickNameChanged.
 * Pressing mBtNext checks the network and the labels, then postService sends every field as a
 * set_member_home request. On success, savePersonInfo writes settings (for the logged-in member
 * only) and the local database, then finishCurrentActivity posts refresh events and closes the
 * screen.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.HeadIconUtils;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.widget.ActionSheetDialog;
import dalredex.wifi.fsrank.com.wifi.widget.BirthSelectDialog;
import dalredex.wifi.fsrank.com.wifi.widget.CircleImageView;
import dalredex.wifi.fsrank.com.wifi.widget.HeightSelectDialog;
import dalredex.wifi.fsrank.com.wifi.widget.WeightSelectDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * BaseActivity receives the layout id and the hooks below; the private fields form the working
 * copy of the profile that postService uploads, kept apart from the text the labels display.
 */
public class EditPersonInfoActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.civ_head)
    CircleImageView civ_head;
    @Bind(R.id.tv_account)
    TextView tv_account;//账号
    @Bind(R.id.mine_info)
    RelativeLayout mine_info;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvUserSex)
    TextView tvUserSex;
    @Bind(R.id.tvUserBirthday)
    TextView tvUserBirthday;
    @Bind(R.id.tvUserHeight)
    TextView tvUserHeight;
    @Bind(R.id.tvUserWeight)
    TextView tvUserWeight;
    @Bind(R.id.rlUserNickName)
    RelativeLayout rlUserNickName;
    @Bind(R.id.rlUserSex)
    RelativeLayout rlUserSex;
    @Bind(R.id.rlBirth)
    RelativeLayout rlBirth;
    @Bind(R.id.rlHeight)
    RelativeLayout rlHeight;
    @Bind(R.id.rlWeight)
    RelativeLayout rlWeight;
    @Bind(R.id.mBtNext)
    Button mBtNext;

    /**
     * 1 means man and 0 woman, as selectSex sets them; the value is sent as its decimal text in
     * the gender parameter.
     */
    private int sex = 0;
    /**
     * Height is kept in the unit shown for height unit 0 (cm); when height unit is 1 the dialog
     * converts to and from inches with Constant.INCH.
     */
    private float height;
    /**
     * Weight is kept in the unit shown for weight unit 1 (kg); unit 0 shows pounds via Constant.LB
     * and unit 2 shows 斤 at twice the number, e.g. 60 kg shows as 120.
     */
    private float weight;
    /**
     * mBitmap holds a newly cropped avatar and stays null until a crop result yields one;
     * postService uploads an avatar only when it is set.
     */
    private Bitmap mBitmap;
    /**
     * Decides whether postService sends the hex avatar or an empty avatar string, and whether
     * savePersonInfo saves and recycles the bitmap.
     */
    private boolean isHeadRepaired = false;
    /**
     * Set by birthday, height and sex edits; it makes finishCurrentActivity post the extra
     * REPAIRBIRTH event for the logged-in member.
     */
    private boolean isYearRepaired = false;
    /**
     * At least one of these two flags must be true for mBtNext to upload; otherwise it only shows
     * the noDeal toast.
     */
    private boolean hasNickNameChanged = false;
    private boolean hasInfoChanged = false;
    private String nickName;
    /**
     * Despite its name this holds the avatar as a hex string of image bytes; initPersonInfo
     * decodes it for display and postService re-encodes it from mBitmap.
     */
    private String imgUri;
    /**
     * Compared with settingManager.getMemberid() to tell the logged-in member apart from another
     * member of the account.
     */
    private String memberId;
    /**
     * year, month and day feed only savePersonInfo's recomputed timestamp and age; birthTimeStamp
     * itself is what gets uploaded.
     */
    private int year;
    private int month;
    private int day;
    private long birthTimeStamp;
    /**
     * A fixed external-storage path: the camera writes here, and on Android N and later the crop
     * result is read back from here.
     */
    private File imageFile;


    @Override
    public int getViewId() {
        return R.layout.activity_edit_person_info;
    }


    @Override
    public void initView() {
        // The view fields stay null until this runs, so it must come before any hook that touches
        // them.
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        // Uses mTvTitle and mTvRight, so it relies on initView having bound them.
        mTvTitle.setText(R.string.editUserInfo);
        mTvRight.setVisibility(View.GONE);
        // Registration is what lets getMessage and repairPersonalInfo receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        // initPersonInfo must run first so birthTimeStamp is loaded before it is split into year,
        // month and day.
        initPersonInfo();
        LogUtil.d("****birthTimeStamp*****" + birthTimeStamp);
        // The TimeUtils helpers take the timestamp as text, hence the String.valueOf conversions.
        year = TimeUtils.stampToYear(String.valueOf(birthTimeStamp));
        month = TimeUtils.stampToMonth(String.valueOf(birthTimeStamp));
        day = TimeUtils.stampToDay(String.valueOf(birthTimeStamp));
        // The camera capture and the later read-back in onActivityResult both use this one file,
        // so they must agree on the path.
        imageFile = new File(Environment.getExternalStorageDirectory() + "/wifiScalesHead.jpg");

    }

    private void initPersonInfo() {
        Intent intent = getIntent();
        AllMember.MemberInfo memberInfo = intent.getParcelableExtra("REPAIREDPERSONNALINFO");
        // With the extra, values arrive as strings and are parsed here; without it, the logged-in
        // user's values come from settingManager and the avatar from FileUtils.image.
        if (memberInfo != null) {
            imgUri = memberInfo.getAvatar();
            nickName = memberInfo.getName();
            // A gender, height, weight or birthday string that is not a number throws
            // NumberFormatException here, and the screen fails to initialise.
            sex = Integer.parseInt(memberInfo.getGender());
            height = Float.parseFloat(memberInfo.getHeight());
            weight = Float.parseFloat(memberInfo.getWeight());
            birthTimeStamp = Long.parseLong(memberInfo.getBirthday());
            memberId = memberInfo.getId();
        } else {
            imgUri = FileUtils.readFile(FileUtils.image);
            nickName = settingManager.getNickName();
            sex = settingManager.getSex();
            height = settingManager.getHeight();
            weight = Float.parseFloat(settingManager.getWeight());
            birthTimeStamp = Long.parseLong(settingManager.getBirthTimeStamp());
            memberId = settingManager.getMemberid();
        }


        // The account label always names the logged-in user, even when another member's profile is
        // loaded.
        tv_account.setText(getString(R.string.ZZname) + " " + settingManager.getUserName());

        // If the hex avatar cannot be decoded to a bitmap, a default head is chosen by sex: male_a
        // for 1 and female_a for any other value.
        Bitmap bm = BitMapTools.convertBytesToBimap(this, BitMapTools.hexStringToBytes(imgUri));
        if (bm != null) {
            civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(bm));
        } else {
            if (sex == 1) {
                civ_head.setImageResource(R.drawable.male_a);
            } else {
                civ_head.setImageResource(R.drawable.female_a);
            }
        }
        setNickName();
        // The label reads woman only for 0; every other value shows man.
        tvUserSex.setText(sex == 0 ? R.string.woman : R.string.man);
        try {
            // If Tools.getHeight throws a RuntimeException, the height label keeps its layout text
            // and the screen still opens.
            tvUserHeight.setText(Tools.getHeight(settingManager, height));
        } catch (RuntimeException e) {
        }
        tvUserWeight.setText(Tools.getWeight(settingManager, weight));

        tvUserBirthday.setText(TimeUtils.stampToYearMonthDay(String.valueOf(birthTimeStamp),mContext));
    }

    /**
     * Treats null, the empty string and the literal text "null" alike as no nickname. In that case
     * both the label and nickName become the unSetting text, which postService sends as name
     * unless a new nickname arrives.
     */
    private void setNickName() {
        if (nickName != null && !nickName.equals("") && !nickName.equals("null")) {
            tvUserName.setText(nickName);
        } else {
            tvUserName.setText(R.string.unSetting);
            nickName = getString(R.string.unSetting);
        }
    }


    /**
     * One handler serves all nine clickable views and switches on the view id; mine_info and
     * civ_head both open the photo picker.
     */
    @OnClick({R.id.mIbBack, R.id.civ_head, R.id.mine_info, R.id.rlUserNickName, R.id.rlUserSex, R.id.rlBirth, R.id.rlHeight, R.id.rlWeight, R.id.mBtNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_info:
                selectPhoto();
                break;
            case R.id.civ_head:
                selectPhoto();
                break;
            case R.id.rlUserNickName:
                // The edit screen gets an empty string rather than the unSetting placeholder.
                // onActivityResult has no case for REPAIRNICKNAME; the new name arrives through
                // getMessage.
                String nick = "";
                if (!tvUserName.getText().toString().equals(getString(R.string.unSetting))) {
                    nick = tvUserName.getText().toString();
                }
                openActivity(new Intent().putExtra("NickName", nick), RepairNicknameActivity.class, Constant.REPAIRNICKNAME);
                break;
            case R.id.rlUserSex:
                selectSex();
                break;
            case R.id.rlHeight:
                // The dialog opens in the shown unit: with height unit 1, the stored centimetres
                // are multiplied by Constant.INCH.
                float localHeight = height;
                if (settingManager.getHeightUnit() == 1) {
                    localHeight *= Constant.INCH;
                }
                LogUtil.e("***localWeight**" + localHeight);

                HeightSelectDialog.setHeightSelectDialog(mContext, new HeightSelectDialog.OnSelectHeightListener() {

                    @Override
                    public void getHeight(float height) {
                        LogUtil.e("****height****" + height);
                        // The picked value is in the shown unit; inches are divided back by INCH,
                        // so the field stays in centimetres.
                        if (settingManager.getHeightUnit() == 0) {
                            tvUserHeight.setText(height + "cm");
                            EditPersonInfoActivity.this.height = height;
                        } else {
                            tvUserHeight.setText(height + "in");
                            EditPersonInfoActivity.this.height = height / Constant.INCH;
                        }
                        hasInfoChanged = true;
                        // A height edit also sets isYearRepaired, so REPAIRBIRTH is posted after
                        // saving.
                        isYearRepaired = true;
                    }
                }, localHeight);
                break;
            case R.id.rlWeight:
                // Kilograms (unit 1) need no conversion, unit 0 multiplies by Constant.LB and unit
                // 2 doubles, e.g. 60 kg opens the dialog at 120.
                float localWeight = weight;
                if (settingManager.getWeightUnit() == 0) {
                    localWeight *= Constant.LB;
                } else if (settingManager.getWeightUnit() == 2) {
                    localWeight *= 2.0f;
                }
                LogUtil.e("***localWeight**" + localWeight);
                WeightSelectDialog.setWeightSelectDialog(mContext, new WeightSelectDialog.OnSelectWeightListener() {

                    @Override
                    public void getWeight(float weight) {
                        // Converts the pick back to kilograms, e.g. 120 斤 stores 60; weight edits
                        // do not set isYearRepaired.
                        if (settingManager.getWeightUnit() == 1) {
                            tvUserWeight.setText(weight + "kg");
                            EditPersonInfoActivity.this.weight = weight;
                        } else if (settingManager.getWeightUnit() == 0) {
                            tvUserWeight.setText(weight + "lb");
                            EditPersonInfoActivity.this.weight = weight * 1 / Constant.LB;
                        } else {
                            tvUserWeight.setText(weight + "斤");
                            EditPersonInfoActivity.this.weight = weight * 1 / 2.0f;
                        }
                        hasInfoChanged = true;
                    }
                }, localWeight);
                break;
            case R.id.rlBirth:
                BirthSelectDialog.setBirthSelectDialog(mContext, new BirthSelectDialog.OnSelectBirthdayListener() {

                    @Override
                    public void getYearMonth(int year, int month, int day) {
                        tvUserBirthday.setText(year + getString(R.string.year) + month + getString(R.string.month) + day + getString(R.string.day));
                        // The picked date becomes the uploaded timestamp; the three parts are also
                        // kept for savePersonInfo's age and timestamp.
                        birthTimeStamp = TimeUtils.getTimeStamp(year, month, day);
                        EditPersonInfoActivity.this.year = year;
                        EditPersonInfoActivity.this.month = month;
                        EditPersonInfoActivity.this.day = day;
                        isYearRepaired = true;
                        hasInfoChanged = true;
                        LogUtil.e("***age***" + TimeUtils.getAge(new Date(year - 1900, month, day)));
                    }
                });
                break;

            case R.id.mBtNext:
                // Without a connection nothing is validated or sent, and only the noNet toast is
                // shown.
                if (NetworkUtil.isConnectIsNormal(mContext) == false) {
                    ToastUtils.show(mContext, R.string.noNet);
                    break;
                }
                if (check() == true) {
                    // Even when every label passes, nothing is sent unless an edit or a nickname
                    // event has set a change flag.
                    if (hasInfoChanged || hasNickNameChanged) {
                        postService();
                    } else {
                        ToastUtils.show(mContext, R.string.noDeal);
                    }
                }
                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;

            default:
                break;
        }
    }

    private boolean check() {
        // Tests the displayed labels in the order nickname, sex, birthday, height; the first that
        // fails shows its toast and returns false. Weight is not checked.
        if (tvUserName.getText().toString() == null || tvUserName.getText().equals("")) {
            ToastUtils.show(mContext, R.string.nickNoEmpty);
            return false;
        } else if (tvUserSex.getText().toString() == null || tvUserSex.getText().equals("")) {
            ToastUtils.show(mContext, R.string.sexNoEmpty);
            return false;
        } else if (tvUserBirthday.getText().toString() == null || tvUserBirthday.getText().equals("")) {
            ToastUtils.show(mContext, R.string.birthNoEmpty);
            return false;
        } else if (tvUserHeight.getText().toString() == null || tvUserHeight.getText().equals("")) {
            ToastUtils.show(mContext, R.string.HeightNoEmpty);
            return false;
        }
        return true;
    }

    /**
     * Builds the set_member_home request from the working fields, not the labels. Toasts go
     * through runOnUiThread because this method can also run from the ASYNC repairPersonalInfo
     * subscriber.
     */
    private void postService() {
        showLoadingDialog(getString(R.string.postService));
        if (mBitmap != null) {
            // The bitmap is encoded only at send time, so the latest crop wins; the flag set here
            // makes savePersonInfo write the avatar file and recycle the bitmap.
            imgUri = BitMapTools.bytesToHexString(BitMapTools.convertBitmapToBytes(mBitmap));
            isHeadRepaired = true;
            LogUtil.d("---------img地址-------" + imgUri);
        }
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("memberid", memberId);
        params.put("name", nickName);
        // Numbers are sent as their string form, e.g. a weight of 60.0f goes as "60.0".
        params.put("weight", weight + "");
        params.put("gender", sex + "");
        params.put("birthday", birthTimeStamp + "");
        params.put("height", height + "");
        if (isHeadRepaired) {
            params.put("avatar", imgUri);
        } else {
            params.put("avatar", "");
        }
        String json = Tools.strGetJson("set_member_home", params);
        LogUtil.e("******json******" + json);
        HttpNet.doHttpRequest(json, new NetCallback() {

            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.e("******result******" + result);
                String retCode = Tools.getErrorCode(result);
                // Only a returned code of "0" counts as success; any other code, or none, shows
                // repairFail and leaves the screen open with the edits intact.
                if (retCode != null && retCode.equals("0")) {//成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repairSuccess);
                        }
                    });
                    // Saving comes before finishCurrentActivity, so settings and the database
                    // already hold the new values when the refresh events are posted.
                    savePersonInfo();
                    finishCurrentActivity();

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repairFail);
                        }
                    });
                }
            }

            @Override
            public void fail(String result) {
                // The loading dialog is closed on failure as well, and the noNet toast is shown
                // for any transport failure.
                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.noNet);
                    }
                });
            }
        });

    }

    private void savePersonInfo() {
        // Settings are updated only when the edited member is the logged-in one; the database row
        // below is written for every member, keyed by memberId.
        if (memberId.equals(settingManager.getMemberid())) {
            settingManager.setSex(sex);
            settingManager.setHeight(height);
            settingManager.setWeight(weight + "");
            settingManager.setNickName(nickName);
            // The timestamp is rebuilt from year, month and day; when the birthday was not edited,
            // these come from splitting the loaded timestamp in init.
            settingManager.setBirthTimeStamp(String.valueOf(TimeUtils.getTimeStamp(year, month, day)));
            // The Date constructor counts years from 1900 and months from 0, which is why year and
            // month are offset before the age is computed.
            settingManager.setAge(TimeUtils.getAge(new Date(year - 1900, month - 1, day)));
            // isHeadRepaired is only set when mBitmap was non-null, so there is a bitmap to
            // recycle here. After recycle, mBitmap cannot be drawn again, so the avatar view, which
            // may still draw as the screen closes, lets go of it first.
            if (isHeadRepaired) {
                FileUtils.saveStringToFile(imgUri, FileUtils.image);
                civ_head.setImageDrawable(null);
                mBitmap.recycle();
            }
        }

        AllMember.MemberInfo memberInfo = new AllMember.MemberInfo();
        memberInfo.setId(memberId);
        // Holds the new hex avatar when one was uploaded, otherwise the value loaded in
        // initPersonInfo.
        memberInfo.setAvatar(imgUri);
        memberInfo.setName(nickName);
        memberInfo.setWeight(weight + "");
        memberInfo.setHeight(height + "");
        memberInfo.setGender(sex + "");
        memberInfo.setZzsino(settingManager.getZZsino());
        memberInfo.setBirthday(birthTimeStamp + "");
        DataManager.saveOrUpdateOneMemberToDb(memberInfo);
    }

    private void finishCurrentActivity() {
        // The logged-in member gets set_avatar and, if isYearRepaired, REPAIRBIRTH, both on the
        // set_member tag; any other member gets REFRESHMEMBER. The second post argument is the tag
        // that subscribers filter on.
        if (memberId.equals(settingManager.getMemberid())) {
            EventBus.getDefault().post("set_avatar", "set_member");
            if (isYearRepaired) {
                EventBus.getDefault().post("REPAIRBIRTH", "set_member");
            }
        } else {
            EventBus.getDefault().post("REFRESHMEMBER", "REFRESHMEMBER");
        }
        ScreenSwitch.finish(this);
    }



    private void repairNick(final String nickName) {
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("zzsino", settingManager.getUserName());
        params.put("nickname", nickName);
        String json = Tools.strGetJson("set_nickname", params);
        LogUtil.e("------json---------" + json);
        RequestParams requestParams = new RequestParams();
        // 设置请求地址
        requestParams.setUri(Constant.URL);
        requestParams.setAsJsonContent(true);
        // 设置请求参数
        requestParams.setBodyContent(json);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("-----------" + result);
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.e("-----------" + result);
                String retCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + retCode);
                //0表示成功
                if (retCode != null && retCode.equals("0")) {
                    LogUtil.e("-------昵称--修改成功-------------");
                    settingManager.setNickName(nickName);
                    if (hasInfoChanged) {
                        EventBus.getDefault().post(true, "REPAIREDPERSONNALINFO");
                    } else {
                        closeLoadingDialog();
                        ToastUtils.show(mContext, R.string.repairSuccess);
                        EventBus.getDefault().post("set_member", "set_member");
                        ScreenSwitch.finish(EditPersonInfoActivity.this);
                    }
                } else if ("-2".equals(retCode)) {
                    ToastUtils.show(mContext, R.string.repairFail);
                    LogUtil.e("---------昵称---修改失败-----------");
                } else {
                    LogUtil.e("---------昵称---其他原因-----------");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("-----昵称--ex-----" + ex.getLocalizedMessage());
                if (!hasInfoChanged) {
                    closeLoadingDialog();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("----昵称---ex-----" + cex.getLocalizedMessage());
                if (!hasInfoChanged) {
                    closeLoadingDialog();
                }
            }

            @Override
            public void onFinished() {
                LogUtil.e("-------昵称---------onFinished-------------");
                if (!hasInfoChanged) {
                    closeLoadingDialog();
                }
            }
        });

    }


    /**
     * 选择性别
     */
    private int selectSex() {
        // The sheet is shown and the method returns at once; the choice is applied later in the
        // item listeners.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setTitle(getString(R.string.select_please));
        actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(getString(R.string.man), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                tvUserSex.setText(getString(R.string.man));
                // Like height edits, a sex choice also sets isYearRepaired, so REPAIRBIRTH is
                // posted after saving.
                sex = 1;
                hasInfoChanged = true;
                isYearRepaired = true;
            }
        }).addSheetItem(getString(R.string.woman), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                tvUserSex.setText(getString(R.string.woman));
                sex = 0;
                hasInfoChanged = true;
                isYearRepaired = true;
            }
        }).show();
        // The returned value is the sex from before any pick in this sheet; onClick ignores it.
        return sex;
    }

    /**
     * 照相或者从相册选照片
     */
    private void selectPhoto() {
        // The camera item writes to imageFile, while the gallery item returns a Uri; both results
        // come back through onActivityResult, which starts the crop.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setTitle(getString(R.string.select_please));
        actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                HeadIconUtils.camera(mContext, imageFile);
            }
        }).addSheetItem(getString(R.string.gallery), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                HeadIconUtils.gallery(mContext);
            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering stops getMessage and
        // repairPersonalInfo from running on a destroyed screen.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//照相裁剪
        // The photo flow has two steps: a camera or gallery result starts a crop, and the crop
        // result sets mBitmap, shows it and marks the info changed.
        switch (requestCode) {
            case Constant.CHOOSE_PICTURE:// 从相册中选择,直接裁剪
                if (resultCode == RESULT_OK) {
                    HeadIconUtils.cropPhoto(mContext, data.getData());
                }
                break;
            case Constant.TAKE_PHOTO:// 照相
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        HeadIconUtils.cropPicture(mContext, imageFile);
                    } else {
                        HeadIconUtils.cropPhoto(mContext, Uri.fromFile(imageFile));
                    }

                }
                break;
            case Constant.CROP_SMALL_PICTURE:// 取得裁剪后的图片
                LogUtil.e("------------CROP_SMALL_PICTURE-------------");
                if (data != null && data.getExtras() != null) {
                    mBitmap = data.getExtras().getParcelable("data");
                    // Only a non-null bitmap changes the avatar and sets hasInfoChanged; a crop
                    // without data leaves everything as it was.
                    if (null != mBitmap) {
                        civ_head.setImageBitmap(mBitmap);
                        hasInfoChanged = true;
                    }
                }
                break;
            case Constant.CROP_SMALL_PICTURE_ANDROIDN:// 从裁剪后的文件读取图片
                if (resultCode != RESULT_OK) break;// a cancelled or failed crop leaves the avatar as it was
                try {
                    InputStream in = getContentResolver().openInputStream(Uri.fromFile(imageFile));
                    // If the file does not decode, the result is null and the avatar is left
                    // unchanged; an IOException is only printed.
                    mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (null != mBitmap) {
                        civ_head.setImageBitmap(mBitmap);
                        hasInfoChanged = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscriber(tag = "ACCOUNT")
    public void getMessage(String result) {//修改昵称回调
        LogUtil.e("------result------" + result);
        // The unSetting text means the nickname was cleared, so an empty name is stored and later
        // sent. hasNickNameChanged is set even if the same name comes back.
        if (result.equals(getString(R.string.unSetting))) {
            nickName = "";
            tvUserName.setText(getString(R.string.unSetting));
        } else {
            nickName = result;
            tvUserName.setText(nickName);
        }
        hasNickNameChanged = true;
        LogUtil.e("---------NickName--------" + nickName);
    }

    @Subscriber(mode = ThreadMode.ASYNC, tag = "REPAIREDPERSONNALINFO")
    public void repairPersonalInfo(boolean repaired) {
        if (repaired) {
            postService();
            LogUtil.e("----------repairPersonalInfo---------");
        }
    }


}
