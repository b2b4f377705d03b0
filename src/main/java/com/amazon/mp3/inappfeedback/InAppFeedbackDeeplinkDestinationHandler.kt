/*
 * Opens InAppFeedbackActivity for an in-app feedback destination and passes the destination's
 * feedback id under the same "feedbackId" extra key the activity reads.
 */
package com.amazon.mp3.inappfeedback

import android.content.Context
import android.content.Intent
import com.amazon.music.destination.InAppFeedbackDestination
import com.amazon.music.router.DestinationHandler

class InAppFeedbackDeeplinkDestinationHandler: DestinationHandler<InAppFeedbackDestination> {
    private val FEEDBACK_ID_KEY = "feedbackId"
    override fun navigateTo(context: Context, inAppFeedbackDestination: InAppFeedbackDestination) {
        val intent = Intent(context, InAppFeedbackActivity::class.java)
        intent.putExtra(FEEDBACK_ID_KEY, inAppFeedbackDestination.getFeedbackId())
        // The new-task flag lets startActivity succeed when the context passed in is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
