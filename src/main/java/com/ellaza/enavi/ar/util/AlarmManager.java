/*
 * Plays short alarm sounds from raw resources through a lazily created singleton. play maps an
 * alarm type to a sound, and realPlay builds a new MediaPlayer for each call, so overlapping
 * alarms play together. Each player is kept in a list while it plays, then reset, released and
 * removed once playback completes.
 */
package com.ellaza.enavi.ar.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;

import com.ellaza.enavi.ar.ContextManager;
import com.ellaza.enavi.ar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 向用户发出警示的声音管理器,播放不同的提示音，且每次播放完毕后立马释放资源
 */
public class AlarmManager {
    /**
     * Keeps a reference to each player that is still playing; the completion listener removes
     * entries.
     */
    private List<MediaPlayer> list = new ArrayList<>();
    private AlarmManager() {
    }


    public static AlarmManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void play(int type) {
        @RawRes int rawId = 0;
        // Types 0 to 4 each select one sound; any other type leaves rawId at 0.
        switch (type) {
            case 4:
                rawId = R.raw.alarm_start;
                break;
            case 1:
                rawId = R.raw.alarm_distance;
                break;
            case 3:
                rawId = R.raw.alarm_slibing;
                break;
            case 0:
                rawId = R.raw.alarm_crash;
                break;
            case 2:
                rawId = R.raw.alarm_lane;
                break;
            default:
                break;
        }
        realPlay(rawId);
    }

    private void realPlay(@RawRes int rawId) {
        AssetFileDescriptor fd = ContextManager.getInstance().getContext().getResources().openRawResourceFd(rawId);
        if (fd != null) {
            final MediaPlayer player = new MediaPlayer();
            // Added before setup, so the player stays referenced until its completion listener
            // removes it.
            list.add(player);
            try {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor is closed once the player holds the data source.
                fd.close();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.reset();
                        mp.release();
                        list.remove(mp);
                    }
                }
            });
            player.start();
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final AlarmManager INSTANCE = new AlarmManager();
    }

}
