package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds at most one wake lock in a static field, shared by every caller in the process.
 */
public class ScreenUtils
{

    private static PowerManager.WakeLock wakeLock;

    /**
     * @param context
     * @param keepScreenOn true保持屏幕常亮
     * comment 保持屏幕常亮
     */
    public static void keepScreenOn(Context context, boolean keepScreenOn)
    {
        // True creates and acquires a lock unless one is held. False releases the stored lock and
        // clears the field, and does nothing if no lock is held.
        if (keepScreenOn) {
            if (wakeLock != null) return;
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }
}
