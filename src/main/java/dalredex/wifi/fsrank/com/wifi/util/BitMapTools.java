/*
 * Converts avatars between Bitmap, PNG bytes and hex text, and crops a picture to a circle. Saving
 * goes from bitmap through convertBitmapToBytes to bytesToHexString. Showing goes from
 * hexStringToBytes to convertBytesToBimap, and both of those return null for empty input.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.ByteArrayOutputStream;

/**
 * Avatars travel and are stored as hex text of the PNG bytes.
 */
public class BitMapTools {

    //16进制字符串转字节, null 或 "" 返回 null
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Two hex digits make one byte, and an odd final digit is ignored. For example, "abc"
        // gives one byte, 0xab.
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Character.digit accepts either letter case, so "AB" and "ab" both give 0xab.
            bytes[i] = (byte) ((Character.digit(hexString.charAt(2 * i), 16) << 4)
                    | Character.digit(hexString.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    //字节转16进制字符串
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns the signed byte into a value from 0 to 255, so %02x always prints two
            // lowercase digits. For example, byte -1 gives "ff".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    //字节转图片, 无法解码返回 null
    public static Bitmap convertBytesToBimap(Context context, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //图片转字节(PNG)
    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    //居中裁成圆形
    public static Bitmap toRoundBitmap2(Bitmap bitmap) {
        // The side of the square is the shorter edge. For example, a 200x120 bitmap gives 120.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap only where the circle was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets center the bitmap. For a 200x120 bitmap in a 120 square, x = (120-200)/2 =
        // -40 and y = 0, which trims 40 px from each side.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }
}
