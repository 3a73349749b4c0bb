/*
 * Persists the user's account, device, Wi-Fi and body settings in the private SharedPreferences
 * file "set", with one key per value. Each setter writes one key and commits it synchronously on
 * the calling thread. Each getter reads that key back with its own default, so a default appears
 * only while the key has never been written. Tools.getWeight and Tools.getHeight read the unit
 * values stored here to format figures. Every instance opens the same file, so a value written
 * through one instance is visible through the others.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Silences the warning caused by reading the static MODE_PRIVATE through the instance c in the
 * constructor.
 */
@SuppressWarnings({ "static-access" })
public class SettingManager
{
	// Name of the preferences file that holds every key below.
	private final String SHARE_PREFERENCES = "set";
	private final String USER_NAME = "username";
	private final String PHONE_NUM = "phonenumber";
	private final String PASSWORD = "password";
	private final String TOKEN = "token";
	private final String UID = "UID";
	private final String DID = "DID";
	private final String UNIT = "UNIT";
	private final String WIFINAME = "WIFINAME";
	private final String NICKNAME = "NICKNAME";
	private final String WIFIPASSWORD = "WIFIPASSWORD";
	private final String LAUNCHER = "LAUNCHER";
	private final String EMAIL = "EMAIL";
	// Each constant is a key, and a key must be written and read with the same type;
	// SharedPreferences throws ClassCastException when, say, getString reads a key that putInt
	// stored.
	static String FILTER = "FILTER";
	static String WIFIBASENAME = "WIFIBASENAME";
	static final String HEIGHT = "HEIGHT";//身高
	private static final String WEIGHT = "WEIGHT";//体重
	private static final String WEIGHTUNIT = "WEIGHTUNIT";//体重单位
	private static final String HEIGHTUNIT = "HEIGHTUNIT";//身高单位

	static final String BIRTH = "BIRTH";//出生年月
	private static final String ZZSINO = "ZZSINO";
	private static final String MEMBERID = "MEMBERID";//人员id
	static final String SEX = "SEX";//性别
	private static final String FROMLOGIN = "FROMLOGIN";
	static final String AGE = "AGE";//年龄
	static final String REMINDER = "REMINDER";

	private Context c;
	SharedPreferences spf;
	
	/**
	 * 清除所有数据
	 */
	public void clean(){
		// Writes explicit blank or zero values rather than removing keys, so afterwards getters
		// return these values and not their defaults: getHeight gives 0 rather than 168, getAge
		// gives 0 rather than 22, and getReminder and getLauncher give false rather than true. The
		// UNIT key is not written here and keeps its value.
		setUid("");
		setToken("");
		setPhoneNumbers("");
		setPassword("");
		setUserName("");
		setZZsino("");
		setNickName("");
		setWIFIName("");
		setWIFIBassName("");
		setEmail("");
		setUid("");
		// Height is reset as a float and weight as the string "0", matching the types their
		// setters store.
		setHeight(0);
		setWeight("0");
		setBirthTimeStamp("");
		setSex(0);
		setAge(0);
		// Weight unit 1 and height unit 0 are the same values the getters use as defaults,
		// kilograms and centimetres.
		setWeightUnit(1);
		setHeightUnit(0);
		setDid("");
		setReminder(false);
		setWIFIPASSWORD("");
		setMemberId("");
		setLauncher(false);
		setFromLogin(false);

	}

	// Keeps the context and opens the preferences once; every accessor then goes through spf.
	public SettingManager(Context c)
	{
		this.c = c;
		spf = c.getSharedPreferences(SHARE_PREFERENCES,
				c.MODE_PRIVATE);
	}

	/**
	 * 保存用户名
	 * @param name
	 */
	public void setUserName(String name)
	{
		// commit() finishes the disk write before returning and its boolean result is ignored;
		// every other setter follows the same pattern.
		spf.edit().putString(USER_NAME, name).commit();
	}

	/**
	 * 获取用户名
	 * @return
	 */
	public String getUserName()
	{
		return spf.getString(USER_NAME, "");
	}

