package com.amazon.music.platform.playback.augmentation

import com.amazon.music.platform.playback.augmentation.models.SeedContextInput

/**
 * Supplies a context entry that is added to the queue seed of a playback request.
 */
interface SeedContextAugmentation : PlaybackAugmentation {

    /**
     * Retrieve the seed context input.
     *
     * @return The context to add to the queue seed.
     */
    fun retrieveSeedContextInput(): SeedContextInput
}
