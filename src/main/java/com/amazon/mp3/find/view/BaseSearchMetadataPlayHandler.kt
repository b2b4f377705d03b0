/*
 * Dispatches a tapped search result to a play method chosen by its metadata type, then optionally
 * navigates, records the entity for blended search history and sends a click metric. Album, artist
 * and playlist items are converted to Prime catalog objects and sent to
 * ContentAccessUtil.checkCanContinueCatalogAction with this handler as listener. The answer comes
 * back through continueCatalogAction, which starts the matching playback and may record history.
 * The contentMetadata field carries the item from handle to that callback. Subclasses must supply
 * track, station and podcast playback, and may override the task and flag properties whose
 * defaults are set in init.
 */
package com.amazon.mp3.find.view

import androidx.fragment.app.Fragment

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.find.util.EntityTrackingIntentUtil
import com.amazon.mp3.find.util.SearchClickEventUtil
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeArtist
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.PlaybackUtils
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.find.model.search.PlaylistType
import com.amazon.music.find.utils.DeeplinksUtils
import com.amazon.music.find.viewmodels.SearchAction
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.station.StationItem
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CommunityPlaylistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

/**
 * Abstract ContentMetadataActionHandler that deals with UI handling of playback and navigation of ContentMetadata
 *
 * @param fragment Fragment
 * @param pageType PageType
 */
abstract class BaseSearchMetadataPlayHandler(fragment: Fragment, pageType: PageType) : ContentMetadataActionHandler, ContentAccessUtil.CatalogActionListener<CatalogContent> {
    /**
     * Source of the activity, context and requireActivity() used by access checks, playback
     * starts, entity tracking and click metrics.
     */
    private val fragment: Fragment
    /**
     * Passed only to community playlist and user playlist playback in continuePlaylistPlayback.
     */
    abstract val playbackPageType: PlaybackPageType
    /**
     * Sent with every click metric, and passed to user playlist playback next to playbackPageType.
     */
    private val pageType: PageType

    /**
     * Whether playback starts fullscreen
     */
    open val shouldPlayFullscreen: Boolean

    /**
     * Prime collection playback task
     *
     * @return task for prime collection playback
     */
    open val primeCollectionTask: PrimeCollectionTask.Task

    /**
     * Prime playlist playback task
     */
    open val playlistTask: GetPrimePlaylistTracksTask.Task

    /**
     * Whether the default fallback handling is used when the item can't be played
     */
    open val useDefaultFallbackHandling: Boolean
    /**
     * When a subclass makes this true, navigateAfterPlayback runs in handle right after the play
     * method returns, for every metadata type, before history tracking and the click metric.
     */
    open val shouldNavigateAfterPlayback: Boolean = false
    /**
     * Set to true in init. It gates two tracking points: station and navigation items are tracked
     * directly in handle, and catalog items are tracked in continueCatalogAction.
     */
    open val shouldTrackEntitiesForBlendedSearchHistory: Boolean
    private val startPlaybackUtil = StartPlaybackUtil
    /**
     * Holds the last item given to handle so continueCatalogAction can track it. It is null until
     * handle first runs, and each handle call overwrites it.
     */
    private var contentMetadata: ContentMetadata? = null

    /**
     * Called after playback is started when shouldNavigateAfterPlayback is true, sub-class should implement it for navigation after playback
     */
    open fun navigateAfterPlayback() {}

