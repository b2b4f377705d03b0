package com.amazon.music.media.playback.player;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.VolumeProviderCompat;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.audioeffects.AudioEffectsControl;
import com.amazon.music.media.playback.audioeffects.BasicAudioEffectsController;
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.impl.AudioFocusManager;
import com.amazon.music.media.playback.player.impl.PlayRequestStatusHandler;
import com.amazon.music.media.playback.player.impl.PlaybackSpeedHandler;
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract {@link Player} implementation with built in functionality
 * related to playback state.
 *
 */
public abstract class AbstractPlayer implements Player {

    // 10 seconds before the end of the media item
    private static final long ALMOST_FINISHED_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * The logger is named after the concrete subclass.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    /** Whether this player will be used with local playback. */
    private boolean localPlayback;

    private Callback callback;
    private final boolean autoSendMetricsEvents;

    /** The audio focus manager. Can be {@code null}. */
    private AudioFocusManager audioFocusManager;
    private ConcurrencyProvider concurrencyProvider;
    private Player.State state = new Player.State();

    private float normalVolume = 1.0f;
    private boolean shouldNormalize = false;
    private boolean canSeek = true;

    private float duckVolume = 0.3f;
    private boolean isDucking;
    private float currentVolume = 1.0f;
    private VolumeProviderCompat volumeProvider;

    /** Current play request */
    private PlayRequest currentRequest;
    /**
     * Duration of PlayRequest at last update.
     * Most players do not obtain the duration on construction of PlayRequest, so
     * the duration may change. We keep track of the last known duration of a PlayRequest
     * so we can detect changes in duration.
     */
    private long currentRequestDuration;

    private String name;
    private boolean honorAudioFocus;

    private PlaybackConfig playbackConfig;

    /** The play request metrics handler */
    private final PlayRequestStatusHandler playRequestStatusHandler = new PlayRequestStatusHandler();
    /** The play request seek speed handler implementation. See {@link PlaybackSpeedHandler} for more info */
    private final PlaybackSpeedHandler<PlayRequest> playbackSpeedHandler = new PlaybackSpeedHandler<PlayRequest>() {
        @Override
        protected long getCurrentPositionMillis(PlayRequest item) {
            return item.getPositionTracker().getCurrentPosition();
        }

        @Override
        protected long getDurationMillis(PlayRequest item) {
            return item.getMediaItem().getDurationMillis();
        }

        /**
         * Seek to a position via {@link #seek(long, ChangeReason, ControlSource)} if the given PlayRequest
         * is still the current PlayRequest.
         */
        @Override
        protected void seekToMillis(PlayRequest item, long positionMillis, ChangeReason changeReason, ControlSource source) {
            // A seek scheduled for an earlier request is dropped once the current request changes.
            if (item == currentRequest) {
                seek(positionMillis, changeReason, source);
            }
        }

        @Override
        protected void onRunSpeedChanged(PlayRequest playRequest, float speed) {
            if (playRequest == currentRequest) {
                PlayStatus status = getPlayStatus();
                // At speed 1.0 the tracker runs only while RENDERING. Fast-forward and rewind
                // speeds run whatever the status.
                if (speed == 1.0f) {
                    // At normal speed the position only runs while rendering
                    if (status == PlayStatus.RENDERING) {
                        speed = 1.0f;
                    } else {
                        speed = 0.0f;
                    }
                }
                playRequest.getPositionTracker().setRunSpeed(speed);
                if (callback != null) {
                    // Passing the same status as both arguments tells the callback the position
                    // rate changed without a status change.
                    callback.onPlayStatusChanged(status, status, null);
                }
            }
        }
    };

    // Notifies the callback when the current media item is about to finish
    private Runnable almostFinishedCallback = new Runnable() {

        @Override
        public void run() {
            if (callback != null) {
                callback.onMediaItemAlmostFinished();
            }
        }
    };

    /**
     * Reacts to system audio focus changes while audio focus is honored.
     */
    private final AudioFocusManager.Listener audioFocusListener = new AudioFocusManager.Listener() {

        @Override
        public void onSystemDuck() {
            if (!honorAudioFocus) {
                return;
            }
            // Regaining focus after a system pause resumes playback, at duck volume when ducking.
            if (systemPaused) {
                systemPaused = false;
                checkShouldPlay(ChangeReason.SYSTEM_RESUME, null, false, Clock.now());
            }
            setDucking(true);
        }

        @Override
        public void onSystemNormal() {
            if (!honorAudioFocus) {
                return;
            }
            if (systemPaused) {
                systemPaused = false;
                checkShouldPlay(ChangeReason.SYSTEM_RESUME, null, false, Clock.now());
            }
            setDucking(false);
        }

        @Override
        public void onSystemPause() {
            if (!honorAudioFocus) {
                return;
            }
            // A system pause is remembered only if the user had not paused, so regained focus
            // never starts a user-paused player.
            systemPaused = getPlayStatus() != PlayStatus.USER_PAUSED;
            if (getPlayStatus().shouldBePlaying()) {
                setPlayStatus(PlayStatus.SYSTEM_PAUSED, null, ChangeReason.SYSTEM_PAUSE, null, Clock.now());
                doPause(false, ChangeReason.SYSTEM_PAUSE, null);
            }
            setDucking(false);
        }

        @Override
        public void onSystemStop() {
            if (!honorAudioFocus) {
                return;
            }
            systemPaused = false;
            // This is captured before setPlayStatus overwrites the status.
            boolean wasPlaying = getPlayStatus().shouldBePlaying();
            // Permanent loss maps to USER_PAUSED with systemPaused cleared, so later focus changes
            // do not resume playback.
            setPlayStatus(PlayStatus.USER_PAUSED, null, ChangeReason.SYSTEM_STOP, null, Clock.now());
            if (wasPlaying) {
                doPause(false, ChangeReason.SYSTEM_STOP, null);
            }
            setDucking(false);
        }

        @Override
        public void onAudioFocusChanged(boolean hasFocus) {
        }
    };

