/*
 * Turns a pushed fat-measurement message into a system notification. onReceive lazily creates the
 * shared notification manager, builder, settings and a PendingIntent that opens HomeActivity, then
 * passes the JSON text from the extra to showNotification. That method parses the first params
 * record and looks up the member for a name, avatar and age. When the member is found, it runs the
 * body-fat algorithm so the text can include a fat percentage. It skips notifying when
 * HomeActivity is on top showing the same member; a JSONException during parsing instead posts the
 * raw text through showErrNotification.
 */
package dalredex.wifi.fsrank.com.wifi.broadCast;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.activity.HomeActivity;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.bean.FatDatas;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.util.AppUtils;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;

import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class NotifyFatDataBroadcastReceiver extends BroadcastReceiver {
    //消息提示管理器
    public static NotificationManager mNotifyManager;
    /**
     * Built once per receiver instance and reused by showNotification, which sets the text, icons,
     * title and intent again on every call.
     */
    private NotificationCompat.Builder mBuilder;
    //显示通知内容
    private Intent mIntent;
    //延迟意图
    private PendingIntent pendingintent;
    private SettingManager settingManager;
    /**
     * Static counter used as the notification id, incremented before each notify, so ids run 1, 2,
     * 3 and each new notification sits beside earlier ones instead of replacing them.
     */
    public static int index=0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == mNotifyManager)
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mBuilder == null)
            mBuilder = new NotificationCompat.Builder(DalreDexApplication.getApplication());
        if (settingManager == null)
            settingManager = new SettingManager(context);
        if (mIntent == null) {
            mIntent = new Intent().setClass(context.getApplicationContext(), HomeActivity.class);
        }
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with the same request code and
        // updates its extras; this one is created once and shared by both notification paths.
        if (pendingintent == null)
            pendingintent = PendingIntent.getActivity(context.getApplicationContext(), Constant.PENDINGINTENREQUESTCODE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The payload is a JSON string under this extra key; text that is not valid JSON makes
        // showNotification throw and takes the error path.
        String result = intent.getStringExtra("android.com.tl.notifyFatData");
        LogUtil.e(result);
        try {
            showNotification(context, result);
        } catch (JSONException e) {
            showErrNotification(context, result);
            LogUtil.e("--e--" + e.getLocalizedMessage());
        }
    }
    /**
     * Fallback for text that isn't the expected JSON: shows the raw string as the body under the
     * app name with the launcher icon. It uses a fresh local builder rather than the field and
     * relies on pendingintent having been set by onReceive.
     */
    private void showErrNotification(Context context,String result) {
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(DalreDexApplication.getApplication());
        //获取应用程序的名称
        String appName = context.getString(context.getApplicationInfo().labelRes);// 获取当前应用程序的名称
        int icon = context.getApplicationInfo().icon; // 获取应用程序的图片
        LogUtil.e("--showErrNotification--"+result);
        // The vibration pattern alternates off and on durations in milliseconds, starting with a
        // wait: 100 off, 400 on, 400 off, 400 on, 100 off, 400 on.
        mBuilder.setContentTitle(appName)
                .setSmallIcon(icon)
                .setTicker(context.getString(R.string.ticker))
                .setContentText(result)
                .setShowWhen(true)
                .setVibrate(new long[]{100, 400, 400, 400, 100,400})
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(context,RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setOngoing(false);//可消除
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingintent);//延迟意图
        mNotifyManager.notify(++index, mBuilder.build());
    }
    //显示通知
    private void showNotification(Context context, String result) throws JSONException {
        // Only the first element of params is read; an empty array or a missing key in any
        // getString call throws JSONException, which onReceive turns into the error notification.
        JSONObject jsonObject = new JSONObject(result);
        JSONArray array = jsonObject.getJSONArray("params");
        JSONObject json = array.getJSONObject(0);
        FatDatas.Data data = new FatDatas.Data();
        data.setResister(json.getString("resister"));
        data.setZzsino(json.getString("zzsino"));
        data.setWeight(json.getString("weight"));
        data.setHeight(json.getString("height"));
        data.setDatetime(json.getString("datetime"));
        data.setId(json.getString("id"));
        data.setImpe(json.getString("impe"));
        String memberId="";
        // isNull is true both for a missing key and for a JSON null, so either case gives an empty
        // id for the lookup.
        if (json.isNull("memberid")) {
            memberId="";
        }else{
            memberId=json.getString("memberid");
        }
        //获取对应的memberInfo
        AllMember.MemberInfo memberInfo= DataManager.selectMemberById(memberId);
        String nickName="";
        String avatar="";
        int age=0;//根据出生日期算的
        HTPeopleGeneral htPeopleGeneral=null;
        // Without a member record, name and avatar stay empty, age stays 0, and the algorithm
        // isn't run.
        if (memberInfo != null) {
            nickName = memberInfo.getName();
            avatar=memberInfo.getAvatar();
            // The deprecated Date(year, month, day) constructor takes the year minus 1900, so 1990
            // is passed as 90. It also takes a 0-based month, so the 1-based month loses 1.
            age=TimeUtils.getAge(new Date(TimeUtils.stampToYear(memberInfo.getBirthday())-1900,TimeUtils.stampToMonth(memberInfo.getBirthday())-1,TimeUtils.stampToDay(memberInfo.getBirthday())));
            // Weight and height are parsed as doubles and gender as an int; impedance is parsed as
            // a float and truncated, so "512.7" becomes 512.
            htPeopleGeneral=new HTPeopleGeneral(Double.parseDouble(data.getWeight()),Double.parseDouble(data.getHeight())
                    ,Integer.parseInt(memberInfo.getGender()),age,(int)Float.parseFloat(data.getImpe()));
        }
        //判断是否在前台
        Activity activity = DalreDexApplication.getApplication().getActivity(HomeActivity.class);
        boolean isForeground = false;
        if (activity != null) {
            isForeground = AppUtils.isTopActivity(activity);
        }
        LogUtil.e("----isForeground--" + isForeground);
        // Notifying is skipped only when HomeActivity exists and is the top activity and the
        // selected member id in the settings equals this record's memberid.
        if (isForeground && settingManager.getMemberid().equals(json.getString("memberid"))) {
            //可见,且是当前成员,本页面显示不通知
            LogUtil.e("---HomeActivity可见,且显示当前成员不通知---");
        } else {
            //获取应用程序的名称
            String appName = context.getString(context.getApplicationInfo().labelRes);// 获取当前应用程序的名称
            int icon = context.getApplicationInfo().icon; // 获取应用程序的图片
            LogUtil.e("****nickName**" + nickName + "***age**" + age);
            // 创建通知
            Bitmap bm = BitMapTools.convertBytesToBimap(context, BitMapTools.hexStringToBytes(avatar));
            String weightContent=data.getWeight()+"kg";
            // Unit 0 converts kilograms to pounds with Constant.LB and unit 2 to jin by doubling,
            // each to one decimal; any other unit keeps the raw string plus kg. For example,
            // weight "60.0" gives "60.0kg" or "120.0斤".
            if(settingManager.getWeightUnit()==0){
                weightContent = String.format(Locale.US,"%.1f",(Float.parseFloat(data.getWeight()) * Constant.LB)) + "lb";
            }else if(settingManager.getWeightUnit()==2){
                weightContent = String.format(Locale.US,"%.1f",(Float.parseFloat(data.getWeight()) * 2f)) + "斤";
            }
            int bodyfat_parameters=1;//算法返回错误
            if(htPeopleGeneral!=null){
                bodyfat_parameters=htPeopleGeneral.getBodyfatParameters();
            }
            // A result of 0 means the algorithm succeeded, and only then is the fat percentage
            // added, so 23.46 prints as "23.5%". htPeopleGeneral is non-null here because the
            // default of 1 is replaced only when it exists.
            if(bodyfat_parameters==0){
                mBuilder.setContentText(nickName + "," + context.getString(R.string.notifyName) + weightContent +"  "+context.getString(R.string.fat)+":"+ String.format(Locale.US,"%.1f%%",htPeopleGeneral.htBodyfatPercentage));//正文
                LogUtil.e("***weightContent**" + weightContent);
            }else{
                mBuilder.setContentText(nickName + "," + context.getString(R.string.notifyContent) + weightContent);//正文
                LogUtil.e("***weightContent**" + weightContent);
            }
            // The rounded avatar is used only when decoding succeeded and the device runs Android
            // 7.0 (API 24) or newer; otherwise the launcher icon is shown.
            if (bm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBuilder.setLargeIcon(BitMapTools.toRoundBitmap2(bm));
            } else {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher));
            }
            mBuilder.setContentIntent(pendingintent)
                    .setContentTitle(appName)
                    .setSmallIcon(icon)
                    .setShowWhen(true)
                    .setTicker(nickName + "," + context.getString(R.string.ticker))
                    .setVibrate(new long[]{100, 400, 400, 400, 100, 400})
                    .setSound(RingtoneManager.getActualDefaultRingtoneUri(context,RingtoneManager.TYPE_NOTIFICATION));
            // Not ongoing and auto-cancelled, so the user can swipe it away, and tapping it opens
            // HomeActivity and removes it.
            mBuilder.setOngoing(false);
            mBuilder.setAutoCancel(true);
            mNotifyManager.notify(++index, mBuilder.build());
        }
    }
}
