/*
 * Gives one shared entry point for queueing navigation speech text. Empty text is dropped. A
 * repeat request toggles the session's sound off and back on before the text goes to NaviSpeaker's
 * queue.
 */
package com.ellaza.enavi.ar;

import android.text.TextUtils;

import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSpeaker;

/**
 * 播报管理类
 */
public class SpeakerManager {

    private static SpeakerManager instance;

    private SpeakerManager() {
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static SpeakerManager getInstance() {
        if (instance == null) {
            instance = new SpeakerManager();
        }
        return instance;
    }

    /**
     * Null or empty text is ignored entirely, including the sound toggle.
     */
    public void playSpeakerText(String speakerText, boolean isRepeat) {
        if (!TextUtils.isEmpty(speakerText)) {
            if (isRepeat) {
                NaviSession.getInstance().enableSound(false);
                NaviSession.getInstance().enableSound(true);
            }

            NaviSpeaker.enqueue(speakerText);
        }
    }
}
