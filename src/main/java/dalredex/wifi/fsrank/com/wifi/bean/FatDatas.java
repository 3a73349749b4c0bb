/*
 * Response holder for user body-fat data like FatDataHome, but error is a String and its rows are
 * Data objects stored in table fatData. Data has the same measurement columns as
 * FatDataHome.ParamsBean except memberid. A new Data starts with "0" in resister, height, weight
 * and impe, while id, datetime and zzsino stay null. No getter or setter in Data checks its input.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户体脂数据
 */

public class FatDatas implements Serializable {

    private String action;

    private List<Data> params;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Declared after its accessors; a String here, unlike the int in FatDataHome.
     */
    private String error;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<Data> getParams() {
        return params;
    }

    public void setParams(List<Data> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "FatDatas{" +
                "action='" + action + '\'' +
                ", error='" + error + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Maps to table fatData, not fatDataHome, so the two row types are stored separately.
     */
    @Table(name = "fatData")
    public static class Data implements Serializable {

        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        @Column(name = "datetime")
        private String datetime;
        @Column(name = "zzsino")
        private String zzsino;
        /**
         * Defaults to the text "0", so an unset measurement reads as "0" rather than null.
         */
        @Column(name = "resister")
        private String resister = "0";
        @Column(name = "height")
        private String height = "0";
        @Column(name = "weight")
        private String weight = "0";
        @Column(name = "impe")
        private String impe = "0";

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }


        /**
         * Leaves id, datetime and zzsino null and the four measurement fields at "0".
         */
        public Data() {

        }

        public String getImpe() {
            return impe;
        }

        public void setImpe(String impe) {
            this.impe = impe;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", datetime='" + datetime + '\'' +
                    ", zzsino='" + zzsino + '\'' +
                    ", resister='" + resister + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    ", impe='" + impe + '\'' +
                    '}';
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getZzsino() {
            return zzsino;
        }

        public void setZzsino(String zzsino) {
            this.zzsino = zzsino;
        }

        public String getResister() {
            return resister;
        }

        public void setResister(String resister) {
            this.resister = resister;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
