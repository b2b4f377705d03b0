package com.amazon.music.platform.playback.augmentation

import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern

/**
 * Supplies the play queue interaction pattern, chosen by whether the app is offline.
 */
interface InteractionPatternAugmentation : PlaybackAugmentation {

    /**
     * Retrieve interaction pattern.
     *
     * @param isOffline Whether the app is offline.
     * @return A play queue interaction pattern.
     */
    fun retrieveInteractionPattern(isOffline: Boolean): PlayQueueInteractionPattern
}
