/*
 * Holds one linger location: a point, whether it is HOME or WORKPLACE, a time, and optional Wi-Fi
 * and cell info. It converts to and from JSON and a Parcel. In both formats the type is stored as
 * its ordinal and the time as epoch milliseconds. The Parcel constructor must read fields in the
 * exact order writeToParcel writes them.
 */
package com.ellaza.addons.lingerlocation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LingerResult implements Parcelable {
    private static final String LNG_KEY = "lng";
    private static final String LAT_KEY = "lat";
    private static final String TYPE_KEY = "type";
    private static final String TIME_KEY = "time";
    private static final String WIFI_INFO_KEY = "wifi_info";
    private static final String CELL_INFO_KEY = "cell_info";

    public enum LingerLocationType {
        HOME, WORKPLACE
    };

    public GeoPoint point;
    public LingerLocationType type;
    public Date time;
    public WifiInfo wifiInfo;
    public CellInfo cellInfo;

    public LingerResult() {
    }

    public LingerResult(GeoPoint point, LingerLocationType type, Date meanTime) {
        this(point, type, meanTime, null, null);
    }

    public LingerResult(GeoPoint point, LingerLocationType type, Date meanTime,
                        WifiInfo wifiInfo, CellInfo cellInfo) {
        this.point = point;
        this.type = type;
        this.time = meanTime;
        this.wifiInfo = wifiInfo;
        this.cellInfo = cellInfo;
    }

    public LingerResult(Parcel source) {
        // Java evaluates arguments left to right, so the first double written (longitude) becomes
        // the first GeoPoint argument, as in fromJson.
        this.point = new GeoPoint(source.readDouble(), source.readDouble());
        // An ordinal outside the enum throws ArrayIndexOutOfBoundsException, and reordering
        // LingerLocationType changes the meaning of stored values.
        this.type = LingerLocationType.values()[source.readInt()];
        this.time = new Date(source.readLong());
        this.wifiInfo = (WifiInfo) source.readValue(WifiInfo.class
                .getClassLoader());
        this.cellInfo = (CellInfo) source.readValue(CellInfo.class
                .getClassLoader());
    }

    /**
     * point, type and time must be non-null or a NullPointerException is thrown; null infos are
     * left out. A JSONException is only printed, and the partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(LNG_KEY, this.point.longitude);
            jsonObject.put(LAT_KEY, this.point.latitude);
            jsonObject.put(TYPE_KEY, this.type.ordinal());
            jsonObject.put(TIME_KEY, this.time.getTime());
            if (this.wifiInfo != null)
                jsonObject.put(WIFI_INFO_KEY, this.wifiInfo.toJson());
            if (this.cellInfo != null)
                jsonObject.put(CELL_INFO_KEY, this.cellInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Missing keys fall back to optDouble's NaN for lng and lat, 0 (HOME) for type and epoch 0 for
     * time. The info parsers receive null when their key is absent.
     */
    public static LingerResult fromJson(JSONObject jsonObject) {
        return new LingerResult(
                new GeoPoint(jsonObject.optDouble(LNG_KEY),
                        jsonObject.optDouble(LAT_KEY)),
                LingerLocationType.values()[jsonObject.optInt(TYPE_KEY)],
                new Date(jsonObject.optLong(TIME_KEY)),
                WifiInfo.fromJson(jsonObject.optJSONObject(WIFI_INFO_KEY)),
                CellInfo.fromJson(jsonObject.optJSONObject(CELL_INFO_KEY)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.point.longitude);
        dest.writeDouble(this.point.latitude);
        dest.writeInt(this.type.ordinal());
        dest.writeLong(this.time.getTime());
        // writeValue and readValue carry null, so absent infos come back as null.
        dest.writeValue(this.wifiInfo);
        dest.writeValue(this.cellInfo);
    }

    /**
     * Required by the Parcelable contract so lists such as getLingerLocations' result can be
     * rebuilt on the receiving side.
     */
    public static final Parcelable.Creator<LingerResult> CREATOR = new Parcelable.Creator<LingerResult>() {

        @Override
        public LingerResult createFromParcel(Parcel source) {
            return new LingerResult(source);
        }

        @Override
        public LingerResult[] newArray(int size) {
            return new LingerResult[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // wifiInfo and cellInfo are left out of the text.
        sb.append("LingerLocation [point=").append(this.point).append(", type=")
                .append(this.type).append(", meanTime=").append(this.time)
                .append("]");
        return sb.toString();
    }

}
