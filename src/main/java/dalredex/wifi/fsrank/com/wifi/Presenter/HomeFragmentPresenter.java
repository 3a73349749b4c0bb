/*
 * Loads one page of fat-data records for the home screen from two sources and hands each to a
 * weakly held view. requestData first reads up to ten rows from local SQLite on the caller's
 * thread and reports them with type 1. It then posts a JSON request on an io thread and reports
 * the server page with type 2. Completion or failure reaches the view through an RxJava observer
 * on the main thread. Every view call first checks that the view is still alive.
 */
package dalredex.wifi.fsrank.com.wifi.Presenter;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.bean.FatDatas;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeFragmentPresenter {

    private ScheduledExecutorService scheduler;
    /**
     * A weak reference keeps the presenter from holding the view alive, so getView() can return
     * null once the view is collected; every callback guards against that.
     */
    private final WeakReference<HomeFragmentView> viewWeakReference;

    public HomeFragmentPresenter(HomeFragmentView view) {
        this.viewWeakReference = new WeakReference<>(view);
        // This five-thread pool is used only to run the background delete in
        // saveOrUpdateFatDataToSQLite3.
        this.scheduler = Executors.newScheduledThreadPool(5);
    }

    /**
     * 请求数据
     * @param mCurrentCounter
     * @param REQUEST_COUNT
     */
    public void requestData(final int mCurrentCounter, final int REQUEST_COUNT, final SettingManager settingManager) {
        LogUtil.d("------------mCurrentCounter---------------" + mCurrentCounter);
        //从SQLite加载数据
        loadDataFormSQLite3(mCurrentCounter, settingManager);

        // The local page is delivered synchronously before this runs, so the view always sees type
        // 1 data before any type 2 result.
        Observable.create(new ObservableOnSubscribe<FatDataHome>() {
            @Override
            public void subscribe(ObservableEmitter<FatDataHome> e) throws Exception {
                loadDataFormService(e, settingManager, mCurrentCounter, REQUEST_COUNT);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FatDataHome>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.w("-----onSubscribe----" + d.toString());
                    }

                    @Override
                    public void onNext(FatDataHome value) {
                        // Type 2 marks server data, distinguishing it from the type 1 local page.
                        if (getView() != null && value != null && value.getParams() != null) {
                            getView().getDataSuccessful(value, 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Observable errors only if loadDataFormService throws inside
                        // subscribe, for example when building the request fails; HTTP failures
                        // instead complete the emitter.
                        if (getView() != null) {
                            getView().getDataError(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            getView().getDataComplete();
                        }
                    }
                });
    }

    /**
     * 从SQLite3中加载数据
     * @param mCurrentCounter
     * @param settingManager
     */
    private void loadDataFormSQLite3(int mCurrentCounter, SettingManager settingManager) {
        // The offset always equals mCurrentCounter. For a counter of 20 the query starts at row 20
        // and returns at most 10 rows, regardless of REQUEST_COUNT.
        int offSet = mCurrentCounter == 0 ? 0 : mCurrentCounter;
        LogUtil.w("====offSet====" + offSet);
        List<FatDataHome.ParamsBean> fData = DataManager.selectFatDataHome(offSet, 10, settingManager.getMemberid());
        String json;
        FatDataHome fatDatas;
        if (fData != null  && !fData.isEmpty()){
            json = DalreDexApplication.getGson().toJson(fData);
            // Wraps the serialized row list in the same envelope the server returns, so one
            // FatDataHome parse handles both. For example, [{...}] becomes
            // {"action":"get_fatdata_home","error":"0","params":[{...}]}.
            json = "{\"action\":\"get_fatdata_home\",\"error\":\"0\",\"params\":" + json + "}";
            LogUtil.d("------json------" + json);
            fatDatas = DalreDexApplication.getGson().fromJson(json,FatDataHome.class);
            // This application-wide flag records whether SQLite held data; it is set to 1 on any
            // non-empty page.
            DalreDexApplication.hasDataFromSQLite = 1;
            LogUtil.w("-------fatDatas--------" + fatDatas.toString());
            if (getView() != null && fatDatas != null && fatDatas.getParams() != null) {
                getView().getDataSuccessful(fatDatas, 1);
            }
        }
       else {
            // The flag is reset to 0 only for the first page; an empty later page leaves it
            // unchanged.
            if (mCurrentCounter == 0) {
                DalreDexApplication.hasDataFromSQLite = 0;
                LogUtil.w("------------第一次SQLite3没有数据-------------");
            }
           // An empty page is still delivered as a FatDataHome with an empty params list, so the
           // view receives a type 1 callback on every request.
           json = "{\"action\":\"get_fat\",\"error\":\"0\",\"params\":[]}";
           fatDatas = DalreDexApplication.getGson().fromJson(json,FatDataHome.class);
           if (getView() != null) {
               getView().getDataSuccessful(fatDatas, 1);
           }
       }
    }

    /**
     * 从服务器中加载数据
     * @param e
     * @param settingManager
     * @param mCurrentCounter
     * @param REQUEST_COUNT
     */
    private void loadDataFormService(final ObservableEmitter<FatDataHome> e, final SettingManager settingManager,
                                     int mCurrentCounter, int REQUEST_COUNT) {
        // 发送请求，得到数据
        long stop = TimeUtils.getCurrentUnixTime();
        long start = TimeUtils.getUnixTimeOfThirtyDayBefore();
        HashMap<String, String> params = new HashMap<>();
        params.put("zzsino", settingManager.getUserName());
        params.put("startdatetime", start + "");
        params.put("stopdatetime", stop + "");
        // Like the SQLite offset, position is the counter itself, sent as a decimal string.
        params.put("position",(mCurrentCounter == 0 ? 0 : mCurrentCounter) + "");
        params.put("number", REQUEST_COUNT + "");
        String json;
        // Precondition: getMemberid() must be non-null. The member id "001" requests
        // get_fatdata_all without a memberid field; any other id requests get_fatdata_home
        // filtered by that memberid.
        if (settingManager.getMemberid().equals("001")) {
            json = Tools.strGetJson("get_fatdata_all", params);
        } else {
            params.put("memberid", settingManager.getMemberid());
            json = Tools.strGetJson("get_fatdata_home", params);
        }
        LogUtil.i("---------json--------" + json);
        RequestParams requestParams = new RequestParams();
        requestParams.setUri(Constant.URL);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        // The connect timeout is in milliseconds, so this is 8 seconds.
        requestParams.setConnectTimeout(8 * 1000);
        requestParams.setPriority(Priority.UI_LOW);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Drops leading characters one at a time until the body starts with '{'. For
                // example, "ab{\"error\":\"0\"}" becomes "{\"error\":\"0\"}" after two passes, so
                // the error-code parse and Gson see a JSON object.
                while (!result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                String errorCode = Tools.getErrorCode(result);
                LogUtil.w("------result----" + result);
                // An error code of "0" means success, the same value the local envelope carries.
                // The parsed page goes straight to the view rather than through the emitter.
                if (errorCode.equals("0")) {
                    FatDataHome fatDatas = DalreDexApplication.getGson().fromJson(result, FatDataHome.class);
                    LogUtil.w("-------fatDatas------" + fatDatas);
                    if (getView() != null) {
                        getView().getDataSuccessful(fatDatas, 2);
                    }
                } else {
                    LogUtil.i("---------------服务器错误!-----------------");
                    if (getView() != null) {
                        getView().getDataError("服务器错误!");
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Completing the emitter runs the observer's onComplete on the main thread, which
                // calls getDataComplete.
                e.onComplete();
                LogUtil.i("-------ex-----" + ex.getLocalizedMessage());
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                e.onComplete();
                LogUtil.i("-------ex-----" + cex.getLocalizedMessage());
            }
            @Override
            public void onFinished() {
                // The failure, cancel and finish paths all complete the emitter. Once the first
                // completion is delivered the emitter is disposed, so later calls have no effect.
                e.onComplete();
                LogUtil.i("----------------onFinished-------------");
            }
        });
    }

    /**
     * 保存数据到 SQLite3
     * @param fatDatas
     * @param mCurrentCounter
     */
    @Deprecated
    private void saveOrUpdateFatDataToSQLite3(final FatDatas fatDatas, final int mCurrentCounter) {
        // A null fatDatas does nothing. A non-empty list is upserted into the database. An empty
        // list on the first page clears all local fat data on the pool thread, so SQLite mirrors
        // an empty server result.
        if (fatDatas != null) {
            if (!fatDatas.getParams().isEmpty()) {
                LogUtil.w("---------存储脂肪数据信息至sqLite----------" + fatDatas.getParams());
                DataManager.saveOrUpdateFatDataToDatabase(fatDatas.getParams());
            } else if (mCurrentCounter == 0) {
                //服务器返回空值时删除本地数据
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        DataManager.deleteAllFatDataInfo();
                    }
                });
            }
        }
    }

    private HomeFragmentView getView(){
        return viewWeakReference.get();
    }

    /**
     * Type 1 carries the local SQLite page and type 2 the server page. getDataError receives
     * either a message or the fixed server-error text.
     */
    public interface HomeFragmentView {

        void getDataSuccessful(FatDataHome fatDatas, int type);

        void getDataError(String msg);

        void getDataComplete();

    }
}
