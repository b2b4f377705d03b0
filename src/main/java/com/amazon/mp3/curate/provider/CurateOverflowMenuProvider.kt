/*
 * Builds the long-press context menus for curate playlists, stations and playlist tracks, adding
 * each entry to the given ContextMenu and attaching a click listener that usually logs a UI click
 * metric first and then queues, downloads, shares or opens a screen. Playlist actions pick between
 * two content-URI and download-helper paths depending on whether the playlist is personalized and
 * not followed. Private helpers are shared by all three menus: addToMenu creates the entries,
 * getContentUriFromAsin maps an ASIN to a local track URI through the Cirrus database, and
 * changeScreenFragment swaps the main content fragment. A track download registers the nested
 * CurateDownloadListener, which refreshes the owning playlist once a download reports DOWNLOADED
 * and then unregisters itself.
 */
package com.amazon.mp3.curate.provider

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.ImageCacheUri
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.helper.PrimePlaylistDownloadHelper
import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.fragment.contextmenu.ContextMenuDownloadComponent
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.library.fragment.OnItemFinishedAddingListener
import com.amazon.mp3.library.fragment.AlbumDetailFragment
import com.amazon.mp3.library.fragment.LibraryBaseFragment
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.library.util.TrackUtil
import com.amazon.mp3.prime.browse.SimilarRecommendationsFragment
import com.amazon.mp3.prime.browse.pager.PaginatedDataType
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory
import com.amazon.mp3.styles.BauhausTextStyler
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.StringUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.curate.data.PlaylistIntentReceiverService
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Station
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.provider.OverflowMenuProvider
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.notification.DownloadListener
import com.amazon.music.downloads.notification.NotificationInfo
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.StoreLinkType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.share.PlaylistShareProvider
import com.amazon.music.share.StationShareProvider
import com.amazon.music.share.TrackShareProvider
import com.amazon.music.station.StationException
import com.amazon.music.station.StationNotFoundException

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The constructor context serves database queries, download helpers and content-URI lookups, while
 * each menu call gets its own activity for upsells, share sheets, activity starts and fragment
 * transactions.
 */
class CurateOverflowMenuProvider(private val context: Context) : OverflowMenuProvider {

