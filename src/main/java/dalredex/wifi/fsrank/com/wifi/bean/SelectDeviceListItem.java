/*
 * One row of the device list, stored in a local xUtils table and shown by its title and content.
 * The id is an int column with autoGen = false, so the database does not number the rows. The
 * caller must set the id before saving, and an unset id reads as 0.
 */
package dalredex.wifi.fsrank.com.wifi.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 设备列表的一行, kept by xUtils in the "selectDeviceListItem" table. The id is the cloud's id of
 * the binding (get_did).
 */
@Table(name = "selectDeviceListItem")
public class SelectDeviceListItem {

    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SelectDeviceListItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
