/*
 * Interface for list items that sit at a level, hold child items and can be expanded or collapsed.
 */
package dalredex.wifi.fsrank.com.wifi.interfaces;

import java.util.List;

/**
 * 描述：可拓展类接口
 */

public interface IExpandable<T> {

    int getLevel();//查询条目位置(一级条目位置，二级条目位置)

    List<T> getSubItems();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
