/*
 * Fills a list of family members shown inside a dialog, where every row but the last shows one
 * member and the last row is a button for creating a new member. A member row shows the name, an
 * avatar decoded from a hex string or a default icon chosen by gender, and a check mark when its
 * id matches the member id stored in SettingManager. Tapping any row first dismisses the dialog,
 * then either opens PersonInfoActivity to add a member or switches the current member through
 * PendingIntentUtils.
 */
package dalredex.wifi.fsrank.com.wifi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.activity.PersonInfoActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.PendingIntentUtils;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class AddMemberAdapter extends AutoRVAdapter {

    /**
     * Kept for resource strings, bitmap decoding and starting activities from the click handlers.
     */
    private Context context;
    /**
     * Created once per adapter; every member bind reads the stored current member id from it, and
     * switching a member hands it to PendingIntentUtils.
     */
    private SettingManager settingManager;

    public AddMemberAdapter(Context context, List<AllMember.MemberInfo> list, Dialog dialog) {
        super(context, list);
        this.context = context;
        // Stored so both kinds of row click handler can close the dialog before leaving it.
        this.dialog = dialog;
        this.settingManager = new SettingManager(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_add_member_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast runs for every position, including the trailing button entry, so that element
        // must be null or a MemberInfo; its fields are not read.
        final AllMember.MemberInfo item = (AllMember.MemberInfo) list.get(position);
        LogUtil.e("---------size----" + list.size());
        LogUtil.e("-----item---" + item + "---position--" + position);
        ImageView imageView = holder.getImageView(R.id.mIvHead);
        // the last entry is the "add new member" button
        if (position == list.size() - 1) {
            holder.getTextView(R.id.tvName).setText(context.getString(R.string.addNewMember));
            imageView.setImageResource(R.drawable.add_user_selector);
            // Hidden explicitly because views are recycled and this one may still show a member's
            // check mark.
            holder.getImageView(R.id.ivSelected).setVisibility(View.GONE);
            holder.getConvertView().findViewById(R.id.rlAddMember).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The "AddMember" key carries the localized label through ScreenSwitch to
                    // PersonInfoActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("AddMember", context.getString(R.string.addNewMember));
                    ScreenSwitch.switchActivity(context, PersonInfoActivity.class, bundle);
                }
            });

        } else {
            holder.getTextView(R.id.tvName).setText(item.getName());
            // Also sets or clears the check mark, so a recycled view never keeps the previous
            // row's selection state.
            setUserHeadIcon(holder, item);
            holder.getConvertView().findViewById(R.id.rlAddMember).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // item is final, so the listener switches to the member bound at this position
                    // when the row was bound.
                    PendingIntentUtils.switchMember(context, item, settingManager);
                }
            });
        }
    }


    private void setUserHeadIcon(ViewHolder holder, AllMember.MemberInfo item) {
        String avatar = item.getAvatar();
        if (avatar == null || avatar.equals("")) {
            // Gender "1" picks the male icon; any other value picks the female one.
            if (item.getGender().equals("1")) {
                holder.getImageView(R.id.mIvHead).setImageResource(R.drawable.male_a);
                LogUtil.e("-------------男的-------------");
            } else {
                holder.getImageView(R.id.mIvHead).setImageResource(R.drawable.female_a);
                LogUtil.e("-------------女的-------------");
            }
        } else {
            // The avatar is held as a hex string. If it cannot be turned into a bitmap, the
            // default icon for the gender is shown, not the icon of the row this view showed before.
            byte[] buffDatas = BitMapTools.hexStringToBytes(avatar);
            Bitmap bitmap = BitMapTools.convertBytesToBimap(context, buffDatas);
            if (bitmap != null) {
                // The decoded image is shown as a round crop.
                Bitmap rounBitmap = BitMapTools.toRoundBitmap2(bitmap);
                holder.getImageView(R.id.mIvHead).setImageBitmap(rounBitmap);
            } else {
                holder.getImageView(R.id.mIvHead).setImageResource(item.getGender().equals("1") ? R.drawable.male_a : R.drawable.female_a);
            }
        }
        // Only the row whose id equals the stored member id shows the check mark; every other
        // member row hides it.
        if (item.getId().equals(settingManager.getMemberid())) {
            holder.getImageView(R.id.ivSelected).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.ivSelected).setVisibility(View.GONE);
        }
    }


}
