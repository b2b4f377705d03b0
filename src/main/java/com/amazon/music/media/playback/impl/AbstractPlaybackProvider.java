package com.amazon.music.media.playback.impl;

import androidx.annotation.NonNull;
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
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.EnumSet;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class that implements PlaybackProvider. A single {@link Connection} can be open at a
 * time; it forwards its calls to the abstract methods of this class and holds the listeners that
 * the notify methods dispatch to.
 */
public abstract class AbstractPlaybackProvider implements PlaybackProvider {

    private static final Logger logger =
            LoggerFactory.getLogger("AbstractPlaybackProvider");
    
    private PlaybackConfig playbackConfig;
    private Playback playback;

    /**
     * Non-null exactly while a connection is open. openConnection sets it and Connection.close
     * clears it.
     */
    private Connection connection;

    /**
     * @param playbackConfig the playback config used until a connection is opened.
     */
    protected AbstractPlaybackProvider(final PlaybackConfig playbackConfig) {
        super();
        this.playbackConfig = playbackConfig;
    }

    /**
     * Only one connection may be open at a time, so a second call before Connection.close() throws
     * IllegalStateException. The open check comes before the null check, so a null playback on an
     * already open provider still reports "Already open."
     */
    @Override
    public final Connection openConnection(@NonNull final Playback playback) {
        if (connection != null) {
            throw new IllegalStateException("Already open.");
        }

        // A null playback throws here, before any field has changed, so the provider stays closed.
        Validate.notNull(playback);
        
        this.playback = playback;
        
        // The playback's config replaces the constructor's before the Connection is built, because
        // the Connection constructor reads isUnitTestMode from it to pick its thread check and
        // dispatch strategy. Connection.close does not restore the old config.
        this.playbackConfig = playback.getPlaybackConfig();
        
        // The connection is set before open() runs, so a subclass's open() can already notify
        // listeners and sees getConnection() and getPlayback() as non-null.
        connection = new Connection();
        
        open();
        return connection;
    }

    /**
     * Notify the play state listeners of the open connection, if any.
     */
    protected void notifyPlayStateChanged() {
        // may be null while teardown happens
        final Connection connection = this.connection;
        if (connection != null) {
            connection.stateListeners
                    .proxy()
                    .onPlayStateChanged();
        }
    }

    /**
     * Notify the player of an error. The error is logged, sent to the MTS metrics sender if one is
     * configured, dispatched to the error listeners and followed by an error event.
     *
     * @param exception the exception to report.
     */
    protected void notifyPlaybackError(final PlaybackException exception) {
        // Without an open connection nothing happens, not even the log line.
        final Connection connection = this.connection;
        if (connection != null) {
            logger.error("notifyPlaybackError", exception);

            final MTSMetricsSender mtsMetricsSender = getPlaybackConfig().getMTSMetricsSender();

            if (mtsMetricsSender != null) {
                mtsMetricsSender.sendPlaybackException(exception);
            }

            // The metrics sender, which may be absent, gets the exception first, then the error
            // listeners, and only then is the error event sent.
            connection.errorListeners
                .proxy()
                .onPlaybackError(exception);

            notifyPlaybackEvent(OnPlaybackEventListener.EVENT_ERROR, null);
        }
    }

    /**
     * Notify the player of a playback event.
     * @param playbackEvent the event code, see {@link #getEventName(int)}.
     * @param source the ControlSource; null is sent as {@link ControlSource#NONE}.
     */
    protected void notifyPlaybackEvent(final int playbackEvent,
                                       final ControlSource source) {
        // With no connection there is no log line and no dispatch. A null source reaches listeners
        // as ControlSource.NONE, though the log line prints it as null.
        final Connection connection = this.connection;
        if (connection != null) {
            logger.info("notifyPlaybackEvent(" + getEventName(playbackEvent) + ", " + source + ")");
            connection.eventListeners
                    .proxy()
                    .onPlaybackEvent(playbackEvent, source == null ? ControlSource.NONE : source);
        }
    }

