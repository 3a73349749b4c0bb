package dalredex.wifi.fsrank.com.wifi.sdk8266;

import java.util.List;

public interface __IEsptouchTask {

    /**
     * The flag will print the log of the esp touch
     *
     * @IMPORTANT you should set it be false when release it
     */
    boolean DEBUG = true;

    /**
     * To indicate whether the current execution is cancelled
     *
     * @return whether the execution is cancelled
     */
    boolean isCancelled();

    /**
     * To interrupt the current esptouch, if you run task in background, make
     * sure you call this when no necessary to do the EspTouch.
     * <p/>
     * Warning: if you wait for the esptouch result as you do it, you will never
     * received esp touch result if you interrupt the task. Note that if you
     * cancel the task, you will not receive any
     * {@link IEsptouchListener#onEsptouchResultAdded} callbacks.
     */
    void interrupt();

    /**
     * To execute the esptouch
     *
     * @return the esptouch result
     * @throws RuntimeException if task parameters passed to
     *                          {@link IEsptouchTask} is illegal
     */
    IEsptouchResult executeForResult() throws RuntimeException;

    /**
     * To execute the esptouch and return when at least <b>taskResultCount<b/>
     * results are get. Note that this method will be blocked until enough
     * results are received or timeout (task will be stopped when timeout
     * automatically). If you haven't received any results and you interrupt the
     * current task as call task.interrupt(), this method will return the
     * received results immediately.
     *
     * @param taskResultCount the number of esptouch task result you want.
     *                        <b>Warning: </b> You must receive at least one result as you do the
     *                        task because of you might interrupt the current task. If you set
     *                        taskResultCount <= 0, you will receive all result until timeout
     * @return the esptouch result list. Whether the result is sorted as the
     * received order is not guaranteed
     * @throws RuntimeException if task parameters passed to
     *                          {@link IEsptouchTask} is illegal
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
