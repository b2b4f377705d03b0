/*
 * Holds one EntityItemType kind, the stateless object Unknown, serialized under that same label.
 */
package com.amazon.music.platform.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class UnknownType : EntityItemType {
    @Serializable
    @SerialName("Unknown")
    object Unknown : UnknownType()
}