    /**
     * Notify the player of a metadata change.
     * @param currentMediaItem the new metadata item.
     */
    protected void notifyMetadataChanged(final MediaItem currentMediaItem) {
        // The local copy keeps the null check and the dispatch on the same Connection, even if
        // close() clears the field in between.
        final Connection connection = this.connection;
        if (connection != null) {
            connection.metadataListeners
                    .proxy()
                    .onMetadataChanged(currentMediaItem);
        }
    }

    protected void notifyMediaCollectionInfoChanged(final MediaCollectionInfo mediaCollectionInfo) {
        final Connection connection = this.connection;
        if (connection != null) {
            connection.metadataListeners
                    .proxy()
                    .onMediaCollectionInfoChanged(mediaCollectionInfo);
        }
    }

    /*
     * PLAYBACK & CONFIG ACCESS METHODS
     */

    /**
     * @return the playback of the open connection, or null
     */
    protected Playback getPlayback() {
        return playback;
    }

    /**
     * @return the playback config, taken from the playback once a connection is opened
     */
    protected PlaybackConfig getPlaybackConfig() {
        // Before the first openConnection this is the constructor's config. After a close it stays
        // the last playback's config.
        return playbackConfig;
    }

    protected AudioFocusManager getAudioFocusManager() {
        // Null before the first connection and after close, since close clears the playback.
        final Playback playback = this.playback;
        return playback == null ? null : playback.getAudioFocusManager();
    }

    /**
     * @return the open Connection, or null
     */
    protected Connection getConnection() {
        return connection;
    }

    /*
     * AUDIO FOCUS METHODS
     */

    /**
     * Gets the current status of AudioFocus.
     * @return the audio focus status, or -1 if there is no audio focus manager.
     */
    public int getAudioFocusStatus() {
        AudioFocusManager audioFocusManager = getAudioFocusManager();
        return audioFocusManager == null ? -1 : audioFocusManager.getAudioFocusStatus();
    }

    /**
     * Gets if the player has audio focus.
     * @return true if there is an audio focus manager and it has audio focus.
     */
    public boolean hasAudioFocus() {
        AudioFocusManager audioFocusManager = getAudioFocusManager();
        return audioFocusManager != null && audioFocusManager.hasAudioFocus();
    }

    /**
     * Used only for log text. Codes outside 0 to 26 print in the form "UNKNOWN<27>".
     */
    private static String getEventName(final int ev) {
        switch (ev) {
            case OnPlaybackEventListener.EVENT_NONE: return "EVENT_NONE";
            case OnPlaybackEventListener.EVENT_SKIP_NEXT: return "EVENT_SKIP_NEXT";
            case OnPlaybackEventListener.EVENT_SKIP_PREVIOUS: return "EVENT_SKIP_PREVIOUS";
            case OnPlaybackEventListener.EVENT_SKIP_TO_INDEX: return "EVENT_SKIP_TO_INDEX";
            case OnPlaybackEventListener.EVENT_RESTART: return "EVENT_RESTART";
            case OnPlaybackEventListener.EVENT_SEEK_TIME_FORWARD: return "EVENT_SEEK_TIME_FORWARD";
            case OnPlaybackEventListener.EVENT_SEEK_TIME_BACKWARD: return "EVENT_SEEK_TIME_BACKWARD";
            case OnPlaybackEventListener.EVENT_SEEK_LYRICS: return "EVENT_SEEK_LYRICS";
            case OnPlaybackEventListener.EVENT_FAST_FORWARD: return "EVENT_FAST_FORWARD";
            case OnPlaybackEventListener.EVENT_REWIND: return "EVENT_REWIND";
            case OnPlaybackEventListener.EVENT_NORMAL_SPEED: return "EVENT_NORMAL_SPEED";
            case OnPlaybackEventListener.EVENT_TRACK_END: return "EVENT_TRACK_END";
            case OnPlaybackEventListener.EVENT_PAUSE: return "EVENT_PAUSE";
            case OnPlaybackEventListener.EVENT_ERROR: return "EVENT_ERROR";
            case OnPlaybackEventListener.EVENT_RESUME: return "EVENT_RESUME";
            case OnPlaybackEventListener.EVENT_SYSTEM_PAUSE: return "EVENT_SYSTEM_PAUSE";
            case OnPlaybackEventListener.EVENT_SYSTEM_RESUME: return "EVENT_SYSTEM_RESUME";
            case OnPlaybackEventListener.EVENT_SET_SEQUENCER: return "EVENT_SET_SEQUENCER";
            case OnPlaybackEventListener.EVENT_START_SEQUENCER: return "EVENT_START_SEQUENCER";
            case OnPlaybackEventListener.EVENT_SET_PLAYER: return "EVENT_SET_PLAYER";
            case OnPlaybackEventListener.EVENT_THUMBS_UP: return "EVENT_THUMBS_UP";
            case OnPlaybackEventListener.EVENT_THUMBS_DOWN: return "EVENT_THUMBS_DOWN";
            case OnPlaybackEventListener.EVENT_REVERT_THUMBS_UP: return "EVENT_REVERT_THUMBS_UP";
            case OnPlaybackEventListener.EVENT_REVERT_THUMBS_DOWN: return "EVENT_REVERT_THUMBS_DOWN";
            case OnPlaybackEventListener.EVENT_SHUFFLE_ENABLED: return "EVENT_SHUFFLE_ENABLED";
            case OnPlaybackEventListener.EVENT_SHUFFLE_DISABLED: return "EVENT_SHUFFLE_DISABLED";
            case OnPlaybackEventListener.EVENT_REPEAT_MODE_CHANGED: return "EVENT_REPEAT_MODE_CHANGED";
        }
        return "UNKNOWN<" + ev + ">";
    }

