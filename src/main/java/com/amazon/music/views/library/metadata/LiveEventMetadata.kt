/*
 * Identifies a live event for library views by its required liveEventId and uri.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri

class LiveEventMetadata(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val liveEventId: String,
) : ContentMetadata
