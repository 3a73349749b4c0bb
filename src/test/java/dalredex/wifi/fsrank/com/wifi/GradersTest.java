/*
 * Checks DataStandardIndex's graders and colours and the weight formatting in Tools against the
 * HTPeopleGeneral body model, at the edges of each range. Each test fills the body's rating maps
 * with limit values through rate. grades then runs one grader over values just below, on and above
 * each limit and joins the labels with commas, so a single assertion covers a whole scale. A fresh
 * body has empty rating maps, so each test sets only the limits it needs.
 */
package dalredex.wifi.fsrank.com.wifi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.Function;

import dalredex.wifi.fsrank.com.wifi.util.DataStandardIndex;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

/** The graders Home and the reports rest on (util/DataStandardIndex) and Home's weight units, at their limits. */
@RunWith(RobolectricTestRunner.class)
public class GradersTest {
    @BeforeClass
    public static void cloud() throws Exception {
        TestCloud.start();// the app's Constant must load with the settings, whichever test class runs first
    }

    /**
     * The application context is passed to every grader and to SettingManager.
     */
    final Context c = RuntimeEnvironment.getApplication();
    /** 170 cm; no ratings until a test sets them, as after a reading the model rejected. */
    final HTPeopleGeneral body = new HTPeopleGeneral(70, 170, 1, 30, 500);