    /*
     * LIFECYCLE METHODS
     * open() is called from openConnection, close() from Connection.close()
     */
    protected abstract void open();

    /**
     * Called from Connection.close() after the play status check, and before the connection and
     * playback are cleared.
     */
    protected abstract void close();

    /*
     * CAPABILITIES METHODS
     */

    /**
     * @return If the current implementation can play
     */
    protected abstract boolean canPlay();

    /**
     * @return If the current implementation can be skipped
     */
    protected abstract boolean canSkipNext();

    /**
     * @return If the current implementation has previous
     */
    protected abstract boolean canSkipPrevious();

    /**
     * @return If the current implementation can skipToIndex
     */
    protected abstract boolean canSkipToIndex();

    /**
     * @return If the current implementation can be rewound
     */
    protected abstract boolean canRewind();

    /**
     * @return If the current implementation can be fastForwarded
     */
    protected abstract boolean canFastForward();

    /**
     * @return If current implementation can be restarted
     */
    protected abstract boolean canRestartItem();

    /**
     * @return If current implementation prefers to restart the item when previous is invoked
     */
    protected abstract boolean prefersRestartOverPrevious();

    /**
     * @return true if the provider can seek
     */
    protected abstract boolean canSeek();

    /**
     * @return if the service supports shuffling
     */
    protected abstract boolean canShuffle();

    /**
     * @return true if media items can be rated
     */
    protected abstract boolean canRateMediaItems();

    /*
     * MEDIA SPECIFIC METHODS
     */

    /**
     * @return the index of the current {@link MediaItem}
     */
    protected abstract int getCurrentIndex();

    /**
     * @param index the index of the item in the shuffled list
     * @return item index in current unshuffled list
     */
    protected abstract int getUnshuffledIndex(int index);

    /**
     * @return the current media item
     */
    protected abstract MediaItem getCurrentMediaItem();

    /**
     * @return the duration of the current MediaItem.
     */
    protected abstract long getDurationMillis();

    protected abstract ActionAvailability getSkipNextAvailability();

    /**
     * Tries to get a media item at an offset in the queue.
     * @param offset how far from the current index to get the item. 1 = next, -1 = previous, etc.
     * @return the MediaItem at offset
     */
    protected abstract MediaItem peek(int offset);

    /**
     * @return the position in the current MediaItem.
     */
    protected abstract long getPositionMillis();

