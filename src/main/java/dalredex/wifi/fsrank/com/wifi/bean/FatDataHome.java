/*
 * Response holder for user body-fat data: an action name, an int error code and a list of
 * ParamsBean records. ParamsBean is also an xUtils database row in table fatDataHome, with each
 * string field mapped to a column of the same name. So one class both receives the records and
 * stores them. All measurement fields are kept as strings, and nothing here parses or checks them.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户体脂数据
 */

public class FatDataHome implements Serializable {

    private String action;
    /**
     * Held as an int here, where FatDatas keeps error as a String.
     */
    private int error;
    /**
     * Null until set; toString() then prints it as null.
     */
    private List<ParamsBean> params;

    @Override
    public String toString() {
        return "FatDataHome{" +
                "action='" + action + '\'' +
                ", error=" + error +
                ", params=" + params +
                '}';
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }


    @Table(name = "fatDataHome")
    public static class ParamsBean implements Serializable {
        /**
         * Primary key with autoGen false, so the id must be set before a row is saved; xUtils will
         * not generate one.
         */
        @Column(autoGen = false, isId = true, name = "id")
        private String id;
        @Column(name = "zzsino")
        private String zzsino;
        @Column(name = "datetime")
        private String datetime;
        /**
         * The field and column share this name, so renaming one changes which column is read and
         * written.
         */
        @Column(name = "resister")
        private String resister;
        @Column(name = "height")
        private String height;
        @Column(name = "weight")
        private String weight;
        @Column(name = "impe")
        private String impe;
        /**
         * Has no counterpart in FatDatas.Data.
         */
        @Column(name = "memberid")
        private String memberid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getZzsino() {
            return zzsino;
        }

        public void setZzsino(String zzsino) {
            this.zzsino = zzsino;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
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

        public String getImpe() {
            return impe;
        }

        public void setImpe(String impe) {
            this.impe = impe;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "id='" + id + '\'' +
                    ", zzsino='" + zzsino + '\'' +
                    ", datetime='" + datetime + '\'' +
                    ", resister='" + resister + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    ", impe='" + impe + '\'' +
                    ", memberid='" + memberid + '\'' +
                    '}';
        }
    }
}
