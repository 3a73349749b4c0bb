/*
 * Carries three float readings, weight, fat and BMI, as one value; implementing Serializable lets
 * it travel through Java serialization, such as an Intent extra. Fields default to 0f and nothing
 * links them, so BMI isn't recomputed when weight changes.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import java.io.Serializable;

public class ThreeData implements Serializable {
    //weight fat bmi
    private float weightValue;
    private float fatValue;
    private float bmiValue;

    public float getBmiValue() {
        return bmiValue;
    }

    public void setBmiValue(float bmiValue) {
        this.bmiValue = bmiValue;
    }

    @Override
    public String toString() {
        return "ThreeData{" +
                "weightValue=" + weightValue +
                ", fatValue=" + fatValue +
                ", bmiValue=" + bmiValue +
                '}';
    }

    public float getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(float weightValue) {
        this.weightValue = weightValue;
    }

    public float getFatValue() {
        return fatValue;
    }

    public void setFatValue(float fatValue) {
        this.fatValue = fatValue;
    }
}