    /**
     * @return the current queue
     */
    protected abstract List<MediaItem> getCurrentQueue();

    /**
     * @return The PlayStatus of the current implementation.
     */
    protected abstract PlayStatus getPlayStatus();

    /**
     *
     * @return true if playback is stopped
     */
    protected abstract boolean isStopped();
    /**
     * @return the PlayerCapabilities of the current implementation
     */
    protected abstract PlayerCapabilities getPlayerCapabilities();

    /**
     * @return true if the current implementation is a data stream
     */
    protected abstract boolean isStreaming();

    /**
     * @return true if the playback is live
     */
    protected abstract boolean isLive();

    /**
     * @return the amount buffered
     */
    protected abstract long getAmountBuffered();

    /*
     * ACTION METHODS
     */

    /**
     * Will start the player if it can.
     *
     * @param source who necessitated the play
     * @param timestampOnResumeInMillis the timestampOnResumeInMillis the playback should resume from
     */
    protected abstract void play(ControlSource source, long timestampOnResumeInMillis);

    protected abstract void setPlaybackSpeed(double speedInPercentage);

    protected abstract float getPlaybackSpeed();

    /**
     * Will pause the player if it can.
     *
     * @param controlSource represents the source of the pause
     */
    protected abstract void pause(ControlSource controlSource);

    /**
     * Will stop the player.
     *
     * @param changeReason who initiated the stop
     * @param source       originating command source
     */
    protected abstract void stop(ChangeReason changeReason, ControlSource source);

    /**
     * Will skip the item forward or back.
     * @param diff offset of the current index, 1 for next, -1 for previous, etc.
     * @param changeReason why the skip was given
     * @param source how the skip was given
     */
    protected abstract void skip(int diff, ChangeReason changeReason, ControlSource source);

    /**
     * SkipToIndex will skip to the item at the index argument.
     * @param index the index to skip to
     * @param source how the skip was given
     */
    protected abstract void skipToIndex(int index, ControlSource source);

    /**
     * Will restart the current item
     * @param source the source of the restart
     */
    protected abstract void restartMediaItem(ControlSource source);

    /**
     * Will set the player to normal speed
     * @param controlSource represents the source of the speed change
     */
    protected abstract void normalSpeed(ControlSource controlSource);

    /**
     * Will fast forward if it can.
     * @param controlSource represents the source of the change
     */
    protected abstract void fastForward(ControlSource controlSource);

    /**
     * Will rewind if it can.
     * @param controlSource represents the source of the change
     */
    protected abstract void rewind(ControlSource controlSource);

    /**
     * Will seek player forward/backward to targetPositionMillis
     *
     * @param targetPositionMillis   : time want player seek to
     * @param playbackScrubbedReason reason of the seek
     * @param controlSource          represents the source of the seek
     */
    protected abstract void seek(long targetPositionMillis, ChangeReason playbackScrubbedReason, ControlSource controlSource);

    /**
     * @return the best available {@link PlaybackAttributes}; {@link PlaybackAttributes#UNKNOWN} by default
     */
    protected PlaybackAttributes getDynamicBestAvailablePlaybackAttributes() {
        return PlaybackAttributes.UNKNOWN;
    }

    /**
     * @return the current {@link PlaybackAttributes}
     */
    protected abstract PlaybackAttributes getCurrentPlaybackAttributes();

    /**
     * Used to notify the player that the user has interacted with the playback service.
     * @param controlSource represents the source of the interaction
     */
    protected abstract void onUserInteraction(ControlSource controlSource);

    /**
     * Used to set the shuffled state of the playback
     * @param shuffled whether or not the player should be shuffled. true is shuffled
     * @param refresh whether or not the player should modify or regenerate the shuffle order
     * @param controlSource represents the source of the interaction
     */
    protected abstract void setShuffled(boolean shuffled, boolean refresh, ControlSource controlSource);

    /**
     * @return If the queue is shuffled
     */
    protected abstract boolean isShuffled();

