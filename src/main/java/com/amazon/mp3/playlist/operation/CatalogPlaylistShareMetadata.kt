/*
 * Holds the title, optional ASIN and optional artwork URL of a catalog playlist being shared.
 * Equality is value-based, so two instances with the same three fields compare equal and hash
 * alike.
 */
package com.amazon.mp3.playlist.operation

class CatalogPlaylistShareMetadata(
    override val title: String,
    override val asin: String?,
    override val artworkUrl: String?
) : PlaylistShareMetadata(title, asin, artworkUrl) {

    override fun toString(): String {
        return "CatalogPlaylistShareMetadata(" +
                "title=$title, " +
                "asin=$asin, " +
                "artworkUrl=$artworkUrl" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogPlaylistShareMetadata) return false
        if (title != other.title) return false
        if (asin != other.asin) return false
        if (artworkUrl != other.artworkUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null asin or artworkUrl hashes to 0 through Kotlin's nullable hashCode extension, so
        // null fields never throw here.
        result = 31 * result + asin.hashCode()
        result = 31 * result + artworkUrl.hashCode()
        return result
    }
}
