/*
 * Extends the default Skyfire external action provider with four named actions for the Find and
 * search screens, and passes any other name to the default handling. Each of the four reads one
 * required argument, where a missing key throws IllegalStateException through error, and returns
 * true once dispatched. The helpers turn strings into enums with a fallback and send targets
 * either to Brush fragment navigation or to the deep link manager. They then swap the screen
 * fragment on the hosting activity.
 */
package com.amazon.mp3.find.skyfire

import android.content.Context
import android.net.Uri
import android.view.View
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.find.view.SearchTabFragmentHost
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.util.Log
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.LibraryProvider
import com.amazon.music.skyfire.ui.providers.NavigationProvider
import com.amazon.music.skyfire.ui.providers.NotificationProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SharingProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultExternalActionProvider

/**
 * Provides external actions for Skyfire
 */
class FindExternalActionProvider(
    libraryProvider: LibraryProvider,
    navigationProvider: NavigationProvider,
    notificationProvider: NotificationProvider,
    playbackProvider: PlaybackProvider,
    sharingProvider: SharingProvider,
    downloadProvider: DownloadProvider,
) : DefaultExternalActionProvider(
    libraryProvider,
    navigationProvider,
    notificationProvider,
    playbackProvider,
    sharingProvider,
    downloadProvider,
) {
    companion object {
        private val TAG = FindExternalActionProvider::class.java.simpleName
    }

    /**
     * Handles actions provided by Skyfire
     */
    override fun handleAction(
        context: Context,
        name: String,
        args: Map<String, String>,
        view: View?
    ): Boolean = when (name) {
        "OPEN_ALEXA" -> {
            // A missing PAGE_TYPE throws before anything runs, but an unknown value still opens
            // Alexa with BROWSE_FIND.
            openAlexa(args["PAGE_TYPE"] ?: error("Missing page type"))
            true
        }

        "OPEN_TARGET" -> {
            // A missing TARGET throws here; only failures inside the deep link path are caught, in
            // openTarget.
            openTarget(context, args["TARGET"] ?: error("Missing target uri"))
            true
        }

        "OPEN_FIND_SEE_MORE" -> {
            // A blank CONTENT_ID is accepted and opens the see-more page without query parameters.
            openFindSeeMore(context, args["CONTENT_ID"] ?: error("Missing content id"))
            true
        }

        "OPEN_SEARCH" -> {
            // An unrecognised MODE does not throw; the search tab is selected with a null mode.
            openSearch(context, args["MODE"] ?: error("Missing search mode"))
            true
        }

        else -> super.handleAction(context, name, args, view)
    }

    /**
     * Selects the search tab with the given search mode
     */
    private fun openSearch(pContext: Context, pMode: String) = SearchTabFragmentHost.selectSearchTab(
        pContext as? MusicHomeActivity,
        try {
            // valueOf needs the exact constant name, so a value with different casing also falls
            // back to null.
            SearchExperienceMode.valueOf(pMode)
        } catch (e: Exception) { // no mode when an invalid one is provided
            null
        },
        null,
        false,
        true,
    )

    /**
     * Launches the Alexa Voice Search
     */
    private fun openAlexa(pPageType: String) = AlexaUtil.triggerAlexa(
        try {
            PageType.valueOf(pPageType)
        } catch (e: Exception) { // gracefully fallback when invalid page type is provided
            PageType.BROWSE_FIND
        }
    )

    /**
     * Opens a target either via the URI handler or a deep link
     */
    private fun openTarget(pContext: Context, pTarget: String) {
        if (pTarget.contains("uri://")) {
            Log.debug(TAG, "openTarget using URI handler.")
            handleUri(pContext, pTarget)
        } else {
            // Exceptions from the deep link manager are logged with the target and swallowed, so
            // handleAction still reports true.
            try {
                Log.debug(TAG, "openTarget using DeepLink handler.")
                handleDeepLink(pContext, pTarget)
            } catch (e: Exception) {
                Log.error(TAG, "openTarget failed to handle deeplink: $pTarget")
            }
        }
    }

    /**
     * Open a find see more page
     */
    private fun openFindSeeMore(pContext: Context, pContentId: String) {
        // Whitespace-only ids count as blank, so "  " gives null params rather than a contentId
        // entry.
        val queryParams = if (pContentId.isBlank()) {
            null
        } else {
            mapOf(Pair("contentId", pContentId))
        }
        // The context must be a MusicHomeActivity, because the cast on the next line throws
        // ClassCastException otherwise, unlike the safe cast in openSearch.
        val landingSeeMoreFragment = FindSkyfireFactory.createFindLandingSeeMorePage(queryParams)
        (pContext as MusicHomeActivity).changeScreenFragment(landingSeeMoreFragment, true, true, false)
    }

    /**
     * Triggers a deep link
     */
    private fun handleDeepLink(pContext: Context, pLink: String) {
        // The link string is parsed as is, and the deep link manager decides how to route the
        // parsed Uri.
        DeeplinksManager.get(pContext).handle(Uri.parse(pLink))
    }

    /**
     * Triggers a uri
     */
    private fun handleUri(pContext: Context, pLink: String) {
        // The fragment is built with no token and no bundle, so only the link string decides what
        // it shows.
        val fragment = BrushFragmentNavigation.Builder(pLink)
            .withToken(null)
            .withBundle(null)
            .createFragment()
        // Only these two activity types can show the fragment; any other context just logs an
        // error and the navigation is dropped.
        when (pContext) {
            is NowPlayingFragmentActivity -> pContext.changeScreenFragment(fragment, true, true, true)
            is MusicHomeActivity -> pContext.changeScreenFragment(fragment, true, true, true)
            else -> Log.error(TAG, "handleUri unknown activity")
        }
    }
}
