/*
 * Serializable base for entities carrying an int id and type.
 */
package dalredex.wifi.fsrank.com.wifi.base;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
    public int id;
    public int type;
}
