/*
 * Supplies the shared state and plumbing for sequencers: a mutable SequencerInfo with collection
 * details and shuffle, repeat and skip flags, a synchronous listener set, named metrics timers and
 * a fixed ratings provider. Subclasses decide how info is copied (newSequencerInfo), how skipping
 * works and how many items there are. Both peek and skip are routed into one protected
 * skip(amount, peek, reason). setSequencerInfo applies a whole new info on the main thread under
 * modificationLock, then notifies listeners and may start the ready timer. The fetch operations
 * default to no-ops that report they cannot fetch.
 */
package com.amazon.music.media.playback.sequencer;

import android.net.Uri;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.MetricsTimer;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class for implementing a Sequencer. Holds the common SequencerInfo state, listeners,
 * metrics timers and ratings provider.
 */
public abstract class AbstractSequencer<INFO extends AbstractSequencer.SequencerInfo> implements Sequencer {

    /**
     * Named after the runtime class's simple name, so each subclass logs under its own name.
     */
    protected final Logger logger;

    /**
     * This object is a way to synchronize between different threads that want to modify
     * the Sequencer.
     */
    protected final Object modificationLock = new Object();

    /**
     * The one live info object; final, so changes are made in place through copyFrom, the setters
     * or direct field writes.
     */
    protected final INFO info;

    /**
     * Filled lazily by getMetricsTimer and guarded by synchronizing on the map itself.
     */
    private final Map<String, MetricsTimer> metricsTimers = new HashMap<>();

    // Listeners are called synchronously on the dispatching thread.
    private final ListenerSet<SequencerListener> listeners =
            new ListenerSet<>(SequencerListener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);

    /**
     * Created once in the constructor, so canRateMediaItems is fixed for the sequencer's lifetime.
     */
    private final BasicRatingsProvider ratingsProvider;

    /**
     * Fields have package access, so AbstractSequencer reads and writes them directly rather than
     * through accessors.
     */
    public static class SequencerInfo {
        MediaCollectionInfo collectionInfo;
        Uri imageUri;
        Uri artistImageUri;
        RepeatMode repeatMode;
        boolean shuffled;
        boolean canShuffle;
        EnumSet<RepeatMode> repeatModes;
        boolean live;
        int upcomingPreviewSize;
        boolean canSkipNext;
        boolean canSkipPrevious;
        boolean canSkipToIndex;

        public SequencerInfo() {
            initValues();
        }

        /**
         * A null argument resets to defaults. Otherwise the object fields (URIs, collection info,
         * the repeatModes EnumSet) are shared by reference with other, not cloned. Returns this
         * for chaining.
         */
        public SequencerInfo copyFrom(SequencerInfo other) {
            if (other == null) {
                initValues();
            } else {
                collectionInfo = other.collectionInfo;
                imageUri = other.imageUri;
                artistImageUri = other.artistImageUri;
                repeatMode = other.repeatMode;
                shuffled = other.shuffled;
                canShuffle = other.canShuffle;
                repeatModes = other.repeatModes;
                live = other.live;
                upcomingPreviewSize = other.upcomingPreviewSize;
                canSkipNext = other.canSkipNext;
                canSkipPrevious = other.canSkipPrevious;
                canSkipToIndex = other.canSkipToIndex;
            }
            return this;
        }

        public MediaCollectionInfo getMediaCollectionInfo() {
            return collectionInfo;
        }

        public boolean isCanShuffle() {
            return canShuffle;
        }

        public int getUpcomingPreviewSize() {
            return upcomingPreviewSize;
        }

        public SequencerInfo setMediaCollectionInfo(MediaCollectionInfo mediaCollectionInfo) {
            collectionInfo = mediaCollectionInfo;
            return this;
        }

        public SequencerInfo setImageUri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public SequencerInfo setShuffled(boolean isShuffled) {
            shuffled = isShuffled;
            return this;
        }

        public SequencerInfo setCanShuffle(boolean canShuffle) {
            this.canShuffle = canShuffle;
            return this;
        }

