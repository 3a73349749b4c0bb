package dalredex.wifi.fsrank.com.wifi.sdk8266;

import java.util.List;

/**
 * This interface defines how a client can use the task to execute connecting
 * the sta device to router.
 * <br>客户端连接FS与中控设备的接口
 */
public interface IEsptouchTask {

	/**
	 * 当前监听器是否被取消
	 * Note that if you cancel the task, you will not receive any
	 * {@link IEsptouchListener#onEsptouchResultAdded} callbacks.
	 * 
	 * @return whether the task is cancelled
	 */
	boolean isCancelled();

	/**
	 * <p>
	 * Interrupt the execution thread and the task will be stopped.
	 * </p>
	 * 终止当前线程与任务
	 * Note that if you cancel the task, you will not receive any
	 * {@link IEsptouchListener#onEsptouchResultAdded} callbacks.
	 */
	void interrupt();

	/**
	 * Execute the task, connect the sta device to configure the router
	 * 执行任务
	 * 循环接收数据，当任务数达到最大值之后才会结束
	 *
	 * @return taskEsptouchResult
	 */
	IEsptouchResult executeForResult() throws RuntimeException;

	/**
	 * <p>
	 * <strong>Warning</strong> You are suggested to execute
	 * {@link __IEsptouchTask#executeForResult} instead of
	 * {@link __IEsptouchTask#executeForResults}.
	 * </p>
	 * <br/>
	 * 重复执行任务直到任务数达到最大值
	 * <br/>达到最大值之前界面会一直等待WIFI群体gateway返回的数据
	 *
	 * @return taskEsptouchResult list<br/>底层设备集合
	 */
	List<IEsptouchResult> executeForResults(int taskResultCount)
			throws RuntimeException;

	/**
	 * Register listener which will receive the device as you parsing the
	 * broadcast response from each device Note that if you cancel the task, you
	 * will not receive any {@link IEsptouchListener#onEsptouchResultAdded}
	 * callbacks.
	 *
	 * @param esptouchListener listener
	 */
	void setEsptouchListener(IEsptouchListener esptouchListener);
}
