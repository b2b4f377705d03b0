/*
 * Merges the playback state of a cast session from two sources: local user actions and sequencer
 * snapshots (mLocalState), and callbacks from the casting session (mIncomingState). The merged
 * result lands in mOutgoingState, which every public getter reads. Session callbacks write
 * incoming fields under mLock and poke the rate limiter, while local actions call update()
 * directly. update() settles the media item first and then each other field, letting a fresh local
 * change win for up to CHANGE_FAIL_MILLIS before the incoming value takes over. It then snapshots
 * incoming into mRemoteState, notifies the Callback, and posts a main-thread retry for when a
 * pending local change expires. The class also timestamps the legs of a casting queue transfer for
 * latency reporting.
 */
package com.amazon.mp3.playback.casting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.casting.GetTrackFromMetadataThingShadowTask;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.util.Log;
import com.amazon.music.casting.session.CastingPlaybackCallback;
import com.amazon.music.casting.session.CastingQueueCallback;
import com.amazon.music.casting.session.CastingQueueResult;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.casting.session.things.MetadataThingShadow;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.player.PositionTracker;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.RateLimiter;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CastingStateManager
    implements CastingPlaybackCallback, CastingQueueCallback, CastingLatencyCallback {

    private static final String TAG = "CastingStateManager";
    /**
     * How long a local change keeps priority over a differing incoming value, 5000 ms; once a
     * local Update is older than this, the incoming value wins.
     */
    private static final long CHANGE_FAIL_MILLIS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Created on first call to getInstance() and reused afterwards.
     */
    private static CastingStateManager sCastingStateManager;

    /**
     * Wall-clock time for each recorded leg of one queue transfer, kept from a REQUEST leg until
     * LOAD_COMPLETE is reported.
     */
    private final Map<LatencyTrackingLeg, Long> mLatencyCastingTransferQueue = new HashMap<>();
    /**
     * A value paired with the Clock time it last changed. Equality looks only at the value, so two
     * states with the same values compare equal even when their timestamps differ.
     */
    private static class Update<T> {
        public T value;
        public long updateTime;

        public Update(final T value) {
            this.value = value;
        }

        /** Use {@link Update#set(T)} as you should also update the time. */
        public void setValue(final T value) {
            // Replaces the value without touching updateTime, so a pending local change keeps its
            // original priority window.
            this.value = value;
        }

        /**
         * Stamps the current time, which restarts the CHANGE_FAIL_MILLIS window measured by
         * isOlderThan.
         */
        public void set(final T value) {
            setValue(value);
            updateTime = Clock.now();
        }

        /** Call this if you modify the object and don't call {@link Update#set(T)} */
        public void updated() {
            // Used after mutating the held object in place, such as a PositionTracker or EnumSet,
            // so that the change counts as fresh.
            updateTime = Clock.now();
        }

        /**
         * Takes the source value but stamps the time of this copy, not the source's updateTime.
         */
        public void copyFrom(Update<? extends T> update) {
            set(update.value);
        }

        /**
         * Copies only the value and keeps this update's own timestamp.
         */
        public void copyValueFrom(Update<? extends T> update) {
            setValue(update.value);
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            final Update<?> update = (Update<?>) o;
            return Objects.equals(value, update.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(value);
        }

        /**
         * Strict comparison: an updateTime of 0 counts as long expired, which several callers rely
         * on to hand priority back to incoming state.
         */
        public boolean isOlderThan(final long timeMillis) {
            return Clock.now() - updateTime > timeMillis;
        }

        @Override
        public String toString() {
            // The identity hash is printed because merging compares media items by reference, so
            // two equal-looking values can still be different objects.
            return "Update{"
                + "value=" + value + (value == null ? "" : "@@" + System.identityHashCode(value))
                + ", updateTime=" + updateTime
                + '}';
        }
    }

    /**
     * Update whose setValue copies into the tracker it already holds instead of replacing the
     * reference, so each State keeps its own tracker object.
     */
    private static class PositionTrackerUpdate extends Update<PositionTracker> {

        public PositionTrackerUpdate(final PositionTracker value) {
            super(value);
        }

        @Override
        public void setValue(final PositionTracker value) {
            // Assumes this.value is non-null; the constructor always receives a new
            // PositionTracker from State.
            this.value.copyFrom(value);
        }
    }

    /**
     * Update over an EnumSet that refills its own set in place, so a set returned by a getter
     * stays the same object across updates.
     */
    private static class EnumSetUpdate<T extends Enum<T>> extends Update<EnumSet<T>> {

        public EnumSetUpdate(final EnumSet<T> value) {
            super(value);
        }

        @Override
        public void setValue(final EnumSet<T> value) {
            // A null source leaves the set empty rather than storing null.
            this.value.clear();
            if (value != null) {
                this.value.addAll(value);
            }
        }
    }

    /**
     * Used whenever no callback is set, so notification calls never need a null check.
     */
    private static final Callback NULL_CALLBACK = new Callback() {
        @Override
        public void onMediaItemChanged(final MediaItem mediaItem) {
        }

        @Override
        public void onPositionChanged(final long positionMillis) {
        }

        @Override
        public void onPlayStateChanged() {

        }
    };

    /**
     * Receives notifications from update() and the session callbacks about changes to the merged
     * state.
     */
    public interface Callback {
        void onPlayStateChanged();
        void onMediaItemChanged(MediaItem mediaItem);
        void onPositionChanged(final long positionMillis);
    }

    /**
     * Latest metadata track reported by the session; it is compared with async load results to
     * drop stale ones.
     */
    private MetadataThingShadow.Track mTrack;
    private String queueId;

    /**
     * Guards mutations of the incoming state and the merge in update() between session callbacks
     * and local calls.
     */
    private final Object mLock = new Object();
    private final CastingSessionManager mCastingManager;
    /**
     * Smooths remote position timestamps before they become the incoming tracker's update time.
     */
    private final OffsetFilter mOffsetFilter = new OffsetFilter(Clock.getClock());
    /**
     * Coalesces bursts of session callbacks into calls to update().
     */
    private final RateLimiter mRateLimiter = new RateLimiter(
        () -> update(),
        5,
        50
    );

    /**
     * One full snapshot of the playback fields, each wrapped in an Update so its own change time
     * is tracked.
     */
    private static class State<T extends MediaItem> {
        private State() {
            // The defaults are paused, no repeat, no transports, no media item, a rating of -1 and
            // an empty tracker.
            mediaItem = new Update<>(null);
            repeatModes = new EnumSetUpdate<>(EnumSet.of(RepeatMode.REPEAT_NONE));
            repeatMode = new Update<>(RepeatMode.REPEAT_NONE);
            transports = new EnumSetUpdate<>(EnumSet.noneOf(NowPlayingThingShadow.State.Transport.class));
            playStatus = new Update<>(PlayStatus.USER_PAUSED);
            shuffled = new Update<>(false);
            rating = new Update<>(-1);
            positionTracker = new PositionTrackerUpdate(new PositionTracker());
        }

        /**
         * Stamps every field with the copy time; used for the remote snapshot and the previous
         * outgoing state.
         */
        public void copyFrom(State<? extends T> state) {
            mediaItem.copyFrom(state.mediaItem);
            repeatModes.copyFrom(state.repeatModes);
            repeatMode.copyFrom(state.repeatMode);
            transports.copyFrom(state.transports);
            playStatus.copyFrom(state.playStatus);
            shuffled.copyFrom(state.shuffled);
            rating.copyFrom(state.rating);
            positionTracker.copyFrom(state.positionTracker);
        }

        /**
         * Copies values while keeping this state's timestamps; update() uses it to align local
         * values with the merged result without resetting local priority windows.
         */
        public void copyValuesFrom(State<? extends T> state) {
            mediaItem.copyValueFrom(state.mediaItem);
            repeatModes.copyValueFrom(state.repeatModes);
            repeatMode.copyValueFrom(state.repeatMode);
            transports.copyValueFrom(state.transports);
            playStatus.copyValueFrom(state.playStatus);
            shuffled.copyValueFrom(state.shuffled);
            rating.copyValueFrom(state.rating);
            positionTracker.copyValueFrom(state.positionTracker);
        }

        public Update<T> mediaItem;
        public EnumSetUpdate<RepeatMode> repeatModes;
        public Update<RepeatMode> repeatMode;
        public EnumSetUpdate<NowPlayingThingShadow.State.Transport> transports;
        public Update<PlayStatus> playStatus;
        public Update<Boolean> shuffled;
        public Update<Integer> rating;
        public Update<PositionTracker> positionTracker;

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            final State<?> state = (State<?>) o;
            return Objects.equals(mediaItem, state.mediaItem)
                && Objects.equals(repeatModes, state.repeatModes)
                && Objects.equals(repeatMode, state.repeatMode)
                && Objects.equals(transports, state.transports)
                && Objects.equals(positionTracker, state.positionTracker)
                && Objects.equals(playStatus, state.playStatus)
                && Objects.equals(shuffled, state.shuffled)
                && Objects.equals(rating, state.rating);
        }

        @Override
        public int hashCode() {
            return Objects
                .hash(mediaItem, repeatModes, repeatMode, transports, positionTracker, playStatus,
                    shuffled, rating
                );
        }

        @Override
        public String toString() {
            return "State{\n"
                + "      mediaItem=" + mediaItem
                + "\n      repeatModes=" + repeatModes
                + "\n      repeatMode=" + repeatMode
                + "\n      transports=" + transports
                + "\n      playStatus=" + playStatus
                + "\n      shuffled=" + shuffled
                + "\n      rating=" + rating
                + "\n      positionTracker=" + positionTracker
                + "\n  }";
        }
    }

    /**
     * Latest state reported by the casting session, written by the callbacks below.
     */
    private State<CastingMediaItem> mIncomingState = new State<>();
    /**
     * Incoming state as it was at the end of the previous update(), used to tell whether the
     * incoming value changed since then.
     */
    private State<CastingMediaItem> mRemoteState = new State<>();
    /**
     * State from local user actions and the sequencer; its timestamps mark which local changes are
     * still pending.
     */
    private State<MediaItem> mLocalState = new State<>();
    /**
     * Merged state read by all public getters.
     */
    private State<MediaItem> mOutgoingState = new State<>();
    /**
     * Outgoing state before the current merge, used to decide whether to notify the callback.
     */
    private State<MediaItem> mPreviousOutgoingState = new State<>();

    private Callback mCallback = NULL_CALLBACK;
    /**
     * Starts true; while true, outgoing state follows local state only and incoming values are
     * ignored.
     */
    private boolean mWaitingToCast = true;

    /**
     * Kept as one Runnable instance so scheduleUpdate can cancel the previously posted copy.
     */
    private final Runnable mScheduledUpdate = () -> update();

    /**
     * Routes async track loads back into onTrackLoaded.
     */
    private GetTrackFromMetadataThingShadowTask.GetTrackFromMetadataThingShadowHandler mGetTrackHandler =
        (metadataThingShadowTrack, musicTrack) -> onTrackLoaded(metadataThingShadowTrack, musicTrack);

    private CastingStateManager() {
        // Seeds the incoming transports with the session's current features; the field
        // initializers for the states and rate limiter have already run before this body.
        mCastingManager = CastingSessionManager.getInstance();
        onSetAvailableFeatures(mCastingManager.getAvailableFeatures());
    }

    public static CastingStateManager getInstance() {
        if (sCastingStateManager == null) {
            sCastingStateManager = new CastingStateManager();
        }
        return sCastingStateManager;
    }

    public void setCallback(Callback callback) {
        // A null callback is replaced with the no-op one.
        this.mCallback = callback == null ? NULL_CALLBACK : callback;
    }

    @Override
    public String toString() {
        return "CastingStateManager{\n"
            + "  mWaitingToCast=" + mWaitingToCast + "\n"
            + "  mIncomingState: " + mIncomingState + "\n"
            + "  mRemoteState=" + mRemoteState + "\n"
            + "  mLocalState=" + mLocalState + "\n"
            + "  mOutgoingState=" + mOutgoingState + "\n"
            + "  mPreviousOutgoingState=" + mPreviousOutgoingState + "\n"
            + '}';
    }

    public PlayStatus getPlayStatus() {
        return mOutgoingState.playStatus.value;
    }

    public MediaItem getCurrentMediaItem() {
        return mOutgoingState.mediaItem.value;
    }

    public EnumSet<RepeatMode> getAvailableRepeatModes() {
        return mOutgoingState.repeatModes.value;
    }

    public RepeatMode getRepeatMode() {
        return mOutgoingState.repeatMode.value;
    }

    public boolean isShuffled() {
        return mOutgoingState.shuffled.value;
    }

    public boolean canShuffle() {
        return mOutgoingState.transports.value.contains(NowPlayingThingShadow.State.Transport.SHUFFLE);
    }

    public long getPositionMillis() {
        // Reports 0 with no media item and clamps a negative tracker position to 0.
        return mOutgoingState.mediaItem.value != null ? Math.max(0, mOutgoingState.positionTracker.value.getCurrentPosition()) : 0;
    }

    public boolean canSkipNext() {
        return mOutgoingState.transports.value.contains(NowPlayingThingShadow.State.Transport.NEXT);
    }

    public boolean canSkipPrevious() {
        return mOutgoingState.transports.value.contains(NowPlayingThingShadow.State.Transport.PREVIOUS);
    }

    public boolean canRateMediaItems() {
        return mOutgoingState.transports.value
            .contains(NowPlayingThingShadow.State.Transport.RATINGS);
    }

    public boolean canSeek() {
        return mOutgoingState.transports.value.contains(NowPlayingThingShadow.State.Transport.SCRUB);
    }

    public void onLocalPlay() {
        Log.verbose(TAG, "onLocalPlay()");
        // Stamping both the status and the tracker gives this local change priority over the
        // incoming state for CHANGE_FAIL_MILLIS.
        mLocalState.playStatus.set(PlayStatus.RENDERING);
        mLocalState.positionTracker.updated();
        update();
    }

    public void onLocalPause() {
        Log.verbose(TAG, "onLocalPause()");
        mLocalState.playStatus.set(PlayStatus.USER_PAUSED);
        mLocalState.positionTracker.updated();
        update();
    }

    public void onLocalSetShuffled(final boolean shuffled) {
        Log.verbose(TAG, "onLocalSetShuffled(" + shuffled + ')');
        mLocalState.shuffled.set(shuffled);
        update();
    }

    public void onLocalSetRepeatMode(final RepeatMode repeatMode) {
        Log.verbose(TAG, "onLocalSetRepeatMode(" + repeatMode + ')');
        mLocalState.repeatMode.set(repeatMode);
        update();
    }

    public void onLocalSetPosition(final long position) {
        Log.verbose(TAG, "onLocalSetPosition(" + position + ')');
        // Keeps the current run speed and moves only the checkpoint to the requested position at
        // the current time.
        mLocalState.positionTracker.value
            .set(position, Clock.now(), mLocalState.positionTracker.value.getRunSpeed());
        mLocalState.positionTracker.updated();
        update();
    }

    public void onLocalSkip() {
        Log.verbose(TAG, "onLocalSkip()");
        // Clears the item and resets the tracker to 0 at speed 0, so the UI shows loading until a
        // new item arrives.
        mLocalState.mediaItem.set(null);
        mLocalState.playStatus.set(PlayStatus.LOADING);
        mLocalState.positionTracker.value.set(0, Clock.now(), 0);
        mLocalState.positionTracker.updated();
        // Clears the outgoing item too, so the merge in update() sees it as different from the
        // incoming item and falls back to local fields.
        mOutgoingState.mediaItem.set(null);
        update();
    }

    public void onWillNotCast() {
        Log.debug(TAG, "onWillNotCast()");
        mWaitingToCast = false;
        // Sets the value without stamping and zeroes the time, so the local item counts as expired
        // and the incoming item takes over at once.
        mLocalState.mediaItem.value = null;
        mLocalState.mediaItem.updateTime = 0;
        update();
    }

    public void onRemoteCast() {
        Log.debug(TAG, "onRemoteCast()");
        mWaitingToCast = false;
        // Stamping a null local item keeps the outgoing item on local for CHANGE_FAIL_MILLIS
        // unless the incoming item changes or matches.
        mLocalState.mediaItem.set(null);
        update();
    }

    public void onWillCast(Sequencer sequencer, long checkpointTimeMillis) {
        Log.debug(TAG, "onWillCast()");
        // Outgoing state will follow the sequencer snapshot taken below until onCast, onRemoteCast
        // or onWillNotCast clears the flag.
        mWaitingToCast = true;
        updateFromSequencer(sequencer, checkpointTimeMillis);
        update();
    }

    public void onCast() {
        Log.debug(TAG, "onCast()");
        mWaitingToCast = false;
        update();
    }

    /**
     * Rebuilds all local fields from the sequencer, with the tracker paused at
     * checkpointTimeMillis.
     */
    private void updateFromSequencer(Sequencer sequencer, long checkpointTimeMillis) {
        // Only PAUSE and optionally RATINGS are offered here, so canSkipNext, canSkipPrevious,
        // canSeek and canShuffle report false while waiting to cast.
        mLocalState.transports.value.clear();
        mLocalState.transports.value.add(NowPlayingThingShadow.State.Transport.PAUSE);
        if (sequencer.getRatingsProvider().canRateMediaItems()) {
            mLocalState.transports.value.add(NowPlayingThingShadow.State.Transport.RATINGS);
        }
        mLocalState.transports.updated();

        mLocalState.repeatModes.set(sequencer.getAvailableRepeatModes());

        mLocalState.shuffled.set(sequencer.isShuffled());
        mLocalState.repeatMode.set(sequencer.getRepeatMode());
        mLocalState.repeatMode.set(sequencer.getRepeatMode());

        // With an item the status is PREPARING and the checkpoint is taken at the current time;
        // without one the status is LOADING and the checkpoint time is 0.
        final MediaItem mediaItem = sequencer.getCurrentMediaItem();
        mLocalState.mediaItem.set(mediaItem);
        if (mediaItem != null) {
            mLocalState.playStatus.set(PlayStatus.PREPARING);
            mLocalState.positionTracker.value.set(checkpointTimeMillis, Clock.now(), 0f);
            mLocalState.rating.set(mediaItem.getRating());
        } else {
            mLocalState.playStatus.set(PlayStatus.LOADING);
            mLocalState.positionTracker.value.set(checkpointTimeMillis, 0, 0f);
            mLocalState.rating.set(-1);
        }
        mLocalState.positionTracker.updated();
    }

    public void onDisconnected(Sequencer sequencer) {
        Log.debug(TAG, "onDisconnected()");

        // Without a sequencer nothing is changed and no update runs.
        if (sequencer == null) {
            Log.warning(TAG, "onDisconnected() sequencer is null");
            return;
        }

        // A null sequencer item resets the position to 0; if its id matches the outgoing item, the
        // cast position carries over, for example 42000 ms stays 42000 ms.
        final MediaItem mediaItem = sequencer.getCurrentMediaItem();
        if (mediaItem == null) {
            mLocalState.positionTracker.value.set(0, 0, 0f);
        } else if (matches(mediaItem, getCurrentMediaItem()) ) {
            mLocalState.positionTracker.value.set(getPositionMillis(), 0, 0f);
        }
        // Otherwise the position is not related to the current media item and is left as is
        mLocalState.positionTracker.updated();

        // Pushes the merged shuffle and repeat choices into the sequencer before
        // updateFromSequencer reads them back into local state.
        sequencer.setShuffled(isShuffled(), true);
        sequencer.setRepeatMode(getRepeatMode());

        // The local position chosen above carries over as the checkpoint.
        updateFromSequencer(sequencer, mLocalState.positionTracker.value.getCurrentPosition());

        // Ends paused and waiting, so outgoing state follows the rebuilt local state.
        mLocalState.playStatus.set(PlayStatus.USER_PAUSED);
        mWaitingToCast = true;
        update();
    }

    @Override
    public void onQueueUpdated(@NonNull final CastingQueueResult castingQueueResult) {
        Log.verbose(TAG, "onQueueUpdated(" + castingQueueResult + ')');
        synchronized (mLock) {
            // Records the queue id and refreshes the incoming position while holding the lock.
            queueId = castingQueueResult.getQueueId();

            updateIncomingPosition();
        }

        mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());

        // Runs the merge directly rather than through the rate limiter.
        update();
    }

    @Override
    public void onPlay() {
        Log.verbose(TAG, "onPlay()");
        synchronized (mLock) {
            // The first refresh settles the position at the old run speed; the second, after the
            // status change, applies speed 1 for RENDERING.
            updateIncomingPosition();
            mIncomingState.playStatus.set(PlayStatus.RENDERING);
            updateIncomingPosition();
        }

        mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());

        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onPause() {
        Log.verbose(TAG, "onPause()");
        synchronized (mLock) {
            // Settles the position at the playing speed before the status change, then switches
            // the tracker to speed 0.
            updateIncomingPosition();
            mIncomingState.playStatus.set(PlayStatus.USER_PAUSED);
            updateIncomingPosition();
        }

        mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());

        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onStop() {
        Log.verbose(TAG, "onStop()");
        synchronized (mLock) {
            // Handled like a pause: the incoming status becomes USER_PAUSED with a stopped
            // tracker.
            updateIncomingPosition();
            mIncomingState.playStatus.set(PlayStatus.USER_PAUSED);
            updateIncomingPosition();
        }
        mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());
        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onSetShuffled(final boolean shuffled) {
        Log.verbose(TAG, "onSetShuffled(" + shuffled + ')');
        synchronized (mLock) {
            // Stamps the change so the merge can tell how recent it is; the rate limiter later
            // runs update().
            mIncomingState.shuffled.set(shuffled);
        }
        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onSetLoopMode(final NowPlayingThingShadow.State.LoopMode loopMode) {
        Log.verbose(TAG, "onSetLoopMode(" + loopMode + ')');
        final RepeatMode repeatMode;
        // LOOP_ALL maps to REPEAT_ALL, LOOP_ONE to REPEAT_ONE, and any other mode to REPEAT_NONE.
        switch (loopMode) {
            case LOOP_ALL:
                repeatMode = RepeatMode.REPEAT_ALL;
                break;
            case LOOP_ONE:
                repeatMode = RepeatMode.REPEAT_ONE;
                break;
            default:
                repeatMode = RepeatMode.REPEAT_NONE;
                break;
        }
        synchronized (mLock) {
            mIncomingState.repeatMode.set(repeatMode);

            updateIncomingPosition();
        }

        mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());

        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onSetRating(final NowPlayingThingShadow.State.Rating rating) {
        Log.verbose(TAG, "onSetRating(" + rating + ')');
        // 1 = thumbs up, 2 = thumbs down, 0 = no rating
        final int mediaRating;
        switch (rating) {
            case THUMBS_UP:
                mediaRating = 1;
                break;
            case THUMBS_DOWN:
                mediaRating = 2;
                break;
            default:
                mediaRating = 0;
                break;
        }

        synchronized (mLock) {
            // With no incoming item there is nothing to rate, so the call returns without
            // notifying anyone.
            if (mIncomingState.mediaItem.value == null) {
                return;
            }
            // The rating is applied to the media item itself, not to the rating field of the
            // state.
            mIncomingState.mediaItem.value.onRatingSet(mediaRating);

            updateIncomingPosition();
        }

        mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());

        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onVolumeUpdated(final NowPlayingThingShadow.State.ReportedNode.Volume volume) {

    }

    @Override
    public void onSetAvailableFeatures(
        final NowPlayingThingShadow.State.Transport[] availableFeatures
    ) {
        Log.verbose(TAG, "onSetAvailableFeatures(" + StringUtils.toString(availableFeatures) + ')');
        synchronized (mLock) {
            // A null array leaves the transport set empty.
            mIncomingState.transports.value.clear();
            if (availableFeatures != null) {
                for (NowPlayingThingShadow.State.Transport transport : availableFeatures) {
                    mIncomingState.transports.value.add(transport);
                }
            }
        }
        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onSetAvailableLoopModes(final NowPlayingThingShadow.State.LoopMode[] availableLoopModes) {
        Log.verbose(TAG, "onSetAvailableLoopModes(" + StringUtils.toString(availableLoopModes) + ')');
        synchronized (mLock) {
            // REPEAT_NONE is always offered; LOOP_ALL and LOOP_ONE add their repeat modes and
            // other modes add nothing.
            mIncomingState.repeatModes.value.clear();
            mIncomingState.repeatModes.value.add(RepeatMode.REPEAT_NONE);
            for (NowPlayingThingShadow.State.LoopMode loopMode : availableLoopModes) {
                switch (loopMode) {
                    case LOOP_ALL:
                        mIncomingState.repeatModes.value.add(RepeatMode.REPEAT_ALL);
                        break;
                    case LOOP_ONE:
                        mIncomingState.repeatModes.value.add(RepeatMode.REPEAT_ONE);
                        break;
                    default:
                        break;
                }
            }
        }
        mRateLimiter.onDataChanged(false);
    }

    @Override
    public void onTracksMetadataUpdated(final MetadataThingShadow.Track[] tracks) {
        // The track is logged only when redaction is off.
        Log.verbose(TAG, "onTracksMetadataUpdated("
            + (tracks == null || tracks.length == 0 ? "null" : (StringUtils.shouldRedact()
                ? "non-null" : tracks[0]
            )) + ')'
        );

        synchronized (mLock) {
            // An empty or null track list clears the item and the remembered track without
            // stamping a time, and the merge is triggered only if an item was actually cleared.
            if (tracks == null || tracks.length == 0 || tracks[0] == null) {
                boolean notify = mIncomingState.mediaItem.value != null;
                mIncomingState.mediaItem.value = null;

                mTrack = null;
                if (notify) {
                    mRateLimiter.onDataChanged(false);
                }
                return;
            }
            updateIncomingPosition();

            // A track with the same id as the previous mTrack has already been handed to a load
            // task, so no second load is started.
            final boolean trackLoading = isSame(tracks[0], mTrack);
            mTrack = tracks[0];
            // Uses the queue id from the track's metadata.
            queueId = mTrack.queueMetadata.queueId;

            Log.debug(TAG, "mTrack is set to: " + mTrack.name + " from track list of size: " + tracks.length);

            // Use the new track if it matches the previous media item
            if (isSame(mTrack, mIncomingState.mediaItem.value)) {
                // The media item could be replaced by another track (with the same id)
                // or the existing one could just be updated, so set such state to the existing one
                mIncomingState.mediaItem.value.update(mTrack);
                updateIncomingPosition();
                mRateLimiter.onDataChanged(false);
            } else if (!trackLoading) {
                // Loads the full track off this path; the result arrives through mGetTrackHandler
                // into onTrackLoaded.
                new GetTrackFromMetadataThingShadowTask(
                    Playback.getInstance().getPlaybackConfig().getContext(),
                    mTrack,
                    mGetTrackHandler
                ).execute();
            }

            mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());
        }
    }

    /**
     * Accepts a loaded track only when it is still the latest reported track, the incoming item
     * does not already hold that id, and loading produced a track.
     */
    private void onTrackLoaded(@Nullable final MetadataThingShadow.Track metadataThingShadowTrack, @Nullable final MusicTrack musicTrack) {
        synchronized (mLock) {
            if (
                !isSame(metadataThingShadowTrack, mTrack)
                || isSame(metadataThingShadowTrack, mIncomingState.mediaItem.value)
                || musicTrack == null
            ) {
                return;
            }

            // A new CastingMediaItem object is stored, so reference comparisons with outgoing and
            // remote items will see it as a new item.
            mIncomingState.mediaItem.set(new CastingMediaItem(mTrack, musicTrack));

            updateIncomingPosition();
        }

        mCallback.onPositionChanged(mIncomingState.positionTracker.value.getCurrentPosition());

        mRateLimiter.onDataChanged(false);
    }

    /**
     * Two tracks are the same when both are null or their track ids are equal.
     */
    private boolean isSame(
        final MetadataThingShadow.Track track1,
        final MetadataThingShadow.Track track2
    ) {
        if (track1 == null || track2 == null) {
            return track1 == track2;
        } else {
            return track1.trackId.equals(track2.trackId);
        }
    }

    /**
     * Compares the track's id with the media item's MPQS id string; a null item or a missing id
     * never matches.
     */
    private boolean isSame(
        @NonNull final MetadataThingShadow.Track track,
        @Nullable final MediaItem mediaItem
    ) {
        if (mediaItem == null) {
            return false;
        }
        String trackId = MediaItem
            .getMediaItemIdString(mediaItem, MediaItemId.Type.MPQS, null);
        return trackId != null && trackId.equals(track.trackId);
    }

    /**
     * Converts the session's reported track position into the incoming tracker, using speed 1 only
     * while the incoming status is RENDERING.
     */
    private void updateIncomingPosition() {
        final NowPlayingThingShadow.State.ReportedNode.TrackInfo trackInfo = mCastingManager.getTrackInfo();

        final float runSpeed = mIncomingState.playStatus.value == PlayStatus.RENDERING ? 1 : 0;
        final PositionTracker positionTracker = mIncomingState.positionTracker.value;
        // If any position field is missing or there is no incoming item, only the run speed
        // changes.
        if (
            trackInfo == null
            || trackInfo.positionInMs == null
            || trackInfo.positionInMsTimeStamp == null
            || trackInfo.maximumPositionInMs == null
            || mIncomingState.mediaItem.value == null
        ) {
            positionTracker.setRunSpeed(runSpeed);
            return;
        }

        // Shifts the remote timestamp by the clock's system offset into local time before
        // filtering.
        final long sampleTime = trackInfo.positionInMsTimeStamp + Clock.getClock().getSystemTimeOffsetMillis();

        mOffsetFilter.addTimeSample(sampleTime);
        final long updateTime = mOffsetFilter.getTime(sampleTime);
        // A filtered time equal to the last one applied means no new sample, so only the speed
        // changes.
        if (updateTime == mIncomingState.positionTracker.updateTime) {
            positionTracker.setRunSpeed(runSpeed);
            return;
        }

        // An unchanged position keeps the existing checkpoint and its time and changes only the
        // speed; otherwise, for example, position 30000 at filtered time T becomes the checkpoint
        // (30000, T) at the current speed.
        if (trackInfo.positionInMs == positionTracker.getCheckpointPosition()) {
            positionTracker.setRunSpeed(runSpeed);
        } else {
            positionTracker
                .set(trackInfo.positionInMs, updateTime, runSpeed);
        }

        // The filtered sample time, rather than Clock.now(), is stored as this field's update
        // time.
        mIncomingState.positionTracker.updateTime = updateTime;

        mRateLimiter.onDataChanged(false);
    }

    /**
     * Picks whether the outgoing tracker follows the local or the incoming position.
     */
    private void updateOutgoingPosition() {
        if (mWaitingToCast) {
            mOutgoingState.positionTracker.copyFrom(mLocalState.positionTracker);
        } else if (mLocalState.positionTracker.isOlderThan(CHANGE_FAIL_MILLIS)) {
            mOutgoingState.positionTracker.copyFrom(mIncomingState.positionTracker);
        } else if (mOutgoingState.mediaItem.value != mIncomingState.mediaItem.value) {
            mOutgoingState.positionTracker.copyFrom(mLocalState.positionTracker);
            mLocalState.positionTracker.updateTime = 0;
            return;
        } else if (mOutgoingState.mediaItem.value != mLocalState.mediaItem.value) {
            mOutgoingState.positionTracker.copyFrom(mIncomingState.positionTracker);
        } else {
            // mIncomingState holds the position, mRemoteState has an old position, mLocalState
            // has a new one.
            // Use the incoming position once it has reached the local checkpoint and is closer
            // to the local position than to the old remote one, unless it is paused behind the
            // remote position; otherwise keep the local position.
            final long incomingPosition = mIncomingState.positionTracker.value
                .getCurrentPosition();
            final long remotePosition = mRemoteState.positionTracker.value.getCurrentPosition();
            final long localPosition = mLocalState.positionTracker.value.getCurrentPosition();
            // Example: remote 10000, local checkpoint and position 60000 after a seek, incoming
            // 58000 keeps local because it is behind the checkpoint; incoming 61000 passes, since
            // the local position is past the remote one, and is used.
            if (incomingPosition < mLocalState.positionTracker.value.getCheckpointPosition()
                || !(localPosition > remotePosition ||
                incomingPosition < (localPosition + remotePosition) / 2)
                || (mIncomingState.playStatus.value == PlayStatus.USER_PAUSED
                && incomingPosition < remotePosition)
            ) {
                mOutgoingState.positionTracker.copyFrom(mLocalState.positionTracker);
                return;
            }

            // Once incoming has caught up, zeroing the local stamp ends local priority for the
            // position.
            mOutgoingState.positionTracker.copyFrom(mIncomingState.positionTracker);
            mLocalState.positionTracker.updateTime = 0;
        }
    }

    /**
     * Returns the earlier of scheduleTime and the moment this field's pending local change
     * expires, counting only fields whose incoming value differs from outgoing.
     */
    private long getUpdateTime(
        final Update<?> local,
        final Update<?> incoming,
        final Update<?> outgoing,
        final long now,
        final long scheduleTime
    ) {
        if (incoming.value == null || incoming.value.equals(outgoing.value)) {
            return scheduleTime;
        }
        final long localUpdateFailTime = local.updateTime + CHANGE_FAIL_MILLIS;
        // An expiry already past, or later than the current candidate, leaves the candidate
        // unchanged; for example local stamped at 1000, now 3000 and candidate MAX gives 6000.
        if (localUpdateFailTime < now || localUpdateFailTime > scheduleTime) {
            return scheduleTime;
        }
        return localUpdateFailTime;
    }

    /**
     * Finds the earliest expiry across all eight fields so the merge re-runs when incoming should
     * take over.
     */
    private void scheduleUpdate(final long now) {
        long updateTime = Long.MAX_VALUE;
        updateTime = getUpdateTime(
            mLocalState.mediaItem,
            mIncomingState.mediaItem,
            mOutgoingState.mediaItem,
            now,
            updateTime
        );

        updateTime = getUpdateTime(
            mLocalState.repeatModes,
            mIncomingState.repeatModes,
            mOutgoingState.repeatModes,
            now,
            updateTime
        );

        updateTime = getUpdateTime(
            mLocalState.repeatMode,
            mIncomingState.repeatMode,
            mOutgoingState.repeatMode,
            now,
            updateTime
        );

        updateTime = getUpdateTime(
            mLocalState.transports,
            mIncomingState.transports,
            mOutgoingState.transports,
            now,
            updateTime
        );

        updateTime = getUpdateTime(
            mLocalState.playStatus,
            mIncomingState.playStatus,
            mOutgoingState.playStatus,
            now,
            updateTime
        );

        updateTime = getUpdateTime(
            mLocalState.shuffled,
            mIncomingState.shuffled,
            mOutgoingState.shuffled,
            now,
            updateTime
        );

        updateTime = getUpdateTime(
            mLocalState.rating,
            mIncomingState.rating,
            mOutgoingState.rating,
            now,
            updateTime
        );

        updateTime = getUpdateTime(
            mLocalState.positionTracker,
            mIncomingState.positionTracker,
            mOutgoingState.positionTracker,
            now,
            updateTime
        );

        // At most one retry is pending because the previous one is cancelled first.
        ThreadUtils.cancelOnMainThread(mScheduledUpdate);
        if (updateTime != Long.MAX_VALUE) {
            // The extra 10 ms makes the strict isOlderThan check true when the retry fires; for
            // example, expiry 6000 and now 3000 give a delay of 3010.
            ThreadUtils.postOnMainThreadDelayed(mScheduledUpdate, updateTime - now + 10);
        }
    }

    /**
     * Two items match when both are null or hasSameId reports the same id.
     */
    private boolean matches(
        final MediaItem mediaItem1,
        final MediaItem mediaItem2
    ) {
        if (mediaItem1 == null ||  mediaItem2 == null) {
            return mediaItem1 == mediaItem2;
        } else {
            return mediaItem1.hasSameId(mediaItem2);
        }
    }

    /**
     * Chooses the outgoing media item: local while waiting, incoming once local expires, local
     * when incoming is null, and the incoming object when ids match.
     */
    private void updateMediaItem(final long now) {
        if (mWaitingToCast) {
            mOutgoingState.mediaItem.copyFrom(mLocalState.mediaItem);
        } else if (mLocalState.mediaItem.isOlderThan(CHANGE_FAIL_MILLIS)) {
            mOutgoingState.mediaItem.copyFrom(mIncomingState.mediaItem);
        } else if (mIncomingState.mediaItem.value == null) {
            mOutgoingState.mediaItem.copyFrom(mLocalState.mediaItem);
        } else if (matches(mLocalState.mediaItem.value, mIncomingState.mediaItem.value)) {
            mOutgoingState.mediaItem.copyFrom(mIncomingState.mediaItem);
        } else if (mIncomingState.mediaItem.value != mRemoteState.mediaItem.value && mRemoteState.mediaItem.value != null) {
            if (mIncomingState.mediaItem.updateTime >= mLocalState.mediaItem.updateTime) {
                mOutgoingState.mediaItem.copyFrom(mIncomingState.mediaItem);
            } else {
                mOutgoingState.mediaItem.copyFrom(mLocalState.mediaItem);
            }
        } else {
            mOutgoingState.mediaItem.copyFrom(mLocalState.mediaItem);
        }
        // Once outgoing shows the incoming item, the local item is no longer pending, so its stamp
        // is zeroed to expire it.
        if (mOutgoingState.mediaItem.value == mIncomingState.mediaItem.value
            && mOutgoingState.mediaItem.value != null
        ) {
            mLocalState.mediaItem.updateTime = 0;
        }
    }

    /**
     * Merges one field: local while waiting, incoming after the local value expires, incoming when
     * it changed since the last snapshot and the items line up (unless favorLocal), and local
     * otherwise.
     */
    private <T> void update(
        final Update<? extends T> local,
        final Update<? extends T> remote,
        final Update<? extends T> incoming,
        final Update<T> outgoing,
        final boolean favorLocal
    ) {
        if (mWaitingToCast) {
            outgoing.copyFrom(local);
        } else if (local.isOlderThan(CHANGE_FAIL_MILLIS)) {
            outgoing.copyFrom(incoming);
        } else if (!favorLocal && !incoming.value.equals(remote.value)
            && mOutgoingState.mediaItem.value == mIncomingState.mediaItem.value
        ) {
            outgoing.copyFrom(incoming);
        } else {
            outgoing.copyFrom(local);
        }
    }

    /**
     * Derives the outgoing play status from local intent and the incoming status.
     */
    private void udpatePlayStatus() {
        final PlayStatus localStatus = mLocalState.playStatus.value;
        final PlayStatus remoteStatus = mRemoteState.playStatus.value;
        PlayStatus status = mIncomingState.playStatus.value;
        // While the items differ or casting is pending, the status is LOADING if local will play
        // and USER_PAUSED otherwise.
        if (
            mOutgoingState.mediaItem.value != mIncomingState.mediaItem.value
            || mWaitingToCast
        ) {
            // If the media item has changed and we're casting, we're loading whatever is selected.
            status = localStatus.willPlay() ? PlayStatus.LOADING : PlayStatus.USER_PAUSED;
        } else if (mLocalState.playStatus.isOlderThan(CHANGE_FAIL_MILLIS)) {
            status = mIncomingState.playStatus.value;
        } else if (localStatus.willPlay() && !status.willPlay()) {
            status = PlayStatus.BUFFERING;
        } else if (!localStatus.willPlay()) {
            status = PlayStatus.USER_PAUSED;
        }
        // setValue leaves the status field's timestamp untouched.
        mOutgoingState.playStatus.setValue(status);
    }

    private void update() {
        // Snapshot taken before the merge, so the equality check below can detect changes.
        mPreviousOutgoingState.copyFrom(mOutgoingState);

        synchronized (mLock) {
            final long now = Clock.now();

            // This is a common function to store the media item between 3 - local, incoming and outgoing - states to allow some latency.
            updateMediaItem(now);

            // When outgoing and incoming hold the same item and casting is not pending, the remote
            // capabilities are copied into local too, so local state keeps them afterwards.
            if (
                mOutgoingState.mediaItem.value != mIncomingState.mediaItem.value || mWaitingToCast
            ) {
                mOutgoingState.repeatModes.copyValueFrom(mLocalState.repeatModes);
                mOutgoingState.transports.copyValueFrom(mLocalState.transports);
            } else {
                mOutgoingState.repeatModes.copyValueFrom(mIncomingState.repeatModes);
                mOutgoingState.transports.copyValueFrom(mIncomingState.transports);
                mLocalState.repeatModes.copyValueFrom(mIncomingState.repeatModes);
                mLocalState.transports.copyValueFrom(mIncomingState.transports);
            }

            // This is a common update function to store the repeat mode between 3 - local, incoming and outgoing - states to allow some latency.
            update(
                mLocalState.repeatMode,
                mRemoteState.repeatMode,
                mIncomingState.repeatMode,
                mOutgoingState.repeatMode,
                true
            );

            update(
                mLocalState.shuffled,
                mRemoteState.shuffled,
                mIncomingState.shuffled,
                mOutgoingState.shuffled,
                true
            );

            update(
                mLocalState.rating,
                mRemoteState.rating,
                mIncomingState.rating,
                mOutgoingState.rating,
                true
            );

            // The position and status run after the media item because both compare the outgoing
            // and incoming items by reference.
            updateOutgoingPosition();
            udpatePlayStatus();

            // Snapshots incoming as the remote baseline for the next merge's "changed since last
            // time" checks.
            mRemoteState.copyFrom(mIncomingState);

            if (!mOutgoingState.equals(mPreviousOutgoingState)) {
                mCallback.onPlayStateChanged();
            }

            final MediaItem item
                = mOutgoingState.mediaItem.value;
            // Notifies only when a new non-null item appears that did not come from local state.
            if (
                item != null
                && item != mPreviousOutgoingState.mediaItem.value
                && item != mLocalState.mediaItem.value
            ) {
                mCallback.onMediaItemChanged(item);
            }

            mPreviousOutgoingState.copyFrom(mOutgoingState);
            // Local values follow the merged result but keep their own timestamps, so pending
            // windows are unchanged.
            mLocalState.copyValuesFrom(mOutgoingState);
            scheduleUpdate(now);
        }
    }

    @Override
    public void trackCastingTransferQueue(
        @NonNull final LatencyTrackingLeg latencyLeg
    ) {
        if (!Feature.casting_v2.isEnabled()) {
            return;
        }
        // Uses wall-clock time, not Clock, for latency legs.
        final long timeNow = System.currentTimeMillis();
        // A REQUEST starts a fresh measurement; other legs are dropped unless a REQUEST was
        // recorded first.
        if (latencyLeg == LatencyTrackingLeg.REQUEST) {
            mLatencyCastingTransferQueue.clear();
            mLatencyCastingTransferQueue.put(latencyLeg, timeNow);
        } else if (mLatencyCastingTransferQueue.containsKey(LatencyTrackingLeg.REQUEST)) {
            mLatencyCastingTransferQueue.put(latencyLeg, timeNow);
            // LOAD_COMPLETE reports all recorded legs and clears the map for the next transfer.
            if (latencyLeg == LatencyTrackingLeg.LOAD_COMPLETE) {
                LatencyTracker.INSTANCE.track(
                    PageLoadLatencyCode.CASTING_TRANSFER_QUEUE,
                    mLatencyCastingTransferQueue
                );
                mLatencyCastingTransferQueue.clear();
            }
        }
    }
}
