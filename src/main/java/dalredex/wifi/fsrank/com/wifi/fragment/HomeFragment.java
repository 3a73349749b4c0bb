/*
 * Shows the current member's body-fat readings as a pull-to-refresh, load-more list, under a
 * header that summarises the newest one or two readings. A refresh or load-more calls requestData,
 * which asks HomeFragmentPresenter for a page of REQUEST_COUNT rows starting at offset
 * mCurrentCounter. Batches come back through getDataSuccessful, tagged state 1 or state 2, and are
 * posted to PreviewHandler, which hands them to addItems. addItems fills the adapter and two
 * application-wide flag lists, showDateList and showMonthlyReportList. These lists must stay
 * index-aligned with the adapter rows, so every add, delete and refresh edits them together.
 * EventBus subscribers add pushed readings, delete rows and react to member changes, and
 * refreshTitle fetches the latest two readings from the server to redraw the header.
 */
package dalredex.wifi.fsrank.com.wifi.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.Presenter.HomeFragmentPresenter;
import dalredex.wifi.fsrank.com.wifi.Presenter.LoginPresenter;
import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.activity.MeasureExceptionActivity;
import dalredex.wifi.fsrank.com.wifi.adapter.FatDataRVRefreshAdapter;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseFragment;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.DataStandardIndex;
import dalredex.wifi.fsrank.com.wifi.util.FileUtils;
import dalredex.wifi.fsrank.com.wifi.util.NetworkUtil;
import dalredex.wifi.fsrank.com.wifi.util.ProperUtils;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;
import dalredex.wifi.fsrank.com.wifi.widget.AddMemberDialog;
import dalredex.wifi.fsrank.com.wifi.widget.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页页主Fragment
 */
@ContentView(R.layout.fragment_home_below5)
public class HomeFragment extends BaseFragment implements HomeFragmentPresenter.HomeFragmentView {

    /**
     * Page size for every presenter request and for refreshComplete. A handler batch with fewer
     * rows than this marks the end of the data through noMoreData.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Not injected: this view and several others below come from the header inflated in
     * initRefreshRecyclerView, so they stay null until that method has run.
     */
    CircleImageView civ_head;
    @ViewInject(R.id.civ_head2)
    CircleImageView civ_head2;
    @ViewInject(R.id.tvFatNum2)
    TextView tvFatNum2;
    @ViewInject(R.id.tvWeightNumber2)
    TextView tvWeightNumber2;
    @ViewInject(R.id.tvWeightUnit)
    TextView tvWeightUnit;
    @ViewInject(R.id.tvFatDetail)
    TextView tvFatDetail;
    LinearLayout titlePager;
    @ViewInject(R.id.titlePagerTop)
    RelativeLayout titlePagerTop;
    TextView tvCount;
    TextView tvFatSummarize;
    TextView tvWeightTitle;
    TextView tvKG;
    TextView tvWeightDot;
    ImageView ivQuestion;
    RelativeLayout rlNoData;
    TextView tvDate;
    TextView tvFatCompareToLast;
    TextView tvFatNum, tvBMINum;
    @ViewInject(R.id.recyclerView)
    LRecyclerView mRecyclerView;
    /**
     * Offset of the next page and count of rows loaded since the last refresh. Zero means the next
     * batch is treated as the first page, which makes PreviewHandler clear the list and makes
     * initDateCollection seed the flag lists. Being static, it is shared by every instance of the
     * fragment.
     */
    public static int mCurrentCounter = 0;
    /**
     * Rows loaded so far, compared with DalreDexApplication.count to stop load-more. It is raised
     * when a reading is added and lowered when one is deleted, so it follows the list even between
     * pages.
     */
    private static int counter = 0;
    /**
     * Loaded once in initData and then read only by Tools.parseImpedance.
     */
    private Properties properties;
    /**
     * Built during field initialisation with the no-argument Handler constructor, so it is bound
     * to the Looper of the thread that constructs the fragment.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private FatDataRVRefreshAdapter mDataAdapter;
    private HomeFragmentPresenter presenter;
    /**
     * Sizes of the most recent state 2 and state 1 batches. When both are zero after a state 2
     * batch, LOADNODATA is posted. The state 1 size also decides whether offline load-more may ask
     * the presenter again.
     */
    private int mSerivceCounter = 0, mSQLite3Counter = 0;
    private float avgWeight = 0;
    /**
     * Latest weight in kilograms formatted to one decimal, whatever display unit is chosen. It is
     * passed to MeasureExceptionActivity.
     */
    private String weight;
    /**
     * state is the tag of the last batch. isFirst goes 0 → 1 on the first batch after a refresh
     * and 1 → 2 on the first state 2 batch after that. showTitleFlag records that the compact
     * title bar has been kept hidden once past the scroll threshold.
     */
    private int state = 0, isFirst = 0, showTitleFlag = 0;
    /**
     * tDate and tMonth hold the day and month of the last row passed through initDateCollection,
     * so the first row of a new page is compared with the last row of the page before.
     */
    private String tDate;
    /**
     * Day of the newest row. addOneFatData compares a pushed reading against it to decide whether
     * the date label moves to the new row.
     */
    private String lastDate;
    private int tMonth;
    private int lastMonth;
    /**
     * Set when a batch is shorter than REQUEST_COUNT and checked by onLoadMore. It is cleared on
     * refresh and in addFatData when refresh is true.
     */
    private boolean noMoreData = false;
    /**
     * Time of the previous tap on the compact title bar. Two taps less than 2000 ms apart force a
     * refresh.
     */
    private long moveTime = 0;