    /**
     * Sets the current {@link RepeatMode}
     * @param repeatMode the {@link RepeatMode}
     * @param source represents the source of the interaction
     */
    protected abstract void setRepeatMode(RepeatMode repeatMode, ControlSource source);

    /**
     * Gets the current {@link RepeatMode}
     * @return the current {@link RepeatMode}
     */
    protected abstract RepeatMode getRepeatMode();

    /**
     * @return a set of available {@link RepeatMode} for the current player
     */
    protected abstract EnumSet<RepeatMode> getAvailableRepeatModes();

    /**
     * Gets a {@link VolumeProviderCompat} if available
     * @return the current {@link VolumeProviderCompat}
     */
    protected abstract VolumeProviderCompat getVolumeProvider();

    /**
     * Auto-resolve the next concurrency check.
     */
    protected abstract void autoResolveNextConcurrencyCheck();

    /**
     * Resolves a max concurrency check.
     *
     * @param id the device to interrupt
     * @param canAutoResolveNextTrack if the next check may be resolved automatically
     * @param controlSource the source that initiated the resolution
     * @param queuePositionInMillis the position in the queue
     */
    protected abstract void resolveMaxConcurrency(String id, boolean canAutoResolveNextTrack,
                                    ControlSource controlSource, long queuePositionInMillis);

    protected abstract String getMediaPlayerName();

    protected abstract MediaCollectionInfo getMediaCollectionInfo();

    protected abstract boolean shouldPauseWhenTaskRemoved();


    /**
     * The handle returned by openConnection. Almost every call first checks that this is still the
     * provider's current connection, then forwards to the abstract method of the same name. Each
     * connection owns its own listener sets, so the listeners of a closed connection get no
     * further notifications.
     */
    protected class Connection implements PlaybackProvider.Connection {

        private final ListenerSet<OnPlaybackErrorListener> errorListeners;
        
        private final ListenerSet<OnPlayStateChangedListener> stateListeners;
        
        private final ListenerSet<OnPlaybackEventListener> eventListeners;
        
        private final ListenerSet<OnMetadataChangedListener> metadataListeners;

