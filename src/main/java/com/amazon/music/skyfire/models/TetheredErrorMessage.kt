/*
 * Serializable error payload pairing a TetheredError with its nullable originating request id.
 */
package com.amazon.music.skyfire.models

import kotlinx.serialization.Serializable

@Serializable
class TetheredErrorMessage(
    val error: TetheredError,
    val originalRequestId: Int?
)
