/*
 * Plain holder for one cell of the family grid, filled through setters by whatever builds the
 * grid. delete starts as false, so a new cell shows no delete mark until setDelete(true) is
 * called. avatar keeps the hex text form that BitMapTools decodes into a picture.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

/**
 * 我的家庭中的一个成员格子: the member's name, avatar (hex), gender and id, and whether the grid
 * shows its delete mark.
 */

public class MyFamily {

    private String name;
    private String avatar;
    private String gender;
    private String memberID;
    private boolean delete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
