/*
 * Presents a view of a source Sequencer that hides items the current MediaAccessPolicy says cannot
 * be played. Each symbolic move or peek is turned into a source offset by toSourceSkips, which
 * peeks the source one item at a time from its current position, and the item reached is filtered
 * again. fromSourceSkips maps the other way. The view keeps no index of its own and passes most
 * other calls straight to the source. The foundBeginning and foundEnd flags record edges met while
 * scanning and are cleared when the policy changes.
 */
package com.amazon.music.media.playback.sequencer.impl;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.access.MediaAccessPolicy;
import com.amazon.music.media.playback.ratings.RatingsProvider;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.SequencerListener;
import com.amazon.music.media.playback.util.MetricsTimer;
import com.amazon.music.media.playback.util.StrictMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Sequencer implementation that filters the contents of its underlying sequencer according to
 * an AccessPolicy. This implementation is not effectively synchronized, and it tracks the filter
 * solely according to the current index of its source sequencer.
 */
public class FilteredSequencer implements Sequencer {
    /** Number of consecutive filtered-out items after which the search for an included item stops. */
    private static final int MAX_CONSECUTIVE_FILTER_FAILURES = 50000;

    private Sequencer source;
    
    private MediaAccessPolicy accessPolicy;
    
    /**
     * Set by toSourceSkips when a scan reaches the source's edge, gives up, or sees the source
     * repeat an item; while set, the fetch queries report false in that direction.
     */
    private boolean foundBeginning;
    private boolean foundEnd;
    
    public FilteredSequencer(@NonNull Sequencer source, @NonNull MediaAccessPolicy offlineAccessPolicy) {
        this.source = Validate.notNull(source);
        
        this.accessPolicy =  Validate.notNull(offlineAccessPolicy);
    }

    public final MediaAccessPolicy getMediaAccessPolicy() {
        return accessPolicy;
    }
    
    /**
     * @param policy The new {@linkplain MediaAccessPolicy} to use. Passing in a different value can cause
     *     a new iteration through the source to find both the first item and the last item from
     *     the source sequencer that conform to the policy.
     */
    public final void setMediaAccessPolicy(@NonNull MediaAccessPolicy policy) {
        // Policies are compared by identity, so an equal but distinct policy still resets the edge
        // flags; a null policy throws NullPointerException from Validate.notNull.
        if (accessPolicy != Validate.notNull(policy)) {
            accessPolicy = policy;
            filterChanged();
        }
    }

    /**
     * Called when the filter is changed. This implementation clears the property of whether the source sequencer has
     * reached the beginning and the end, and then forces an update of the remaining availability actions according to
     * the new access policy.
     */
    protected void filterChanged() {
        foundBeginning = foundEnd = false;
        source.notifySequencerInfoChanged();
    }

    /**
     * Returns whether the given MediaItem should be included in this sequencer.
     */
    public boolean shouldInclude(@NonNull MediaItem item) {
        return accessPolicy.getMediaAccess(item.getMediaAccessInfo()).canPlay();
    }
    
    //
    // Sequencer
    //
    
    @Override
    public MediaCollectionInfo getMediaCollectionInfo() {
        return source.getMediaCollectionInfo();
    }

    @Override
    public boolean isAtBeginning() {
        // Peeking one step back without wrap returns the current item itself only when no earlier
        // item passes the filter: toSourceSkips(-1) meets the source start and returns 0, so
        // source.peek(0) is the current item.
        return source.isAtBeginning() || peekNoWrap(-1) == getCurrentMediaItem() && !canFetchPreviousMediaItems();
    }

    @Override
    public boolean isAfterEnd() {
        // A null filtered current item means no included item was found at or after the source
        // position; that is only the end if nothing more can be fetched.
        return source.isAfterEnd() || getCurrentMediaItem() == null && !canFetchCurrentMediaItem();
    }

    @Override
    public boolean isIndexBased() {
        return false;
    }

    @Override
    public int getCurrentIndex() {
        return -1;
    }

    @Override
    public int getUnshuffledIndex(int shuffledIndex) {
        return -1;
    }

    @Override
    public MediaItem peek(int offset) {
        return skip(offset, true, null);
    }

    @Override
    public MediaItem getMediaItem(int index) {
        return null;
    }

    @Override
    public final MediaItem skip(int offset, ChangeReason reason) {
        return skip(offset, false, reason);
    }

    @Override
    public int getNumMediaItems() {
        return -1;
    }

    @Override
    public boolean canSkipNext() {
        return source.canSkipNext();
    }
    
    @Override
    public ActionAvailability getSkipNextAvailability() {
        return source.getSkipNextAvailability();
    }
    
    @Override
    public boolean canSkipPrevious() {
        return source.canSkipPrevious();
    }

    @Override
    public boolean canSkipToIndex() {
        return source.canSkipToIndex();
    }

    private MediaItem peekNoWrap(int offset) {
        RepeatMode repeatMode = source.getRepeatMode();
        // Repeat is switched off so a backward peek stops at the source start instead of wrapping;
        // the finally block restores the mode even if the peek throws.
        source.setRepeatMode(RepeatMode.REPEAT_NONE);
        try {
            return skip(offset, true, null);
        } finally {
            source.setRepeatMode(repeatMode);
        }
    }

