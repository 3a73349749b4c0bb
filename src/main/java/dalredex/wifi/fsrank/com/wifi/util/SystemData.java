/*
 * Holds one process-wide static flag, NetState, which starts as false.
 */
package dalredex.wifi.fsrank.com.wifi.util;

/**
 * 系统数据等
 */
public class SystemData {

    public static boolean NetState = false;// 网络是否可用

}
