/*
 * Keeps a process-wide set of common request parameters and turns any caller's parameters into the
 * two fields the server receives: an encrypted JSON of all parameters and a hash over them.
 * initCommonParams and initSessionId fill the shared map, and the setters overwrite single
 * entries. signParams merges that map with the caller's map and uses buildSignBase for the text
 * that gets hashed. Signing done before initCommonParams carries only the caller's own parameters.
 */
package com.gartenex.app.net;

import android.content.Context;

import com.gartenex.app.common.DeviceInfo;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.utils.CryptoUtils;
import com.gartenex.app.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpHelper {
    /**
     * Static and sorted by key, so every signature is built over keys in the same alphabetical
     * order.
     */
    private static TreeMap<String,String> commonParams=new TreeMap<String, String>();

    // data: encrypted JSON of all params; sign: hash of the sorted key=value pairs plus salt
    public static Map<String, String> signParams(Map<String, String> mapParams){
        Logger.debug("HttpHelper", "=>getParameter");
        Map<String,String> result=new HashMap<String,String>();

        try{
            // Common entries go in first, so a caller key with the same name, such as token,
            // replaces the shared value.
            TreeMap<String,String> treeMap=new TreeMap<>();
            for(Map.Entry<String, String> entry:commonParams.entrySet()){
                treeMap.put(entry.getKey(),entry.getValue());
            }
            for(Map.Entry<String, String> entry:mapParams.entrySet()){
                treeMap.put(entry.getKey(),entry.getValue());
            }
            JSONObject jsonObject = new JSONObject();
            // The JSON gets the same sorted entries, so the encrypted data and the signature cover
            // identical values.
            for(Map.Entry<String, String> entry : treeMap.entrySet()){
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            String strParams=jsonObject.toString();
            Logger.debug("HttpHelper", "=>getParameter...strParams:"+strParams);
            String data=CryptoUtils.encrypt(strParams, "YOUR_16_CHAR_KEY");

            // For example, common {platform=1} and caller {a=2} give the text a=2&platform=1&
            // followed by the fixed salt string, and that text is then hashed.
            String strSign=buildSignBase(treeMap).toString();
            String sign= HashUtils.hash(strSign);
            result.put("data",data);
            result.put("sign",sign);
            Logger.debug("HttpHelper", "=>data:"+data);
            Logger.debug("HttpHelper", "=>sign:"+sign);
        }
        catch (Exception ex){
            Logger.debug("HttpHelper", "=>getParameter Exception:"+ex);
            ex.printStackTrace();
        }

        // If any step throws, for example on a null mapParams, the map comes back empty, with
        // neither data nor sign.
        return result;
    }

    public static void initCommonParams(Context context){
        try {
            commonParams.put("version", DeviceInfo.getAppVersion(context));
            commonParams.put("deviceId", DeviceInfo.getDeviceId(context));
            commonParams.put("platform", "1");
            commonParams.put("phone", SettingPreference.getInstance(context).getPhone());
            // The timestamp is taken once here, so every later signature sends this value until
            // initCommonParams runs again.
            commonParams.put("time", System.currentTimeMillis() + "");
            commonParams.put("city", SettingPreference.getInstance(context).getCity());
            commonParams.put("sexType", SettingPreference.getInstance(context).getSexType());
            commonParams.put("language", "zh-cn");
            commonParams.put("channelCode",SettingPreference.getInstance(context).getChannelCode());
            commonParams.put("token", SettingPreference.getInstance(context).getToken());

            Logger.debug("HttpHelper", "=>initCommonParams channelCode:"+SettingPreference.getInstance(context).getChannelCode());
            Logger.debug("HttpHelper", "=>initCommonParams deviceId:"+DeviceInfo.getDeviceId(context));
            StringBuffer sb=new StringBuffer();
            for(Map.Entry<String,String> entry:commonParams.entrySet()){
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void setPhone(String phone){
        Logger.debug("HttpHelper", "=>setPhone...phone:"+phone);
        commonParams.put("phone", phone);
    }

    /**
     * Pairs appear in the map's iteration order, each ending in &, and the salt follows the last
     * &; signParams passes a TreeMap, so the order is sorted.
     */
    public static StringBuffer buildSignBase(Map<String,String> mapParams){
        StringBuffer sb = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : mapParams.entrySet()) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            //对sb进行加盐操作
            sb.append("YOUR_16_CHAR_KEY");
        }
        catch (Exception ex){

        }
        return sb;
    }

    public static void initSessionId(Context context){
        Logger.debug("HttpHelper","=>initSessionId...sessionID:"+DeviceInfo.getSessionId(context));
        commonParams.put("sessionId", DeviceInfo.getSessionId(context));
    }

    public static void setCity(String city){
        commonParams.put("city", city);
    }

    public static void setToken(String token){
        commonParams.put("token", token);
    }

}
