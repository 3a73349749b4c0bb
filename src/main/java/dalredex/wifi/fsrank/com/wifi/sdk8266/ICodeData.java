package dalredex.wifi.fsrank.com.wifi.sdk8266;

/**
 * The interface define how to get the broadcast data bytes which is decoded.
 */
public interface ICodeData {

	/**
	 * For getting the broadcast data bytes which is decoded as char array
	 * 
	 * @return broadcast data bytes which is decoded as char array
	 */
	char[] getU8s();

	/**
	 * For getting the broadcast data bytes which is decoded as byte array
	 * 
	 * @return broadcast data bytes which is decoded as byte array
	 */
	byte[] getBytes();
}