    /**
     * Entries are added only when their conditions hold at the moment the menu is built: queue
     * items need a modifiable queue, Download needs a matching download state, and Share needs
     * sharing support. The listeners run later on tap and capture the playlist, the activity and
     * isUdoPlaylist.
     */
    override fun showOverflowMenu(playlist: Playlist, menu: ContextMenu, activity: FragmentActivity) {
        menu.setHeaderTitle(BauhausTextStyler().styleText(playlist.title))

        // Because && short-circuits, isFollowed is read only when isPersonalized is true, and `!!`
        // throws NullPointerException on whichever flag it reaches as null. For example,
        // personalized=true and followed=false takes the UDO path, while personalized=true and
        // followed=true takes the prime path.
        val isUdoPlaylist = playlist.isPersonalized!! && !playlist.isFollowed!!

        // Playlist - Add to play queue
        if (SequencerHelper.canModifyQueue()) {
            // addToMenu returns the new MenuItem so the listener can be chained on; returning true
            // from a listener marks the click as handled.
            addToMenu(menu, R.id.MenuPlaylistAddToPlayQueue,
                        R.string.dmusic_context_add_to_play_queue)
                        .setOnMenuItemClickListener { _ ->
                            sendMetricEvent(playlist,
                                ActionType.ADD_TO_PLAY_Q_OVERFLOW)

                            // The listener does not return after showing the upsell, so the queue
                            // add below runs for every user.
                            if (UserSubscriptionUtil.isNightwingOnly()) {
                                UpsellUtil.showBlockingUpsell(
                                    activity, playlist.id,
                                    UpsellReason.ADD_TO_PLAY_QUEUE,
                                    UpsellSourceEntity.PLAYLIST
                                )
                            }

                            // UDO playlist tracks are resolved from the playlist id as a luid and
                            // need the context, while prime playlist tracks take the id directly;
                            // both use the "cirrus" source.
                            val uri = if (isUdoPlaylist) {
                                MediaProvider.UdoPlaylistTracks.getContentUriFromLuid(
                                    context, "cirrus", playlist.id
                                )
                            } else {
                                MediaProvider.PrimePlaylists.Tracks.getContentUri(
                                    "cirrus", playlist.id
                                )
                            }
                            // The only differences from the Play next listener are the metric
                            // action and this flag, which is false here and true there.
                            NowPlayingQueueUtil.getInstance()
                                .addToPlayQueue(uri, false)

                            true
                        }

            // Playlist - Play next
            addToMenu(menu, R.id.MenuPlaylistPlayNext, R.string.dmusic_context_play_next)
                        .setOnMenuItemClickListener {_ ->
                            sendMetricEvent(playlist,
                                            ActionType.PLAY_NEXT_OVERFLOW)

                            // The upsell is not blocking in code flow: execution continues to the
                            // queue call below.
                            if (UserSubscriptionUtil.isNightwingOnly()) {
                                UpsellUtil.showBlockingUpsell(
                                    activity,
                                    playlist.id,
                                    UpsellReason.ADD_TO_PLAY_QUEUE,
                                    UpsellSourceEntity.PLAYLIST
                                )
                            }

                            val uri = if (isUdoPlaylist) {
                                MediaProvider.UdoPlaylistTracks.getContentUriFromLuid(
                                    context, "cirrus", playlist.id
                                )
                            } else {
                                MediaProvider.PrimePlaylists.Tracks.getContentUri(
                                    "cirrus", playlist.id
                                )
                            }
                            NowPlayingQueueUtil.getInstance().addToPlayQueue(uri, true)

                            true
                        }
        }

        // Playlist - Download
        val downloadState = if (isUdoPlaylist) {
            // The state is read once when the menu is built, so the Download entry reflects the
            // state at that time rather than at tap time.
            val helper = UdoPlaylistDownloadHelper(
                context
            )
            helper.getDownloadState(playlist.id)
        } else {
            val helper = PrimePlaylistDownloadHelper(
                context
            )
            helper.getDownloadState(playlist.id)
        }

        // A download is offered only for download states 5 and 7
        if (5 == downloadState ||
            7 == downloadState) {
            // This flag is read at build time and used twice: to restyle the Download title and,
            // inside the listener, to decide whether a Nightwing-only user may still download.
            val isUdoPlaylistEditingEnabled = AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled
            val downloadItem = addToMenu(menu, R.id.MenuPlaylistContextDownload,
                R.string.dmusic_context_download)
            if (isUdoPlaylistEditingEnabled) {
                StringUtil.tryResetMenuTitleColorForNightwing(downloadItem, context)
            }
            downloadItem.setOnMenuItemClickListener { _ ->
                sendMetricEvent(playlist, ActionType.DOWNLOAD_OVERFLOW)
                // The subscription check runs at tap time, unlike the editing flag above.
                val isNightwingUser = UserSubscriptionUtil.isNightwingOnly()
                if (isNightwingUser) {
                    UpsellUtil.showBlockingUpsell(
                        activity,
                        playlist.id,
                        UpsellReason.DOWNLOAD_CONTENT,
                        UpsellSourceEntity.PLAYLIST
                    )
                }

                // The download starts unless both conditions hold. For example, a Nightwing-only
                // user with editing disabled sees the upsell and still downloads, while the same
                // user with editing enabled sees only the upsell.
                if (!isNightwingUser || !isUdoPlaylistEditingEnabled) {
                    var imgUri: Uri
                    var playlistUri: Uri
                    val notificationInfo: NotificationInfo

                    // The thumbnail item type and the track URI both follow the same
                    // UDO-versus-prime split used by the queue entries above.
                    if (isUdoPlaylist) {
                        imgUri = ImageCacheUri.generateUri(
                            ImageLoaderFactory.ItemType.PLAYLIST_UDO_THUMBNAIL.intValue(),
                            playlist.id
                        )
                        playlistUri = MediaProvider.UdoPlaylistTracks.getContentUriFromLuid(
                            context, "cirrus", playlist.id
                        )
                    } else {
                        imgUri = ImageCacheUri.generateUri(
                            ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(),
                            playlist.id
                        )
                        playlistUri = MediaProvider.PrimePlaylists.Tracks.getContentUri(
                            "cirrus", playlist.id
                        )
                    }

                    // The notification carries the playlist title, no secondary text and the
                    // thumbnail URI string as its icon.
                    notificationInfo = NotificationInfo(
                        playlist.title,
                        null,
                        imgUri.toString()
                    )
                    // The playlist URI string doubles as the download id passed before the URI
                    // itself; track downloads pass the ASIN in that position instead.
                    ContextMenuDownloadComponent.startDownload(
                        activity, playlistUri.toString(),
                        playlistUri, notificationInfo
                    )
                }

                true
            }
        }

        // Playlist - Share
        if (AmazonApplication.getCapabilities().isSharingSupported) {
            // The share string comes from the find module's resources, not from this module's R.
            addToMenu(menu, R.id.MenuPlaylistContextShare, com.amazon.music.find.R.string.dmusic_context_share_playlist)
                        .setOnMenuItemClickListener { _ ->
                            sendMetricEvent(playlist, ActionType.SHARE)
                            val provider = PlaylistShareProvider(
                                activity,
                                EndpointsProvider.get().musicDomain,
                                playlist.id,
                                playlist.title,
                                playlist.artworkUrl
                            )
                            provider.startShare()
                            true
                        }
        }
    }

