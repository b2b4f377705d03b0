/*
 * Immutable header and body text pair, compared by value.
 */
package com.amazon.mp3.prime.upsell.nightwing.model

data class UpsellMessagingDialog(
    val upsellInfoHeader: String,
    val upsellInfoText: String
)
