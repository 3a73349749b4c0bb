/*
 * Checks small helper rules under Robolectric: stamp-to-date conversion and day bounds,
 * calendar-day counts and age, hex conversion of avatar bytes, strict JSON validation, and
 * impedance taken from a resister table. Each test joins several results into one string, so a
 * single assertion shows every case at once. The only shared setup is cloud(), which sets the
 * server settings before any app class reads them.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Properties;

import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.util.BitMapTools;
import dalredex.wifi.fsrank.com.wifi.util.JsonValidator;
import dalredex.wifi.fsrank.com.wifi.util.ProperUtils;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

/** Issue 4's rules the reading jobs rest on: dates, avatar hex, the JSON check and the resister table. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Runs once before the class; TestCloud.start returns at once when scale.server is already
     * set, so calling it from every test class is harmless.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();// the app's Constant must load with the settings, whichever test class runs first
    }


    /**
     * Stamps are strings of seconds. The expected output has unpadded month and day and only hours
     * and minutes, for example "2024-2-29 00:00".
     */
    static String date(long stamp) {
        return TimeUtils.stampToYear("" + stamp) + "-" + TimeUtils.stampToMonth("" + stamp) + "-" + TimeUtils.stampToDay("" + stamp)
                + " " + TimeUtils.stampToTime("" + stamp);
    }

    @Test
    public void monthsAreOneBasedAndADayRunsFromMidnightToItsLastSecond() {
        // Months are 1-based, so 2 is February. getTimeStamp gives the day's first second and
        // getTimeStampEnd its last.
        long start = TimeUtils.getTimeStamp(2024, 2, 29), end = TimeUtils.getTimeStampEnd(2024, 2, 29);
        // Adding one second to the end stamp lands on March 1 00:00, so the leap day ends exactly
        // at end.
        assertEquals("2024-2-29 00:00 2024-2-29 23:59 2024-3-1 00:00", date(start) + " " + date(end) + " " + date(end + 1));
        // One second before January 1 falls on the last minute of the previous year.
        assertEquals("2024-1-1 00:00 2023-12-31 23:59", date(TimeUtils.getTimeStamp(2024, 1, 1)) + " " + date(TimeUtils.getTimeStamp(2024, 1, 1) - 1));
        // calDay returns the month's length: 1900 is not a leap year because it divides by 100,
        // while 2000 is because it divides by 400.
        assertEquals("29 28 28 29 31", TimeUtils.calDay(2024, 2) + " " + TimeUtils.calDay(2023, 2) + " " + TimeUtils.calDay(1900, 2)
                + " " + TimeUtils.calDay(2000, 2) + " " + TimeUtils.calDay(2023, 12));
    }

    @Test
    public void daysBetweenCountsCalendarDaysAcrossMidnight() {
        long midnight = TimeUtils.getTimeStamp(2024, 3, 1);
        // Calendar dates crossed are counted, not 24-hour spans. One second across midnight gives
        // 1, a span of 86399 seconds inside March 1 gives 0, and Feb 28 23:59:59 to Mar 1 23:59:59
        // gives 2.
        assertEquals("1 0 2", TimeUtils.daysBetweenByTimeStamp("" + (midnight - 1), "" + midnight) + " "
                + TimeUtils.daysBetweenByTimeStamp("" + midnight, "" + (midnight + 86399)) + " "
                + TimeUtils.daysBetweenByTimeStamp("" + (midnight - 86401), "" + (midnight + 86399)));
    }

    @Test
    public void ageTurnsOnTheBirthdayNotTheDayBefore() {
        // Calendar.getInstance uses the current time, so the birthday is always relative to today.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        // Thirty years ago plus one day means the thirtieth birthday is tomorrow, so the age is
        // still 29.
        assertEquals(29, TimeUtils.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(30, TimeUtils.getAge(birthday.getTime()));
    }

    @Test
    public void avatarHexRoundTripAndStrictJson() {
        // The bytes cover zero, the largest positive value, the smallest negative value and -1,
        // which exercises sign handling: -128 gives 80 and -1 gives ff.
        byte[] bytes = {0, 127, -128, -1};
        assertEquals("007f80ff", BitMapTools.bytesToHexString(bytes));
        // Upper-case hex is accepted on input, while output is lower case.
        assertArrayEquals(bytes, BitMapTools.hexStringToBytes("007F80FF"));
        // An empty hex string gives null, not an empty array.
        assertNull(BitMapTools.hexStringToBytes(""));
        assertTrue(JsonValidator.validate("{\"action\":\"get_did\",\"params\":{\"zzsino\":\"1\"}}"));
        // Rejected inputs: an unclosed object, text after a complete object, an unquoted key, and
        // the empty string.
        for (String bad : new String[]{"{\"action\":\"get_did\"", "{\"a\":1} {", "{a:1}", ""}) assertTrue(bad, !JsonValidator.validate(bad));
    }

    /**
     * Builds a reading that carries only impedance and resister.
     */
    static FatDataHome.ParamsBean reading(String impe, String resister) {
        FatDataHome.ParamsBean bean = new FatDataHome.ParamsBean();
        bean.setImpe(impe);
        bean.setResister(resister);
        return bean;
    }

    @Test
    public void aReadingWithoutImpedanceTakesItFromTheResisterTable() {
        Properties table = ProperUtils.loadConfig(RuntimeEnvironment.getApplication(), "proper.properties");
        // A second table, loaded from absent.properties, gives the case where no value can be
        // looked up.
        Properties none = ProperUtils.loadConfig(RuntimeEnvironment.getApplication(), "absent.properties");
        // Cases in order: impe "0" with resister 500 takes 500 from the table; a nonzero "512.7"
        // is kept, cut to 512, and the resister is ignored; an empty impe gives 0; and with the
        // second table, impe "0" stays 0.
        assertEquals("500 512 0 0", Tools.parseImpedance(table, reading("0", "500")) + " " + Tools.parseImpedance(table, reading("512.7", "300"))
                + " " + Tools.parseImpedance(table, reading("", "500")) + " " + Tools.parseImpedance(none, reading("0", "500")));
        // The string overload takes a whole response JSON and rewrites impe inside its params
        // entries.
        assertTrue(Tools.parseImpedance(table, "{\"error\":0,\"params\":[{\"impe\":\"0\",\"resister\":\"300\"}]}").contains("\"impe\":\"300\""));
    }
}