    /** Temporary pause flag */
    private boolean tempPause;

    private final PlaybackConfig.OnConfigurationChangedListener onConfigurationChangedListener = new PlaybackConfig.OnConfigurationChangedListener() {

        @Override
        public void onConfigurationChanged(PlaybackConfig newConfig) {
            // The config is stored before the hook runs, so onConfigurationChanged reads the new
            // values.
            playbackConfig = newConfig;
            AbstractPlayer.this.onConfigurationChanged();
        }
    };

    /**
     * System paused
     */
    private boolean systemPaused;

    /**
     * If true, expecting playback has been sent to the play request
     */
    private boolean expectingPlaybackSent;

    /**
     * Whether we're inside {@link #doPlay(ChangeReason, ControlSource, long)} or not
     */
    private boolean inDoPlay;

    /**
     * No focus manager exists yet, so setLocalPlayback only stores the flag; connect passes it on.
     */
    protected AbstractPlayer(@NonNull Context context, @Nullable String name, @Nullable VolumeProviderCompat volumeProvider, boolean honorAudioFocus, boolean localPlayback, boolean autoSendMetricsEvents) {
        super();
        this.name = name;
        this.volumeProvider = volumeProvider;
        this.autoSendMetricsEvents = autoSendMetricsEvents;
        // Set the local playback and honoring audio focus status
        setHonorAudioFocus(honorAudioFocus);
        setLocalPlayback(localPlayback);
    }

    protected void setLocalPlayback(boolean localPlayback) {
        this.localPlayback = localPlayback;
        if (audioFocusManager != null) {
            audioFocusManager.setLocalPlayback(localPlayback);
        }
    }

    protected void setHonorAudioFocus(boolean honorAudioFocus) {
        this.honorAudioFocus = honorAudioFocus;
    }

    // Even though we track if the player should be playing or not, subclasses
    // use this to track if it the audio/video is actually playing, buffering,
    // or idle. Generally the app only wants to know if it should be showing play/pause,
    // but we can use it to set things like "song is buffering" etc.
    protected void setPlayStatus(PlayStatus status, PlaybackException error) {
        setPlayStatus(status, error, null, null, Clock.now());
    }

    /**
     * The play expectation changes only on an edge of shouldBePlaying, and tempPause suppresses
     * the stopping edge. The callback fires on a real change, or on any error even with the same
     * status.
     */
    protected void setPlayStatus(PlayStatus status, PlaybackException error, ChangeReason changeReason, ControlSource source, long now) {
        if ((changeReason == null) && (error != null)) {
            changeReason = ChangeReason.ERROR;
        }

        logger.info("setPlayStatus(" + status + ")", error);

        PlayStatus prevStatus = this.state.getPlayStatus();
        this.state.setPlayStatus(status);

        if (status.shouldBePlaying() && !prevStatus.shouldBePlaying()) {
            expectPlayback(now, changeReason, source);
        } else if (!status.shouldBePlaying() && prevStatus.shouldBePlaying()) {
            if (!tempPause) {
                expectNoPlayback(now, changeReason, source);
            }
        }

        if ((prevStatus != status) || (error != null)) {

            if (callback != null) {
                callback.onPlayStatusChanged(prevStatus, status, error);
            }
        }

        if (audioFocusManager != null) {
            // The focus manager is told on every call, changed or not.
            audioFocusManager.setAudioWillPlay(status.willPlay());
        }
    }

    /**
     * The current request is updated before the callback, so the callback sees the new request.
     */
    protected void setCurrentIndex(int newIndex, PlaybackException playbackException, ChangeReason changeReason, long now) {
        int oldIndex = getCurrentIndex();
        this.state.setCurIndex(newIndex);
        updateCurrentRequest(now, changeReason, null);

        if (callback != null) {
            callback.onIndexChanged(oldIndex, newIndex, changeReason, playbackException);
        }
    }

    protected void notifyMetadataChanged(MediaItem mediaItem) {
        if (callback != null) {
            callback.onMetadataChanged(mediaItem);
        }
    }

    protected void notifyRepeatingMediaItem() {
        if (callback != null) {
            callback.onRepeatingMediaItem();
        }
    }

    //
    // Player Implementation
    //

    @Override
    public final void connect(@NonNull Callback callback, @NonNull PlaybackConfig config, Player.State state, AudioFocusManager audioFocusManager) {
        long now = Clock.now();

        this.audioFocusManager = audioFocusManager;

        // Requests arriving from the previous player take this player's auto-send setting.
        for (PlayRequest playRequest : state.getPlayRequests()) {
            playRequest.setAutoSend(autoSendMetricsEvents);
        }

        if (audioFocusManager != null) {
            audioFocusManager.setLocalPlayback(localPlayback);
            audioFocusManager.addListener(audioFocusListener);
        }

        // A second connect without disconnect throws, except for PrimeVideoPlayer, which may be
        // reconnected while switching.
        if (this.callback != null) {
            if (!(this instanceof PrimeVideoPlayer)) {
                throw new IllegalStateException("Already connected!");
            } else {
                // for prime video, we can accept such scenario where we switching
                logger.warn("PrimeVideoPlayer already connected!");
            }
        }
        this.callback = Validate.notNull(callback, "callback cannot be null");
        this.playbackConfig = Validate.notNull(config, "playback config cannot be null");

        // Switching from one player to another. Continue where we left off.
        PlayStatus oldPlayStatus = state.getPlayStatus();

        // set the state first
        this.state = state;

        // we were at a half state, now flip to switching
        if (oldPlayStatus.shouldBePlaying()) {
            // A playing status carried over becomes SWITCHING_PLAYERS. Strict mode crashes on any
            // other playing status first; otherwise it is corrected.
            PlayStatus playStatus = PlayStatus.SWITCHING_PLAYERS;
            if (oldPlayStatus != playStatus) {
                StrictMode.crashIfStrict("Invalid PlayStatus while switching Players: " + oldPlayStatus + ". It should not be a status where ");
                this.state.setPlayStatus(playStatus);
                oldPlayStatus = playStatus;
            }
        }

        // important to reset current play request first before calling onConnect().
        ChangeReason changeReason = ChangeReason.SWITCHING_PLAYERS;
        // currentRequest must point into the new queue before onConnect, so the subclass sees it
        // through getCurrentPlayRequest.
        updateCurrentRequest(now, changeReason, null);
        // This listener is removed again in disconnect.
        this.playbackConfig.addOnConfigurationChangedListener(onConfigurationChangedListener);
        this.playbackSpeedHandler.setSpeeds(config.getFastForwardSpeed(), config.getRewindSpeed());
        onConnect();
        // must be after onConnect
        if (getNumPlayRequests() > 0) {
            // The queue is reported as an insertion of every request at position 0.
            onQueueChanged(0, getCurrentIndex(), 0, 0, getNumPlayRequests(), changeReason, null);
        }
        // requestAudio is true only when the handover came from a playing status.
        checkShouldPlay(changeReason, null, oldPlayStatus == PlayStatus.SWITCHING_PLAYERS, now);
        // second update to set up PlayRequestStatusHandler now that all is ready
        updateCurrentRequest(now, changeReason, null);
    }

