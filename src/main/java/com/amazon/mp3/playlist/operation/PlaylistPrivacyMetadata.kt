/*
 * Carries the title, track count, content URI and row id that PlaylistPrivacyOperation checks
 * before it posts a visibility change. Equality and hashing cover all four fields.
 */
package com.amazon.mp3.playlist.operation

import android.net.Uri

class PlaylistPrivacyMetadata(
    val title: String,
    val trackCount: Int,
    val uri: Uri?,
    val id: Long?,
) {
    override fun toString(): String {
        return "PlaylistPrivacyMetadata(" +
                "title=$title, " +
                "trackCount=$trackCount, " +
                "uri=$uri, " +
                "id=$id" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistPrivacyMetadata) return false
        if (title != other.title) return false
        if (trackCount != other.trackCount) return false
        if (uri != other.uri) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + trackCount.hashCode()
        // A null uri or id adds 0 to the hash, so metadata without a URI or id still hashes
        // without error.
        result = 31 * result + uri.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
