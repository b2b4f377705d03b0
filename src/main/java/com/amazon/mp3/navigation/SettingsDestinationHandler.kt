/*
 * Maps a settings destination's target to a dialog-styled WideDialogActivity with the matching
 * purpose and publishes a user-interaction event named for that screen. Three targets are handled:
 * streaming audio quality, download audio quality and notification topics. Any other target only
 * logs an error and opens nothing.
 */
package com.amazon.mp3.navigation

import android.content.Context

import com.amazon.mp3.activity.WideDialogActivity
import com.amazon.mp3.activity.WideDialogActivityPurpose
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.destination.SettingsDestination
import com.amazon.music.events.UserInteractionAppEvent
import com.amazon.music.router.DestinationHandler

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * DestinationHandler to navigate to Settings Screen.
 */
class SettingsDestinationHandler : DestinationHandler<SettingsDestination> {

    override fun navigateTo(context: Context, destination: SettingsDestination) {
        when (destination.target) {
            // Each branch uses the same dialog theme; only the WideDialogActivityPurpose and the
            // event name differ, so a new target needs both a purpose and an event.
            SettingsDestination.SettingTarget.STREAMING_AUDIO_QUALITY -> {
                WideDialogActivity.showActivity(
                    context,
                    WideDialogActivityPurpose.SHOW_KATANA_AUDIO_QUALITY_PREFERENCES,
                    R.style.Theme_AmazonMP3_Dialog
                )
                // The event is built and published in one chain after showActivity returns, with
                // no extra attributes set.
                UserInteractionAppEvent.builder("goAudioQualitySettings").publish()
            }
            SettingsDestination.SettingTarget.DOWNLOAD_AUDIO_QUALITY -> {
                WideDialogActivity.showActivity(
                    context,
                    WideDialogActivityPurpose.SHOW_KATANA_DOWNLOAD_QUALITY_PREFERENCES,
                    R.style.Theme_AmazonMP3_Dialog
                )
                UserInteractionAppEvent.builder("goDownloadSettings").publish()
            }
            SettingsDestination.SettingTarget.NOTIFICATIONS -> {
                WideDialogActivity.showActivity(
                    context,
                    WideDialogActivityPurpose.SHOW_PUSH_TOPIC_SELECTION,
                    R.style.Theme_AmazonMP3_Dialog
                )
                UserInteractionAppEvent.builder("pushNotificationTopicSettings").publish()
            }
            else -> logger.error("Unexpected target in navigateTo ${destination.target}")
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SettingsDestinationHandler::class.java.name)
    }
}
