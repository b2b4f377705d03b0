/*
 * Translates between shuffled positions and underlying item indices through a ShuffleMap, so items
 * can be read in shuffled order. The map grows on demand in updateShuffleMapSize, to at least the
 * size the current ShuffleSizeScheme reports, and only clear empties it. setShuffled installs an
 * explicit order. onShuffledChanged rebuilds the map when shuffle is toggled and moves the current
 * index.
 */
package com.amazon.music.media.playback.sequencer;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.util.StrictMode;

import java.util.List;

/**
 * Implements {@link #getUnshuffledIndex(int)} and {@link #setShuffled(List, int)}.
 */
public class IndexedSequencer extends IndexedSequencerBase {
    /**
     * Gives the number of entries the shuffle map should hold at least; updateShuffleMapSize
     * raises a result below 1 to 1.
     */
    public static interface ShuffleSizeScheme {
        public int getShuffleSize(IndexedSequencer sequencer);
    }

    public static final ShuffleSizeScheme SHUFFLE_SIZE_SCHEME_MAX = new ShuffleSizeScheme() {
        @Override
        public int getShuffleSize(IndexedSequencer sequencer) {
            return sequencer.info.getMaximumPosition();
        }
    };
    public static final ShuffleSizeScheme SHUFFLE_SIZE_SCHEME_LOADED = new ShuffleSizeScheme() {
        @Override
        public int getShuffleSize(IndexedSequencer sequencer) {
            return sequencer.getQueueEnd();
        }
    };
    private final ShuffleMap shuffleMap = new ShuffleMap();
    private ShuffleSizeScheme shuffleSizeScheme = SHUFFLE_SIZE_SCHEME_LOADED;

    protected IndexedSequencer(SequencerInfo info, boolean supportsShuffle) {
        super(info, supportsShuffle);
    }

    protected IndexedSequencer(boolean supportsShuffle) {
        this(null, supportsShuffle);
    }

    protected ShuffleMap getShuffleMap() {
        return shuffleMap;
    }

    @Override
    public MediaItem getMediaItem(int position) {
        if (isShuffled()) {
            // While shuffled, a position outside the range from queue start up to but not
            // including the queue end gives null instead of being mapped.
            if (position < info.getQueueStartPosition() || position >= getQueueEnd()) {
                return null;
            }
            position = getUnshuffledIndex(position);
        }
        return super.getMediaItem(position);
    }

    @SuppressWarnings("boxing")
    public void setShuffled(List<Integer> shuffleOrder, int startPosition) {
        if (!canShuffle()) {
            return;
        }
        // Taken as an underlying index before the map is cleared, so the rollback below lands on
        // the same item.
        int previousPosition = getUnshuffledIndex(getCurrentIndex());
        try {
            shuffleMap.clear();
            shuffleMap.setShuffleOrder(shuffleOrder);
            setCurrentIndex(startPosition, ChangeReason.SHUFFLE);
        }
        catch (RuntimeException e) {
            // On a runtime failure shuffle is turned off and the map emptied before the previous
            // item is restored.
            StrictMode.crashIfStrict(e);
            shuffleMap.clear();
            info.shuffled = false;
            setCurrentIndex(previousPosition, ChangeReason.SHUFFLE);
        }
        // Calls the base version directly, so the remapping in this class's onShuffledChanged is
        // skipped on both paths.
        super.onShuffledChanged(true);
    }

    @Override
    protected void onShuffledChanged(boolean shuffled) {
        int currentPosition = getCurrentIndex();
        // With shuffle now off, the current shuffled position is read through the map before it is
        // cleared, so a true argument keeps the same item current.
        if (!isShuffled()) {
            updateShuffleMapSize(currentPosition + 1);
            currentPosition = shuffleMap.getUnshuffledIndex(currentPosition);
        }
        shuffleMap.clear();
        updateShuffleMapSize(0);
        if (isShuffled()) {
            if (shuffled) {
                updateShuffleMapSize(0);
                // Puts the previously current item at shuffled slot 0, which then becomes the
                // current index.
                shuffleMap.setUnshuffledIndex(0, currentPosition);
            }
            setCurrentIndex(0, ChangeReason.SHUFFLE);
        }
        else {
            setCurrentIndex(shuffled ? currentPosition : 0, ChangeReason.SHUFFLE);
        }
        super.onShuffledChanged(shuffled);
    }

    @Override
    public int getUnshuffledIndex(int position) {
        if (!isShuffled()) {
            return position;
        }
        updateShuffleMapSize(position + 1);
        return shuffleMap.getUnshuffledIndex(position);
    }

    public int getShuffledIndex(int index) {
        if (!isShuffled()) {
            return index;
        }
        updateShuffleMapSize(index + 1);
        return shuffleMap.getShuffledIndex(index);
    }

    /**
     * Only grows the map, to the largest of the scheme's size, 1, minSize and the current size;
     * scheme 0, minSize 5 and current size 3 give 5, while minSize 2 leaves a size of 3 unchanged.
     */
    protected void updateShuffleMapSize(int minSize) {
        int shuffleMapSize = Math.max(shuffleSizeScheme.getShuffleSize(this), 1);
        shuffleMapSize = Math.max(shuffleMapSize, minSize);
        shuffleMapSize = Math.max(shuffleMapSize, shuffleMap.getSize());
        if (shuffleMapSize > shuffleMap.getSize()) {
            shuffleMap.setSize(shuffleMapSize);
        }
    }
}
