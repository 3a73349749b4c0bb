/*
 * Serializable body-fat detail record that pairs a data string with its detail text and an index.
 * Through BaseEntity it also carries id and type.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import dalredex.wifi.fsrank.com.wifi.base.BaseEntity;

/**
 * 体脂详情数据
 */

public class FatDataDetails extends BaseEntity {
    private String data;
    private String dataDetails;
    private int index;

    /**
     * Leaves both strings null and index at 0.
     */
    public FatDataDetails() {
    }

    public FatDataDetails(String data, String dataDetails, int index) {
        this.data = data;
        this.dataDetails = dataDetails;
        this.index = index;
    }

    public String getData() {
        return data;
    }

    public String getDataDetails() {
        return dataDetails;
    }

    public void setDataDetails(String dataDetails) {
        this.dataDetails = dataDetails;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The inherited id and type are not included.
     */
    @Override
    public String toString() {
        return "FatDataDetails{" +
                "data='" + data + '\'' +
                ", dataDetails='" + dataDetails + '\'' +
                ", index=" + index +
                '}';
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
