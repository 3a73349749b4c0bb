/*
 * Builds paths under external storage and timestamped JPEG names. Both root lookups read the
 * external storage state. The folder helpers only append a fixed subfolder to the given root, and
 * getImagePath derives its name from the current time alone.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class SDCardPath {

	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// sdDir stays null when storage is not mounted, so this line throws NullPointerException
		// in that case; checkSDCard returns null instead.
		return sdDir.toString();
	}

	/**
	 * 检查手机是否有SDCard，并可以进行读写
	 * 
	 * @return 可用的SDCard的根路径
	 */
	public static String checkSDCard() {
		String sdcard = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			Log.v("SQL", "SD card is not avaiable/writeable right now.");
		} else {
			sdcard = Environment.getExternalStorageDirectory().toString();
		}
		return sdcard;
	}

	/**
	 * 传入sdcard路径，生成存放图片的文件路径
	 * 
	 * @param sdcard
	 * @return
	 */
	public static String getFilePath(String sdcard) {
		StringBuilder sb = new StringBuilder();// 字符串生成器
		sb.delete(0, sb.length());// 清零缓冲区
		sb.append(sdcard);// 添加内容
		// For example, "/sdcard" gives "/sdcard/MyImages/"; the trailing slash lets a file name be
		// appended directly.
		sb.append("/MyImages/");// 添加内容
		return sb.toString();// 返回路径
	}

	/**
	 * 传入sdcard路径，生成存放图片的文件路径
	 * 
	 * @param sdcard
	 * @return
	 */
	public static String getImgPath(String sdcard) {
		StringBuilder sb = new StringBuilder();// 字符串生成器
		sb.delete(0, sb.length());// 清零缓冲区
		sb.append(sdcard);// 添加内容
		sb.append("/MyImages_sl/");// 添加内容
		return sb.toString();// 返回路径
	}

	/****
	 * 根据当前时间生成图片的文件名
	 *
	 * @param filepath
	 *            传入的sd卡的路径（未使用）
	 * @return 图片文件名
	 */
	public static String getImagePath(String filepath) {
		StringBuilder sb = new StringBuilder();// 字符串生成器
		sb.delete(0, sb.length());// 清空缓冲

		// Two calls within the same second produce the same name.
		sb.append(getUploadImageName());// 传入时间戳
		sb.append(".jpg");// 后缀

		return sb.toString();
	}

	/****
	 * 获取当前系统时间
	 *
	 * @return 时间字符串(IMG_yyyyMMdd_HHmmss)
	 */
	public static String getUploadImageName() {
		Calendar c = Calendar.getInstance();// 获取系统时间
		// Calendar.MONTH is zero-based, hence the +1. Every field is zero-padded, and Locale.US
		// keeps the digits ASCII under any device locale.
		String str = String.format(Locale.US, "IMG_%04d%02d%02d_%02d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
		Log.i("info", "系统时间=" + str);
		return str;// 返回结果
	}

}