        // outside unit test mode, must ONLY be created on main thread
        public Connection() {
            // Outside unit test mode, creation must happen on the main thread and listeners are
            // dispatched on the main thread. In unit test mode the thread check is skipped and
            // listeners are called synchronously on the notifying thread.
            if (!getPlaybackConfig().isUnitTestMode()) {
                if (!ThreadUtils.isOnMainThread()) {
                    throw new IllegalThreadStateException("Can only create " +
                                                          getClass().getSimpleName() + " from the main thread.");
                }
                
                // Only the error set allows duplicates. The other three sets keep one entry per
                // listener.
                errorListeners = new ListenerSet<>(OnPlaybackErrorListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
                stateListeners = new ListenerSet<>(OnPlayStateChangedListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
                eventListeners = new ListenerSet<>(OnPlaybackEventListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
                metadataListeners = new ListenerSet<>(OnMetadataChangedListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
            } else {
                errorListeners = new ListenerSet<>(OnPlaybackErrorListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
                stateListeners = new ListenerSet<>(OnPlayStateChangedListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
                eventListeners = new ListenerSet<>(OnPlaybackEventListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
                metadataListeners = new ListenerSet<>(OnMetadataChangedListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
            }
        }

        /**
         * Fails when this Connection is no longer the provider's current one, that is after its
         * close(), including when a newer connection has since been opened. The failure goes
         * through StrictMode.crashIfStrict, not a direct throw.
         */
        private void checkCurrent() {
            if (connection != this) {
                StrictMode.crashIfStrict("Closed.");
            }
        }

        @Override
        public void close() {
            checkCurrent();

            // Closing while the play status says it will play is reported through StrictMode,
            // because stop() should be called first. If crashIfStrict returns, the close goes on.
            if (AbstractPlaybackProvider.this.getPlayStatus().willPlay()) {
                StrictMode.crashIfStrict("close() called while PlayStatus is " +
                        getPlayStatus() + " - need to stop playback first.");
            }

            // The subclass close() runs while connection and playback are still set, so it can
            // still send notifications and read getPlayback().
            AbstractPlaybackProvider.this.close();

            // Clearing the connection turns every notify method into a no-op and lets
            // openConnection be called again.
            connection = null;
            playback = null;
        }

        @Override
        public void stop(ChangeReason changeReason, ControlSource source) {
            checkCurrent();
            AbstractPlaybackProvider.this.stop(changeReason, source);
        }

        @Override
        public void onUserInteraction(ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.onUserInteraction(controlSource);
        }

        @Override
        public void play(ControlSource source, long positionOnResumeInMillis) {
            checkCurrent();
            AbstractPlaybackProvider.this.play(source, positionOnResumeInMillis);
        }

        @Override
        public PlaybackAttributes getCurrentPlaybackAttributes() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getCurrentPlaybackAttributes();
        }

        @Override
        public PlaybackAttributes getDynamicBestAvailablePlaybackAttributes() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getDynamicBestAvailablePlaybackAttributes();
        }

        @Override
        public boolean isStreaming() {
            checkCurrent();
            return AbstractPlaybackProvider.this.isStreaming();
        }

        @Override
        public PlayerCapabilities getPlayerCapabilities() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getPlayerCapabilities();
        }

        @Override
        public void pause(ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.pause(controlSource);
        }

        @Override
        public boolean canPlay() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canPlay();
        }

        @Override
        public PlayStatus getPlayStatus() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getPlayStatus();
        }

        @Override
        public void skip(int diff, ChangeReason changeReason, ControlSource source) {
            checkCurrent();
            AbstractPlaybackProvider.this.skip(diff, changeReason, source);
        }

        @Override
        public void skipToIndex(int index, ControlSource source) {
            checkCurrent();
            AbstractPlaybackProvider.this.skipToIndex(index, source);
        }

        @Override
        public float getPlaybackSpeed() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getPlaybackSpeed();
        }

        @Override
        public void normalSpeed(ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.normalSpeed(controlSource);
        }

        @Override
        public void fastForward(ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.fastForward(controlSource);
        }

        @Override
        public void rewind(ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.rewind(controlSource);
        }

        @Override
        public boolean canFastForward() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canFastForward();
        }

        @Override
        public boolean canRewind() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canRewind();
        }

        @Override
        public void restartMediaItem(ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.restartMediaItem(controlSource);
        }

        @Override
        public boolean canSkipPrevious() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canSkipPrevious();
        }

