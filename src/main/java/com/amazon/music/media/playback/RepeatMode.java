package com.amazon.music.media.playback;

import java.util.EnumSet;

/**
 * Repeat modes of a sequencer. The constant order is the order in which toggling moves through
 * them: none, all, one, then none again.
 */
public enum RepeatMode {
    /** Playback stops after the last media item. */
    REPEAT_NONE,
    /** Playback starts over from the first media item after the last one. */
    REPEAT_ALL,
    /** The current media item plays again and again. */
    REPEAT_ONE;

    public static final EnumSet<RepeatMode> ALL_REPEAT_MODES = EnumSet.allOf(RepeatMode.class);

    public static final EnumSet<RepeatMode> REPEAT_ONE_OR_NONE = EnumSet.of(REPEAT_NONE, REPEAT_ONE);

    public static final EnumSet<RepeatMode> REPEAT_NONE_ONLY = EnumSet.of(REPEAT_NONE);

    /**
     * Returns the mode after the current one, in constant order, that is among the available
     * modes; the current mode when no other is available.
     */
    public static RepeatMode getNextRepeatMode(RepeatMode current, EnumSet<RepeatMode> available) {
        RepeatMode[] modes = values();
        int start = current == null ? modes.length - 1 : current.ordinal();
        for (int i = 1; i <= modes.length; i++) {
            RepeatMode candidate = modes[(start + i) % modes.length];
            if (available != null && available.contains(candidate)) {
                return candidate;
            }
        }
        return current == null ? REPEAT_NONE : current;
    }
}
