/*
 * Handles four explore-specific named actions and hands every other name to the default action
 * provider. Arguments arrive as a string map. The metadata action passes missing keys on as null,
 * while the two navigation actions throw when a required id is absent. Each recognized action
 * returns true.
 */
package com.amazon.music.explore.providers.impl

import android.content.Context
import android.view.View

import com.amazon.music.explore.fragment.PlaybackFragment
import com.amazon.music.explore.picasso.BlurTransformation
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.LibraryProvider
import com.amazon.music.skyfire.ui.providers.NavigationProvider
import com.amazon.music.skyfire.ui.providers.NotificationProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SharingProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultExternalActionProvider
import com.squareup.picasso.Picasso

class ExploreExternalActionProvider(
    libraryProvider: LibraryProvider,
    navigationProvider: NavigationProvider,
    notificationProvider: NotificationProvider,
    playbackProvider: PlaybackProvider,
    sharingProvider: SharingProvider,
    downloadProvider: DownloadProvider
) : DefaultExternalActionProvider(
    libraryProvider,
    navigationProvider,
    notificationProvider,
    playbackProvider,
    sharingProvider,
    downloadProvider
) {
    override fun handleAction(
        context: Context,
        name: String,
        args: Map<String, String>,
        view: View?
    ): Boolean {
        when (name) {
            "SET_NOW_PLAYING_INTRO_METADATA" -> {
                // Any of the four keys may be absent, and null is then passed for that field.
                playbackProvider.setNowPlayingScreenMetadata(
                    args["TITLE"],
                    args["PRIMARY_SUBTITLE"],
                    args["SECONDARY_SUBTITLE"],
                    args["ARTWORK_URL"]
                )
                return true
            }

            "SET_PLAYBACK_VIEW_LOADING_IMAGE" -> {
                val imageUrl = args["IMAGE_URL"]
                // fetch downloads and blurs the image into Picasso's cache without displaying it,
                // before the fragment is given the same URL.
                Picasso.get()
                    .load(imageUrl)
                    .transform(BlurTransformation(context, 25f))
                    .fetch()
                PlaybackFragment.setLoadingImage(imageUrl)
                return true
            }

            "OPEN_LIVE_EVENT_DETAIL" -> {
                // error throws IllegalStateException, so a missing EVENT_ID escapes handleAction
                // as an exception rather than as a false return.
                val liveEventId = args["EVENT_ID"] ?: error("Missing event ID")
                navigationProvider.openLiveEventDetail(eventId = liveEventId)
                return true
            }

            "OPEN_MERCH_DETAIL" -> {
                // Both ids are required. The artist id is checked first, so when both are missing
                // the message names the artist.
                val artistId = args["ARTIST_ASIN"] ?: error("Missing Artist ASIN")
                val merchId = args["ASIN"] ?: error("Missing Merch ASIN")
                navigationProvider.openMerchDetail(artistAsin = artistId, merchAsin = merchId)
                return true
            }
        }
        // Unrecognized names fall through to the default handler, and its result is returned
        // unchanged.
        return super.handleAction(context, name, args, view)
    }
}
