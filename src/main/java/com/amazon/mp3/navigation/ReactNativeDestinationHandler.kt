/*
 * Opens a React Native experience, starting it directly in the current or previous
 * FragmentActivity when one exists. Otherwise it launches the home activity with the destination's
 * fields packed into a bundle extra. The whole call is bracketed by trace begin and end sections.
 */
package com.amazon.mp3.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.mp3.reactnative.GenericReactExperienceInitializer
import com.amazon.music.destination.ReactNativeDestination
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.router.DestinationHandler

/**
 * Destination handler to navigate to React Native Experiences.
 */
class ReactNativeDestinationHandler : DestinationHandler<ReactNativeDestination> {
    @SuppressLint("StartActivityMethod")
    override fun navigateTo(context: Context, destination: ReactNativeDestination) {
        TraceWrapper.beginSection(DEFAULT_TAG, "navigateTo")
        // Both lookups use a safe cast, so an activity that is not a FragmentActivity counts as
        // absent; the current one wins when both exist.
        val currentActivity = AndroidUtils.getCurrentActivity() as? FragmentActivity
        val previousActivity = AndroidUtils.getPreviousActivity() as? FragmentActivity
        val activity = currentActivity ?: previousActivity
        if (activity == null) {
            // No FragmentActivity to host the experience: start home and pass the destination along.
            val intent = MusicHomeActivity.getStartIntent(context)
            // put the RN destination terms as an extra.
            val bundle = Bundle().apply {
                putString("rnDestinationPath", destination.path)
                putString("rnDestinationStyle", destination.presentationStyle)
                putString("rnDestinationRef", destination.ref)
                putString("rnDestinationTag", destination.tag)
            }
            intent.putExtra("rnDestination", bundle)
            // Assigning flags replaces any flags the start intent already had with NEW_TASK alone,
            // which is required when starting from a plain Context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            navigateToWithFragmentActivity(activity, destination)
        }
        TraceWrapper.endSection(DEFAULT_TAG, "navigateTo")
    }

    @VisibleForTesting
    fun navigateToWithFragmentActivity(activity: FragmentActivity?, destination: ReactNativeDestination) {
        activity?.let {
            GenericReactExperienceInitializer().startExperience(destination, it)
        }
    }

    companion object {
        private const val DEFAULT_TAG = "ReactNativeDestinationHandler"
    }
}
