/*
 * Routes a find destination either to the car-mode screens or to the find and search pages,
 * depending on car mode, two search/browse feature flags, device capabilities and the fragment now
 * on screen. navigateTo looks up the visible fragment once and passes it to the car-mode or the
 * normal path. The normal path either hands the destination to an already visible
 * SearchBrushFragment or starts a new-task activity built by getIntent, and shouldNavigateToSearch
 * picks search over find in both places. Voice-sourced requests report their outcome through the
 * broadcast methods inherited from LauncherLinkStatusHandler.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dialog.ErrorDialogButton
import com.amazon.mp3.dialog.OneButtonErrorDialog
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.find.view.SearchBrushFragment
import com.amazon.mp3.find.view.SearchTabFragmentHost
import com.amazon.music.destination.FindDestination
import com.amazon.music.find.utils.EntityTypeUtils
import com.amazon.music.find.utils.PageUriUtils
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.router.DestinationHandler
import org.slf4j.LoggerFactory

/**
 * The handler for [FindDestination]s.
 */
class FindDestinationHandler : DestinationHandler<FindDestination>, LauncherLinkStatusHandler {
    /**
     * Navigates the user to the proper page based on the state of the current view.
     *
     * @param context The context.
     * @param findDestination The [FindDestination] destination.
     */
    override fun navigateTo(
        context: Context,
        findDestination: FindDestination,
    ) {
        // The fragment is resolved before branching so that both paths act on the same one; it may
        // be null, and each path handles that.
        val currentlyVisibleFragment = getVisibleFragment()
        // Car mode is checked first and takes precedence over every property of the destination.
        if (CarModeUtility.isInCarMode()) {
            navigateToCarMode(context, currentlyVisibleFragment, findDestination)
        } else {
            navigateToFindOrSearch(context, currentlyVisibleFragment, findDestination)
        }
    }

    /**
     * When the current activity is the [DeeplinkHandlerActivity], the visible fragment
     * is taken from the previous activity instead.
     * */
    private fun getVisibleFragment(): Fragment? {
        val activity = AndroidUtils.getCurrentActivity()
        // nextActivity holds the result of getPreviousActivity and is used only when the current
        // activity is the deeplink handler.
        val nextActivity = AndroidUtils.getPreviousActivity()

        val currentlyVisibleFragment = if (activity is DeeplinkHandlerActivity) {
            AndroidUtils.getVisibleFragment(nextActivity)
        } else {
            AndroidUtils.getVisibleFragment(activity)
        }

        return currentlyVisibleFragment
    }

    private fun getIntent(context: Context, destination: FindDestination): Intent {
        // The same page URI goes to either intent builder, so the host opens the page that matches
        // the destination.
        val pageUri = PageUriUtils.constructPageUri(destination)
        val intent = if (shouldNavigateToSearch(destination)) {
            SearchTabFragmentHost.getSearchIntent(context, pageUri)
        } else {
            SearchTabFragmentHost.getFindIntent(context, pageUri)
        }

        // Setting flags replaces any flags the builder set with only NEW_TASK, which lets
        // startActivity run from a context that is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        return intent
    }

    private fun navigateToFindOrSearch(
        context: Context,
        currentlyVisibleFragment: Fragment?,
        findDestination: FindDestination
    ) {
        // The visible fragment is reused only when the destination also qualifies for search. For
        // example, a find-home destination with the flags off still starts the find activity, even
        // while a SearchBrushFragment is showing.
        if (currentlyVisibleFragment is SearchBrushFragment &&
            shouldNavigateToSearch(findDestination)
        ) {
            currentlyVisibleFragment.viewModel.handleDestination(findDestination)
        } else {
            context.startActivity(getIntent(context, findDestination))
        }

        // On this path a voice request always reports success, whichever branch ran; no failure
        // broadcast is sent here.
        if (findDestination.source == "voice") {
            broadcastSuccessfullyHandledLauncherLink(
                context,
                "Successfully handled search request.",
                findDestination.uri
            )
        }
    }

    /**
     * There are three ways to choose search. A non-home destination qualifies when the general
     * flag is on. A find-home destination qualifies when it came from "keyCodeSearch" and
     * Bluetooth search is a capability. Search history always qualifies. For example, a non-home
     * destination with the flag off that is not search history goes to find.
     */
    private fun shouldNavigateToSearch(findDestination: FindDestination): Boolean {
        return (!findDestination.isFindHome && AlexaUtil.isAlexaSearchFindBrowseEnabled()) ||
            (findDestination.isFindHome &&
                findDestination.source == "keyCodeSearch" &&
                AmazonApplication.getCapabilities().isBluetoothSearchEnabled) ||
            findDestination.isSearchHistory
    }

