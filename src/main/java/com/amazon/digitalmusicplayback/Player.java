/*
 * Defines the control surface of a playback engine as abstract methods, plus one static method
 * that reports the library version. An app gets an instance from PlayerFactory.create. initialize
 * takes a PlayerConfig, and play, enqueue and prebuffer queue tracks. The SequenceEntry values
 * those three return carry the IDs that seek, playNext and PlaybackListener callbacks use. Most
 * settings come as getter and setter pairs, such as volume, tempo, muting and the two audio
 * quality settings.
 */
package com.amazon.digitalmusicplayback;

import com.amazon.digitalmusicplayback.internal.NativeEnginePlayer;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * A playback engine: its queue of sequence entries, transport, sound settings, streaming settings,
 * credentials and download coordinator. Built by PlayerFactory; events go to its listeners.
 */
public abstract class Player {
    /** Version of the engine library behind the players. */
    public static String libraryVersion() {
        // Static, and read from a constant of the internal NativeEnginePlayer, so it works without
        // creating or initializing a player.
        return NativeEnginePlayer.LIBRARY_VERSION;
    }

    public abstract ArrayList<EqualizerSettings> getEqualizerPresets();

    public abstract AudioAttributes getCurrentAudioAttributes();

    public abstract DeviceCapability getMaximumDeviceCapability();

    public abstract DownloadCoordinator getDownloadCoordinator(DownloadCoordinatorListener listener, DownloadCoordinatorConfig config);

    /**
     * Reports its outcome as the returned EngineError. The PlayerConfig passed in carries Wi-Fi
     * and OTA quality settings and a 3D flag, which this class also exposes through its own
     * getters and setters.
     */
    public abstract EngineError initialize(PlayerConfig playerConfig, ClientInfo clientInfo, EqualizerFormat equalizerFormat);

    public abstract EngineError setPaused(boolean paused);

    public abstract EqualizerSettings getEqualizerSettings();

    public abstract FrequencySettings getBassSettings();

    public abstract FrequencySettings getTrebleSettings();

    /**
     * Boxed Long, so null is a possible answer, as it is for getLiveStreamStartTime below.
     */
    public abstract Long getLiveStreamCurrentTime();

    public abstract Long getLiveStreamStartTime();

    public abstract OutputDeviceAttributes getOutputDeviceAttributes();

    public abstract PlayResponse enqueue(SequenceEntry sequenceEntry, ArrayList<String> trackIDs);

    /**
     * Takes track IDs as strings and answers with a PlayResponse. Its SequenceEntry list holds
     * entries only for the IDs that could be queued, so it can be shorter than the input list.
     */
    public abstract PlayResponse play(ArrayList<String> trackIDs);

    public abstract PlayResponse prebuffer(ArrayList<String> trackIDs);

    public abstract PlayerLogLevel getLogLevel();

    public abstract QualitySetting getOTAAudioQualitySetting();

    public abstract QualitySetting getWifiAudioQualitySetting();

    public abstract boolean is24BitEnabled();

    public abstract boolean loudnessNormalizationEnabled();

    public abstract boolean muted();

    public abstract boolean offlineMode();

    public abstract boolean paused();

    public abstract boolean prioritizeDownloadsPlayback();

    public abstract boolean streamOnWifiOnly();

    public abstract boolean threeDMode();

    public abstract double getTempo();

    public abstract double getVolume();

    public abstract int getPlayingBitrate();

    public abstract int getQueueSizeHint();

    public abstract long getCurrentTime();

    public abstract long getTrackDuration();

    public abstract long getTrackProgressNotificationPeriod();

    public abstract void clearCache();

    public abstract void clearRequestSigningCredentials();

    public abstract void logCacheContents();

    public abstract void nativeCrash();

    public abstract void playNext(SequenceEntry sequenceEntry);

    public abstract void refreshRequestSigningCredentials();

    public abstract void removeCachedTrack(String trackId);

    public abstract void reset();

    public abstract void resumeAndTerminateRemoteStream(String s);

    public abstract void seek(SequenceEntry sequenceEntry, long offset);

    public abstract void set24BitEnabled(boolean enabled);

    public abstract void setAuthenticationToken(String s);

    public abstract void setCustomerBenefits(EnumSet<CustomerBenefitFlags> customerBenefits);

    public abstract void setExclusiveMode(boolean b);

    public abstract void setLogLevel(PlayerLogLevel logLevel);

    public abstract void setLoudnessNormalizationMode(boolean enabled);

    public abstract void setMuted(boolean mute);

    public abstract void setNetworkStallTimeout(long timeoutMillisec);

    public abstract void setOTAAudioQualitySetting(QualitySetting qualitySetting);

    public abstract void setOfflineMode(boolean offlineMode);

    public abstract void setOutputDevice(String s);

    public abstract void setPrioritizeDownloadsPlayback(boolean prioritizeDownloads);

    public abstract void setProfileInformation(ProfileInformation profileInformation, String s);

    public abstract void setStreamOnWifiOnly(boolean streamOnWifiOnly);

    public abstract void setTempo(double tempo);

    public abstract void setThreeDMode(boolean threeDMode);

    public abstract void setTrackProgressNotificationPeriod(long millisec);

    public abstract void setVolume(double volume);

    public abstract void setWifiAudioQualitySetting(QualitySetting qualitySetting);

    /**
     * Takes a boxed Boolean, so a caller can pass null as well as true or false.
     */
    public abstract void shutdown(Boolean releaseDRM);

    public abstract void updateBassSettings(short level);

    public abstract void updateEqualizerSettings(ArrayList<EqualizerUpdate> equalizerUpdate);

    public abstract void updateTrebleSettings(short level);
}
