package com.amazon.music.views.library.metadata

import android.net.Uri

/**
 * What a view shows: the content's uri (what a click opens), the id of the view it belongs to and
 * its tags.
 */
interface ContentMetadata {
    val viewId: String?
    val uri: Uri
    val tags: List<String>?

    /**
     * Same kind of metadata for the same content: same class, uri, viewId and tags.
     */
    fun areEqual(o: Any?): Boolean = o is ContentMetadata &&
        this::class.java == o::class.java &&
        uri == o.uri &&
        viewId == o.viewId &&
        tags == o.tags
}
