/*
 * Holds one row of a fat-details list: a date string plus two parallel sets of reading fields,
 * suffixed 1 and 2. Each set has a time, a weight, a fat detail text, a fat value and an exception
 * flag. The object only stores what callers set, and no method derives one field from another, so
 * keeping the flags consistent with the strings is up to whoever fills it in. All text fields
 * start null; the booleans start as shown on their declarations.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

public class FatDetailsListItem{
    private String date;
    /**
     * Starts true, unlike the other flags, so a new item counts as daytime until setDaytime(false)
     * is called.
     */
    private boolean isDaytime=true;//是否是白天数据

    private String time1;
    private String weight1;
    private String fatDetial1;
    private String fat1;

    private String time2;
    private String weight2;
    private String fatDetial2;
    private String fat2;

    /**
     * Both exception flags start false; each belongs to the reading set with the same suffix and
     * changes only through its own setter.
     */
    private boolean hasException1=false;
    private boolean hasException2=false;

    /**
     * These two flags start false and are independent of isDaytime; setting one touches neither
     * the other flag nor the slot fields.
     */
    private boolean hasDaytimeInfo=false;
    private boolean hasNightInfo=false;

    public boolean isHasNightInfo() {
        return hasNightInfo;
    }

    public void setHasNightInfo(boolean hasNightInfo) {
        this.hasNightInfo = hasNightInfo;
    }

    public boolean isHasDaytimeInfo() {
        return hasDaytimeInfo;
    }

    @Override
    public String toString() {
        // Prints every field in an order different from the declarations, with string fields
        // quoted, so an unset string shows as time1='null'.
        return "FatDetailsListItem{" +
                "date='" + date + '\'' +
                ", isDaytime=" + isDaytime +
                ", time1='" + time1 + '\'' +
                ", weight1='" + weight1 + '\'' +
                ", hasException1=" + hasException1 +
                ", fatDetial1='" + fatDetial1 + '\'' +
                ", fat1='" + fat1 + '\'' +
                ", hasDaytimeInfo=" + hasDaytimeInfo +
                ", hasNightInfo=" + hasNightInfo +
                ", time2='" + time2 + '\'' +
                ", weight2='" + weight2 + '\'' +
                ", hasException2=" + hasException2 +
                ", fatDetial2='" + fatDetial2 + '\'' +
                ", fat2='" + fat2 + '\'' +
                '}';
    }

    public void setHasDaytimeInfo(boolean hasDaytimeInfo) {
        this.hasDaytimeInfo = hasDaytimeInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isDaytime() {
        return isDaytime;
    }

    public void setDaytime(boolean daytime) {
        isDaytime = daytime;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getWeight1() {
        return weight1;
    }

    public void setWeight1(String weight1) {
        this.weight1 = weight1;
    }

    public boolean isHasException1() {
        return hasException1;
    }

    public void setHasException1(boolean hasException1) {
        this.hasException1 = hasException1;
    }

    public String getFatDetial1() {
        return fatDetial1;
    }

    public void setFatDetial1(String fatDetial1) {
        this.fatDetial1 = fatDetial1;
    }

    public String getFat1() {
        return fat1;
    }

    public void setFat1(String fat1) {
        this.fat1 = fat1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getWeight2() {
        return weight2;
    }

    public void setWeight2(String weight2) {
        this.weight2 = weight2;
    }

    public boolean isHasException2() {
        return hasException2;
    }

    public void setHasException2(boolean hasException2) {
        this.hasException2 = hasException2;
    }

    public String getFatDetial2() {
        return fatDetial2;
    }

    public void setFatDetial2(String fatDetial2) {
        this.fatDetial2 = fatDetial2;
    }

    public String getFat2() {
        return fat2;
    }

    public void setFat2(String fat2) {
        this.fat2 = fat2;
    }
}
