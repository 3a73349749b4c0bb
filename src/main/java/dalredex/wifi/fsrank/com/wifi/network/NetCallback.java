/*
 * Receives a CloudHttpNet outcome: success gets the trimmed body, fail a message.
 */
package dalredex.wifi.fsrank.com.wifi.network;

public interface NetCallback {
    void success(String strRet);//成功

    void fail(String strRet);    //失败
}