    /**
     * Order matters here. presenter is created before initRefreshRecyclerView, because that method
     * ends by starting a refresh that leads to requestData. The header views must exist before
     * setHeadIcon and login touch them. The permission request answers asynchronously.
     */
    @Override
    protected void initData() {
        Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                        .setRationalMessage(getString(R.string.the_function_grant))
                        .setRationalBtn(getString(R.string.iKnown))
                        .setDeniedCloseBtn(getString(R.string.close))
                        .setDeniedMessage(getString(R.string.the_authority_no))
                        .setDeniedSettingBtn(getString(R.string.setAuthority))
                        .setPermissions("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE").build(),
                new AcpListener() {
                    // Overwrites the total row count used by onLoadMore only when the local count
                    // is non-zero; a zero result leaves the previous DalreDexApplication.count as
                    // it was.
                    @Override
                    public void onGranted() {
                        long fatDataCount = DataManager.countAllFatData(settingManager.getMemberid());
                        if (fatDataCount != 0) {
                            DalreDexApplication.count = fatDataCount;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }

                });

        // Loads the properties only once, even if initData runs again on the same instance.
        if (properties == null) {
            properties = ProperUtils.loadConfig(getContext(), "proper.properties");
        }

        presenter = new HomeFragmentPresenter(this);
        // Paired with unregister in onDestroy; the @Subscriber methods below receive nothing until
        // this call.
        EventBus.getDefault().register(this);

        // Must come before setHeadIcon and login: civ_head and tvCount are found inside the header
        // inflated there, and would be null otherwise.
        initRefreshRecyclerView();

        // The question icon starts hidden and the fat detail label starts shown. showErrorInfo
        // hides the label again when the body-fat figures cannot be computed.
        ivQuestion.setVisibility(View.INVISIBLE);
        tvFatDetail.setVisibility(View.VISIBLE);

        setHeadIcon();

        // Runs the login step only when the fragment was not reached through the login flow.
        if (!DalreDexApplication.isFromLogin) {
            login();
        }

    }

    /**
     * Hands the name label and both avatars to LoginPresenter so it can fill them, which needs the
     * header to be inflated already.
     */
    private void login() {
        LoginPresenter loginPresenter = new LoginPresenter(getActivity(), settingManager);
        loginPresenter.setLogin(tvCount, civ_head, civ_head2);
    }

    /**
     * Wires the data adapter into the LRecyclerViewAdapter wrapper that carries the header and
     * footer. Both adapters are notified wherever rows change.
     */
    private void initRefreshRecyclerView() {
        mDataAdapter = new FatDataRVRefreshAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mRecyclerView.setFocusable(false);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);

