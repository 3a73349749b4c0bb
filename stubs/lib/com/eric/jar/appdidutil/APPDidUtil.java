// Stand-in for APPDidUtil (com.eric.jar.appdidutil), which no registry serves: one id per install of the
// app, made once at random and kept in SharedPreferences. The app uses it as its push token and MQTT topic.
package com.eric.jar.appdidutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class APPDidUtil {
    private static final String PREFS = "appdid";
    private static final String KEY = "app_did";
    private static Context context;

    /** Keeps the context; the app name and ids are not needed to make the id. */
    public static void init(Context context, String appName, String appId, String appKey) {
        APPDidUtil.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized String getAppDid() {
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String did = prefs.getString(KEY, null);
        if (did == null) {
            did = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, did).commit();
        }
        return did;
    }
}
