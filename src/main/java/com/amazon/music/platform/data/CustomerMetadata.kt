/*
 * First and last names are required, while directedId, sessionId and musicTerritory may be null.
 */
package com.amazon.music.platform.data

data class CustomerMetadata(
    val firstName: String,
    val lastName: String,
    val directedId: String?,
    val sessionId: String?,
    val musicTerritory: String?
)
