package dalredex.wifi.fsrank.com.wifi.sdk8266;

import java.net.InetAddress;

/**
 * The interface define the method of getting the Esptouch result
 */
public interface IEsptouchResult {

	/**
	 * Get the current {@link IEsptouchTask} instance whether is cancelled
	 * 
	 * @return whether the current {@link IEsptouchTask} instance whether is
	 *         cancelled
	 */
	boolean isCancelled();

	/**
	 * Get BSSID of the device
	 * 
	 * @return the BSSID of the device
	 */
	String getBssid();

	/**
	 * Get InetAddress of the device
	 * 
	 * @return the InetAddress of the device
	 */
	InetAddress getInetAddress();

	/**
	 * Get whether the current execution esptouch is successful
	 * 
	 * @return whether the current execution esptouch is successful
	 */
	boolean isSuc();
}
