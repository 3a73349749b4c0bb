/*
 * Keeps the app's local SQLite copies of connected devices, measurement records, per-day thumbnail
 * records and member profiles, all through the xUtils DbManager. Every public method gets the
 * manager from the application's DaoConfig, runs one or a few operations, and catches only
 * DbException. The bulk "save" methods delete first and then saveOrUpdate, so the table, or one
 * member's rows, ends up holding just the list passed in. Month methods turn a year and month into
 * a timestamp range through TimeUtils. selectAndSaveMiniFatDataHome walks back day by day through
 * initMiniFatDataHome, then replaces the member's thumbnail rows through saveMiniFatDataHome.
 */
package dalredex.wifi.fsrank.com.wifi.db;

import android.content.Context;
import android.util.Log;

import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.bean.FatDatas;
import dalredex.wifi.fsrank.com.wifi.bean.MiniFatDataHome;
import dalredex.wifi.fsrank.com.wifi.bean.SelectDeviceListItem;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DataManager {
    /**
     * Tag for the android Log calls in the thumbnail methods. It is public and not final, so any
     * caller can reassign it.
     */
    public static String LOG_TAG = "deng";
    /**
     * 保存或更新连接的设备到本地数据库
     */
    public static void saveOrUpdateDevicesToDatabase(List<SelectDeviceListItem> devices) {
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            // The delete runs before the save, so the table keeps only the given devices. If
            // saveOrUpdate throws, the delete has already run and the table is left empty.
            db.delete(SelectDeviceListItem.class);
            db.saveOrUpdate(devices);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *  查询所有连接的设备
     */
    public static List<SelectDeviceListItem> selectAllDeviceInfoData(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        List<SelectDeviceListItem> devices = new ArrayList<>();
        try {
            // This replaces the empty list made above. On DbException the empty list is returned.
            // findAll can give null when the table does not exist yet, which other methods here
            // check for.
            devices = db.selector(SelectDeviceListItem.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return devices;
    }
    /**
     * 删除本地中一条连接的设备
     */
    public static void deleteDeviceInfoById(int id){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(SelectDeviceListItem.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除本地设备表中所有连接的设备
     */
    public static void deleteAllDeviceInfo(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(SelectDeviceListItem.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     *  保存或更新数据到本地数据库
     */
    public static void saveOrUpdateFatDataToDatabase(List<FatDatas.Data> fatData) {
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            // Clears every FatDatas.Data row, whatever its member, before the new list is stored.
            db.delete(FatDatas.Data.class);
            db.saveOrUpdate(fatData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *  测量的数据总次数
     */
    public static long countAllFatData(String memberId){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        long count = 0;
        try {
            // This counts FatDataHome.ParamsBean rows for the member, not the FatDatas.Data rows
            // saved above. It is 0 when none match or when the query fails.
            count = db.selector(FatDataHome.ParamsBean.class).where("memberid","=",memberId).count();
            LogUtil.i("------count-----"+count);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * 删除数据表中所有测量数据
     */
    public static void deleteAllFatDataInfo(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(FatDatas.Data.class);
            LogUtil.i("---------deleteAllFatDataInfo------------");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *  查询最近的两条称重数据
     */
    public static FatDataHome selectLastTwoFatHomeDataInfoData(String  memberId){
        LogUtil.e("*****memberId****"+memberId);
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        List<FatDataHome.ParamsBean> fatData;
        FatDataHome fatDataHome = new FatDataHome();
        try {
            // In xUtils orderBy(column, true) sorts descending, so with limit(2) these are the
            // member's two newest records, newest first.
            fatData = db.selector(FatDataHome.ParamsBean.class).orderBy("datetime",true)
                    .where("memberid","=",memberId).limit(2).findAll();
            // With no rows the FatDataHome is still returned, with params left unset. Only a
            // DbException turns the result into null, so callers must handle both cases.
            if(fatData != null){
                fatDataHome.setParams(fatData);
                LogUtil.e("----info----"+fatData.toString());
            }

        } catch (DbException e) {
            LogUtil.e("----e---"+e.getLocalizedMessage());
            fatDataHome = null;
        }
        return fatDataHome;
    }
    /**
     * 添加一条测量的数据包括离线数据
     */
    public static void addOneFatDataHome(FatDataHome.ParamsBean data){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            // saveOrUpdate inserts the row, or replaces the stored row with the same primary key,
            // so an offline record saved again is not duplicated.
            db.saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除指定成员的所有称重数据，再将服务器传回来的成员称重数据保存至本地
     */
    public static void saveOrUpdateFatDataHome(List<FatDataHome.ParamsBean> fatData,String memberid) {
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            // Only this member's rows are removed, and other members' records stay. The server
            // list then becomes the member's full local history.
            db.delete(FatDataHome.ParamsBean.class, WhereBuilder.b("memberid", "=", memberid));
            db.saveOrUpdate(fatData);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据传递的列表，将在列表第一个和最后一个ID之间的所有数据删除，然后将新的数据保存至本地
     */
    public static void saveOrUpdateFatDataHomeByID(List<FatDataHome.ParamsBean> fatData) {
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        LogUtil.i("------fatData-----"+fatData);
        try {
            // The list must be ordered by id descending: the first element gives the upper bound
            // and the last gives the lower. For example, ids [120, 118, 115] delete ids 115 to 120
            // of any member. An ascending list makes the range empty, so nothing is deleted. An
            // empty list throws IndexOutOfBoundsException, which this catch does not handle.
            db.delete(FatDataHome.ParamsBean.class, WhereBuilder.b("id", "<=", fatData.get(0).getId()).and("id", ">=", fatData.get(fatData.size()-1).getId()));
            db.saveOrUpdate(fatData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 分页查询指定成员的称重数据
     */
    public static List<FatDataHome.ParamsBean> selectFatDataHome(int offset, int limit, String  memberId){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        List<FatDataHome.ParamsBean> info = null;
        try {
            // The member's records, newest first, one page at a time. For example, offset 20 with
            // limit 10 gives the 21st to 30th newest. The result is null on DbException and may be
            // null when the table does not exist.
            info = db.selector(FatDataHome.ParamsBean.class).where("memberid","=",memberId).orderBy("datetime",true).offset(offset).limit(limit).findAll();
            LogUtil.i("---offset---"+offset);
            if(info != null){
                LogUtil.i("----info----"+info.toString());
            }
        } catch (DbException e) {
            // 查询失败时返回null
        }
        return info;
    }

    /**
     *  删除指定member ID所有称重数据
     */
    public static void deleteFatDataHomeByMemberId(String memberid){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(FatDataHome.ParamsBean.class, WhereBuilder.b("memberid", "=", memberid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除指定member ID,指定ID的数据
     */
    public static void deleteFatDataHomeByMemberIdAndID(String memberid,String id){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            // Both conditions must match, so an id that belongs to another member is left alone.
            db.delete(FatDataHome.ParamsBean.class, WhereBuilder.b("memberid", "=", memberid).and("id","=",id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     *  删除所有称重数据
     */
    public static void deleteAllFatDataHome(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(FatDataHome.ParamsBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定成员的缩略数据，再将新的缩略数据保存至本地
     */
    public static void saveMiniFatDataHome(List<MiniFatDataHome.ParamsBean> fatData,String memberId) {
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        // fatData.size() is called outside the try, so a null list throws NullPointerException
        // before anything is deleted.
        Log.e(LOG_TAG,"fatData--"+fatData.size());
        try {
            // tag holds the number of rows deleted. The selectAllMiniFatDataHome calls before and
            // after the save only log the table contents, and their results are not used.
            int tag = db.delete(MiniFatDataHome.ParamsBean.class, WhereBuilder.b("memberid", "=", memberId));
            selectAllMiniFatDataHome(memberId);
            Log.e(LOG_TAG,"tag--"+tag+"--删除后的fatData--"+fatData.size());
            db.saveOrUpdate(fatData);
            selectAllMiniFatDataHome(memberId);
            Log.e(LOG_TAG,"重新保存后的fatData--"+fatData.size());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *  删除所有缩略称重数据
     */
    public static void deleteAllMiniFatDataHome(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(MiniFatDataHome.ParamsBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 返回指定成员所有的缩略数据
     */
    public static List<MiniFatDataHome.ParamsBean> selectAllMiniFatDataHome( String memberId){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        List<MiniFatDataHome.ParamsBean> info = null;
        try {
            // orderBy(..., false) sorts ascending, so the oldest thumbnail comes first.
            info = db.selector(MiniFatDataHome.ParamsBean.class).where("memberid","=",memberId).orderBy("datetime",false).findAll();
            if(info != null){
                LogUtil.e("---info--"+info.toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return info;
    }
    /**
     * 获取全部成员信息列表
     */
    public static List<AllMember.MemberInfo> selectAllMemberInfo(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        List<AllMember.MemberInfo> info = null;
        try {
            info = db.selector(AllMember.MemberInfo.class).findAll();
            // The checks come down to size >= 2. With zero or one member there is nothing to sort.
            if(info != null && !info.isEmpty() && info.size()>= 2) {
                Collections.sort(info,new Comparator<AllMember.MemberInfo>() {
                    @Override
                    public int compare(AllMember.MemberInfo lhs, AllMember.MemberInfo rhs) {
                        // The comparator sorts by id as a number, so "9" comes before "10", which
                        // text order would reverse. An id that is not a number throws
                        // NumberFormatException, which this catch does not handle.
                        return (Integer.parseInt(lhs.getId()) - Integer.parseInt(rhs.getId()));
                    }
                });
            }
            // This loop only logs. It does not change the list that is returned.
            if(info != null && !info.isEmpty())
            for (int i = 0; i < info.size(); i++) {
                LogUtil.e("---name***"+info.get(i).getName()+"---memberId**"+info.get(i).getId());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }



    /**
     * 添加一条全部成员信息
     */
    public static void addOneMemberInfo(AllMember.MemberInfo data){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存或更新全部成员信息列表
     */
    public static void saveOrUpdateAllMemberToDb(List<AllMember.MemberInfo> members) {
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        if(members != null && !members.isEmpty())
        for (int i = 0; i < members.size(); i++) {
            LogUtil.e("---name***"+members.get(i).getName()+"---memberId**"+members.get(i).getId());

        }
        try {
            // Replaces the whole member table with the given list. A null or empty list leaves the
            // table empty.
            db.delete(AllMember.MemberInfo.class);
            db.saveOrUpdate(members);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存或更新一条成员信息
     */
    public static void saveOrUpdateOneMemberToDb(AllMember.MemberInfo member) {
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.saveOrUpdate(member);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     *  根据Id查询一条成员数据
     */
    public static AllMember.MemberInfo selectMemberById(String memberId){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        AllMember.MemberInfo info = null;
        try {
            // findFirst returns null when no member has this id. Because id is matched for
            // equality, the ordering does not change the result.
            info = db.selector(AllMember.MemberInfo.class).orderBy("id",true).where("id","=",memberId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }
    /**
     *  查询Id最小的一条成员数据
     */
    public static AllMember.MemberInfo selectFirstMemberInfo(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        AllMember.MemberInfo info = null;
        try {
            // An ascending sort on id, so findFirst gives the row that sorts lowest. The result is
            // null when the table is empty or the query fails.
            info = db.selector(AllMember.MemberInfo.class).orderBy("id",false).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     *  删除指定member ID的一条数据
     */
    public static void deleteMemberInfoById(String id){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(AllMember.MemberInfo.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



    /**
     *  删除所有成员信息
     */
    public static void deleteAllMemberInfo(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        try {
            db.delete(AllMember.MemberInfo.class);
            LogUtil.i("---------deleteAllMemberInfo------------");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static List<String> getMemberNames(){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        List<String> names = new ArrayList<>();
        List<AllMember.MemberInfo> info = null;
        try {
            // Names come back in id-descending order, not in the ascending order
            // selectAllMemberInfo uses. On failure the list is empty, never null.
            info = db.selector(AllMember.MemberInfo.class).orderBy("id",true).findAll();
            if(info != null && !info.isEmpty()){
                for (int i = 0; i < info.size(); i++) {
                    names.add(info.get(i).getName());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return names;
    }


    /**
     * 查询指定成员某月最早和最新的两条称重数据
     */
    public static List<FatDataHome.ParamsBean> selectMonthFirstAndLastFatDataHome(Context mContext, String memberId, int year, int month){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        List<FatDataHome.ParamsBean> dataHome = new ArrayList<>();
        // calDay gives the last day of the month. The range runs from the start of day 1 to the
        // end of that day, so both bounds are inclusive.
        int maxDay = TimeUtils.calDay(year,month);
        long startTime =TimeUtils.getTimeStamp(year,month,1);
        long endTime = TimeUtils.getTimeStampEnd(year,month,maxDay);
        LogUtil.e("***year**"+year+"***month**"+month +"****startTime*"+startTime+"****endTime*"+endTime);
        try {
            // Ascending datetime, so result.get(0) is the month's earliest record and the last
            // element is its latest.
            Selector<FatDataHome.ParamsBean> selector = db.selector(FatDataHome.ParamsBean.class).where("datetime",">=",startTime).and("datetime","<=",endTime).and("memberid","=",memberId).orderBy("datetime",false);
            LogUtil.e("***toString1***"+selector.toString());
            if(selector != null){
                List<FatDataHome.ParamsBean> result = selector.findAll();
                if (result == null) return dataHome;// no table yet
                LogUtil.e("**size**"+result.size()+"***result **"+result);
                // Both records are returned only when the month has two or more rows; with zero or
                // one (or no table yet) the list stays empty, and on DbException the method returns null.
                if(selector.findAll().size() >= 2){
                    // With exactly two rows these are simply both rows. With more, only the first
                    // and last are kept, and the records in between are dropped.
                    dataHome.add(result.get(0));
                    dataHome.add(result.get(result.size() - 1));
                    LogUtil.e("***date**"+TimeUtils.stampToDate(result.get(result.size() - 1).getDatetime(), mContext));
                }else if(selector.count() == 1){
                }
            }
            LogUtil.e("****dataHome***"+dataHome);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return dataHome;
    }

    /**
     * 计算指定成员某月的平均体重，数据少于两条时返回0
     */
    public static double selectMonthAvgFatDataHome( String memberId, int year, int month){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());
        int maxDay = TimeUtils.calDay(year,month);
        long startTime =TimeUtils.getTimeStamp(year,month,1);
        long endTime = TimeUtils.getTimeStampEnd(year,month,maxDay);
        LogUtil.e("***year**"+year+"***month**"+month +"****startTime*"+startTime+"****endTime*"+endTime);
        try {
            // This is the same member and month filter as selectMonthFirstAndLastFatDataHome, and
            // the result feeds the average below.
            Selector<FatDataHome.ParamsBean> selector = db.selector(FatDataHome.ParamsBean.class).where("datetime",">=",startTime).and("datetime","<=",endTime).and("memberid","=",memberId).orderBy("datetime",false);
            LogUtil.e("***toString1***"+selector.toString());
            List<FatDataHome.ParamsBean> result = selector.findAll();
            if(result != null){// null while there is no table yet
                float sum= 0;
                LogUtil.e("**size**"+result.size()+"***result **"+result);
                if(selector.findAll().size() >= 2){
                    for (int i = 0; i < result.size(); i++) {
                        // Weight is stored as a string and parsed here. A value that is not a
                        // number throws NumberFormatException, which only DbException handling
                        // does not catch.
                        sum += Float.parseFloat(result.get(i).getWeight());
                    }
                    LogUtil.e("***sum**"+sum);
                    LogUtil.e("****平均值: " + sum/result.size());
                    // The sum is taken in float and divided by the row count. For example, "60.0",
                    // "61.0" and "62.5" give 183.5 / 3 ≈ 61.17.
                    return sum/result.size();
                }else if(selector.count() == 1){
                    return 0;
                }
            }


        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
        // Reached when the table does not exist yet or the month has no rows for the member, so
        // every case with fewer than two rows returns 0.
        return 0;
    }
    /**
     * 从今天起按天向前查询约三十天内的称重数据，每天取一条，保存为缩略数据
     */
    public static List<MiniFatDataHome.ParamsBean> selectAndSaveMiniFatDataHome(String memberId){
        DbManager db = x.getDb(DalreDexApplication.getDaoConfig());

        List<MiniFatDataHome.ParamsBean> paramsBeenList = new ArrayList<>();
        try {

            // End of today, built from the current year, month and day. It is the starting edge
            // for the backward walk.
            long currentDayEnd = TimeUtils.getTimeStampEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
            Log.e(LOG_TAG,"***getCurrentYear**"+TimeUtils.getCurrentYear()+"****getCurrentMonth**"+TimeUtils.getCurrentMonth()+"****getCurrentDay**"+TimeUtils.getCurrentDay());
            // The walk stops once currentDay goes below this point, about thirty days ago.
            long start = TimeUtils.getUnixTimeOfThirtyDayBefore();
            long end = TimeUtils.getCurrentUnixTime();
            Log.e(LOG_TAG,"***currentDay**"+currentDayEnd+"****start**"+start+"****end**"+end);
            // The first window runs from currentDayEnd up to now, before the loop covers earlier
            // days.
            initMiniFatDataHome(memberId, db, paramsBeenList, currentDayEnd, end);
            // Steps back 24 * 3600 each time, so these timestamps are in seconds. Each window
            // covers one day, [currentDay - 86400, currentDay], and adds at most one record.
            // Neighbouring windows share an edge, so a record exactly on that edge can be picked
            // twice, and saveOrUpdate then stores it once by id.
            for (long currentDay = currentDayEnd; currentDay >= start;currentDay -= 24 * 3600){

                initMiniFatDataHome(memberId, db, paramsBeenList, currentDay - 24 * 3600, currentDay);
            }
            Log.e(LOG_TAG,"paramsBeenList--"+paramsBeenList.size());
            // The member's thumbnails are replaced only when at least one day had a record.
            // Otherwise the thumbnails already stored stay as they are.
            if(!paramsBeenList.isEmpty()){
                saveMiniFatDataHome(paramsBeenList,memberId);
            }

        } catch (DbException e) {
            LogUtil.e("****e***"+e.getLocalizedMessage());
            // On DbException null is returned instead of a partial list, even though rows may
            // already have been written.
            paramsBeenList = null;
        }
        return paramsBeenList;
    }

    /**
     * Finds at most one measurement for the member inside [startTime, endTime], copies it into a
     * thumbnail bean and appends it. Exceptions pass up to the caller.
     */
    private static void initMiniFatDataHome(String memberId, DbManager db, List<MiniFatDataHome.ParamsBean> paramsBeenList, long startTime, long endTime) throws DbException {
        LogUtil.w("****startTime**"+startTime+"****endTime***"+endTime);
        // The inner WhereBuilder groups the two datetime bounds. Sorting on weight ascending makes
        // findFirst pick the row that sorts lowest by weight in that window.
        FatDataHome.ParamsBean paramsBean = db.selector(FatDataHome.ParamsBean.class).where("memberid","=",memberId)
                .and(WhereBuilder.b("datetime", ">=", startTime).and("datetime", "<=", endTime)).orderBy("weight", false).findFirst();
        if(paramsBean != null){
            MiniFatDataHome.ParamsBean bean = new MiniFatDataHome.ParamsBean();
            // The copy keeps the source id, so the thumbnail shares its id with the full record
            // and saveOrUpdate replaces any earlier thumbnail for the same record.
            bean.setId(paramsBean.getId());
            bean.setImpe(paramsBean.getImpe());
            bean.setHeight(paramsBean.getHeight());
            bean.setMemberid(paramsBean.getMemberid());
            bean.setZzsino(paramsBean.getZzsino());
            bean.setDatetime(paramsBean.getDatetime());
            bean.setResister(paramsBean.getResister());
            bean.setWeight(paramsBean.getWeight());
            paramsBeenList.add(bean);
            LogUtil.w("***bean*"+bean);
        }

    }
}
