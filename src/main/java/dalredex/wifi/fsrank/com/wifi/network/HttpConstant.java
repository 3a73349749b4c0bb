/*
 * Holds the server address and the strings used in request bodies. ACTION_ values fit the action
 * argument of CloudHttpNet.commit, and PARAMS_ values fit keys of its params map. Several
 * constants share one value, so different names can produce the same request.
 */
package dalredex.wifi.fsrank.com.wifi.network;

public class HttpConstant {
    /**
     * CloudHttpNet posts to whatever address init receives and adds no path of its own.
     */
    public static final String HTTP_URL = "http://scale-cloud.example/";//服务器地址

    public static final String ACTION_GETDID = "get_did";//请求码

    public static final String ACTION_REGISTER = "register";//注册
    public static final String ACTION_LOGIN = "login";//登录
    public static final String ACTION_SEND = "send";
    public static final String ACTION_SET_PASSWORD = "set_password";//修改密码
    public static final String ACTION_GET_PASSWORD = "get_password";
    public static final String ACTION_ADD_APP = "add_app";//添加APP相关信息
    public static final String ACTION_DELETE_APP = "delete_app";
    /**
     * The constant name and its value differ; the request carries only get_min_home.
     */
    public static final String ACTION_GET_MIN_FAT_DATA = "get_min_home";//获取该APP对应设备下所有人的轻松一刻数据(最新)
    public static final String ACTION_ADD_MEMBER = "add_member_home";//传入身材等信息,添加成员信息
    public static final String ACTION_GET_ALL_MEMBER = "get_member_home";//查询APP对应设备下的所有成员
    public static final String ACTION_DELETE_MEMBER_HOME = "delete_member_home";//删除APP对应设备下的成员及所有数据
    public static final String ACTION_SET_MEMBER_HOME = "set_member_home"; //修改APP对应设备下的成员的基本信息

    public static final String ACTION_UPLOAD_FAT_DATA = "postdata";//上传身材数据
    public static final String ACTION_UPLOAD_GIRTH_DATA = "circdata";//上传周长数据

    public static final String ACTION_GET_ALL_FAT_DATA = "get_fatdata_home";//通过memberid获取所有的身材数据
    public static final String ACTION_GET_ALL_GIRTH_DATA = "get_circdata_home";//通过memberid获取所有的周长数据

    public static final String ACTION_GET_ONE_FAT_DATA = "get_one_fatdata";//通过id获取某一条身材数据
    public static final String ACTION_GET_ONE_GIRTH_DATA = "get_one_circdata";//通过id获取某一条周长数据

    public static final String ACTION_DELETE_ONE_FAT_DATA = "delete_fatdata";//通过id删除某一条身材数据
    public static final String ACTION_DELETE_ONE_GIRTH_DATA = "delete_circdata";//通过id删除某一条周长数据

    public static final String ACTION_DELETE_MANY_FAT_DATA = "delete_fatdata_muilt";//通过delete_fatdata_muilt删除多条身材数据
    public static final String ACTION_DELETE_MANY_GIRTH_DATA = "delete_circdata_muilt";//通过delete_circdata_muilt删除多条周长数据

    public static final String ACTION_SET_MEMBER_HEAD = "set_avatar_home";//设置成员头像

    public static final String ACTION_SET_EMAIL = "set_email";//设置email
    public static final String ACTION_SET_NICKNAME = "set_nickname";//设置昵称
    public static final String ACTION_SET_PHOTO = "set_photo";

    public static final String ACTION_LOGIN_OTHER = "login_other";//三方登录

    public static final String ACTION_DELETE_DEVICE_ALL = "delete_device_all";
    public static final String ACTION_DELETE_DEVICE = "delete_device";
    public static final String ACTION_EDIT_DEVICE = "edit_device";


    /**
     * Same value as ACTION_SET_PASSWORD, so either constant sends the same action.
     */
    public static final String ACTION_SET_PWD = "set_password";//用户修改登录密码


    /**
     * commit copies these keys into the params object as given; the only rename is room2, which is
     * written as room.
     */
    public static final String PARAMS_USERNAME = "username";//用户名
    public static final String PARAMS_PASSWORD = "password";//密码
    public static final String PARAMS_ZZSINO = "zzsino";//设备序列号-平台统一获取
    public static final String PARAMS_CODE_PAGE = "codepage";//平台限定
    public static final String PARAMS_COMMAND = "command";//指令动作
    public static final String PARAMS_PHONE_ID = "appdid";//手机唯一表示
    public static final String PARAMS_NAME = "name";//姓名（昵称）
    public static final String PARAMS_AVATAR = "avatar";//头像

    public static final String PARAMS_EMAIL = "email";
    public static final String PARAMS_PHOTO = "photo";
    public static final String PARAMS_NICKNAME = "nickname";


    /**
     * Holds the same text as ACTION_DELETE_ONE_FAT_DATA.
     */
    public static final String PARAMS_ = "delete_fatdata";//删除一条数据

    public static final String PARAMS_DEVICE_ID = "did";//设备ID

    public static final String PARAMS_MEMBER_ID = "memberid";

    /**
     * Same value as PARAMS_PASSWORD, so both fill the same params key.
     */
    public static final String PARAMS_PWD = "password";


}
