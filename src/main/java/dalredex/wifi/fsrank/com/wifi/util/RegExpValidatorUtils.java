/*
 * Checks that a whole string has an email address's form, by one regular expression.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import java.util.regex.Pattern;

public class RegExpValidatorUtils {
    private static final String EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public static boolean isEmail(String str) {
        return Pattern.matches(EMAIL, str);
    }
}