	/**
	 * 保存ZZSINO编号
	 * @param zZsino
	 */
	public void setZZsino(String zZsino)
	{
		spf.edit().putString(ZZSINO, zZsino).commit();
	}

	/**
	 * 获取ZZSINO编号
	 * @return
	 */
	public String getZZsino()
	{
		return spf.getString(ZZSINO, "");
	}

	/**
	 * 保存提醒设置
	 * @param reminder
	 */
	public void setReminder(boolean reminder)
	{
		spf.edit().putBoolean(REMINDER, reminder).commit();
	}

	/**
	 * 读取提醒设置，默认为true
	 * @return
	 */
	public boolean getReminder()
	{
		return spf.getBoolean(REMINDER, true);
	}

	/**
	 * 保存出生年月
	 * @param birthTimeStamp
	 */
	public void setBirthTimeStamp(String birthTimeStamp)
	{
		spf.edit().putString(BIRTH, birthTimeStamp).commit();
	}

	/**
	 * 获取出生年月
	 * @return
	 */
	public String getBirthTimeStamp()
	{
		// The default is a fixed non-empty string, so an unset birth value cannot be detected by
		// testing for an empty string.
		return spf.getString(BIRTH, "1502765185");
	}

	/**
	 * 保存身高
	 * @param height
	 */
	public void setHeight(float height)
	{
		spf.edit().putFloat(HEIGHT, height).commit();
	}

	/**
	 * 获取身高
	 * @return
	 */
	public float getHeight()
	{
		return spf.getFloat(HEIGHT, 168);
	}

	/**
	 * 保存体重
	 * @param weight
	 */
	public void setWeight(String weight)
	{
		// Weight is stored as text, unlike height, so it is kept exactly as the caller formatted
		// it and readers must parse it themselves.
		spf.edit().putString(WEIGHT, weight).commit();
	}

	/**
	 * 获取体重
	 * @return
	 */
	public String getWeight()
	{
		return spf.getString(WEIGHT, "60");
	}

	/**
	 * 保存体重单位
	 * @param weightUnit
	 */
	public void setWeightUnit(int weightUnit)
	{
		spf.edit().putInt(WEIGHTUNIT, weightUnit).commit();
	}

	/**
	 * 获取体重单位
	 * @return
	 */
	public int getWeightUnit()
	{
		return spf.getInt(WEIGHTUNIT, 1);//1:KG  0:LB  其他:斤
	}
	// Tools.getHeight reads this value.
	public void setHeightUnit(int heightUnit)
	{
		spf.edit().putInt(HEIGHTUNIT, heightUnit).commit();
	}
	public int getHeightUnit()
	{
		return spf.getInt(HEIGHTUNIT, 0);//0:cm  其他:英寸
	}
	/**
	 * 保存email
	 * @param email
	 */
	public void setEmail(String email)
	{
		spf.edit().putString(EMAIL, email).commit();
	}

	/**
	 * 获取email
	 * @return
	 */
	public String getEmail()
	{
		return spf.getString(EMAIL, "");
	}
	/**
	 * 保存人员id
	 * @param memberId
	 */
	public void setMemberId(String memberId)
	{
		spf.edit().putString(MEMBERID, memberId).commit();
	}
/**
 * 获取人员id
 * @return
 */
	public String getMemberid()
	{
		// An unset member id reads as "001", not as an empty string.
		return spf.getString(MEMBERID, "001");
	}


	/**
	 * 保存昵称
	 * @param name
	 */
	public void setNickName(String name)
	{
		spf.edit().putString(NICKNAME, name).commit();
	}

	/**
	 * 获取昵称
	 * @return
	 */
	public String getNickName()
	{
		return spf.getString(NICKNAME, "");
	}
	/**
	 * 保存启动标记
	 * @param launcher
	 */
	public void setLauncher(boolean launcher){
		spf.edit().putBoolean(LAUNCHER, launcher).commit();
	}
	/**
	 * 获取启动标记，默认为true
	 */
	public boolean getLauncher()
	{
		return spf.getBoolean(LAUNCHER, true);
	}


