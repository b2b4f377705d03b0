/*
 * Returns a copy of the queue seed input whose seed context is rebuilt from the augmentations.
 * There is one converted entry per augmentation, in list order, and an empty list gives an empty
 * seed context.
 */
package com.amazon.mp3.playback.augmentation

import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.mp3.playback.converters.toExternal
import com.amazon.music.platform.playback.augmentation.SeedContextAugmentation
import com.amazon.music.platform.playback.augmentation.models.SeedContextInput

fun QueueSeedContextInput.augmentSeedContextWith(augmentations: List<SeedContextAugmentation>): QueueSeedContextInput {
    return this.copy(
        seedContext = augmentations.map(SeedContextAugmentation::retrieveSeedContextInput)
            .map(SeedContextInput::toExternal))
}
