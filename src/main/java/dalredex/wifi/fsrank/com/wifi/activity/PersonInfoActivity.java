/*
 * Collects a member's nickname, gender, birth date, height, weight and optional avatar and sends
 * them to the server as an add_member_home request. This happens either for a first profile or,
 * when the AddMember extra matches the addNewMember string, for an extra member. Picker dialogs
 * write their choices into fields, converting height and weight from the display unit back to cm
 * and kg. Camera or gallery results are cropped in onActivityResult into mBitmap, which is shown
 * on the selected gender button. setPersonInfo validates in a fixed order and, on error code "0",
 * saves the values to settingManager and DataManager, then leaves the screen.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.HeadIconUtils;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.ImageUtils;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.util.UtilSharedPreference;
import dalredex.wifi.fsrank.com.wifi.widget.ActionSheetDialog;
import dalredex.wifi.fsrank.com.wifi.widget.BirthSelectDialog;
import dalredex.wifi.fsrank.com.wifi.widget.ClearEditText;
import dalredex.wifi.fsrank.com.wifi.widget.HeightSelectDialog;
import dalredex.wifi.fsrank.com.wifi.widget.WeightSelectDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 *  选择身份信息界面
 */

public class PersonInfoActivity extends BaseActivity {
    @Bind(R.id.mRbFemale)
    RadioButton mRbFemale;
    @Bind(R.id.mRbMale)
    RadioButton mRbMale;
    @Bind(R.id.rlBirth)
    RelativeLayout rlBirth;
    @Bind(R.id.rlHeight)
    RelativeLayout rlHeight;
    @Bind(R.id.mTvBirth)
    TextView mTvBirth;
    @Bind(R.id.mTvHeight)
    TextView mTvHeight;
    @Bind(R.id.mTvComplete)
    Button mTvComplete;
    @Bind(R.id.mRGGender)
    RadioGroup mRGGender;
    @Bind(R.id.mCetBirthNickName)
    ClearEditText mCetBirthNickName;
    /**
     * Birth date from the birthday dialog; a 0 in any part means no date was picked, which
     * setPersonInfo rejects.
     */
    private int year, month, day;
    /**
     * Kept in centimetres whatever unit is displayed; 0 means no height was chosen yet.
     */
    private float height;
    /**
     * Kept in kilograms whatever unit is displayed; 0 means no weight was chosen yet.
     */
    private float weight;
    @Bind(R.id.rlWeight)
    RelativeLayout rlWeight;
    @Bind(R.id.mTvWeight)
    TextView mTvWeight;
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    /**
     * Value of the AddMember intent extra, null when the extra is absent; a non-empty value
     * selects the post-event-and-finish path after a successful save.
     */
    private String extra = "";

    /**
     * Cropped avatar; stays null until a crop result is decoded, and while null no avatar is drawn
     * or sent.
     */
    private Bitmap mBitmap;
    /**
     * 0 for female and 1 for male; it starts at 0 and decides which button a newly cropped avatar
     * is drawn on.
     */
    private int gender;
    /**
     * Request codes matched in onActivityResult; its cases are reached only for results whose
     * activities were started with these same codes.
     */
    private static final int SELECT_PICTURE_CAMERA = 0x22;
    private static final int CROP_BIG_PICTURE = 0x55;
    private static final int SELECT_PICTURE_ALBUM = 0x11;
    private static final int CROP_SMALL_PICTURE = 0x33;
    /**
     * Set by the nickname watcher when the typed text equals a stored member name exactly.
     */
    private boolean hasNicknameRepeat = false;
    /**
     * Hex text of the avatar's bytes; it stays "" when no avatar was chosen, so an empty avatar is
     * sent and stored.
     */
    private String imgUri = "";
    /**
     * Shared file that the camera writes its photo into and that the big crop result is read back
     * from.
     */
    private File imageFile;

    @Override
    public int getViewId() {
        return R.layout.activity_person_data;
    }


