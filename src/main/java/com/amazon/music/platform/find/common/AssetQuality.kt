/*
 * Optional playback id and quality; playbackId is serialized under the name pid.
 */
package com.amazon.music.platform.find.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetQuality (

    @SerialName("pid")
    val playbackId: String? = null,
    val quality: String? = null
)
