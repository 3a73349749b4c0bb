/*
 * Makes a member the active one. It copies the member's avatar link, name, gender, birthday,
 * weight, height and id into SettingManager and derives an age from the birthday timestamp. It
 * then posts "ADDMEMENERINFO" under the EventBus tag "set_member", reloads
 * DalreDexApplication.count for that member from DataManager, and starts SQLite3Service. Because
 * the steps run in that order, subscribers are notified only after every setting is written.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.content.Intent;

import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.bean.AllMember;
import dalredex.wifi.fsrank.com.wifi.db.DataManager;
import dalredex.wifi.fsrank.com.wifi.mqttservice.SQLite3Service;

import java.util.Date;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 成员切换
 */

public class PendingIntentUtils {


    public  static  void switchMember(Context context,AllMember.MemberInfo item,SettingManager settingManager) {

     /* 图片链接保存到本地*/
        FileUtils.saveStringToFile(item.getAvatar(),FileUtils.image);
     /*昵称*/
        settingManager.setNickName(item.getName());
     /*用户性别*/
        settingManager.setSex(Integer.parseInt(item.getGender()));

        settingManager.setBirthTimeStamp(item.getBirthday());

     /*体重*/
        settingManager.setWeight(item.getWeight());
     /*身高*/
        settingManager.setHeight(Float.parseFloat(item.getHeight()));

        settingManager.setMemberId(item.getId());



     /* 计算年龄*/
        int year = TimeUtils.stampToYear(item.getBirthday());
        int month = TimeUtils.stampToMonth(item.getBirthday());
        int day = TimeUtils.stampToDay(item.getBirthday());

        // The deprecated Date constructor counts years from 1900 and months from zero, hence the
        // two offsets.
        Date birthday = new Date(year - 1900, month - 1, day);
        int age = TimeUtils.getAge(birthday);
        settingManager.setAge(age);
        //    通知成员信息已变更
        EventBus.getDefault().post("ADDMEMENERINFO", "set_member");

        LogUtil.e("-------通知添加数据------");
        // 查询当前成员数据总量
        DalreDexApplication.count = DataManager.countAllFatData(item.getId());

        Intent mIntent = new Intent(context, SQLite3Service.class);
        context.startService(mIntent);

    }








}
