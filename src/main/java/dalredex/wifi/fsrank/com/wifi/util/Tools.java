/*
 * Stateless helpers for repairing and reading JSON replies, building request JSON, MD5 hex
 * digests, dp-to-pixel conversion, foreground checks, the permission-gated update check, and
 * formatting weight and height in the units stored by SettingManager. The string "Exception"
 * serves as a shared sentinel: toCorrectJson returns it for input without a brace, and
 * getErrorCode passes it through and also returns it on any parse failure. Both parseImpedance
 * overloads replace a zero impedance by looking up the resistance reading in a caller-supplied
 * Properties table.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.bean.FatDataHome;
import dalredex.wifi.fsrank.com.wifi.checkUpdate.UpdateChecker;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class Tools
{
	/**
	 * 解决这种异常，
	 * java.lang.IllegalStateException: This is supposed to be a MALFORMED JSON but it is not?
	 *
	 * @param errorJson
	 * @return 将错误的json ，变成正确的，比如在json的前面多了cdcdcdcdc一些，就会出现该异常
	 */
	public static String toCorrectJson(String errorJson) {
		// Example: "cdcd{\"error\":\"0\"}" becomes the text from the first brace onward, while
		// input with no brace yields the sentinel "Exception".
		String correctJson = "Exception";
		if (errorJson.contains("{")) {
			int index = errorJson.indexOf("{");
			correctJson = errorJson.substring(index);
		}
		return correctJson;
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 *
	 * @param context
	 * @param dpValue （DisplayMetrics类中属性density）
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 判断输入是否为null或""，若为true则按钮可以点击，若为false则按钮不可用。亦可输入多个值
	 *
	 * @param bt      按钮
	 * @param strings 输入的值
	 */
	public static void setBtEnable(Button bt, String... strings) {
		// Starting as enabled means a call with no strings enables the button; the first null or
		// empty string disables it and ends the loop.
		boolean bt_enble = true;
		for (int i = 0; i < strings.length; i++) {
			if (strings[i] == null || "".equals(strings[i])) {
				bt_enble = false;
				break;
			}
			bt_enble = true;
		}
		if (bt_enble) {
			bt.setEnabled(true);
		} else {
			bt.setEnabled(false);
		}

	}
	/**
	 * 请求的参数组合成json数据
	 *
	 * @param action
	 * @param params
	 * @return
	 */
	public static String strGetJson(String action, HashMap<String, String> params) {
		JSONObject jsonObject = null;
		try {

			// The object is created before anything can throw, so the final toString always has
			// one; after a JSONException the output may lack action or params.
			jsonObject = new JSONObject();
			JSONObject jsonParams = new JSONObject();
			Set<String> keys = params.keySet();
			for (String key : keys) {
				// Keys come from a HashMap, so their order in the output is not fixed; each key
				// appears only once, so accumulate stores a plain value.
				jsonParams.accumulate(key,  params.get(key));
			}
			jsonObject.accumulate("action", action);
			jsonObject.accumulate("params", jsonParams);
		} catch (JSONException e) {

			Log.e("strGetJson", "e===" + e.toString());
		}
		return jsonObject.toString();
	}

	/**
	 * 取出请求返回json数据错误
	 *
	 * @param str
	 * @return
	 */
	public static String getErrorCode(String str) {
		String recode = "Exception";
		if (!str.equals("Exception")) {
			try {
				JSONObject jo = new JSONObject(str.toString());
				// getString throws when the reply has no "error" key, so such a reply also yields
				// "Exception".
				recode = jo.getString("error");
			} catch (JSONException e) {
				Log.e("getErrCode", e.toString());
			}
		}

		return recode;
	}
	/**
	 * md5加密
	 *
	 * @param sSecret
	 * @return
	 */
	public static String getMd5Value(String sSecret) {
		String rel;
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			// getBytes encodes with the platform default charset.
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				// Each byte is mapped to 0–255 and written as two lowercase hex digits, for
				// example -1 becomes 255 and "ff", and 10 becomes "0a", so the result has 32
				// characters.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			rel = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			rel = "";
		}
		return rel;
	}

	/**
	 * 从json中解析得到得到did devwifi
	 *
	 * @param json
	 * @return
	 */
	public static String getDid(String json) {
		String did = "";
		JSONArray params;
		try {
			// Expects an object with a "params" array whose entries carry a "did" string.
			params = new JSONObject(json).getJSONArray("params");

			if (params.length() != 0) {
				// Only the first entry is read; an empty array or any parse failure leaves the
				// empty string.
				did = params.getJSONObject(0).getString("did");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return did;

	}

	/**
	 * 从json中解析得到得到did devwifi
	 *
	 * @param json
	 * @return
	 */
	public static ArrayList<String> getDids(String json) {
		ArrayList<String> dids = null;
		JSONArray params;
		try {
			params = new JSONObject(json).getJSONArray("params");
			// An empty params array gives an empty list, but any failure, including a single entry
			// without "did", discards the whole list and returns null.
			dids = new ArrayList<>();
			for (int i = 0; i < params.length(); i++) {

				dids.add(params.getJSONObject(i).getString("did"));


			}

		} catch (Exception e) {
			e.printStackTrace();
			dids = null;
		}
		return dids;

	}

	public static final String removeBOM(String data) {
		if (TextUtils.isEmpty(data)) {
			return data;
		}

		// Removes one leading byte order mark, which would otherwise come before the first brace
		// and upset JSON parsing.
		if (data.startsWith("\ufeff")) {
			data = data.substring(1);
		}

		return data;
	}

	/**
	 * 判断activity是否在栈顶
	 *
	 * @param context       上下文
	 * @param cls           类的反射
	 * @return
	 */
	public static boolean isForeground(Context context, Class<?> cls) {
		return isForeground(context, cls.getName());
	}

	/**
	 * 判断activity是否在栈顶
	 *
	 * @param context       上下文
	 * @param activityName  如：com.example.app.MainActivity
	 * @return 是否在栈顶
	 */
	public static boolean isForeground(Context context, String activityName) {
		if (context == null || TextUtils.isEmpty(activityName))
			return false;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Since Android 5.0, getRunningTasks reports only the caller's own tasks, so this can only
		// recognise this app's activities.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);//获得运行任务的信息，这里获得1个，也就是当前的
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (activityName.equals(cpn.getClassName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @param str
	 * @return 判断字符串是不是纯数字
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		// The star allows zero digits, so an empty string counts as numeric, while "12a" and "-1"
		// do not.
		return pattern.matcher(str).matches();
	}

	/**
	 * 程序是否在后台
	 *
	 * @param context
	 */
	public static boolean isBackground(Context context) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		KeyguardManager keyguardManager=(KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The first process named after the package decides the result: true only when its
			// importance is exactly IMPORTANCE_BACKGROUND, so levels such as SERVICE or EMPTY give
			// false. If no process matches, the result is also false.
			if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
				/*
				BACKGROUND=400 EMPTY=500 FOREGROUND=100
				GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
				 */
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				}else {
					return false;
				}


			}
		}
		return false;
	}

	/**
	 * 程序是否在前台
	 *
	 * @param context
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// Any process named after the package with foreground importance makes the result true.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查app更新
	 * @param context   上下文
	 * @param isHint    是否提示
	 * @param isLoading 是否有加载的Dialog
	 */
	public static void checkUpdate(final Context context, final boolean isHint, final boolean isLoading) {
		// Asks for storage read and write permission first; the update check runs only in
		// onGranted, and a denial only logs.
		Acp.getInstance(context).request(new AcpOptions.Builder()
						.setRationalMessage(context.getString(R.string.the_function_grant))//理由
						.setRationalBtn(context.getString(R.string.iKnown))
						.setDeniedCloseBtn(context.getString(R.string.close))
						.setDeniedMessage(context.getString(R.string.the_authority_no))
						.setDeniedSettingBtn(context.getString(R.string.setAuthority))
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						//检查更新
						UpdateChecker.checkForDialog(context,context.getString(R.string.update_content), isHint, isLoading);
						LogUtil.i("---------onGranted------------");
					}
					@Override
					public void onDenied(List<String> permissions) {
						LogUtil.i( "----------onDenied-------------");
					}
				});
	}

	//体重单位
	public static String getWeight(SettingManager mSettingManager,double weight) {
		String mWeightData = null;
		if (mSettingManager.getWeightUnit() == 1) {//1:KG  0:LB  其他:斤
			// Locale.US keeps a dot as the decimal separator so parseFloat accepts the text; the
			// float's own string form then follows, so 60.04 gives "60.0KG".
			mWeightData = (Float.parseFloat(String.format(Locale.US,"%.1f", weight))) + "KG";

		} else if (mSettingManager.getWeightUnit() == 0) {
			// Pounds are the value multiplied by Constant.LB; any unit other than 0 or 1 doubles
			// the value into 斤, so 60 gives "120.0斤".
			double lb = weight * Constant.LB;
			mWeightData = (Float.parseFloat(String.format(Locale.US,"%.1f", lb))) + "LB";

		} else {
			double ci = weight * 2d;
			mWeightData = (Float.parseFloat(String.format(Locale.US,"%.1f", ci))) + "斤";

		}
		return mWeightData;

	}

	//身高单位
	public static String getHeight(SettingManager mSettingManager,float height) {
		String mHeightData = null;
		if (mSettingManager.getHeightUnit() == 0) {
			// Centimetres are formatted directly, so 168 gives "168.0cm"; any other unit
			// multiplies the height by Constant.INCH.
			mHeightData = String.format(Locale.US,"%.1f", height) + "cm";

		} else {
			float in = height * Constant.INCH;
			mHeightData = Float.parseFloat(String.format(Locale.US,"%.1f", in)) + "in";

		}
		return mHeightData;

	}

	/**
	 * 解析身高体重数据，并且根据阻抗有没有来决定是否需要计算
	 * @param properties 折算系数表
	 * @param result 用户体重身高阻抗数据
	 * @return 返回正常的阻抗数据，
	 */
	public static String parseImpedance(Properties properties, String result) {
		// The input is returned unchanged when params is null or empty, when the impedance is
		// nonzero, or when the table has no entry.
		FatDataHome oneFatData = DalreDexApplication.getGson().fromJson(result, FatDataHome.class);
		if(oneFatData.getParams() != null && !oneFatData.getParams().isEmpty()){
			FatDataHome.ParamsBean bean = oneFatData.getParams().get(0);
			// Impedance and resistance arrive as text; parsing as a float and then casting
			// truncates, so "0.6" counts as zero and triggers the lookup.
			int impedance = (int)Float.parseFloat(bean.getImpe());
			if(impedance == 0){
				int resister = (int)Float.parseFloat(bean.getResister());
				String resis = Integer.toHexString(resister).toUpperCase();
				// The key is "0x0" plus the uppercase hex of the resistance, so 500, which is 1F4,
				// gives "0x01F4". The value's first two characters are skipped and the rest is
				// read as hex, so "0x0208" gives 520.
				String value = properties.getProperty("0x0" + resis);
				if(value != null){
					impedance = Integer.parseInt(value.substring(2),16);
					bean.setImpe(""+impedance);
					// The new impedance is written back as a decimal string and the whole object
					// is serialised again with the app's Gson.
					result = DalreDexApplication.getGson().toJson(oneFatData);
				}
			}
		}
		return result;
	}
	/**
	 * 解析身高体重数据，并且根据阻抗有没有来决定是否需要计算
	 * @param properties 折算系数表
	 * @return 返回正常的阻抗数据，
	 */
	public static int parseImpedance(Properties properties, FatDataHome.ParamsBean data) {
		// Returns 0 for null data or empty impedance text, and also when the impedance is zero and
		// the table has no entry; the lookup matches the string overload, but nothing is written
		// back.
		int  impedance  = 0;
		if(data != null && !data.getImpe().equals("")){
			impedance = (int)Float.parseFloat(data.getImpe());
			if(impedance == 0){
				int resister = (int)Float.parseFloat(data.getResister());
				String resis = Integer.toHexString(resister).toUpperCase();
				String value = properties.getProperty("0x0" + resis);
				if(value != null){
					impedance = Integer.parseInt(value.substring(2),16);
				}
			}
		}
		return impedance;
	}
}