    private fun navigateToCarMode(
        context: Context,
        currentlyVisibleFragment: Fragment?,
        findDestination: FindDestination
    ) {
        // The URI is captured up front so that the broadcast at the end can report which link was
        // handled.
        val launchLinkUri = findDestination.uri
        val isVoice = findDestination.source == "voice"
        val isSearchFindBrowseEnabled = AlexaUtil.isAlexaSearchFindBrowseEnabled()
        val isSearchFindBrowseInCarModeEnabled = AlexaUtil.isAlexaSearchFindBrowseInCarModeEnabled()
        // Stays set unless the car mode search results are shown
        var deeplinkHandlingStatusMessage: String? = "Failed to show car mode search results " +
            "due to feature eligibility"

        // If both flags are off, the brush fragment opens. If only the general flag is on, the
        // unavailable dialog is attempted. If the car-mode flag is on, search results open
        // whatever the general flag says. Only that last case clears the failure message.
        if (!isSearchFindBrowseEnabled &&
            !isSearchFindBrowseInCarModeEnabled
        ) {
            CarModeUtility.navigateToBrushFragment(
                context,
                false,
                false
            )
        } else if (isSearchFindBrowseEnabled &&
            !isSearchFindBrowseInCarModeEnabled
        ) {
            attemptToPresentCarModeFeatureUnavailableDialog(
                context,
                currentlyVisibleFragment
            )
        } else if (isSearchFindBrowseInCarModeEnabled) {
            val see_more_entity_type = EntityTypeUtils.convertFromString(
                findDestination.seeMoreEntityType
            )
            // A video see-more with music videos enabled leaves car mode and returns at once, so a
            // voice request gets no broadcast in this case.
            if (see_more_entity_type == EntityType.VIDEO &&
                AmazonApplication.getCapabilities().isMusicVideosEnabled
            ) {
                CarModeUtility.onCarModeExit(context)
                return
            }
            val pageUri = PageUriUtils.constructPageUri(findDestination)
            CarModeUtility.navigateToCarModeSearchFragment(context, pageUri)
            // Clearing the message is the only signal of success that the broadcast step below
            // reads.
            deeplinkHandlingStatusMessage = null
        }

        // Only voice-sourced requests report back; a failure carries the eligibility message set
        // above.
        if (isVoice) {
            if (deeplinkHandlingStatusMessage == null) {
                broadcastSuccessfullyHandledLauncherLink(
                    context,
                    "Successfully handled search request.",
                    launchLinkUri
                )
            } else {
                broadcastFailedToHandleLauncherLink(
                    context,
                    deeplinkHandlingStatusMessage,
                    launchLinkUri
                )
            }
        }
    }

    /**
     * With no visible fragment there is no context to host the dialog, so the brush fragment opens
     * instead. Any exception, such as requireContext on a detached fragment, is logged and
     * swallowed, so the caller still goes on to its broadcast step.
     */
    private fun attemptToPresentCarModeFeatureUnavailableDialog(
        context: Context,
        currentlyVisibleFragment: Fragment?
    ) {
        try {
            if (currentlyVisibleFragment == null) {
                CarModeUtility.navigateToBrushFragment(
                    context,
                    false,
                    false
                )
            } else {
                showFeatureUnavailableDialogForCarMode(currentlyVisibleFragment.requireContext())
            }
        } catch (e: Exception) {
            logger.error("Error occurred while trying to present dialog.")
        }
    }

    private fun showFeatureUnavailableDialogForCarMode(context: Context) {
        // Title, message and the OK label all come from string resources resolved against the
        // given context.
        val okButton = ErrorDialogButton(context.getString(R.string.dmusic_button_ok))
        val dialog = OneButtonErrorDialog(
            context,
            context.getString(R.string.dmusic_find_car_mode_simplifier_title),
            context.getString(R.string.dmusic_find_car_mode_simplifier_message),
            okButton
        )
        dialog.show()
    }

    companion object {
        /**
         * One logger is shared by all instances through the companion object.
         */
        private val logger = LoggerFactory.getLogger(FindDestinationHandler::class.java.name)
    }
}
