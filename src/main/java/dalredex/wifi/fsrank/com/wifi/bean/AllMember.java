/*
 * Holds the member-list reply: the fields mirror the reply's action, error and params keys, and
 * getParams returns the members. Each MemberInfo plays three roles: a row in a local xUtils table
 * keyed by its id column, a Parcelable that carries one member between components, and the element
 * type of params. All eight fields are strings, so height, weight and birthday are stored as text
 * and must be parsed by whoever reads them.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 家庭成员列表 (get_member / get_member_home)
 */

public class AllMember {

    private String action;
    private int error;
    private List<MemberInfo> params;

    /**
     * params is printed through each MemberInfo.toString.
     */
    @Override
    public String toString() {
        return "AllMember{" +
                "action='" + action + '\'' +
                ", error=" + error +
                ", params=" + params +
                '}';
    }

    public List<MemberInfo> getParams() {
        return params;
    }

    /**
     * One member, kept by xUtils in the "memberInfo" table and passed between screens as a
     * Parcelable. The id is the cloud's numeric member id, held as text.
     */
    @Table(name = "memberInfo")
    public static class MemberInfo implements Parcelable {
        /**
         * With autoGen = false the database does not assign ids, so id must be set before a member
         * is saved.
         */
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        @Column(name = "zzsino")
        private String zzsino;
        @Column(name = "name")
        private String name;
        /**
         * "1" male, "0" female.
         */
        @Column(name = "gender")
        private String gender;
        /**
         * Unix seconds.
         */
        @Column(name = "birthday")
        private String birthday;
        /**
         * cm
         */
        @Column(name = "height")
        private String height;
        /**
         * kg
         */
        @Column(name = "weight")
        private String weight;
        /**
         * The picture's bytes as hex text.
         */
        @Column(name = "avatar")
        private String avatar;

        /**
         * A no-argument constructor lets the database layer create members when it reads the
         * table. It also lets callers build one field by field through the setters.
         */
        public MemberInfo() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them. A Parcel stores no field
         * names, so changing the order in one method and not the other shifts every later value.
         * For example, dropping the zzsino read here would put the name into zzsino and the gender
         * into name.
         */
        protected MemberInfo(Parcel in) {
            id = in.readString();
            zzsino = in.readString();
            name = in.readString();
            gender = in.readString();
            birthday = in.readString();
            height = in.readString();
            weight = in.readString();
            avatar = in.readString();
        }

        /**
         * Android finds this object by the exact name CREATOR when it rebuilds a MemberInfo from a
         * Parcel, so it must stay public, static and named this way.
         */
        public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
            @Override
            public MemberInfo createFromParcel(Parcel in) {
                return new MemberInfo(in);
            }

            @Override
            public MemberInfo[] newArray(int size) {
                return new MemberInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the read order in the Parcel constructor.
            dest.writeString(id);
            dest.writeString(zzsino);
            dest.writeString(name);
            dest.writeString(gender);
            dest.writeString(birthday);
            dest.writeString(height);
            dest.writeString(weight);
            dest.writeString(avatar);
        }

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public String toString() {
            // The avatar is left out: it is a long hex text.
            return "MemberInfo{" +
                    "id='" + id + '\'' +
                    ", zzsino='" + zzsino + '\'' +
                    ", name='" + name + '\'' +
                    ", gender='" + gender + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    '}';
        }
    }
}
