/*
 * Loads a properties file from the APK assets. A missing asset or a read error is logged, and
 * whatever was loaded is returned, which is empty when the asset is missing.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.xutils.common.util.LogUtil;

public class ProperUtils {

    //读取 assets 下的配置文件, 不存在则为空
    public static Properties loadConfig(Context context, String assetName) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(assetName);
            properties.load(in);
            in.close();
        } catch (IOException e) {
            LogUtil.e("---loadConfig---" + assetName, e);
        }
        return properties;
    }
}
