package com.amazon.music.platform.playback.augmentation.models

/**
 * Model to hold context information passed by the customer based on the [SeedContextTypeEnum]
 * @param contextType type of context
 * @param contextValue value of context
 */
data class SeedContextInput(
    val contextType: SeedContextTypeEnum?,
    val contextValue: String
)