    override fun showOverflowMenu(station: Station, menu: ContextMenu, activity: FragmentActivity) {
        if (AmazonApplication.getCapabilities().isSharingSupported) {
            // When sharing is unsupported the station menu stays empty, with no header title
            // either.
            menu.setHeaderTitle(BauhausTextStyler().styleText(station.title))
            addToMenu(menu, R.id.MenuStationShare, com.amazon.music.find.R.string.dmusic_context_share_station)
                    .setOnMenuItemClickListener { _ ->
                        try {
                            val provider = StationShareProvider(
                                activity,
                                EndpointsProvider.get().musicDomain,
                                station.stationKey,
                                station.title,
                                station.imageUrl
                            )
                            provider.startShare()

                            // Station clicks are logged here rather than through sendMetricEvent
                            // because they identify the entity by STATION_KEY. The event is built
                            // only after startShare returns, so a thrown station exception skips
                            // the metric.
                            val uiClickEvent = UiClickEvent.builder(ActionType.SHARE)
                                .withInteractionType(InteractionType.TAP)
                                .withEntityId(station.stationKey)
                                .withEntityIdType(EntityIdType.STATION_KEY)
                                .withEventTime(System.currentTimeMillis())
                                .withPageType(PageType.MY_MUSIC_CLOUD_FRONT_PAGE)
                                .build()
                            MetricsHolder.getManager().handleEvent(uiClickEvent)
                        } catch (ex: StationNotFoundException) {
                            // Both exceptions are logged with the same message; the listener still
                            // returns true, so the click counts as handled.
                            LOG.error("Failed to get station item to share", ex)
                        } catch (ex: StationException) {
                            LOG.error("Failed to get station item to share", ex)
                        }

                        true
                    }
        }
    }

