/*
 * Describes a user playlist for sharing: the base title, ASIN and artwork fields, plus track
 * count, luid, version, visibility, URI and id. Any caller can reassign version, while visibility
 * can be read everywhere but assigned only inside this class. Equality and hashing cover all nine
 * fields, so instances that differ only in version or visibility are unequal.
 */
package com.amazon.mp3.playlist.operation

import android.net.Uri
import com.amazon.mp3.library.provider.MediaProvider

class UserPlaylistShareMetadata(
    override val title: String,
    override val asin: String?,
    override val artworkUrl: String?,
    val trackCount: Int,
    val luid: String,
    var version: String,
    visibility: MediaProvider.Playlists.VisibilityState,
    val uri: Uri?,
    val id: Long?
) : PlaylistShareMetadata(title, asin, artworkUrl) {
    /**
     * The constructor parameter only sets the starting value of this property; code outside the
     * class can read it but not assign it.
     */
    var visibility: MediaProvider.Playlists.VisibilityState = visibility
        private set

    override fun toString(): String {
        return "UserPlaylistShareMetadata(" +
                "title=$title, " +
                "asin=$asin, " +
                "artworkUrl=$artworkUrl, " +
                "trackCount=$trackCount, " +
                "luid=$luid, " +
                "version=$version, " +
                "visibility=$visibility, " +
                "uri=$uri, " +
                "id=$id" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPlaylistShareMetadata) return false
        if (title != other.title) return false
        if (asin != other.asin) return false
        if (artworkUrl != other.artworkUrl) return false
        if (trackCount != other.trackCount) return false
        if (luid != other.luid) return false
        if (version != other.version) return false
        if (visibility != other.visibility) return false
        if (uri != other.uri) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + asin.hashCode()
        result = 31 * result + artworkUrl.hashCode()
        result = 31 * result + trackCount.hashCode()
        result = 31 * result + luid.hashCode()
        // Because version is a var, changing it after the instance is put in a hash-based set or
        // map changes its hash, and lookups may then miss it.
        result = 31 * result + version.hashCode()
        result = 31 * result + visibility.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
