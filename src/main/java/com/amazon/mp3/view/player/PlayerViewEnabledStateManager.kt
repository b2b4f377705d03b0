/*
 * Decides for each player control whether it is shown enabled, shown disabled, or hidden. A view
 * config built from the current media item's content type gives a base state. GONE or DISABLED
 * from that config is returned as is; any other state is refined by the controls switch, whether a
 * media item is current, and per-action checks against the playback controller, app capabilities
 * and feature flags. updateConfigForMediaItem keeps the base states in step with the playing item,
 * and isSupported only asks whether the resolved state is something other than GONE.
 */
package com.amazon.mp3.view.player

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.PlaybackActionCapability
import com.amazon.mp3.cloudqueue.sequencer.PlaybackActionCapabilityQueryable
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.music.media.playback.MediaItem

/**
 * Manages the state of [EnabledViewState]s for the player's [PlayerViewAction]s.
 */
class PlayerViewEnabledStateManager(
    private val playbackController: ActionValidatedPlaybackController
) {
    /**
     * While false, every action that the config does not already mark GONE or DISABLED resolves to
     * DISABLED.
     */
    var controlsAreEnabled = false
    /**
     * Built once from the item current at construction and replaced only through
     * updateConfigForMediaItem.
     */
    private var viewConfig: NowPlayingViewConfig = NowPlayingViewConfig.fromMediaItem(
        playbackController.getController().getCurrentMediaItem())

    companion object {
        private val TAG = PlayerViewEnabledStateManager::class.java.simpleName
    }

    /**
     * Returns true if the [PlayerViewAction] is supported in the player.
     */
    fun isSupported(playerAction: PlayerViewAction): Boolean {
        // DISABLED still counts as supported, so while controls are switched off a non-GONE action
        // reports true.
        return EnabledViewState.GONE != getEnabledViewState(playerAction)
    }

    /**
     * Updates the view configuration based on the updated [mediaItem].
     */
    fun updateConfigForMediaItem(mediaItem: MediaItem?) {
        // A new media item of the same content type keeps the existing config object instead of
        // rebuilding it.
        if (viewConfig.equalsPlayerContentType(mediaItem)) {
            // The config is already up-to-date for the media item.
            return
        }
        this.viewConfig = NowPlayingViewConfig.fromMediaItem(mediaItem)
    }

    /**
     * Returns the [EnabledViewState] for the player's UI controls.
     */
    fun getEnabledViewState(playerAction: PlayerViewAction): EnabledViewState {
        val viewState: EnabledViewState = viewConfig.getEnabledState(playerAction)
        // The config's GONE or DISABLED takes priority over all runtime checks; only other states
        // reach the per-action logic.
        return if (EnabledViewState.GONE != viewState && EnabledViewState.DISABLED != viewState) {
            return if (controlsAreEnabled && playbackController.currentMediaItem != null) {
                when (playerAction) {
                    PlayerViewAction.SHUFFLE -> if (playbackController.canDisplayAction("SHUFFLE")) {
                        EnabledViewState.ENABLED
                    } else {
                        EnabledViewState.DISABLED
                    }
                    PlayerViewAction.PREVIOUS -> if (playbackController.canDisplayAction("PREVIOUS")) {
                        EnabledViewState.ENABLED
                    } else {
                        EnabledViewState.DISABLED
                    }
                    PlayerViewAction.PLAY, PlayerViewAction.PAUSE -> if (!playbackController.canPlay() && playbackController.currentMediaItem == null) {
                        EnabledViewState.DISABLED
                    } else {
                        EnabledViewState.ENABLED
                    }
                    PlayerViewAction.LIKE ->
                        // The like/unlike button is toggled, not disabled.
                        EnabledViewState.ENABLED
                    // Rating needs the controller's RATE_TRACK permission and the item's own
                    // capability status. For example, an item reporting actionStatus 1 disables
                    // rating even when the controller allows it.
                    PlayerViewAction.RATE -> if (playbackController.canDisplayAction("RATE_TRACK")
                        && isThumbActionStatusEnabled
                    ) {
                        EnabledViewState.ENABLED
                    } else {
                        EnabledViewState.DISABLED
                    }
                    PlayerViewAction.NEXT -> if (playbackController.canDisplayAction("NEXT")) {
                        EnabledViewState.ENABLED
                    } else {
                        EnabledViewState.DISABLED
                    }
                    PlayerViewAction.ALEXA ->
                        if (AmazonApplication.getCapabilities().isAlexaEnabled) {
                            EnabledViewState.ENABLED
                        } else {
                            EnabledViewState.DISABLED
                        }
                    PlayerViewAction.PLAY_QUEUE -> if (Feature.display_queue_view.isEnabled() && CastingUtil.isPlayQueueSupported()) {
                        EnabledViewState.ENABLED
                    } else {
                        EnabledViewState.DISABLED
                    }
                    else -> EnabledViewState.ENABLED
                }
            } else {
                // All actions depend on the current media item, so all should be disabled.
                EnabledViewState.DISABLED
            }
        } else {
            return viewState
        }
    }

    /**
     * Returns the capability of [action] from the current playback item.
     * If the current playback item does not implement the [com.amazon.mp3.cloudqueue.sequencer.PlaybackActionCapabilityQueryable] interface, the action has no restrictions and thus will return null.
     */
    private fun getActionCapability(action: String): PlaybackActionCapability? {
        // The item is read once, so the type check and the capability call see the same object.
        val currentPlaybackItem = playbackController.currentMediaItem
        return if ((currentPlaybackItem is PlaybackActionCapabilityQueryable)) {
            currentPlaybackItem.getPlaybackActionCapability(
                action
            )
        } else {
            null
        }
    }

    /**
     * True when the item gives no RATE_TRACK capability, because it is not queryable or returns
     * null, or when its actionStatus is 0. Any other status, such as 1, counts as not enabled.
     */
    private val isThumbActionStatusEnabled: Boolean
        get() {
            val capability = getActionCapability("RATE_TRACK")
            return capability == null || capability.actionStatus == 0
        }
}