    /**
     * userPlaylistId and index identify the playlist and the position this track is removed from;
     * userPlaylistId is also given to the download listener so that playlist is refreshed after a
     * download.
     */
    override fun showTrackOverflowMenu(
        userPlaylistId: String,
        track: com.amazon.music.curate.model.Track,
        index: Int,
        pageType: PageType,
        menu: ContextMenu,
        activity: FragmentActivity
    ) {
        menu.setHeaderTitle(BauhausTextStyler().styleText(track.title))

        // Track.AddToPlayQueue
        addToMenu(menu, R.id.MenuTrackAddToPlayQueue, R.string.dmusic_context_add_to_play_queue)
                    .setOnMenuItemClickListener { _ ->
                        sendMetricEvent(track, ActionType.ADD_TO_PLAY_Q_OVERFLOW)
                        // The URI is null when no local Track row has this ASIN; it is passed to
                        // the queue as is.
                        val contentUri = getContentUriFromAsin(context, track.asin)
                        NowPlayingQueueUtil.getInstance().addToPlayQueue(contentUri, false)
                        true
                    }

        // Track.PlayNext
        addToMenu(menu, R.id.MenuTrackPlayNext, R.string.dmusic_context_play_next).setOnMenuItemClickListener { _ ->
            sendMetricEvent(track, ActionType.PLAY_NEXT_OVERFLOW)
            val contentUri = getContentUriFromAsin(context, track.asin)
            NowPlayingQueueUtil.getInstance().addToPlayQueue(contentUri, true)
            true
        }

        // This library lookup runs while the menu is built, so the Download entry appears only for
        // tracks that resolve to a local item.
        val curateFactory = CirrusSourceLibraryItemFactory(context)
        val item = curateFactory.getTrackForAsin(track.asin)
        if (item != null) {
            // The cast throws ClassCastException if the factory returns a non-MusicTrack item.
            val musicTrack = item as MusicTrack
            // Track.Download
            if (5 == item.downloadState || 7 == musicTrack.downloadState) {
                // The listener is created when the menu is built but registered only when
                // Download is tapped. CurateDownloadListener removes itself only when it sees a
                // DOWNLOADED status.
                val listener = CurateDownloadListener(
                    context,
                    userPlaylistId
                )

                addToMenu(menu, R.id.MenuTrackContextDownload, R.string.dmusic_context_download)
                        .setOnMenuItemClickListener { _ ->
                            MusicDownloader.getInstance(context).registerDownloadListener(listener)
                            sendMetricEvent(track, ActionType.DOWNLOAD_OVERFLOW)
                            try {
                                // Catalog tracks not yet in the library go through
                                // AddAndDownloadTrackTask, which is told to add and then download,
                                // with a no-op finish callback. All other tracks start a download
                                // directly with a notification built here.
                                if (!musicTrack.isInLibrary && musicTrack.isAnyCatalog) {
                                    val task = AddAndDownloadTrackTask(
                                        context,
                                        track.asin,
                                        true,
                                        true,
                                        OnItemFinishedAddingListener { _, _ -> })

                                    task.execute()
                                } else {
                                    val name = track.title
                                    val metaInfo = track.artistName
                                    // The notification icon is the album thumbnail keyed by
                                    // albumAsin, and the artist name is the secondary text.
                                    val iconUrl = ImageCacheUri.generateUri(
                                        ImageLoaderFactory.ItemType.ALBUM.intValue(), track.albumAsin
                                    ).toString()

                                    val info = NotificationInfo(name, metaInfo, iconUrl)

                                    var contentUri = musicTrack.contentUri

                                    // For a local track, the luid is looked up by the local file
                                    // location; when one is found, the track's own content URI is
                                    // replaced with a Cirrus track URI, otherwise the original URI
                                    // is kept.
                                    if (!musicTrack.isRemote) {
                                        val database = CirrusDatabase.getWritableDatabase(activity)
                                        val trackLuid: String? = TrackUtil.getTrackLuidByLocalFileLocation(database, musicTrack.localUri, 0)

                                        if (trackLuid != null) {
                                            contentUri = MediaProvider.Tracks.getContentUri("cirrus", trackLuid)
                                        }
                                    }

                                    // The ASIN is the download id here, with the possibly replaced
                                    // content URI.
                                    ContextMenuDownloadComponent.startDownload(activity, track.asin, contentUri, info)
                                }
                            } catch (ex: IllegalStateException) {
                                // Only IllegalStateException is caught; the click is still
                                // reported as handled.
                                LOG.error("Unable to download a track", ex)
                            }

                            true
                        }
            }
        }

        // Track.AddToPlaylist
        addToMenu(menu, R.id.MenuTrackContextAddToPlaylist, R.string.dmusic_context_add_to_playlist).setOnMenuItemClickListener { _ ->
            sendMetricEvent(track, ActionType.ADD_TO_PLAYLIST_OVERFLOW)
            // The activity is used as the context for this lookup, unlike the queue entries, which
            // use the constructor context.
            val trackContentUri = getContentUriFromAsin(activity, track.asin)
            val addToPlaylistIntent = AddToPlaylistPopupActivity.getStartIntent(
                activity,
                trackContentUri,
                pageType
            )
            // The popup is told not to save its source on resume.
            addToPlaylistIntent.putExtra("com.amazon.mp3.library.EXTRA_SAVE_SOURCE_ON_RESUME_ID", false)

            activity.startActivity(addToPlaylistIntent)

            true
        }

        // Track.GoToAlbum
        addToMenu(menu, R.id.MenuTrackShowAlbumDetail, R.string.dmusic_context_album_detail).setOnMenuItemClickListener { _ ->
            sendMetricEvent(
                track,
                ActionType.VIEW_ALBUM_OVERFLOW
            )
            // The album fragment is built from the track's album fields and then swapped into the
            // main screen container with a back-stack entry.
            val albumDetailFragment = getAlbumDetailFragment(activity, track)
            val fragmentManager = activity.supportFragmentManager
            changeScreenFragment(fragmentManager, albumDetailFragment)
            true
        }

        // Shopping is hidden when the store is unsupported or the user is a child user; both
        // checks run when the menu is built.
        val shouldDisplayShopForTrack = AmazonApplication.getCapabilities().isStoreSupported && !ChildUserUtil.isChildUser(context)
        if (shouldDisplayShopForTrack) {
            // menu.add is called directly because the title is formatted with the artist name,
            // which addToMenu cannot do with a bare string resource.
            menu.add(0, R.id.MenuTrackExploreArtist, 0, activity.resources.getString(R.string.dmusic_context_shop_for, track.artistName))
                    .setOnMenuItemClickListener {
                        sendMetricEvent(
                            track,
                            ActionType.SHOP_FOR_ARTIST_OVERFLOW
                        )
                        // The store search is by the artist name in the "field-author" field.
                        val intent = HTMLStoreActivityFactory.intentForSearch(
                            activity,
                            HTMLStoreActivityFactory.bundleForSearchString(
                                track.artistName, 1, "field-author"
                            )
                        )
                        activity.startActivity(intent)

                        // A store-link metric is logged in addition to the UI click event above.
                        MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST)

                        true
                    }
        }

