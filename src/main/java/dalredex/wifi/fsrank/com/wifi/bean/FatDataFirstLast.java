/*
 * Holds the reply with the first and last body-fat records of a time span. params carries the
 * records, and each ParamsBean is one record with its fields unchanged. The fields have no
 * setters, so the reply can only fill them by matching field names.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import java.util.List;

/**
 * 时间段内的第一条和最后一条体脂数据 (get_fatdata_fl)
 */

public class FatDataFirstLast {

    private String action;
    private int error;
    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean {

        /**
         * Every value arrives as a string, so weight, height and datetime must be parsed before
         * any arithmetic or comparison.
         */
        private String id;
        private String memberid;
        private String zzsino;
        private String impe;
        private String resister;
        private String weight;
        private String datetime;
        private String height;

        public String getId() {
            return id;
        }

        public String getMemberid() {
            return memberid;
        }

        public String getZzsino() {
            return zzsino;
        }

        public String getImpe() {
            return impe;
        }

        public String getResister() {
            return resister;
        }

        public String getWeight() {
            return weight;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getHeight() {
            return height;
        }
    }
}
