/*
 * Implements AbstractSequencer with fixed answers for an empty queue: no index, no current item,
 * no items before or after, a count of zero, and no skipping in either direction. Skips return
 * null and setCurrentIndex ignores its index, so a caller moving through it stays where it is.
 */
package com.amazon.music.media.playback.sequencer;

import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.sequencer.AbstractSequencer.SequencerInfo;

import java.util.Collections;
import java.util.List;

/**
 * An empty sequencer: it has no items, is already past its end and cannot skip. Set when there is
 * nothing to play (for example after content failed to load).
 */
public class NoOpSequencer extends AbstractSequencer<SequencerInfo> {

    private static SequencerInfo createSequencerInfo() {
        // Both skip flags are set to false in the info handed to the base class.
        SequencerInfo sequencerInfo = new SequencerInfo();
        sequencerInfo.setCanSkipNext(false);
        sequencerInfo.setCanSkipPrevious(false);
        return sequencerInfo;
    }

    public NoOpSequencer() {
        super(createSequencerInfo(), false);
    }

    @Override
    public boolean isAtBeginning() {
        return true;
    }

    @Override
    public boolean isAfterEnd() {
        return true;
    }

    @Override
    public boolean isIndexBased() {
        return false;
    }

    @Override
    public int getCurrentIndex() {
        // -1 matches the Sequencer contract for a sequencer that is not index based.
        return -1;
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return null;
    }

    @Override
    public int getUnshuffledIndex(int shuffledIndex) {
        return -1;
    }

    @Override
    protected MediaItem skip(int offset, boolean peek, ChangeReason reason) {
        return null;
    }

    @Override
    public void setCurrentIndex(int index, ChangeReason reason) {
        // Nothing to move to.
    }

    @Override
    public ActionAvailability getSkipNextAvailability() {
        // Reports the end-of-queue reason, consistent with isAfterEnd always returning true.
        return ActionAvailability.UNAVAILABLE_END_OF_QUEUE;
    }

    @Override
    public List<MediaItem> getUpcomingMediaItems(int maxItems) {
        return Collections.emptyList();
    }

    @Override
    public List<MediaItem> getPreviousMediaItems(int maxItems) {
        return Collections.emptyList();
    }

    @Override
    public int getNumMediaItems() {
        return 0;
    }

    @Override
    protected SequencerInfo newSequencerInfo(SequencerInfo fromInfo) {
        return new SequencerInfo().copyFrom(fromInfo);
    }
}
