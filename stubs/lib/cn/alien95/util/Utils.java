// Stand-in for cn.alien95.util.Utils, which no registry serves: keeps the application it is given.
package cn.alien95.util;

import android.app.Application;

public class Utils {
    private static Application application;

    public static void initialize(Application app) {
        application = app;
    }
}