    @Override
    public void init() {
        extra = getIntent().getStringExtra("AddMember");
        if (extra != null && extra.equals(getString(R.string.addNewMember))) {
            mTvTitle.setText(R.string.addNewMember);
        } else {
            // In the first-profile path the stored avatar file is emptied, so a previously saved
            // avatar does not carry over unless a new one is saved.
            FileUtils.saveStringToFile("", FileUtils.image);//默认无头像
            mTvTitle.setText(R.string.person_data);
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.userHead));
        imageFile = new File(Environment.getExternalStorageDirectory() + "/wifiScalesHead.jpg");
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    //选择照片
    private void SelectPhoto() {
        // Offers camera or gallery; whichever activity these helpers start reports back through
        // onActivityResult, and the camera variant uses imageFile for its output.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext).builder();
        actionSheetDialog.setTitle(getString(R.string.select_please));
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HeadIconUtils.camera(mContext, imageFile);
                    }
                }).addSheetItem(getString(R.string.gallery), ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HeadIconUtils.gallery(mContext);
                    }
                }).show();
    }


    @Override
    public void bindEvent() {
        // Records the gender and, once an avatar exists, moves it onto the newly checked button
        // while restoring the other button's default selector, so only one button shows the
        // picture.
        mRGGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.mRbFemale:
                        gender = 0;
                        if (mBitmap != null) {
                            mRbFemale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                            mRbMale.setBackgroundResource(R.drawable.male_selector);
                        }
                        break;
                    case R.id.mRbMale:
                        gender = 1;
                        if (mBitmap != null) {
                            mRbMale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                            mRbFemale.setBackgroundResource(R.drawable.female_selector);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mCetBirthNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("------beforeTextChanged-----" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("------onTextChanged-----" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("------afterTextChanged-----" + s.toString());
                // Checks the whole text against every stored name after each edit; a non-matching
                // name resets the flag and an exact match sets it and stops. For example, with
                // names [Ann, Bob] and text "Bob", the flag is false after Ann and true after Bob.
                // When there are no names, the flag keeps its previous value.
                List<String> names = DataManager.getMemberNames();
                if (names == null || names.isEmpty()) {
                    return;
                } else {
                    for (int i = 0; i < names.size(); i++) {
                        if (s.toString().equals(names.get(i))) {
                            hasNicknameRepeat = true;
                            break;
                        } else {
                            hasNicknameRepeat = false;
                        }
                    }
                }
            }
        });
    }


    @OnClick({R.id.rlHeight, R.id.rlWeight, R.id.rlBirth, R.id.mTvComplete, R.id.mTvRight, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlHeight: //设置身高
                // The stored height becomes the dialog's starting value. Only in add-member mode
                // with height unit 1 is it multiplied by Constant.INCH to match the inch display;
                // otherwise it is passed unchanged.
                float localHeight = settingManager.getHeight();
                if (extra != null && extra.equals(getString(R.string.addNewMember))) {
                    if (settingManager.getHeightUnit() == 1)

                        localHeight = localHeight * Constant.INCH;//cm 到 in
                }

                HeightSelectDialog.setHeightSelectDialog(PersonInfoActivity.this, new HeightSelectDialog.OnSelectHeightListener() {
                    @Override
                    public void getHeight(float height) {
                        LogUtil.e("****height****" + height);
                        // Unit 0 stores the picked value as centimetres. Any other unit shows
                        // inches and divides by Constant.INCH, so the height field stays in cm.
                        if (settingManager.getHeightUnit() == 0) {
                            mTvHeight.setText(height + "cm");
                            PersonInfoActivity.this.height = height;
                        } else {
                            mTvHeight.setText(height + "in");
                            PersonInfoActivity.this.height = height / Constant.INCH;
                        }
                    }
                }, localHeight);
                break;
            case R.id.rlWeight:
                // The stored weight is kept as text and parsed to be the dialog's starting value.
                float localWeight =Float.parseFloat(settingManager.getWeight());
                if (extra != null && extra.equals(getString(R.string.addNewMember))) {
                    //lb kg
                    if (settingManager.getWeightUnit() == 0) {
                        // In add-member mode the start value follows the weight unit: unit 0 is
                        // multiplied by Constant.LB, and unit 2 (斤) is doubled, so 60 kg starts at
                        // 120. Unit 1 stays in kg.
                        localWeight = localWeight * Constant.LB;
                    } else if (settingManager.getWeightUnit() == 2) {//斤
                        localWeight = localWeight * 2;
                    }
                }

                WeightSelectDialog.setWeightSelectDialog(PersonInfoActivity.this, new WeightSelectDialog.OnSelectWeightListener() {
                    @Override
                    public void getWeight(float weight) {
                        LogUtil.d(weight + "kg");
                        // Converts the picked value back to kg for storage: unit 1 as is, unit 0
                        // divided by Constant.LB, and any other unit halved, so 120 斤 becomes
                        // 60.0.
                        if (settingManager.getWeightUnit() == 1) {
                            mTvWeight.setText(weight + "kg");
                            PersonInfoActivity.this.weight = weight;
                        } else if (settingManager.getWeightUnit() == 0) {
                            mTvWeight.setText(weight + "lb");
                            PersonInfoActivity.this.weight = weight / Constant.LB;
                        } else {
                            mTvWeight.setText(weight + "斤");
                            PersonInfoActivity.this.weight = weight / 2.0f;
                        }
                    }
                }, localWeight);
                break;
            case R.id.rlBirth: //生日
                BirthSelectDialog.setBirthSelectDialog(PersonInfoActivity.this, new BirthSelectDialog.OnSelectBirthdayListener() {
                    @Override
                    public void getYearMonth(int year, int month, int day) {
                        LogUtil.d(year + "年" + month + "月" + day + "日");
                        PersonInfoActivity.this.year = year;
                        PersonInfoActivity.this.month = month;
                        PersonInfoActivity.this.day = day;
                        // A Chinese locale shows the localized year, month and day words between
                        // the numbers; any other locale shows slash-separated values such as
                        // 1990/5/3.
                        if (TimeUtils.isZh()) {
                            mTvBirth.setText(year + getString(R.string.year) + month + getString(R.string.month) + day + getString(R.string.day));
                        } else {
                            mTvBirth.setText(year + "/" + month + "/" + day);
                        }

                    }
                });
                break;
            case R.id.mTvComplete: //完成按钮
                // Submission is attempted only while a network connection is reported; otherwise
                // just the no-network toast is shown.
                if (NetworkUtil.isConnectIsNormal(mContext)) {
                    setPersonInfo();
                } else {
                    ToastUtils.show(mContext, R.string.noNet);
                }

                break;

            case R.id.mTvRight: // 选择头像
                SelectPhoto();
                break;

            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;

        }

    }

    /**
     * 设置个人信息
     * 对相关参数进行验证
     */
    private void setPersonInfo() {
        // The avatar is encoded as bytes and then hex before any validation, so this runs on every
        // tap that has a bitmap, even one that fails validation.
        if (mBitmap != null) {
            byte bytes[] = BitMapTools.convertBitmapToBytes(mBitmap);
            imgUri = BitMapTools.bytesToHexString(bytes);
            LogUtil.e("---------img地址-------" + imgUri);
        }

        // Checks run in the order nickname present, nickname unused, height, weight, then birth
        // date; the first failure shows its toast and nothing is sent.
        if (mCetBirthNickName.getText().toString().equals("")) {
            ToastUtils.show(PersonInfoActivity.this, R.string.inputNickName);
        } else if (hasNicknameRepeat) {
            ToastUtils.show(PersonInfoActivity.this, R.string.nickNameNotRepeat);
        } else if (height == 0) {
            ToastUtils.show(PersonInfoActivity.this, R.string.selectHeight);
        } else if (weight == 0) {
            ToastUtils.show(PersonInfoActivity.this, R.string.selectWeight);
        } else {
            // Gender is re-read from the female button here, so any state other than female
            // checked, including no selection, is sent as 1.
            if (mRbFemale.isChecked()) {
                gender = 0;
            } else {
                gender = 1;
            }
            if (year == 0 || month == 0 || day == 0) {
                ToastUtils.show(PersonInfoActivity.this, R.string.selectBirth);
            }else{
                //网络请求数据
                showLoadingDialog(getString(R.string.postService));
                HashMap<String, String> params = new HashMap<>();
                // Numbers are sent as strings by concatenation, so a height of 170 becomes
                // "170.0". The birthday is sent as the TimeUtils timestamp of the picked date.
                params.put("zzsino", settingManager.getUserName());
                params.put("name", mCetBirthNickName.getText().toString());
                params.put("gender", gender + "");
                params.put("birthday", TimeUtils.getTimeStamp(year, month, day) + "");
                params.put("height", height + "");
                params.put("weight", weight + "");
                if (imgUri != null) {
                    params.put("avatar", imgUri);
                } else {
                    params.put("avatar", "");
                }

                // The command name and parameters are wrapped into one JSON string, which HttpNet
                // sends; the result arrives in success or fail.
                String json = Tools.strGetJson("add_member_home", params);
                LogUtil.e("----------json----------" + json);
                HttpNet.doHttpRequest(json, new NetCallback() {

                    @Override
                    public void success(String result) {
                        LogUtil.e("-------result-----" + result);
                        // Only an error code of "0" counts as success. Any other code, including a
                        // missing one, is reported as a nickname that already exists.
                        final String errorCode = Tools.getErrorCode(result);
                        LogUtil.d("errorCode result===" + errorCode);
                        closeLoadingDialog();
                        if (errorCode != null && errorCode.equals("0")) {
                            // After a success the chosen values become the current profile in
                            // settingManager, and the avatar hex is written to the image file.
                            settingManager.setBirthTimeStamp(String.valueOf(TimeUtils.getTimeStamp(year, month, day)));
                            if (imgUri != null) {
                                FileUtils.saveStringToFile(imgUri, FileUtils.image);
                            } else {
                                FileUtils.saveStringToFile("", FileUtils.image);
                            }
                            settingManager.setSex(gender);
                            settingManager.setHeight( height);
                            settingManager.setWeight( "" + weight);
                            settingManager.setNickName(mCetBirthNickName.getText().toString());
                            // The Date constructor takes the year minus 1900 and a zero-based
                            // month, so 1990/5/3 becomes Date(90, 4, 3) before the age is
                            // computed.
                            int age = TimeUtils.getAge(new Date(year-1900,month-1,day));
                            settingManager.setAge(age);
                            //数据库基本数据更新
                            AllMember.MemberInfo memberInfo = new AllMember.MemberInfo();
                            if (imgUri != null) {
                                memberInfo.setAvatar(imgUri);
                            } else {
                                memberInfo.setAvatar("");
                            }
                            memberInfo.setBirthday(String.valueOf(TimeUtils.getTimeStamp(year, month, day)));
                            memberInfo.setGender(gender+"");
                            memberInfo.setHeight(height+"");
                            memberInfo.setWeight(weight+"");

                            memberInfo.setName(mCetBirthNickName.getText().toString());
                            memberInfo.setZzsino(settingManager.getZZsino());
                            String memberId = null;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The new member id is read from the first element of the
                                // response's params array. If that path is missing or malformed,
                                // the JSONException path uses "01" and leaves settingManager's
                                // member id as it was.
                                memberId = jsonObject.getJSONArray("params").getJSONObject(0).getString("id");
                                LogUtil.e("----------memberId-----" + memberId);
                                memberInfo.setId(memberId);
                                settingManager.setMemberId(memberId);
                            } catch (JSONException e) {
                                memberInfo.setId("01");
                            }
                            //更新数据库
                            DataManager.addOneMemberInfo(memberInfo);
                            // In add-member mode, an event tagged set_member is posted and this
                            // screen closes. Otherwise the user is marked logged in, HASZZSION is
                            // set false, and HomeActivity opens with firstConfig true.
                            if (extra != null && !extra.equals("")) {
                                /**
                                 * 添加新成员，完成操作，返回会员管理界面
                                 */
                                EventBus.getDefault().post("ADDMEMENERINFO", "set_member");
                                ScreenSwitch.finish(mContext);
                            } else {
                                UtilSharedPreference.saveBoolean(mContext, "isLogin", true);
                                UtilSharedPreference.saveBoolean(mContext, "HASZZSION", false);
                                Intent intent = new Intent();
                                intent.putExtra("firstConfig", true);
                                openActivity(intent, HomeActivity.class);
                            }

                        } else {
                            // The toast is posted through runOnUiThread so it reaches the main
                            // thread whichever thread runs this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mContext, R.string.nickNameExited);
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(String result) {
                        LogUtil.d("-----result----" + result);
                        // The loading dialog is closed before the no-network toast so the screen
                        // becomes usable again.
                        closeLoadingDialog();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.show(mContext, R.string.noNet);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_PICTURE_ALBUM://选择图片

                if (resultCode == RESULT_OK) {
                    // A gallery pick is cropped straight from the Uri the picker returned.
                    HeadIconUtils.cropPhoto(mContext, data.getData());
                }
                break;
            case SELECT_PICTURE_CAMERA://拍照上传

                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        HeadIconUtils.cropPicture(mContext, imageFile);
                    } else {
                        HeadIconUtils.cropPhoto(mContext, Uri.fromFile(imageFile));
                    }
                }

                break;
            case CROP_BIG_PICTURE:
                if (resultCode != RESULT_OK) break;// a cancelled or failed crop leaves the avatar as it was
                try {
                    // The big crop result is read back from imageFile rather than from the intent.
                    // decodeStream yields null for unreadable data, which leaves both buttons
                    // unchanged.
                    InputStream in = getContentResolver().openInputStream(Uri.fromFile(imageFile));
                    mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (mBitmap != null) {
                        // The avatar is drawn on the button of the current gender; later gender
                        // switches move it through the checked-change listener.
                        if (gender == 0) {
                            mRbFemale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        } else if (gender == 1) {
                            mRbMale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case CROP_SMALL_PICTURE:
                LogUtil.e("------------CROP_SMALL_PICTURE-------------");
                // The small crop returns its bitmap in the intent's "data" extra instead of a
                // file, so a result without extras leaves mBitmap as it was.
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    mBitmap = extras.getParcelable("data");
                    if (mBitmap != null) {
                        if (gender == 0) {
                            mRbFemale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        } else if (gender == 1) {
                            mRbMale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every request code, handled or not, is still passed on to the superclass after this
        // switch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder once the activity itself is
        // destroyed.
        ButterKnife.unbind(this);

    }


}
