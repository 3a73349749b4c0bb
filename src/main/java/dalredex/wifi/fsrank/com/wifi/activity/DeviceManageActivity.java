/*
 * Lists the user's devices. Each onStart first shows rows cached in the local database, then
 * requests "get_did" from the server, saves the reply and swaps in a new adapter whose row clicks
 * open DeviceInfoActivity with the did, position and row id. An empty server list wipes the local
 * table and the shown rows. The activity is registered with EventBus between initView and
 * onDestroy, and a true "delete_device" event reloads both sources, so a delete on the detail
 * screen refreshes this list. The scroll callbacks do nothing.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.adapter.SelectDeviceAdapter;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.bean.SelectDeviceListItem;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class DeviceManageActivity extends BaseActivity implements ObservableScrollViewCallbacks {
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.oRVDeviceManage)
    ObservableRecyclerView oRVDeviceManage;
    /**
     * Replaced on every load. The adapter built from local data gets no item click listener, so
     * rows only open details after a server reply arrives.
     */
    private SelectDeviceAdapter mAdapter;
    private List<SelectDeviceListItem> mSelectDeviceListItems;
    /**
     * Parallel to mSelectDeviceListItems: index i of both comes from params[i], so a clicked
     * position picks the matching did and row id.
     */
    private ArrayList<String> dids;


    @Override
    public int getViewId() {
        return R.layout.activity_device_manage;
    }

    @Override
    public void initView() {
        ButterKnife.bind(mContext);
        // Paired with the unregister in onDestroy; without it delete would never receive the
        // "delete_device" event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so returning to this screen resets the layout manager and reloads both
        // sources.
        oRVDeviceManage.setLayoutManager(new LinearLayoutManager(this));
        oRVDeviceManage.setScrollViewCallbacks(this);
        // Local rows go in first so something shows before the network reply; the server list then
        // replaces this adapter.
        loadLocalDeviceInfo();
        loadDevicesInfo();
    }

    //  加载本地设备
    private void loadLocalDeviceInfo() {
        List<SelectDeviceListItem> localItems = DataManager.selectAllDeviceInfoData();
        // A null result leaves whatever adapter was already set.
        if (localItems != null) {
            LogUtil.e("---------mSelect--------" + localItems.toString());
            mAdapter = new SelectDeviceAdapter(this, localItems);
            oRVDeviceManage.setAdapter(mAdapter);
        }
    }


    //  加载设备信息
    private void loadDevicesInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("zzsino", settingManager.getUserName());
        String json = Tools.strGetJson("get_did", params);
        // A null request body skips the network call, and the local rows stay shown.
        if (json != null) {
            Logger.json(json);
            HttpNet.doHttpRequest(json, new NetCallback() {
                @Override
                public void success(String result) {
                    if (result != null) {
                        LogUtil.d("---------result--------" + result);
                        // Fresh lists on each reply keep dids from an earlier load out of the new
                        // positions.
                        mSelectDeviceListItems = new ArrayList<SelectDeviceListItem>();
                        dids = new ArrayList<>();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            // Expects "params" as an array of objects holding "did" and a numeric
                            // "id" string. A missing key or an id like "abc" throws before
                            // anything is saved, and the catch below leaves the current list as it
                            // is.
                            JSONArray params = jsonObject.getJSONArray("params");
                            if (params.length() > 0) {
                                for (int i = 0; i < params.length(); i++) {
                                    JSONObject jsonDid = params.getJSONObject(i);
                                    SelectDeviceListItem deviceItem = new SelectDeviceListItem();
                                    dids.add(jsonDid.getString("did"));
                                    // For a did "X" the row reads the deviceModel label followed
                                    // by "X", under the deviceN title.
                                    deviceItem.setContent(getString(R.string.deviceModel) + jsonDid.getString("did"));
                                    deviceItem.setTitle(getString(R.string.deviceN));
                                    deviceItem.setId(Integer.parseInt(jsonDid.getString("id")));
                                    mSelectDeviceListItems.add(deviceItem);
                                }
                                LogUtil.d("-------mSelectDeviceListItems--------" + mSelectDeviceListItems.toString());
                                if (mSelectDeviceListItems != null) {
                                    // Saved before the adapter is swapped, so the next
                                    // loadLocalDeviceInfo shows this list.
                                    DataManager.saveOrUpdateDevicesToDatabase(mSelectDeviceListItems);
                                    mAdapter = new SelectDeviceAdapter(DeviceManageActivity.this, mSelectDeviceListItems);
                                    if (mAdapter != null) {
                                        oRVDeviceManage.setAdapter(mAdapter);
                                    }
                                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Bundle bundle = new Bundle();
                                            // position indexes dids and the item list alike; the
                                            // detail screen reads these three extras.
                                            bundle.putString("DeviceName", dids.get(position));
                                            bundle.putInt("Position", position);
                                            bundle.putInt("ID", mSelectDeviceListItems.get(position).getId());
                                            LogUtil.d("---------------deviceName-----------" + dids.get(position));
                                            openActivity(bundle, DeviceInfoActivity.class);
                                        }
                                    });
                                }
                            } else {
                                // Empty array: the server has no devices, so the local table is
                                // cleared to match.
                                if (mSelectDeviceListItems != null) {
                                    mSelectDeviceListItems.clear();
                                }
                                DataManager.deleteAllDeviceInfo();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(mContext, R.string.searching_no_device);
                                        // Clearing the adapter's own list and notifying removes
                                        // the rows already on screen.
                                        mAdapter.list.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any parse error is only printed; neither the database nor the
                            // adapter changes.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void fail(String result) {
                    // A network failure is only logged; the local rows stay visible.
                    LogUtil.d("---------result--------" + result);
                }
            });
        }
    }

    @Override
    public void bindEvent() {
        mTvRight.setText(R.string.searchDevice);
        mTvTitle.setText(R.string.deviceManage);
    }

    @OnClick({R.id.mTvRight, R.id.mIbBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvRight:
                Intent intent = new Intent();
                // The "add_device" flag tells WifiConfigActivity it was opened to add a device.
                intent.putExtra("add_device", true);
                openActivity(intent, WifiConfigActivity.class);
                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops delete from being called after this activity is gone.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Required by ObservableScrollViewCallbacks; none of the three callbacks react to scrolling.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Runs on the main thread for posts tagged "delete_device". True reloads the cached rows and
     * then the server list; false does nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "delete_device")
    public void delete(boolean result) {
        LogUtil.d("-----------" + result);
        if (result) {
            loadLocalDeviceInfo();
            loadDevicesInfo();
        }
    }
}
