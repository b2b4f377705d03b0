package com.amazon.music.media.playback.sequencer;

import androidx.annotation.Nullable;

import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlaybackException;

/**
 * Receives the changes of a {@link Sequencer}. Called synchronously on the thread that made the change.
 */
public interface SequencerListener {

    /** The sequencer's state (current item, items, shuffle, repeat) has changed. */
    void onSequencerInfoChanged(Sequencer sequencer);

    /** The metadata of a media item has changed. */
    void onMetadataChanged(MediaItem mediaItem);

    /** Fetching media items failed. */
    void onErrorFetchingMediaItems(Sequencer sequencer, PlaybackException exception);

    /** The collection being sequenced has changed. */
    void onMediaCollectionInfoChanged(@Nullable MediaCollectionInfo mediaCollectionInfo);
}
