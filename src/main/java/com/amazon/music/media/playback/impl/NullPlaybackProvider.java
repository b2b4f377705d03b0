/*
 * Provides a PlaybackProvider that plays nothing. openConnection ignores the Playback it is given
 * and returns the same shared Connection every time. That Connection accepts every control call
 * and listener registration without doing anything, reports every capability as unavailable, and
 * answers queries with fixed neutral values: no item, an empty queue, zero position and duration,
 * a paused and stopped state, and unknown attributes. Callers can hold it in place of a real
 * provider without null checks on the connection itself.
 */
package com.amazon.music.media.playback.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.VolumeProviderCompat;

import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnMetadataChangedListener;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.OnPlaybackErrorListener;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.RepeatMode;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public final class NullPlaybackProvider implements PlaybackProvider {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final NullPlaybackProvider INSTANCE = new NullPlaybackProvider();
    /**
     * One Connection is shared by every caller. close keeps no state, so closing it does not
     * affect other holders.
     */
    private final Connection connection = new Connection() {
        @Override
        public void close() {

        }

        @Override
        public int getCurrentIndex() {
            return 0;
        }

        @Override
        public MediaItem getCurrentMediaItem() {
            return null;
        }

        @Override
        public MediaCollectionInfo getMediaCollectionInfo() {
            return null;
        }

        @Override
        public void autoResolveNextConcurrencyCheck() {

        }

        // Every can query returns false, so a caller relying on them offers no controls.
        @Override
        public boolean canPlay() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canSkipPrevious() {
            return false;
        }

        @Override
        public boolean canSkipNext() {
            return false;
        }

        @Override
        public boolean canSkipToIndex() {
            return false;
        }

        @Override
        public boolean canRewind() {
            return false;
        }

        @Override
        public boolean canFastForward() {
            return false;
        }

        @Override
        public boolean canRateMediaItems() {
            return false;
        }

        @Override
        public boolean canShuffle() {
            return false;
        }

        @Override
        public boolean canRestartItem() {
            return false;
        }

        @Override
        public void setRepeatMode(RepeatMode repeatMode, ControlSource controlSource) {

        }

        // Fixed at REPEAT_NONE, and REPEAT_NONE_ONLY is the only choice offered, because
        // setRepeatMode stores nothing.
        @Override
        public RepeatMode getRepeatMode() {
            return RepeatMode.REPEAT_NONE;
        }

        @Override
        public EnumSet<RepeatMode> getAvailableRepeatModes() {
            return RepeatMode.REPEAT_NONE_ONLY;
        }

        @Override
        public void setPlaybackSpeed(double v) {

        }

        // Always reports normal speed 1 because setPlaybackSpeed ignores its argument.
        @Override
        public float getPlaybackSpeed() {
            return 1f;
        }

        @Override
        public void setShuffled(boolean shuffled, boolean reshuffle, ControlSource controlSource) {

        }

        @Override
        public boolean isShuffled() {
            return false;
        }

        // Returns 0 whatever index is passed, matching isShuffled being false.
        @Override
        public int getUnshuffledIndex(int unshuffledIndex) {
            return 0;
        }

        // play does nothing and raises no error, so any timeout passed is never reached.
        @Override
        public void play(ControlSource source, long timeoutMs) {

        }

        @Override
        public void onUserInteraction(ControlSource source) {

        }

        @Override
        public void pause(ControlSource source) {

        }

        @Override
        public void skip(final int offset, final ChangeReason reason, final ControlSource source) {

        }

        @Override
        public void skipToIndex(final int index, final ControlSource source) {

        }

        @Override
        public void seek(final long position, final ChangeReason reason, final ControlSource source) {

        }

        @Override
        public void restartMediaItem(final ControlSource source) {

        }

        @Override
        public void rewind(final ControlSource source) {

        }

        @Override
        public void fastForward(final ControlSource source) {

        }

        @Override
        public void normalSpeed(final ControlSource source) {

        }

        // Asks the caller to pause when its task is removed, although there is nothing playing.
        @Override
        public boolean shouldPauseWhenTaskRemoved() {
            return true;
        }

        @Override
        public boolean prefersRestartOverPrevious() {
            return false;
        }

        @Override
        public void stop(final ChangeReason reason, final ControlSource source) {

        }

        @Override
        public void resolveMaxConcurrency(final String deviceName, final boolean sendVerification, final ControlSource source, long timeoutMs) {

        }

        // Reports streaming as true, unlike most of the other flags.
        @Override
        public boolean isStreaming() {
            return true;
        }

        // Reports USER_PAUSED together with isStopped true and a zero position and duration.
        @Override
        public PlayStatus getPlayStatus() {
            return PlayStatus.USER_PAUSED;
        }

        @Override
        public long getPositionMillis() {
            return 0;
        }

        @Override
        public long getDurationMillis() {
            return 0;
        }

        @Override
        public boolean isStopped() {
            return true;
        }

        @Override
        public boolean isLive() {
            return false;
        }

        // Skip-next availability is UNAVAILABLE, consistent with canSkipNext.
        @Override
        public ActionAvailability getSkipNextAvailability() {
            return ActionAvailability.UNAVAILABLE;
        }

        @Override
        public List<MediaItem> getCurrentQueue() {
            return Collections.emptyList();
        }

        @Override
        public MediaItem peek(int index) {
            return null;
        }

        // The two attribute getters return UNKNOWN rather than null, as their NonNull annotations
        // promise.
        @NonNull
        @Override
        public PlaybackAttributes getCurrentPlaybackAttributes() {
            return PlaybackAttributes.UNKNOWN;
        }

        @NonNull
        @Override
        public PlaybackAttributes getDynamicBestAvailablePlaybackAttributes() {
            return PlaybackAttributes.UNKNOWN;
        }

        @Override
        public long getAmountBuffered() {
            return 0;
        }

        @Override
        public boolean hasAudioFocus() {
            return false;
        }

        // Returns a fixed -1 together with hasAudioFocus false.
        @Override
        public int getAudioFocusStatus() {
            return -1;
        }

        // No volume provider is offered, so callers must accept null here.
        @Override
        public VolumeProviderCompat getVolumeProvider() {
            return null;
        }

        // The name reported for this player is the string NONE.
        @Override
        public String getMediaPlayerName() {
            return "NONE";
        }

        // Returns null, as its Nullable annotation allows.
        @Nullable
        @Override
        public PlayerCapabilities getPlayerCapabilities() {
            return null;
        }

        // Listener registration keeps nothing, so no playback, error, metadata or play-state
        // callback is ever delivered.
        @Override
        public void addOnPlaybackEventListener(OnPlaybackEventListener onPlaybackEventListener) {

        }

        @Override
        public void removeOnPlaybackEventListener(OnPlaybackEventListener onPlaybackEventListener) {

        }

        @Override
        public void addOnPlaybackErrorListener(OnPlaybackErrorListener onPlaybackErrorListener) {

        }

        @Override
        public void removeOnPlaybackErrorListener(OnPlaybackErrorListener onPlaybackErrorListener) {

        }

        @Override
        public void addOnMetadataChangedListener(OnMetadataChangedListener onMetadataChangedListener) {

        }

        @Override
        public void removeOnMetadataChangedListener(OnMetadataChangedListener onMetadataChangedListener) {

        }

        @Override
        public void addOnPlayStateChangedListener(OnPlayStateChangedListener onPlayStateChangedListener) {

        }

        @Override
        public void removeOnPlayStateChangedListener(OnPlayStateChangedListener onPlayStateChangedListener) {

        }
    };

    private NullPlaybackProvider() {
    }

    @Override
    public Connection openConnection(@NonNull final Playback playback) {
        return connection;
    }
}