    @Override
    public final Player.State disconnect() {
        long now = Clock.now();
        if (this.callback == null) {
            if (this instanceof PrimeVideoPlayer) {
                logger.warn("PrimeVideoPlayer already disconnected");
            }
            else {
                throw new IllegalStateException("Already disconnected");
            }
        }
        // The callback is cleared first, so the status changes below reach no callback.
        this.callback = null;
        if (this.audioFocusManager != null) {
            this.audioFocusManager.removeListener(audioFocusListener);
        }
        ChangeReason changeReason = ChangeReason.SWITCHING_PLAYERS;
        // The current request's expectation ends before the status changes, with SWITCHING_PLAYERS
        // as the reason.
        expectNoPlayback(now, changeReason, null);
        abandonAudioFocus();
        // A playing status becomes SWITCHING_PLAYERS and the subclass is paused, so the next
        // player's connect resumes playback. A USER_PAUSED status is left as is.
        if (getPlayStatus().shouldBePlaying()) {
            setPlayStatus(PlayStatus.SWITCHING_PLAYERS, null, changeReason, null, now);
            doPause(false, changeReason, null);
        } else if (getPlayStatus() != PlayStatus.USER_PAUSED) {
            setPlayStatus(PlayStatus.SWITCHING_PLAYERS, null, changeReason, null, now);
        }

        int numPlayRequests = getNumPlayRequests();
        Player.State oldState = this.state;
        // The old state, with its queue, is returned for the next player; this player keeps an
        // empty one.
        this.state = new Player.State();

        if (numPlayRequests > 0) {
            // The queue is reported as removal of every request from position 0.
            onQueueChanged(oldState.getCurIndex(), 0, 0, numPlayRequests, 0, changeReason, null);
        }
        onDisconnect();
        this.playbackConfig.removeOnConfigurationChangedListener(onConfigurationChangedListener);
        // With the empty state the current request becomes null, and SWITCHING_PLAYERS keeps it
        // from being terminated.
        updateCurrentRequest(now, changeReason, null);
        this.audioFocusManager = null;
        return oldState;
    }

    @Override
    public final void setQueue(List<PlayRequest> playRequests, int startIndex, long startPosition, boolean play,
                               ChangeReason changeReason, ControlSource controlSource, long now) {
        logger.info("setQueue(" + StringUtils.toString(playRequests) + ", " + startIndex + ", " +
                startPosition + ", " + play + ", " + changeReason + ", " + controlSource + ")");

        int numNewPlayRequests = 0;
        if (playRequests == null) {
            numNewPlayRequests = 0;
        } else {
            numNewPlayRequests = playRequests.size();
            for (PlayRequest playRequest : playRequests) {
                playRequest.setAutoSend(autoSendMetricsEvents);
            }
        }

        // Set the last source
        if (controlSource != null) {
            this.state.setLastSource(controlSource);
        }

        int playerCurrentIndex = getCurrentIndex();
        int numOldPlayRequests = getNumPlayRequests();
        // tempPause records that playback was on before the swap. While it is set, the USER_PAUSED
        // below and the tail of updateCurrentRequest do not send expectNoPlayback. It is cleared
        // before checkShouldPlay.
        tempPause = getPlayStatus().shouldBePlaying();
        setPlayStatus(PlayStatus.USER_PAUSED, null, changeReason, controlSource, now);

        // If play is false and playback is running, the subclass is paused. Otherwise doPause is
        // skipped, and checkShouldPlay below restarts playback with the new queue.
        if (!play && tempPause) {
            doPause(false, changeReason, controlSource);
        } else {
            if (this instanceof PrimeVideoPlayer) {
                ((PrimeVideoPlayer) this).handleToggleMetrics(this.getCurrentPlayRequest(), changeReason);
            }
        }
        // The state's list is edited in place; the caller's requests are copied into it.
        this.state.getPlayRequests().clear();

        if (playRequests != null) {
            this.state.getPlayRequests().addAll(playRequests);
        }

        // The index is set before onQueueChanged, so the subclass sees the new current request.
        setCurrentIndex(startIndex, null, changeReason, now);
        onQueueChanged(playerCurrentIndex, startIndex, 0, numOldPlayRequests, numNewPlayRequests, changeReason, controlSource);

        // Seek the position to the right spot
        if (startPosition != 0) {
            seek(startPosition, changeReason, controlSource);
        }
        tempPause = false;
        if (play) {
            // An explicit play clears a pending system pause, so checkShouldPlay does not stay in
            // its SYSTEM_PAUSED branch.
            systemPaused = false;
            checkShouldPlay(changeReason, controlSource, true, now);
        }

        // the state of the current request has changed
        updateCurrentRequest(now, changeReason, controlSource);
    }

