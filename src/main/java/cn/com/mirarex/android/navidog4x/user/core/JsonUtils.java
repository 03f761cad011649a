/*
 * Reads optional fields from an org.json JSONObject without throwing. Each method returns the
 * caller's default, or null for arrays, when the key is missing, holds JSON null, has the wrong
 * type, or the object itself is null, because every exception is swallowed.
 */
package cn.com.mirarex.android.navidog4x.user.core;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static String convertString(JSONObject j, String name, String defaultValue) {
        try {
            if (!j.isNull(name)) {
                return j.getString(name);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static Integer convertInteger(JSONObject j, String name, Integer defaultValue) {
        try {
            if (!j.isNull(name)) {
                return j.getInt(name);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static Double convertDouble(JSONObject j, String name, Double defaultValue) {
        try {
            if (!j.isNull(name)) {
                return j.getDouble(name);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    /**
     * There is no default parameter here; a missing or non-array value always comes back as null,
     * so callers must null-check before iterating.
     */
    public static JSONArray convertArray(JSONObject j, String name) {
        try {
            if (!j.isNull(name)) {
                return j.getJSONArray(name);
            }
        } catch (Exception e) {
        }

        return null;
    }

}
