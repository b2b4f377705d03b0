/*
 * Value holding the marketplace, the session and an optional directed ID.
 */
package com.amazon.music.featuregating.weblabs

data class WeblabCustomerInfo(
    val marketplace: String,
    val sessionId: String,
    val directedId: String?
)
