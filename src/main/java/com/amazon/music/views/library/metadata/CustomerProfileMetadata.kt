/*
 * Holds the identity and display fields of a customer profile for library views.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri

class CustomerProfileMetadata(
    override val viewId: String? = null,
    override val tags: List<String>? = null,
    val profileId: String,
    val profileName: String,
    private val profileStatus: String,
    val handle: String? = null,
    val imageUrl: String? = null,
) : ContentMetadata {
    /**
     * Fixed, not passed in: every profile shares this uri.
     */
    override val uri: Uri = Uri.parse("")
}
