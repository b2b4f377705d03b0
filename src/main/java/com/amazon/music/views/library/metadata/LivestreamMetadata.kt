/*
 * Identifies a livestream; as a data class, equality covers every constructor field.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri

data class LivestreamMetadata(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val streamId: String,
) : ContentMetadata
