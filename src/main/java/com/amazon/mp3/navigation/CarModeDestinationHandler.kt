/*
 * Routes car mode deeplinks and reports back whether each launcher link was handled. When car mode
 * is active and its current screen can take Alexa actions, the request goes to that screen, and a
 * completion callback sends the success or failure broadcast. Otherwise, entering and exiting car
 * mode are handled directly, with a broadcast, and return early. Playback types instead add extras
 * to a car mode activity launch intent. The car mode state is read again at several steps, so each
 * step sees the state as of that call.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent

import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeAlexaActionsHandler
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.auto.carmode.activity.CarModeActivity
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.router.DestinationHandler

import main.java.com.amazon.music.destination.CarModeDestination

/**
 * Destination handler for Car Mode
 */
@Suppress("TooManyFunctions")
class CarModeDestinationHandler : DestinationHandler<CarModeDestination>, LauncherLinkStatusHandler {
    override fun navigateTo(context: Context, destination: CarModeDestination) {
        // A car mode screen that can handle Alexa actions takes the destination directly
        val carModeAlexaActionsHandler: CarModeAlexaActionsHandler? = getCarModeAlexaActionsHandler()
        // A handler exists only while car mode is active, so entering car mode from here always
        // goes down the other branch.
        if (carModeAlexaActionsHandler != null) {
            handleActiveCarModeState(carModeAlexaActionsHandler, destination, context)
        } else {
            // This intent is built before the type is known, so unknown types and a null preset
            // number still launch the home page with the default extras.
            val intent = getLaunchCarModeIntent(context, destination)
            // The state is read once here, so entering and exiting are decided on the same value.
            val isInCarMode = CarModeUtility.isInCarMode()
            when (destination.carModeDestinationType) {
                "EXIT_CARMODE" -> {
                    if (isInCarMode) {
                        CarModeUtility.onCarModeExit(context, true)
                        // Exiting broadcasts success only after car mode has been exited. Entering
                        // broadcasts first and navigates afterwards.
                        broadcastSuccessfullyHandledLauncherLink(
                            context,
                            uri = destination.uri
                        )
                    } else {
                        broadcastFailedToHandleLauncherLink(
                            context,
                            "CarMode is already inactive",
                            destination.uri
                        )
                    }
                    // Entering and exiting are done without launching the car mode activity
                    return
                }

                "ENTER_CARMODE" -> {
                    if (!isInCarMode) {
                        broadcastSuccessfullyHandledLauncherLink(
                            context,
                            uri = destination.uri
                        )
                        CarModeUtility.navigateToBrushFragment(context, false, false)
                    } else {
                        broadcastFailedToHandleLauncherLink(
                            context,
                            "User already in CarMode",
                            destination.uri
                        )
                    }
                    return
                }

                "PLAYBACK_PRESET_NUMBER" -> {
                    val presetNumber = destination.presetNumber
                    if (presetNumber != null) {
                        // The preset number is converted to Int for the "position" extra. For
                        // example, preset 3 sends position 3 with action "play-preset-number".
                        intent.putExtra("position", presetNumber.toInt());
                        intent.putExtra("URI", destination.uri.toString());
                        intent.putExtra("action", "play-preset-number");
                    }
                }

                "PLAYBACK_PRESET_NEXT" -> {
                    intent.putExtra("action", "next")
                    intent.putExtra("URI", destination.uri.toString())
                }

                "PLAYBACK_PRESET_PREV" -> {
                    intent.putExtra("action", "prev")
                    intent.putExtra("URI", destination.uri.toString())
                }

                else -> {}
            }
            // Inside car mode the current activity starts the reordered intent. Outside it, the
            // passed context starts it with FLAG_ACTIVITY_NEW_TASK.
            if (CarModeUtility.isInCarMode()) {
                AndroidUtils.getCurrentActivity().startActivity(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    private fun handleActiveCarModeState(
        carModeAlexaActionsHandler: CarModeAlexaActionsHandler , destination : CarModeDestination,
        context: Context
    ) {
        // Only SUCCESS and FAILURE send a broadcast, and any other status is ignored. The ref
        // passed by the handler goes into the broadcast in place of a message.
        val alexaActionsCompleteHandler = { status: ContextAwareDeeplinkManager.Companion.Status, ref: String? ->
            when (status) {
                ContextAwareDeeplinkManager.Companion.Status.SUCCESS -> broadcastSuccessfullyHandledLauncherLink(
                    context,
                    ref,
                    destination.uri
                )

                ContextAwareDeeplinkManager.Companion.Status.FAILURE -> broadcastFailedToHandleLauncherLink(
                    context,
                    ref,
                    destination.uri
                )

                else -> {}
            }
        }
        // ENTER_CARMODE falls to the else branch here and is reported as a failure with no
        // message, because this path runs only when car mode is already active.
        when (destination.carModeDestinationType) {
            "EXIT_CARMODE" ->
                carModeAlexaActionsHandler.handleExitCarMode(
                    alexaActionsCompleteHandler
                )

            "PLAYBACK_PRESET_NUMBER" -> carModeAlexaActionsHandler.handlePresetPlayback(
                destination.presetNumber.toInt(), alexaActionsCompleteHandler
            )

            "PLAYBACK_PRESET_NEXT" ->
                carModeAlexaActionsHandler.handlePresetsPlaybackNext(
                    alexaActionsCompleteHandler
                )

            "PLAYBACK_PRESET_PREV" ->
                carModeAlexaActionsHandler.handlePresetsPlaybackPrevious(alexaActionsCompleteHandler)

            else -> broadcastFailedToHandleLauncherLink(
                context,
                null,
                destination.uri
            )
        }
    }

    /**
     * Returns a handler only when three things hold: car mode is active, the foreground activity
     * is a CarModeActivity, and its current fragment implements CarModeAlexaActionsHandler.
     */
    private fun getCarModeAlexaActionsHandler(): CarModeAlexaActionsHandler? {
        if (!CarModeUtility.isInCarMode()) return null
        val currentActivity = AndroidUtils.getCurrentActivity() as? CarModeActivity
        val fragment = currentActivity?.getCurrentFragment()
        if (fragment is CarModeAlexaActionsHandler) return fragment else return null
    }

    private fun getLaunchCarModeIntent(
        context: Context,
        destination: CarModeDestination
    ) : Intent {
        // Every launch carries the home page action, the car mode launch flag, and the
        // destination's tag and ref. The playback cases then overwrite or add the action.
        val intent = CarModeActivity.getStartIntent(context)
            //Add Default Action as Navigate To Home Page
            .putExtra("carModeAction", CarModeAction.SHOW_HOME_PAGE)
            //Add Car Mode Launch Extra
            .putExtra("carModeLaunch", true)
            .putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
            .putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        // Assigning rather than adding the flag leaves REORDER_TO_FRONT as the only flag, which
        // brings an existing car mode activity forward. Outside car mode, FLAG_ACTIVITY_NEW_TASK
        // is added so a non-Activity context can start it.
        if (CarModeUtility.isInCarMode()) {
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
