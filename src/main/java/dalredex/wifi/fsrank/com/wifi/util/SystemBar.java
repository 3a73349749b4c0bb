/*
 * Asks the window for a translucent status bar on API 19 and above; older versions are left
 * unchanged.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class SystemBar {

    //透明状态栏
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
