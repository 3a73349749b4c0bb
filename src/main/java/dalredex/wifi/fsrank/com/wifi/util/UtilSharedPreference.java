/*
 * Wraps one private SharedPreferences file named util. Each save opens an editor, writes one key
 * and commits synchronously.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and wheel positions kept in a preferences file of their own. Writes use commit().
 */
public class UtilSharedPreference {
    private static final String SHARE_PREFERENCES = "util";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SHARE_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // commit() writes to disk on the calling thread before returning; its success flag is
        // ignored.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanValue(Context context, String key) {
        // A key that was never saved reads as false.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        // Missing keys return the caller's defValue, so each caller picks its own starting
        // position.
        return getPreferences(context).getInt(key, defValue);
    }
}
