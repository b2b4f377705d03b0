package com.amazon.music.media.playback;

/**
 * Why the play state, the current media item or the sequence changed.
 *
 * <p>The constant order is relied on: metrics map reasons by ordinal (1 is a user start, 22 a
 * system start, 8, 10 and 11 are scrubs), so new constants go at the end.
 */
public enum ChangeReason {
    /** No particular reason. */
    NONE,
    /** The user played or paused. */
    PLAY_PAUSE,
    /** The user toggled between playing and paused. */
    TOGGLE,
    /** The user skipped to the next media item. */
    NEXT,
    /** The user skipped to the previous media item. */
    PREVIOUS,
    /** A new source (sequencer or media item) was set. */
    NEW_SOURCE,
    /** A media item was requested by its index. */
    INDEX_REQUESTED,
    /** The current media item was started over. */
    RESTART,
    /** The position was moved by seeking. */
    TIME_SEEK,
    /** Shuffle was turned on or off. */
    SHUFFLE,
    /** The position was moved back. */
    REWIND,
    /** The position was moved forward. */
    FAST_FORWARD,
    /** The repeat mode changed. */
    REPEAT_MODE,
    /** The current media item played to its end. */
    MEDIA_ITEM_END,
    /** A media item finished loading. */
    MEDIA_ITEM_LOADED,
    /** A media item was filtered out of the sequence. */
    MEDIA_ITEM_FILTERED,
    /** The sequence was changed while playing. */
    SOURCE_MODIFIED,
    /** An error stopped or changed playback. */
    ERROR,
    /** Playback moved to another player. */
    SWITCHING_PLAYERS,
    /** Playback stopped because another device is streaming. */
    RESOLVING_CONCURRENCY,
    /** The app went to the background. */
    ENTER_BACKGROUND,
    /** The system paused playback, e.g. on losing audio focus. */
    SYSTEM_PAUSE,
    /** The system resumed playback, e.g. on regaining audio focus. */
    SYSTEM_RESUME,
    /** The system stopped playback. */
    SYSTEM_STOP,
    /** The user rated the current media item down. */
    THUMBS_DOWN,
    /** The user seeked from the lyrics. */
    LYRICS_SEEK,
    /** Playback started rendering. */
    PLAYBACK_STARTED,
    /** Playback was asked to start. */
    PLAYBACK_INITIATED,
    /** Playback ended. */
    PLAYBACK_ENDED,
    /** The explicit content filter was turned on. */
    EXPLICIT_FILTER_ENABLED,
    /** The explicit content filter was turned off. */
    EXPLICIT_FILTER_DISABLED,
    /** A video played to its end. */
    VIDEO_FINISHED,
    /** The user is not authorized to play the content. */
    UNAUTHORIZED,
    /** The player rendered silence for too long. */
    TOO_MUCH_SILENCE,
    /** Playback was paused because nobody seems to be listening. */
    GHOST_LISTENING,
    /** The user closed the player. */
    CLOSE_PLAYER
}