        public SequencerInfo setRepeatModes(EnumSet<RepeatMode> repeatModes) {

            // A null set is reported through StrictMode.crashIfStrict; unless that throws, the
            // previous set is kept, so this setter never stores null.
            if (repeatModes == null) {
                StrictMode.crashIfStrict("repeatModes cannot be null");
                return this;
            }

            this.repeatModes = repeatModes;
            return this;
        }

        public void setUpcomingPreviewSize(int upcomingPreviewSize) {
            this.upcomingPreviewSize = upcomingPreviewSize;
        }

        public void setCanSkipNext(boolean canSkipNext) {
            this.canSkipNext = canSkipNext;
        }

        public void setCanSkipPrevious(boolean canSkipPrevious) {
            this.canSkipPrevious = canSkipPrevious;
        }

        @Override
        public String toString() {
            return "SequencerInfo{\n " + toInfoString() + "\n}";
        }

        /**
         * Protected so subclasses can append their own fields inside the braces that toString
         * adds.
         */
        protected String toInfoString() {
            return "collectionInfo=" + collectionInfo + ",\n imageUri=" + imageUri + ",\n artistImageUri=" + artistImageUri +
                ",\n repeatMode=" + repeatMode + ",\n shuffled=" + shuffled + ",\n canShuffle=" + canShuffle +
                ",\n repeatModes=" + repeatModes + ",\n live=" + live + ",\n upcomingPreviewSize=" + upcomingPreviewSize +
                ",\n canSkipNext=" + canSkipNext + ",\n canSkipPrevious=" + canSkipPrevious + ",\n canSkipToIndex=" + canSkipToIndex;
        }

        /**
         * Used by both the constructor and copyFrom(null), so a fresh info and a reset info get
         * identical defaults.
         */
        private void initValues() {
            collectionInfo = null;
            imageUri = null;
            artistImageUri = null;
            repeatMode = RepeatMode.REPEAT_NONE;
            shuffled = false;
            canShuffle = false;
            repeatModes = RepeatMode.REPEAT_NONE_ONLY;

            live = false;
            upcomingPreviewSize = -1;
            canSkipNext = true;
            canSkipPrevious = true;
            canSkipToIndex = false;
        }
    }

    /**
     * @param initial - initial set of values to start with. may be null
     */
    protected AbstractSequencer(INFO initial, boolean canRateMediaItems) {
        logger = LoggerFactory.getLogger(getClass().getSimpleName());
        // getMetricsTimer creates this timer on first request; starting it here makes it measure
        // time since construction.
        getMetricsTimer("TIME_SINCE_CREATION").start();

        // newSequencerInfo is called from this constructor, before any subclass constructor body
        // runs, so it cannot depend on subclass fields being set.
        info = newSequencerInfo(initial);
        ratingsProvider = new BasicRatingsProvider(canRateMediaItems);
    }

    /**
     * @return a copy of the current SequencerInfo instance
     */
    protected final INFO copySequencerInfo() {
        // Copies through the subclass factory, so the copy has the subclass's INFO type and extra
        // fields.
        return newSequencerInfo(info);
    }

