/*
 * Adapts a replaceable PlaybackProvider.Connection to the PlaybackController interface for one
 * ControlSource, adding listener forwarding and a command hook. Queries read the current
 * connection while holding the lock given to the constructor. Commands are wrapped in runnables
 * handed to ThreadUtils.callOnMainThread. Most command runnables report a user interaction to the
 * connection, then tell the IOnPlaybackCommandListener, then issue the matching connection call.
 * Client listeners live in four ListenerSets whose proxies are registered on the connection, so
 * registrations survive setConnection, and thumbs up/down ratings with an optionally delayed
 * thumbs-down skip are layered on top.
 */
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
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.PlayerUtil;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.video.sdk.player.PlaybackState;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackControllerImpl implements PlaybackController
{

    private static final Logger logger = LoggerFactory.getLogger(PlaybackControllerImpl.class.getSimpleName());

    /**
     * Clients register with these sets rather than with the connection; each set's proxy() is what
     * gets registered on the connection, so one registration per set fans events out to every
     * client, and swapping the connection only requires moving the four proxies.
     */
    private final ListenerSet<OnPlaybackErrorListener> errorListeners = new ListenerSet<>(OnPlaybackErrorListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
    private final ListenerSet<OnPlayStateChangedListener> stateListeners = new ListenerSet<>(OnPlayStateChangedListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
    private final ListenerSet<OnMetadataChangedListener> metadataListeners = new ListenerSet<>(OnMetadataChangedListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
    private final ListenerSet<OnPlaybackEventListener> eventListeners = new ListenerSet<>(OnPlaybackEventListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
    /**
     * Used for its playback config (the thumbs-down skip delay) and, in resolveMaxConcurrency, to
     * get a controller that starts video playback.
     */
    private final Playback playback;
    /**
     * Told about each command before the connection receives it, inside the same main-thread
     * runnable.
     */
    private final IOnPlaybackCommandListener commandListener;

    private final ControlSource controlSource;
    /**
     * Not final because setConnection swaps it. The runnables read this field when they run, not
     * when they are created, so a command queued before a swap goes to whichever connection is
     * current at run time.
     */
    private PlaybackProvider.Connection connection;
    /**
     * Guards most connection queries; the command runnables do not take it around their own
     * connection calls, though some query methods they call do take it.
     */
    private final Lock lock;

    public PlaybackControllerImpl(@NonNull final Playback playback, @NonNull final IOnPlaybackCommandListener commandListener, @NonNull final ControlSource controlSource, @NonNull final PlaybackProvider.Connection connection, @NonNull final Lock lock)
    {
        // Validate.notNull throws a NullPointerException for a null argument and returns it
        // otherwise, so a controller never starts with a missing collaborator.
        this.playback = Validate.notNull(playback);
        this.commandListener = Validate.notNull(commandListener);
        this.controlSource = Validate.notNull(controlSource);
        this.connection = Validate.notNull(connection);
        this.lock = Validate.notNull(lock);

        // Passing null as the old connection skips the removal half and only attaches the four
        // proxies to the initial connection.
        moveListeners(null, this.connection);
    }

    /**
     * Removal and addition both pass each set's proxy(), so the old connection is asked to drop
     * the same listener objects the new one receives; either argument may be null to skip its
     * half.
     */
    private void moveListeners(final PlaybackProvider.Connection oldConnection, final PlaybackProvider.Connection newConnection)
    {
        // Remove listeners from old connection
        if(oldConnection != null) {
            oldConnection.removeOnMetadataChangedListener(metadataListeners.proxy());
            oldConnection.removeOnPlaybackErrorListener(errorListeners.proxy());
            oldConnection.removeOnPlaybackEventListener(eventListeners.proxy());
            oldConnection.removeOnPlayStateChangedListener(stateListeners.proxy());
        }
        // Add listeners to new connection
        if(newConnection != null) {
            newConnection.addOnMetadataChangedListener(metadataListeners.proxy());
            newConnection.addOnPlaybackErrorListener(errorListeners.proxy());
            newConnection.addOnPlaybackEventListener(eventListeners.proxy());
            newConnection.addOnPlayStateChangedListener(stateListeners.proxy());
        }
    }

    @Override
    public ControlSource getControlSource()
    {
        return controlSource;
    }

    @Override
    public Playback getPlayback()
    {
        return playback;
    }

    public void setConnection(@NonNull final PlaybackProvider.Connection connection) {
        // Listeners are moved before the field is overwritten, because afterwards the outgoing
        // connection would no longer be reachable for the removal step.
        moveListeners(this.connection, connection);
        this.connection = Validate.notNull(connection, "connection is null");
    }

    @Override
    public void play()
    {
        // The request is stamped with Clock.now() at call time, before the main-thread hop, so the
        // recorded time reflects when play was asked for.
        play(Clock.now());
    }

    @Override
    public void play(final long requestTime)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    // Order used by most commands: the connection hears of the user interaction
                    // first, then the command listener is told, then the connection acts;
                    // requestTime reaches both unchanged.
                    connection.onUserInteraction(controlSource);
                    commandListener.onPlay(PlaybackControllerImpl.this, requestTime);
                    connection.play(controlSource, requestTime);
                }
            }
        );
    }

    @Override
    public void pause()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onPause(PlaybackControllerImpl.this);
                    connection.pause(controlSource);
                }
            }
        );
    }

    @Override
    public void stop(final ChangeReason changeReason)
    {
        // Logs the reason plus StringUtils.getStackTrace output before posting, which records
        // which caller stopped playback.
        logger.info("stop(" + changeReason + ") " + StringUtils.getStackTrace(12));
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onStop(PlaybackControllerImpl.this, changeReason);
                    connection.stop(changeReason, controlSource);
                }
            }
        );
    }

    @Override
    public void togglePlaying()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    // Only USER_PAUSED resumes; every other status leads to pause. getPlayStatus
                    // takes the lock on its own here. Example: status USER_PAUSED gives onPlay and
                    // connection.play with one shared timestamp.
                    if (getPlayStatus() == PlayStatus.USER_PAUSED)
                    {
                        // A single Clock.now() reading is shared by the listener and the
                        // connection.
                        final long now = Clock.now();
                        commandListener.onPlay(PlaybackControllerImpl.this, now);
                        connection.play(controlSource, now);
                    }
                    else
                    {
                        commandListener.onPause(PlaybackControllerImpl.this);
                        connection.pause(controlSource);
                    }
                }
            }
        );
    }

    @Override
    public boolean canPlay()
    {
        // Each query follows this pattern: lock, delegate to the connection, unlock in finally so
        // an exception from the connection never leaves the lock held.
        lock.lock();
        try
        {
            return connection.canPlay();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public PlaybackAttributes getCurrentPlaybackAttributes()
    {
        lock.lock();
        try
        {
            return connection.getCurrentPlaybackAttributes();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public PlaybackAttributes getBestAvailablePlaybackAttributes()
    {
        // Prefer the connection's dynamically computed value, if it has one
        final PlaybackAttributes dynamicBestAvailablePlaybackAttributes = getDynamicBestAvailablePlaybackAttributes();
        // Identity comparison against the UNKNOWN constant; any other value from the connection is
        // returned without consulting the media item.
        if (dynamicBestAvailablePlaybackAttributes != PlaybackAttributes.UNKNOWN)
            return dynamicBestAvailablePlaybackAttributes;

        // Otherwise fall back to the current media item's value
        final MediaItem currentMediaItem = getCurrentMediaItem();
        // With no dynamic value and no current item the result is UNKNOWN. The two lookups take
        // the lock separately, so the connection can change state between them.
        if (currentMediaItem == null)
        {
            return PlaybackAttributes.UNKNOWN;
        }
        return currentMediaItem.getBestAvailablePlaybackAttributes();
    }

    private PlaybackAttributes getDynamicBestAvailablePlaybackAttributes()
    {
        lock.lock();
        try
        {
            return connection.getDynamicBestAvailablePlaybackAttributes();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean isStreaming() {
        lock.lock();
        try {
            return connection.isStreaming();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public PlayerCapabilities getPlayerCapabilities()
    {
        lock.lock();
        try
        {
            return connection.getPlayerCapabilities();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public PlayStatus getPlayStatus()
    {
        lock.lock();
        try
        {
            return connection.getPlayStatus();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public void skipNext()
    {
        // Next and previous move by one item and then play; skip(int) below moves without playing.
        skip(1, ChangeReason.NEXT, true);
    }

    @Override
    public void skipPrevious()
    {
        skip(-1, ChangeReason.PREVIOUS, true);
    }

    @Override
    public void skip(final int numSkips)
    {
        // Arbitrary offsets are tagged INDEX_REQUESTED and no play call follows.
        skip(numSkips, ChangeReason.INDEX_REQUESTED, false);
    }

    /**
     * Inside the runnable: interaction, listener onSkip, connection.skip, then optionally listener
     * onPlay and connection.play. Example: skipPrevious passes -1, PREVIOUS and true, so it steps
     * back one item and then plays.
     */
    private void skip(final int numSkips, final ChangeReason changeReason, final boolean andPlay)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onSkip(PlaybackControllerImpl.this, numSkips, changeReason);
                    connection.skip(numSkips, changeReason, controlSource);
                    if (andPlay)
                    {
                        // Clock.now() is read separately for the listener and the connection, so
                        // the two timestamps can differ slightly.
                        commandListener.onPlay(PlaybackControllerImpl.this, Clock.now());
                        connection.play(controlSource, Clock.now());
                    }
                }
            }
        );
    }

    @Override
    public void skipToIndex(final int index)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onSkipToIndex(PlaybackControllerImpl.this, index);
                    // The index is passed through without any range check in this class.
                    connection.skipToIndex(index, controlSource);
                }
            }
        );
    }

    @Override
    public float getPlaybackSpeed()
    {
        lock.lock();
        try
        {
            return connection.getPlaybackSpeed();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public long getAmountBuffered()
    {
        lock.lock();
        try
        {
            return connection.getAmountBuffered();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public void normalSpeed()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onNormalSpeed(PlaybackControllerImpl.this);
                    connection.normalSpeed(controlSource);
                }
            }
        );
    }

    @Override
    public void fastForward()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onFastForward(PlaybackControllerImpl.this);
                    connection.fastForward(controlSource);
                }
            }
        );
    }

    @Override
    public void rewind()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onRewind(PlaybackControllerImpl.this);
                    connection.rewind(controlSource);
                }
            }
        );
    }

    @Override
    public boolean canFastForward()
    {
        // This and canRewind read the connection without taking the lock, unlike the neighbouring
        // queries.
        return connection.canFastForward();
    }

    @Override
    public boolean canRewind()
    {
        return connection.canRewind();
    }

    @Override
    public int getCurrentIndex()
    {
        lock.lock();
        try
        {
            return connection.getCurrentIndex();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public int getUnshuffledIndex(final int shuffledIndex)
    {
        lock.lock();
        try
        {
            return connection.getUnshuffledIndex(shuffledIndex);
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public void restartMediaItem()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onRestartMediaItem(PlaybackControllerImpl.this);
                    connection.restartMediaItem(controlSource);
                }
            }
        );
    }

    @Override
    public void previousOrRestart()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    // Both flags stay false when the connection allows neither action, so only the
                    // user-interaction call happens.
                    boolean shouldSkip = false;
                    boolean shouldRestart = false;

                    connection.onUserInteraction(controlSource);

                    // These capability checks go straight to the connection without the lock.
                    final boolean canSkipPrevious = connection.canSkipPrevious();
                    final boolean canRestartItem = connection.canRestartItem();

                    // When both are possible, the connection decides which one is preferred
                    if (canSkipPrevious && !canRestartItem)
                    {
                        shouldSkip = true;
                    }
                    else if (!canSkipPrevious && canRestartItem)
                    {
                        shouldRestart = true;
                    }
                    else if (canSkipPrevious)
                    {
                        // Reached only when both actions are possible; prefersRestartOverPrevious
                        // picks exactly one, so shouldSkip and shouldRestart are never both true.
                        shouldRestart = connection.prefersRestartOverPrevious();
                        shouldSkip = !shouldRestart;
                    }

                    // The skip path mirrors skipPrevious: step back one item and play. The restart
                    // path issues no play call.
                    if (shouldSkip)
                    {
                        commandListener.onSkip(PlaybackControllerImpl.this, -1, ChangeReason.PREVIOUS);
                        connection.skip(-1, ChangeReason.PREVIOUS, controlSource);
                        commandListener.onPlay(PlaybackControllerImpl.this, Clock.now());
                        connection.play(controlSource, Clock.now());
                    }
                    else if (shouldRestart)
                    {
                        commandListener.onRestartMediaItem(PlaybackControllerImpl.this);
                        connection.restartMediaItem(controlSource);
                    }
                }
            }
        );
    }

    @Override
    public boolean canSkipNext()
    {
        lock.lock();
        try
        {
            return connection.canSkipNext();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public ActionAvailability getSkipNextAvailability()
    {
        lock.lock();
        try
        {
            return connection.getSkipNextAvailability();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean canSkipPrevious()
    {
        lock.lock();
        try
        {
            return connection.canSkipPrevious();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean canSkipToIndex()
    {
        lock.lock();
        try
        {
            return connection.canSkipToIndex();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean canRestartItem()
    {
        lock.lock();
        try
        {
            return connection.canRestartItem();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean canShuffle()
    {
        lock.lock();
        try
        {
            return connection.canShuffle();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean isShuffled()
    {
        lock.lock();
        try
        {
            return connection.isShuffled();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public void setShuffled(final boolean shuffled)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onSetShuffled(PlaybackControllerImpl.this, shuffled);
                    connection.setShuffled(shuffled, true, controlSource);
                }
            }
        );
    }

    @Override
    public void setPlaybackSpeed(final double speed)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onSetPlaybackSpeed(PlaybackControllerImpl.this, speed);
                    // Unlike the other commands, the connection's setPlaybackSpeed receives no
                    // control source.
                    connection.setPlaybackSpeed(speed);
                }
            }
        );
    }

    @Override
    public RepeatMode getRepeatMode()
    {
        lock.lock();
        try
        {
            return connection.getRepeatMode();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public void setRepeatMode(final RepeatMode repeatMode)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    commandListener.onSetRepeatMode(PlaybackControllerImpl.this, repeatMode);
                    connection.setRepeatMode(repeatMode, controlSource);
                }
            }
        );
    }

    @Override
    public EnumSet<RepeatMode> getAvailableRepeatModes()
    {
        lock.lock();
        try
        {
            return connection.getAvailableRepeatModes();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public void toggleRepeatMode()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    // Current and available modes are each read under their own lock acquisition,
                    // then RepeatMode.getNextRepeatMode picks the successor; that chosen mode is
                    // what both listener and connection receive.
                    RepeatMode newRepeatMode = RepeatMode.getNextRepeatMode(getRepeatMode(), getAvailableRepeatModes());
                    commandListener.onSetRepeatMode(PlaybackControllerImpl.this, newRepeatMode);
                    connection.setRepeatMode(newRepeatMode, controlSource);
                }
            }
        );
    }

    @Override
    public boolean canSeek()
    {
        lock.lock();
        try
        {
            return connection.canSeek();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public void seek(final long positionMillis, final int seekMode)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    connection.onUserInteraction(controlSource);
                    // The listener receives the raw seekMode integer, while the connection
                    // receives a ChangeReason derived from it.
                    commandListener.onSeek(PlaybackControllerImpl.this, positionMillis, seekMode);
                    // seekMode 1 maps to LYRICS_SEEK; every other value, including 0 and
                    // negatives, maps to TIME_SEEK.
                    connection.seek(positionMillis, seekMode == 1 ? ChangeReason.LYRICS_SEEK : ChangeReason.TIME_SEEK, controlSource);
                }
            }
        );
    }

    @Override
    public void onUserInteraction() {
        ThreadUtils.callOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only reports the interaction; no command listener call and no playback command
                // is issued.
                connection.onUserInteraction(controlSource);
            }
        });
    }

    @Override
    public void autoResolveNextConcurrencyCheck()
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    // Neither onUserInteraction nor the command listener is called for this one.
                    connection.autoResolveNextConcurrencyCheck();
                }
            }
        );
    }

    @Override
    public void resolveMaxConcurrency(final String currentDevice, final boolean shouldPlay, final long requestTime)
    {
        ThreadUtils.callOnMainThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    final MediaItem mediaItem = getCurrentMediaItem();
                    // Video items take a separate path: playback resumes through the Playback's
                    // controller for this same control source and the streaming status is set to
                    // Playing for currentDevice; shouldPlay and requestTime are unused there and
                    // the command listener is not told.
                    if (PlayerUtil.INSTANCE.isVideoMediaItem(mediaItem))
                    {
                        playback.getPlaybackController(getControlSource()).play();
                        PlayerUtil.INSTANCE.updateStreamingStatus(playback.getPlaybackConfig(), PlaybackState.Playing, currentDevice, true);
                    }
                    else
                    {
                        connection.onUserInteraction(controlSource);
                        // For all other items, the listener and the connection both receive
                        // currentDevice, shouldPlay and requestTime.
                        commandListener.onResolveMaxConcurrency(PlaybackControllerImpl.this, currentDevice, shouldPlay, requestTime);
                        connection.resolveMaxConcurrency(currentDevice, shouldPlay, controlSource, requestTime);
                    }
                }
            }
        );
    }

    @Override
    public void addOnPlayStateChangedListener(final OnPlayStateChangedListener listener)
    {
        // Adds to the local set only; the connection already holds the set's proxy, so events it
        // sends to the proxy reach this listener through the set.
        stateListeners.add(listener);
    }

    @Override
    public void removeOnPlayStateChangedListener(final OnPlayStateChangedListener listener)
    {
        stateListeners.remove(listener);
    }

    @Override
    public void addOnMetadataChangedListener(final OnMetadataChangedListener listener)
    {
        metadataListeners.add(listener);
    }

    @Override
    public void removeOnMetadataChangedListener(final OnMetadataChangedListener listener)
    {
        metadataListeners.remove(listener);
    }

    @Override
    public void addOnPlaybackErrorListener(final OnPlaybackErrorListener listener)
    {
        errorListeners.add(listener);
    }

    @Override
    public void removeOnPlaybackErrorListener(final OnPlaybackErrorListener listener)
    {
        errorListeners.remove(listener);
    }

    @Override
    public void addOnPlaybackEventListener(final OnPlaybackEventListener listener)
    {
        eventListeners.add(listener);
    }

    @Override
    public void removeOnPlaybackEventListener(final OnPlaybackEventListener listener)
    {
        eventListeners.remove(listener);
    }

    // metadata stuff

    @Override
    public MediaItem getCurrentMediaItem()
    {
        // Also called from inside the rating and concurrency runnables, so those take the lock
        // through this method.
        lock.lock();
        try
        {
            return connection.getCurrentMediaItem();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public long getPositionMillis()
    {
        lock.lock();
        try
        {
            return connection.getPositionMillis();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public long getDurationMillis()
    {
        lock.lock();
        try
        {
            return connection.getDurationMillis();
        }
        finally
        {
            lock.unlock();
        }
    }

    // Queue stuff

    @Override
    public MediaItem peek(final int offset)
    {
        lock.lock();
        try
        {
            return connection.peek(offset);
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public List<MediaItem> getCurrentQueue()
    {
        lock.lock();
        try
        {
            return connection.getCurrentQueue();
        }
        finally
        {
            lock.unlock();
        }
    }

    // Audio Focus

    @Override
    public boolean hasAudioFocus() {
        lock.lock();
        try
        {
            return connection.hasAudioFocus();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public int getAudioFocusStatus() {
        lock.lock();
        try
        {
            return connection.getAudioFocusStatus();
        }
        finally
        {
            lock.unlock();
        }
    }

    // Other

    @Override
    public boolean isLive()
    {
        lock.lock();
        try
        {
            return connection.isLive();
        }
        finally
        {
            lock.unlock();
        }
    }

    // MediaItem rating

    @Override
    public boolean canRateMediaItems() {
        lock.lock();
        try
        {
            return connection.canRateMediaItems();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean canRateCurrentItem() {
        // No current item means not rateable; otherwise the item decides.
        MediaItem mediaItem = getCurrentMediaItem();
        return mediaItem != null && mediaItem.canRate();
    }

    @Override
    public int getCurrentItemRating() {
        MediaItem mediaItem = getCurrentMediaItem();
        // 0 (no rating) is returned when there is no current item.
        return (mediaItem == null) ? 0 : mediaItem.getRating();
    }

    @Override
    public void setCurrentItemRating(final int rating) {
        ThreadUtils.callOnMainThread(new Runnable(){
            @Override
            public void run() {
                // The item is looked up inside the runnable, so the rating applies to whatever
                // item is current when it runs. Unlike toggleRating, canRate is not checked here.
                MediaItem mediaItem = getCurrentMediaItem();
                if(mediaItem != null) {
                    // The timestamp stored with the rating is the playback position in
                    // milliseconds, not wall-clock time.
                    final long now = connection.getPositionMillis();
                    // The old rating decides which branch runs; the listener is only notified when
                    // the rating actually changes.
                    final int oldRating = mediaItem.getRating();
                    // Ratings: 0 = none, 1 = thumbs up, 2 = thumbs down
                    if(rating == 2 && oldRating != 2)
                    {
                        // Uses the configured skip delay. Example: old 0, new 2 leads to
                        // onThumbsDown, which stores 2 and skips now or later.
                        onThumbsDown(mediaItem, now, getPlayback().getPlaybackConfig().getThumbsDownSkipDelayMillis());
                    } else if(rating == 1 && oldRating != 1) {
                        onThumbsUp(mediaItem, now);
                    } else if(rating == 0 && oldRating == 2) {
                        onRevertThumbsDown(mediaItem, now);
                    } else if(rating == 0 && oldRating == 1) {
                        onRevertThumbsUp(mediaItem, now);
                    } else {
                        // Reached when the rating does not change (1 to 1, 0 to 0) or is outside
                        // 0–2; the value is stored without notifying the command listener.
                        mediaItem.setRating(rating, now);
                    }
                }
            }
        });
    }

    @Override
    public int toggleThumbsUp() {
        // The -1 delay is never read, because the thumbs-up path does not use skipDelay.
        return toggleRating(true, -1);
    }

    @Override
    public int toggleThumbsDown() {
        return toggleRating(false, getPlayback().getPlaybackConfig().getThumbsDownSkipDelayMillis());
    }

    /**
     * Returns the item's rating after the change, or -1 when there is no current item, the item
     * cannot be rated, or the main-thread call throws; a thrown exception is logged.
     */
    private int toggleRating(final boolean thumbsUp, final long skipDelay) {
        try {
            return ThreadUtils.callOnMainThread(new Callable<Integer>() {
                @Override
                public Integer call() {
                    MediaItem mediaItem = getCurrentMediaItem();
                    if (mediaItem != null && mediaItem.canRate()) {
                        final long now = connection.getPositionMillis();
                        final int oldRating = mediaItem.getRating();
                        // Example: toggleThumbsDown with old rating 1 goes to onThumbsDown and
                        // returns 2; again with old 2 goes to onRevertThumbsDown and returns 0;
                        // toggleThumbsUp with old 2 goes to onThumbsUp and returns 1, replacing
                        // the thumbs down.
                        if(thumbsUp && oldRating == 1) {
                            onRevertThumbsUp(mediaItem, now);
                        } else if(thumbsUp) {
                            onThumbsUp(mediaItem, now);
                        } else if(oldRating == 2) {
                            onRevertThumbsDown(mediaItem, now);
                        } else {
                            onThumbsDown(mediaItem, now, skipDelay);
                        }
                        return mediaItem.getRating();
                    }
                    return -1;
                }
            });
        } catch(Exception e) {
            logger.error("There was an error while trying to toggle the rating.", e);
            return -1;
        }
    }

    /**
     * The rating becomes 2 in every case; the skip happens now when skipDelayMillis is 0, later
     * when positive, and not at all when negative.
     */
    private void onThumbsDown(final MediaItem mediaItem, final long now, final long skipDelayMillis)
    {
        // Delay the skip if we have one scheduled and the item is still thumbsdown'd
        if (skipDelayMillis > 0)
        {
            // The delayed task is posted before the rating is stored, but it only runs after the
            // delay, by which time the rating is 2 unless it was changed again.
            ThreadUtils.postOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skip only if the item is still the one that was thumbsdown'd at the time this was queued up and it is still a thumbsdown
                    if (getCurrentMediaItem() == mediaItem && mediaItem.getRating() == 2) {
                        commandListener.onSkip(PlaybackControllerImpl.this, 1, ChangeReason.THUMBS_DOWN);
                        // Moves forward one item without a play call.
                        connection.skip(1, ChangeReason.THUMBS_DOWN, controlSource);
                    }
                }
            }, skipDelayMillis);
        }

        // The listener is told before the rating is stored.
        commandListener.onThumbsDown(PlaybackControllerImpl.this);
        mediaItem.setRating(2, now);

        // Skip now if there is no delay
        if(skipDelayMillis == 0) {
            commandListener.onSkip(PlaybackControllerImpl.this, 1, ChangeReason.THUMBS_DOWN);
            connection.skip(1, ChangeReason.THUMBS_DOWN, controlSource);
        }
    }

    /**
     * These three helpers follow the same order as the commands: notify the listener, then store
     * the new rating with the position timestamp.
     */
    private void onRevertThumbsDown(MediaItem mediaItem, long now) {
        commandListener.onRevertThumbsDown(this);
        mediaItem.setRating(0, now);
    }

    private void onThumbsUp(MediaItem mediaItem, long now) {
        commandListener.onThumbsUp(this);
        mediaItem.setRating(1, now);
    }

    private void onRevertThumbsUp(MediaItem mediaItem, long now) {
        commandListener.onRevertThumbsUp(this);
        mediaItem.setRating(0, now);
    }

    // Volume

    @Override
    public VolumeProviderCompat getVolumeProvider()
    {
        lock.lock();
        try
        {
            return connection.getVolumeProvider();
        }
        finally
        {
            lock.unlock();
        }
    }

    // Media Collection Info

    @Override
    public String getMediaPlayerName()
    {
        lock.lock();
        try
        {
            return connection.getMediaPlayerName();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public MediaCollectionInfo getMediaCollectionInfo()
    {
        lock.lock();
        try
        {
            return connection.getMediaCollectionInfo();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean isStopped() {
        lock.lock();
        try
        {
            return connection.isStopped();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean shouldPauseWhenTaskRemoved() {
        // Read without taking the lock.
        return connection.shouldPauseWhenTaskRemoved();
    }

    @Override
    public String toString()
    {
        // Only the control source name appears, which tells controllers for different sources
        // apart in logs.
        return "PlaybackControllerImpl{" +
               "controlSource=" + controlSource.getName() +
               '}';
    }
}
