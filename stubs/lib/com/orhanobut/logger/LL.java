// Stand-in for com.orhanobut.logger.LL, which the served logger 1.15 does not have: hands every call on to
// that logger's Logger (init returns its Settings, so .logLevel(LogLevel) works).
package com.orhanobut.logger;

public class LL {
    public static Settings init(String tag) {
        return Logger.init(tag);
    }

    public static void json(String json) {
        Logger.json(json);
    }

    public static void e(String message) {
        Logger.e(message);
    }
}
