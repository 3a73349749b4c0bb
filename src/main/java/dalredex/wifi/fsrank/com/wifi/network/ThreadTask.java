package dalredex.wifi.fsrank.com.wifi.network;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for network work; each task runs with the thread priority it is given
 * (android.os.Process values, e.g. 10 = THREAD_PRIORITY_BACKGROUND).
 */
public class ThreadTask {
    private static ThreadTask instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadTask getInstance() {
        if (instance == null) {
            instance = new ThreadTask();
        }
        return instance;
    }

    public void executorNetThread(final Runnable runnable, final int priority) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(priority);
                runnable.run();
            }
        });
    }
}
