package com.amazon.mp3.playback.converters

import com.amazon.digitalmusicxp.enums.SeedContextTypeEnum
import com.amazon.music.platform.playback.augmentation.models.SeedContextInput
import com.amazon.digitalmusicxp.inputs.SeedContextInput as ExternalSeedContextInput

/**
 * The platform's seed context as the play queue service's input; the context types carry the same
 * names.
 */
fun SeedContextInput.toExternal(): ExternalSeedContextInput =
    ExternalSeedContextInput(contextType?.let { SeedContextTypeEnum.valueOf(it.name) }, contextValue)
