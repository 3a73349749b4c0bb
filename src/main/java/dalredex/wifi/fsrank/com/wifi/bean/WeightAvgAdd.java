package dalredex.wifi.fsrank.com.wifi.bean;

import java.util.List;

/**
 * 月平均体重差值 (get_weight_average_add): params[0].average_weight is this span's mean weight
 * less the last span's.
 */

public class WeightAvgAdd {

    private String action;
    private int error;
    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean {

        private double average_weight;

        public double getAverage_weight() {
            return average_weight;
        }
    }
}