    /**
     * Puts alternating key and value pairs into a rating map; an odd-length list throws
     * ArrayIndexOutOfBoundsException on its last key.
     */
    static void rate(Map<String, String> ratings, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) ratings.put(keysAndValues[i], keysAndValues[i + 1]);
    }

    /**
     * Labels are joined with ", " and no leading separator, so the graders A and B for two values
     * give "A, B".
     */
    static String grades(Function<Float, String> grader, float... values) {
        StringBuilder grades = new StringBuilder();
        for (float value : values) grades.append(grades.length() == 0 ? "" : ", ").append(grader.apply(value));
        return grades.toString();
    }

    @Test
    public void fatWeightAndBmiGradesTurnAtTheirLimits() {
        // With no ratings set, the expected labels are Normal for fat 30 and Standard for weight
        // 90 and BMI 40, whatever the size of the values.
        assertEquals("Normal Standard Standard", DataStandardIndex.getFatDetail(body, 30, c) + " "
                + DataStandardIndex.getWeightDetail(body, 90, c) + " " + DataStandardIndex.getBMIDetail(body, 40, c));
        // Four fat limits give five grades, from Thin to Obese.
        rate(body.htBodyfatRatingList, "偏瘦-标准", "8.0", "标准-警惕", "20.0", "警惕-偏胖", "22.5", "偏胖-肥胖", "25.0");
        // The weight grades below turn on these same BMI limits.
        rate(body.htBMIRatingList, "瘦-普通", "18.5", "普通-偏胖", "25.0", "偏胖-肥胖", "30.0");
        // On the lowest limit, 8, a value already takes the grade above it; on the higher limits
        // 20, 22.5 and 25, a value keeps the grade below.
        assertEquals("Thin, Standard, Standard, Caution, Caution, Overweight, Overweight, Obese",
                grades(f -> DataStandardIndex.getFatDetail(body, f, c), 7.9f, 8f, 20f, 20.1f, 22.5f, 22.6f, 25f, 25.1f));
        // weight at 170 cm: BMI 18.5, 25 and 30 are 53.465, 72.25 and 86.7 kg
        assertEquals("Thin, Standard, Standard, Overweight, Overweight, Obese",
                grades(w -> DataStandardIndex.getWeightDetail(body, w, c), 53.4f, 53.5f, 72.2f, 72.3f, 86.7f, 86.8f));
        // BMI graded directly turns at 18.5, 25 and 30, so its labels match the weight line above.
        assertEquals("Thin, Standard, Standard, Overweight, Overweight, Obese",
                grades(b -> DataStandardIndex.getBMIDetail(body, b, c), 18.4f, 18.5f, 25f, 25.1f, 30f, 30.1f));
    }

    @Test
    public void lowerLimitsAndVisceralFat() {
        // Each of these maps drives only a Low/Normal split; muscle 40, above the second limit,
        // still grades Normal.
        rate(body.htMuscleRatingList, "不足-标准", "25.9", "标准-优秀", "33.6");
        rate(body.htWaterRatingList, "不足-标准", "59.0", "标准-优秀", "67.9");
        // The bone limits carry spaces around the numbers, so the grader is expected to read
        // padded values.
        rate(body.htBoneRatingList, "不足-标准", " 2.8 ", "标准-优秀", " 3.2 ");
        rate(body.htProteinRatingList, "不足-标准", "15.5", "标准-优秀", "17.8");
        // BMR has a single limit, at 1523.
        rate(body.htBMRRatingList, "偏低-达标", "1523.0");
        rate(body.htVFALRatingList, "标准-警惕", "10.0", "警惕-危险", "14.0");
        // getMuscleDetail takes one more argument, passed here as 0.
        assertEquals("Low, Normal, Normal", grades(m -> DataStandardIndex.getMuscleDetail(body, m, 0, c), 25.8f, 25.9f, 40f));
        assertEquals("Low, Normal", grades(w -> DataStandardIndex.getWaterDetail(body, w, c), 58.9f, 59f));
        assertEquals("Low, Normal", grades(b -> DataStandardIndex.getBoneDetail(body, b, c), 2.7f, 2.8f));
        assertEquals("Low, Normal", grades(p -> DataStandardIndex.getProtein(body, p, c), 15.4f, 15.5f));
        assertEquals("Low, Normal", grades(b -> DataStandardIndex.getBmrDetail(body, b, c), 1522f, 1523f));
        // Visceral fat reads Normal below 10, Slightly high from 10 through 14, and High above, so
        // 10 and 14 both grade Slightly high.
        assertEquals("Normal, Slightly high, Slightly high, High", grades(v -> DataStandardIndex.getVisceralFatDetail(body, v, c), 9f, 10f, 14f, 15f));
    }

    @Test
    public void gradeColoursAndBodyTypes() {
        // The colours run from the lowest fat grade to the highest, paired by index with the
        // labels on the next line.
        int[] colours = {R.drawable.deep_blue_rect, R.drawable.green_rect, R.drawable.yellow_rect, R.drawable.red_rect, R.drawable.deep_red_rect};
        String[] fat = {"Thin", "Standard", "Caution", "Overweight", "Obese"};
        // The label is the assertion message, so a failure names the grade whose colour differs.
        for (int i = 0; i < fat.length; i++) assertEquals(fat[i], colours[i], DataStandardIndex.getBackgroundByDetailFat(fat[i], c));
        // The boolean decides the colour of Overweight: yellow when false and red when true, while
        // Normal stays green.
        assertEquals(R.drawable.yellow_rect, DataStandardIndex.getBackgroundByDetail("Overweight", c, false));
        assertEquals(R.drawable.red_rect, DataStandardIndex.getBackgroundByDetail("Overweight", c, true));
        assertEquals(R.drawable.green_rect, DataStandardIndex.getBackgroundByDetail("Normal", c, true));
        // Body type 0 reads Slim, 8 reads Heavy and muscular, and 9 reads Unknown.
        assertEquals("Slim Heavy and muscular Unknown", DataStandardIndex.getBodyfatType(c, 0) + " "
                + DataStandardIndex.getBodyfatType(c, 8) + " " + DataStandardIndex.getBodyfatType(c, 9));
    }

    @Test
    public void weightInEachUnit() {
        // A fresh SettingManager is in kilograms, the unit the first assertion expects.
        SettingManager settings = new SettingManager(c);
        // One decimal, rounded: 68.26 shows 68.3, and a whole 68 still shows 68.0.
        assertEquals("68.3KG 68.0KG", Tools.getWeight(settings, 68.26) + " " + Tools.getWeight(settings, 68));
        settings.setWeightUnit(0);
        // Unit 0 is pounds: 70 kg reads 154.3 LB, about 2.2 pounds per kilogram, and 0.02 kg
        // rounds to 0.0.
        assertEquals("154.3LB 0.0LB", Tools.getWeight(settings, 70) + " " + Tools.getWeight(settings, 0.02));
        settings.setWeightUnit(2);
        // Unit 2 is two jin per kilogram: 68.26 × 2 = 136.52, shown as 136.5.
        assertEquals("136.5斤", Tools.getWeight(settings, 68.26));
        settings.setWeightUnit(5);// any other unit is jin
        assertEquals("140.0斤", Tools.getWeight(settings, 70));
    }
}
