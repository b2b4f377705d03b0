package com.amazon.music.media.playback.sequencer;

import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.ratings.RatingsProvider;
import com.amazon.music.media.playback.util.MetricsTimer;

import java.util.EnumSet;
import java.util.List;

/**
 * An ordered source of MediaItems for playback: it holds a current item, moves through the items
 * by skipping, may fetch more items lazily, and carries the shuffle and repeat state of the
 * collection being played.
 */
public interface Sequencer {

    MediaCollectionInfo getMediaCollectionInfo();

    /** True when there is no item before the current one. */
    boolean isAtBeginning();

    /** True when the sequencer has moved past its last item (nothing more to play). */
    boolean isAfterEnd();

    /** True when the items can be addressed by index (getMediaItem, setCurrentIndex, indexOf). */
    boolean isIndexBased();

    /** The index of the current item, or -1 when not index based. */
    int getCurrentIndex();

    /** Maps a shuffled index to its index in the unshuffled order, or -1 when unknown. */
    int getUnshuffledIndex(int shuffledIndex);

    MediaItem getCurrentMediaItem();

    /** The item the given offset away from the current one, without moving. */
    MediaItem peek(int offset);

    /** The item at the given index, or null when unknown. */
    MediaItem getMediaItem(int index);

    /** Moves by the given offset and returns the new current item. */
    MediaItem skip(int offset, ChangeReason reason);

    /** The number of items, or -1 when unknown. */
    int getNumMediaItems();

    /** The index of the given item, or -1 when it is not found or the sequencer is not index based. */
    default int indexOf(MediaItem mediaItem) {
        return -1;
    }

    void setCurrentIndex(int index, ChangeReason reason);

    void goToBeginning(ChangeReason reason);

    boolean canSkipNext();

    ActionAvailability getSkipNextAvailability();

    boolean canSkipPrevious();

    boolean canSkipToIndex();

    List<MediaItem> getUpcomingMediaItems(int maxItems);

    List<MediaItem> getPreviousMediaItems(int maxItems);

    int getUpcomingPreviewSize();

    boolean canFetchUpcomingMediaItems();

    boolean canFetchPreviousMediaItems();

    boolean canFetchCurrentMediaItem();

    boolean isFetchingUpcomingMediaItems();

    boolean isFetchingPreviousMediaItems();

    boolean isFetchingCurrentMediaItem();

    void fetchUpcomingMediaItems(int lastKnownIndex);

    void fetchPreviousMediaItems(int lastKnownIndex);

    void fetchCurrentMediaItem();

    void addSequencerListener(SequencerListener listener);

    void removeSequencerListener(SequencerListener listener);

    /** Tells the listeners that the sequencer's state has changed. */
    void notifySequencerInfoChanged();

    boolean canShuffle();

    boolean isShuffled();

    void setShuffled(boolean shuffled, boolean keepCurrentMediaItem);

    RepeatMode getRepeatMode();

    void setRepeatMode(RepeatMode repeatMode);

    EnumSet<RepeatMode> getAvailableRepeatModes();

    boolean isLive();

    RatingsProvider getRatingsProvider();

    MetricsTimer getMetricsTimer(String name);
}
