// Stand-in for the Holtek body-composition model com.holtek.libHTBodyfat.HTPeopleGeneral, a native vendor
// library that cannot be had. It works from the same inputs with published formulas:
//   BMI = kg / m^2; ideal weight = BMI 22; BMR: Mifflin-St Jeor (1990).
//   Fat-free mass from bio-impedance: Sun et al. 2003 (Am J Clin Nutr 77:331):
//     men   FFM = -10.68 + 0.65 H^2/R + 0.26 W + 0.02 R,  women FFM = -9.53 + 0.69 H^2/R + 0.17 W + 0.02 R.
//   Water, protein and bone mineral as 73.8 %, 19.4 % and 5.6 % of FFM (reference body, Wang et al. 1999).
//   Skeletal muscle: Janssen et al. 2000 (J Appl Physiol 89:465): SM = 0.401 H^2/R + 3.825 male - 0.071 age + 5.102.
// Rating maps (the keys util/DataStandardIndex reads): BMI by WHO (18.5 / 25 / 30); body fat by the healthy
// ranges of Gallagher et al. 2000 (Am J Clin Nutr 72:694) for sex and age; muscle by Janssen et al. 2002
// (J Am Geriatr Soc 50:889) muscle-index cut-offs; water, protein and bone as those FFM shares at the healthy
// fat limits; visceral-fat levels 10 and 14 as on common scales; BMR by Mifflin-St Jeor at the ideal weight.
// Visceral-fat level, body age, body score and body type have no published formula: they are simple rules on
// the fat bands, stated where they are computed.
// getBodyfatParameters() returns 0, or 1 age (6..99), 2 weight (10..200 kg), 3 height (90..220 cm),
// 4 impedance (100..2000 ohm) out of range. Sex 1 is male, anything else female.
package com.holtek.libHTBodyfat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HTPeopleGeneral {
    public double htWeightKg;
    public double htHeightCm;
    public int htAge;
    public double htZTwoLegs;

    public double htBMI;
    public double htIdealWeightKg;
    public int htBMR;
    public double htBodyfatPercentage;
    public double htBodyfatKg;
    public double htMuscleKg;
    public double htWaterPercentage;
    public double htBoneKg;
    public double htProteinPercentage;
    public int htVFAL;
    public int htBodyAge;
    public int htBodyScore;
    public int htBodyType;

    public Map<String, String> htBMIRatingList = new HashMap<>();
    public Map<String, String> htBMRRatingList = new HashMap<>();
    public Map<String, String> htBodyfatRatingList = new HashMap<>();
    public Map<String, String> htMuscleRatingList = new HashMap<>();
    public Map<String, String> htWaterRatingList = new HashMap<>();
    public Map<String, String> htBoneRatingList = new HashMap<>();
    public Map<String, String> htProteinRatingList = new HashMap<>();
    public Map<String, String> htVFALRatingList = new HashMap<>();

    private final boolean male;

    public HTPeopleGeneral(double weightKg, double heightCm, int sex, int age, int impedance) {
        htWeightKg = weightKg;
        htHeightCm = heightCm;
        male = sex == 1;
        htAge = age;
        htZTwoLegs = impedance;
    }

    public int getBodyfatParameters() {
        double w = htWeightKg;
        double h = htHeightCm;
        double z = htZTwoLegs;
        if (htAge < 6 || htAge > 99) return 1;
        if (w < 10 || w > 200) return 2;
        if (h < 90 || h > 220) return 3;

        double m = h / 100.0;
        htBMI = round1(w / (m * m));
        htIdealWeightKg = round1(22 * m * m);
        htBMR = (int) Math.round(mifflin(w));
        rate(htBMIRatingList, "瘦-普通", 18.5, "普通-偏胖", 25.0, "偏胖-肥胖", 30.0);
        rate(htBMRRatingList, "偏低-达标", mifflin(htIdealWeightKg));
        if (z < 100 || z > 2000) return 4;

        // Healthy body-fat range (Gallagher 2000): under-fat limit, healthy upper limit, obese limit.
        double[] fatBands = male
                ? (htAge < 40 ? new double[]{8, 20, 25} : htAge < 60 ? new double[]{11, 22, 28} : new double[]{13, 25, 30})
                : (htAge < 40 ? new double[]{21, 33, 39} : htAge < 60 ? new double[]{23, 34, 40} : new double[]{24, 36, 42});
        double low = fatBands[0];
        double high = fatBands[1];
        double obese = fatBands[2];

        double ht2r = h * h / z;
        double ffm = male ? -10.68 + 0.65 * ht2r + 0.26 * w + 0.02 * z : -9.53 + 0.69 * ht2r + 0.17 * w + 0.02 * z;
        double fat = Math.max(3, Math.min(60, (w - ffm) / w * 100));
        ffm = w * (1 - fat / 100);
        htBodyfatPercentage = round1(fat);
        htBodyfatKg = round1(w * fat / 100);
        htWaterPercentage = round1(0.738 * ffm / w * 100);
        htProteinPercentage = round1(0.194 * ffm / w * 100);
        htBoneKg = round1(0.056 * ffm);
        double muscle = 0.401 * ht2r + (male ? 3.825 : 0) - 0.071 * htAge + 5.102;
        htMuscleKg = round1(Math.max(0, Math.min(ffm, muscle)));

        rate(htBodyfatRatingList, "偏瘦-标准", low, "标准-警惕", high, "警惕-偏胖", (high + obese) / 2, "偏胖-肥胖", obese);
        double muscleLow = w * (male ? 0.370 : 0.276);
        double muscleHigh = w * (male ? 0.480 : 0.386);
        rate(htMuscleRatingList, "不足-标准", muscleLow, "标准-优秀", muscleHigh);
        rate(htWaterRatingList, "不足-标准", 73.8 * (1 - high / 100), "标准-优秀", 73.8 * (1 - low / 100));
        rate(htProteinRatingList, "不足-标准", 19.4 * (1 - high / 100), "标准-优秀", 19.4 * (1 - low / 100));
        rate(htBoneRatingList, "不足-标准", 0.056 * htIdealWeightKg * (1 - high / 100), "标准-优秀", 0.056 * htIdealWeightKg * (1 - low / 100));
        rate(htVFALRatingList, "标准-警惕", 10, "警惕-危险", 14);

        // Visceral-fat level (rule): 1 at the under-fat limit, 9 at the healthy upper limit, 14 at the obese
        // limit, then one level per further fat percent; 1..59.
        double level;
        if (fat <= low) level = 1;
        else if (fat <= high) level = 1 + (fat - low) * 8 / (high - low);
        else if (fat <= obese) level = 9 + (fat - high) * 5 / (obese - high);
        else level = 14 + (fat - obese);
        htVFAL = (int) Math.max(1, Math.min(59, Math.round(level)));

        // Body age (rule): half a year per fat percent away from the middle of the healthy range, within +-10.
        double mid = (low + high) / 2;
        htBodyAge = (int) Math.round(htAge + Math.max(-10, Math.min(10, (fat - mid) / 2)));
        // Body score (rule): 100 less 2 per fat percent from that middle and 2 per BMI unit from 22; 50..100.
        htBodyScore = (int) Math.round(Math.max(50, Math.min(100, 100 - 2 * Math.abs(fat - mid) - 2 * Math.abs(htBMI - 22))));
        // Body type: fat band (0 under, 1 healthy, 2 over) x 3 + muscle band (0 low, 1 standard, 2 high).
        int fatBand = fat < low ? 0 : fat <= high ? 1 : 2;
        int muscleBand = htMuscleKg < muscleLow ? 0 : htMuscleKg <= muscleHigh ? 1 : 2;
        htBodyType = fatBand * 3 + muscleBand;
        return 0;
    }

    private double mifflin(double weightKg) {
        return 10 * weightKg + 6.25 * htHeightCm - 5 * htAge + (male ? 5 : -161);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** Puts key, value, key, value ... into the map, values as text with one decimal. */
    private static void rate(Map<String, String> map, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], String.format(Locale.US, "%.1f", ((Number) keysAndValues[i + 1]).doubleValue()));
        }
    }
}