    /**
     * Only the first matching type in the chain gets a play call; metadata of any other type gets
     * none. The steps after the chain still run for every item. Station and navigation items are
     * tracked here because they never pass through the catalog access callback. Track metadata is
     * tracked in neither place.
     */
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    override fun handle(contentMetadata: ContentMetadata, interactionType: InteractionType) {
        this.contentMetadata = contentMetadata
        if (contentMetadata is TrackMetadata) {
            playTrackMetadata(contentMetadata, interactionType)
        } else if (contentMetadata is StationMetadata) {
            playStationMetadata(contentMetadata)
        } else if (contentMetadata is AlbumMetadata) {
            playAlbumMetadata(contentMetadata)
        } else if (contentMetadata is ArtistMetadata) {
            playArtistMetadata(contentMetadata)
        } else if (contentMetadata is PlaylistMetadata) {
            playPlaylistMetadata(contentMetadata)
        } else if (contentMetadata is UserPlaylistMetadata) {
            playUserPlaylistMetadata(contentMetadata)
        } else if (contentMetadata is CommunityPlaylistMetadata) {
            playCommunityPlaylistMetadata(contentMetadata)
        } else if (contentMetadata is NavigationMetadata) {
            playNavigationMetadata(contentMetadata)
        } else if (contentMetadata is PodcastMetadata) {
            playPodcastMetadata(contentMetadata)
        }
        if (shouldNavigateAfterPlayback) {
            navigateAfterPlayback()
        }
        if (shouldTrackEntitiesForBlendedSearchHistory) {
            if (contentMetadata is StationMetadata || contentMetadata is NavigationMetadata) {
                trackEntityForBlendedSearchHistory(contentMetadata)
            }
        }
        handleClickMetric(contentMetadata, interactionType)
    }

    /**
     * The list-and-position variant does nothing: no playback, tracking or click metric.
     */
    override fun handle(contentMetadataList: List<ContentMetadata>, positionToStart: Int, interactionType: InteractionType) {
        // Not supported at this moment
    }

    abstract fun playTrackMetadata(contentMetadata: TrackMetadata, interactionType: InteractionType)
    abstract fun playStationMetadata(contentMetadata: StationMetadata)
    /**
     * Albums are checked for STREAM access. This handler receives the result in
     * continueCatalogAction. useDefaultFallbackHandling is passed so the access check knows
     * whether it handles a denial itself.
     */
    open fun playAlbumMetadata(contentMetadata: AlbumMetadata) {
        ContentAccessUtil.checkCanContinueCatalogAction(fragment.activity, PrimeItemsTransformationUtil.convertToPrimeAlbum(contentMetadata), ContentAccessUtil.ContentAccessOperation.STREAM, this, useDefaultFallbackHandling)
    }

    open fun playArtistMetadata(contentMetadata: ArtistMetadata) {
        ContentAccessUtil.checkCanContinueCatalogAction(fragment.activity, PrimeItemsTransformationUtil.convertToPrimeArtist(contentMetadata), ContentAccessUtil.ContentAccessOperation.STREAM, this, useDefaultFallbackHandling)
    }

    open fun playPlaylistMetadata(contentMetadata: PlaylistMetadata) {
        ContentAccessUtil.checkCanContinueCatalogAction(fragment.activity, PrimeItemsTransformationUtil.convertToPrimePlaylist(contentMetadata), ContentAccessUtil.ContentAccessOperation.STREAM, this, useDefaultFallbackHandling)
    }

    /**
     * Community and user playlists are both converted to PrimePlaylist. continuePlaylistPlayback
     * tells them apart later by playlistType and asin.
     */
    open fun playCommunityPlaylistMetadata(contentMetadata: CommunityPlaylistMetadata) {
        ContentAccessUtil.checkCanContinueCatalogAction(fragment.activity, PrimeItemsTransformationUtil.convertToPrimePlaylist(contentMetadata), ContentAccessUtil.ContentAccessOperation.STREAM, this, useDefaultFallbackHandling)
    }

    open fun playUserPlaylistMetadata(contentMetadata: UserPlaylistMetadata) {
        ContentAccessUtil.checkCanContinueCatalogAction(fragment.activity, PrimeItemsTransformationUtil.convertToPrimePlaylist(contentMetadata), ContentAccessUtil.ContentAccessOperation.STREAM, this, useDefaultFallbackHandling)
    }

    /**
     * Does nothing by default, so navigation items only produce tracking and a click metric unless
     * a subclass overrides this.
     */
    open fun playNavigationMetadata(contentMetadata: NavigationMetadata) {}

    /**
     * Declares the same exceptions as handle, which calls it directly without catching them.
     */
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    abstract fun playPodcastMetadata(contentMetadata: PodcastMetadata)

    /**
     * Start playback for an album
     */
    open fun continueAlbumPlayback(album: PrimeAlbum, canContinue: Boolean) {
        // When access is denied, playbackFallbackHandling runs only if useDefaultFallbackHandling
        // is false. With the init default of true, a denial does nothing here.
        if (canContinue) {
            PlaybackUtils.startAlbumPlayback(fragment, album, primeCollectionTask)
        } else if (!useDefaultFallbackHandling) {
            playbackFallbackHandling(album)
        }
    }

