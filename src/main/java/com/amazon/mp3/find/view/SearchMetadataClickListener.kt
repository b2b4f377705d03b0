/*
 * Routes taps on search and browse content items to navigation, playback or subscription checks,
 * and records click and entity-tracking events for each. onContentClicked works out offline status
 * once, then hands the item to a private handler chosen by its metadata subtype, and most handlers
 * send a click event and an entity-visit event around the navigation. Track and list taps share
 * one SearchTrackPlaybackHandler built at construction from the fragment and page type. Station
 * playback is two-step: the access check is given this listener, and playback begins in
 * continueCatalogAction once access is granted. Several branches depend on whether the host
 * fragment is a SearchBrushFragment.
 */
package com.amazon.mp3.find.view

import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.customerprofile.CustomerProfileClickHandler
import com.amazon.mp3.find.util.EntityTrackingIntentUtil
import com.amazon.mp3.find.util.SearchClickEventUtil
import com.amazon.mp3.find.util.SearchTrackPlaybackHandler
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.adapter.LibraryPagerAdapter
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.navigation.GenresDestinationHandler
import com.amazon.mp3.navigation.SharedUserPlaylistDestinationHandler
import com.amazon.mp3.ondemandplaylists.OnDemandPlaylistSynchronizer
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.providers.RecentsPlaybackProvider
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager
import com.amazon.mp3.recents.RecentsFragment
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.search.model.Station
import com.amazon.mp3.search.view.SearchFragmentUtils
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.PlaybackUtils
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.destination.GenresDestination
import com.amazon.music.destination.SharedUserPlaylistDestination
import com.amazon.music.explore.ExploreFactory
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.station.StationItem
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CommunityPlaylistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.CustomerProfileMetadata
import com.amazon.music.views.library.metadata.GenreMetadata
import com.amazon.music.views.library.metadata.LiveEventMetadata
import com.amazon.music.views.library.metadata.LivestreamMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.metadata.SearchQueryMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

import kotlin.jvm.JvmOverloads

import org.slf4j.LoggerFactory

