/*
 * Pairs a private key string with an adpToken string; both are required.
 */
package com.amazon.music.platform.data

data class AdpInfo(
    val privateKey: String,
    val adpToken: String
)
