/*
 * Serializable message carrying a methods string plus a string-keyed client information map.
 */
package com.amazon.music.skyfire.models

import kotlinx.serialization.Serializable

@Serializable
class TetheredMessage(
    val methods: String,
    val clientInformation: Map<String, String>
)
