/*
 * Links a music directed id to an identity directed id, and flags whether the profile is the
 * default.
 */
package com.amazon.music.platform.data

data class PCAProfile(
    val musicDirectedId: String,
    val identityDirectedId: String,
    val isDefault: Boolean
)
