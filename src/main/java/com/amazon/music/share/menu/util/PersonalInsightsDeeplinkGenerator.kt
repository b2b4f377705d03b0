/*
 * Builds https share links for podcasts, albums and artists. getLink checks the inputs and picks
 * the case, generateDeeplink chooses the path, buildUriFromPath assembles scheme, authority and
 * path segments, and appendRefMarker adds a freshly generated ref query parameter.
 */
package com.amazon.music.share.menu.util

import android.net.Uri
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.share.SharingGuidGenerator
import kotlin.jvm.JvmStatic

object PersonalInsightsDeeplinkGenerator {

    /**
     * Returns a fresh Uri.Builder on every call, and JvmStatic exposes it as a static method to
     * Java callers.
     */
    object UriHelper {
        @JvmStatic
        fun getUriBuilder(): Uri.Builder {
            return Uri.Builder()
        }
    }

    fun getLink(contentType: String?, domainName: String?, entityId: String?, title: String?): String? {
        // The empty string means there is no link: a missing domain or id, a podcast without a
        // title, or any other type. The type check is case-sensitive. A podcast with a null title
        // fails the first test and is not an album or artist, so it yields "".
        return if (domainName != null && entityId != null) if (contentType == EntityType.PODCAST.toString() && title != null) generateDeeplink(
            domainName,
            contentType,
            entityId,
            title
        ) else if (contentType == EntityType.ALBUM.toString() || contentType == EntityType.ARTIST.toString()) generateDeeplink(
            domainName,
            contentType,
            entityId,
            null
        ) else {
            ""
        } else ""
    }

    private fun generateDeeplink(
        domainName: String,
        contentType: String?,
        entityId: String,
        podcastTitle: String?
    ): String? {
        val isArtist = contentType == EntityType.ARTIST.toString()
        val isAlbum = contentType == EntityType.ALBUM.toString()

        // Any type that is neither artist nor album is treated as a podcast; through getLink only
        // podcasts reach that branch.
        val strLine = if (isArtist) "artists" else if (isAlbum) "albums" else "podcasts"

        // Podcasts get the path podcasts/<entityId>/<title>, while albums and artists get
        // albums/<entityId> or artists/<entityId>.
        val url: Uri? = if (strLine == "podcasts") {
            podcastTitle?.let { buildUriFromPath(domainName, strLine, entityId, it) }
        } else {
            buildUriFromPath(domainName, strLine, entityId)
        }

        // The url is null only when a podcast title is missing, and then null is returned instead
        // of a link.
        return url?.let { appendRefMarker(it) }
    }

    /**
     * Builds a URL based on the specified domain name and path.
     *
     * @param domain   the domain name
     * @param path     the path segments to append to the base URL
     * @return the constructed URL
     */
    private fun buildUriFromPath(domain: String, vararg path: String): Uri {
        val uriBuilder = UriHelper
            .getUriBuilder()
            .scheme("https")
            .authority(domain)

        // appendPath encodes each segment and adds them in argument order, so spaces or slashes in
        // a podcast title cannot split the path.
        for (p in path) {
            uriBuilder.appendPath(p)
        }

        return uriBuilder.build()
    }

    private fun appendRefMarker(uri: Uri): String {
        val refQueryParamKey = "ref"
        // A new marker is generated on each call, so two links for the same content differ in
        // their ref value.
        val refMarker = "dm_sh_${SharingGuidGenerator(25).next()}"
        return uri
            .buildUpon()
            .appendQueryParameter(refQueryParamKey, refMarker)
            .build()
            .toString()
    }
}
