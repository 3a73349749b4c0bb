/*
 * Plain holder that pairs a request action name with its parameter string.
 */
package dalredex.wifi.fsrank.com.wifi.confign;

public class UpdateRequestInfo {
    public String action;
    public String params;
}
