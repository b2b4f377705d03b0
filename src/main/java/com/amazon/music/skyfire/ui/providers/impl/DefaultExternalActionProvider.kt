/*
 * Routes named UI actions, each with a string argument map, to the injected library, navigation,
 * notification, sharing and download providers, or handles them itself by starting Android
 * activities for links and calendar events. handleAction is the single entry point: a when over
 * the action name picks one branch, reads that branch's keys from args and makes the call. Every
 * recognized name returns true, even when its branch does nothing because a key is absent or the
 * view has the wrong type; only an unknown name returns false. Required keys are read through
 * error(), so a missing one throws IllegalStateException instead of returning false.
 */
package com.amazon.music.skyfire.ui.providers.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View

import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.ktx.toUri
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.LibraryProvider
import com.amazon.music.skyfire.ui.providers.NavigationProvider
import com.amazon.music.skyfire.ui.providers.NotificationProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SharingProvider
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.views.HorizontalTileView

import org.slf4j.LoggerFactory

/**
 * Open so a subclass can override createCalendarEvent, or override handleAction and fall back to
 * this one for names it does not handle.
 */
open class DefaultExternalActionProvider(
    val libraryProvider: LibraryProvider,
    val navigationProvider: NavigationProvider,
    val notificationProvider: NotificationProvider,
    val playbackProvider: PlaybackProvider,
    val sharingProvider: SharingProvider,
    val downloadProvider: DownloadProvider
) :
    ExternalActionProvider {

    /**
     * view is used only by the track branches, which need a HorizontalTileView; the other branches
     * ignore it, so null is fine for them.
     */
    override fun handleAction(
        context: Context,
        name: String,
        args: Map<String, String>,
        view: View?
    ): Boolean {
        when (name) {
            "OPEN_SHARE_LINK" -> {
                // The whole map is handed over unchanged, and the sharing provider picks its own
                // keys from it.
                sharingProvider.share(context, args)
            }
            "OPEN_EXTERNAL_LINK" -> {
                // With no URL key this branch does nothing, yet the action is still reported as
                // handled.
                args["URL"]?.also { url ->
                    try {
                        // startActivity throws when no app can handle the URI; the catch logs the
                        // URL and swallows the exception, so the result is still true.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, url.toUri())
                        )
                    } catch (e: Exception) {
                        logger.error("Unable to open external link {}", url)
                    }
                }
            }
            "NOTIFICATION" -> {
                // MESSAGE and STYLE are passed as found and may be null, since neither is checked
                // here.
                notificationProvider.showNotification(
                    context,
                    args.get("MESSAGE"),
                    args.get("STYLE")
                )
            }
            "ADD_TRACK_TO_LIBRARY" -> {
                // When the view is not a HorizontalTileView the branch is skipped entirely, so
                // even a missing ASIN goes unnoticed and true is returned; the like, neutral and
                // download branches below behave the same way.
                if (view is HorizontalTileView) {
                    libraryProvider.addTrackToLibrary(
                        context,
                        view,
                        args["ASIN"]
                            ?: error("Missing track ASIN to add to library")
                    )
                }
            }
            "SHOW_UPSELL" -> {
                libraryProvider.showUpsell(
                    context,
                    args["ASIN"]
                        ?: error("Missing track ASIN to show upsell"),
                )
            }
            "SET_LIKE_TRACK" -> {
                if (view is HorizontalTileView) {
                    libraryProvider.setLikeTrack(
                        context,
                        view,
                        args["ASIN"]
                            ?: error("Missing track ASIN to like track"),
                    )
                }
            }
            "SET_NEUTRAL_TRACK" -> {
                if (view is HorizontalTileView) {
                    libraryProvider.setNeutralTrack(
                        context,
                        view,
                        args["ASIN"]
                            ?: error("Missing track ASIN to unlike track"),
                    )
                }
            }
            "DOWNLOAD_TRACK" -> {
                if (view is HorizontalTileView) {
                    downloadProvider.downloadTrack(
                        context,
                        view,
                        args["ASIN"]
                            ?: error("Missing track ASIN for download"),
                    )
                }
            }
            "OPEN_ALBUM_DETAIL" -> {
                // TRACK_ASIN is optional and is passed as null when absent.
                navigationProvider.openAlbumDetail(
                    args["ASIN"] ?: error("Missing Album ASIN"),
                    args["TRACK_ASIN"]
                )
            }
            "OPEN_ARTIST_DETAIL" -> {
                navigationProvider.openArtistDetail(
                    args["ASIN"] ?: error("Missing Artist ASIN")
                )
            }
            "OPEN_PLAYLIST_DETAIL" -> {
                navigationProvider.openPlaylistDetail(
                    args["ASIN"] ?: error("Missing Playlist ASIN"),
                    args["TRACK_ASIN"]
                )
            }
            "OPEN_ARTIST_RELEASE_DETAIL" -> {
                // This branch reads the key artistAsin, not the ASIN key that the other detail
                // pages use.
                navigationProvider.openArtistReleasesDetailPage(
                    args["artistAsin"]
                        ?: error("Missing Artist ASIN"),
                )
            }
            "OPEN_DETAIL" -> {
                // OPEN_DETAIL leads to the artist merch page; CATEGORY is optional.
                navigationProvider.openAllArtistMerchPage(
                    args["ASIN"]
                        ?: error("Missing Merch ASIN"),
                    args["CATEGORY"]
                )
            }
            "OPEN_SEE_MORE" -> {
                navigationProvider.openSeeMore(
                    context,
                    args["URI"]
                        ?: error("Missing See More uri")
                )
            }
            "OPEN_POPULAR_CONTENT" -> {
                // Both keys are optional, so this branch never throws for a missing argument.
                navigationProvider.openChartsPage(
                    args["NODE"],
                    args["WIDGET_ID"]
                )
            }
            "OPEN_LIBRARY_ARTIST_DETAIL" -> {
                // FILTER, ASIN and NAME are required and are evaluated in argument order, so the
                // first missing one decides the error message; FOLLOWER_COUNT and ARTIST_ID may be
                // null.
                navigationProvider.openLibraryArtistDetail(
                    context,
                    args["FILTER"]
                        ?: error("Missing Refinement filter"),
                    args["ASIN"] ?: error("Missing Artist ASIN"),
                    args["NAME"] ?: error("Missing Artist name"),
                    args["FOLLOWER_COUNT"],
                    args["ARTIST_ID"]
                )
            }
            "OPEN_MUSIC_EXPERIENCE" -> {
                navigationProvider.openMusicExperience(
                    args["ASIN"]
                        ?: error("Missing Artist ASIN for Music Experience"),
                    args["EXPERIENCE_ID"]
                        ?: error("Missing experience Id for Music Experience")
                )
            }
            "OPEN_ARTIST_SPOTLIGHT" -> {
                navigationProvider.openArtistSpotlight(
                    args["ASIN"]
                        ?: error("Missing Artist Spotlight ASIN")
                )
            }
            "OPEN_CALENDAR" -> {
                // Missing or unparsable dates make this a silent no-op that still returns true.
                createCalendarEvent(context, args)
            }
            "OPEN_PODCAST_LINK" -> {
                navigationProvider.openPodcastDetail(
                    args.get("URL") ?: error("Missing url")
                )
            }
            "OPEN_LIVE_STREAMS" -> {
                navigationProvider.openLiveStreams()
            }
            "OPEN_LIVE_STREAM" -> {
                navigationProvider.openLiveStream(
                    args["LIVE_STREAM_ID"] ?: error("Missing LiveStream id")
                )
            }
            "OPEN_TARGET" -> {
                // Same pattern as OPEN_EXTERNAL_LINK, but it reads TARGET and logs its own
                // message.
                args.get("TARGET")?.also { target ->
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, target.toUri())
                        )
                    } catch (e: Exception) {
                        logger.error("Unable to open target {}", target)
                    }
                }
            }
            "ARTIST_FOLLOW_STATUS_UPDATED" -> {
                // Neither ASIN nor NAME is required here, so either may be null in the metadata.
                val artistId = args["ASIN"]
                val artistName = args["NAME"]
                // The stored flag is the opposite of IS_FOLLOWING: toBoolean gives true only for
                // "true" in any letter case, so "true" becomes false, while "false", any other
                // text or a missing key becomes true.
                val isFollowing = args["IS_FOLLOWING"].toBoolean().not()
                val metadata = ArtistMetadata(
                    uri = Uri.parse(""),
                    asin = artistId,
                    name = artistName,
                    isFollowing = isFollowing
                )
                // The inverted flag is passed both on its own and inside the metadata, so the two
                // values always agree.
                libraryProvider.onArtistFollowStatusUpdateResponse(
                    metadata.isFollowing,
                    metadata
                )
            }
            else -> {
                // Only unknown names reach here, and returning early skips the true below.
                return false
            }
        }

        return true
    }

    /**
     * Builds an ACTION_INSERT intent for the calendar events provider, prefilled with begin and
     * end times plus title, description and location. Both dates must be present and parse to a
     * non-null result, or no intent is sent and nothing is logged.
     */
    protected open fun createCalendarEvent(context: Context, args: Map<String, String?>) {
        val startDate = args["START_DATE"]
            ?.let { Constants.OPEN_CALENDAR_DATE_FORMAT.parse(it)?.time }
        val endDate = args["END_DATE"]
            ?.let { Constants.OPEN_CALENDAR_DATE_FORMAT.parse(it)?.time }

        if (startDate != null && endDate != null) {
            val calIntent = Intent(Intent.ACTION_INSERT)
            calIntent.data = CalendarContract.Events.CONTENT_URI
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate)
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate)
            calIntent.putExtra(CalendarContract.Events.TITLE, args["TITLE"])
            calIntent.putExtra(
                CalendarContract.Events.DESCRIPTION,
                args["NOTE"]
            )
            // The URL argument fills the event location field, and NOTE above fills the
            // description.
            calIntent.putExtra(
                CalendarContract.Events.EVENT_LOCATION,
                args["URL"]
            )
            // Unlike the link branches, this call has no try around it, so a failure to start the
            // activity reaches handleAction's caller.
            context.startActivity(calIntent)
        }
    }

    companion object {
        private val logger =
            LoggerFactory.getLogger(ElementBindingProvider::class.java.simpleName)
    }
}
