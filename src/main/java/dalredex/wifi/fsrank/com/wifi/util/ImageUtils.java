/*
 * Passes the bitmap straight to BitMapTools.toRoundBitmap2 and returns its result.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.graphics.Bitmap;

public class ImageUtils {

    //圆形图片
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        return BitMapTools.toRoundBitmap2(bitmap);
    }
}
