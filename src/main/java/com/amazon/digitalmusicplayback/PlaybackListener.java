/*
 * Declares the abstract callbacks through which a Player's events arrive; an app subclasses it and
 * passes the instance to PlayerFactory.create. Tracks are named by an int sequence ID. Several
 * setting callbacks pair the new value with a didChange flag or an EngineError.
 */
package com.amazon.digitalmusicplayback;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Receives the player's playback events: track starts, skips, ends and failures, pause, stall,
 * seek, volume and sound-setting changes, and decoded frames.
 */
public abstract class PlaybackListener {
    /**
     * The four timing arguments are boxed Long, so any of them may be null, while the int sequence
     * ID is always present.
     */
    public abstract void startedPlayback(int sequenceID, Long trackBuildDuration, Long manifestFetchDuration, Long fileHeaderFetchDuration, Long firstFragmentFetchDuration);

    public abstract void playbackPaused(boolean paused);

    public abstract void playbackMuted(boolean muted);

    public abstract void playbackVolumeChanged(double volume);

    public abstract void skippedToNextTrack(int sequenceEntryID, int totalTimeSkipped);

    public abstract void finishedPlayback(int sequenceEntryID);

    public abstract void outputDeviceAttributesChanged(OutputDeviceAttributes outputDeviceAttributes);

    public abstract void audioAttributesChanged(AudioAttributes audioAttributes);

    /**
     * Delivers decoded audio as a list of ByteBuffer objects, together with a frame size, a frame
     * count and the AudioFormat needed to read them.
     */
    public abstract void frameReady(int sequenceID, int frameSize, AudioFormat audioFormat, ArrayList<ByteBuffer> frames, int frameCount);

    public abstract void trackProgressed(int sequenceID, long trackProgress);

    public abstract void trackInitFailed(int sequenceEntryID, EngineError error);

    public abstract void trackPlaybackFailed(int sequenceEntryID, EngineError error);

    public abstract void seekFinished(long time);

    public abstract void seekFailed(EngineError error);

    public abstract void playbackStalled(boolean stalled, int sequenceEntryID);

    public abstract void enable24BitPlaybackChanged(boolean enable24BitPlayback, boolean didChange, EngineError error);

    public abstract void liveStreamUpdated(long liveStreamActiveDuration);

    public abstract void equalizerSettingsChanged(EqualizerSettings equalizerSettings, boolean didChange);

    public abstract void bassSettingsChanged(FrequencySettings bassSettings, boolean didChange);

    public abstract void trebleSettingsChanged(FrequencySettings trebleSettings, boolean didChange);

    public abstract void tempoChanged(double tempo, boolean didChange);

    public abstract void prebufferChanged(int sequenceID, long bufferStart, long bufferEnd);

    public abstract void prioritizeDownloadsChanged(boolean isPrioritized, EngineError error);
}
