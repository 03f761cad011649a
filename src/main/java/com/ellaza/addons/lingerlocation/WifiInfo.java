/*
 * Holds a BSSID and SSID and converts them to and from the JSON object stored under "wifi_info" in
 * each sample. collect attaches one only when the connection reports a BSSID.
 */
package com.ellaza.addons.lingerlocation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The Wi-Fi access point connected to when a place was sampled.
 */
public class WifiInfo implements Serializable {
    public String bssid;
    public String ssid;

    public WifiInfo(String bssid, String ssid) {
        this.bssid = bssid;
        this.ssid = ssid;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bssid", bssid);
            json.put("ssid", ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static WifiInfo fromJson(JSONObject json) {
        // A null object gives null; missing keys still produce a WifiInfo filled with optString's
        // defaults.
        return json == null ? null : new WifiInfo(json.optString("bssid"), json.optString("ssid"));
    }
}
