/*
 * Pairs each screen start with the push_left animations and each finish with the push_right ones,
 * passing an optional Bundle as extras.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dalredex.wifi.fsrank.com.wifi.R;

/**
 * Opening and closing screens with the push animations.
 */
public class ScreenSwitch {

    //关闭页面,向右退出
    public static void finish(Activity activity) {
        activity.finish();
        // The transition override has to follow finish() directly to replace the default exit
        // animation.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    //打开页面,向左进入
    public static void switchActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // Only an Activity can override its transition; from any other Context the screen opens
        // with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