class SearchMetadataClickListener @JvmOverloads constructor(
    private val mFragment: Fragment,
    private val pageType: PageType,
    private val featureGateProvider: FeatureGateProvider? = null
) : ContentMetadataOnClickListener, ContentAccessUtil.CatalogActionListener<CatalogContent> {

    /**
     * Created once per listener, so every list and track tap reuses it; its playback page type
     * comes from SearchClickEventUtil given this page type and PRIME_BROWSE_SEARCH.
     */
    private val trackPlaybackUtil = SearchTrackPlaybackHandler(
        mFragment,
        pageType,
        SearchClickEventUtil.getPlaybackPageType(pageType, PlaybackPageType.PRIME_BROWSE_SEARCH)
    )

    /**
     * The list title is not used; taps on a list play the whole list starting at positionToStart.
     */
    override fun onContentListClicked(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        contentListTitle: String?
    ) {
        playContentMetadata(contentMetadataList, positionToStart)
    }

    /**
     * Public entry point also used by onTrackContentClicked; haptic feedback fires before playback
     * is requested, and every call is reported as a TAP interaction.
     */
    fun playContentMetadata(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int
    ) {
        HapticsUtil.hapticFeedbackOnPlayback()
        trackPlaybackUtil.playTrackMetadata(
            contentMetadataList,
            positionToStart,
            InteractionType.TAP
        )
    }

    /**
     * Only the first matching is-check runs, so if one metadata class extends another, the earlier
     * branch wins; an item of any type not listed here is ignored with no event sent.
     */
    override fun onContentClicked(contentMetadata: ContentMetadata) {
        logger.debug("$TAG::onContentClicked. contentMetadata: $contentMetadata")
        // A detached fragment has no context and requireContext would throw, so that case is
        // treated as online.
        val isOffline = if (mFragment.context != null) {
            SearchItemUtils.isOffline(mFragment.requireContext())
        } else {
            false
        }
        // isOffline is passed only to the album, artist, playlist, user playlist and community
        // playlist handlers; the others never consult it.
        if (contentMetadata is AlbumMetadata) {
            onAlbumContentClicked(contentMetadata, isOffline)
        } else if (contentMetadata is ArtistMetadata) {
            onArtistContentClicked(contentMetadata, isOffline)
        } else if (contentMetadata is PlaylistMetadata) {
            onPlaylistContentClicked(contentMetadata, isOffline)
        } else if (contentMetadata is StationMetadata) {
            onStationContentClicked(contentMetadata)
        } else if (contentMetadata is GenreMetadata) {
            onGenreContentClicked(contentMetadata)
        } else if (contentMetadata is RecentsMetadata) {
            onRecentsContentClicked(contentMetadata)
        } else if (contentMetadata is CustomerProfileMetadata) {
            onCustomerProfileContentClicked(contentMetadata)
        } else if (contentMetadata is UserPlaylistMetadata) {
            onUserPlaylistContentClicked(contentMetadata, isOffline)
        } else if (contentMetadata is CommunityPlaylistMetadata) {
            onCommunityPlaylistContentClicked(contentMetadata, isOffline)
        } else if (contentMetadata is NavigationMetadata) {
            onNavigationContentClicked(contentMetadata)
        } else if (contentMetadata is LiveEventMetadata) {
            onLiveEventContentClicked(contentMetadata)
        } else if (contentMetadata is LivestreamMetadata) {
            onLivestreamContentClicked(contentMetadata)
        } else if (contentMetadata is SearchQueryMetadata) {
            onSearchQueryContentClicked(contentMetadata)
        } else if (contentMetadata is TrackMetadata) {
            onTrackContentClicked(contentMetadata)
        }
    }

    /**
     * Opens album details, or shows a subscription prompt instead when a Prime-only user taps
     * content limited to the higher tier. The SELECT_ALBUM click event at the end is sent on every
     * path, including offline and prompted ones, but the entity-visit event only when the details
     * page is opened online.
     */
    private fun onAlbumContentClicked(
        contentMetadata: AlbumMetadata,
        isOffline: Boolean
    ) {
        logger.debug(
            "$TAG::onAlbumContentClicked. uri=" + contentMetadata.uri +
                ", asin=" + contentMetadata.asin + ", isOffline: " + isOffline
        )
        if (isOffline) {
            // Offline, the details fragment is built from the raw metadata rather than the
            // converted Prime album.
            val context = mFragment.context
            if (context != null) {
                val fragment =
                    SearchFragmentUtils.getAlbumDetailsFragmentForOfflineMode(context, contentMetadata)
                SearchFragmentUtils.changeScreenFragment(mFragment, fragment)
            }
        } else {
            val userIsPrimeOnly = SearchItemUtils.userIsPrimeOnly()
            val isHawkfireContent = SearchItemUtils.isContentHawkfireOnly(contentMetadata.contentTiers)
            val album = PrimeItemsTransformationUtil.convertToPrimeAlbum(contentMetadata)
            // Example: a Prime-only user taps an album whose tiers are higher-tier only; the
            // access prompt is shown with CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION, no screen change
            // happens and no visit event is sent.
            if (userIsPrimeOnly && isHawkfireContent) {
                ContentAccessUtil.canContinueCatalogAction(
                    mFragment.activity,
                    album,
                    ContentUnavailableReason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION,
                    ContentAccessUtil.ContentAccessOperation.STREAM
                )
            } else {
                // The context check guards the non-null assertion on the next call; the visit
                // event below is still sent when the context is null.
                if (mFragment != null && mFragment.context != null) {
                    val fragment = SearchFragmentUtils.getAlbumDetailsFragment(
                        mFragment.context!!, album, true
                    )
                    SearchFragmentUtils.changeScreenFragment(mFragment, fragment)
                }
                // The last argument tells the tracking utility whether the host is the search
                // brush fragment.
                EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                    mFragment.context, contentMetadata,
                    mFragment is SearchBrushFragment
                )
            }
        }
        SearchClickEventUtil.sendClickEvent(mFragment, pageType, ActionType.SELECT_ALBUM, contentMetadata)
    }

    /**
     * isOffline is only logged here; the route depends solely on the feature gate, and the visit
     * and click events are sent after either route.
     */
    private fun onArtistContentClicked(
        contentMetadata: ArtistMetadata,
        isOffline: Boolean
    ) {
        logger.debug(
            "$TAG::onArtistContentClicked. uri=" + contentMetadata.uri +
                ", asin=" + contentMetadata.asin + ", isOffline: " + isOffline
        )
        // A null provider skips the gate check and falls through to the native artist detail
        // screen.
        if (featureGateProvider != null &&
            featureGateProvider.isFeatureAvailable(FindFeatureGating.ARTIST_DETAIL_PAGE_REACT_NATIVE)
        ) {
            // requireActivity throws if the fragment is not attached to an activity.
            ReactExperienceNavigationRouteHelper.navigateToArtistDetailPageRoute(
                contentMetadata.asin,
                mFragment.requireActivity()
            )
        } else {
            SearchFragmentUtils.navigateToArtistDetail(mFragment, contentMetadata)
        }
        EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
            mFragment.context, contentMetadata,
            mFragment is SearchBrushFragment
        )
        SearchClickEventUtil.sendClickEvent(mFragment, pageType, ActionType.SELECT_ARTIST, contentMetadata)
    }

    /**
     * Unlike the album handler, the click event is sent before any navigation, so it is recorded
     * even if navigation fails.
     */
    private fun onPlaylistContentClicked(
        contentMetadata: PlaylistMetadata,
        isOffline: Boolean
    ) {
        logger.debug(
            "$TAG::onPlaylistContentClicked. uri=" + contentMetadata.uri +
                ", asin=" + contentMetadata.asin + ", isOffline: " + isOffline
        )
        val actionType: ActionType
        // Example: contentTypes ["VIDEO"] gives SELECT_VIDEO_PLAYLIST, while ["AUDIO"] or an empty
        // list gives SELECT_PLAYLIST; the match is exact and case-sensitive.
        actionType = if (contentMetadata.contentTypes.contains("VIDEO")) {
            ActionType.SELECT_VIDEO_PLAYLIST
        } else {
            ActionType.SELECT_PLAYLIST
        }
        SearchClickEventUtil.sendClickEvent(mFragment, pageType, actionType, contentMetadata)
        if (isOffline) {
            val context = mFragment.context
            if (context != null) {
                val fragment =
                    SearchFragmentUtils.getPlaylistDetailsFragmentForOfflineMode(context, contentMetadata)
                SearchFragmentUtils.changeScreenFragment(mFragment, fragment)
            }
        } else {
            val userIsPrimeOnly = SearchItemUtils.userIsPrimeOnly()
            val isHawkfireContent = SearchItemUtils.isContentHawkfireOnly(contentMetadata.supportedTiers)
            // On-demand playlist sync runs for every online tap, including ones that end at the
            // subscription prompt.
            OnDemandPlaylistSynchronizer.syncOnDemandPlaylists(contentMetadata)
            if (userIsPrimeOnly && isHawkfireContent) {
                val playlist = PrimeItemsTransformationUtil.convertToPrimePlaylist(contentMetadata)
                ContentAccessUtil.canContinueCatalogAction(
                    mFragment.activity,
                    playlist,
                    ContentUnavailableReason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION,
                    ContentAccessUtil.ContentAccessOperation.STREAM
                )
            } else {
                SearchFragmentUtils.navigateToPlaylistDetail(mFragment.context, contentMetadata)
                EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                    mFragment.context, contentMetadata,
                    mFragment is SearchBrushFragment
                )
            }
        }
    }

    /**
     * The access check receives this listener, and station playback happens only through
     * continueCatalogAction; haptics and both events fire immediately, whatever the check decides.
     */
    private fun onStationContentClicked(contentMetadata: StationMetadata) {
        val station = PrimeItemsTransformationUtil.convertToStation(contentMetadata)
        ContentAccessUtil.checkCanContinueCatalogAction(
            mFragment.activity,
            station, ContentAccessUtil.ContentAccessOperation.STREAM, this
        )
        HapticsUtil.hapticFeedbackOnPlayback()
        SearchClickEventUtil.sendClickEvent(mFragment, pageType, ActionType.PLAY_STATION, contentMetadata)
        // A StationItem is built from the metadata with its other fields null, and the last
        // argument is fixed at true instead of depending on the host fragment as in the other
        // handlers.
        EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
            mFragment.context,
            StationItem(
                contentMetadata.supportedTiers, contentMetadata.explicitMap,
                contentMetadata.title, contentMetadata.imageUrl, null, null,
                contentMetadata.key, null
            ),
            true
        )
    }

    /**
     * Navigates using only the browse id; the other destination fields are left null. No click
     * event is sent for genres.
     */
    private fun onGenreContentClicked(contentMetadata: GenreMetadata) {
        GenresDestinationHandler().navigateTo(
            mFragment.context,
            GenresDestination(
                null,
                contentMetadata.browseId,
                null,
                null,
                null
            )
        )
        // Sent only when the host is a search brush fragment in one of four search modes.
        sendEntityRefreshEvent(mFragment, contentMetadata.browseId, EntityIdType.GENRE_ID)
    }

    /**
     * Replays a recently played item; no click or entity event is sent here.
     */
    private fun onRecentsContentClicked(contentMetadata: RecentsMetadata) {
        val item = RecentlyPlayedManager.getInstance(mFragment.context)
            .toRecentItem(contentMetadata)
        val source = LastViewedScreenUtil.getLastViewedSource(
            mFragment.context,
            LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE
        ).toCirrusMediaSource()
        // Stays null unless the host is the recents screen, in which case the page type depends on
        // the last viewed library source.
        var contentTypes: PageType? = null
        if (mFragment is RecentsFragment) {
            // Example: last source "cirrus" gives MY_MUSIC_CLOUD_FRONT_PAGE; any other source
            // value gives MY_MUSIC_OFFLINE_FRONT_PAGE.
            contentTypes = if ("cirrus" == source) {
                PageType.MY_MUSIC_CLOUD_FRONT_PAGE
            } else {
                PageType.MY_MUSIC_OFFLINE_FRONT_PAGE
            }
        }
        // requireActivity throws when the fragment is detached, before playback is attempted.
        val activity = mFragment.requireActivity()
        val provider = RecentsPlaybackProvider(activity)
        provider.startPlayback(item, contentTypes)
    }

    /**
     * Delegates to the profile handler by id, with no click or tracking event.
     */
    private fun onCustomerProfileContentClicked(contentMetadata: CustomerProfileMetadata) {
        val activity = mFragment.requireActivity()
        CustomerProfileClickHandler(activity).onProfileClick(contentMetadata.profileId)
    }

    /**
     * isOffline is only logged; navigation goes to the shared playlist destination by playlist id
     * alone.
     */
    private fun onCommunityPlaylistContentClicked(
        contentMetadata: CommunityPlaylistMetadata,
        isOffline: Boolean
    ) {
        logger.debug(
            "$TAG::onCommunityPlaylistContentClicked. uri=" + contentMetadata.uri +
                ", isOwned=" + contentMetadata.isOwned +
                " playlistId=" + contentMetadata.playlistId +
                ", isOffline: " + isOffline
        )
        SearchClickEventUtil.sendClickEvent(
            mFragment, pageType, ActionType.SELECT_COMMUNITY_PLAYLIST,
            contentMetadata
        )
        val context = mFragment.context
        if (context != null) {
            SharedUserPlaylistDestinationHandler().navigateTo(
                context,
                SharedUserPlaylistDestination(
                    contentMetadata.playlistId,
                    null,
                    null,
                    null
                )
            )
        }
        // Sent even when the context was null and no navigation happened.
        EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
            mFragment.context, contentMetadata,
            mFragment is SearchBrushFragment
        )
    }

    /**
     * Shared playlists open their shared destination; all other playlists open the library screen
     * for the playlist's content URI. No entity-visit event is sent, and with no context only the
     * click event happens.
     */
    private fun onUserPlaylistContentClicked(
        contentMetadata: UserPlaylistMetadata,
        isOffline: Boolean
    ) {
        logger.debug(
            "$TAG::onUserPlaylistContentClicked. uri=" + contentMetadata.uri +
                ", isOwned=" + contentMetadata.isOwned +
                " playlistId=" + contentMetadata.playlistId +
                ", isOffline: " + isOffline
        )
        SearchClickEventUtil.sendClickEvent(mFragment, pageType, ActionType.SELECT_PLAYLIST, contentMetadata)
        val context = mFragment.context
        if (context != null) {
            if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(context, contentMetadata.playlistId)) {
                SharedUserPlaylistDestinationHandler().navigateTo(
                    context,
                    SharedUserPlaylistDestination(
                        contentMetadata.playlistId,
                        null, null, null
                    )
                )
            } else {
                // The source passed to the URI lookup is "cirrus-local" when offline and "cirrus"
                // otherwise, so the same playlist id resolves against local or cloud data.
                val libraryIntent = LibraryActivityFactory.getIntentForContentUri(
                    context,
                    MediaProvider.UdoPlaylists.getContentUriFromLuid(
                        mFragment.context, if (isOffline) "cirrus-local" else "cirrus",
                        contentMetadata.playlistId
                    )
                )
                context.startActivity(libraryIntent)
            }
        }
    }

    /**
     * Tries the target as a deeplink; any exception from parsing or handling falls back to a brush
     * page, while a handler that returns normally gets no fallback.
     */
    private fun onNavigationContentClicked(contentMetadata: NavigationMetadata) {
        try {
            DeeplinksManager.get(AmazonApplication.getContext()).handle(Uri.parse(contentMetadata.target))
        } catch (e: Exception) {
            // Fall back to opening the target as a brush page when it is not a known deeplink
            if (!TextUtils.isEmpty(contentMetadata.target)) {
                // An empty or null target gets no fallback screen, but the click and visit events
                // below are still sent.
                val fragment = BrushFragmentNavigation.Builder(contentMetadata.target).createFragment()
                SearchFragmentUtils.changeScreenFragment(mFragment, fragment, true, true, true)
            }
        }
        // Uses the overload without an explicit action type.
        SearchClickEventUtil.sendClickEvent(mFragment, pageType, contentMetadata)
        EntityTrackingIntentUtil.sendEntityVisitEvent(
            mFragment,
            contentMetadata.target,
            contentMetadata.title,
            contentMetadata.subTitle,
            contentMetadata.uri.toString(),
            contentMetadata.id
        )
    }

    /**
     * Exceptions from the deeplink handler are not caught here, so if it throws, the GO_LIVE_EVENT
     * click event is not sent.
     */
    private fun onLiveEventContentClicked(contentMetadata: LiveEventMetadata) {
        DeeplinksManager.get(AmazonApplication.getContext()).handle(contentMetadata.uri)
        SearchClickEventUtil.sendClickEvent(
            mFragment, pageType, ActionType.GO_LIVE_EVENT,
            contentMetadata
        )
    }

    /**
     * Opens the livestream page by stream id, then records the SELECT_LIVE_STREAM click.
     */
    private fun onLivestreamContentClicked(contentMetadata: LivestreamMetadata) {
        ExploreFactory.openLiveStreamPage(mFragment.context, contentMetadata.streamId)
        SearchClickEventUtil.sendClickEvent(
            mFragment, pageType, ActionType.SELECT_LIVE_STREAM,
            contentMetadata
        )
    }

    /**
     * Callback from the access check started in onStationContentClicked; only Station items that
     * passed start playback, and any other item or a denied check does nothing.
     */
    override fun continueCatalogAction(item: CatalogContent, canContinue: Boolean) {
        if (item is Station && canContinue) {
            PlaybackUtils.startStationPlayback(mFragment, item, PlaybackPageType.PRIME_BROWSE_SEARCH)
        }
    }

    /**
     * Outside a search brush fragment this tap is ignored, and no click event is sent in either
     * case.
     */
    private fun onSearchQueryContentClicked(contentMetadata: SearchQueryMetadata) {
        if (mFragment is SearchBrushFragment) {
            mFragment.viewModel.executeSearchFromMetadata(contentMetadata)
        }
    }

    /**
     * Example: a single track tap becomes a one-item list played from index 0 through the same
     * path as list taps.
     */
    private fun onTrackContentClicked(contentMetadata: TrackMetadata) {
        playContentMetadata(listOf(contentMetadata), 0)
    }

    /**
     * Sends a refresh event only for a search brush fragment whose mode is search history,
     * suggestion, result or see-all; any other fragment or mode sends nothing.
     */
    private fun sendEntityRefreshEvent(
        fragment: Fragment,
        entityId: String,
        entityIdType: EntityIdType
    ) {
        if (fragment is SearchBrushFragment) {
            // The smart cast after the is-check gives access to currentMode.
            val searchFragment = fragment
            if (searchFragment.currentMode === SearchExperienceMode.SEARCH_HISTORY
                || searchFragment.currentMode === SearchExperienceMode.SEARCH_SUGGESTION
                || searchFragment.currentMode === SearchExperienceMode.SEARCH_RESULT
                || searchFragment.currentMode === SearchExperienceMode.SEE_ALL
            ) {
                EntityTrackingIntentUtil.sendEntityRefreshIntentEvent(fragment.getContext(), entityId, entityIdType)
            }
        }
    }

    /**
     * TAG prefixes the debug messages, and one logger is shared by all instances.
     */
    companion object {
        private const val TAG = "SPL"
        private val logger = LoggerFactory.getLogger(
            SearchMetadataClickListener::class.java.name
        )
    }
}
