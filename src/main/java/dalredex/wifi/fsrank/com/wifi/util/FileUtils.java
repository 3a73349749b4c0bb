/*
 * Reads and overwrites whole text files as UTF-8, and builds three fixed paths under
 * Constant.APP_BASE_PATH. Neither method throws. readFile answers "" for a missing or unreadable
 * file, and saveStringToFile logs its IOException and returns.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import dalredex.wifi.fsrank.com.wifi.confign.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.common.util.LogUtil;

/**
 * Text files under Constant.APP_BASE_PATH.
 */
public class FileUtils {
    //数据库目录
    public static final String rootPath = Constant.APP_BASE_PATH + File.separator + "database";
    //当前成员头像(16进制文本)
    public static final String image = Constant.APP_BASE_PATH + File.separator + "image.txt";
    //上次登录的账号id
    public static final String zzinon = Constant.APP_BASE_PATH + File.separator + "zzinon.txt";

    //读取文件内容,文件不存在返回""
    public static String readFile(String path) {
        File file = new File(path);
        // A missing file and an empty file both come back as "".
        if (!file.exists()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in chunks until read returns -1, so a 10,000-byte file might arrive as 4096,
            // 4096 and 1808 bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decoding happens only once every byte is in memory, so a multi-byte UTF-8 character
            // split across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("---readFile---" + path, e);
            return "";
        }
    }

    //覆盖写入, null 写入""
    public static void saveStringToFile(String content, String path) {
        if (content == null) {
            content = "";
        }
        try {
            File file = new File(path);
            // Creates any missing parent folders first, so the first save into a fresh base path
            // can succeed.
            file.getParentFile().mkdirs();
            // Passing append=false truncates the old content, so a shorter string leaves no tail
            // of the previous one.
            OutputStream out = new FileOutputStream(file, false);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            LogUtil.e("---saveStringToFile---" + path, e);
        }
    }
}