    /**
     * Copies the values of the passed in SequencerInfo into the current one on the main thread. A null value
     * resets the current one to defaults.
     * @param nextInfo - new values
     */
    public final void setSequencerInfo(final INFO nextInfo) {
        // Captured on the caller's thread before the hop, so the wait for the main thread can be
        // credited to the ready timer.
        final long timeRequested = Clock.now();
        ThreadUtils.callOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Keeps the copy from interleaving with other work that holds modificationLock,
                // such as the scan in indexOf.
                synchronized (modificationLock) {
                    final long timeFulfilled = Clock.now();
                    final long timeTaken = timeFulfilled - timeRequested;

                    // Kept so a collection change can be found by reference; a distinct but equal
                    // object still counts as a change.
                    final MediaCollectionInfo oldCollectionInfo = info.collectionInfo;
                    info.copyFrom(nextInfo);
                    // The general notification fires on every call, before the collection-specific
                    // one.
                    notifySequencerInfoChanged();
                    final MediaCollectionInfo collectionInfo = info.collectionInfo;
                    if (oldCollectionInfo != collectionInfo) {
                        logger.info(String.format(
                            "Collection info has changed, oldCollectionInfo: %s, newCollectionInfo: %s",
                                (oldCollectionInfo == null) ? "null" : oldCollectionInfo.getName(),
                                (collectionInfo == null) ? "null" : collectionInfo.getName()
                        ));
                        // Passes getMediaCollectionInfo(), which a subclass may override, rather
                        // than the raw field.
                        listeners.proxy().onMediaCollectionInfoChanged(getMediaCollectionInfo());
                    }
                    MetricsTimer timer = getMetricsTimer("TIME_SINCE_READY");
                    // TIME_SINCE_READY starts only once, on the first update where a current item
                    // exists. The main-thread delay is added, e.g. requested at 1000 ms and run at
                    // 1040 ms adds 40 ms.
                    if (!timer.isRunning() && null != getCurrentMediaItem()) {
                        timer.start();
                        timer.addElapsedTimeMillis(timeTaken);
                    }
                }
            }
        });
    }

    /**
     * Creates a copy of the provided SequencerInfo, or default if provided is null
     * @return a copy of the provided sequencer info.
     */
    protected abstract INFO newSequencerInfo(INFO fromInfo);

    /**
     * Implementations should call this when writes to SequencerInfo are made. Notifies listeners via
     * onSequencerInfoChanged().
     */
    @Override
    public final void notifySequencerInfoChanged() {
        // Listeners are called synchronously, so they all run before this method returns.
        listeners.proxy().onSequencerInfoChanged(this);
    }

    /**
     * Dispatches a call to any {@code SequencerListener}s, indicating that an error has occurred while trying to fetch
     * MediaItems.
     *
     * @param e The PlaybackException indicating the specific error.
     */
    protected final void notifyErrorFetchingMediaItems(PlaybackException e) {
        listeners.proxy().onErrorFetchingMediaItems(this, e);
    }

    /**
     * Dispatches a call to any {@code SequencerListener}s, indicating that the metadata for a MediaItem has changed.
     *
     * @param mediaItem The MediaItem that has new metadata.
     */
    protected final void notifyMetadataChanged(MediaItem mediaItem) { listeners.proxy().onMetadataChanged(mediaItem); }

    @Override
    public MediaCollectionInfo getMediaCollectionInfo() {
        return info.collectionInfo;
    }

    @Override
    public MediaItem peek(int amount) {
        // Peek reuses the subclass's skip logic, flagged with peek=true and a null ChangeReason.
        return skip(amount, true, null);
    }

    /**
     * The single movement hook; both peek and the public skip end up here.
     */
    protected abstract MediaItem skip(int amount, boolean peek, ChangeReason changeReason);

    /**
     * The id of the playback session this sequencer plays, which subclasses add to their
     * MediaCollectionInfo; null for a sequencer that plays no session.
     */
    protected MediaCollectionId getPlaybackSessionId() {
        return null;
    }

    @Override
    public final MediaItem skip(int amount, ChangeReason changeReason) {
        return skip(amount, false, changeReason);
    }

    @Override
    public boolean isFetchingPreviousMediaItems() {
        return false;
    }

    @Override
    public boolean canFetchPreviousMediaItems() {
        return false;
    }

    /**
     * Paired with canFetchPreviousMediaItems returning false; a subclass that fetches should
     * override both.
     */
    @Override
    public void fetchPreviousMediaItems(int lastKnownIndex) {
    }

    @Override
    public boolean isFetchingCurrentMediaItem() {
        return false;
    }

    /**
     * @return true if fetchCurrentMediaItem() has been implemented, false otherwise.
     */
    @Override
    public boolean canFetchCurrentMediaItem() {
        return false;
    }

    @Override
    public void fetchCurrentMediaItem() {
    }

    @Override
    public boolean isFetchingUpcomingMediaItems() {
        return false;
    }

    @Override
    public boolean canFetchUpcomingMediaItems() {
        return false;
    }

    @Override
    public void fetchUpcomingMediaItems(int lastKnownIndex) {
    }

    @Override
    public abstract int getCurrentIndex();

    /**
     * Returns null for every index by default, so indexOf finds nothing unless a subclass
     * overrides this.
     */
    @Override
    public MediaItem getMediaItem(int index) {
        return null;
    }

    @Override
    public abstract int getNumMediaItems();

    @Override
    public boolean canSkipNext() {
        return info.canSkipNext;
    }

    @Override
    public boolean canSkipPrevious() {
        return info.canSkipPrevious;
    }

    @Override
    public boolean canSkipToIndex() {
        return info.canSkipToIndex;
    }

    @Override
    public void goToBeginning(ChangeReason changeReason) {} // do nothing

    @Override
    public int indexOf(MediaItem mediaItem) {
        // Tries each id of the item in turn and returns the first index found; the result is -1
        // when the sequencer is not index based or no id matches.
        if (isIndexBased()) {
            for (MediaItemId mediaItemId : mediaItem.getMediaItemIds()) {
                int index = indexOf(mediaItemId);
                if (index >= 0) {
                    return index;
                }
            }
        }
        return -1;
    }

    public int indexOf(MediaItemId mediaItemId) {
        if (isIndexBased()) {
            // Holding the lock keeps the count and the items from changing mid-scan for writers
            // that also take modificationLock.
            synchronized (modificationLock) {
                final int size = getNumMediaItems();
                for (int i = 0; i < size; i++) {
                    MediaItem mediaItem = getMediaItem(i);
                    // Compares only against the item's id of the same type, so ids of different
                    // types never match; null slots are skipped.
                    if (mediaItem != null && mediaItemId.equals(mediaItem.getMediaItemId(mediaItemId.getType()))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public final int getUpcomingPreviewSize() {
        return info.upcomingPreviewSize;
    }

    @Override
    public final void addSequencerListener(SequencerListener listener) {
        // Duplicates are allowed, so a listener added twice is called twice per event.
        listeners.add(listener);
    }

    @Override
    public final void removeSequencerListener(SequencerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final boolean canShuffle() {
        return info.canShuffle;
    }

    @Override
    public final boolean isShuffled() {
        return info.shuffled;
    }

    @Override
    public final void setShuffled(boolean shuffled, boolean keepCurrentMediaItem) {
        // Does nothing when the value is unchanged or shuffling is unsupported, so
        // onShuffledChanged runs only on a real change.
        if (info.shuffled != shuffled && canShuffle()) {
            info.shuffled = shuffled;
            onShuffledChanged(keepCurrentMediaItem);
        }
    }

    /**
     * This method is called after isShuffled() is changed. Override to perform any necessary updates and then call
     * super.
     */
    protected void onShuffledChanged(boolean keepCurrentMediaItem) {
        notifySequencerInfoChanged();
    }

    @Override
    public final RepeatMode getRepeatMode() {
        return info.repeatMode;
    }

    @Override
    public final void setRepeatMode(RepeatMode repeatMode) {
        // Modes outside the available set are ignored without any error.
        if (info.repeatMode != repeatMode && info.repeatModes.contains(repeatMode)) {
            info.repeatMode = repeatMode;
            if (isAfterEnd()) {
                // When setting a repeat mode after the end, need to advance to beginning.
                skip(0, ChangeReason.REPEAT_MODE);
            }
        }
    }

    @Override
    public final EnumSet<RepeatMode> getAvailableRepeatModes() {
        return info.repeatModes;
    }

    @Override
    public final boolean isLive() {
        return info.live;
    }

    @Override
    public final BasicRatingsProvider getRatingsProvider() {
        return ratingsProvider;
    }

    @Override
    public MetricsTimer getMetricsTimer(String name) {
        // Synchronized so concurrent callers asking for the same name get one shared timer,
        // created on first request.
        synchronized (metricsTimers) {
            MetricsTimer timer = metricsTimers.get(name);
            if (null == timer) {
                timer = new MetricsTimer(name);
                metricsTimers.put(name, timer);
            }
            return timer;
        }
    }
}