    @Override
    public final void modifyQueue(int removedFrom, int numRemoved, List<PlayRequest> playRequests, ChangeReason changeReason, ControlSource controlSource, long now) {
        logger.info("modifyQueue(" + removedFrom + ", " + numRemoved + ", " + StringUtils.toString(playRequests) + ", " + changeReason + ", " + controlSource + ")");

        int addAtIndex = removedFrom;
        int numNewRequests = playRequests == null ? 0 : playRequests.size();
        if (playRequests != null) {
            for (PlayRequest playRequest : playRequests) {
                playRequest.setAutoSend(autoSendMetricsEvents);
            }
        }

        // Set the last source
        if (controlSource != null) {
            this.state.setLastSource(controlSource);
        }

        // Adjust currentIndex
        // Note that queue behavior is different when:
        //   - Current track is not at the end of the queue. If we remove all tracks up to the current track (excluding current track) it persists at index 0.
        //   - Current track is at the end of the queue. If we remove all tracks up to *and* including the current track it persists, but moves to the new head of the queue.
        int playerCurrentIndex = getCurrentIndex();
        int playerCurrentPlayRequestSize = getNumPlayRequests();
        long currentPosition = getPositionMillis();
        PlayRequest oldRequest = getCurrentPlayRequest();

        // flip latter scenario for the following logic to hold in its simplest form
        boolean addOne = false;
        // When the current index sits one past the last item (size 5, index 5), it is pulled back
        // to 4 and addOne is set. The branches below then treat it as pointing at the last item,
        // and the flag restores the extra step afterwards.
        if (playerCurrentIndex == playerCurrentPlayRequestSize && playerCurrentPlayRequestSize > 0) {
            playerCurrentIndex--;
            addOne = true;
        }
        logger.info("playerCurrentIndex: " + playerCurrentIndex + ", playerCurrentPlayRequestSize: " + playerCurrentPlayRequestSize + ", newRequestsSize: " + numNewRequests + ", addOne: " + addOne + ", oldRequest: " + oldRequest);

        int newIndex = playerCurrentIndex;

        if (playerCurrentPlayRequestSize == 0) {

            // if everything is deleted current request is empty
            newIndex = 0;

        } else if (playerCurrentIndex < removedFrom) {

            // If the currently playing track resides before the removed section we can safely ignore the changes
            newIndex = playerCurrentIndex;

        } else if (playerCurrentIndex < removedFrom + numRemoved) {

            // If the currently playing item was removed, the new track becomes whatever replaced it in-place
            // except in special cases that override below
            boolean found = false;
            for (int i = 0; i < numNewRequests; i++) {
                logger.info("currentRequest: " + playRequests.get(i) + ", oldRequest: " + oldRequest);

                // An identical instance wins over any id match and ends the search.
                if (playRequests.get(i) == oldRequest) {
                    // the old request itself is among the new requests
                    newIndex = removedFrom + i;
                    found = true;
                    break;
                } else if (!found && playRequests.get(i) != null && oldRequest != null && playRequests.get(i).getMediaItem() != null &&
                        oldRequest.getMediaItem() != null && playRequests.get(i).getMediaItem().getMediaItemId().equals(oldRequest.getMediaItem().getMediaItemId())) {
                    // a new request for the same media item as the old request
                    newIndex = removedFrom + i;
                    // A request for the same media item id sets the index only the first time,
                    // because of the !found guard. The loop keeps scanning for the identical
                    // instance. For example, old request X with id A and new list [A', X] give
                    // removedFrom + 1.
                    found = true;
                }
            }

            if (!found) {
                // Same request wasn't found (queues are now completely different) so set to first element
                newIndex = removedFrom;
            }

        } else {

            // If the current track comes after the removed section, shift it by the change in size
            newIndex = playerCurrentIndex + numNewRequests - numRemoved;

        }

        // Restore on index from flipped queue scenario
        if (addOne) {
            playerCurrentIndex++;
            // The one-past-end step is restored only if it fits the new size. Otherwise newIndex
            // is kept: with old size 5 and index 5, removing only item 4 leaves newIndex 4, which
            // equals the new size 4.
            if (newIndex < playerCurrentPlayRequestSize + numNewRequests - numRemoved) {
                newIndex++;
            }
        }

        // Determine the request that will be at the new index
        logger.info("newIndex: " + newIndex);
        PlayRequest currentRequest = null;
        if (newIndex < removedFrom &&
                state.getPlayRequests().size() > newIndex) {

            // This was before the removed section, so we can ignore the changes.
            currentRequest = state.getPlayRequests().get(newIndex);

        } else if (newIndex < playerCurrentPlayRequestSize + numNewRequests - numRemoved) {

            if (newIndex >= (removedFrom + numNewRequests)) {

                // The list is not edited yet, so the old position is found by undoing the size
                // change. For example, removedFrom 2, numRemoved 3, one added and newIndex 4 read
                // old index 6.
                currentRequest = state.getPlayRequests().get(newIndex + numRemoved - numNewRequests);

            } else {

                int insertIndex = newIndex - removedFrom;
                // When playRequests is null, numNewRequests is 0, so this point is reached only
                // with a negative insertIndex and the size call is short-circuited.
                if (insertIndex >= 0 && insertIndex < playRequests.size()) {

                    // the queue is built from the new queue: e.g. newIndex (3) = insertIndex (0) + removedFrom (3)
                    currentRequest = playRequests.get(insertIndex);
                }
            }
        }

        // This is identity, not equality: a fresh request for the same media item counts as
        // different and is restarted below.
        boolean playRequestIsDifferent = currentRequest != oldRequest;

        // If we are currently playing, change state and stop playback immediately.
        boolean currentlyPlaying = getPlayStatus().shouldBePlaying() && playRequestIsDifferent;
        // Playback stops before the list is edited. doPause gets true when a replacement request
        // exists, and false when the new position has no request.
        if (currentlyPlaying && (oldRequest != null)) {
            setPlayStatus(PlayStatus.USER_PAUSED, null, null, null, now);
            doPause(currentRequest != null, changeReason, controlSource);
        }

        int oldSize = state.getPlayRequests().size();
        if (numRemoved > 0) {
            // The end is clamped to the old size, so a removal count running past the end clears
            // only up to the last item.
            state.getPlayRequests().subList(removedFrom, Math.min((removedFrom + numRemoved), oldSize)).clear();
        }

        if ((playRequests != null) && !playRequests.isEmpty()) {

            // An insert position beyond the old size becomes an append.
            addAtIndex = Math.min(removedFrom, oldSize);
            state.getPlayRequests().subList(addAtIndex, addAtIndex).addAll(playRequests);
        }

        // The index is set only once the list holds its final contents, because setCurrentIndex
        // resolves the current request from the list.
        setCurrentIndex(newIndex, null, changeReason, now);
        
        onQueueChanged(playerCurrentIndex, newIndex, removedFrom, numRemoved, numNewRequests, changeReason, controlSource);

        if (playRequestIsDifferent && currentRequest != null && oldRequest != null) {

            // The same media item id under a new request, such as a metadata refresh, keeps the
            // position read before the edit.
            if (currentRequest.getMediaItem().getMediaItemId().equals(oldRequest.getMediaItem().getMediaItemId())) {

                // Same track, so e.g. just a metadata update, so seek back to previous time.
                seek(currentPosition, changeReason, null);
            }
        }

        // If playback was stopped above, restart it with the new request
        if ((currentlyPlaying) && (currentRequest != null)) {

            // The restart mirrors checkShouldPlay: the expectation is sent first, then doPlay runs
            // with inDoPlay raised so updatePlayStatus applies statuses reported during the call.
            expectPlayback(now, changeReason, controlSource);
            inDoPlay = true;
            doPlay(changeReason, controlSource, now);
            inDoPlay = false;

        } else if (currentlyPlaying) {

            // The player was playing but no request is at the new index, so the status becomes
            // LOADING instead of a paused status.
            setPlayStatus(PlayStatus.LOADING, null, null, null, now );
        }

        // At end to ensure that the Play Request supplied is the correct current request
        updateCurrentRequest(now, changeReason, controlSource);
    }


