/*
 * Supplies sequencer data from an Android Cursor that subclasses build through createCursor, using
 * the cursor position as the unshuffled index. The cursor is created lazily by
 * prepareToCreateItems for the current shuffle state and closed by invalidate. Position methods
 * therefore need a prior prepare call, and the counts fall back to 0 or -1 while no cursor exists.
 */
package com.amazon.music.media.playback.sequencer.impl;

import android.database.Cursor;

import com.amazon.music.media.playback.PlaybackException;

/**
 * Sequencer Data request handler that can index into a cursor instead of using an index location.
 */
public abstract class CursorSequencerDataRequestHandler extends AbstractSequencerDataRequestHandler {
  private Cursor cursor;

    /**
     * @param sequencer Sequencer
     */
    public CursorSequencerDataRequestHandler(final AsyncSequencer sequencer, final boolean isShuffleWatchActive) {
        super(sequencer);

        setAutoShuffleEnabled(isShuffleWatchActive);
    }

    @Override
    public void invalidate() {
        if (cursor != null) {
            logger.info("close -> shutdown(false) called, invalidate()");
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public int getUnshuffledIndex() {
        return cursor.getPosition();
    }

    @Override
    public void moveToUnshuffledIndex(int index) {
        cursor.moveToPosition(index);
    }

    @Override
    public void moveToShuffledIndex(int index) {
        // With auto shuffle on, the base class maps the shuffled index; otherwise the index is
        // used as the cursor position directly.
        if (isAutoShuffleEnabled()) {
            super.moveToShuffledIndex(index);
        } else {
            cursor.moveToPosition(index);
        }
    }

    @Override
    public boolean isPreparedToCreateItems() {
        return cursor != null;
    }

    @Override
    public void prepareToCreateItems() throws PlaybackException {
        if (cursor == null) {
            cursor = createCursor(sequenceData.shuffled);
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getAvailableItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getTotalItemCount() {
        // -1 reports the total as unknown before a cursor exists, whereas getAvailableItemCount
        // reports 0 in that case.
        return cursor == null ? -1 : cursor.getCount();
    }

    public abstract Cursor createCursor(boolean shuffled) throws PlaybackException;
}
