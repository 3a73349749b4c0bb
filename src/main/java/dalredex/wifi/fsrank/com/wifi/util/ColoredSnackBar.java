/*
 * Paints a Snackbar's view background a fixed red and hands the same Snackbar back without showing
 * it.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.support.design.widget.Snackbar;

public class ColoredSnackBar {
    private static final int red = 0xfff44336;

    //警告样式(红底), 调用者负责 show()
    public static Snackbar alert(Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(red);
        return snackbar;
    }
}
