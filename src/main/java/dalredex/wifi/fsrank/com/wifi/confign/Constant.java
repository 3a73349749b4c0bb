/*
 * Holds the app's shared constants: server and push settings, request endpoint names, message and
 * intent keys, result codes, unit factors and storage paths, plus a few helpers. Storage paths are
 * built once at class load from the external storage root. getCachePath checks that storage is
 * mounted and makes the cache folder. createTempImageFile builds a timestamped name inside that
 * folder. At each step an empty string stands for failure, so callers must check for it before
 * using a path.
 */
package dalredex.wifi.fsrank.com.wifi.confign;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 静态常量
 */

public class Constant {
    //接口
    public static final String APP_DATA_KEY = "fatScale";
    public static final String APP_DB_KEY = "fatScale.db";
    public static final int APP_VERSION = 1;
    public static final String APK_VERSION_CODE = "versionCode";
    public static final String APK_UPDATE_CONTENT = "updateMessage";
    public static final String APK_DOWNLOAD_URL = "apkURL";
    /**
     * Read from the scale.mqtt system property when it is set, otherwise the default broker
     * address is used; the lookup happens only once, when the class is first loaded.
     */
    public static final String MQTTHOST = System.getProperty("scale.mqtt", "tcp://push.example:61613");//host
    public static final String MQTTUSERNAME = "admin";//mqttname
    public static final String MQTTPASSWORD = "YOUR_MQTT_PASSWORD";//mqttpassword
    public static final String MQTTTOPIC = "mqttzzpushserver";//mqtttopic
    public static final String PUSHMESSAGE = "push_onoff";//push_bind_on_off
    public static final String PUSHSEND = "push_send";
    public static final String NETACTIONS = "NETACTIONS";
    public static final String DISPLAYDATA = "DISPLAYDATA";
    /**
     * Taken from the scale.server system property, falling back to the default, which ends in a
     * slash so an endpoint name such as login can follow it without adding one.
     */
    public static final String URL = System.getProperty("scale.server", "http://scale.example" + "/");//基地址
    /**
     * The endpoint names from here down are relative path parts, not full addresses.
     */
    public static final String REGISTER = "register";//注册接口,需向邮箱发邮件
    public static final String LOGIN = "login";//登陆接口,登陆成功后获取 token
    public static final String LOGINOTHER = "login_other";//第三方登录
    public static final String CHECKDID = "checkdid";//检查did是否被绑定
    public static final String DELETETOKEN = "delete_token";//删除modems下或者全部绑定
    public static final String DELETEBANDING = "delete_banding";//删除绑定
    public static final String SEND_MESSAGE = "send_message";//注册邮箱发邮件
    public static final String CHANGEPASSWORD = "change_password";//修改密码
    public static final String GETPASSWORD = "get_password";//忘记密码发邮件
    public static final String SETPASSWORD = "set_password";//重置密码
    public static final String SETAVATAR = "set_avatar";//设置头像
    public static final String SETNICKNAME = "set_nickname";//设置昵称
    public static final String SETMAIL = "set_email";//设置邮箱
    public static final String GETDID = "get_did";//获取设备id
    public static final String TOKENBINDIND = "token_banding";//获取可以绑定的token
    public static final String TOKENBINDINDALL = "token_banding_all";//获取所有的token
    public static final String SETRELATIONID = "set_relationid";//选择成员id
    public static final String DELETEONEFATDATA = "delete_fatdata";//删除详细脂肪信息
    public static final String GETWEIGHTAVERAGE = "get_weight_average";//生成称重平均数
    public static final String GETWEIGHTAVERAGEADD = "get_weight_average_add";//生成称重+脂肪平均数
    public static final String GETONEFATDATA = "get_one_fatdata";//获取最后一次脂肪数据
    public static final String GETFATDATA = "get_fatdata";//获取用户脂肪数据
    public static final String GETFATDATAAVG = "get_fatdata_avg";//获取图表平均数
    public static final String GETFATDATAHOME = "get_fatdata_home";//脂肪数据首页获取
    public static final String GETMiniFATDATAHOME = "get_min_home";//脂肪数据悬浮框获取
    public static final String GETFATDATAALL = "get_fatdata_all";//多个脂肪数据全部获取
    public static final String GETTWOFATDATA = "get_two_fatdata";//获取前两条脂肪数据
    public static final String GETFATDATA_FL = "get_fatdata_fl";//获取fl脂肪数据
    public static final String GETMEMBERHOME = "get_member_home";//首页波段数据
    public static final String SETMEMBERHOME = "set_member_home";//波段通知首页顺序
    public static final String ADDMEMBERHOME = "add_member_home";//用户绑定到首页
    public static final String DELETEMEMBERHOME = "delete_member_home";//解绑用户
    public static final String GETMEMBER = "get_member";//获取我的成员
    public static final String SETMEMBER = "set_member";//成员信息，步长等
    public static final String ADDDEVICE = "add_device";//增加设备
    public static final String DELETEDEVICE = "delete_device";//删除设备
    //推送数据更新
    public static final String NOTIFYFATDATA = "android.com.tl.notifyFatData";