    /**
     * Start playback for an artist
     */
    open fun continueArtistPlayback(artist: PrimeArtist, canContinue: Boolean) {
        if (canContinue) {
            // Unlike album playback, which receives the fragment itself, this calls
            // requireActivity(), which throws IllegalStateException if the fragment is not
            // attached to an activity.
            PlaybackUtils.startArtistPlayback(fragment.requireActivity(), artist, primeCollectionTask)
        } else if (!useDefaultFallbackHandling) {
            playbackFallbackHandling(artist)
        }
    }

    open fun continuePlaylistPlayback(primePlaylist: PrimePlaylist, canContinue: Boolean) {
        if (canContinue) {
            // The type is checked first. A COMMUNITY_PLAYLIST goes to community playback even if
            // it has an asin. Any other type uses catalog playback when asin is set, and user
            // playlist playback when asin is null.
            when (primePlaylist.playlistType) {
                PlaylistType.COMMUNITY_PLAYLIST -> {
                    PlaybackUtils.startCommunityPlaylistPlayback(
                        fragment.requireActivity(), primePlaylist, playbackPageType, playlistTask
                    )
                }

                else -> {
                    if (primePlaylist.asin != null) {
                        PlaybackUtils.startPlaylistPlayback(fragment.requireActivity(), primePlaylist, playlistTask)
                    } else {
                        // it is an user playlist
                        PlaybackUtils.startUserPlaylistPlayback(
                            fragment.requireActivity(), primePlaylist, shouldPlayFullscreen,
                            playbackPageType, pageType
                        )
                    }
                }
            }
        } else if (!useDefaultFallbackHandling) {
            playbackFallbackHandling(primePlaylist)
        }
    }

    /**
     * Empty hook, reached only when access is denied and useDefaultFallbackHandling is false.
     */
    open fun playbackFallbackHandling(item: CatalogContent) {}
    /**
     * Only PLAY and PLAY_FULL are accepted; every other SearchAction returns false.
     */
    override fun canHandle(action: SearchAction): Boolean {
        return action == SearchAction.PLAY || action == SearchAction.PLAY_FULL
    }

    /**
     * An item that is not an album, artist or playlist skips playback but can still be tracked
     * below. History is recorded when access was granted. It is also recorded when it was denied
     * but SearchItemUtils.userIsNightwingOnly() returns true.
     */
    override fun continueCatalogAction(item: CatalogContent, canContinue: Boolean) {
        if (item is PrimeAlbum) {
            continueAlbumPlayback(item, canContinue)
        } else if (item is PrimeArtist) {
            continueArtistPlayback(item, canContinue)
        } else if (item is PrimePlaylist) {
            continuePlaylistPlayback(item, canContinue)
        }
        if (shouldTrackEntitiesForBlendedSearchHistory) {
            if (canContinue || SearchItemUtils.userIsNightwingOnly()) {
                // Copying the mutable field to a local value makes the null check smart-cast. The
                // stored metadata from handle is what gets tracked, not the converted catalog
                // item.
                val contentMetadata = this.contentMetadata
                if (contentMetadata != null) {
                    trackEntityForBlendedSearchHistory(contentMetadata)
                }
            }
        }
    }

