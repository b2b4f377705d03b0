/*
 * Reacts to the notification's shuffle button by applying the requested shuffle state to the cloud
 * queue sequencer, guarded by two checks.
 */
package com.amazon.mp3.playback

import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.featuregate.Feature
import com.amazon.music.media.playback.OnNotificationMediaButtonListener
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider

class OnNotificationPlayerButtonClickListener : OnNotificationMediaButtonListener {

    override fun onShuffleAction(isShuffled: Boolean) {
        // The action is dropped and the shuffle state is left as it is when no FeatureGateProvider
        // is registered, when the gate is off, or when no cloud queue is playing.
        val featureGateProvider = Providers.get(FeatureGateProvider::class.java) as FeatureGateProvider? ?: return
        if (!featureGateProvider.isFeatureAvailable(Feature.sdk33_notification_player_shuffle_control)) {
            return
        }

        if (CloudQueueSequencer.isCloudQueuePlaying()) {
            CloudQueueSequencer.shuffleAll(isShuffled)
        }
    }
}
