/*
 * Models a reply carrying an action string, an integer error code and params, a list of lists of
 * ParamsBean records. Each ParamsBean is also mapped by the xUtils annotations to the
 * DayMiniFatDataHome table, so a record parsed from a reply can be stored and read back as a
 * database row. The outer class has no table mapping; only the nested records are persisted.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class MiniFatDataHome {

    private String action;
    private int error;
    /**
     * Each element of the outer list is itself a list of records; the field is null until
     * setParams is called, and toString then prints params=null.
     */
    private List<List<ParamsBean>> params;

    @Override
    public String toString() {
        return "MiniFatDataHome{" +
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

    public List<List<ParamsBean>> getParams() {
        return params;
    }

    public void setParams(List<List<ParamsBean>> params) {
        this.params = params;
    }
    /**
     * Declared static so the ORM or a parser can create it by reflection without an enclosing
     * MiniFatDataHome instance.
     */
    @Table(name = "DayMiniFatDataHome")
    public static class ParamsBean {
        /**
         * With autoGen false the database does not assign this key, so the id string held here is
         * what is stored as the row key; records left at the default all share the key "0".
         */
        @Column(name = "id" ,autoGen =false,isId = true)
        private String id="0";
        @Column(name = "zzsino" )
        private String zzsino="0";
        @Column(name = "datetime" )
        private String datetime="0";
        @Column(name = "resister" )
        private String resister="0";
        @Column(name = "height" )
        private String height="0";
        @Column(name = "weight" )
        private String weight="0";
        @Column(name = "impe" )
        private String impe="0";
        @Column(name = "memberid")
        private String memberid="0";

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
