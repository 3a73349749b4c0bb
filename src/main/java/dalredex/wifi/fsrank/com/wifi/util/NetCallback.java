/*
 * Callback for HttpNet.doHttpRequest: success gets the trimmed response body, and fail gets the
 * error text.
 */
package dalredex.wifi.fsrank.com.wifi.util;

public interface NetCallback {

    public void success(String result);

    public void fail(String error);

}