    /**
     * Album, artist, playlist and community playlist metadata are sent as they are, with a flag
     * for whether the fragment is a SearchBrushFragment. UserPlaylistMetadata and TrackMetadata
     * match no branch and send nothing.
     */
    private fun trackEntityForBlendedSearchHistory(contentMetadata: ContentMetadata) {
        if (contentMetadata is AlbumMetadata) {
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                fragment.context, contentMetadata, fragment is SearchBrushFragment
            )
        } else if (contentMetadata is ArtistMetadata) {
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                fragment.context, contentMetadata, fragment is SearchBrushFragment
            )
        } else if (contentMetadata is PlaylistMetadata) {
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                fragment.context, contentMetadata, fragment is SearchBrushFragment
            )
        } else if (contentMetadata is CommunityPlaylistMetadata) {
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                fragment.context, contentMetadata, fragment is SearchBrushFragment
            )
        } else if (contentMetadata is StationMetadata) {
            // The station metadata is rebuilt as a StationItem from its tiers, explicit map,
            // title, image URL and key. The other constructor arguments are passed as null.
            val stationMetadata = contentMetadata
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                fragment.context,
                StationItem(
                    stationMetadata.supportedTiers,
                    stationMetadata.explicitMap,
                    stationMetadata.title,
                    stationMetadata.imageUrl,
                    null,
                    null,
                    stationMetadata.key,
                    null
                ), fragment is SearchBrushFragment
            )
        } else if (contentMetadata is NavigationMetadata) {
            // Navigation and podcast items use a different event that takes the fragment itself,
            // with no SearchBrushFragment flag. Navigation sends its uri as a string in the same
            // argument position where podcasts send an image URL.
            EntityTrackingIntentUtil.sendEntityVisitEvent(
                fragment,
                contentMetadata.target,
                contentMetadata.title,
                contentMetadata.subTitle,
                contentMetadata.uri.toString(),
                contentMetadata.id
            )
        } else if (contentMetadata is PodcastMetadata) {
            // A null podcast image URL is passed as an empty string because this argument takes a
            // non-null value.
            EntityTrackingIntentUtil.sendEntityVisitEvent(
                fragment,
                contentMetadata.target,
                contentMetadata.title,
                contentMetadata.subTitle,
                contentMetadata.imageUrl ?: "",
                contentMetadata.variantId
            )
        }
    }

    /**
     * Maps the metadata type to an ActionType for one click event. For example, a PlaylistMetadata
     * whose contentTypes contain "VIDEO" gets SELECT_VIDEO_PLAYLIST, and one without it gets
     * SELECT_PLAYLIST. Track metadata gets no action type, so no click event is sent for it.
     */
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    private fun handleClickMetric(contentMetadata: ContentMetadata, interactionType: InteractionType) {
        var actionType: ActionType? = null
        if (contentMetadata is AlbumMetadata) {
            actionType = ActionType.SELECT_ALBUM
        } else if (contentMetadata is ArtistMetadata) {
            actionType = ActionType.SELECT_ARTIST
        } else if (contentMetadata is PlaylistMetadata) {
            actionType = if (contentMetadata.contentTypes.contains("VIDEO")) {
                ActionType.SELECT_VIDEO_PLAYLIST
            } else {
                ActionType.SELECT_PLAYLIST
            }
        } else if (contentMetadata is UserPlaylistMetadata) {
            actionType = ActionType.SELECT_PLAYLIST
        } else if (contentMetadata is CommunityPlaylistMetadata) {
            actionType = ActionType.SELECT_COMMUNITY_PLAYLIST
        } else if (contentMetadata is StationMetadata) {
            actionType = ActionType.PLAY_STATION
        } else if (contentMetadata is PodcastMetadata) {
            // The podcast's target deeplink decides between episode and show: isPodcastEpisode
            // true gives SELECT_PODCAST_EPISODE, otherwise SELECT_PODCAST_SHOW.
            actionType = if (DeeplinksUtils.isPodcastEpisode(contentMetadata.target)) ActionType.SELECT_PODCAST_EPISODE else ActionType.SELECT_PODCAST_SHOW
        }
        if (actionType != null) {
            SearchClickEventUtil.sendClickEvent(fragment, pageType, actionType, contentMetadata, interactionType = interactionType)
        }
        // Navigation items are not in the chain above, so they never get an action type. They use
        // a separate sendClickEvent overload that takes no ActionType.
        if (contentMetadata is NavigationMetadata) {
            SearchClickEventUtil.sendClickEvent(fragment, pageType, contentMetadata, interactionType)
        }
    }

    /**
     * Assigns the constructor arguments and the defaults for the open properties: fullscreen
     * playback and fullscreen tasks, default fallback handling, and history tracking turned on.
     */
    init {
        this.fragment = fragment
        this.pageType = pageType
        shouldPlayFullscreen = true
        primeCollectionTask = PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
        playlistTask = GetPrimePlaylistTracksTask.Task.PLAYBACK_FULLSCREEN
        useDefaultFallbackHandling = true
        shouldTrackEntitiesForBlendedSearchHistory = true
    }
}