    @Override
    public void setIndex(int index, boolean play, ChangeReason changeReason, ControlSource controlSource, long now) {
        logger.info("setIndex(" + index + ", " + play + ", " + changeReason + ", " + controlSource + ")");

        // Set the last source
        if (controlSource != null) {
            this.state.setLastSource(controlSource);
        }

        int oldIndex = getCurrentIndex();
        // For the same index, only playback is rechecked; play false does not pause.
        if (oldIndex == index) {
            checkShouldPlay(changeReason, controlSource, play, now);
            // nothing to do
            return;
        }

        PlayStatus oldPlayStatus = getPlayStatus();

        // Stop playback immediately. We will handle restarting as needed below.
        if (oldPlayStatus.shouldBePlaying()) {
            setPlayStatus(PlayStatus.USER_PAUSED, null, changeReason, controlSource, now);
            // pauseForInsertion is true because another item follows.
            doPause(true, changeReason, controlSource);
        }

        setCurrentIndex(index, null, changeReason, now);
        onQueueChanged(oldIndex, index, 0, 0, 0, changeReason, controlSource);

        // Playback continues on the new index if it was playing before, whatever the play
        // argument.
        checkShouldPlay(changeReason, controlSource, play || oldPlayStatus.shouldBePlaying(), now);

        // user paused version gets set after index changed, pause again, to the new song
        if (oldPlayStatus.shouldBePlaying() && !getPlayStatus().shouldBePlaying()) {
            doPause(false, changeReason, controlSource);
        }

    }

    /**
     * The play expectation is sent to the current request only once (expectingPlaybackSent).
     * Without a request it is parked in the state, where Long.MIN_VALUE means none is parked. A
     * parked expectation is forwarded with its original time, reason and source once a request
     * appears, and an earlier parked one is never overwritten.
     */
    private void expectPlayback(long now, ChangeReason changeReason, ControlSource controlSource) {
        // expect playback when:
        // a) PlayRequest is announced (by setting current song)
        // b) We receive a play announcement
        // Annoyance: if we expect playback before announcing current song, expecting part works, but
        // we need to inform the current song's PlayRequest earlier, so it knows it's going to be playing
        // before it even knows about it's newly set info when "current song" is applied.
        // To deal with this, we keep track of the last song who's playback we informed.
        if ( (this.currentRequest != null) && !expectingPlaybackSent ) {
            // If Expected Play was set before the PlayRequest was available, our data will match what is in the state. Which is safest.
            if (state.getExpectedStartTime() == Long.MIN_VALUE) {
                playRequestStatusHandler.expectPlayback(this.currentRequest, now, changeReason, controlSource);
            } else {
                playRequestStatusHandler.expectPlayback(this.currentRequest, state.getExpectedStartTime(), state.getExpectedStartReason(), state.getExpectedStartSource());
            }
            expectingPlaybackSent = true;
            // The parked expectation is cleared once delivered, so a later request does not
            // receive it again.
            state.expectNoPlayback();


        } else if ((this.currentRequest == null) && (state.getExpectedStartTime() == Long.MIN_VALUE)) {

            expectingPlaybackSent = false;
            state.expectPlayback(changeReason, controlSource, now);

        }
    }

