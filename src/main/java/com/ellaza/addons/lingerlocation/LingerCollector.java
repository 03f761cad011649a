/*
 * One process-wide instance holds the samples in memory and mirrors them to a JSON array file.
 * setStoragePath loads that file, each successful collect appends one sample and rewrites the
 * whole file, and close saves the samples and drops the instance. A sample holds lng, lat and
 * time, plus wifi_info and cell_info when they were available. getLingerState reads only the last
 * two samples, while getLingerLocations rescans all of them on every call. The public methods
 * synchronize on the instance, so calls from different threads do not interleave.
 */
package com.ellaza.addons.lingerlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps the position samples and finds from them where the user lingers: a stay is two or more
 * samples in a row within STAY_RADIUS; stays at one place make a place. Home is the place with the
 * most night samples (20:00-7:00), workplace the other place with the most weekday office-hour
 * samples (9:00-18:00).
 */
public class LingerCollector {
    private static final String TAG = "[LingerCollector]";
    /**
     * Ten minutes in milliseconds. The collector never waits on it; callers read it through
     * getCollectInterval.
     */
    private static final long COLLECT_INTERVAL = 10 * 60 * 1000;
    /**
     * In metres, as Location.distanceBetween returns. Used both to group samples into a stay and
     * to merge stays into one place.
     */
    private static final double STAY_RADIUS = 200;
    private static final String SAMPLE_FILE = "linger_samples.json";

    private static LingerCollector instance;

    private final List<JSONObject> samples = new ArrayList<JSONObject>();
    private File storageFile;

    public static synchronized LingerCollector getInstance() {
        if (instance == null)
            instance = new LingerCollector();
        return instance;
    }

