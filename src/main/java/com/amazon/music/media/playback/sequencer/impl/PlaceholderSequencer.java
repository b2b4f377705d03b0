/*
 * Empty sequencer, always at its beginning with skipping disabled, that reports itself as still
 * loading: it can fetch its current item and has an unknown count until onFailedToLoad marks it
 * failed. After failure it is past its end, reports 0 items and nothing to fetch, and the error
 * has been passed once to notifyErrorFetchingMediaItems.
 */
package com.amazon.music.media.playback.sequencer.impl;

import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.sequencer.AbstractSequencer;
import com.amazon.music.media.playback.sequencer.AbstractSequencer.SequencerInfo;

import java.util.Collections;
import java.util.List;

public class PlaceholderSequencer extends AbstractSequencer<SequencerInfo> {

    /**
     * Static so it can build the info passed to the super constructor before any instance state
     * exists.
     */
    private static SequencerInfo createSequencerInfo() {
        SequencerInfo sequencerInfo = new SequencerInfo();
        sequencerInfo.setCanSkipNext(false);
        sequencerInfo.setCanSkipPrevious(false);
        return sequencerInfo;
    }

    private boolean failed;
    
    public PlaceholderSequencer() {
        super(createSequencerInfo(), false);
    }

    @Override
    public boolean isAtBeginning() {
        return true;
    }

    @Override
    public boolean isAfterEnd() {
        return failed;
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
        // Ignore
    }

    @Override
    public ActionAvailability getSkipNextAvailability() {
        return ActionAvailability.UNAVAILABLE;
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
    public boolean canFetchCurrentMediaItem() {
        return !failed;
    }

    @Override
    protected SequencerInfo newSequencerInfo(SequencerInfo sequencerInfo) {
        // Returns a fresh default SequencerInfo regardless of the argument, so the skip flags set
        // in createSequencerInfo are not carried into it.
        return new SequencerInfo();
    }

    @Override
    public int getNumMediaItems() {
        // -1 marks the count as unknown while loading; 0 once failed.
        return failed ? 0 : -1;
    }

    public void onFailedToLoad(PlaybackException error) {
        // The flag turns later failures into no-ops, so the error is delivered only once.
        if (!failed) {
            failed = true;
            notifyErrorFetchingMediaItems(error);
        }
    }

}