    /**
     * No-playback reaches the request only if playback was announced to it. The parked entry in
     * the state is always cleared.
     */
    private void expectNoPlayback(long now, ChangeReason changeReason, ControlSource controlSource) {
        if (this.currentRequest != null && expectingPlaybackSent) {
            playRequestStatusHandler.expectNoPlayback(this.currentRequest, now, changeReason, controlSource);
        }
        expectingPlaybackSent = false;
        state.expectNoPlayback();
    }

    /**
     * Detaching from the old request ends its expectation and removes its almost-finished alert.
     * It also terminates the request, except for SWITCHING_PLAYERS and TOGGLE.
     */
    private synchronized void updateCurrentRequest(long now, ChangeReason changeReason, ControlSource controlSource) {
        // update current request to match
        PlayRequest newCurRequest = getPlayRequest(state.getCurIndex());
        if (currentRequest != newCurRequest) {
            if (currentRequest != null) {
                expectNoPlayback(now, changeReason, controlSource);
                if ((changeReason != ChangeReason.SWITCHING_PLAYERS) && (changeReason != ChangeReason.TOGGLE)) {
                    // moving a player or toggling playback should not terminate/kill a request.
                    terminate(currentRequest, changeReason, controlSource, now);
                }
                currentRequest.getPositionTracker().cancelAlert(almostFinishedCallback);
            }
            currentRequest = newCurRequest;
            currentRequestDuration = 0; // force alert to be set in updateCurrentRequestDuration
            playbackSpeedHandler.setCurrentItem(newCurRequest);
        }
        updateCurrentRequestDuration();
        // The expectation is re-sent for the request now current, which may be a new one.
        if (getPlayStatus().shouldBePlaying()) {
            expectPlayback(now, changeReason, controlSource);
        } else if (!tempPause) {
            expectNoPlayback(now, changeReason, controlSource);
        }
    }

    /**
     * The almost-finished alert is re-armed whenever the duration changes: 200000 ms arms it at
     * 190000 ms. A duration of 10000 ms or less gets no alert, and an alert armed for a longer
     * earlier duration is cancelled.
     */
    private void updateCurrentRequestDuration() {
        if (currentRequest != null) {
            long newDuration = currentRequest.getMediaItem().getDurationMillis();
            if (currentRequestDuration != newDuration) {
                if (newDuration > ALMOST_FINISHED_MILLIS) {
                    currentRequest.getPositionTracker().alertAtPosition(newDuration - ALMOST_FINISHED_MILLIS, almostFinishedCallback);
                } else if (currentRequestDuration > ALMOST_FINISHED_MILLIS) {
                    currentRequest.getPositionTracker().cancelAlert(almostFinishedCallback);
                }
                currentRequestDuration = newDuration;
            }
        }
    }

    @Override
    public PlayStatus getPlayStatus() {
        return state.getPlayStatus();
    }

    @Override
    public @NonNull PlaybackAttributes getCurrentPlaybackAttributes() {
        return PlaybackAttributes.UNKNOWN;
    }

    @Override
    public @NonNull PlaybackAttributes getDynamicBestAvailablePlaybackAttributes() {
        return PlaybackAttributes.UNKNOWN;
    }

    @Override
    public void play(ChangeReason changeReason, ControlSource controlSource, long now) {
        logger.info("play(" + changeReason + ", " + controlSource + ")");

        // Set the last source
        if (controlSource != null) {
            this.state.setLastSource(controlSource);
        }

        // Normal speed
        PlayStatus status = getPlayStatus();

        if (!status.willPlay()) {
            normalSpeed();
        } // else if already playing in ff/rwd mode keep moving

        // Now we play
        checkShouldPlay(changeReason, controlSource, true, now);
    }

    @Override
    public void pause(ChangeReason changeReason, ControlSource controlSource) {
        logger.info("pause(" + changeReason + ", " + controlSource + ")");

        // Set the last source
        if (controlSource != null) {
            this.state.setLastSource(controlSource);
        }

        // Fast-forward or rewind ends before pausing, so position tracking returns to normal
        // speed.
        if (getPlayStatus().willPlay()) {
            normalSpeed();
        }
        // Now we pause
        if (getPlayStatus().shouldBePlaying()) {
            setPlayStatus(PlayStatus.USER_PAUSED, null, changeReason, controlSource, Clock.now());
            doPause(false, changeReason, controlSource);
        } else if (getPlayStatus() != PlayStatus.USER_PAUSED) {
            setPlayStatus(PlayStatus.USER_PAUSED, null, changeReason, controlSource, Clock.now());
        }
    }

    /**
     * Terminate a play request by setting its status to TERMINATED.
     *
     * @param request       The play request to end
     * @param changeReason  The reason for the change
     * @param controlSource The control source
     * @param now           The time of termination
     */
    protected void terminate(PlayRequest request, ChangeReason changeReason, ControlSource controlSource, long now) {
        logger.info("terminate(" + request + ", " + changeReason + ", " + controlSource + ", " + now + ")");
        playRequestStatusHandler.setPlayRequestStatus(request, PlayRequestStatus.TERMINATED, getPositionMillis(), now, -1, null, changeReason, controlSource);
    }

