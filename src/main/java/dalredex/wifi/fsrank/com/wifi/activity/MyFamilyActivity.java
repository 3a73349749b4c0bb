/*
 * Shows the locally stored family members in a grid and lets the user toggle a delete mode.
 * initMember rebuilds the list from DataManager, adds one trailing null entry and installs a fresh
 * adapter; it runs on each onResume and on the "delete_member_home" and "REFRESHMEMBER" events.
 * The delete button calls deleteMember, which flips the delete flag on every entry except the
 * first and the trailing null. initView binds the views and registers with EventBus, and onDestroy
 * undoes both.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.adapter.MyFamilyAdapter;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.bean.MyFamily;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 我的家庭成员
 */

public class MyFamilyActivity extends BaseActivity {
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.GVMyFamily)
    GridView GVMyFamily;

    private MyFamilyAdapter familyAdapter;
    /**
     * Shared with the adapter, which receives this same list; after initMember its last element is
     * always null.
     */
    private List<MyFamily> families =new ArrayList<>();

    /**
     * Whether delete mode is on; initMember resets it to false whenever the list is rebuilt.
     */
    private boolean isDelete;

    @Override
    public int getViewId() {
        return R.layout.activity_my_familyn;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy; without it neither @Subscriber
        // method is ever called.
        EventBus.getDefault().register(this);
        mTvTitle.setText(getString(R.string.myFamily));
        mTvRight.setText("");
        mTvRight.setBackgroundResource(R.drawable.delete_fatdata_selector);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void init() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up members added or changed on other screens.
        initMember();
        LogUtil.e("-----onResume----");
    }

    private void initMember() {
        families.clear();
        if(familyAdapter!=null) {
            familyAdapter =null;
        }
        List<AllMember.MemberInfo> addMembers = DataManager.selectAllMemberInfo();
        if(addMembers!=null&&!addMembers.isEmpty()) {
            for (int i =0;i<addMembers.size();i++) {
                MyFamily family = new MyFamily();
                family.setName(addMembers.get(i).getName());
                family.setAvatar(addMembers.get(i).getAvatar());
                family.setGender(addMembers.get(i).getGender());
                family.setMemberID(addMembers.get(i).getId());
                family.setDelete(false);
                families.add(family);
            }
        }
        LogUtil.e("---families--"+families);
        // Adds one entry that holds no member, so the grid gets one cell beyond the members;
        // deleteMember's loop stops one short so it never touches this null.
        families.add(null);
        // A new adapter is built each time, which also drops any delete flags from the previous
        // one, so the next tap on the delete button starts delete mode again.
        isDelete = false;
        familyAdapter =new MyFamilyAdapter(mContext,families);
        GVMyFamily.setAdapter(familyAdapter);
    }

    @OnClick({R.id.mIbBack, R.id.mTvRight})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mTvRight:
                deleteMember();
                break;
        }
    }

    private void  deleteMember() {
        // Example: three members plus the null give size 4, so i runs 0..2; entry 0 stays false
        // and entries 1 and 2 get !isDelete. With no members the size is 1, the loop is skipped,
        // and isDelete still flips.
        for(int i =0;i<families.size()-1;i++){
            MyFamily family =families.get(i);
            family.setAvatar(family.getAvatar());
            family.setName(family.getName());
            family.setGender(family.getGender());
            if(i == 0) {
                family.setDelete(false);
            } else {
                family.setDelete(!isDelete);
            }
            families.set(i,family);
        }
        // Flips the mode so the next tap reverses every flag; same effect as isDelete = !isDelete.
        isDelete = !isDelete?true:false;
        LogUtil.e("--------families------"+families);
        // The adapter holds this same list, so a notify is enough to redraw with the new flags.
        familyAdapter.notifyDataSetChanged();
    }
    /**
     * ThreadMode.MAIN delivers on the UI thread, so initMember can touch GVMyFamily directly. Only
     * a payload equal to the tag string triggers the reload.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "delete_member_home")
    public void deleteOneMember(String result){
        LogUtil.e("---result---"+result);
        if(result.equals("delete_member_home")){
            initMember();
        }
    }
    /**
     * Same reload path as deleteOneMember, keyed on the "REFRESHMEMBER" tag and payload.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "REFRESHMEMBER")
    public void refreshMember(String result){
        LogUtil.e("---result---"+result);
        if(result.equals("REFRESHMEMBER")){
            initMember();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; any event that arrived after this would find them null,
        // hence the unregister right after.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }
}
