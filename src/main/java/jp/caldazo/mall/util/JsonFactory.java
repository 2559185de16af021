/*
 * Reads one named field from a JSON object string; a parse failure or missing key is printed and
 * yields "" from GetJsonString or -1 from GetJsonInt, so a stored -1 looks the same as a failure.
 */
package jp.caldazo.mall.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析助手
 */

public class JsonFactory {

    //直接读取Json内容的字段值
    public static String GetJsonString(String json, String strcode)
    {
        String strRet = "";
        try {
            JSONObject jsonobject = new JSONObject(json);
            strRet = jsonobject.getString(strcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strRet;
    }

    //直接读取Json内容的字段值
    public static int GetJsonInt(String json, String strcode)
    {
        int iRet = -1;
        try {
            JSONObject jsonobject = new JSONObject(json);
            iRet = jsonobject.getInt(strcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iRet;
    }
}
