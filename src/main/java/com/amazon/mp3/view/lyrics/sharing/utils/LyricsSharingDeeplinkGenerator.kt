/*
 * Builds an https share link that opens the current track's album, in lyrics view, on the music
 * domain from EndpointsProvider. generateDeeplink reads the track and album ids from the media
 * item and the account's marketplace and territory. It gets the album path URI from
 * buildUriFromPath, then appends the query parameters in a fixed order. UriHelper supplies the
 * empty builder that buildUriFromPath fills.
 */
package com.amazon.mp3.view.lyrics.sharing.utils

import android.content.Context
import android.net.Uri
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.share.SharingGuidGenerator
import kotlin.jvm.JvmStatic

/**
 * Utility class that is responsible for generating the lyrics share deeplink
 */
object LyricsSharingDeeplinkGenerator {

    fun generateDeeplink(context: Context?, currentMediaItem: MediaItem): String {
        // The track id is null-safe here and may be null, but the album lookup below dereferences
        // its result with no null check.
        val songAsin = currentMediaItem.getMediaItemId(MediaItemId.Type.ASIN)?.id
        val albumAsin =
            currentMediaItem.getMediaCollectionInfo(
                MediaCollectionType.ALBUM,
                MediaCollectionId.Type.ASIN
            ).id.id

        val homeMarketPlaceId = AccountDetailUtil.get(context).homeMarketPlaceId

        val musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence()

        return buildUriFromPath("albums", albumAsin)
            .buildUpon()
            .appendQueryParameter("marketplaceId", homeMarketPlaceId)
            .appendQueryParameter("musicTerritory", musicTerritoryOfResidence)
            .appendQueryParameter("trackAsin", songAsin)
            .appendQueryParameter("do", "playfull")
            .appendQueryParameter("viewType", "lyrics")
            .appendQueryParameter("ref", getRefMarker())
            .build()
            .toString()

    }

    private fun getRefMarker(): String {
        val refMaker = "dm_sh_"
        // Every call asks SharingGuidGenerator for its next value after the fixed prefix, so each
        // generated link carries a fresh ref.
        return refMaker + SharingGuidGenerator(25).next()
    }


    object UriHelper {
        @JvmStatic
        fun getUriBuilder(): Uri.Builder{
            return Uri.Builder()
        }

    }

    /**
     * Appends the arguments as path segments in the order given, so ("albums", albumAsin) yields
     * the path /albums/<albumAsin>.
     */
    private fun buildUriFromPath(vararg pathArguments: String): Uri {
        val musicDomain: String = EndpointsProvider.get().musicDomain

        val uriBuilder: Uri.Builder = UriHelper
            .getUriBuilder()
            .scheme("https")
            .authority(musicDomain);
        for (str in pathArguments) {
            uriBuilder.appendPath(str);
        }
        return uriBuilder.build()
    }
}