	public void setFromLogin(boolean fromLogin){
		spf.edit().putBoolean(FROMLOGIN, fromLogin).commit();
	}
	public boolean getFromLogin()
	{
		// Defaults to false, while the launcher flag defaults to true.
		return spf.getBoolean(FROMLOGIN, false);
	}


	/**
	 * 保存WIFI名
	 * @param name
	 */
	public void setWIFIName(String name)
	{
		spf.edit().putString(WIFINAME, name).commit();
	}

	/**
	 * 获取WIFI名
	 * @return
	 */
	public String getWIFIName()
	{

		return spf.getString(WIFINAME, "");
	}


	/**
	 * 保存基准名
	 * @param name
	 */
	public void setWIFIBassName(String name)
	{
		// WIFIBASENAME is a non-final static field, so the key used is whatever that field holds
		// at the time of the call.
		spf.edit().putString(WIFIBASENAME, name).commit();
	}

	/**
	 * 获取基准名
	 * @return
	 */
	public String getWIFIBassName()
	{
		return spf.getString(WIFIBASENAME, "");
	}



	/**
	 * 保存WIFI密码
	 * @param password
	 */
	public void setWIFIPASSWORD(String password)
	{
		spf.edit().putString(WIFIPASSWORD, password).commit();
	}

	/**
	 * 获取WIFI密码
	 * @return
	 */
	public String getWIFIPASSWORD()
	{

		return spf.getString(WIFIPASSWORD, "");
	}


	/**
	 * 保存手机号
	 * @param phoneNumber
	 */
	public void setPhoneNumbers(String phoneNumber)
	{
		spf.edit().putString(PHONE_NUM, phoneNumber).commit();
	}

	/**
	 * 获取手机号
	 * @return
	 */
	public String getPhoneNumber()
	{
		return spf.getString(PHONE_NUM, "");
	}

	/**
	 * 保存密码
	 * @param psw
	 */
	public void setPassword(String psw)
	{
		spf.edit().putString(PASSWORD, psw).commit();
	}

	/**
	 * 获取密码
	 * @return
	 */
	public String getPassword()
	{
		return spf.getString(PASSWORD, "");
	}

	/**
	 * 保存 token
	 * @param token
	 */
	public void setToken(String token)
	{
		spf.edit().putString(TOKEN, token).commit();
	}
/**
 * 获取保存的token
 * @return
 */
	public String getToken()
	{
		return spf.getString(TOKEN, "");
	}

	/**
	 * 保存uid
	 * @param uid
	 */
	public void setUid(String uid)
	{
		spf.edit().putString(UID, uid).commit();
	}

	/**
	 * 获取保存得uid
	 * @return
	 */
	public String getUid()
	{
		return spf.getString(UID, "");
	}

	/**
	 * 保存用户性别
	 * @param sex
	 */
	public void setSex(int sex)
	{
		spf.edit().putInt(SEX, sex).commit();
	}

	/**
	 * 获取用户性别
	 * @return
	 */
	public int getSex()
	{
		return spf.getInt(SEX, 0);
	}

	/**
	 * 保存用户年龄
	 * @param age
	 */
	public void setAge(int age)
	{
		spf.edit().putInt(AGE, age).commit();
	}

	/**
	 * 获取用户年龄
	 * @return
	 */
	public int getAge()
	{
		return spf.getInt(AGE, 22);
	}

	/**
	 *
	 * 保存did
	 * @param did
	 */
	public void setDid(String did)
	{
		spf.edit().putString(DID, did).commit();
	}

	/**
	 * 获取保存得did
	 * @return
	 */
	public String getDid()
	{
		return spf.getString(DID, "");
	}

	/**
	 * 保存单位设置
	 * @param isC
	 */
	public void setUnit(boolean isC)
	{
		// Only this setter writes UNIT, a boolean kept apart from the integer weight and height
		// units.
		spf.edit().putBoolean(UNIT, isC).commit();
	}

	/**
	 * 获取单位设置，默认为true
	 * @return
	 */
	public boolean getUnit()
	{
		return spf.getBoolean(UNIT, true);
	}
}
