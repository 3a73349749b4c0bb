package dalredex.wifi.fsrank.com.wifi.sdk8266;

/**
 * The interface define the method of generating broadcast bytes
 */
public interface IEsptouchGenerator {

	/**
	 * For Guide Code part transfer
	 * 
	 * @return the result guide code broadcast bytes set 一组传输数据
	 */
	byte[][] getGCBytes2();

	/**
	 * For DataenCode part transfer
	 * 
	 * @return the result data broadcast bytes set 二组传输数据
	 */
	byte[][] getDCBytes2();
}