    private MediaItem skip(int offset, boolean peek, ChangeReason reason) {
        offset = toSourceSkips(offset);
        
        // A non-peek skip moves the source by the translated offset even when the item reached is
        // then filtered to null.
        MediaItem result = peek ? source.peek(offset) : source.skip(offset, reason);
        
        return result != null && shouldInclude(result) ? result : null;
    }

    /**
     * Returns the number of underlying items that need to be skipped to move symbolically
     * by the given offset.
     */
    public int toSourceSkips(int offset) {
        final MediaItem sourceItem = source.getCurrentMediaItem();
        final boolean fromBeginning = sourceItem != null && shouldInclude(source.getCurrentMediaItem());

        final int direction = (offset > 0) ? 1 : ((offset < 0) ? -1 : 0);
        // Starting at -1 when moving forward off an excluded or missing item makes an immediate
        // end return 0 skips, so the source stays put; from an included item the same case returns
        // 1, one step past the last included item.
        int lastSuccessfulSkip = (!fromBeginning && offset > 0) ? -1 : 0;
        int numSkips = 0;
        MediaItem previous = null;

        // An excluded or missing current item already counts as one failure; the budget is
        // restored after each included item, so the scan stops after
        // MAX_CONSECUTIVE_FILTER_FAILURES + 1 excluded items in a row.
        int numConsecutiveFailures = MAX_CONSECUTIVE_FILTER_FAILURES + (fromBeginning ? 0 : -1);

        while (offset != 0) {
            numSkips += direction;

            final MediaItem item = source.peek(numSkips);

            // Example: current A is included, then B excluded and C included; with offset +1 the
            // scan peeks B as a failure, then C at 2, so the method returns 2.
            if (item != null && shouldInclude(item)) {
                lastSuccessfulSkip = numSkips;
                offset -= direction;

                numConsecutiveFailures = MAX_CONSECUTIVE_FILTER_FAILURES;
                previous = item;
            } else if (item == null || --numConsecutiveFailures < 0) {
                // Going backward, a null item is the real beginning only if nothing earlier can be
                // fetched, and then the count stays on the last included item; otherwise it
                // reaches one step further back. Running out of the budget also marks the
                // beginning.
                if (offset < 0) {
                    foundBeginning = item != null || !source.canFetchPreviousMediaItems();

                    if (!foundBeginning) {
                        --lastSuccessfulSkip;
                    }
                } else {
                    foundEnd = item != null || !source.canFetchUpcomingMediaItems();

                    // Going forward, the count always moves one past the last included item, and
                    // foundEnd is set when the budget ran out or nothing more can be fetched.
                    ++lastSuccessfulSkip;
                }

                return lastSuccessfulSkip;
            } else if (item == previous) {
                if (offset < 0) {
                    foundBeginning = true;

                    return lastSuccessfulSkip;
                } else {
                    foundEnd = true;

                    return lastSuccessfulSkip + 1;
                }
            } else {
                previous = item;
            }
        }

        return lastSuccessfulSkip;
    }
    
    /**
     * Returns the converse of {@link #toSourceSkips(int)}, the number of symbolic items that "see"
     * a certain number of skips in the underlying source (including skipping over filtered items).
     */
    public int fromSourceSkips(int sourceSkips) {
        final int direction = (sourceSkips > 0) ? 1 : ((sourceSkips < 0) ? -1 : 0);
        int sourceOffset = 0;
        int offset = 0;

        // Calling getCurrentMediaItem here can advance the source past an excluded current item; a
        // null result means no included item is current, and the walk starts off-item.
        final boolean hackingTheBeginning = getCurrentMediaItem() == null;
        boolean onItem = !hackingTheBeginning;
        boolean skippingFilteredItems = false;

        while (sourceSkips != 0) {
            sourceOffset += direction;
            sourceSkips -= direction;

            final MediaItem item = source.peek(sourceOffset);

            if (item != null) {
                if (shouldInclude(item)) {
                    offset += direction;
                    onItem = true;
                    skippingFilteredItems = false;
                } else {
                    skippingFilteredItems = true;
                }
            } else {
                // Running off the loaded source counts as one more symbolic step if an included
                // item was current or passed, matching toSourceSkips moving one past the last
                // included item.
                return onItem ? offset + direction : offset;
            }
        }

        // Example: current A is included, then B excluded: one source skip lands on B and returns
        // 1, since the view has moved on from A; two skips that reach an included C also return 1.
        return onItem && skippingFilteredItems ? offset + direction : offset;
    }
    
    @Override
    public MediaItem getCurrentMediaItem() {
        final MediaItem sourceItem = source.getCurrentMediaItem();
        
        // This is not read-only: when the source's current item is excluded, it skips the source
        // to the next included item with reason MEDIA_ITEM_FILTERED and returns that item, or
        // null.
        if (sourceItem != null && !shouldInclude(sourceItem)) {
            return skip(+1, ChangeReason.MEDIA_ITEM_FILTERED);
        }
        
        return sourceItem;
    }

