package com.amazon.music.media.playback;

import androidx.annotation.Nullable;

import com.amazon.music.media.playback.sequencer.Sequencer;

/**
 * A {@link PlaybackProvider} that plays the media items of a {@link Sequencer}.
 */
public interface SequencerPlaybackProvider extends PlaybackProvider {

    /**
     * Decides whether the media item a sequencer starts on is the one a saved start position
     * belongs to; the position is used only when it is.
     */
    interface MediaItemVerifier {
        boolean isCorrectMediaItem(MediaItem mediaItem);
    }

    /**
     * Accepts a media item that carries the primary id of the expected media item.
     */
    class SimpleMediaItemVerifier implements MediaItemVerifier {
        private final MediaItem expectedMediaItem;

        public SimpleMediaItemVerifier(@Nullable MediaItem expectedMediaItem) {
            this.expectedMediaItem = expectedMediaItem;
        }

        @Override
        public boolean isCorrectMediaItem(MediaItem mediaItem) {
            if (expectedMediaItem == null || mediaItem == null) {
                return false;
            }
            if (expectedMediaItem == mediaItem) {
                return true;
            }
            MediaItemId expectedId = expectedMediaItem.getMediaItemId();
            return expectedId != null && expectedId.equals(mediaItem.getMediaItemId(expectedId.getType()));
        }

        @Override
        public String toString() {
            return "SimpleMediaItemVerifier{" + expectedMediaItem + "}";
        }
    }

    @Nullable
    Sequencer getSequencer();

    /**
     * Sets the sequencer without starting playback; it starts at its current media item, at 0.
     */
    void setSequencer(Sequencer sequencer, ControlSource controlSource);

    /**
     * Sets the sequencer without starting playback, at the given position when the verifier (if
     * any) accepts its current media item.
     */
    void setSequencerAndPosition(Sequencer sequencer, long positionMillis,
                                 @Nullable MediaItemVerifier verifier, ControlSource controlSource);

    /**
     * Sets the sequencer and starts playing it.
     *
     * @param desiredPlayTime when the play request was made, for latency metrics
     */
    void startSequencer(Sequencer sequencer, ControlSource controlSource, long desiredPlayTime);
}
