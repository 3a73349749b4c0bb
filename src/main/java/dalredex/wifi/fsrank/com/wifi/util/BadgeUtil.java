/*
 * Sets the launcher icon's count by broadcasting the count together with the app's package and
 * launch activity class. resetBadgeCount sends a count of 0.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.content.Intent;

import org.xutils.common.util.LogUtil;

/**
 * Launcher icon badge through the BADGE_COUNT_UPDATE broadcast. Launchers that do not listen for
 * it show nothing.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count, int iconRes) {
        // The launch intent names the activity the launcher shows, and its class name tells the
        // launcher which icon to badge.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // These extra keys are the ones listening launchers read, so renaming them stops the badge
        // from updating.
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
        LogUtil.d("---badge---" + count);
    }

    public static void resetBadgeCount(Context context, int iconRes) {
        setBadgeCount(context, 0, iconRes);
    }
}
