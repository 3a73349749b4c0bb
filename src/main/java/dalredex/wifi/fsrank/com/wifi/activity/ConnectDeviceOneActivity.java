/*
 * Shows setup instructions while sending the saved Wi-Fi credentials to a device through the
 * Esptouch SDK and polling a server for the device id. init starts the blinking tip animation and
 * startConfig, which runs EspTouchAsyncTask3 and schedules a Timer that every 3 s builds a
 * "checkdid" request and hands it to a new FindDidThread. When a poll returns a non-empty did, it
 * is stored, polling stops and GETDEVICESUCCESS is posted on the "HASDEVICE" tag. A failed
 * Esptouch run posts GETDEVICEFAIL instead. The volatile stop flag and the thread, timer and task
 * fields are shared across threads and reset by stopSearchTimer, stopConfig and onDestroy, while
 * EventBus tags RESTARTCONFIG and STOPCONFIG resume or halt the process.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.sdk8266.EsptouchTask;
import dalredex.wifi.fsrank.com.wifi.sdk8266.IEsptouchListener;
import dalredex.wifi.fsrank.com.wifi.sdk8266.IEsptouchResult;
import dalredex.wifi.fsrank.com.wifi.sdk8266.IEsptouchTask;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.ServerHttp;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;

public class ConnectDeviceOneActivity extends BaseActivity {

    /**
     * ButterKnife fills these in initView and clears them in onDestroy, so code that can run later
     * checks them for null.
     */
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.textview_tip)
    TextView textview_tip;
    @Bind(R.id.ivProgressOne)
    ImageView ivProgress;
    @Bind(R.id.mIvFat)
    ImageView mIvFat;
    @Bind(R.id.mIvTips)
    ImageView mIvTips;
    @Bind(R.id.mTvNoFlash)
    TextView mTvNoFlash;
    @Bind(R.id.mAvfTip)
    AdapterViewFlipper mAvfTip;

    /**
     * Each array holds two frames; FlipAdapter cycles them every 500 ms so the pictured light
     * appears to blink.
     */
    int[] firstPanelPics = {R.mipmap.equipment_unit_off, R.mipmap.equipment_unit_bright};
    int[] secondPanelPics = {R.mipmap.equipment_bnd_off, R.mipmap.equipment_bnd_o};

    /**
     * Says which panel the next initPanel call switches to: true means the second panel.
     */
    private boolean isSecond;

    private Thread thread;
    /**
     * Written on the main thread and read by FindDidThread on other threads, so it is volatile to
     * make the writes visible there.
     */
    volatile boolean stop = false;
    private IEsptouchTask mEsptouchTask;
    private Timer mTimer;
    private TimerTask mTask;
    private EspTouchAsyncTask3 touchAsyncTask3;
    /**
     * Stays empty until a poll finds the device; the search button passes it to
     * SearchDeviceActivity as SEARCHEDDID.
     */
    private String deviceId = "";

    /**
     * The Esptouch task calls this for each result it receives; the result is only logged.
     */
    private IEsptouchListener myListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            onEsptouchResultAddedPerform(result);
        }
    };

    @Override
    public int getViewId() {
        return R.layout.activity_connect_device_two;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

    }

    @Override
    public void init() {
        // Registering first lets the RESTARTCONFIG and STOPCONFIG subscribers below receive events
        // while setup runs.
        EventBus.getDefault().register(this);
        mTvTitle.setText(R.string.connect_device);
        // isSecond starts false, so this first call shows panel one (image one_two_a, no-flash
        // link hidden, first tip) and sets isSecond to true.
        initPanel();
        //执行闪屏动画
        initBlinking(true);
        startConfig();
    }

    @Override
    public void bindEvent() {
        mTvRight.setVisibility(View.GONE);
        initTip();
        // After 3 s isSecond is forced true, so initPanel moves to the second panel; runOnUiThread
        // keeps the view changes on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isSecond = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPanel();
                    }
                });
            }
        }, 3000);

    }
    /**
     * Sets the first tip text and colours part of it by locale. Chinese uses fixed offsets 11 to
     * 15, English starts one character before "Unit" and German at "Unit"; if "Unit" starts at 20,
     * the span is 19 to 25 in English and 20 to 25 in German.
     */
    private  void initTip(){
        textview_tip.setText(R.string.search_tip_one);
        // The builder copies the plain text so the colour span can be added and then set back on
        // the view.
        SpannableStringBuilder builder = new SpannableStringBuilder(textview_tip.getText().toString());
        ForegroundColorSpan highlight = new ForegroundColorSpan(Color.parseColor("#96cb33"));
        if(TimeUtils.isZh()){
            builder.setSpan(highlight, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (Locale.getDefault().toString().contains("en")) {
            //英文
            int unitStart = textview_tip.getText().toString().indexOf("Unit");
            builder.setSpan(highlight, unitStart - 1, unitStart + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(Locale.getDefault().toString().contains("de")){
            int unitStart = textview_tip.getText().toString().indexOf("Unit");
            builder.setSpan(highlight, unitStart, unitStart + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textview_tip.setText(builder);
    }

    /**
     * Back finishes the screen, and the progress image flips the panel. No-flash and search
     * forward the incoming add_device flag, defaulting to false; search also passes deviceId.
     */
    @OnClick({R.id.mIbBack, R.id.mTvNoFlash, R.id.mBtSearch, R.id.ivProgressOne})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mTvNoFlash:
                intent = new Intent();
                intent.putExtra("add_device", getIntent().getBooleanExtra("add_device", false));
                openActivity(intent, NoFlashActivity.class);
                break;
            case R.id.mBtSearch:
                intent = new Intent();
                intent.putExtra("add_device", getIntent().getBooleanExtra("add_device", false));
                intent.putExtra("SEARCHEDDID", deviceId);
                openActivity(intent, SearchDeviceActivity.class);
                break;
            case R.id.ivProgressOne:
                initPanel();
                break;
        }
    }

    /**
     * Each call flips the panel: when isSecond is true it shows panel two and clears the flag,
     * otherwise it shows panel one and sets the flag.
     */
    private void initPanel() {
        if (isSecond) {
            if (ivProgress != null) {
                ivProgress.setBackgroundResource(R.mipmap.one_two_b);
            }
            isSecond = false;
            //执行闪屏动画
            initBlinking(false);
            if (mTvNoFlash != null) {
                mTvNoFlash.setVisibility(View.VISIBLE);
            }
            if (textview_tip != null) {
                textview_tip.setText(R.string.search_tip_two);
            }
        } else {
            if (ivProgress != null) {
                ivProgress.setBackgroundResource(R.mipmap.one_two_a);
            }
            isSecond = true;
            if (mTvNoFlash != null) {
                mTvNoFlash.setVisibility(View.INVISIBLE);
            }
            initTip();
            //执行闪屏动画
            initBlinking(true);
        }
    }

    /**
     * 动画闪烁效果
     */
    private void initBlinking(boolean firstPanel) {
        // Both branches hide mIvFat and restart the flipper with a new adapter. They differ only
        // in the frame set and in whether mIvTips is shown (second panel) or removed (first
        // panel).
        if (firstPanel) {
            if (mIvFat != null) {
                mIvFat.setVisibility(View.INVISIBLE);
            }
            if (mIvTips != null) {
                mIvTips.setVisibility(View.GONE);
            }
            if (mAvfTip != null) {
                mAvfTip.setVisibility(View.VISIBLE);
                mAvfTip.setAdapter(new FlipAdapter(firstPanelPics));
                mAvfTip.startFlipping();
                mAvfTip.setFlipInterval(500);
            }

        } else {
            if (mIvFat != null) {
                mIvFat.setVisibility(View.INVISIBLE);
            }
            if (mIvTips != null) {
                mIvTips.setVisibility(View.VISIBLE);
            }
            if (mAvfTip != null) {
                mAvfTip.setVisibility(View.VISIBLE);
                mAvfTip.setAdapter(new FlipAdapter(secondPanelPics));
                mAvfTip.startFlipping();
                mAvfTip.setFlipInterval(500);
            }

        }
    }

    /**
     * Supplies one item per drawable id; getView always builds a fresh ImageView that fills the
     * parent instead of reusing convertView.
     */
    private class FlipAdapter extends BaseAdapter {
        private int[] pics;

        public FlipAdapter(int[] pics) {
            this.pics = pics;
        }

        @Override
        public int getCount() {
            return pics.length;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data of their own; the position serves as both item and id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(pics[position]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }
    }


    private void onEsptouchResultAddedPerform(final IEsptouchResult result) {

        LogUtil.e("****result***" + result.getInetAddress());
    }

    /**
     * Reads the credentials from settingManager. mycheck is the SSID concatenated with the
     * password and is sent on every poll. The hidden flag "NO" and result count "1" are passed as
     * strings and parsed in doInBackground.
     */
    private void startConfig() {
        stop = false;
        String apSsid = settingManager.getWIFIName();
        String apPassword = settingManager.getWIFIPASSWORD();
        String apBssid = settingManager.getWIFIBassName();
        String isSsidHiddenStr = "NO";
        String taskResultCountStr = "1";
        mycheck = apSsid + apPassword;
        // an AsyncTask can only be executed once
        if (touchAsyncTask3 == null || touchAsyncTask3.getStatus() != AsyncTask.Status.PENDING) {
            touchAsyncTask3 = new EspTouchAsyncTask3();
        }
        touchAsyncTask3.execute(apSsid, apBssid, apPassword, isSsidHiddenStr, taskResultCountStr);

        //开启定时器
        startSearchTimer();
    }

    /**
     * Set by startConfig before the timer starts, so every poll carries the current credentials.
     */
    private String mycheck;

    /**
     * 开始启动定时器
     */
    private void startSearchTimer() {

        // stopSearchTimer nulls mTimer and mTask, so the checks below always create a fresh Timer
        // and TimerTask; a cancelled Timer or TimerTask cannot be scheduled again.
        stopSearchTimer();

        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    //硬件的did定时周期查询
                    try {

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("mycheck", mycheck);
                        // If building or parsing the request throws, the catch below logs it and
                        // this tick ends without a poll thread.
                        JSONObject json = new JSONObject(Tools.strGetJson("checkdid", params));

                        // Each tick starts a new thread, and the field keeps only the latest one,
                        // so a later interrupt() reaches just that thread.
                        thread = new Thread(new FindDidThread(json));
                        thread.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        if (mTimer != null && mTask != null) {
            // The first poll runs after 1 s and then every 3 s on the Timer's own background
            // thread.
            mTimer.schedule(mTask, 1000, 3000);
        }
    }

    /**
     * 暂停定时器
     */
    private void stopSearchTimer() {
        // Cancelling the Timer discards all of its scheduled runs.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Interrupt reaches only the most recent poll thread; FindDidThread itself checks just the
        // stop flag, and only when it starts.
        if(thread != null){
            thread.interrupt();
            thread = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }


    private class EspTouchAsyncTask3 extends AsyncTask<String, Integer, List<IEsptouchResult>> {

        private final Object mLock = new Object();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            // Params arrive in the order startConfig passes them: SSID, BSSID, password, hidden
            // flag (only "YES" means hidden) and result count. The EsptouchTask is built with a
            // 60000 value and the activity's listener before it runs.
            int taskResultCount = -1;
            synchronized (mLock) {
                String apSsid = params[0];
                String apBssid = params[1];
                String apPassword = params[2];
                String isSsidHiddenStr = params[3];
                String taskResultCountStr = params[4];
                boolean isSsidHidden = false;
                if (isSsidHiddenStr.equals("YES")) {
                    isSsidHidden = true;
                }
                taskResultCount = Integer.parseInt(taskResultCountStr);
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, isSsidHidden, 60000, mContext);
                mEsptouchTask.setEsptouchListener(myListener);
            }
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        /**
         * Not called after cancel(true), because AsyncTask then calls onCancelled instead. If the
         * first result is not cancelled, success logs up to five entries (seven results give five
         * lines plus "there's 2 more"). Failure posts GETDEVICEFAIL on tag HASDEVICE and stops
         * polling.
         */
        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be displayed, if it is more than maxDisplayCount,
                // just show the count of redundant ones
                final int maxDisplayCount = 5;
                // the task received some results including cancelled while
                // executing before receiving enough results
                if (firstResult.isSuc()) {
                    LogUtil.e("---搜索成功---");
                    StringBuilder sb = new StringBuilder();
                    for (IEsptouchResult resultInList : result) {

                        sb.append("Esptouch success, bssid = "
                                + resultInList.getBssid()
                                + ",InetAddress = "
                                + resultInList.getInetAddress()
                                .getHostAddress() + "\n");
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }

                    if (count < result.size()) {
                        sb.append("\nthere's " + (result.size() - count)
                                + " more result(s) without showing\n");
                    }

                    LogUtil.e("------结果-----" + sb.toString());
                } else {
                    LogUtil.e("------------未连接---------");
                    EventBus.getDefault().post("GETDEVICEFAIL", "HASDEVICE");
                    if (thread != null) {
                        thread.interrupt();
                        thread = null;
                        LogUtil.e("---------中断查询设备线程-----------");
                    }
                    stopSearchTimer();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down every background part: polling timer, stop flag for any pending poll thread,
        // Esptouch run and AsyncTask. Views are unbound after that, and EventBus is unregistered
        // last.
        super.onDestroy();
        stopSearchTimer();
        stop = true;
        if (thread != null) {
            thread.interrupt();
        }
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
        if (touchAsyncTask3 != null) {
            touchAsyncTask3.cancel(true);
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        LogUtil.e("****onDestroy*****");
    }

    /**
     * Set by an "add_device" message; after a successful poll it makes FindDidThread also post
     * add_device on HASDEVICE.
     */
    private boolean hasAddDevice = false;

    /**
     * "add_device" only sets the flag and "RESTARTCONFIG" reruns startConfig, which clears stop;
     * other strings are ignored.
     */
    @Subscriber(tag = "RESTARTCONFIG")
    private void restartConfig(String s) {
        if (s.equals("add_device")) {
            hasAddDevice = true;
        }
        if (s.equals("RESTARTCONFIG")) {
            startConfig();
        }

    }

    /**
     * Performs the same teardown as onDestroy, but views stay bound and EventBus stays registered,
     * so a later RESTARTCONFIG can resume setup.
     */
    @Subscriber(tag = "STOPCONFIG")
    private void stopConfig(String s) {
        if (s.equals("STOPCONFIG")) {
            stopSearchTimer();
            //暂停查询的时候也取消阻塞
            stop = true;
            if (thread != null) {
                thread.interrupt();
            }
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
            if (touchAsyncTask3 != null) {
                touchAsyncTask3.cancel(true);
            }
            LogUtil.e("------stopConfig-----");
        }
    }

    /**
     * Runs one poll per timer tick. It skips the request when stop is set; otherwise it sends json
     * through ServerHttp.http, normalises the reply with Tools.toCorrectJson and extracts the did.
     */
    private class FindDidThread implements Runnable {
        private JSONObject json;

        public FindDidThread(JSONObject json) {
            this.json = json;
        }

        @Override
        public void run() {
            LogUtil.e("***json***" + json.toString());
            if (!stop) {
                String reply = Tools.toCorrectJson(ServerHttp.http(json));
                String did = Tools.getDid(reply);
                // A null or empty did means the device is not registered yet, and the next tick
                // tries again.
                if (did != null && !did.equals("")) {
                    LogUtil.e("recode===" + reply + "---找到硬件did--" + did);
                    // Once the device is known, polling and the Esptouch broadcast are stopped.
                    stopSearchTimer();
                    if (mEsptouchTask != null) {
                        mEsptouchTask.interrupt();
                    }
                    // The did is saved in settings; deviceId takes the first entry of
                    // Tools.getDids for the search screen.
                    settingManager.setDid(did);
                    deviceId = Tools.getDids(reply).get(0);
                    LogUtil.e("---deviceID---" + deviceId);
                    // Subscribers on HASDEVICE get GETDEVICESUCCESS, and then add_device if the
                    // flag was set.
                    EventBus.getDefault().post("GETDEVICESUCCESS", "HASDEVICE");

                    if (hasAddDevice) {
                        EventBus.getDefault().post("add_device", "HASDEVICE");
                    }
                    if (thread != null) {
                        thread.interrupt();
                        thread = null;
                    }
                    stopSearchTimer();
                }
            } else {
                LogUtil.e("-该线程执行完,立即进入dead状态--");
            }

        }
    }
}