    //接收数据
    // 数据返回
    public static final int LOADSUCCESS = 1;// 加载数据成功
    public static final int LOADFAIL = 2;// 加载数据失败
    public static final int LOADNODATA = 3;// 该数据不存在
    public static final int LOADNOMOREDATA = 4;// 没有更多的数据
    public static final int CONNECTSUCCESS = 34;//连接成功
    public static final int CONNECTFAIL = 51;//连接失败
    public static final int RECEIVESUCCESS = 17;//接收数据成功
    /**
     * TAKE_PHOTO (0x22 = 34) and CHOOSE_PICTURE (0x11 = 17) share their values with CONNECTSUCCESS
     * and RECEIVESUCCESS, so codes from these two groups cannot be told apart if handled in one
     * switch.
     */
    public static final int TAKE_PHOTO = 0x22;
    public static final int CHOOSE_PICTURE = 0x11;
    public static final int REPAIRNICKNAME = 68;
    /**
     * Asset-relative path read by getFontType; the file must exist under the app's assets folder
     * or font loading throws.
     */
    public static final String APP_FONT = "fonts/DIN-Light.otf";
    // 相关字段
    public static final int CROP_SMALL_PICTURE = 0x33;
    //文本
    public static final String HasDevice = "HASDEVICE";
    public static final String GetDeviceFail = "GETDEVICEFAIL";
    public static final String GetDeviceSuccess = "GETDEVICESUCCESS";
    public static final String SEX = "SEX";
    /**
     * Unlike the neighbouring key strings, this value is a file name.
     */
    public static final String TOKEN = "token.txt";
    public static final String ACCOUNTID = "ACCOUNTID";//账号id

    public static final String ACCOUNT = "ACCOUNT";
    public static final String PASSWORD = "PASSWORD";
    public static final String SEARCHEDDID = "SEARCHEDDID";//已经搜索到的did也就是该页面只要搜索到一个did值就可以跳转
    public static final String NETCONNECTED = "NETCONNECTED";
    public static final String REBootService = "com.dbjtech.waiqin.destroy";
    public static final String NETDISCONNECTED = "NETDISCONNECTED";
    public static final String DELETEONEDATAID = "DELETEONEDATAID";
    public static final String DELETEONEDATA = "DELETEONEDATA";
    public static final String DEVICEID = "DEVICEID";
    public static final String DeviceID = "DeviceID";
    public static final String REPAIRACCOUNT = "REPAIRACCOUNT";
    public static final String REPAIRBIRTH = "REPAIRBIRTH";
    public static final String HASLOGINED = "isLogin";
    public static final String WIFINAME = "WIFINAME";
    public static final String PHOTOURL = "PHOTOURL";
    public static final String ISBIND = "ISBIND";
    public static final String WIFIPASSWORD = "WIFIPASSWORD";
    public static final String LOADFATDATATOSQLITE3 = "LOADFATDATATOSQLITE3";

