/*
 * Holds one lazily created instance that reads the debug flag from SettingPreferencesConfig.DEBUG
 * and passes debug changes on to registered listeners.
 */
package com.ellaza.enavi.ar.config;

import com.ellaza.enavi.ar.preferences.SettingPreferencesConfig;

import java.util.ArrayList;
import java.util.List;

public class ConfigUtil {

    private static ConfigUtil instance;

    private ConfigUtil() {
    }

    public static ConfigUtil getInstance() {
        if (instance == null) {
            instance = new ConfigUtil();
        }
        return instance;
    }

    public boolean isDebug() {
        return SettingPreferencesConfig.DEBUG.get();
    }

    private List<DebugListener> listeners = new ArrayList<ConfigUtil.DebugListener>();

    /**
     * Only notifies each listener, in registration order; the value is not stored, so isDebug
     * still returns the preference.
     */
    public void setDebug(boolean isDebug) {
        for (DebugListener l : listeners) {
            l.onDebugChange(isDebug);
        }
    }

    public interface DebugListener {
        void onDebugChange(boolean isDebug);
    }

    public void addDebugListener(DebugListener l) {
        listeners.add(l);
    }

    public void clearDebugListener() {
        listeners.clear();
    }

}