        @Override
        public boolean canRestartItem() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canRestartItem();
        }

        @Override
        public boolean prefersRestartOverPrevious() {
            checkCurrent();
            return AbstractPlaybackProvider.this.prefersRestartOverPrevious();
        }

        @Override
        public ActionAvailability getSkipNextAvailability() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getSkipNextAvailability();
        }

        @Override
        public boolean canSkipNext() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canSkipNext();
        }

        @Override
        public boolean canSkipToIndex() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canSkipToIndex();
        }

        @Override
        public boolean canShuffle() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canShuffle();
        }

        @Override
        public boolean isShuffled() {
            checkCurrent();
            return AbstractPlaybackProvider.this.isShuffled();
        }

        @Override
        public void setShuffled(boolean shuffled, boolean refresh, ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.setShuffled(shuffled, refresh, controlSource);
        }

        @Override
        public RepeatMode getRepeatMode() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getRepeatMode();
        }

        @Override
        public void setRepeatMode(RepeatMode repeatMode, ControlSource source) {
            checkCurrent();
            AbstractPlaybackProvider.this.setRepeatMode(repeatMode, source);
        }

        @Override
        public EnumSet<RepeatMode> getAvailableRepeatModes() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getAvailableRepeatModes();
        }

        @Override
        public boolean canSeek() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canSeek();
        }

        @Override
        public void seek(long targetPositionMillis, ChangeReason playbackScrubbedReason, ControlSource controlSource) {
            checkCurrent();
            AbstractPlaybackProvider.this.seek(targetPositionMillis, playbackScrubbedReason, controlSource);
        }

        @Override
        public void autoResolveNextConcurrencyCheck() {
            checkCurrent();
            AbstractPlaybackProvider.this.autoResolveNextConcurrencyCheck();
        }

        @Override
        public void resolveMaxConcurrency(String id, boolean canAutoResolveNextTrack,
                                          ControlSource controlSource, long queuePositionInMillis) {
            checkCurrent();
            AbstractPlaybackProvider.this.resolveMaxConcurrency(id, canAutoResolveNextTrack, controlSource, queuePositionInMillis);
        }

        /**
         * Listener add and remove skip checkCurrent. A listener added to a closed connection is
         * kept but never called, because the notify methods only reach the current connection.
         */
        @Override
        public void addOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
            stateListeners.add(listener);
        }

        @Override
        public void removeOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
            stateListeners.remove(listener);
        }

        @Override
        public void addOnMetadataChangedListener(OnMetadataChangedListener listener) {
            metadataListeners.add(listener);
        }

        @Override
        public void removeOnMetadataChangedListener(OnMetadataChangedListener listener) {
            metadataListeners.remove(listener);
        }

        @Override
        public void addOnPlaybackErrorListener(OnPlaybackErrorListener listener) {
            errorListeners.add(listener);
        }

        @Override
        public void removeOnPlaybackErrorListener(OnPlaybackErrorListener listener) {
            errorListeners.remove(listener);
        }

        @Override
        public void addOnPlaybackEventListener(OnPlaybackEventListener listener) {
            eventListeners.add(listener);
        }

        @Override
        public void removeOnPlaybackEventListener(OnPlaybackEventListener listener) {
            eventListeners.remove(listener);
        }

        @Override
        public MediaItem getCurrentMediaItem() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getCurrentMediaItem();
        }

        @Override
        public long getAmountBuffered() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getAmountBuffered();
        }

        @Override
        public long getPositionMillis() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getPositionMillis();
        }

        @Override
        public long getDurationMillis() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getDurationMillis();
        }

        @Override
        public MediaItem peek(int offset) {
            checkCurrent();
            return AbstractPlaybackProvider.this.peek(offset);
        }

        @Override
        public List<MediaItem> getCurrentQueue() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getCurrentQueue();
        }

        @Override
        public boolean hasAudioFocus() {
            checkCurrent();
            return AbstractPlaybackProvider.this.hasAudioFocus();
        }

        @Override
        public int getAudioFocusStatus() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getAudioFocusStatus();
        }

        @Override
        public boolean isLive() {
            checkCurrent();
            return AbstractPlaybackProvider.this.isLive();
        }

        @Override
        public int getCurrentIndex() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getCurrentIndex();
        }

        @Override
        public int getUnshuffledIndex(int index) {
            checkCurrent();
            return AbstractPlaybackProvider.this.getUnshuffledIndex(index);
        }

        @Override
        public VolumeProviderCompat getVolumeProvider() {
            checkCurrent();
            return AbstractPlaybackProvider.this.getVolumeProvider();
        }

        @Override
        public boolean canRateMediaItems() {
            checkCurrent();
            return AbstractPlaybackProvider.this.canRateMediaItems();
        }

        /**
         * These four calls skip checkCurrent, so they still forward after the connection is
         * closed.
         */
        @Override
        public String getMediaPlayerName() {
            return AbstractPlaybackProvider.this.getMediaPlayerName();
        }

        @Override
        public MediaCollectionInfo getMediaCollectionInfo() {
            return AbstractPlaybackProvider.this.getMediaCollectionInfo();
        }

        @Override
        public boolean isStopped() {
            return AbstractPlaybackProvider.this.isStopped();
        }

        @Override
        public boolean shouldPauseWhenTaskRemoved() {
            return AbstractPlaybackProvider.this.shouldPauseWhenTaskRemoved();
        }

        @Override
        public void setPlaybackSpeed(final double speedInPercentage) {
            checkCurrent();
            AbstractPlaybackProvider.this.setPlaybackSpeed(speedInPercentage);
        }
    }
}
