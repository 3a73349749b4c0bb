/*
 * Parses a response string and returns its "params" member, as an array or an object, only when
 * "error" reads as "0"; getString turns a numeric 0 into "0" as well. Any other error value gives
 * null. So does a JSONException from malformed text, a missing "error" key or a params member of
 * the wrong type.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ParserJsonUtils {

    public static JSONArray getJSONArray(String json) {
        JSONArray array = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            LogUtil.d("------jsonObject--------" + jsonObject);
            if (jsonObject.getString("error").equals("0")) {
                array = jsonObject.getJSONArray("params");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }


    public static JSONObject getJSONObject(String json) {
        JSONObject object =null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            LogUtil.d("------jsonObject--------" + jsonObject);

            if (jsonObject.getString("error").equals("0")) {
                object = jsonObject.getJSONObject("params");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
