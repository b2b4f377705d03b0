package com.amazon.mp3.playback.service.volume;

import android.content.Context;
import android.media.AudioManager;

import com.amazon.mp3.AmazonApplication;

/**
 * Singleton wrapping STREAM_MUSIC. Mute mode and pre-mute volume are kept only in memory here and
 * are never read back from AudioManager.
 */
public final class VolumeController {

    /**
     * Singleton instance
     */
    private static VolumeController sInstance;

    private AudioManager mAudioManager;

    private int mVolumeBeforeMute;
    /**
     * Null until setMuteMode or setVolume is first called.
     */
    private MuteMode mMuteMode;

    /**
     * Get singleton instance
     *
     * @return VolumeController instance
     */
    public static synchronized VolumeController get() {
        // Synchronized, so lazy creation happens only once across threads.
        if (sInstance == null) {
            sInstance = new VolumeController();
        }
        return sInstance;
    }

    /**
     * Private constructor, use {@link #get()} method to acquire instance
     */
    private VolumeController() {
        // Uses the application context, which lives as long as this singleton.
        mAudioManager = (AudioManager) AmazonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Set different absolutes of audio volume.
     *
     * @param volume absolute volume
     */
    public void setVolume(int volume) {
        // A volume of 0 or less sets MUTE_ON only when the mode is currently MUTE_OFF. Every other
        // case, including a null mode, sets MUTE_OFF.
        if (volume <= 0 && getMuteMode() == MuteMode.MUTE_OFF) {
            setMuteMode(MuteMode.MUTE_ON);
        } else {
            setMuteMode(MuteMode.MUTE_OFF);
        }
        // FLAG_SHOW_UI shows the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Get mute mode
     *
     * @return mode
     */
    public MuteMode getMuteMode() {
        return mMuteMode;
    }

    /**
     * Set mute mode
     *
     * @param muteMode the new mute mode
     */
    public void setMuteMode(MuteMode muteMode) {
        mMuteMode = muteMode;
    }

    /**
     * Get last volume value that was before the mute action
     *
     * @return volume value
     */
    public int getVolumeBeforeMute() {
        return mVolumeBeforeMute;
    }

    /**
     * Set last volume value before the mute
     */
    public void setVolumeBeforeMute(int volumeBeforeMute) {
        mVolumeBeforeMute = volumeBeforeMute;
    }

    /**
     * Get the current volume
     * @return device volume
     */
    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Get the maximum volume
     * @return max value of the device volume
     */
    public int getMaximumVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public enum MuteMode {
        MUTE_ON,
        MUTE_OFF,
    }
}
