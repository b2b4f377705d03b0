package com.amazon.mp3.find.util

import android.net.Uri

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.find.view.SearchBrushFragment
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.util.MetricsUtil
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.destination.ProgramDetailsDestination
import com.amazon.music.destination.ProgramsDestination
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object SearchClickEventUtil {

    /**
     * Fire a click event using the appropriate mechanism.
     *
     * @param fragment Instance of SearchBrushFragment or not.
     * @param pageType The currently visible search mode.
     */
    @JvmStatic
    @JvmOverloads
    fun handleTrackClickEvent(
        fragment: Fragment,
        pageType: PageType,
        contentMetadata: TrackMetadata?,
        contentPosition: Int?,
        interactionType: InteractionType
    ) {
        // No event is sent unless both the metadata and the position are non-null.
        contentMetadata?.let { trackMetadata ->
            contentPosition?.let { position ->
                sendClickEvent(
                    fragment,
                    pageType,
                    if (trackMetadata.assetType == PrimePlaylistTracksTable.AssetType.VIDEO.toString()) {
                        ActionType.PLAY_VIDEO
                    } else {
                        ActionType.PLAY_SONG
                    },
                    trackMetadata,
                    position,
                    interactionType
                )
            }
        }
    }

    /**
     * Get the click events for the elements in the program detail pages.
     *
     * /sports/competitions/{competitionId}/shows/{showId}/matches/{matchId}
     * /sports/competitions/{competitionId}/shows/{showId}/conferences/{confId}
     *
     * @param url
     * @param blockRef
     * @param pageType
     */
    @JvmStatic
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    /**
     * A destination that is neither a programs nor a program-details destination logs nothing.
     */
    private fun sendSportClickEvent(pageType: PageType, url: String, blockRef: String) {
        val destination = DeeplinksManager
            .get(AmazonApplication.getContext())
            .getDestination(Uri.parse(url))

        if (destination is ProgramsDestination) {
            sendClickEvent(
                ActionType.SELECT_COMPETITION,
                blockRef,
                EntityIdType.COMPETITION_ID,
                destination.getCompetitionId(),
                pageType
            )
        } else if (destination is ProgramDetailsDestination) {
            // The order matters. Match and conference URLs also contain "shows", so the more
            // specific segments must be tested first. A URL with none of the three sends no event.
            val actionType = if (url.contains("matches")) {
                ActionType.SELECT_MATCH
            } else if (url.contains("conferences")) {
                ActionType.SELECT_CONFERENCE
            } else if (url.contains("shows")) {
                ActionType.SELECT_SHOW
            } else {
                return
            }
            sendClickEvent(
                actionType,
                blockRef,
                EntityIdType.PROGRAM_ID,
                destination.getProgramId(),
                pageType
            )
        }
    }

    /**
     * Manually log a click event.
     *
     * @param pageType The currently visible search mode.
     * @param navigationMetadata The metadata for the mode/content.
     * @param interactionType Optional interaction type. Default is TAP.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    fun sendClickEvent(
        fragment: Fragment,
        pageType: PageType,
        navigationMetadata: NavigationMetadata,
        interactionType: InteractionType = InteractionType.TAP
    ) {
        if (fragment is SearchBrushFragment) {
            fragment.trackNavigationMetadataUiClickEvent(
                fragment.currentMode,
                navigationMetadata,
                interactionType
            )
        } else {
            val targetUrl: String = navigationMetadata.target
            val viewId: String = navigationMetadata.viewId.orEmpty()

            // This is a substring test anywhere in the target, so any URL containing "sports" is
            // resolved through the deeplink manager and may throw the declared exceptions instead
            // of logging a plain click.
            if (targetUrl.contains("sports")) {
                sendSportClickEvent(pageType, targetUrl, viewId)
            } else {
                val uiClickEvent: UiClickEvent = UiClickEvent.builder(
                    targetUrl,
                    viewId
                )
                    .withInteractionType(interactionType)
                    .withEventTime(System.currentTimeMillis())
                    .build()

                MetricsHolder.getManager().handleEvent(uiClickEvent)
            }
        }
    }

    /**
     * Manually log a click event. Will be sent to SearchBrushFragment if the fragment
     * is a SearchBrushFragment.
     *
     * @param pageType The currently visible search mode.
     * @param contentMetadata The metadata for the mode/content.
     * @param interactionType Optional interaction type. Default is TAP.
     */
    @JvmStatic
    @JvmOverloads
    fun sendClickEvent(
        fragment: Fragment,
        pageType: PageType,
        actionType: ActionType,
        contentMetadata: ContentMetadata?,
        entityPos: Int? = null,
        interactionType: InteractionType = InteractionType.TAP
    ) {
        // This is emitted before the fragment check, so it fires for both paths, even when
        // contentMetadata is null and no click event follows.
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType)

        if (fragment is SearchBrushFragment) {
            fragment.trackContentMetadataUiClickEvent(
                fragment.currentMode,
                actionType,
                contentMetadata,
                interactionType,
                entityPos
            )
        } else {
            // Outside the brush fragment, only the view id, page type and interaction type from
            // these arguments reach the event. A null contentMetadata sends no click event.
            contentMetadata?.let {
                sendClickEvent(actionType, it.viewId, pageType = pageType, interactionType = interactionType)
            }
        }
    }

    /**
     * Manually log a click event.
     *
     * @param actionType The action type for the event.
     * @param blockRef The block reference for the event.
     * @param entityIdType Optional entity ID type if known.
     * @param entityId Optional entity ID if known.
     */
    @JvmStatic
    fun sendClickEvent(
        actionType: ActionType,
        blockRef: String?,
        entityIdType: EntityIdType? = null,
        entityId: String? = null,
        pageType: PageType,
        interactionType: InteractionType = InteractionType.TAP
    ) {
        // Null blockRef, entity id type and entity id are handed to the builder as they are.
        val uiClickEvent = UiClickEvent.builder(actionType)
            .withBlockRef(blockRef)
            .withInteractionType(interactionType)
            .withEventTime(java.lang.System.currentTimeMillis())
            .withPageType(pageType)
            .withEntityIdType(entityIdType)
            .withEntityId(entityId)
            .build()
        MetricsHolder.getManager().handleEvent(uiClickEvent)
    }

    /**
     * Converts mode type to playback page type.
     * @param pageType the page type of the page it originates from
     * @param fallBack the fall back playback page type, in case BROWSE pages do not apply
     *
     * @return the playback page type value to use during playback.
     */
    @JvmStatic
    fun getPlaybackPageType(pageType: PageType, fallBack: PlaybackPageType): PlaybackPageType = when (pageType) {
        // Only these two search page types map to a search-specific playback type. Every other
        // page type returns the caller's fallback.
        PageType.BROWSE_SEARCH -> PlaybackPageType.PRIME_BROWSE_SEARCH
        PageType.SEE_ALL_SEARCH_BROWSE_TRACKS -> PlaybackPageType.PRIME_BROWSE_SEARCH_SONGS
        else -> fallBack
    }
}
