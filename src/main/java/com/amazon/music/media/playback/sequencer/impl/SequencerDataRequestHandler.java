package com.amazon.music.media.playback.sequencer.impl;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.util.StrictMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulates sequencer requests for data that can be handled on a worker thread.
 *
 */
public interface SequencerDataRequestHandler {
    
    /**
     * Data encapsulated from an AsyncSequencer
     */
    class SequenceData {
        /** List of items within the data set around the current index. */
        public final List<MediaItem> items = new ArrayList<MediaItem>();
        
        /**
         * For each entry of {@link #items}, its index in the other order: the unshuffled index if {@link #shuffled}
         * is {@code true}, the shuffled index otherwise.
         */
        public final List<Integer> otherOrder = new ArrayList<Integer>();
        
        /** The index within the entire data set of the first item in the data. */
        public int startIndex;
        
        public int maxItems = -1;
        
        /** Shuffle mode of the request handler. */
        public boolean shuffled;
        
        /** Shuffled index of the current item. */
        public int shuffledIndex = -1;
        
        /** Unshuffled index of the current item. */
        public int unshuffledIndex = -1;
        
        /** Whether the current media item is being requested. */
        public boolean fetchingCurrent;
        
        /**
         * Number of media items being requested having an index past {@link #shuffledIndex} or {@link #unshuffledIndex},
         * depending on {@link #shuffled}; for unshuffled requests, {@link #shuffledIndex} is ignored.
         */
        public int fetchingUpcomingCount;
        
        /**
         * Number of media items being requested with an index before {@link #shuffledIndex} or {@link #unshuffledIndex},
         * depending on the value of {@link #shuffled}; for unshuffled requests, {@link #shuffledIndex} is ignored.
         */
        public int fetchingPreviousCount;

        /** Any error returned by the data request. */
        public PlaybackException error;
        
        /**
         * The MediaCollectionInfo corresponding to the current items, if all of the current items belong to a single
         * available collection; null otherwise.
         */
        public MediaCollectionInfo mediaCollectionInfo;

        /**
         * Whether the data represents only part of the data available for the collection.
         */
        public boolean partialResult;

        /**
         * Clears the data and state fields; {@link #error} and {@link #partialResult} are kept.
         */
        public void clear() {
            // error and partialResult are deliberately not reset here.
            items.clear();
            otherOrder.clear();
            startIndex = 0;
            maxItems = -1;
    
            shuffled = false;
            shuffledIndex = -1;
            unshuffledIndex = -1;
            
            fetchingCurrent = false;
            fetchingUpcomingCount = 0;
            fetchingPreviousCount = 0;
            
            mediaCollectionInfo = null;
        }

        /**
         * Validates the data
         */
        public void validate() {
            // items and otherOrder are parallel lists and must always stay the same length.
            if (items.size() != otherOrder.size()) {
                StrictMode.crashIfStrict("items.size() = " + items.size()
                        + " should be the same as otherOrder.size() = " + otherOrder.size());
            }
        }
        
        /**
         * @return The sequence index corresponding to the {@link #shuffledIndex} if {@link #shuffled} is {@code true},
         *     or the {@link #unshuffledIndex} if {@link #shuffled} is {@code false}.
         */
        public int getCurrentIndex() {
            // The index that keys items, matching the order the data was requested in.
            return shuffled ? shuffledIndex : unshuffledIndex;
        }
        
        /**
         * @return The MediaItem corresponding to the given index (the unshuffled or shuffled index depending on what
         * shuffle state the sequence data was requested in), or {@code null} if the requested index was not loaded.
         */
        public MediaItem getMediaItem(int index) {
            // Example: startIndex 10 with 3 items covers indices 10 to 12, so 13 returns null; gap
            // entries inside the range are null too.
            return (index >= startIndex && index < startIndex + items.size()) ? items.get(index - startIndex) : null;
        }

        /**
         * Given a sequence index in the state of the source handler, returns the corresponding index in the other state
         * (e.g. if {@link #shuffled} is {@code true}, it would correspond to an unshuffled index).
         *
         * @param index The sequence index of the media item.
         * @return The index in the other state if a mapping exists in the cached data, or -1 otherwise.
         */
        public int getAltIndex(int index) {
            if (index >= startIndex && index < startIndex + items.size()) {
                Integer result = otherOrder.get(index - startIndex);

                // Gap entries hold a null Integer, which is mapped to -1 here.
                return result != null ? result : -1;
            }

            return -1;
        }

