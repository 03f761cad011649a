/*
 * Holds the network operator string and converts it to and from the JSON object stored under
 * "cell_info" in each sample.
 */
package com.ellaza.addons.lingerlocation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The mobile network (MCC+MNC) registered to when a place was sampled.
 */
public class CellInfo implements Serializable {
    public String operator;

    public CellInfo(String operator) {
        this.operator = operator;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("operator", operator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static CellInfo fromJson(JSONObject json) {
        // A null object gives null. An object without the key still yields a CellInfo, with
        // optString's default as its operator.
        return json == null ? null : new CellInfo(json.optString("operator"));
    }
}
