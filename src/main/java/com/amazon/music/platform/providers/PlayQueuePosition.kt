package com.amazon.music.platform.providers

/**
 * EntityItem can be added to
 * * NEXT : Also known as play next, position when the ongoing song ends.
 * * END : Also know as end of the queue.
 */
public enum class PlayQueuePosition {
    /**
     * Position is chosen per call to PlayQueueProvider.add.
     */
    NEXT,
    END
}
