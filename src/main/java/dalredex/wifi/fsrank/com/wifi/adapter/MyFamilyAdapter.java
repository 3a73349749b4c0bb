/*
 * Drives the family-member grid: each row shows a member's name and avatar, except the last
 * position, which always becomes an "add member" tile that opens PersonInfoActivity. A member row
 * either opens EditPersonInfoActivity with the stored record or, when the entry is flagged for
 * deletion, shows a delete icon instead. Deleting asks for confirmation, then posts a JSON request
 * under one reused, non-cancelable loading dialog. When the server's error code is "0", the
 * member's local rows are removed, EventBus events are posted, and, if the deleted member was the
 * current one in SettingManager, the settings are refilled from the first member left in the
 * database.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.activity.EditPersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.activity.PersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.bean.MyFamily;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Adapter over a caller-owned list; the list is read on every call and never copied, so the caller
 * must call notifyDataSetChanged after changing it.
 */
public class MyFamilyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private SettingManager settingManager;
    private List<MyFamily> memberInfos;
    private ZLoadingDialog zLoadingDialog;

    public MyFamilyAdapter(Context context, List<MyFamily> memberInfos) {
        this.context = context;
        this.memberInfos = memberInfos;
        settingManager = new SettingManager(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return memberInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return memberInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the position check, but for the last position its data is never displayed,
        // so the list must end with an entry that stands for the add tile.
        final MyFamily family = memberInfos.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null parent means the layout params from the item root are not applied; the holder
            // is stored as the tag so recycled views skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_family, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvMember = (TextView) convertView.findViewById(R.id.mTvMember);
            viewHolder.mIvMember = (ImageView) convertView.findViewById(R.id.mIvMember);
            viewHolder.mIvDelete = (ImageView) convertView.findViewById(R.id.mIvDelete);
            viewHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rlItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Views are recycled between positions, so each branch resets visibility, image and click
        // listener; without the VISIBLE call in the member branch, a row reused from the add tile
        // would keep its name hidden.
        if (position == memberInfos.size() - 1) {
            viewHolder.mTvMember.setVisibility(View.GONE);
            viewHolder.mIvDelete.setVisibility(View.GONE);
            viewHolder.mIvMember.setImageResource(R.drawable.add_member);
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("AddMember", context.getString(R.string.addNewMember));
                    ScreenSwitch.switchActivity(context, PersonInfoActivity.class, bundle);
                }
            });
        } else {
            viewHolder.mTvMember.setVisibility(View.VISIBLE);
            viewHolder.mTvMember.setText(family.getName());
            setHead(viewHolder,family);
            if (family.isDelete()) {
                viewHolder.mIvDelete.setVisibility(View.VISIBLE);
                // Clears any listener left by a recycled row, so in delete mode tapping the row
                // does nothing and only the delete icon reacts.
                viewHolder.rlItem.setOnClickListener(null);
            } else {
                viewHolder.mIvDelete.setVisibility(View.GONE);
                viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Loads the full record from the local database by member id; if none is
                        // found, the edit screen opens with an empty bundle.
                        AllMember.MemberInfo info = DataManager.selectMemberById(family.getMemberID());
                        if (info != null) {
                            bundle.putParcelable("REPAIREDPERSONNALINFO", info);
                        }
                        ScreenSwitch.switchActivity(context, EditPersonInfoActivity.class, bundle);
                    }
                });
            }

            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button is shown because the last argument is true; the member
                    // is captured per row, so the confirmed deletion targets this row's entry.
                    showAlertDialog(context.getString(R.string.deleteMember), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteOneMember(family);
                        }
                    }, true);
                }
            });
        }
        return convertView;
    }

    /**
     * Chooses the avatar image: a null or empty avatar falls back to a gender drawable ("1" picks
     * the male one, any other value the female one); otherwise the hex string is turned into
     * bytes, decoded, and cropped round, with the same gender fallback if decoding yields no
     * bitmap.
     */
    private void setHead(ViewHolder viewHolder, final MyFamily myFamily) {
        String avatar = myFamily.getAvatar();
        if (avatar == null || avatar.equals("")) {
            if (myFamily.getGender().equals("1")) {
                viewHolder.mIvMember.setImageResource(R.drawable.male_a);
                LogUtil.e("-------------男的-------------");
            } else {
                viewHolder.mIvMember.setImageResource(R.drawable.female_a);
                LogUtil.e("-------------女的-------------");
            }

        } else {
            byte[] newBys = BitMapTools.hexStringToBytes(avatar);
            Bitmap bm = BitMapTools.convertBytesToBimap(context, newBys);
            if (bm != null) {
                Bitmap roundBitmap = BitMapTools.toRoundBitmap2(bm);
                viewHolder.mIvMember.setImageBitmap(roundBitmap);
            } else {
                viewHolder.mIvMember.setImageResource(myFamily.getGender().equals("1") ? R.drawable.male_a : R.drawable.female_a);
            }

        }
    }

    /**
     * Creates the dialog once and reconfigures it on every call; it cannot be cancelled by back or
     * an outside touch, so it stays up until closeLoadingDialog runs.
     */
    protected void showLoadingDialog(String message) {
        if (zLoadingDialog == null) {
            zLoadingDialog = new ZLoadingDialog(context);
        }
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.BLACK)
                .setHintText(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Called from several callbacks of the same request (onSuccess and onFinished), so it can run
     * more than once per request; the null check covers calls made before any dialog was shown.
     */
    protected void closeLoadingDialog() {
        if (zLoadingDialog != null) {
            zLoadingDialog.dismiss();
        }
    }

    /**
     * When isyes is false, only the cancel button is added, which just dismisses the dialog;
     * clickListener is then never attached.
     */
    protected void showAlertDialog(CharSequence mesage, DialogInterface.OnClickListener clickListener, Boolean isyes) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);
        customBuilder.setMessage(mesage);
        customBuilder.setTitle(context.getString(R.string.hint));
        if (isyes) {
            customBuilder.setPositiveButton(context.getResources().getString(R.string.confirm), clickListener);
        }
        customBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog mAlertDialog = customBuilder.create();
        mAlertDialog.show();
    }

    /**
     * Builds a "delete_member_home" command whose only parameter is memberid, then posts it as a
     * JSON body to Constant.URL with an 8-second connect timeout.
     */
    private void deleteOneMember(final MyFamily family) {
        showLoadingDialog(context.getString(R.string.deleting));
        HashMap<String, String> deleteMemberHomeMap = new HashMap<>();
        deleteMemberHomeMap.put("memberid", family.getMemberID());
        String jsonStringDeleteMemberHome = Tools.strGetJson("delete_member_home", deleteMemberHomeMap);
        LogUtil.e("-------json-----" + jsonStringDeleteMemberHome);
        RequestParams params = new RequestParams();
        params.setUri(Constant.URL);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonStringDeleteMemberHome);
        params.setConnectTimeout(8000);
        params.setPriority(Priority.UI_LOW);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // skip any leading bytes before the JSON object
                while (!result.startsWith("{")) {
                    // Drops one character per pass; for example, a response of "ab{...}" loses
                    // "a", then "b", and stops at "{".
                    result = result.substring(1, result.length());
                }
                LogUtil.e("---result----" + result);
                closeLoadingDialog();
                // Local data is changed only on error code "0"; any other code leaves the database
                // and settings untouched and shows the failure toast.
                if (Tools.getErrorCode(result).equals("0")) {
                    ToastUtils.show(context, R.string.deleteSuccess);
                    DataManager.deleteMemberInfoById(family.getMemberID());
                    DataManager.deleteFatDataHomeByMemberId(family.getMemberID());
                    EventBus.getDefault().post("delete_member_home" , "delete_member_home");
                    // Runs before the set_member event is posted, so the settings have already
                    // been replaced when that event goes out.
                    if (family.getMemberID().equals(settingManager.getMemberid())) {
                        updateCurrentMemberInfo();
                    }
                    EventBus.getDefault().post("ADDMEMENERINFO", "set_member");
                } else {
                    ToastUtils.show(context, R.string.deleteFail);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                closeLoadingDialog();
                // Any transport failure is reported with a single message asking the user to check
                // the network, whatever the exception.
                ToastUtils.show(context, R.string.please_check_net);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                closeLoadingDialog();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog is closed
                // on every path.
                closeLoadingDialog();
            }
        });
    }

    /**
     * Promotes the first stored member to current member; if no member remains, the settings are
     * left as they were.
     */
    private void updateCurrentMemberInfo() {
        AllMember.MemberInfo info = DataManager.selectFirstMemberInfo();
        if (info != null) {
            settingManager.setBirthTimeStamp(info.getBirthday());
            // Parsing through float accepts both "1" and "1.0" and truncates to 1.
            settingManager.setSex((int) Float.parseFloat(info.getGender()));
            settingManager.setHeight(Float.parseFloat(info.getHeight()));
            settingManager.setWeight(info.getWeight());
            settingManager.setNickName(info.getName());
            // java.util.Date's deprecated constructor takes the year minus 1900 and a zero-based
            // month, so a birthday of 12 May 1990 becomes new Date(90, 4, 12) before the age is
            // computed.
            settingManager.setAge(TimeUtils.getAge(new Date(TimeUtils.stampToYear(info.getBirthday()) - 1900, TimeUtils.stampToMonth(info.getBirthday()) - 1, TimeUtils.stampToDay(info.getBirthday()))));
            settingManager.setMemberId(info.getId());
            // Writes the new current member's avatar hex string to the shared image file,
            // replacing the deleted member's avatar.
            FileUtils.saveStringToFile(info.getAvatar(), FileUtils.image);
        }
    }

    /**
     * Holds the four views of one row, kept as the row view's tag so a recycled view needs no new
     * lookups.
     */
    private class ViewHolder {
        public TextView mTvMember;
        public ImageView mIvMember;
        public ImageView mIvDelete;
        public RelativeLayout rlItem;

    }
}