    @Override
    public List<MediaItem> getUpcomingMediaItems(int maxItems) {
        return getItems(maxItems, 1);
    }

    @Override
    public List<MediaItem> getPreviousMediaItems(int maxItems) {
        return getItems(maxItems, -1);
    }
    
    private List<MediaItem> getItems(int maxItems, int direction) {
        // Capacity falls back to 8 when maxItems is zero or negative; a negative maxItems never
        // equals the counter, so only a null or repeated item ends the loop.
        List<MediaItem> result = new ArrayList<MediaItem>(maxItems > 0 ? maxItems : 8);
        
        MediaItem current = getCurrentMediaItem();
        
        MediaItem previous = current;
        
        for (int i = 0, offset = direction; i != maxItems; offset += direction, ++i) {
            MediaItem item = peek(offset);
            
            // Stopping on a repeat of the previous or current object ends the list once the source
            // returns an item already seen.
            if (item != null && item != previous && item != current) {
                result.add(item);
                previous = item;
            } else {
                break;
            }
        }
        
        if (direction < 0) {
            Collections.reverse(result);
        }
        
        return result;
    }

    @Override
    public int getUpcomingPreviewSize() {
        return source.getUpcomingPreviewSize();
    }

    @Override
    public boolean canFetchUpcomingMediaItems() {
        return !foundEnd && source.canFetchUpcomingMediaItems();
    }

    @Override
    public boolean canFetchPreviousMediaItems() {
        return !foundBeginning && source.canFetchPreviousMediaItems();
    }

    @Override
    public boolean canFetchCurrentMediaItem() {
        MediaItem sourceItem = source.getCurrentMediaItem();
        
        if (sourceItem == null) {
            return source.canFetchCurrentMediaItem();
        }
        
        // An included current item needs no fetch; an excluded one is replaced by the next
        // included upcoming item, so availability follows the upcoming side.
        return shouldInclude(sourceItem) ? false: canFetchUpcomingMediaItems();
    }

    @Override
    public boolean isFetchingUpcomingMediaItems() {
        return !foundEnd && source.isFetchingUpcomingMediaItems();
    }

    @Override
    public boolean isFetchingPreviousMediaItems() {
        return !foundBeginning && source.isFetchingPreviousMediaItems();
    }

    @Override
    public boolean isFetchingCurrentMediaItem() {
        MediaItem sourceItem = source.getCurrentMediaItem();
        
        if (sourceItem == null) {
            return source.isFetchingCurrentMediaItem();
        }
        
        return shouldInclude(sourceItem) ? false: source.isFetchingUpcomingMediaItems();
    }

    @Override
    public void fetchUpcomingMediaItems(int maxItems){
        source.fetchUpcomingMediaItems(maxItems);
    }

    @Override
    public void fetchPreviousMediaItems(int maxItems) {
        source.fetchPreviousMediaItems(maxItems);
    }

    @Override
    public void fetchCurrentMediaItem() {
        MediaItem sourceItem = source.getCurrentMediaItem();
        
        if (sourceItem == null) {
            source.fetchCurrentMediaItem();
        } else if (!shouldInclude(sourceItem)) {
            // An excluded current item is replaced by scanning forward, so upcoming items are
            // requested instead of the current one.
            source.fetchUpcomingMediaItems(16);
        }
    }
    
    @Override
    public void addSequencerListener(SequencerListener listener) {
        source.addSequencerListener(listener);
    }

    @Override
    public void removeSequencerListener(SequencerListener listener) {
        source.removeSequencerListener(listener);
    }

    @Override
    public void notifySequencerInfoChanged() {
        source.notifySequencerInfoChanged();
    }

    @Override
    public boolean canShuffle() {
        return source.canShuffle();
    }

    @Override
    public boolean isShuffled() {
        return source.isShuffled();
    }

    @Override
    public void setShuffled(boolean shuffled, boolean shuffleSourceIndex) {
        source.setShuffled(shuffled, shuffleSourceIndex);
    }

    @Override
    public RepeatMode getRepeatMode() {
        return source.getRepeatMode();
    }

    @Override
    public void setRepeatMode(RepeatMode repeatMode) {
        source.setRepeatMode(repeatMode);
    }

    @Override
    public EnumSet<RepeatMode> getAvailableRepeatModes() {
        return source.getAvailableRepeatModes();
    }

    @Override
    public boolean isLive() {
        return source.isLive();
    }

    @Override
    public RatingsProvider getRatingsProvider() {
        return source.getRatingsProvider();
    }
    
    @Override
    public void setCurrentIndex(int index, ChangeReason reason) {
        if (index == 0) {
            source.goToBeginning(reason);
        } else {
            // Only index 0 has a meaning here, as the source's beginning; any other index is
            // reported through StrictMode and otherwise ignored.
            StrictMode.crashIfStrict("Index not supported for " + this);
        }
    }
    
    @Override
    public void goToBeginning(ChangeReason reason) {
        source.goToBeginning(reason);
    }

    @Override
    public MetricsTimer getMetricsTimer(String timername) {
        return source.getMetricsTimer(timername);
    }
}
