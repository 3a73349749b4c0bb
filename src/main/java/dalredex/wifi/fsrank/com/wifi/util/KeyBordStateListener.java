/*
 * Single-method callback that receives a keyboard state change as an int code.
 */
package dalredex.wifi.fsrank.com.wifi.util;

public interface KeyBordStateListener {
    void stateChange(int state);
}