        // Track.RemoveFromPlaylist
        addToMenu(menu, R.id.MenuTrackContextDeleteFromPlaylist, R.string.dmusic_track_context_delete_from_playlist)
                    .setOnMenuItemClickListener { _ ->
                        PlaylistIntentReceiverService.processTrackRemoval(
                            context,
                            userPlaylistId,
                            track.asin,
                            index
                        )

                        // Here the metric is sent after the removal request, while the other
                        // entries send it before acting.
                        sendMetricEvent(track, ActionType.REMOVE_FROM_PLAYLIST_OVERFLOW)

                        true
                    }

        // Track.RemoveFromCloud/AddToCloud
        if (track.isInLibrary) {
            addToMenu(menu, R.id.MenuTrackContextDeleteFromCirrus, R.string.dmusic_context_remove_from_library).setOnMenuItemClickListener { _ ->
                sendMetricEvent(track, ActionType.REMOVE_FROM_CLOUD_OVERFLOW)
                true
            }
        } else if (!AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
            addToMenu(menu, R.id.MenuTrackContextAddToCirrus, R.string.dmusic_context_add_to_library)
        }

        addToMenu(menu, R.id.MenuTrackContextGoToArtist, R.string.dmusic_context_artist_detail).setOnMenuItemClickListener { _ ->
            sendMetricEvent(track, ActionType.VIEW_ARTIST_OVERFLOW)
            // The cast throws ClassCastException unless the menu was opened from a
            // MusicHomeActivity.
            val homeActivity = activity as MusicHomeActivity
            BrushFragmentNavigation.navigateToArtistDetails(homeActivity, track.artistName, track.artistAsin)
            true
        }

        addToMenu(menu, R.id.MenuTrackSimilarRecommend, R.string.dmusic_context_similar_recommend).setOnMenuItemClickListener { _ ->
            sendMetricEvent(track, ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW)
            // The recommendations screen is keyed by the track ASIN and replaces the main content
            // with a back-stack entry.
            goToSimilarRecommendationsFragment(track, activity)
            true
        }

