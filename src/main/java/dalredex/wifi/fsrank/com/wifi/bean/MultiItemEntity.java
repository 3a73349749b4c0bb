package dalredex.wifi.fsrank.com.wifi.bean;

/**
 * Implementers return an int type code for the item. The interface fixes nothing about its values.
 */
public interface MultiItemEntity {
    /**
     * get item type
     */
    int getItemType();
}