    protected void updatePlayStatus(ChangeReason fromPlayer, ControlSource controlSource) {
        logger.info("updatePlayStatus() - currently " + getPlayStatus());

        PlayStatus newStatus;
        PlayRequest playRequest = getCurrentPlayRequest();
        if (playRequest == null) {

            // With no current request while playing, the status is shown as LOADING.
            if (getPlayStatus().shouldBePlaying()) {
                newStatus = PlayStatus.LOADING;
                setPlayStatus(newStatus, null, fromPlayer, controlSource, Clock.now());
            }

            return;
        }

        switch (playRequest.getPlayRequestStatus()) {
            case PREPARING:
                newStatus = PlayStatus.PREPARING;
                break;
            case SEEKING:
                newStatus = PlayStatus.SEEKING;
                break;
            case BUFFERING:
                newStatus = PlayStatus.BUFFERING;
                break;
            case RENDERING:
                newStatus = PlayStatus.RENDERING;
                break;
            default:
                // while switching players, keep the SWITCHING_PLAYERS status instead of reporting USER_PAUSED
                newStatus = getPlayStatus() == PlayStatus.SWITCHING_PLAYERS ? PlayStatus.SWITCHING_PLAYERS : PlayStatus.USER_PAUSED;
                break;
        }

        // If all is good, and our status is one we care about, we can act on it.
        if (newStatus.shouldBePlaying() || getPlayStatus().shouldBePlaying() || inDoPlay) {
            logger.info("All is good, so status is " + newStatus + ".");
            setPlayStatus(newStatus, null, fromPlayer, controlSource, Clock.now());
        }
    }

    @Override
    public void setOnFrameChangedListener(OnFrameChangedListener listener) {
    }

    @Override
    public void setOnPrebufferChangedListener(OnPrebufferChangedListener listener) {
    }

    protected void notifyPlaybackAttributesChanged() {
        if (callback != null) {
            callback.onPlaybackAttributesChanged();
        }
    }

    protected void setPlayRequestStatus(PlayRequest playRequest, PlayRequestStatus newStatus, long playerPositionMillis, long now,
                                        float seekingProgress, PlaybackException playbackException, ChangeReason changeReason, ControlSource controlSource) {
        logger.info("setPlayRequestStatus(" + playRequest + ", " + newStatus + ", " + changeReason + ", error: " + playbackException + ")");
        playRequestStatusHandler.setPlayRequestStatus(playRequest, newStatus, playerPositionMillis, now, seekingProgress, playbackException, changeReason, controlSource);
    }

    protected void setMediaLink(PlayRequest playRequest, MediaLink mediaLink) {
        playRequestStatusHandler.setMediaLink(playRequest, mediaLink);
    }

    @Override
    public void setPlaybackMetricsListener(OnPlaybackMetricsListener listener) {
    }

    @Override
    public void setPlaybackSpeed(double speed) {
    }

    @Override
    public long getPositionMillis() {
        PlayRequest playRequest = getCurrentPlayRequest();

        if (playRequest == null) {
            return 0;
        } else if (playbackSpeedHandler.getPlaybackSpeed() != 1) { // ff/rwd uses it's own position tracker
            return playbackSpeedHandler.getPositionMillis();
        } else {
            return playRequest.getPositionTracker().getCurrentPosition();
        }
    }

    @Override
    public long getDurationMillis() {
        PlayRequest playRequest = getCurrentPlayRequest();
        return playRequest == null ? 0 : playRequest.getMediaItem().getDurationMillis();
    }

    @Override
    public void clearData() {}

    @Override
    public boolean canSeek() {
        return canSeek && currentRequest != null && currentRequest.getMediaItem().canSeek();
    }

    @Override
    public int getNumPlayRequests() {
        return state.getPlayRequests().size();
    }

    @Override
    public int getCurrentIndex() {
        return state.getCurIndex();
    }

    @Override
    public void close() {}

    @Override
    public List<PlayRequest> getQueue() {
        return state.getPlayRequests();
    }

    @Override
    public PlayRequest getCurrentPlayRequest() {
        return currentRequest;
    }

    @Override
    public PlayRequest getPlayRequest(int offset) {
        return offset >= 0 && offset < state.getPlayRequests().size()
                ? state.getPlayRequests().get(offset)
                : null;
    }

    protected synchronized void removeAllPlayRequests() {
        // The callback is called without a null check, so this needs a connected player.
        // currentRequest is cleared directly, not through updateCurrentRequest.
        callback.onClearQueue();
        state.getPlayRequests().clear();
        state.setCurIndex(0);
        currentRequest = null;
    }

    public int indexOf(PlayRequest playRequest) {
        return state.getPlayRequests().indexOf(playRequest);
    }

    //
    // Volume
    //

    @Override
    public void setNormalVolume(float volume) {
        normalVolume = volume;
        // While ducking, the new level is only stored; setDucking(false) applies it.
        if (!isDucking) {
            setTargetVolume(volume);
        }
    }

    @Override
    public float getNormalVolume() {
        return normalVolume;
    }

    protected void setDucking(boolean dodging) {
        isDucking = dodging;
        setTargetVolume(dodging ? duckVolume : getNormalVolume());
    }

    public void setDuckVolume(float volume) {
        duckVolume = volume;
        // The duck level is applied only while ducking.
        if (isDucking) {
            setTargetVolume(volume);
        }
    }

    public float getDuckVolume() {
        return duckVolume;
    }

    /**
     * Set the current player volume
     */
    protected void setCurrentVolume(float currentVolume) {
        // The subclass is notified only on an actual change.
        if (this.currentVolume != currentVolume) {
            this.currentVolume = currentVolume;
            onCurrentVolumeChanged(currentVolume);
        }
    }

    protected void setTargetVolume(float targetVolume) {
        setCurrentVolume(targetVolume);
    }

    /**
     * Get the current player volume
     */
    public float getCurrentVolume() {
        return currentVolume;
    }

    @Override
    public float getMaxVolume() {
        return 1;
    }

    //
    // Concurrency
    //

    @Override
    @Nullable
    public PlayerCapabilities getPlayerCapabilities() {
        return null;
    }

    @Override
    public ConcurrencyProvider getConcurrencyProvider() {
        return concurrencyProvider;
    }