        // Inflated without attaching to the root; it becomes the list's first header, so the
        // summary scrolls away together with the rows.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.home_title_pager,
                (ViewGroup) rootView.findViewById(android.R.id.content), false);
        titlePager = (LinearLayout) header.findViewById(R.id.titlePager);
        civ_head = (CircleImageView) header.findViewById(R.id.civ_head);
        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddMemberDialog();
            }
        });
        tvCount = (TextView) header.findViewById(R.id.tvCount);
        tvFatNum = (TextView) header.findViewById(R.id.tvFatNum);
        tvBMINum = (TextView) header.findViewById(R.id.tvBMINum);
        tvFatSummarize = (TextView) header.findViewById(R.id.tvFatSummarize);
        tvFatCompareToLast = (TextView) header.findViewById(R.id.tvFatCompareToLast);
        ivQuestion = (ImageView) header.findViewById(R.id.ivQuestion);
        tvWeightTitle = (TextView) header.findViewById(R.id.tvWeightTitle);
        tvWeightDot = (TextView) header.findViewById(R.id.tvWeightDot);
        tvKG = (TextView) header.findViewById(R.id.tvKG);
        rlNoData = (RelativeLayout) header.findViewById(R.id.rlNoData);
        tvDate = (TextView) header.findViewById(R.id.tvDate);
        mLRecyclerViewAdapter.addHeaderView(header);

        // Resets all paging, first-batch and flag-list state before requestData. Because of this,
        // the next batch arrives with mCurrentCounter 0 and isFirst 0 and is handled as a fresh
        // first page.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                state = 0;
                isFirst = 0;
                showTitleFlag = 0;
                DalreDexApplication.hasDataFromSQLite = 0;

                // Both flag lists are cleared together because each entry belongs to the adapter
                // row with the same index.
                DalreDexApplication.showDateList.clear();
                DalreDexApplication.showMonthlyReportList.clear();
                tDate = "";
                mCurrentCounter = 0;
                counter = 0;
                noMoreData = false;
                LogUtil.w("------setOnRefreshListener-------");
                requestData();
                mRecyclerView.scrollToPosition(0);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                LogUtil.w("-----mCurrentCounter----" + mCurrentCounter + "----noMoreData-----" + noMoreData);
                // Stops loading once every counted row is loaded or the last batch was short. For
                // example, with count 23 and pages of 10, 10 and 3, counter reaches 23 and the
                // footer shows its end state.
                if (counter >= DalreDexApplication.count || noMoreData) {
                    mRecyclerView.setNoMore(true);
                    LogUtil.w("------setNoMore--------");
                } else {
                    requestData();
                }
            }
        });

        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                LogUtil.w("-----onScrollUp----");
            }

            @Override
            public void onScrollDown() {
                LogUtil.w("-----onScrollDown----");

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                LogUtil.w("--------distanceX---------" + distanceX + "------distanceY----" + distanceY);

                // While the scroll distance is under 380, the compact title bar stays hidden. At
                // 380 or more, the first callback only sets showTitleFlag and later callbacks show
                // the bar. The alpha values are only logged; for example, distanceY 190 gives 0.5.
                if (distanceY < 380) {
                    float alpha = 1 - distanceY / 380f;
                    LogUtil.w("------yh--alpha------" + alpha);
                    titlePagerTop.setVisibility(View.GONE);
                } else {
                    if (showTitleFlag == 0) {
                        titlePagerTop.setVisibility(View.GONE);
                        showTitleFlag = 1;
                    } else {
                        titlePagerTop.setVisibility(View.VISIBLE);
                    }

                    float alpha = (distanceY - 380) / 380f;
                    LogUtil.w("------yt--alpha------" + alpha);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {
                LogUtil.w("----------state-------" + state);
            }
        });

        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        mRecyclerView.setFooterViewHint(getString(R.string.list_footer_loading_), getString(R.string.list_footer_end_), getString(R.string.list_footer_network_error_));
        // Starts the first load as soon as the list is set up.
        mRecyclerView.refresh();
    }

    /**
     * Online, it always asks the presenter for REQUEST_COUNT rows at offset mCurrentCounter.
     * Offline, it asks only on the first page or when the last state 1 batch was a full page.
     * Otherwise it posts LOADFAIL, which ends the spinner and installs a reload listener. Example
     * offline: offset 10 with a last state 1 batch of 4 rows gives LOADFAIL.
     */
    private void requestData() {
        LogUtil.d("------mCurrentCounter------" + mCurrentCounter);

        if (!NetworkUtil.isConnectNet(getContext())) {
            if (mSQLite3Counter >= REQUEST_COUNT || mCurrentCounter == 0) {
                presenter.requestData(mCurrentCounter, REQUEST_COUNT, settingManager);
            } else {
                mHandler.sendEmptyMessage(Constant.LOADFAIL);
            }
        } else {
            presenter.requestData(mCurrentCounter, REQUEST_COUNT, settingManager);
        }

    }

    /**
     * Base-class refresh hook. It forces a list refresh only while nothing has been loaded yet.
     */
    @Override
    protected void refresh() {
        LogUtil.d("-------重新刷新一下数据-------");
        dataInit();
    }

    private void dataInit() {
        if (mCurrentCounter == 0) {
            mRecyclerView.forceToRefresh();
        }
    }

    /**
     * Decodes the saved avatar from its hex-string file and shows it rounded on both avatars. When
     * the file is empty, sex 1 gets the male drawable and any other value the female one. If
     * decoding yields no bitmap, the avatars keep their current image. An empty nickname falls
     * back to the user name.
     */
    private void setHeadIcon() {
        String file = FileUtils.readFile(FileUtils.image);

        if (file != null && !file.equals("")) {
            Bitmap bm = BitMapTools.convertBytesToBimap(getContext(), BitMapTools.hexStringToBytes(file));
            if (bm != null) {
                civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(bm));
                civ_head2.setImageBitmap(BitMapTools.toRoundBitmap2(bm));
            }
        } else {
            if (settingManager.getSex() == 1) {
                civ_head.setImageResource(R.drawable.male_a);
                civ_head2.setImageResource(R.drawable.male_a);
                LogUtil.i("-------------男的-------------");
            } else {
                civ_head.setImageResource(R.drawable.female_a);
                civ_head2.setImageResource(R.drawable.female_a);
                LogUtil.i("-------------女的-------------");
            }
        }
        if (settingManager.getNickName().equals("")) {
            tvCount.setText(settingManager.getUserName());
        } else {
            tvCount.setText(settingManager.getNickName());
        }

    }

    /**
     * xUtils binds clicks only for these injected views. The header avatar civ_head gets its own
     * listener in initRefreshRecyclerView instead.
     */
    @Event({R.id.ivQuestion, R.id.civ_head2, R.id.titlePagerTop})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.ivQuestion:
                //跳转到测量异常说明页面
                Bundle bundle = new Bundle();
                bundle.putString("WEIGHT", weight);
                openActivity(bundle, MeasureExceptionActivity.class);
                break;
            case R.id.titlePagerTop:
                // The first tap only records the time; a second tap within 2000 ms refreshes. Taps
                // at 0 and 1500 ms refresh, while taps at 0 and 2500 ms only move moveTime
                // forward.
                if (System.currentTimeMillis() - moveTime > 2000) {
                    moveTime = System.currentTimeMillis();
                } else {
                    mRecyclerView.forceToRefresh();
                }
                break;
            case R.id.civ_head2:
                showAddMemberDialog();
                break;

        }
    }

    private void showAddMemberDialog() {
        new AddMemberDialog(getContext()).builder().setCanceledOnTouchOutside(true).setCancelable(true).show();
    }

    /**
     * Builds a reading from element 0 of the "params" array; a null id becomes an empty string.
     * getString throws JSONException for a missing key, and the caller catches it. Everything
     * after parsing happens only when the reading's memberid equals the current member.
     */
    private void addOneFatData(String data) throws JSONException {
        LogUtil.e("------addOneFatData----" + data);
        JSONObject json = new JSONObject(data);
        JSONArray jsonArray = json.getJSONArray("params");

        JSONObject readingJson = jsonArray.getJSONObject(0);

        FatDataHome.ParamsBean reading = new FatDataHome.ParamsBean();
        String id = "";
        if (readingJson.isNull("id")) {
            id = "";
        } else {
            id = readingJson.getString("id");
        }

        reading.setResister(readingJson.getString("resister"));
        reading.setZzsino(readingJson.getString("zzsino"));
        reading.setWeight(readingJson.getString("weight"));
        reading.setHeight(readingJson.getString("height"));
        reading.setDatetime(readingJson.getString("datetime"));
        reading.setId(id);
        reading.setImpe(readingJson.getString("impe"));
        String memberid = readingJson.getString("memberid");
        reading.setMemberid(memberid);
        LogUtil.e("*****data***" + reading);
        if (memberid.equals(settingManager.getMemberid())) {
            LogUtil.e("------不是当前成员才开始向列表中添加数据----");

            settingManager.setWeight(readingJson.getString("weight"));

            // The reading is also posted under tag ADDONEFATDATATOCURVE for whichever subscriber
            // draws the curve.
            EventBus.getDefault().post(reading, "ADDONEFATDATATOCURVE");

            // Flags are inserted at index 0, the newest row's slot. In the same month as
            // lastMonth, a false flag is simply prepended. Otherwise the old head flag becomes
            // true and a false flag is prepended. Example: [false, true] becomes [false, true,
            // true].
            int month = TimeUtils.stampToMonth(reading.getDatetime());
            if (month == lastMonth) {
                DalreDexApplication.showMonthlyReportList.add(0, false);
            } else {
                if (!DalreDexApplication.showMonthlyReportList.isEmpty()) {
                    DalreDexApplication.showMonthlyReportList.remove(0);
                }

                DalreDexApplication.showMonthlyReportList.add(0, true);
                DalreDexApplication.showMonthlyReportList.add(0,false);
            }

            // On the same day as lastDate, the old head loses its date label (false) and the new
            // row shows it (true). On a new day, lastDate moves to the new day and both the old
            // head and the new row show the date. Example, same day: [true, false] becomes [true,
            // false, false].
            if (TimeUtils.stampToMonthDay(reading.getDatetime(), getContext()).equals(lastDate)) {
                if (!DalreDexApplication.showDateList.isEmpty()) {
                    DalreDexApplication.showDateList.remove(0);
                }

                DalreDexApplication.showDateList.add(0, false);
                DalreDexApplication.showDateList.add(0, true);

                LogUtil.e("-----隐藏时间---------tDate---" + lastDate);
            } else {
                lastDate = TimeUtils.stampToMonthDay(reading.getDatetime(), getContext());

                if (!DalreDexApplication.showDateList.isEmpty()) {
                    DalreDexApplication.showDateList.remove(0);
                }

                DalreDexApplication.showDateList.add(0, true);
                DalreDexApplication.showDateList.add(0, true);

                LogUtil.e("-----显示时间---------tDate---" + tDate);
            }

            if (reading.getMemberid().equals(settingManager.getMemberid())) {
                mDataAdapter.add(reading);
            }
            mDataAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();

            // Persists the reading, then raises the total count and the loaded counter together,
            // so the load-more limit still matches the list.
            DataManager.addOneFatDataHome(reading);

            DalreDexApplication.count = DalreDexApplication.count + 1;

            counter = counter + 1;
            if (counter >= DalreDexApplication.count) {
                mRecyclerView.setNoMore(true);
            }
            LogUtil.i("------------添加一条数据-------------");
        }
    }

    /**
     * Posts a get_two_fatdata request keyed by the user name to Constant.URL as JSON. Characters
     * before the first '{' are dropped from the reply. Only error code "0" is parsed into
     * FatDataHome and drawn; failures and cancellations are only logged.
     */
    private void refreshTitle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        String json = Tools.strGetJson("get_two_fatdata", params);
        LogUtil.i("--------json-----" + json);

        RequestParams params2 = new RequestParams();
        params2.setUri(Constant.URL);
        params2.setAsJsonContent(true);
        params2.setBodyContent(json);
        x.http().post(params2, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtil.i("-----------" + result);
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.i("-----------" + result);
                String recode = Tools.getErrorCode(result);
                LogUtil.i("recode===" + recode);
                if (recode.equals("0")) {

                    final FatDataHome fatDatas = DalreDexApplication.getGson().fromJson(result, FatDataHome.class);

                    LogUtil.e("-------fatDatas-----" + fatDatas.toString());
                    parserLastTwoFatData(fatDatas);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("-------ex-----" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("-------ex-----" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.e("----------------onFinished-------------");
            }
        });
    }

    /**
     * Element 0 is treated as the newest reading. Its weight, height, the member's sex and age,
     * and an impedance from the properties feed HTPeopleGeneral, whose getBodyfatParameters
     * returns 0 when the figures are usable. Title and weight summary are always drawn. Fat and
     * BMI, and the comparison with a second reading, appear only on 0; any other result goes to
     * showErrorInfo. Null or empty input returns at once.
     */
    private void parserLastTwoFatData(FatDataHome fatData) {

        if (fatData == null || fatData.getParams().isEmpty()) {
            return;
        }

        FatDataHome.ParamsBean data1 = fatData.getParams().get(0);

        int impedance = Tools.parseImpedance(properties, data1);

        HTPeopleGeneral htPeopleGeneral1 = new HTPeopleGeneral(Double.parseDouble(data1.getWeight()),
                Double.parseDouble(data1.getHeight()), settingManager.getSex(), settingManager.getAge(), impedance);

        int errorType = htPeopleGeneral1.getBodyfatParameters();

        showTitleContent(data1, htPeopleGeneral1);

        // Always kilograms, even when the header shows another unit.
        weight = String.format(Locale.US, "%.1f", htPeopleGeneral1.htWeightKg);
        LogUtil.i("----weightKg------" + htPeopleGeneral1.htWeightKg + "------age-----" + htPeopleGeneral1.htAge + "------BMI-----" + htPeopleGeneral1.htBMI + "------BMR-----" + htPeopleGeneral1.htBMR + "----muscleKg---" + htPeopleGeneral1.htMuscleKg + "------bodyAge---" + htPeopleGeneral1.htBodyAge + "--------bodyfatPercentage-----------" + htPeopleGeneral1.htBodyfatPercentage + "--------boneKg------" + htPeopleGeneral1.htBoneKg + "-----heightCm----" + htPeopleGeneral1.htHeightCm + "----ZTwoLegs--" + htPeopleGeneral1.htZTwoLegs + "-------idealWeightKg-----" + htPeopleGeneral1.htIdealWeightKg + "----------impe--------" + data1.getImpe());

        WeightSummary(htPeopleGeneral1);

        if (errorType == 0) {
            tvFatNum.setText(String.format(Locale.US, "%.1f%%", htPeopleGeneral1.htBodyfatPercentage));
            tvBMINum.setText(String.format(Locale.US, "%.1f", htPeopleGeneral1.htBMI));

            tvFatNum2.setText(String.format(Locale.US, "%.1f", htPeopleGeneral1.htBodyfatPercentage));

            if (fatData.getParams().size() >= 2) {
                FatDataHome.ParamsBean data2 = fatData.getParams().get(1);

                HTPeopleGeneral htPeopleGeneral2 = new HTPeopleGeneral(Double.parseDouble(data2.getWeight()),
                        Double.parseDouble(data2.getHeight()), settingManager.getSex(), settingManager.getAge(), Tools.parseImpedance(properties, data2));
                htPeopleGeneral2.getBodyfatParameters();

                WeightAndFatCompare(data1, htPeopleGeneral1, data2, htPeopleGeneral2);

                // Records how many readings the header compared, as 2 or 1, in an application-wide
                // field.
                DalreDexApplication.fatDataNum = 2;//有两笔数据
            } else if (fatData.getParams().size() == 1) {
                tvFatCompareToLast.setText(R.string.onlyOneData);

                DalreDexApplication.fatDataNum = 1;//有一笔数据
            } else if (fatData.getParams().size() == 0) {
                tvFatCompareToLast.setText(R.string.noData);

                DalreDexApplication.fatDataNum = 0;//没有数据
            }
        } else {
            if (fatData != null && fatData.getParams() != null) {
                showErrorInfo(fatData);
            }
        }

        double addWeight = htPeopleGeneral1.htWeightKg - avgWeight;
        if (Math.abs(addWeight) > 5.0d) {
            ivQuestion.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Unit 1 shows kilograms, 0 pounds through Constant.LB, and 2 jin as kilograms times 2. The
     * whole part goes to the big label and one decimal to the dot label. Example for unit 2: 62.35
     * kg gives 124.7, so "124" and ".7". The kilogram branch takes its decimal from the raw weight
     * string, so that string needs a decimal point.
     */
    private void showTitleContent(FatDataHome.ParamsBean data1, HTPeopleGeneral htPeopleGeneral1) {
        if (settingManager.getWeightUnit() == 1) {
            tvWeightTitle.setText(Integer.toString((int) htPeopleGeneral1.htWeightKg));
            tvWeightNumber2.setText(String.format(Locale.US, "%.1f", htPeopleGeneral1.htWeightKg) + "");
            String[] parts = data1.getWeight().split("\\.");
            tvWeightDot.setText("." + parts[1].substring(0, 1));
            tvKG.setText(R.string.kg);
            tvWeightUnit.setText(R.string.kg);
        } else if (settingManager.getWeightUnit() == 0) {

            String[] parts = String.format(Locale.US, "%.1f", htPeopleGeneral1.htWeightKg * Constant.LB).split("\\.");
            tvWeightTitle.setText(parts[0]);
            tvWeightNumber2.setText(String.format(Locale.US, "%.1f", htPeopleGeneral1.htWeightKg * Constant.LB) + "");
            tvWeightDot.setText("." + parts[1]);
            tvKG.setText(R.string.lb);
            tvWeightUnit.setText(R.string.lb);
        } else if (settingManager.getWeightUnit() == 2) {
            tvWeightTitle.setText((int) (htPeopleGeneral1.htWeightKg * 2) + "");
            tvWeightNumber2.setText(String.format(Locale.US, "%.1f", htPeopleGeneral1.htWeightKg * 2) + "");
            String[] parts = (htPeopleGeneral1.htWeightKg * 2 + "").split("\\.");
            tvWeightDot.setText("." + parts[1].substring(0, 1));
            tvKG.setText(R.string.jin);
            tvWeightUnit.setText(R.string.jin);
        }
    }

    /**
     * Shows dashes for fat and BMI and hides the detail label. With two readings, it compares only
     * their raw weights, always through the errorCompareWeight strings. Example: 61.2 then 60.0
     * gives an increase of about 1.2.
     */
    private void showErrorInfo(FatDataHome fatDatas) {
        LogUtil.e("数据有误!");
        tvFatNum.setText("- -");
        tvBMINum.setText("- -");
        tvFatNum2.setText("- -");
        tvFatDetail.setVisibility(View.GONE);
        if (fatDatas.getParams().size() >= 2) {
            float latestWeight = Float.parseFloat(fatDatas.getParams().get(0).getWeight());
            float previousWeight = Float.parseFloat(fatDatas.getParams().get(1).getWeight());
            double result = latestWeight - previousWeight;
            if (result > 0) {
                tvFatCompareToLast.setText(String.format(Locale.US, getString(R.string.errorCompareWeightUp), Math.abs(result)));
            } else if (result < 0) {
                tvFatCompareToLast.setText(String.format(Locale.US, getString(R.string.errorCompareWeightDown), Math.abs(result)));
            } else {
                tvFatCompareToLast.setText(R.string.errorCompareWeightInvariant);
            }

            DalreDexApplication.fatDataNum = 2;//有两笔数据
        } else if (fatDatas.getParams().size() == 1) {
            tvFatCompareToLast.setText(R.string.onlyOneData);

            DalreDexApplication.fatDataNum = 1;//有一笔数据
        } else if (fatDatas.getParams().size() == 0) {
            tvFatCompareToLast.setText(R.string.noData);

            DalreDexApplication.fatDataNum = 0;//没有数据
        }
    }

    /**
     * The description lookup gets the weight truncated to an int. The label background is chosen
     * from the returned fat description text.
     */
    private void WeightSummary(HTPeopleGeneral htPeopleGeneral) {

        //获取体重数据描述
        String weightDetail = DataStandardIndex.getWeightDetail(htPeopleGeneral, (int) htPeopleGeneral.htWeightKg, getContext());
        tvFatSummarize.setText(weightDetail);

        //获取身体机能描述
        String bodyFatDetail = DataStandardIndex.getFatDetail(htPeopleGeneral, (float) htPeopleGeneral.htBodyfatPercentage, getContext());
        tvFatDetail.setText(bodyFatDetail);

        //判断当前身体机能状态，设置不同的背景
        int fatDetailBackground = DataStandardIndex.getBackgroundByDetailFat(bodyFatDetail, getContext());
        tvFatDetail.setBackgroundResource(fatDetailBackground);
    }

    /**
     * The weight change is taken from the stored weight strings and converted for display per
     * unit, like showTitleContent, and each phrase ends with a comma. Fat percentages are rounded
     * to one decimal before subtracting. For example, 20.04 and 19.96 both become "20.0", so the
     * text reports no change.
     */
    private void WeightAndFatCompare(FatDataHome.ParamsBean latestData, HTPeopleGeneral latestPeople, FatDataHome.ParamsBean previousData, HTPeopleGeneral previousPeople) {
        String str = "";
        float latestWeight = Float.parseFloat(latestData.getWeight());
        float previousWeight = Float.parseFloat(previousData.getWeight());
        float addWeight = latestWeight - previousWeight;
        if (addWeight > 0) {
            if (settingManager.getWeightUnit() == 1) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp), Math.abs(addWeight)) + ",";
            } else if (settingManager.getWeightUnit() == 0) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_1), Math.abs(addWeight) * Constant.LB) + ",";
            } else if (settingManager.getWeightUnit() == 2) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_2), Math.abs(addWeight) * 2) + ",";
            }
        } else if (addWeight < 0) {
            if (settingManager.getWeightUnit() == 1) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown), Math.abs(addWeight)) + ",";
            } else if (settingManager.getWeightUnit() == 0) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_1), Math.abs(addWeight) * Constant.LB) + ",";
            } else if (settingManager.getWeightUnit() == 2) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_2), Math.abs(addWeight) * 2) + ",";
            }
        } else {
            str = getString(R.string.errorCompareWeightInvariant) + ",";
        }

        LogUtil.d("-------------str-----" + str);

        String latestFat = String.format(Locale.US, "%.1f", latestPeople.htBodyfatPercentage);
        String previousFat = String.format(Locale.US, "%.1f", previousPeople.htBodyfatPercentage);

        float addFat = Float.parseFloat(latestFat) - Float.parseFloat(previousFat);
        LogUtil.d("------------fat1--------" + previousFat + "--------fat2-----" + latestFat);
        if (addFat > 0) {
            str = str + String.format(Locale.US, getString(R.string.errorCompareFatUp), Math.abs(addFat));
        } else if (addFat < 0) {
            str = str + String.format(Locale.US, getString(R.string.errorCompareFatDown), Math.abs(addFat));
        } else {
            str = str + getString(R.string.errorCompareFatInvariant);
        }
        tvFatCompareToLast.setText(str);

    }

    /**
     * position is the deleted row's index in the adapter, which is also its index in both flag
     * lists; -1 skips the removal and only redraws the header. Deleting row 0 makes the next row
     * first, so it must show its date and no monthly report, the same rule initDateCollection
     * applies to a first row. Example: [true, false, true] becomes [true, true].
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DELETEONEDATA")
    public void deleteOneData(int position) {
        LogUtil.d("------position-----" + position);

        if (position != -1) {

            if (position == 0) {
                if (DalreDexApplication.showDateList.size() == 1) {
                    DalreDexApplication.showDateList.remove(0);
                } else if (DalreDexApplication.showDateList.size() > 1) {
                    DalreDexApplication.showDateList.remove(0);
                    DalreDexApplication.showDateList.set(0, true);
                }

                if (DalreDexApplication.showMonthlyReportList.size() == 1) {
                    DalreDexApplication.showMonthlyReportList.remove(0);
                } else if (DalreDexApplication.showMonthlyReportList.size() > 1) {
                    DalreDexApplication.showMonthlyReportList.remove(0);
                    DalreDexApplication.showMonthlyReportList.set(0, false);
                }
            } else if (position > 0) {
                // For a middle row, a removed true flag passes to the following row, because that
                // row may share the deleted row's day or month. A removed false flag leaves the
                // following row's flag unchanged. Example: [true, true, false] with position 1
                // gives [true, true].
                if (position == DalreDexApplication.showDateList.size() - 1) {
                    DalreDexApplication.showDateList.remove(position);
                } else {
                    boolean show = DalreDexApplication.showDateList.remove(position);
                    if (show) {
                        DalreDexApplication.showDateList.remove(position);
                        DalreDexApplication.showDateList.add(position, true);
                    } else {
                        boolean nextShow = DalreDexApplication.showDateList.remove(position);
                        if (nextShow) {
                            DalreDexApplication.showDateList.add(position, true);
                        } else {
                            DalreDexApplication.showDateList.add(position, false);
                        }

                    }
                }

                if (position == DalreDexApplication.showMonthlyReportList.size() - 1) {
                    DalreDexApplication.showMonthlyReportList.remove(position);
                } else {
                    boolean show = DalreDexApplication.showMonthlyReportList.remove(position);
                    if (show) {
                        DalreDexApplication.showMonthlyReportList.remove(position);
                        DalreDexApplication.showMonthlyReportList.add(position, true);
                    } else {
                        boolean nextShow = DalreDexApplication.showMonthlyReportList.remove(position);
                        if (nextShow) {
                            DalreDexApplication.showMonthlyReportList.add(position, true);
                        } else {
                            DalreDexApplication.showMonthlyReportList.add(position, false);
                        }
                    }
                }

            }

            // The row object is read before removal because the adapter removes by item.
            // Afterwards the total count and the loaded counter are both lowered.
            FatDataHome.ParamsBean fatDataHome = mDataAdapter.getDataList().get(position);
            if (fatDataHome != null) {
                mDataAdapter.remove(fatDataHome);
                mDataAdapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            DalreDexApplication.count = DalreDexApplication.count - 1;

            counter = counter - 1;
            if (counter >= DalreDexApplication.count) {
                mRecyclerView.setNoMore(true);
            }

        }

        // With no rows left, the header shows the no-data placeholder with today's date and zeroed
        // figures. Otherwise refreshTitle fetches the new latest two readings.
        if (mDataAdapter != null && mDataAdapter.getDataList().isEmpty()) {
            //清空记录后刷新一下标题
            rlNoData.setVisibility(View.VISIBLE);
            tvDate.setText("今天 " + TimeUtils.stampToMonthDay("" + TimeUtils.getCurrentUnixTime(), getContext()));
            tvDate.setVisibility(View.VISIBLE);

            tvWeightTitle.setText("00");
            tvWeightDot.setText(".0");
            tvFatCompareToLast.setText(R.string.noDataHint);

            tvFatNum.setText("00.0%");
            tvBMINum.setText("00.0");
            tvFatSummarize.setText(R.string.standard);
        } else {
            refreshTitle();
        }
    }

    /**
     * Removes the first matching id from DalreDexApplication.dataIDs, then deletes that record for
     * the current member through DataManager. A null id does nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DELETEONEDATAID")
    public void deleteOneDataByID(String id) {

        if (id != null) {
            LogUtil.d("---------id-----------" + id);
            if (DalreDexApplication.dataIDs != null && !DalreDexApplication.dataIDs.isEmpty()) {
                for (int i = 0; i < DalreDexApplication.dataIDs.size(); i++) {
                    String dataID = DalreDexApplication.dataIDs.get(i);
                    if (dataID.equals(id)) {
                        DalreDexApplication.dataIDs.remove(id);
                        break;
                    }
                }

            }
            DataManager.deleteFatDataHomeByMemberIdAndID(settingManager.getMemberid(), id);
        }
    }

    /**
     * Handles only readings whose first element belongs to the current member. An id that matches
     * any row in recentTenFatHomeData, the first batch kept by loadFirstData, is ignored as
     * already shown. A new reading hides the placeholder, is added through addOneFatData and
     * triggers a header refresh.
     */
    @Subscriber(tag = "send_message")
    public void addOneData(String result) {

        FatDataHome fatDataHome = DalreDexApplication.getGson().fromJson(result, FatDataHome.class);
        LogUtil.e("***fatDataHome***" + fatDataHome);
        if (fatDataHome.getParams().get(0).getMemberid().equals(settingManager.getMemberid())) {
            List<FatDataHome.ParamsBean> fatData = DalreDexApplication.recentTenFatHomeData.getParams();
            boolean hasRepeated = false;
            if (fatData != null && !fatData.isEmpty()) {
                for (int i = 0; i < fatData.size(); i++) {
                    if (fatDataHome.getParams().get(0).getId().equals(fatData.get(i).getId())) {
                        hasRepeated = true;
                        LogUtil.e("----该数据已存在----");
                        break;
                    }

                }

                if (hasRepeated) {
                    return;
                }
            }
            rlNoData.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);

            try {
                addOneFatData(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            refreshTitle();
        }
    }

    /**
     * Always redraws the avatar and name. "REPAIRBIRTH" then reloads the list, and
     * "ADDMEMENERINFO" resets the header and list for the new member.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "set_member")
    public void repairInfo(String result) {
        LogUtil.w("-----------" + result);
        setHeadIcon();

        if (result.equals("REPAIRBIRTH")) {
            mRecyclerView.forceToRefresh();
        } else if (result.equals("ADDMEMENERINFO")) {
            addMemberInfo();
        }
    }

    /**
     * Zeroes every header figure and empties the adapter before forcing a refresh, so the new
     * member's rows do not appear after the old ones.
     */
    private void addMemberInfo() {
        LogUtil.e("****添加成员或者切换成员后更新****");
        tvWeightTitle.setText("00");
        tvWeightNumber2.setText("00.0");
        tvWeightDot.setText(".0");
        tvFatNum.setText("00.0%");
        tvBMINum.setText("00.0");
        tvFatNum2.setText("00.0");
        tvFatCompareToLast.setText(R.string.noData);

        mDataAdapter.clear();

        mRecyclerView.forceToRefresh();
    }

    /**
     * Redraws the header from the two most recent rows kept by DataManager for the current member.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESHING")
    public void refreshing(String result) {

        LogUtil.d("-----------" + result);
        if (result.equals("REFRESHING")) {
            FatDataHome params = DataManager.selectLastTwoFatHomeDataInfoData(settingManager.getMemberid());
            parserLastTwoFatData(params);
            mDataAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first batch after a refresh goes to loadFirstData as not-refresh, and is also posted
     * after 500 ms when hasDataFromSQLite is 1. The next state 2 batch goes to loadFirstData with
     * refresh true and is saved through DataManager. Later state 1 batches are posted after 500
     * ms. State 2 batches arriving after isFirst reaches 2 change no rows.
     */
    @Override
    public void getDataSuccessful(FatDataHome value, int state) {
        LogUtil.w("-------getDataSuccessful---------state---" + state);
        this.state = state;
        if (value == null || value.getParams() == null)
            return;

        if (state == 1) {
            mSQLite3Counter = value.getParams().size();
        } else if (state == 2) {
            mSerivceCounter = value.getParams().size();
            if (mSQLite3Counter == 0 && mSerivceCounter == 0) {
                mHandler.sendEmptyMessage(Constant.LOADNODATA);
                return;
            }
        }

        LogUtil.d("----------value-------" + value + "--state----" + state);
        if (value != null && value.getParams() != null) {
            if (mCurrentCounter == 0 && isFirst == 0) {
                isFirst = 1;
                LogUtil.e("------本地-----第一次加载或下拉刷新后执行----------");
                loadFirstData(value, false);
                if (DalreDexApplication.hasDataFromSQLite == 1) {
                    sendMessage(value, 500L);
                }
            } else if (isFirst == 1 && state == 2) {
                isFirst = 2;
                LogUtil.e("-------网络----第一次加载或下拉刷新后执行----------");
                loadFirstData(value, true);
                DataManager.saveOrUpdateFatDataHomeByID(value.getParams());
            } else if (state == 1) {
                sendMessage(value, 500L);
                LogUtil.e("---------数据库中加载--------");
            }
        } else {
            LogUtil.d("----------value为空--------");
        }

    }

    /**
     * Keeps the batch as recentTenFatHomeData for the duplicate check in addOneData. An empty
     * batch shows the placeholder with today's date. Otherwise the header is drawn.
     */
    private void loadFirstData(FatDataHome value, boolean refresh) {
        DalreDexApplication.recentTenFatHomeData = value;
        if (value.getParams().size() == 0) {
            LogUtil.e("----------暂无数据--------");
            rlNoData.setVisibility(View.VISIBLE);
            tvDate.setText(getString(R.string.today) + TimeUtils.stampToMonthDay("" + TimeUtils.getCurrentUnixTime(), getContext()));
            tvDate.setVisibility(View.VISIBLE);

            LogUtil.e("-----第一次加载,SQLite3没有,从Service中获取----");
        } else {
            LogUtil.e("**refresh**" + refresh + "**isFirst**" + isFirst + "**hasDataFromSQLite**" + DalreDexApplication.hasDataFromSQLite + "**isFromLogin**" + !DalreDexApplication.isFromLogin);

            parserLastTwoFatData(value);

            rlNoData.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);

            // Posts the batch after 500 ms with arg1 set to 360, the value PreviewHandler treats
            // as "replace the list", so the state 2 rows take the place of the rows shown earlier.
            if (refresh && isFirst == 2 && DalreDexApplication.hasDataFromSQLite != 0 && !DalreDexApplication.isFromLogin) {
                Message message = mHandler.obtainMessage();
                message.obj = value;
                message.what = Constant.LOADSUCCESS;
                message.arg1 = 360;
                message.arg2 = state;
                mHandler.sendMessageDelayed(message, 500L);
                LogUtil.e("---清空第一笔数据,加载网络最新数据---");
            }

            LogUtil.w("---------加载数据中--------");

            // When hasDataFromSQLite is 0, the batch is posted right away so the list is filled
            // now.
            if (DalreDexApplication.hasDataFromSQLite == 0) {
                sendMessage(value, 0);
            }
        }
    }

    /**
     * arg1 keeps the default 0 of an obtained Message, so these posts append rather than replace.
     * arg2 carries the current state field for addItems.
     */
    private void sendMessage(FatDataHome value, long delayMillis) {
        Message message = mHandler.obtainMessage();
        message.obj = value;
        message.what = Constant.LOADSUCCESS;
        message.arg2 = state;
        if (delayMillis == 0) {
            mHandler.sendMessage(message);
        } else {
            mHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    @Override
    public void getDataError(String err) {
        LogUtil.d("-------getDataError----------" + err);
    }

    @Override
    public void getDataComplete() {
        LogUtil.d("-------getDataComplete-------");
    }

    /**
     * Reaches the fragment through a weak reference and drops the message once the fragment is
     * gone or its activity is finishing.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<HomeFragment> ref;

        PreviewHandler(HomeFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final HomeFragment fragment = ref.get();

            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case Constant.LOADSUCCESS:
                    // The list is cleared for a first page or for the replace marker 360. A batch
                    // shorter than REQUEST_COUNT marks the end of the data; for example, 7 rows
                    // make the next load-more show its end state.
                    if (mCurrentCounter == 0 || msg.arg1 == 360) {
                        if (mDataAdapter != null) {
                            mDataAdapter.clear();
                        }
                        LogUtil.e("----清除列表中数据---msg.arg1-" + msg.arg1);
                    }

                    FatDataHome fatDataInfos = (FatDataHome) msg.obj;
                    if (fatDataInfos.getParams().size() < REQUEST_COUNT) {
                        noMoreData = true;
                    }

                    LogUtil.e("------fatDataInfo-----" + fatDataInfos);

                    if (msg.arg1 == 360) {
                        fragment.addItems(fatDataInfos, true, msg.arg2);
                    } else {
                        fragment.addItems(fatDataInfos, false, msg.arg2);
                    }

                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                // Ends the spinner and installs a reload action that runs requestData again from
                // the same offset.
                case Constant.LOADFAIL:
                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    fragment.notifyDataSetChanged();
                    fragment.mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            requestData();
                        }
                    });
                    break;
                // Ends the spinner and shows today's date in the header.
                case Constant.LOADNODATA:
                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    fragment.notifyDataSetChanged();
                    tvDate.setText(getString(R.string.today) + " " + TimeUtils.stampToMonthDay("" + TimeUtils.getCurrentUnixTime(), getContext()));
                    break;
                // Ends the spinner and marks the list as fully loaded.
                case Constant.LOADNOMOREDATA:
                    //the end
                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    mRecyclerView.setNoMore(true);
                    break;
            }
        }
    }

    /**
     * Notifies only the wrapper adapter, which also redraws the header and footer.
     */
    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 添加数据方法
     */
    private void addItems(FatDataHome fData, boolean refresh, int state) {
        // Empty batches return before touching flags or counters. State 1 batches are appended. A
        // state 2 batch is appended when hasDataFromSQLite is 0, which is then set to 2. Otherwise
        // it goes to updateData, which changes rows only when refresh is true.
        if (fData == null || fData.getParams() == null || fData.getParams().isEmpty()) {
            return;
        }

        LogUtil.e("---------状态值state---" + state + "----是否更新数据refresh--" + refresh);

        if (state == 1) {
            initDateCollection(fData, false);
            addFatData(fData, false);//添加数据至列表中
            LogUtil.d("------fData--------" + fData);

        } else if (state == 2) {

            if (DalreDexApplication.hasDataFromSQLite == 0) {
                DalreDexApplication.hasDataFromSQLite = 2;
                initDateCollection(fData, false);
                addFatData(fData, false);//添加数据至列表中
                LogUtil.e("--------SQLite3没有数据,从Service获取得到数据---------");
            } else {
                // SQLite3不为空,使用从Service获取得到的数据
                updateData(fData, refresh);
            }

        }
    }

    /**
     * Rebuilds from scratch: clears both flag lists and the adapter, then refills from this batch
     * with counters reset, so flags and rows start aligned again.
     */
    private void updateData(FatDataHome fData, boolean refresh) {
        if (refresh) {
            LogUtil.e("------更新数据--updateData---------");
            if (DalreDexApplication.showDateList != null) {
                DalreDexApplication.showDateList.clear();
            }
            if (mDataAdapter != null) {
                mDataAdapter.clear();
            }
            if (DalreDexApplication.showMonthlyReportList != null) {
                DalreDexApplication.showMonthlyReportList.clear();
            }

            initDateCollection(fData, refresh);
            addFatData(fData, refresh);
        }
    }

    /**
     * 初始化日期显示集合
     */
    private void initDateCollection(FatDataHome fData, boolean refresh) {
        LogUtil.e("--mCurrentCounter-" + mCurrentCounter + "--refresh-" + refresh);
        if (mCurrentCounter == 0 || refresh) {
            mCurrentCounter = 0;
            //先把第一个日期显示出来
            tDate = TimeUtils.stampToMonthDay(fData.getParams().get(0).getDatetime(), getContext());
            lastDate = tDate;

            tMonth = TimeUtils.stampToMonth(fData.getParams().get(0).getDatetime());
            lastMonth = tMonth;
            LogUtil.e("--第一条数据必须显示日期--tDate-----" + tDate);

            DalreDexApplication.showDateList.add(true);//第一条数据必须显示日期
            DalreDexApplication.showMonthlyReportList.add(false);//第一条数据必须不显示报表
        }

        int i = 0;
        if (mCurrentCounter == 0) {
            i = 1;
        } else {
            i = 0;
        }

        // A row shows its date when its day differs from the row before, and a monthly report when
        // its month differs. Example: rows on days 5, 5 and 4 of one month, then one of the
        // previous month, give date flags true, false, true, true and report flags false, false,
        // false, true.
        for (; i < fData.getParams().size(); i++) {
            String date = TimeUtils.stampToMonthDay(fData.getParams().get(i).getDatetime(), getContext());
            int month = TimeUtils.stampToMonth(fData.getParams().get(i).getDatetime());

            LogUtil.w("----date--" + date + "---tDate--" + tDate);

            //转换为日期判断哪些元素显示时间
            if (date.equals(tDate)) {
                DalreDexApplication.showDateList.add(false);//相同的不显示
                LogUtil.w("-----隐藏时间---------tDate---" + tDate);
            } else {
                tDate = date;
                DalreDexApplication.showDateList.add(true);//不同的显示
                LogUtil.w("-----显示时间---------tDate---" + tDate);
            }

            //转换为月份判断哪些元素显示月报
            if (month == tMonth) {
                DalreDexApplication.showMonthlyReportList.add(false);//相同的不显示
            } else {
                tMonth = month;
                DalreDexApplication.showMonthlyReportList.add(true);//不同的显示
            }
        }
    }

    /**
     * 添加数据至列表中
     */
    private void addFatData(FatDataHome fData, boolean refresh) {
        LogUtil.d("----------来源于SQLite3------------");

        if (refresh) {
            mCurrentCounter = 0;
            counter = 0;
            noMoreData = false;
        }

        mDataAdapter.addAll(fData.getParams());
        mCurrentCounter = mCurrentCounter + fData.getParams().size();
        counter = counter + fData.getParams().size();
        LogUtil.e("----mCurrentCounter-----" + mCurrentCounter + "-----fData.getParams().size()---" + fData.getParams().size());
    }

    /**
     * Unregisters from EventBus, undoing the registration in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
