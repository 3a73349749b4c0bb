package dalredex.wifi.fsrank.com.wifi.sdk8266;

/**
 * The callback for receiving the execution result of the current
 * {@link IEsptouchTask} instance.
 * <br/>回调函数，在执行当前指令时接收执行结果
 */
public interface IEsptouchListener {

	/**
	 * Add the callback when a result is added. 
	 * @param result
	 * 			the added Esptouch result
	 */
	void onEsptouchResultAdded(final IEsptouchResult result);
}
