package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.PlaybackAssetSourceTypeEnum

/**
 * Where an entity's audio comes from: [type] says how to read [value] (a playback id or a URL).
 */
data class PlaybackAssetSource(
    val type: PlaybackAssetSourceTypeEnum,
    val value: String?
)
