/*
 * Row model for an expandable list of body-fat detail data. It holds a grade, a summary, a value
 * text, a detail text, an index and an HTPeopleGeneral result. The constructor picks the row type
 * passed to ExpandableRecyclerAdapter.ListItem. The no-arg form tags the item TYPE_HEADER, and the
 * one taking an HTPeopleGeneral tags it CommentExpandAdapter.TYPE_PERSON.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

import dalredex.wifi.fsrank.com.wifi.adapter.CommentExpandAdapter;
import dalredex.wifi.fsrank.com.wifi.adapter.ExpandableRecyclerAdapter;

/**
 * 体脂详情数据
 */

public class FatDataDetailItem extends ExpandableRecyclerAdapter.ListItem {
    public String grade;
    public String summarise;
    public String data;
    public String dataDetails;
    public int index;
    public HTPeopleGeneral htPeopleGeneral;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSummarise() {
        return summarise;
    }

    public void setSummarise(String summarise) {
        this.summarise = summarise;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataDetails() {
        return dataDetails;
    }

    public void setDataDetails(String dataDetails) {
        this.dataDetails = dataDetails;
    }

    public HTPeopleGeneral getHtPeopleGeneral() {
        return htPeopleGeneral;
    }

    public void setHtPeopleGeneral(HTPeopleGeneral htPeopleGeneral) {
        this.htPeopleGeneral = htPeopleGeneral;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * All fields start null or zero and are filled through the setters.
     */
    public FatDataDetailItem() {
        super(ExpandableRecyclerAdapter.TYPE_HEADER);
    }

    public FatDataDetailItem(HTPeopleGeneral htPeopleGeneral) {
        super(CommentExpandAdapter.TYPE_PERSON);
        this.htPeopleGeneral = htPeopleGeneral;
    }

    /**
     * grade is left out of this text.
     */
    @Override
    public String toString() {
        return "FatDataDetailItem{" +
                "data='" + data + '\'' +
                ", dataDetails='" + dataDetails + '\'' +
                ", index=" + index +
                ", htPeopleGeneral=" + htPeopleGeneral +
                ", summarise='" + summarise + '\'' +
                '}';
    }
}
