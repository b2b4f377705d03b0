/*
 * Sets up the in-app survey floating button inside a given container. On construction it attaches
 * a click handler and shows or hides the container according to the in_app_survey feature gate. A
 * click opens the survey for the Home screen's SurveyButton component only when the survey library
 * says it should be shown.
 */
package com.amazon.mp3.inappsurvey

import android.content.Context
import android.view.View
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.util.Log
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.visioncritical.touchpointkit.utils.TouchPointActivity

/**
 * Controller for the in-app survey floating action button
 */
class InAppSurveyFABViewController (
        private var inAppSurveyFABContainer: View?,
        private val context: Context){

    companion object

    private val TAG = this::class.java.simpleName
    /**
     * Looked up once at construction; a null container or a missing child leaves this null.
     */
    private val inAppSurveyFAB : View? = inAppSurveyFABContainer?.findViewById(R.id.home_ic_in_app_survey_fab)
    init {
        // Without a button, no listener is attached and only a debug line is logged, but the
        // visibility step below still runs.
        inAppSurveyFAB?.setOnClickListener { onInAppSurveyFABClicked() }?:Log.debug(TAG, "InAppSurvey floating action button is null")

        if (shouldShowInAppSurveyFAB()) {
            inAppSurveyFABContainer?.visibility = View.VISIBLE
        } else {
            inAppSurveyFABContainer?.visibility = View.GONE
        }
    }

    fun shouldShowInAppSurveyFAB(): Boolean {
        val featureGateProvider = Providers.get(FeatureGateProvider::class.java) as? FeatureGateProvider
        // Comparing with true makes a missing provider count as the feature being off.
        return featureGateProvider?.isFeatureAvailable(Feature.in_app_survey) == true
    }

    private fun onInAppSurveyFABClicked() {
        if (TouchPointActivity.shared.shouldShowActivity("Home", "SurveyButton")) {
            TouchPointActivity.shared.openActivityForScreenComponent(
                context,
                "Home",
                "SurveyButton",
                null)
        }
    }
}
