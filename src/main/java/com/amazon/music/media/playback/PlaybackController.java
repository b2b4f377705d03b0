package com.amazon.music.media.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.VolumeProviderCompat;

import java.util.EnumSet;
import java.util.List;

/**
 * Interface to allow control over playback of a provider. To get a Playback Controller,
 * call Playback.getInstance().getPlaybackController(ControlSource).
 */
public interface PlaybackController
{
    /**
     * Returns the ControlSource that this playback controller is tied to.
     */
    public ControlSource getControlSource();

    /**
     * Returns the Playback object for this controller.
     */
    public Playback getPlayback();

    /**
     * Skips to the next item.
     */
    public void skipNext();

    /**
     * Returns whether skipNext() can currently act.
     */
    public boolean canSkipNext();

    /**
     * Returns the availability of the skip next action for the current media item.
     */
    public ActionAvailability getSkipNextAvailability();

    /**
     * Skips to the previous item.
     */
    public void skipPrevious();

    /**
     * Returns whether skipPrevious() can currently act.
     */
    public boolean canSkipPrevious();

    /**
     * Skips to the previous item, or restarts the current item.
     */
    public void previousOrRestart();

    /**
     * Restarts the current item at the beginning.
     */
    public void restartMediaItem();

    /**
     * Returns whether restartMediaItem() can act on the current item.
     */
    public boolean canRestartItem();

    /**
     * Skips by the given number of items.
     */
    public void skip(int skipCount);

    /**
     * Returns whether rewinding is available.
     */
    public boolean canRewind();

    /**
     * Rewinds playback.
     */
    public void rewind();

    /**
     * Callers check this before fastForward(), as that method's comment requires.
     */
    public boolean canFastForward();

    /**
     * Fast-forwards playback. Call canFastForward() before calling this.
     */
    public void fastForward();

    /**
     * Returns whether the current content allows seeking.
     */
    public boolean canSeek();

    /**
     * Returns whether playback can be started.
     */
    public boolean canPlay();

    /**
     * Seek to a raw position.
     *
     * @param newSeekPositionMillis The new position to seek to.
     * @param seekSource            where the seek request came from
     */
    public void seek(long newSeekPositionMillis, int seekSource);

    /**
     * Plays the media item starting at the given position.
     */
    public void play(long startPositionMillis);

    /**
     * Plays the media item.
     */
    public void play();

    /**
     * Stops playback for the given reason.
     */
    public void stop(ChangeReason changeReason);

    /**
     * Pause playback.
     */
    public void pause();

    /**
     * Toggles between playing and paused.
     */
    public void togglePlaying();

    /**
     * Is this content live?
     */
    public boolean isLive();

    /**
     * Is the playback provider currently streaming?
     */
    public boolean isStreaming();

    /**
     * Peeks ahead to see a media item in the queue without advancing to it.
     */
    public MediaItem peek(int positionOffset);

    /**
     * Set the repeatMode.
     */
    public void setRepeatMode(RepeatMode repeatMode);

    /**
     * Returns the repeat mode.
     */
    public RepeatMode getRepeatMode();

    /**
     * Returns a list of the repeat modes available for the current item.
     */
    public EnumSet<RepeatMode> getAvailableRepeatModes();

    /**
     * Cycles to the next repeat mode.
     */
    public void toggleRepeatMode();

    /**
     * Sets the playback speed.
     */
    public void setPlaybackSpeed(double speed);

    /**
     * Return the playback speed.
     */
    public float getPlaybackSpeed();

    /**
     * Normal speed. Call to undo setPlaybackSpeed().
     */
    public void normalSpeed();

    /**
     * Enables or disables shuffling of the queue.
     */
    public void setShuffled(boolean shuffled);

    /**
     * Returns true if the queue is shuffled.
     */
    public boolean isShuffled();

    /**
     * Can this content be shuffled?
     */
    public boolean canShuffle();

    /**
     * Returns whether the audio focus has been granted to this player.
     */
    public boolean hasAudioFocus();

    /**
     * Returns a VolumeProvider that can control the playback volume.
     */
    public VolumeProviderCompat getVolumeProvider();

