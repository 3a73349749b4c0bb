/*
 * Parses the whole input strictly with Gson's JsonReader and reports whether it is exactly one
 * JSON value. Any exception, including the ones raised for null or empty input, is logged and
 * yields false.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

import org.xutils.common.util.LogUtil;

public class JsonValidator {

    //严格检查是否为合法的 json
    public static boolean validate(String input) {
        try {
            JsonReader reader = new JsonReader(new StringReader(input));
            reader.setLenient(false);
            new Gson().getAdapter(JsonElement.class).read(reader);
            // Text after the first value fails either here or in a throwing peek, so "{}x" gives
            // false.
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (Exception e) {
            LogUtil.e("---json格式错误---" + e.getMessage());
            return false;
        }
    }
}
