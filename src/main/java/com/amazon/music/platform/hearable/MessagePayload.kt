package com.amazon.music.platform.hearable

import kotlinx.serialization.Serializable

/**
 * JSON payload of a command message
 */
@Serializable
data class MessagePayload(
    val deviceTypeId: String = ""
)
