package com.amazon.mp3.cloudqueue.seedcontextinput

import androidx.annotation.VisibleForTesting

import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.SeedContextTypeEnum
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.inputs.SeedContextInput
import com.amazon.mp3.featuregate.Feature

object ArtistStudioSeedContextInputProvider {
    val ARTIST_STUDIO_SEED_CONTEXT: List<SeedContextInput> = listOf(
        SeedContextInput(SeedContextTypeEnum.INTERLUDE_FACET, "DYNAMIC")
    )
    /**
     * Given a seed, determine if it should be enriched with Artist Studio specific seed context
     * @param seed
     * @return true if ArtistStudioSeedContext should be added to the seed
     */
    fun shouldProvideSeedContextInput(seed: QueueSeedContextInput?): Boolean {
        // isAugmentedShuffle is checked first, so the feature flag is read only for augmented
        // seeds.
        return isAugmentedShuffle(seed) && Feature.artist_studio_shuffle_sonic_rush.isEnabled()
    }

    /**
     * @param seed
     * @return QueueSeedContextInput with list of SeedContextInput containing Artist Studio's metadata
     */
    fun provideSeedContextInput(seed: QueueSeedContextInput?): QueueSeedContextInput? {
        // This replaces any seedContextInputs the seed already had instead of appending. A null
        // seed gives null. It does not check shouldProvideSeedContextInput itself.
        return seed?.copy(
            seedContext = ARTIST_STUDIO_SEED_CONTEXT
        )
    }

    @VisibleForTesting
    fun isAugmentedShuffle(seed: QueueSeedContextInput?): Boolean {
        // A null seed or null playMode gives false.
        return seed?.playMode == PlayModeEnum.AUGMENTED
    }
}
