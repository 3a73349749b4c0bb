/*
 * Two app-level queries: the installed version name, and whether a given activity belongs to a
 * foreground process and is also the top activity of the running task list.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("---getVersionName---", e);
            // A package lookup failure returns an empty string, never null.
            return "";
        }
    }

    //应用在前台,且该页面在最上面
    public static boolean isTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        boolean foreground = false;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only this process's entry counts, and it sets the flag only when its importance
                // is foreground.
                if (process.pid == Process.myPid() && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    foreground = true;
                }
            }
        }
        // getRunningTasks(1) returns at most the frontmost task. On newer Android versions it may
        // list only this app's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // The match is by full class name, so any instance of the same activity class on top also
        // counts.
        return foreground && tasks != null && !tasks.isEmpty()
                && tasks.get(0).topActivity.getClassName().equals(activity.getClass().getName());
    }
}