    //
    // Play Requests
    //
    private void checkShouldPlay(ChangeReason changeReason, ControlSource controlSource, boolean requestAudio, long now) {
        logger.info("checkShouldPlay(" + changeReason + ", " + controlSource + ", " + requestAudio + ")");

        if (requestAudio) {
            PlayStatus status = getPlayStatus();

            // Request the audio focus
            if (status == PlayStatus.USER_PAUSED || systemPaused) {
                if (!requestAudioFocus()) {
                    logger.error("Unable to obtain audio focus");
                    setPlayStatus(PlayStatus.USER_PAUSED, new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.MEDIA_ITEM)
                            .metricsName("AudioFocus")
                            .playbackError(PlaybackException.PlaybackError.AudioFocus)
                            .description("Unable to get audio focus")));
                    return;
                }
            }
        }

        logger.info("checkShouldPlay() systemPaused = " + systemPaused + " getPlayStatus().shouldBePlaying() = " + getPlayStatus().shouldBePlaying() + " getPlayStatus() = " + getPlayStatus() + " startIfPaused = " + requestAudio + " getPlayStatus() = " + getPlayStatus());

        // While system paused, only the SYSTEM_PAUSED status may be set; playback does not start.
        if (systemPaused) {

            if ((getPlayStatus() == PlayStatus.SYSTEM_PAUSED && !systemPaused) || (getPlayStatus() == PlayStatus.USER_PAUSED && requestAudio)) {

                if (systemPaused) {
                    setPlayStatus(PlayStatus.SYSTEM_PAUSED, null, changeReason, controlSource, now);
                }
            }
        }

        // We are playing and not switching players, so we should do nothing.
        else if (!(!getPlayStatus().shouldBePlaying() || getPlayStatus() == PlayStatus.SWITCHING_PLAYERS)) {

            return;

        } else if (requestAudio || (getPlayStatus() != PlayStatus.USER_PAUSED)) {

            // Now we can play
            expectPlayback(now, changeReason, controlSource);
            // inDoPlay lets updatePlayStatus apply paused statuses reported synchronously from
            // doPlay.
            inDoPlay = true;
            doPlay(changeReason, controlSource, now);
            inDoPlay = false;
        }
    }

    @Override
    public VolumeProviderCompat getVolumeProvider() {
        return volumeProvider;
    }

    //
    // Audio focus
    //
    private boolean requestAudioFocus() {
        // When focus is not honored, focus is always granted. Otherwise system pause and ducking
        // are cleared first, and a missing manager counts as a refusal.
        if (!honorAudioFocus) {
            return true;
        }
        systemPaused = false;
        setDucking(false);
        return audioFocusManager != null && audioFocusManager.requestAudioFocus();
    }

    private void abandonAudioFocus() {
        if (!honorAudioFocus) {
            return;
        }
        systemPaused = false;
        setDucking(false);
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
    }

    @Override
    public int getAudioFocusStatus() {
        // This is -1 when no manager is attached.
        return audioFocusManager != null ? audioFocusManager.getAudioFocusStatus() : -1;
    }

    //
    // Loop
    //

    @Override
    @CallSuper
    public void setLoopMediaItem(boolean loop) {
        state.setLoopMediaItem(loop);
    }

    public final boolean isLoopMediaItem() {
        return state.isLoopMediaItem();
    }

    @Override
    public float getPlaybackSpeed() {
        // With no current request the speed is reported as 1.
        return getCurrentPlayRequest() == null ? 1 : playbackSpeedHandler.getPlaybackSpeed();
    }

    @Override
    public void normalSpeed() {
        playbackSpeedHandler.normalSpeed();
    }

    @Override
    public void fastForward(ControlSource controlSource) {
        if (canFastForward()) {
            playbackSpeedHandler.fastForward(controlSource);
        }
    }

    @Override
    public void rewind(ControlSource controlSource) {
        if (canRewind()) {
            playbackSpeedHandler.rewind(controlSource);
        }
    }

    @Override
    public boolean canFastForward() {
        return getCurrentPlayRequest() == null ? false : true;
    }

    @Override
    public boolean canRewind() {
        // Rewind is refused at position 0.
        return getCurrentPlayRequest() == null ? false : getPositionMillis() > 0;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * A sub class can implement this and configure itself accordingly
     */
    @CallSuper
    protected void onConfigurationChanged() {
        // Overrides must call super, or the seek speeds keep their old values.
        playbackSpeedHandler.setSpeeds(playbackConfig.getFastForwardSpeed(), playbackConfig.getRewindSpeed());
    }

    public BitRateSelection getBitRateSelection() {
        return playbackConfig == null ? BitRateSelection.AUTO : playbackConfig.getBitRateSelection();
    }

    protected BitRateSelection getBitRateSelectionForWifi() {
        return playbackConfig == null ? BitRateSelection.AUTO : playbackConfig.getBitRateSelectionForWifi();
    }

    protected BitRateSelection getBitRateSelectionForOTA() {
        return playbackConfig == null ? BitRateSelection.AUTO : playbackConfig.getBitRateSelectionForOTA();
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    protected boolean isSpatialEnabled() {
        return playbackConfig == null ? false : playbackConfig.isSpatialEnabled();
    }

    protected PlaybackConfig getPlaybackConfig() {
        return playbackConfig;
    }

    @Override
    public AudioEffectsControl getAudioEffectsController() {
        return BasicAudioEffectsController.EMPTY_AUDIO_EFFECTS_CONTROL;
    }

    //
    // Abstract methods that must be implemented by inheriting classes.
    //

    protected abstract void onQueueChanged(int prevIndex, int newIndex, int removedFrom, int numRemoved, int numAdded, ChangeReason reason, ControlSource source);

    protected abstract void onConnect();

    protected abstract void onDisconnect();

    /**
     * The abstract doPause method must be implemented by the inheriting class.
     */
    protected abstract void doPause(boolean pauseForInsertion, ChangeReason changeReason, ControlSource controlSource);

    /**
     * The abstract doPlay method must be implemented by the inheriting class.
     */
    protected abstract void doPlay(ChangeReason changeReason, ControlSource controlSource, long now);

    /**
     * Callback so sub classes can apply volume as needed
     */
    protected abstract void onCurrentVolumeChanged(float volume);
}
