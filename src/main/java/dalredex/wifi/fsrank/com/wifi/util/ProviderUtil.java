package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;

/**
 * 授权
 */

public class ProviderUtil {

    /**
     * The authority is the package name plus ".provider" and must match a provider declared in the
     * manifest.
     */
    public static String getFileProviderName(Context context) {

        return context.getPackageName() + ".provider";
    }
}
