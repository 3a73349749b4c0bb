/*
 * Converts between Unix seconds, kept as decimal strings, and calendar fields in the device time
 * zone, and formats stamps for display. Day boundaries come from getTimeStamp, which
 * daysBetweenByTimeStamp reuses to count calendar days. Every stamp parser throws
 * NumberFormatException on text that isn't a whole number.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * Unix-second time helpers. Months are 1-12 in and out; stamps are decimal Strings of seconds.
 */
public class TimeUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar months run from 0 to 11, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static long getCurrentUnixTime() {
        return System.currentTimeMillis() / 1000;
    }

    //30天前的此刻
    public static long getUnixTimeOfThirtyDayBefore() {
        // Subtracts a fixed 2,592,000 seconds rather than 30 calendar days, so across a
        // daylight-saving change the local clock time differs by an hour.
        return getCurrentUnixTime() - 30L * 24 * 60 * 60;
    }

    //某天 00:00:00
    public static long getTimeStamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's fields, including milliseconds, so the result depends
        // only on the arguments.
        calendar.clear();
        // Calendar is lenient by default, so month 13 becomes January of the next year and day 0
        // becomes the last day of the previous month.
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    //某天 23:59:59
    public static long getTimeStampEnd(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // This lands 86,399 seconds after getTimeStamp of the same day, unless a daylight-saving
        // change falls on that day.
        calendar.set(year, month - 1, day, 23, 59, 59);
        return calendar.getTimeInMillis() / 1000;
    }

    //某月的天数
    public static int calDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum answers per year, so month 2 gives 29 in a leap year and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    //周岁
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's birthday is still ahead. For someone born on day 10 of
        // month 5, on day 9 of month 5 the plain year difference is one too many.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        LogUtil.d("---age---" + age);
        return age;
    }

    private static Calendar stampToCalendar(String stamp) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are multiplied by 1000 as a long; Long.parseLong throws on an empty or
        // non-numeric stamp.
        calendar.setTimeInMillis(Long.parseLong(stamp) * 1000);
        return calendar;
    }

    public static int stampToYear(String stamp) {
        return stampToCalendar(stamp).get(Calendar.YEAR);
    }

    public static int stampToMonth(String stamp) {
        return stampToCalendar(stamp).get(Calendar.MONTH) + 1;
    }

    public static int stampToDay(String stamp) {
        return stampToCalendar(stamp).get(Calendar.DAY_OF_MONTH);
    }

    //按语言习惯的顺序格式化
    private static String format(String stamp, Context context, String skeleton) {
        // Uses the context's configured locale, which can differ from the Locale.getDefault that
        // isZh reads.
        Locale locale = context.getResources().getConfiguration().locale;
        // The skeleton only names the fields; the locale chooses their order and separators.
        String pattern = DateFormat.getBestDateTimePattern(locale, skeleton);
        return new SimpleDateFormat(pattern, locale).format(new Date(Long.parseLong(stamp) * 1000));
    }

    public static String stampToMonthDay(String stamp, Context context) {
        return format(stamp, context, "MMdd");
    }

    public static String stampToDate(String stamp, Context context) {
        return format(stamp, context, "yyyyMMddHHmm");
    }

    public static String stampToYearMonthDay(String stamp, Context context) {
        return format(stamp, context, "yyyyMMdd");
    }

    //24小时制 HH:mm
    public static String stampToTime(String stamp) {
        // A fixed pattern with Locale.US keeps 24-hour time and ASCII digits whatever the device
        // locale.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(Long.parseLong(stamp) * 1000));
    }

    //相差的自然天数: 0今天 1昨天 2前天
    public static int daysBetweenByTimeStamp(String stamp1, String stamp2) {
        Calendar day1 = stampToCalendar(stamp1);
        Calendar day2 = stampToCalendar(stamp2);
        // Both stamps are moved to their local midnight first, so 23:00 and 01:00 the next morning
        // count as 1 day apart although only two hours separate them.
        long start1 = getTimeStamp(day1.get(Calendar.YEAR), day1.get(Calendar.MONTH) + 1, day1.get(Calendar.DAY_OF_MONTH));
        long start2 = getTimeStamp(day2.get(Calendar.YEAR), day2.get(Calendar.MONTH) + 1, day2.get(Calendar.DAY_OF_MONTH));
        // Rounding absorbs 23- and 25-hour days at daylight-saving changes. The result is negative
        // when stamp2 falls on the earlier day.
        return (int) Math.round((start2 - start1) / (24 * 60 * 60.0));
    }

    public static boolean isZh() {
        // Matches every Chinese variant, since only the language code is compared.
        return Locale.getDefault().getLanguage().equals("zh");
    }
}