        /**
         * Sets the MediaItem in the current sequence data at the given order index.
         *
         * @param unshuffledIndex The index used as the sequence index when {@link #shuffled} is {@code true}.
         * @param shuffledIndex   The index used as the sequence index when {@link #shuffled} is {@code false}.
         * @param item The MediaItem at the given index.
         */
        public void setMediaItem(int unshuffledIndex, int shuffledIndex, MediaItem item) {
            // The first argument keys items when shuffled, the second otherwise; the remaining
            // argument is stored in otherOrder.
            final int order = shuffled ? unshuffledIndex : shuffledIndex;
            int insertIndex = shuffled ? shuffledIndex : unshuffledIndex;

            // Negative positions are ignored.
            if (order < 0) {
                return;
            }

            // Items are compared by reference; a null item is only written when its other-order
            // index differs.
            boolean insert = item != null && item != getMediaItem(order);

            if (insertIndex >= 0 && !insert) {
                // An unchanged item is still updated when its index in the other order differs
                insert = insertIndex != getAltIndex(order);
            }

            if (!insert) {
                return;
            }

            // The first stored item sets startIndex.
            if (items.isEmpty()) {
                items.add(item);
                startIndex = order;
                otherOrder.add(insertIndex);
            } else if (order >= startIndex && order < startIndex + items.size()) {
                items.set(order - startIndex, item);
                otherOrder.set(order - startIndex, insertIndex);
            } else if (order < startIndex) {
                // Example: startIndex 10 and order 7 adds 2 null gaps for 8 and 9, then puts the
                // item at 7 and moves startIndex to 7.
                int extraNulls = startIndex - order - 1;

                if (extraNulls > 0) {
                    items.addAll(0, Collections.<MediaItem>nCopies(extraNulls, null));
                    otherOrder.addAll(0, Collections.<Integer>nCopies(extraNulls, null));
                }

                items.add(0, item);
                otherOrder.add(0, insertIndex);
                startIndex = order;
            } else {
                // Example: startIndex 10 with 3 items and order 15 adds 2 null gaps for 13 and 14;
                // order 13 adds none.
                int extraNulls = order - startIndex - items.size();
                
                if (extraNulls > 0) {
                    items.addAll(Collections.<MediaItem>nCopies(extraNulls, null));
                    otherOrder.addAll(Collections.<Integer>nCopies(extraNulls, null));
                }

                items.add(item);
                otherOrder.add(insertIndex);
            }
        }

        @Override
        public String toString() {
            return "SequenceData" +
                    "{items=" + Arrays.toString(items.toArray()) +
                    ", otherOrder=" + otherOrder +
                    ", startIndex=" + startIndex +
                    ", maxItems=" + maxItems +
                    ", shuffled=" + shuffled +
                    ", shuffledIndex=" + shuffledIndex +
                    ", unshuffledIndex=" + unshuffledIndex +
                    ", fetchingCurrent=" + fetchingCurrent +
                    ", fetchingUpcomingCount=" + fetchingUpcomingCount +
                    ", fetchingPreviousCount=" + fetchingPreviousCount +
                    ", error=" + error +
                    ", mediaCollectionInfo=" + mediaCollectionInfo +
                    ", partialResult=" + partialResult +
                    '}';
        }
    }

    /**
     * State request object contains the information necessary for fulfilling the request for sequence data, allowing
     * the request to be submitted completely during the
     * {@link SequencerDataRequestHandler#onSuspend(StateRequest)} call.
     */
    class StateRequest {
        /** Index of the current media item. */
        public int unshuffledIndex = -1;
        
        /** Shuffled index of the current media item. */
        public int shuffledIndex = -1;
        
        /** Current media item. */
        public MediaItem currentItem;
        
        /** Whether shuffle mode should be used in fetching. */
        public boolean shuffled;
        
        /** Get the current item. */
        public boolean fetchingCurrent;
        
        /**
         * Number of media items being requested having an index past {@link #shuffledIndex} or {@link #unshuffledIndex},
         * depending on {@link #shuffled}; for unshuffled requests, {@link #shuffledIndex} is ignored.
         */
        public int fetchingUpcomingCount;
        
        /**
         * Number of media items being requested with an index before {@link #shuffledIndex} or {@link #unshuffledIndex},
         * depending on the value of {@link #shuffled}; for unshuffled requests, {@link #shuffledIndex} is ignored.
         */
        public int fetchingPreviousCount;
        
        /** If the entire request data is being invalidated. */
        public boolean invalidate;
        
        /** If the sequence is suspending, this is a 'must complete' request. */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        boolean suspend;

        /**
         * Makes this object a copy of the supplied object.
         *
         * @param stateRequest StateRequest
         */
        public void copyFrom(StateRequest stateRequest) {
            this.unshuffledIndex = stateRequest.unshuffledIndex;
            this.shuffledIndex = stateRequest.shuffledIndex;
            this.shuffled = stateRequest.shuffled;
            // The MediaItem reference is shared, not copied.
            this.currentItem = stateRequest.currentItem;
            this.fetchingCurrent = stateRequest.fetchingCurrent;
            this.fetchingUpcomingCount = stateRequest.fetchingUpcomingCount;
            this.fetchingPreviousCount = stateRequest.fetchingPreviousCount;
            // Copies suspend as well, so a copied request stays a must-complete request.
            this.suspend = stateRequest.suspend;
            this.invalidate = stateRequest.invalidate;
        }

        @Override
        public String toString() {
            return "StateRequest" +
                    "{unshuffledIndex=" + unshuffledIndex +
                    ", shuffledIndex=" + shuffledIndex +
                    ", currentItem=" + currentItem +
                    ", shuffled=" + shuffled +
                    ", fetchingCurrent=" + fetchingCurrent +
                    ", fetchingUpcomingCount=" + fetchingUpcomingCount +
                    ", fetchingPreviousCount=" + fetchingPreviousCount +
                    ", invalidate=" + invalidate +
                    ", suspend=" + suspend +
                    '}';
        }
    }

    /**
     * A Sequencer is being suspended, fetch remaining items in a state request
     *
     * Called on the main or UI thread.
     *
     * @param request A request that is 'must carry out' for any data handler
     * @return sequence data that resulted from the state request
     */
    @MainThread
    SequenceData onSuspend(StateRequest request);

    /**
     * Asynchronous state request
     *
     * @param request the request that the handler should act on
     * @return The result of the state request
     */
    @WorkerThread
    SequenceData handleRequest(StateRequest request);
}