    /**
     * Loads the samples saved under path; later samples are saved there too.
     */
    public synchronized void setStoragePath(String path) throws IOException {
        // Until this runs, storageFile is null and save does nothing, so samples live only in
        // memory; clear drops whatever came from an earlier path.
        storageFile = new File(path, SAMPLE_FILE);
        samples.clear();
        if (!storageFile.exists())
            return;
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(storageFile.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++)
                samples.add(array.getJSONObject(i));
        } catch (JSONException e) {
            // File content that cannot be parsed surfaces as IOException; samples may then hold
            // the entries read before the bad one.
            throw new IOException(e);
        }
    }

    public long getCollectInterval() {
        return COLLECT_INTERVAL;
    }

    /**
     * Takes one sample from the newest location fix; false when there is no new fix.
     */
    public synchronized boolean collect(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Keeps the fix with the newest time across all providers; a missing permission ends
            // the loop and keeps whatever was found before it.
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime()))
                    best = l;
            }
        } catch (SecurityException e) {
            LingerLogger.info(TAG, "no location permission");
        }
        // A fix time equal to the last stored sample's means the location has not updated, so no
        // duplicate is stored.
        if (best == null || (!samples.isEmpty() && samples.get(samples.size() - 1).optLong("time") == best.getTime()))
            return false;
        JSONObject sample = new JSONObject();
        try {
            sample.put("lng", best.getLongitude());
            sample.put("lat", best.getLatitude());
            sample.put("time", best.getTime());
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
            if (wi != null && wi.getBSSID() != null)
                sample.put("wifi_info", new WifiInfo(wi.getBSSID(), wi.getSSID()).toJson());
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getNetworkOperator();
            if (operator != null && !operator.isEmpty())
                sample.put("cell_info", new CellInfo(operator).toJson());
        } catch (JSONException e) {
            // A JSON error drops the half-built sample instead of storing it.
            return false;
        }
        samples.add(sample);
        LingerLogger.debug(TAG, "[collect] " + sample);
        save();
        return true;
    }

    /**
     * UNKNOWN until two samples exist; RESIDENT when the last two are within STAY_RADIUS.
     */
    public synchronized LingerState getLingerState() {
        int n = samples.size();
        if (n < 2)
            return LingerState.UNKNOWN;
        // Compares only the newest pair of samples: e.g. 150 m apart gives RESIDENT and 250 m
        // gives TRAVELLING.
        return distance(samples.get(n - 2), samples.get(n - 1)) <= STAY_RADIUS ? LingerState.RESIDENT
                : LingerState.TRAVELLING;
    }

    /**
     * Returns home first and then workplace, each only when some place has a matching sample, so
     * the list holds 0 to 2 entries.
     */
    public synchronized List<LingerResult> getLingerLocations() {
        // places: samples of the stays, grouped by place
        List<List<JSONObject>> places = new ArrayList<List<JSONObject>>();
        int start = 0;
        // i runs one past the end so that the final run is closed too. A run grows while each
        // sample lies within STAY_RADIUS of the run's first sample. Example: B and C near A, D
        // far: at i=3 the run A,B,C becomes a stay, then D alone (i=4) is not one.
        for (int i = 1; i <= samples.size(); i++) {
            if (i < samples.size() && distance(samples.get(start), samples.get(i)) <= STAY_RADIUS)
                continue;
            if (i - start >= 2) {
                List<JSONObject> stay = samples.subList(start, i);
                List<JSONObject> place = null;
                for (List<JSONObject> p : places) {
                    // Keeps the last place whose first sample is within STAY_RADIUS of the stay's
                    // first sample, not the nearest such place.
                    if (distance(p.get(0), stay.get(0)) <= STAY_RADIUS)
                        place = p;
                }
                if (place == null)
                    places.add(place = new ArrayList<JSONObject>());
                place.addAll(stay);
            }
            start = i;
        }
        List<LingerResult> results = new ArrayList<LingerResult>();
        List<JSONObject> home = pick(places, null, true);
        if (home != null)
            results.add(result(home, LingerResult.LingerLocationType.HOME));
        // Passing home as except keeps one place from being both; with a single place, no
        // workplace results.
        List<JSONObject> work = pick(places, home, false);
        if (work != null)
            results.add(result(work, LingerResult.LingerLocationType.WORKPLACE));
        return results;
    }

    /**
     * Saves the samples and lets go of them; the next getInstance starts afresh.
     */
    public synchronized void close() {
        // Clearing instance means the next getInstance has no storage path until setStoragePath
        // runs again.
        save();
        samples.clear();
        instance = null;
    }

    private void save() {
        if (storageFile == null)
            return;
        try {
            Files.write(storageFile.toPath(), new JSONArray(samples).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only logged; the samples stay in memory.
            LingerLogger.info(TAG, "[save] " + e);
        }
    }

    /**
     * Counts each place's samples in the night window (20:00–6:59) or in weekday office hours
     * (9:00–17:59), in the default time zone. Because the test is strictly greater, a tie keeps
     * the earlier place, and a place with no matching sample is never picked.
     */
    private static List<JSONObject> pick(List<List<JSONObject>> places, List<JSONObject> except, boolean night) {
        List<JSONObject> best = null;
        int bestCount = 0;
        for (List<JSONObject> p : places) {
            int count = 0;
            for (JSONObject s : p) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(s.optLong("time"));
                int h = c.get(Calendar.HOUR_OF_DAY), d = c.get(Calendar.DAY_OF_WEEK);
                if (night ? (h >= 20 || h < 7) : (h >= 9 && h < 18 && d != Calendar.SATURDAY && d != Calendar.SUNDAY))
                    count++;
            }
            if (p != except && count > bestCount) {
                best = p;
                bestCount = count;
            }
        }
        return best;
    }

    private static LingerResult result(List<JSONObject> place, LingerResult.LingerLocationType type) {
        double lng = 0, lat = 0;
        long time = 0;
        for (JSONObject s : place) {
            lng += s.optDouble("lng");
            lat += s.optDouble("lat");
            // Each time is divided before it is added, so the sum stays small: times 10 and 21
            // over 2 give 5+10=15.
            time += s.optLong("time") / place.size();
        }
        // Wi-Fi and cell details come from the place's last sample only, and each is null when
        // that sample lacks it.
        JSONObject last = place.get(place.size() - 1);
        return new LingerResult(new GeoPoint(lng / place.size(), lat / place.size()), type, new Date(time),
                WifiInfo.fromJson(last.optJSONObject("wifi_info")), CellInfo.fromJson(last.optJSONObject("cell_info")));
    }

    private static double distance(JSONObject a, JSONObject b) {
        float[] r = new float[1];
        // Arguments go in lat, lng order; the float distance in metres is widened to double.
        Location.distanceBetween(a.optDouble("lat"), a.optDouble("lng"), b.optDouble("lat"), b.optDouble("lng"), r);
        return r[0];
    }
}
