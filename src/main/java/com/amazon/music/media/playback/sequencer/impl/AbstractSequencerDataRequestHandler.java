package com.amazon.music.media.playback.sequencer.impl;

import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.sequencer.ShuffleMap;
import com.amazon.music.media.playback.util.StrictMode;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSequencerDataRequestHandler implements SequencerDataRequestHandler {
    protected final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    protected final AsyncSequencer sequencer;
    protected final SequenceData sequenceData = new SequenceData();
    /**
     * Without auto-shuffle the map never invents shuffled positions and returns -1, so shuffled
     * indexes must come from the subclass or from explicit setUnshuffledIndex calls.
     */
    protected ShuffleMap shuffleMap = new ShuffleMap() {
        @Override
        protected int createShuffleIndex(int unshuffledIndex) {
            if (autoShuffleEnabled) {
                return super.createShuffleIndex(unshuffledIndex);
            } else {
                return -1;
            }
        };
    };

    private SuspendHandler suspendHandler;
    private final SparseArray<MediaItem>
        unshuffledItems = new SparseArray<>(),
        shuffledItems = new SparseArray<>();
    private boolean autoShuffleEnabled = true;

    /**
     * @param sequencer The parent sequencer
     */
    protected AbstractSequencerDataRequestHandler(AsyncSequencer sequencer) {
        this.sequencer = sequencer;
    }

    /**
     * Sets whether the sequencer shuffles automatically (uses ShuffleMap), as
     * opposed to the underlying data structure being shuffled by the subclass.
     *
     * @param enabled Whether to use the ShuffleMap
     */
    public void setAutoShuffleEnabled(boolean enabled) {
        autoShuffleEnabled = enabled;
    }

    /**
     * @return Whether the sequencer uses the ShuffleMap.
     *
     * @see ShuffleMap
     * @see #setAutoShuffleEnabled(boolean)
     */
    public boolean isAutoShuffleEnabled() {
        return autoShuffleEnabled;
    }

    public void handleRequestNonBlocking(StateRequest request) {
        boolean shuffled = sequenceData.shuffled;
        boolean invalidate = false;

        /* determine if media data should be cleared or invalidated */
        if (request.invalidate) {
            sequenceData.clear();
            invalidate = true;
        }

        /* clear sequence data and shuffle map at any invalidation */
        if (request.invalidate
            || request.unshuffledIndex == -2
            || request.shuffledIndex == -2
            || (request.shuffled && !sequenceData.shuffled))
        {
            // Invalidation, a -2 index (reset marker) or turning shuffle on discards every cached
            // item and mapping, since old positions no longer apply.
            shuffleMap.clear();
            sequenceData.items.clear();
            sequenceData.otherOrder.clear();
            unshuffledItems.clear();
            shuffledItems.clear();
            // With auto-shuffle off the subclass owns the ordering, so any reset must reach it
            // through invalidate() at the end.
            if (!autoShuffleEnabled) {
                invalidate = true;
            }
        }
        // Assignment inside the comparison: stores the new shuffle state and tests whether it
        // changed. The window is dropped because it is laid out in the active order.
        if (shuffled != (sequenceData.shuffled = request.shuffled)) {
            sequenceData.items.clear();
            sequenceData.otherOrder.clear();
            onShuffledChanged(request.shuffled);
        }

        /* increase shuffleMap size to accommodate new indexes */
        growShuffleMap(request.shuffledIndex, request.unshuffledIndex);

        /* update indexes from state request */
        if (request.shuffledIndex >= 0 && request.unshuffledIndex >= 0) {
            // The map was grown just above, so both indexes are in range before they are linked.
            // When only one index is known, the other is looked up in the map and may come back
            // -1.
            shuffleMap.setUnshuffledIndex(request.shuffledIndex, request.unshuffledIndex);
            sequenceData.shuffledIndex = request.shuffledIndex;
            sequenceData.unshuffledIndex = request.unshuffledIndex;
        }
        else if (request.shuffledIndex >= 0) {
            sequenceData.shuffledIndex = request.shuffledIndex;
            sequenceData.unshuffledIndex = shuffleMap.getUnshuffledIndex(request.shuffledIndex);
        }
        else if (request.unshuffledIndex >= 0) {
            sequenceData.unshuffledIndex = request.unshuffledIndex;
            sequenceData.shuffledIndex = shuffleMap.getShuffledIndex(request.unshuffledIndex);
        }
        else if (request.shuffled) {
            // With no index given, the first position of the active order becomes current and the
            // other order's index stays unknown (-1).
            sequenceData.shuffledIndex = 0;
            sequenceData.unshuffledIndex = -1;
        }
        else {
            sequenceData.unshuffledIndex = 0;
            sequenceData.shuffledIndex = -1;
        }

        /* set current item if provided */
        MediaItem currentItem = request.currentItem;
        // A request without an item falls back to whatever is cached for these indexes. The result
        // may still be null.
        if (currentItem == null) {
            currentItem = getMediaItem(sequenceData.shuffledIndex, sequenceData.unshuffledIndex);
        }
        setMediaItem(sequenceData.shuffledIndex, sequenceData.unshuffledIndex, currentItem);
        sequenceData.setMediaItem(sequenceData.shuffledIndex, sequenceData.unshuffledIndex, currentItem);

        /* fetch counts and current item flag */
        sequenceData.fetchingUpcomingCount = request.fetchingUpcomingCount;
        sequenceData.fetchingPreviousCount = request.fetchingPreviousCount;
        // The current item is only fetched when neither the request nor the cache supplied it.
        sequenceData.fetchingCurrent = request.fetchingCurrent && currentItem == null;

        /* notify subclass of invalidation */
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Only ever grows the map, so shrinking happens solely through clear() or onItemRemoved.
     */
    private void growShuffleMap(int shuffledIndex, int unshuffledIndex) {
        final int availableCount = getAvailableItemCount();
        // The map must cover both the available items and the larger requested index. Example: 10
        // available, indexes (14, 3) gives max(10, 15) = 15.
        final int minSize = Math.max(availableCount, Math.max(shuffledIndex, unshuffledIndex) + 1);
        // Past 2000 entries an error cause is recorded once, while a previous one is still absent,
        // and the map still grows.
        if (minSize >= 2000 && shuffleMap.getErrorCause() == null) {
            Throwable cause = new IllegalArgumentException("growShuffleMap("
                + shuffledIndex + ", "
                + unshuffledIndex + ") - availableCount: "
                + availableCount);
            cause.fillInStackTrace();
            shuffleMap.setErrorCause(cause);
        }
        if (shuffleMap.getSize() < minSize) {
            shuffleMap.setSize(minSize);
        }
    }

    @Override
    public SequenceData handleRequest(StateRequest request) {
        handleRequestNonBlocking(request);
        final SequenceData sequenceData = this.sequenceData;

        /* load/get media collection info */
        if (sequenceData.mediaCollectionInfo == null) {
            try {
                sequenceData.mediaCollectionInfo = loadMediaCollectionInfo();
            }
            catch (PlaybackException e) {
                sequenceData.error = e;
                return sequenceData;
            }
        }

        /* short-circuit if there's another request */
        if (sequencer.hasUrgentRequest()) {
            sequenceData.partialResult = true;
            return sequenceData;
        }

        /* prepare to create media items */
        if (!isPreparedToCreateItems()) {
            try {
                prepareToCreateItems();
            }
            catch (PlaybackException e) {
                sequenceData.error = e;
                return sequenceData;
            }
            if (!isPreparedToCreateItems()) {
                sequenceData.partialResult = false;
                return sequenceData;
            }
            if (sequencer.hasUrgentRequest()) {
                sequenceData.partialResult = true;
                return sequenceData;
            }
        }

        /* get total items count */
        sequenceData.maxItems = getTotalItemCount();
        // The map is only sized to the total when a positive total is known and some items are
        // actually available.
        if (sequenceData.maxItems > 0 && getAvailableItemCount() > 0) {
            if (sequenceData.maxItems > shuffleMap.getSize()) {
                shuffleMap.setSize(sequenceData.maxItems);
            }
        }

        /* ensure indexes are inbounds */
        if (sequenceData.maxItems >= 0
            && (sequenceData.shuffledIndex >= sequenceData.maxItems
            || sequenceData.unshuffledIndex >= sequenceData.maxItems))
        {
            // An index at or past maxItems falls back to the start of the active order, as in the
            // no-index case of handleRequestNonBlocking.
            if (sequenceData.shuffled) {
                sequenceData.shuffledIndex = 0;
                sequenceData.unshuffledIndex = -1;
            }
            else {
                sequenceData.unshuffledIndex = 0;
                sequenceData.shuffledIndex = -1;
            }
        }

        /* nothing to fetch from an empty collection */
        if (sequenceData.maxItems == 0) {
            // An empty collection has nothing to fetch, so all pending fetch work is cleared
            // before the steps below.
            sequenceData.fetchingCurrent = false;
            sequenceData.fetchingPreviousCount = 0;
            sequenceData.fetchingUpcomingCount = 0;
        }

        /* create current media item */
        if (sequenceData.fetchingCurrent) {
            sequenceData.fetchingCurrent = false;
            getOrCreateMediaItem(sequenceData.shuffledIndex, sequenceData.unshuffledIndex);
            if (sequencer.hasUrgentRequest()) {
                sequenceData.partialResult = sequenceData.fetchingPreviousCount > 0
                    || sequenceData.fetchingUpcomingCount > 0;
                return sequenceData;
            }
        }

        /* create upcoming track items */
        final int currentIndex;
        if (sequenceData.shuffled) {
            currentIndex = sequenceData.shuffledIndex;
        }
        else {
            currentIndex = sequenceData.unshuffledIndex;
        }
        // Skips upcoming items that already sit non-null in the window. A negative maxItems is
        // treated as unbounded.
        int index = currentIndex + 1;
        if (sequenceData.fetchingUpcomingCount > 0) {
            final int startIndex = index;
            for (;;) {
                if (!isMediaItemInSequence(index)) {
                    break;
                }
                if (sequenceData.maxItems >= 0 && index >= sequenceData.maxItems) {
                    break;
                }
                ++index;
            }
            // Clamped to the last item when the total is known. Example: index 5, count 3,
            // maxItems 7 gives endIndex 7, clamped to 6, and the count becomes 7 - 5 = 2.
            int endIndex = index + sequenceData.fetchingUpcomingCount - 1;
            if (sequenceData.maxItems >= 0 && endIndex >= sequenceData.maxItems) {
                endIndex = sequenceData.maxItems - 1;
                sequenceData.fetchingUpcomingCount = Math.max(0, endIndex + 1 - index);
            }
            for ( ; index <= endIndex; ++index) {
                if (sequenceData.shuffled) {
                    getOrCreateMediaItem(index, -1);
                }
                else {
                    getOrCreateMediaItem(-1, index);
                }
                // A failed creation leaves a null item but does not keep the error in the result.
                sequenceData.error = null;
                --sequenceData.fetchingUpcomingCount;
                // Returns right after creating the item directly following the current one, so it
                // is delivered first. partialResult asks for another pass while work remains.
                if (index == startIndex || sequencer.hasUrgentRequest()) {
                    sequenceData.partialResult = sequenceData.fetchingPreviousCount > 0
                        || sequenceData.fetchingUpcomingCount > 0;
                    return sequenceData;
                }
            }
        }

        /* create previous track items */
        if (sequenceData.fetchingPreviousCount > 0) {
            // Walks back over previous items already present, stopping at index 0. Example:
            // current 5, items 3 and 4 cached, count 2: the walk stops at 2, so items 2 and 1 are
            // created.
            index = currentIndex - 1;
            for (;;) {
                if (index <= 0) {
                    break;
                }
                if (!isMediaItemInSequence(index)) {
                    break;
                }
                --index;
            }
            final int endIndex = index + 1;
            final int startIndex = Math.max(0, endIndex - sequenceData.fetchingPreviousCount);
            sequenceData.fetchingPreviousCount = Math.max(0, endIndex - startIndex);
            for ( ; index >= startIndex; --index) {
                if (sequenceData.shuffled) {
                    getOrCreateMediaItem(index, -1);
                }
                else {
                    getOrCreateMediaItem(-1, index);
                }
                sequenceData.error = null;
                --sequenceData.fetchingPreviousCount;
                if (sequencer.hasUrgentRequest()) {
                    // The upcoming work is finished by this point, so only the previous count
                    // decides whether the result is partial.
                    sequenceData.partialResult = sequenceData.fetchingPreviousCount > 0;
                    return sequenceData;
                }
            }
        }

        /* all requested items and info created successfully */
        sequenceData.partialResult = false;
        return sequenceData;
    }

    @Override
    public SequenceData onSuspend(StateRequest request) {
        // A pending handler is used once and then dropped. Without one, the request is only
        // applied to the state.
        if (suspendHandler != null) {
            suspendHandler.onSuspend(request);
            suspendHandler = null;
        }
        else {
            handleRequestNonBlocking(request);
        }
        return sequenceData;
    }

    /**
     * Sets a SuspendHandler, which will be invoked when onSuspend(StateRequest)
     * is called.
     *
     * @param suspendHandler The SuspendHandler to be invoked during onSuspend(StateRequest)
     */
    public void suspend(SuspendHandler suspendHandler) {
        // Stored before suspending the sequencer so it is in place whenever onSuspend runs.
        this.suspendHandler = suspendHandler;
        sequencer.suspend();
    }

    /**
     * Suspends the sequencer in order to replace the incoming data
     *
     * @param unshuffledIndex The new unshuffled index
     * @param shuffled Whether the new data is shuffled
     * @param currentItem The new current item
     */
    public void suspendToReplace(int unshuffledIndex, boolean shuffled, MediaItem currentItem) {
        suspend(new ReplaceSuspendHandler(unshuffledIndex, shuffled, currentItem));
    }

    /**
     * Suspends the sequencer in order to insert new items.
     *
     * @param shuffledIndex The location of the item to be insert
     * @param unshuffledIndex The location of the item to be insert
     * @param insertionCount The number of items to be inserted
     * @param adjustIndex If true adjust the shuffledIndex and unshuffledIndex or the current items unshuffledIndex
     */
    public void suspendToInsert(int shuffledIndex, int unshuffledIndex, int insertionCount, boolean adjustIndex) {
        suspend(new InsertRemoveSuspendHandler(shuffledIndex, unshuffledIndex, insertionCount, adjustIndex));
    }

    /**
     * Suspends the sequencer in order to remove one or more items.
     *
     * @param shuffledIndex The location of the item removal
     * @param unshuffledIndex The location of the item removal
     * @param removalCount The number of items to remove
     */
    public void suspendToRemove(int shuffledIndex, int unshuffledIndex, int removalCount) {
        if (shuffledIndex < 0 || unshuffledIndex < 0 || removalCount <= 0) {
            throw new IllegalArgumentException("Illegal values - shuffleIndex: "
                + shuffledIndex
                + " unshuffledIndex: "
                + unshuffledIndex
                + ", removalCount: "
                + removalCount);
        }
        // A negative count selects the remove branch of InsertRemoveSuspendHandler, which removes
        // the item at the given indexes.
        suspend(new InsertRemoveSuspendHandler(shuffledIndex, unshuffledIndex, -removalCount, true));
    }

    /**
     * Suspends the sequencer in order to move an item.
     *
     * @param fromIndex The index to move the item from
     * @param toIndex The index to move the item to
     * @param shuffled Whether the sequencer is shuffled or not
     */
    public void suspendToMove(int fromIndex, int toIndex, boolean shuffled) {
        if (fromIndex < 0 || toIndex < 0) {
            throw new IllegalArgumentException("Illegal values - fromIndex: "
                + fromIndex
                + ", toIndex: "
                + toIndex);
        }
        // A move onto itself changes nothing, so no suspension is started.
        if (fromIndex == toIndex) {
            return;
        }
        suspend(new MoveSuspendHandler(fromIndex, toIndex, shuffled));
    }

    /**
     * Gets the shuffledIndex of the current track.
     *
     * @return The shuffledIndex of the current track
     */
    public int getShuffledIndex() {
        // The shuffled index is derived from the map. With auto-shuffle off the map holds no
        // generated positions, so subclasses must override this.
        if (!autoShuffleEnabled) {
            StrictMode.crashIfStrict(getClass().getName() + ".getShuffledIndex() must be overridden, since auto-shuffle was disabled!");
        }
        return shuffleMap.getShuffledIndex(getUnshuffledIndex());
    }

    /**
     * Gets the unshuffledIndex of the current track.
     *
     * @return The unshuffledIndex of the current track
     */
    public abstract int getUnshuffledIndex();

    /**
     * Moves the current track to the provided shuffle index.
     *
     * @param shuffledIndex The new shuffledIndex of the current track
     */
    public void moveToShuffledIndex(int shuffledIndex) {
        if (!autoShuffleEnabled) {
            StrictMode.crashIfStrict(getClass().getName() + ".moveToShuffledIndex(int) must be overridden, since auto-shuffle was disabled!");
        }
        moveToUnshuffledIndex(shuffleMap.getUnshuffledIndex(shuffledIndex));
    }

    /**
     * Moves the current track to the provided unshuffled index.
     *
     * @param unshuffledIndex The index of the item in the unshuffled state
     */
    public abstract void moveToUnshuffledIndex(int unshuffledIndex);

    /**
     * Called to indicate if playback is now shuffled or not. Does nothing by
     * default, but may be overridden to change the behavior of the sequencer.
     *
     * @param shuffled Whether the sequencer is now shuffled
     */
    public void onShuffledChanged(boolean shuffled) {
        if (!autoShuffleEnabled) {
            StrictMode.crashIfStrict(getClass().getName() + ".onShuffledChanged(boolean) must be overridden, since auto-shuffle was disabled!");
        }
    }

    /**
     * Notifies the sequencer of a MediaItem modification.
     *
     * @param shuffledIndex The index of the item in the shuffled state
     * @param unshuffledIndex The index of the item in the unshuffled state
     * @param mediaItem The modified MediaItem
     */
    public void setMediaItem(int shuffledIndex, int unshuffledIndex, MediaItem mediaItem) {
        // Both caches hold the item, and a mapping is recorded only when both indexes are known.
        if (unshuffledIndex >= 0) {
            unshuffledItems.put(unshuffledIndex, mediaItem);
        }
        if (shuffledIndex >= 0) {
            shuffledItems.put(shuffledIndex, mediaItem);
        }

        if (unshuffledIndex >= 0 && shuffledIndex >= 0) {
            growShuffleMap(shuffledIndex, unshuffledIndex);
            shuffleMap.setUnshuffledIndex(shuffledIndex, unshuffledIndex);
        }
    }

    /**
     * Adds media items.  May be overridden to change behavior of adding to the data source.
     *
     * @param insertShuffledIndex The index of the item in the shuffled state
     * @param insertUnshuffledIndex The index of the item in the unshuffled state
     * @param insertionCount The number of items to add
     * @param adjustIndex Whether to shift the current indexes that lie at or past the insertion point
     */
    public void insert(int insertShuffledIndex, int insertUnshuffledIndex, int insertionCount, boolean adjustIndex) {
        // A negative insertion index means appending at the current map size.
        if (insertShuffledIndex < 0) {
            insertShuffledIndex = shuffleMap.getSize();
        }
        if (insertUnshuffledIndex < 0) {
            insertUnshuffledIndex = shuffleMap.getSize();
        }

        final SequenceData sequenceData = this.sequenceData;

        /* insertion index in the sequence order and in the other order */
        final int sequenceIndex;
        final int otherOrderIndex;
        if (sequenceData.shuffled) {
            sequenceIndex = insertShuffledIndex;
            otherOrderIndex = insertUnshuffledIndex;
        }
        else {
            sequenceIndex = insertUnshuffledIndex;
            otherOrderIndex = insertShuffledIndex;
        }

        /* increment start index, or add items if affecting the sequence data */
        if (sequenceData.startIndex >= sequenceIndex) {
            // A window that starts at or after the insertion point shifts as a whole.
            sequenceData.startIndex += insertionCount;
        }
        else if (!sequenceData.items.isEmpty()) {
            // An insertion inside the window adds null placeholders. Example: start 4, size 3
            // (4..6), insert 2 at 5 puts nulls at list positions 1 and 2, and the window now spans
            // 4..8.
            if (sequenceIndex < sequenceData.startIndex + sequenceData.items.size()) {
                final int startSequenceIndex = sequenceIndex - sequenceData.startIndex;
                sequenceData.items.addAll(startSequenceIndex, Collections.<MediaItem>nCopies(insertionCount, null));
                sequenceData.otherOrder.addAll(startSequenceIndex, Collections.<Integer>nCopies(insertionCount, null));
            }
        }

        /* shift other-order indexes at or past the insertion point */
        for (int i = sequenceData.items.size(); --i >= 0; ) {
            // otherOrder stays the same length as items, so the items size bounds this loop.
            Integer value = sequenceData.otherOrder.get(i);
            if (value != null) {
                if (value >= otherOrderIndex) {
                    sequenceData.otherOrder.set(i, value + insertionCount);
                }
            }
        }
        // A negative maxItems means the total is unknown and is left as is.
        if (sequenceData.maxItems >= 0) {
            sequenceData.maxItems += insertionCount;
        }

        /* update shuffle map */
        shuffleMap.onItemsInserted(insertShuffledIndex, insertUnshuffledIndex, insertionCount);

        if (sequenceData.shuffled) {
            if (adjustIndex && sequenceData.shuffledIndex >= insertShuffledIndex) {
                sequenceData.shuffledIndex += insertionCount;
            }

            if (adjustIndex && sequenceData.unshuffledIndex >= insertUnshuffledIndex) {
                sequenceData.unshuffledIndex += insertionCount;
            }

            // Without adjustIndex the current shuffled slot keeps its number, but another item may
            // now occupy it, so its unshuffled index is read back from the map.
            if (!adjustIndex && sequenceData.shuffledIndex >= insertShuffledIndex
                && sequenceData.unshuffledIndex >= 0)
            {
                sequenceData.unshuffledIndex = shuffleMap.getUnshuffledIndex(sequenceData.shuffledIndex);
            } else if (!adjustIndex && sequenceData.unshuffledIndex >= insertUnshuffledIndex) {
                sequenceData.unshuffledIndex += insertionCount;
            }

        } else {
            if (adjustIndex && sequenceData.unshuffledIndex >= insertUnshuffledIndex) {
                sequenceData.unshuffledIndex += insertionCount;
            }

            if (adjustIndex && sequenceData.shuffledIndex >= insertShuffledIndex) {
                sequenceData.shuffledIndex += insertionCount;
            }

            if (!adjustIndex && sequenceData.unshuffledIndex >= insertUnshuffledIndex
                && sequenceData.shuffledIndex >= 0)
            {
                sequenceData.shuffledIndex = shuffleMap.getShuffledIndex(sequenceData.unshuffledIndex);
            } else if (!adjustIndex && sequenceData.shuffledIndex >= insertShuffledIndex) {
                sequenceData.shuffledIndex += insertionCount;
            }
        }

        // Keys are visited from highest to lowest, so each re-keyed entry lands above the ones
        // still to visit. The loop stops at the first key below the insertion point.
        for (int i = shuffledItems.size(); --i >= 0; ) {
            int key = shuffledItems.keyAt(i);
            if (key < insertShuffledIndex) {
                break;
            }
            MediaItem value = shuffledItems.valueAt(i);
            shuffledItems.removeAt(i);
            shuffledItems.put(key + insertionCount, value);
        }

        for (int i = unshuffledItems.size(); --i >= 0; ) {
            int key = unshuffledItems.keyAt(i);
            if (key < insertUnshuffledIndex) {
                break;
            }
            MediaItem value = unshuffledItems.valueAt(i);
            unshuffledItems.removeAt(i);
            unshuffledItems.put(key + insertionCount, value);
        }
    }

    /**
     * Removes an item.
     *
     * @param removedShuffledIndex The index of the item in the shuffled state
     * @param removedUnshuffledIndex The index of the item in the unshuffled state
     */
    public void remove(int removedShuffledIndex, int removedUnshuffledIndex) {
        final SequenceData sequenceData = this.sequenceData;
        int maxItems = sequenceData.maxItems;
        // Removing the only item empties everything instead of shifting.
        if (maxItems == 1 && (removedShuffledIndex == 0 || removedUnshuffledIndex == 0)) {
            sequenceData.clear();
            shuffledItems.clear();
            unshuffledItems.clear();
            shuffleMap.clear();
            return;
        }
        // The count only drops for an index inside a known total. An out-of-range index with a
        // known total is logged and ignored. With an unknown total the removal proceeds without
        // changing the count.
        if (maxItems > Math.max(removedShuffledIndex, removedUnshuffledIndex)) {
            --sequenceData.maxItems;
        }
        else if (sequenceData.maxItems >= 0) {
            logger.error("Attempting to remove shuffledIndex: " + removedShuffledIndex
                + ", unshuffledIndex: " + removedUnshuffledIndex
                + ", but maxItems is " + sequenceData.maxItems);
            return;
        }

        /* update shuffle map */
        if (sequenceData.shuffledIndex < 0 || sequenceData.unshuffledIndex < 0) {
            // Without both current indexes the map cannot be kept consistent, so it is cleared.
            shuffleMap.clear();
        }
        else {
            shuffleMap.onItemRemoved(removedUnshuffledIndex);
        }

        // An unknown position in an order means that order's cache cannot be re-keyed, so it is
        // dropped.
        if (removedShuffledIndex < 0) {
            shuffledItems.clear();
        }
        else {
            // Ascending pass: removeAt(i--) revisits the slot after a deletion, and each shifted
            // key moves into the slot just vacated.
            for (int i = 0; i < shuffledItems.size(); ++i) {
                int key = shuffledItems.keyAt(i);
                if (key == removedShuffledIndex) {
                    shuffledItems.removeAt(i--);
                }
                else if (key > removedShuffledIndex) {
                    MediaItem value = shuffledItems.valueAt(i);
                    shuffledItems.removeAt(i);
                    shuffledItems.put(key - 1, value);
                }
            }
        }

        if (removedUnshuffledIndex < 0) {
            unshuffledItems.clear();
        }
        else {
            for (int i = 0; i < unshuffledItems.size(); ++i) {
                int key = unshuffledItems.keyAt(i);
                if (key == removedUnshuffledIndex) {
                    unshuffledItems.removeAt(i--);
                }
                else if (key > removedUnshuffledIndex) {
                    MediaItem value = unshuffledItems.valueAt(i);
                    unshuffledItems.removeAt(i);
                    unshuffledItems.put(key - 1, value);
                }
            }
        }

        // If the current item itself was removed, the index stays the same and now points at the
        // following item. The other index is re-read from the map.
        if (sequenceData.shuffled && sequenceData.shuffledIndex >= 0) {
            if (sequenceData.shuffledIndex > removedShuffledIndex) {
                --sequenceData.shuffledIndex;
            }
            sequenceData.unshuffledIndex = shuffleMap.getUnshuffledIndex(sequenceData.shuffledIndex);
        }
        else if (!sequenceData.shuffled && sequenceData.unshuffledIndex >= 0) {
            if (sequenceData.unshuffledIndex > removedUnshuffledIndex) {
                --sequenceData.unshuffledIndex;
            }
            sequenceData.shuffledIndex = shuffleMap.getShuffledIndex(sequenceData.unshuffledIndex);
        }
        else {
            sequenceData.shuffledIndex = -1;
            sequenceData.unshuffledIndex = -1;
        }

        final int removedIndex;
        final int otherOrderRemovedIndex;
        if (sequenceData.shuffled) {
            removedIndex = removedShuffledIndex;
            otherOrderRemovedIndex = removedUnshuffledIndex;
        }
        else {
            removedIndex = removedUnshuffledIndex;
            otherOrderRemovedIndex = removedShuffledIndex;
        }

        // A removal before the window only moves startIndex. One inside the window deletes that
        // slot from both lists.
        if (!sequenceData.items.isEmpty()) {
            if (removedIndex < 0) {
                this.sequenceData.items.clear();
                this.sequenceData.otherOrder.clear();
            }
            else if (sequenceData.startIndex > removedIndex) {
                --sequenceData.startIndex;
            }
            else {
                int listIndex = removedIndex - sequenceData.startIndex;
                if (listIndex < sequenceData.items.size()) {
                    this.sequenceData.items.remove(listIndex);
                    this.sequenceData.otherOrder.remove(listIndex);
                }
            }
        }

        // If the other-order position is unknown, the stored values can't be shifted. They are
        // nulled instead, keeping the length equal to items.
        if (otherOrderRemovedIndex >= 0) {
            for (int i = sequenceData.otherOrder.size(); --i >= 0; ) {
                Integer value = sequenceData.otherOrder.get(i);
                if (value != null) {
                    if (value > otherOrderRemovedIndex) {
                        sequenceData.otherOrder.set(i, value - 1);
                    }
                }
            }
        } else {
            for (int i = sequenceData.otherOrder.size(); --i >= 0; ) {
                sequenceData.otherOrder.set(i, null); // maintain sequence
            }
        }
    }

    /**
     * Moves items in the underlying data source
     *
     * @param fromIndex The original index of the item to move
     * @param toIndex The insertion index of the item to move
     * @param shuffled Whether to move the items in the shuffled state
     */
    public void move(int fromIndex, int toIndex, boolean shuffled) {
        final SequenceData sequenceData = this.sequenceData;
        int maxItems = sequenceData.maxItems;
        // Rejects negative indexes and from/to positions at or beyond maxItems.
        if (maxItems >= 0 && (fromIndex >= maxItems
            || toIndex >= maxItems)
            || fromIndex < 0
            || toIndex < 0)
        {
            throw new IllegalArgumentException("Out of range - fromIndex: "
                + fromIndex
                + ", toIndex: "
                + toIndex
                + ", maxItems: "
                + sequenceData.maxItems);
        }
        // Only a move in the active order changes anything here.
        if (fromIndex == toIndex || shuffled != sequenceData.shuffled) {
            return;
        }

        /* get collection of properties based on shuffled state */
        final SparseArray<MediaItem> sparseItems;
        if (shuffled) {
            /* update indexes for corresponding state */
            if (sequenceData.shuffledIndex == fromIndex) {
                // The current index follows the moved item, and items between the two positions
                // shift by one. Example: from 2 to 5, current 4 becomes 3 and current 2 becomes 5.
                sequenceData.shuffledIndex = toIndex;
            }
            else if (sequenceData.shuffledIndex > fromIndex && sequenceData.shuffledIndex <= toIndex) {
                --sequenceData.shuffledIndex;
            }
            else if (sequenceData.shuffledIndex < fromIndex && sequenceData.shuffledIndex >= toIndex) {
                ++sequenceData.shuffledIndex;
            }

            shuffleMap.onShuffledItemMoved(fromIndex, toIndex);
            sparseItems = shuffledItems;
        }
        else {
            if (sequenceData.unshuffledIndex == fromIndex) {
                sequenceData.unshuffledIndex = toIndex;
            }
            else if (sequenceData.unshuffledIndex > fromIndex && sequenceData.unshuffledIndex <= toIndex) {
                --sequenceData.unshuffledIndex;
            }
            else if (sequenceData.unshuffledIndex < fromIndex && sequenceData.unshuffledIndex >= toIndex) {
                ++sequenceData.unshuffledIndex;
            }

            shuffleMap.onUnshuffledItemMoved(fromIndex, toIndex);
            sparseItems = unshuffledItems;
        }

        /* get cached item or attempt to use sequence list */
        MediaItem value = sparseItems.get(fromIndex);
        // Window-relative positions, which may fall outside the window. value was read before any
        // cache shifting.
        int o = (fromIndex - sequenceData.startIndex);
        int t = (toIndex - sequenceData.startIndex);
        Integer otherOrder = null;
        int otherOrderMax = sequenceData.items.size();
        if (o >= 0 && o < otherOrderMax) {
            otherOrder = sequenceData.otherOrder.get(o);
        }
        if (fromIndex < toIndex) { // items are shifting left
            // Keys above fromIndex up to toIndex move down by one and overwrite the entry at
            // fromIndex.
            for (int i = 0; i < sparseItems.size(); ++i) { // shift cached items
                int key = sparseItems.keyAt(i);
                if (key > toIndex) {
                    break;
                }
                if (key > fromIndex) {
                    MediaItem item = sparseItems.valueAt(i);
                    sparseItems.removeAt(i);
                    sparseItems.put(key - 1, item);
                }
            }

            /* shift sequence items */
            for (o = Math.max(0, o); o < otherOrderMax; ++o) {
                if (o <= t) {
                    // The last window slot has no successor inside the window, so it becomes null.
                    if (o < otherOrderMax - 1) { // shift sequence elements left
                        sequenceData.items.set(o, sequenceData.items.get(o + 1));
                        sequenceData.otherOrder.set(o, sequenceData.otherOrder.get(o + 1));
                    }
                    else { // null shifted items at end of moved range
                        sequenceData.items.set(o, null);
                        sequenceData.otherOrder.set(o, null);
                    }
                }
                else {
                    break;
                }
            }
        }
        else { // items are shifting right
            // Keys from toIndex up to below fromIndex move up by one. They are visited in
            // descending order to avoid overwriting.
            for (int i = sparseItems.size(); --i >= 0; ) {
                int key = sparseItems.keyAt(i); // shift cached items
                if (key < toIndex) {
                    break;
                }
                if (key < fromIndex) {
                    MediaItem item = sparseItems.valueAt(i);
                    sparseItems.removeAt(i);
                    sparseItems.put(key + 1, item);
                }
            }

            /* shift sequence items (in reverse order) */
            int min = Math.max(0, t + 1);
            // Copies slots o down to t+1 from their left neighbour. Example: start 0, move 6 to 2:
            // slots 6..3 take slots 5..2.
            int max = Math.min(otherOrderMax, (o + 1));
            while (--max >= min) {
                if (max > 0) {
                    sequenceData.items.set(max, sequenceData.items.get(max - 1));
                    sequenceData.otherOrder.set(max, sequenceData.otherOrder.get(max - 1));
                }
                else { // null shifted items at end of moved range
                    sequenceData.items.set(max, null);
                    sequenceData.otherOrder.set(max, null);
                }
            }
        }

        /* replace item and tracking index */
        if (t >= 0 && t < otherOrderMax) {
            // The moved item goes into the target slot only if that slot is inside the window.
            sequenceData.items.set(t, value);
            sequenceData.otherOrder.set(t, otherOrder);
        }
        if (value != null) {
            sparseItems.put(toIndex, value);
        }
    }

    /**
     * Gets or creates a media item for the specified indexes.  Either index may be -1 if unknown.
     *
     * @param shuffledIndex The index of the item in the shuffled state
     * @param unshuffledIndex The index of the item in the unshuffled state
     *
     * @return The media item, or null if there is not media available for the indexes.
     */
    public MediaItem getOrCreateMediaItem(int shuffledIndex, int unshuffledIndex) {
        boolean moved = false;
        // A missing index is resolved from the map first. Otherwise the subclass cursor is moved
        // and read back, and moved avoids positioning it twice.
        if (shuffledIndex < 0) {
            shuffledIndex = shuffleMap.getShuffledIndex(unshuffledIndex);
            if (shuffledIndex < 0) {
                moveToUnshuffledIndex(unshuffledIndex);
                shuffledIndex = getShuffledIndex();
                moved = true;
            }
        }
        if (unshuffledIndex < 0) {
            unshuffledIndex = shuffleMap.getUnshuffledIndex(shuffledIndex);
            if (unshuffledIndex < 0) {
                moveToShuffledIndex(shuffledIndex);
                unshuffledIndex = getUnshuffledIndex();
                moved = true;
            }
        }

        /* update shuffle map */
        growShuffleMap(shuffledIndex, unshuffledIndex);
        // Records the link so later lookups of either index resolve without moving the subclass.
        shuffleMap.setUnshuffledIndex(shuffledIndex, unshuffledIndex);

        /* check cached track items */
        MediaItem mediaItem = getMediaItem(shuffledIndex, unshuffledIndex);
        if (mediaItem == null) {
            /* create media items */
            logger.debug("createMediaItem - shuffledIndex: "
                + shuffledIndex
                + ", unshuffledIndex: "
                + unshuffledIndex);
            try {
                // createMediaItem builds the item at the subclass cursor, so the cursor is placed
                // in the active order first.
                if (!moved) {
                    if (sequenceData.shuffled) {
                        moveToShuffledIndex(shuffledIndex);
                    }
                    else {
                        moveToUnshuffledIndex(unshuffledIndex);
                    }
                }
                mediaItem = createMediaItem();
            }
            catch (PlaybackException e) {
                // On failure the error is kept in sequenceData and null is returned. Nothing is
                // cached.
                sequenceData.error = e;
                return null;
            }
        }

        addMediaItem(shuffledIndex, unshuffledIndex, mediaItem);
        return mediaItem;
    }

    @WorkerThread
    public abstract MediaItem createMediaItem() throws PlaybackException;

    /**
     * Adds media item.  May be overridden to change behavior of adding to the data source.
     *
     * @param shuffledIndex The index of the item in the shuffled state
     * @param unshuffledIndex The index of the item in the unshuffled state
     * @param mediaItem The media item to add
     */
    public void addMediaItem(int shuffledIndex, int unshuffledIndex, MediaItem mediaItem) {
        // index is the window position in the active order. otherOrder stores the matching index
        // in the other order.
        int index = sequenceData.shuffled ? shuffledIndex : unshuffledIndex;
        if (mediaItem == null) {
            return;
        }
        int otherOrderValue = sequenceData.shuffled ? unshuffledIndex : shuffledIndex;

        if (unshuffledIndex >= 0) {
            unshuffledItems.put(unshuffledIndex, mediaItem);
        }
        if (shuffledIndex >= 0) {
            shuffledItems.put(shuffledIndex, mediaItem);
        }

        // An empty window starts at this item.
        if (sequenceData.items.isEmpty()) {
            sequenceData.startIndex = index;
            sequenceData.items.add(mediaItem);
            sequenceData.otherOrder.add(otherOrderValue);
        }
        else if (index < sequenceData.startIndex) {
            // Pads between the new item and the old start. Example: start 5, index 2 adds 2 nulls
            // (positions 3 and 4), then the item, and the window starts at 2.
            int insertCount = sequenceData.startIndex - index - 1;
            sequenceData.items.addAll(0, Collections.<MediaItem>nCopies(insertCount, null));
            sequenceData.otherOrder.addAll(0, Collections.<Integer>nCopies(insertCount, null));
            sequenceData.startIndex = index;
            sequenceData.items.add(0, mediaItem);
            sequenceData.otherOrder.add(0, otherOrderValue);
        }
        else if (index >= sequenceData.startIndex + sequenceData.items.size()) {
            // Pads between the window end and the item. Example: start 5, size 3, index 10 adds
            // nulls for 8 and 9.
            int insertCount = index - sequenceData.startIndex - sequenceData.items.size();
            sequenceData.items.addAll(Collections.<MediaItem>nCopies(insertCount, null));
            sequenceData.otherOrder.addAll(Collections.<Integer>nCopies(insertCount, null));
            sequenceData.items.add(mediaItem);
            sequenceData.otherOrder.add(otherOrderValue);
        }
        else {
            sequenceData.items.set(index - sequenceData.startIndex, mediaItem);
            sequenceData.otherOrder.set(index - sequenceData.startIndex, otherOrderValue);
        }
    }

    /**
     * Gets a media item for the specified indexes.  Either index may be -1 if unknown.
     *
     * @param shuffledIndex The index of the item in the shuffled state
     * @param unshuffledIndex The index of the item in the unshuffled state
     *
     * @return The media item, or null if there is not media available for the indexes.
     */
    public MediaItem getMediaItem(int shuffledIndex, int unshuffledIndex) {
        if (unshuffledIndex >= 0) {
            MediaItem item = unshuffledItems.get(unshuffledIndex);
            if (item != null) {
                // Copies a hit into the other cache so the next lookup by either index finds it.
                if (shuffledIndex >= 0) {
                    shuffledItems.put(shuffledIndex, item);
                }
                return item;
            }
        }
        if (shuffledIndex >= 0) {
            MediaItem item = shuffledItems.get(shuffledIndex);
            if (item != null) {
                if (unshuffledIndex >= 0) {
                    unshuffledItems.put(unshuffledIndex, item);
                }
                return item;
            }
        }
        return null;
    }

    /* return whether MediaItem is in sequence data and not null */
    private boolean isMediaItemInSequence(int index) {
        SequenceData sequenceData = this.sequenceData;
        if (index < sequenceData.startIndex) {
            return false;
        }
        else if (index >= sequenceData.startIndex + sequenceData.items.size()) {
            return false;
        }
        // Null placeholders count as absent.
        return sequenceData.items.get(index - sequenceData.startIndex) != null;
    }

    @WorkerThread
    public abstract MediaCollectionInfo loadMediaCollectionInfo() throws PlaybackException;
    public abstract boolean isPreparedToCreateItems();
    public abstract void prepareToCreateItems() throws PlaybackException;
    public abstract int getAvailableItemCount();
    @WorkerThread
    public abstract int getTotalItemCount();
    public abstract void invalidate();

    /********************
     **                **
     **  Inner Classes **
     **                **
     ***********************************************************************************************
     ***********************************************************************************************
     **********************************************************************************************/

    /**
     * An interface used as a callback to perform special operations when an
     * event occurs in the sequencer.
     */
    public interface SuspendHandler {
        void onSuspend(StateRequest stateRequest);
    }

    /*
       Used to update tracks while dispatching listener changes.
     */
    private class ReplaceSuspendHandler implements SuspendHandler {
        private final int unshuffledIndex;
        private final boolean shuffled;
        private final MediaItem currentItem;

        public ReplaceSuspendHandler(int unshuffledIndex, boolean shuffled, MediaItem currentItem) {
            this.unshuffledIndex = unshuffledIndex;
            this.shuffled = shuffled;
            this.currentItem = currentItem;
        }

        @Override
        public void onSuspend(StateRequest request) {
            final AbstractSequencerDataRequestHandler
                handler = AbstractSequencerDataRequestHandler.this;
            final boolean previousShuffled = handler.sequenceData.shuffled;
            final SequenceData sequenceData = handler.sequenceData;

            sequenceData.clear();

            sequenceData.shuffled = shuffled;
            // shuffled is stored before the callback so the subclass sees the new state.
            if (previousShuffled != shuffled) {
                handler.onShuffledChanged(shuffled);
            }

            sequenceData.unshuffledIndex = unshuffledIndex;
            // When shuffled, the given item becomes the first shuffled position. Otherwise its
            // shuffled index is unknown.
            sequenceData.shuffledIndex = shuffled ? 0 : -1;

            sequenceData.fetchingCurrent = request.fetchingCurrent;
            sequenceData.fetchingUpcomingCount = request.fetchingUpcomingCount;
            sequenceData.fetchingPreviousCount = request.fetchingPreviousCount;

            // All old positions are discarded before the replacement item is recorded in the
            // caches, the map and the window.
            handler.shuffleMap.clear();
            handler.shuffledItems.clear();
            handler.unshuffledItems.clear();
            handler.invalidate();
            handler.setMediaItem(sequenceData.shuffledIndex, unshuffledIndex, currentItem);
            handler.addMediaItem(sequenceData.shuffledIndex, unshuffledIndex, currentItem);

            // -2 is the reset marker used in requests and is not passed on as an index.
            handler.sequencer.invalidate(unshuffledIndex != -2 ? unshuffledIndex : -1,
                sequenceData.shuffledIndex, shuffled, currentItem);
        }
    }

    /*
       Used to insert or remove items while dispatching listener changes.
     */
    private class InsertRemoveSuspendHandler implements SuspendHandler {
        private int shuffledInsertionIndex;
        private int unshuffledInsertionIndex;
        private int insertionCount;
        private boolean adjustIndex;

        public InsertRemoveSuspendHandler(int shuffledInsertionIndex, int unshuffledInsertionIndex, int insertionCount, boolean adjustIndex) {
            this.shuffledInsertionIndex = shuffledInsertionIndex;
            this.unshuffledInsertionIndex = unshuffledInsertionIndex;
            this.insertionCount = insertionCount;
            this.adjustIndex = adjustIndex;
        }

        @Override
        public void onSuspend(StateRequest request) {
            // The incoming request is applied and the subclass invalidated before the edit, so the
            // edit works on the current state.
            handleRequestNonBlocking(request);
            invalidate();
            // A non-positive count means removal of the item at the stored indexes.
            if (insertionCount > 0) {
                insert(shuffledInsertionIndex, unshuffledInsertionIndex, insertionCount, adjustIndex);
            }
            else {
                remove(shuffledInsertionIndex, unshuffledInsertionIndex);
            }
        }
    }

    /*
       Handles a move request while dispatching listener changes.
     */
    private class MoveSuspendHandler implements SuspendHandler {
        private final int fromIndex, toIndex;
        private final boolean shuffled;

        public MoveSuspendHandler(int fromIndex, int toIndex, boolean shuffled) {
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            this.shuffled = shuffled;
        }

        @Override
        public void onSuspend(StateRequest request) {
            handleRequestNonBlocking(request);
            invalidate();
            move(fromIndex, toIndex, shuffled);
        }
    }
}