    /**
     * Returns true if the queue is stopped.
     */
    public boolean isStopped();

    /**
     * Returns the current PlayStatus.
     */
    public PlayStatus getPlayStatus();

    /**
     * Returns whether playback should be paused when the app's task is removed.
     */
    public boolean shouldPauseWhenTaskRemoved();

    /**
     * Returns the index of the current item in the queue.
     */
    public int getCurrentIndex();

    /**
     * Returns the non-shuffled index of an item.
     */
    public int getUnshuffledIndex(int index);

    /**
     * Returns the rating of the current item.
     */
    public int getCurrentItemRating();

    /**
     * Sets the rating of the current item.
     */
    public void setCurrentItemRating(int rating);

    /**
     * Returns whether we can set a rating on the current item.
     */
    public boolean canRateCurrentItem();

    /**
     * Returns whether media items can be rated.
     */
    public boolean canRateMediaItems();

    /**
     * Toggles the thumbs up status of the current item and returns the resulting rating.
     */
    public int toggleThumbsUp();

    /**
     * Toggles the thumbs down status of the current item and returns the resulting rating.
     */
    public int toggleThumbsDown();

    public MediaCollectionInfo getMediaCollectionInfo();

    /**
     * Must not return null. PlaybackAttributes.UNKNOWN, with -1 numeric fields, stands for
     * attributes that are not known.
     */
    @NonNull
    public PlaybackAttributes getCurrentPlaybackAttributes();

    public String getMediaPlayerName();

    /**
     * In milliseconds, the same unit as seek() and play(long).
     */
    public long getPositionMillis();

    /**
     * In milliseconds, like getPositionMillis().
     */
    public long getDurationMillis();

    public long getAmountBuffered();

    public List<MediaItem> getCurrentQueue();

    public MediaItem getCurrentMediaItem();

    /**
     * Also non-null, and compared by value through PlaybackAttributes.equals().
     */
    @NonNull
    public PlaybackAttributes getBestAvailablePlaybackAttributes();

    /**
     * May return null, and callers must handle that.
     */
    @Nullable
    public PlayerCapabilities getPlayerCapabilities();

    /**
     * Set a listener that notifies users when playback errors occur.
     */
    void addOnPlaybackErrorListener(OnPlaybackErrorListener onPlaybackErrorListener);

    /**
     * Removes a previously added OnPlaybackErrorListener.
     */
    void removeOnPlaybackErrorListener(OnPlaybackErrorListener onPlaybackErrorListener);

    /**
     * Sets a listener to handle metadata changes.
     */
    void addOnMetadataChangedListener(OnMetadataChangedListener onMetadataChangedListener);

    /**
     * Removes a previously added OnMetadataChangedListener.
     */
    void removeOnMetadataChangedListener(OnMetadataChangedListener onMetadataChangedListener);

    /**
     * Sets a listener to handle play state changes.
     */
    void addOnPlayStateChangedListener(OnPlayStateChangedListener onPlayStateChangedListener);

    /**
     * Removes a previously added OnPlayStateChangedListener.
     */
    void removeOnPlayStateChangedListener(OnPlayStateChangedListener onPlayStateChangedListener);

    /**
     * Used to get the current audio focus status for this session.
     */
    int getAudioFocusStatus();

    /**
     * Returns whether skipping to an index is supported.
     */
    boolean canSkipToIndex();

    /**
     * Skips to the specified index.
     */
    void skipToIndex(int index);

    /**
     * Registers a listener for playback events.
     */
    void addOnPlaybackEventListener(OnPlaybackEventListener onPlaybackEventListener);

    /**
     * Removes a previously registered playback event listener.
     */
    void removeOnPlaybackEventListener(OnPlaybackEventListener onPlaybackEventListener);

    /**
     * Resolves a concurrency limit for the given content.
     */
    void resolveMaxConcurrency(String contentId, boolean multipleAudioAllows, long timeoutMs);

    /**
     * Resolves the next concurrency check automatically.
     */
    void autoResolveNextConcurrencyCheck();

    /**
     * Notifies the controller that the user has interacted with the player.
     */
    void onUserInteraction();

}
