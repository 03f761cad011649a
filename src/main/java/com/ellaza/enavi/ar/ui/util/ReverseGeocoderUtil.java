/*
 * Runs reverse geocoding lookups through a single ReverseGeocoder and reports each outcome to a
 * callback. getGeocoding records the point, callback and data preference, cancels any lookup in
 * flight and starts a new one. Only the latest request's callback is kept, so an earlier caller
 * whose lookup was cancelled gets no answer. When an offline-first lookup fails, the handler
 * repeats the same request online before reporting a failure.
 */
package com.ellaza.enavi.ar.ui.util;

import android.graphics.Point;

import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;

public class ReverseGeocoderUtil implements ReverseGeocoder.EventHandler {
    private ReverseGeocoder reverseGeocoder;

    /**
     * Replaced on every getGeocoding call; the event handler reads it to find the callback and to
     * retry.
     */
    private GeocodeObjs mGeocodeObjs;

    class GeocodeObjs {
        public Point pt;
        public ReverseGeocoderCallBack callBack;
        public boolean offline;
    }

    public ReverseGeocoderUtil() {
        this.reverseGeocoder = new ReverseGeocoder(this, null);
    }

    public void getGeocoding(ReverseGeocoderCallBack reverseGeocoderCallBack, Point pt, boolean offline) {
        synchronized (this) {
            try {
                mGeocodeObjs = new GeocodeObjs();
                mGeocodeObjs.callBack = reverseGeocoderCallBack;
                mGeocodeObjs.pt = pt;
                mGeocodeObjs.offline = offline;
                // 1: 离线数据优先, 0: 在线
                reverseGeocoder.setDataPreference(mGeocodeObjs.offline ? 1 : 0);
                // Cancelling first means the geocoder runs at most one lookup at a time; any
                // exception is printed and swallowed.
                reverseGeocoder.cancel();
                reverseGeocoder.start(mGeocodeObjs.pt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only opCodes 2 and 3 are handled. Success reads the detail from getResult() rather than the
     * result parameter.
     */
    @Override
    public void onReverseGeoRequest(ReverseGeocoder reverseGeocoder, int opCode, int errorCode, ReverseGeocoderDetail result) {

        int responseCode = 200;
        switch (opCode) {
            case 2:
                ReverseGeocoderDetail detail = reverseGeocoder.getResult();
                mGeocodeObjs.callBack.onReverseGeocoderCallBack(detail, 200);
                break;
            case 3:
                // The retry calls getGeocoding with offline false, so a second failure takes the
                // else branch instead of looping.
                if (reverseGeocoder.getDataPreference() == 1) {
                    // 本地搜索错误时，进行在线搜索
                    getGeocoding(mGeocodeObjs.callBack, mGeocodeObjs.pt, false);
                } else {
                    // Code 500 is reported only for errorCode 3. Any other failure is still
                    // reported with 200 and a null result.
                    responseCode = (errorCode == 3 ? 500 : 200);
                    mGeocodeObjs.callBack.onReverseGeocoderCallBack(null, responseCode);
                }
                break;
        }
    }

    public interface ReverseGeocoderCallBack {
        void onReverseGeocoderCallBack(Object resultObj, int responseCode);
    }

}
