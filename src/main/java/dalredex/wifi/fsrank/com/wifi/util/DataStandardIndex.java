/*
 * Turns body-composition values into localized rating labels and turns those labels into
 * background drawables. Each get*Detail method parses threshold strings from one rating map of an
 * HTPeopleGeneral and compares the value against them in ascending order. If the map lacks its
 * first key, the method returns its default label without comparing. The two background methods
 * compare a label with strings from the given Context, so the label must come from these methods
 * with the same locale.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

import dalredex.wifi.fsrank.com.wifi.R;

public class DataStandardIndex {

    /**
     * Five bands from four thresholds: below the first is slim, up to and including the second is
     * standard, then alter, overWeight and obesity. With thresholds 10, 20, 25 and 30, a fat of 20
     * is standard and 22 is alter. Only the first key is checked, so the other three must also be
     * present.
     */
    public static String getFatDetail(HTPeopleGeneral bodyfat, float fat, Context mContext) {
        String index = mContext.getString(R.string.normal);
        if (bodyfat.htBodyfatRatingList.get("偏瘦-标准") != null) {
            // Float.parseFloat throws NumberFormatException on a threshold that is not a number,
            // and nothing here catches it.
            float low = Float.parseFloat(bodyfat.htBodyfatRatingList.get("偏瘦-标准"));
            float normal = Float.parseFloat(bodyfat.htBodyfatRatingList.get("标准-警惕"));
            float overHigh = Float.parseFloat(bodyfat.htBodyfatRatingList.get("警惕-偏胖"));
            float moreFat = Float.parseFloat(bodyfat.htBodyfatRatingList.get("偏胖-肥胖"));
            if (fat < low) {
                index = mContext.getString(R.string.slim);
            } else if (fat <= normal) {
                index = mContext.getString(R.string.standard);
            } else if (fat <= overHigh) {
                index = mContext.getString(R.string.alter);
            } else if (fat <= moreFat) {
                index = mContext.getString(R.string.overWeight);
            } else {
                index = mContext.getString(R.string.obesity);
            }
        }
        return index;
    }

    /**
     * Turns the three BMI thresholds into weights by multiplying each by height in metres squared.
     * At 170 cm the factor is 2.89, so a threshold of 20 becomes 57.8 kg. There is no alter band,
     * and the default label is standard rather than normal.
     */
    public static String getWeightDetail(HTPeopleGeneral bodyfat, float weight, Context mContext) {
        String index = mContext.getString(R.string.standard);
        // Height comes from the same HTPeopleGeneral and is divided by 100, so it must be set in
        // centimetres before this call.
        if (bodyfat.htBMIRatingList.get("瘦-普通") != null) {
            float min = (float) (Float.parseFloat(bodyfat.htBMIRatingList.get("瘦-普通")) * (bodyfat.htHeightCm / 100.00) * (bodyfat.htHeightCm / 100.00));
            float max = (float) (Float.parseFloat(bodyfat.htBMIRatingList.get("普通-偏胖")) * (bodyfat.htHeightCm / 100.00) * (bodyfat.htHeightCm / 100.00));
            float max2 = (float) (Float.parseFloat(bodyfat.htBMIRatingList.get("偏胖-肥胖")) * (bodyfat.htHeightCm / 100.00) * (bodyfat.htHeightCm / 100.00));
            if (weight < min) {
                index = mContext.getString(R.string.slim);
            } else if (weight <= max) {
                index = mContext.getString(R.string.standard);
            } else if (weight <= max2) {
                index = mContext.getString(R.string.overWeight);
            } else {
                index = mContext.getString(R.string.obesity);
            }
        }
        return index;
    }

    /**
     * Maps type codes 0 to 8 to body-type strings; any other code, negative ones included, gives
     * the undefined string.
     */
    public static String getBodyfatType(Context mContext, int type) {
        String string;
        switch (type) {
            case 0:
                string = mContext.getString(R.string.bodySlim);
                break;
            case 1:
                string= mContext.getString(R.string.bodySlimMusle);
                break;
            case 2:
                string=mContext.getString(R.string.bodyMoreMusle);
                break;
            case 3:
                string=mContext.getString(R.string.bodyLittleExercise);
                break;
            case 4:
                string=mContext.getString(R.string.bodyStandard);
                break;
            case 5:
                string= mContext.getString(R.string.bodyStandardMuscle);
                break;
            case 6:
                string=mContext.getString(R.string.bodyMoreObsity);
                break;
            case 7:
                string= mContext.getString(R.string.bodyLittleMuscle);
                break;
            case 8:
                string=mContext.getString(R.string.bodyMoreMuscle);
                break;
            default:
                string = mContext.getString(R.string.bodyUndefine);
                break;
        }
        return string;
    }

    /**
     * Groups are tested in order and the first match wins; detail must be non-null. With espcail
     * true, the yellow group turns red. A label in no group, such as the high label from
     * getVisceralFatDetail or a body-type string, gets red_rect.
     */
    public static int getBackgroundByDetail(String detail, Context mContext, boolean espcail) {
        int backID;
        if (detail.equals(mContext.getString(R.string.moreSlim))
                || detail.equals(mContext.getString(R.string.slim))
                || detail.equals(mContext.getString(R.string.lower))
                || detail.equals(mContext.getString(R.string.slim))) {
            backID = R.drawable.deep_blue_rect;
        } else if (detail.equals(mContext.getString(R.string.normal)) //一般
                || detail.equals(mContext.getString(R.string.standard))  //标准
                || detail.equals(mContext.getString(R.string.ordinary)) //普通
                || detail.equals(mContext.getString(R.string.health))  //健康
                || detail.equals(mContext.getString(R.string.superior))  // 优秀
                || detail.equals(mContext.getString(R.string.attained))
                ) {
            backID = R.drawable.green_rect;
        } else if (detail.equals(mContext.getString(R.string.insufficient)) // 不足
                || detail.equals(mContext.getString(R.string.overWeight))
                || detail.equals(mContext.getString(R.string.alter))  //警惕
                || detail.equals(mContext.getString(R.string.overHeight))
                || detail.equals(mContext.getString(R.string.alter))
                ) {
            backID = R.drawable.yellow_rect;
            if (espcail)
                backID = R.drawable.red_rect;
        } else if (detail.equals(mContext.getString(R.string.obesity))) {
            backID = R.drawable.deep_red_rect;
        } else {
            backID = R.drawable.red_rect;
        }

        return backID;
    }
    /**
     * Maps each of the five labels from getFatDetail to its own drawable. Anything else gets
     * green_rect, including the normal label that getFatDetail returns when its thresholds are
     * missing.
     */
    public static int getBackgroundByDetailFat(String detail, Context mContext) {
        int backID;
        if (detail.equals(mContext.getString(R.string.slim))) {
            backID = R.drawable.deep_blue_rect;
        } else if (detail.equals(mContext.getString(R.string.standard))) {
            backID = R.drawable.green_rect;
        } else if (detail.equals(mContext.getString(R.string.alter))) {
            backID = R.drawable.yellow_rect;
        } else if (detail.equals(mContext.getString(R.string.overWeight))) {
            backID = R.drawable.red_rect;
        } else if (detail.equals(mContext.getString(R.string.obesity))) {
            backID = R.drawable.deep_red_rect;
        } else {
            backID = R.drawable.green_rect;
        }
        return backID;
    }

    /**
     * Only the first threshold decides: below it gives lower, and any value at or above it gives
     * normal. The second key is still parsed, so it must be present.
     */
    public static String getMuscleDetail(HTPeopleGeneral bodyfat, float muscle, float water, Context mContext) {
        String index = mContext.getString(R.string.normal);
        if (bodyfat.htMuscleRatingList.get("不足-标准") != null) {
            float littleLow = Float.parseFloat(bodyfat.htMuscleRatingList.get("不足-标准"));
            float normal = Float.parseFloat(bodyfat.htMuscleRatingList.get("标准-优秀"));
            if (muscle < littleLow) {
                index = mContext.getString(R.string.lower);
            } else if (muscle <= normal) {
                index = mContext.getString(R.string.normal);
            } else {
                index = mContext.getString(R.string.normal);
            }
        }
        return index;
    }

    /**
     * Below the first threshold is normal; from there up to and including the second is
     * overHeight; above that is high. With thresholds 10 and 15, both 10 and 15 give overHeight
     * and 15.5 gives high.
     */
    public static String getVisceralFatDetail(HTPeopleGeneral bodyfat, float visceralFat, Context mContext) {
        String index = mContext.getString(R.string.normal);
        if (bodyfat.htVFALRatingList.get("标准-警惕") != null) {
            float normal = Float.parseFloat(bodyfat.htVFALRatingList.get("标准-警惕"));
            float littleHigh = Float.parseFloat(bodyfat.htVFALRatingList.get("警惕-危险"));
            if (visceralFat < normal) {
                index= mContext.getString(R.string.normal);
            } else if (visceralFat >= normal && visceralFat <= littleHigh) {
                index= mContext.getString(R.string.overHeight);
            } else {
                index= mContext.getString(R.string.high);
            }
        }
        return index;
    }

    /**
     * One threshold: values below it get lower, all others get normal.
     */
    public static String getBmrDetail(HTPeopleGeneral bodyfat, float bmr, Context mContext) {
        String index = mContext.getString(R.string.normal);
        if (bodyfat.htBMRRatingList.get("偏低-达标") != null) {
            float little = Float.parseFloat(bodyfat.htBMRRatingList.get("偏低-达标"));
            if (bmr < little) {
                index = mContext.getString(R.string.lower);
            } else {
                index = mContext.getString(R.string.normal);
            }
        }
        return index;
    }

    /**
     * As in getMuscleDetail, both keys are parsed but only the first is compared.
     */
    public static String getWaterDetail(HTPeopleGeneral bodyfat, float water, Context mContext) {
        String index = mContext.getString(R.string.normal);
        if (bodyfat.htWaterRatingList.get("不足-标准") != null) {
            float littleLow = Float.parseFloat(bodyfat.htWaterRatingList.get("不足-标准"));
            float normal = Float.parseFloat(bodyfat.htWaterRatingList.get("标准-优秀"));
            if (water < littleLow) {
                index = mContext.getString(R.string.lower);
            } else {
                index = mContext.getString(R.string.normal);
            }
        }
        return index;
    }
    /**
     * Threshold strings are trimmed before parsing; only the first threshold is compared.
     */
    public static String getBoneDetail(HTPeopleGeneral bodyfat, float bone, Context mContext) {
        String index = mContext.getString(R.string.normal);
        if (bodyfat.htBoneRatingList.get("不足-标准") != null){
            float littleLow=Float.parseFloat(bodyfat.htBoneRatingList.get("不足-标准").trim());
            float normal=Float.parseFloat(bodyfat.htBoneRatingList.get("标准-优秀").trim());

            if (bone < littleLow) {
                index = mContext.getString(R.string.lower);
            } else {
                index = mContext.getString(R.string.normal);
            }
        }
        return index;
    }
    /**
     * Same bands as getWeightDetail, but compared with BMI directly, so no height is needed. A BMI
     * equal to the first threshold is standard, and one equal to the second is still standard.
     */
    public static String getBMIDetail(HTPeopleGeneral bodyfat, float bmi, Context mContext) {
        String index = mContext.getString(R.string.standard);
        if (bodyfat.htBMIRatingList.get("瘦-普通") != null){
            float little=Float.parseFloat(bodyfat.htBMIRatingList.get("瘦-普通").trim());

            float normal=Float.parseFloat(bodyfat.htBMIRatingList.get("普通-偏胖").trim());

            float high=Float.parseFloat(bodyfat.htBMIRatingList.get("偏胖-肥胖").trim());
            if (bmi < little) {
                index = mContext.getString(R.string.slim);
            } else if (bmi <= normal) {
                index = mContext.getString(R.string.standard);
            } else if (bmi <= high) {
                index = mContext.getString(R.string.overWeight);
            } else {
                index = mContext.getString(R.string.obesity);
            }
        }
        return index;
    }
    /**
     * Below the first threshold gives lower, otherwise normal; when the map lacks the key, the
     * result is the standard label instead.
     */
    public static String getProtein(HTPeopleGeneral bodyfat, float protein, Context mContext) {
        String index = mContext.getString(R.string.standard);
        if (bodyfat.htProteinRatingList.get("不足-标准") != null){
            float little=Float.parseFloat(bodyfat.htProteinRatingList.get("不足-标准").trim());
            float normal=Float.parseFloat(bodyfat.htProteinRatingList.get("标准-优秀").trim());
            if (protein < little) {
                index = mContext.getString(R.string.lower);
            } else {
                index = mContext.getString(R.string.normal);
            }
        }
        return index;
    }
}
