/*
 * Defines how a playback source is reached. openConnection takes a non-null Playback and returns a
 * Connection, and later queries and commands go through that Connection until it is closed. The
 * Connection mixes read-only state queries (queue and index, position, duration, buffering, speed,
 * repeat and shuffle state, audio focus, capabilities) with commands. Most commands carry a
 * ControlSource naming who made the request. It also has add/remove pairs for four listener kinds.
 * Capability checks such as canSkipNext, canSeek or canRestartItem sit beside the matching
 * commands, so callers can test before they act.
 */
package com.amazon.music.media.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.VolumeProviderCompat;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;

public interface PlaybackProvider {
    /**
     * Closeable handle for one playback; close is redeclared at the end without IOException, so
     * callers can close it with no checked-exception handling.
     */
    public static interface Connection extends Closeable {
        /**
         * May return null, so callers must check the result before reading capabilities from it.
         */
        public @Nullable PlayerCapabilities getPlayerCapabilities();

        public VolumeProviderCompat getVolumeProvider();

        public boolean isShuffled();

        public void setShuffled(boolean shuffled, boolean persistToOptions, ControlSource controlSource);

        public boolean canShuffle();

        public boolean canSkipNext();

        public boolean canSkipPrevious();

        public boolean canSkipToIndex();

        public int getCurrentIndex();

        public MediaItem getCurrentMediaItem();

        public List<MediaItem> getCurrentQueue();

        public int getUnshuffledIndex(int shuffledIndex);

        public boolean prefersRestartOverPrevious();

        public boolean canRestartItem();

        public void restartMediaItem(ControlSource requester);

        public void skipToIndex(int index, ControlSource requester);

        public void addOnPlayStateChangedListener(OnPlayStateChangedListener listener);

        public void removeOnPlayStateChangedListener(OnPlayStateChangedListener listener);

        public void addOnMetadataChangedListener(OnMetadataChangedListener listener);

        public void removeOnMetadataChangedListener(OnMetadataChangedListener listener);

        public void addOnPlaybackEventListener(OnPlaybackEventListener listener);

        public void removeOnPlaybackEventListener(OnPlaybackEventListener listener);

        public void resolveMaxConcurrency(String playbackToken, boolean overwriteActive, ControlSource controlSource, long currentPosition);

        public void autoResolveNextConcurrencyCheck();

        public void onUserInteraction(ControlSource requester);

        public boolean shouldPauseWhenTaskRemoved();

        public boolean isStreaming();

        public boolean isStopped();

        public PlayStatus getPlayStatus();

        public long getDurationMillis();

        public long getPositionMillis();

        public long getAmountBuffered();

        public float getPlaybackSpeed();

        public EnumSet<RepeatMode> getAvailableRepeatModes();

        public void stop(ChangeReason changeReason, ControlSource requester);

        public void pause(ControlSource requester);

        public void rewind(ControlSource requester);

        public void fastForward(ControlSource requester);

        public void play(ControlSource requester, long requestedStartingPositionMillis);

        public void normalSpeed(ControlSource requester);

        public void seek(long seekDestinationMillis, ChangeReason changeReason, ControlSource requester);

        public void skip(int numItems, ChangeReason changeReason, ControlSource requester);

        public MediaItem peek(int index);

        public RepeatMode getRepeatMode();

        public void setRepeatMode(RepeatMode repeatMode, ControlSource requester);

        public int getAudioFocusStatus();

        public boolean hasAudioFocus();

        public boolean canPlay();

        public boolean canSeek();

        public boolean canRateMediaItems();

        public boolean isLive();

        public ActionAvailability getSkipNextAvailability();

        public boolean canRewind();

        public boolean canFastForward();

        @NonNull
        public PlaybackAttributes getCurrentPlaybackAttributes();

        @NonNull
        public PlaybackAttributes getDynamicBestAvailablePlaybackAttributes();

        public String getMediaPlayerName();

        public MediaCollectionInfo getMediaCollectionInfo();

        public void setPlaybackSpeed(double rate);

        public void addOnPlaybackErrorListener(OnPlaybackErrorListener listener);

        public void removeOnPlaybackErrorListener(OnPlaybackErrorListener listener);

        @Override
        public void close();
    }

    /**
     * The Playback argument must not be null; the returned Connection is Closeable, so whoever
     * opens it is expected to close it when done.
     */
    public Connection openConnection(@NonNull Playback playback);
}
