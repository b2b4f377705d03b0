/*
 * Wraps one search query string as list content. Value equality and hashing cover viewId, uri,
 * tags and the query.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri

/**
 * This class represents metadata of SearchQuery content.
 */
class SearchQueryMetadata(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val query: String
    ) : ContentMetadata {

    override fun toString(): String {
        return "SearchQueryMetadata(viewId=$viewId, uri=$uri, tags=$tags, query=$query)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check smart-casts other for the field reads below.
        if (other !is SearchQueryMetadata) return false

        if (viewId != other.viewId) return false
        if (uri != other.uri) return false
        if (tags != other.tags) return false
        if (query != other.query) return false

        return true
    }

    override fun hashCode(): Int {
        // A null viewId and null tags each contribute 0, so hashing never throws. The hash uses
        // the same four fields that equals compares.
        var result = viewId.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + query.hashCode()
        return result
    }
}