    public static final String HASZZSION = "HASZZSION";
    public static final String PSDREPAIRED = "PSDREPAIRED";
    public static final String REFRESHING = "REFRESHING";
    public static final String REPAIREDPERSONNALINFO = "REPAIREDPERSONNALINFO";
    public static final String THREEDATA = "THREEDATA";
    public static final String REFRESHMEMBER = "REFRESHMEMBER";
    public static final String RESTARTCONFIG = "RESTARTCONFIG";
    public static final String REFRESHUNIT = "REFRESHUNIT";
    public static final String STOPCONFIG = "STOPCONFIG";
    public static final String ADDONEFATDATATOCURVE = "ADDONEFATDATATOCURVE";
    public static final String FIRSTCONFIG = "firstConfig";//第一次启动程序进入登陆页面的标志
    public static final String NotVersionUpdate = "NotVersionUpdate";//非最新版,最新版的时候是提示没有信息
    /**
     * Pounds per kilogram, for example 70 kg × 2.2046225 ≈ 154.3 lb.
     */
    public static final float LB = 2.2046225f;//磅
    /**
     * Stones per kilogram, for example 70 kg × 0.15747304 ≈ 11.02 st.
     */
    public static final float ST = 0.15747304f;//英石
    /**
     * Inches per centimetre, for example 170 cm × 0.3937 ≈ 66.9 in.
     */
    public static final float INCH = 0.3937f;
    /**
     * The two type values are distinct single bits, 1 and 2.
     */
    public static final int TYPE_DIALOG = 0x00000001;
    public static final int TYPE_NOTIFICATION = 0x00000002;
    public static final String ADDMEMENERINFO = "ADDMEMENERINFO";
    // 文件提供器中定义的外部存储根节点
    public static final String FILE_CONTENT_FILEPROVIDER = "dalredex.wifi.fsrank.com.wifi.fileprovider";
    public static final int CROP_SMALL_PICTURE_ANDROIDN = 0x55;
    public static final int PENDINGINTENREQUESTCODE = 1638;

    //获取SD卡根目录路径
    public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    //项目base路径
    public static final String FOLDERNAME = "DalreDex";
    /**
     * Evaluated once at class load from SDCARD_ROOT_PATH, so it stays fixed even if the storage
     * root changes later; with a root of /storage/emulated/0 it becomes
     * /storage/emulated/0/data/dalredex.wifi.fsrank.com.wifi.
     */
    public static final String APP_BASE_PATH = SDCARD_ROOT_PATH + File.separator + "data" +
            File.separator + "dalredex.wifi.fsrank.com.wifi";
    //缓存路径
    public static final String APP_CACHE_PATH = APP_BASE_PATH + File.separator + "cache";
    /**
     * The cache and temp folders sit directly under the base path; of the two, only the cache
     * folder is created, by getCachePath.
     */
    public static final String APP_TEMP_PATH = APP_BASE_PATH + File.separator + "temp";
    /**
     * The literal {0} is a placeholder that must be replaced, for instance with
     * MessageFormat.format, before the path is used.
     */
    public static final String HEADER_ICON_PATH = APP_BASE_PATH + File.separator + "{0}.jpg";

    /**
     * 判断SD卡是否存在
     */
    public static boolean isSDCardExisting() {
        // 判断SD卡是否存在
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取缓存目录路径
     */
    public static String getCachePath() {
        // Only MEDIA_MOUNTED counts as present, so storage mounted read-only also yields the empty
        // string.
        if (!isSDCardExisting()) return "";
        // Logs the path at error level on every call, not only when something fails.
        Log.e("Error", "----59---cachePath-----" + APP_CACHE_PATH);
        File cachePath = new File(APP_CACHE_PATH);
        // 判断是否存在该目录,不存在则创建目录
        boolean hasCreate = cachePath.exists() || cachePath.mkdirs();
        if (hasCreate) {
            return APP_CACHE_PATH;
        }
        return "";
    }

    /**
     * 创建当前时间戳命名的缓存文件路径
     *
     * @param suffex 文件后缀  如：.jpg .text
     */
    public static String createTempImageFile(String suffex) {
        // isEmpty also covers null, so a null suffix returns the empty string as well.
        if (TextUtils.isEmpty(suffex)) {
            return "";
        }
        String cachePath = getCachePath();
        // An empty result here means storage is unmounted or the cache folder could not be made.
        if (TextUtils.isEmpty(cachePath)) {
            return "";
        }
        // Only a name is built and no file is created; a suffix of .jpg at time 1234 gives
        // <cache>/1234.jpg, and two calls within the same millisecond get the same path.
        return cachePath + File.separator
                + System.currentTimeMillis() + suffex;
    }

    /**
     * 从assets加载应用字体
     */
    public static Typeface getFontType(Context mContext) {
        // Loads a new Typeface on each call instead of reusing one; createFromAsset throws a
        // RuntimeException if the asset is missing.
        return Typeface.createFromAsset(mContext.getAssets(), APP_FONT);
    }

}