        // Track.Share
        addToMenu(menu, R.id.MenuTrackContextShare, com.amazon.music.find.R.string.dmusic_context_share_track).setOnMenuItemClickListener { _ ->
            val provider = TrackShareProvider(
                activity,
                EndpointsProvider.get().musicDomain,
                track.albumAsin,
                track.asin,
                track.title,
                track.artistName,
                track.albumImageUrl
            )
            provider.startShare()
            true
        }
    }

    /**
     * Every entry uses group 0 and order 0, so the menu shows entries in the order they were
     * added.
     */
    private fun addToMenu(menu: ContextMenu, id: Int, stringRes: Int): MenuItem {
        return menu.add(0, id, 0, stringRes)
    }

    /**
     * Track events are keyed by ASIN and, unlike playlist events, carry no page type.
     */
    private fun sendMetricEvent(track: Track, actionType: ActionType) {
        val uiClickEvent = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withEntityId(track.asin)
            .withEntityIdType(EntityIdType.ASIN)
            .withEventTime(System.currentTimeMillis())
            .build()
        MetricsHolder.getManager().handleEvent(uiClickEvent)
    }

    private fun sendMetricEvent(playlist: Playlist, actionType: ActionType) {
        // This uses the same rule as showOverflowMenu, with the same NullPointerException on a
        // null flag it reaches. It decides whether the playlist id is reported as a PLAYLIST_ID or
        // as an ASIN.
        val isUdoPlaylist = playlist.isPersonalized!! && !playlist.isFollowed!!

        val uiClickEvent = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withEntityId(playlist.id)
            .withEntityIdType(if (isUdoPlaylist) EntityIdType.PLAYLIST_ID else EntityIdType.ASIN)
            .withEventTime(System.currentTimeMillis())
            .withPageType(PageType.MY_MUSIC_CLOUD_FRONT_PAGE)
            .build()

        MetricsHolder.getManager().handleEvent(uiClickEvent)
    }

    /**
     * The query reads the luid from the first Track row whose asin matches. `use` closes the
     * cursor even on the early return, and null is returned when no row matches.
     */
    private fun getContentUriFromAsin(context: Context, asin: String): Uri? {
        val database = CirrusDatabase.getReadOnlyDatabase(context)
        database.query(
            "Track",
            arrayOf("luid"), "asin=?", arrayOf(asin), null, null, null, null)
                .use { cursor ->
                    if (cursor.moveToFirst()) {
                        // The luid column is in the projection, so getColumnIndex finds it.
                        val luid = cursor.getString(cursor.getColumnIndex("luid"))
                        return MediaProvider.Tracks.getContentUri("cirrus", luid)
                    }
                }
        return null
    }

    /**
     * The album id combines albumAsin and albumName. The intent is built only to collect the
     * extras that become the fragment's arguments, and it is never started.
     */
    private fun getAlbumDetailFragment(context: Context, track: Track): LibraryBaseFragment {
        val deepLinkUri = MediaProvider.Albums.getContentUri(
            "cirrus",
            IdGenerator.generateAlbumId(track.albumAsin, track.albumName)
        )
        val intent = LibraryActivityFactory.getIntentForContentUri(context, deepLinkUri)

        intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true)
        intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", track.albumAsin)

        val albumDetailFragment = AlbumDetailFragment()
        albumDetailFragment.arguments = intent.extras
        return albumDetailFragment
    }

    private fun goToSimilarRecommendationsFragment(
        track: com.amazon.music.curate.model.Track,
        activity: FragmentActivity
    ) {
        // The fragment is built with a fresh Bundle, the TRACK paginated data type and the track
        // ASIN.
        val similarRecommendationsFragment = SimilarRecommendationsFragment.Builder(Bundle()).setDataType(PaginatedDataType.TRACK).setAsin(track.asin).build()
        val fragmentManager = activity.supportFragmentManager
        changeScreenFragment(fragmentManager, similarRecommendationsFragment)
    }

    private fun changeScreenFragment(manager: FragmentManager, fragment: Fragment) {
        // The fragment replaces whatever is in music_screen_container and is added to the back
        // stack so Back returns to the prior screen. commitAllowingStateLoss lets the commit run
        // even after the activity saved its state, at the cost of losing the change if that state
        // is restored.
        manager.beginTransaction()
            .setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out)
            .replace(R.id.music_screen_container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * The listener is tied to one playlist id, and it unregisters itself only after an item
     * download reports DOWNLOADED.
     */
    class CurateDownloadListener(private val context: Context, private val playlistId: String) : DownloadListener(true) {

        override fun onProgressUpdate(id: String, item: Item, percentageDownloaded: Float) {
            // Do nothing.
        }

        override fun onStatusUpdate(downloadState: DownloadState, id: String, item: Item) {
            // Every other item status is ignored, so the listener stays registered until a
            // DOWNLOADED update arrives.
            if (DownloadState.DOWNLOADED.equals(downloadState)) {
                // The playlist refresh is requested before unregistering, so it runs on the first
                // DOWNLOADED update received.
                PlaylistIntentReceiverService.processUpdatePlaylist(context, playlistId)
                MusicDownloader.getInstance(context).unregisterDownloadListener(this)
            }
        }

        override fun onProgressUpdate(id: String, group: Group, percentageDownloaded: Float) {
            // Do nothing.
        }

        /**
         * Group-level updates never trigger the playlist refresh or unregistration.
         */
        override fun onStatusUpdate(downloadState: DownloadState, id: String, group: Group) {
            // Do nothing.
        }
    }

    companion object {
        /**
         * The logger is named by the simple class name rather than the fully qualified one.
         */
        private val LOG: Logger = LoggerFactory.getLogger(CurateOverflowMenuProvider::class.java.simpleName)
    }
}
