/*
 * Opens a customer profile from a user playlist detail screen, emitting a click metric before
 * navigating.
 */
package com.amazon.mp3.providers

import android.content.Context

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.customerprofile.CustomerProfileMetrics
import com.amazon.mp3.customerprofile.CustomerProfileNavigation
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.providers.UserPlaylistDetailProfileLinkProvider

class UserPlaylistDetailProfileLinkHandler(
    private val context: Context?,
) : UserPlaylistDetailProfileLinkProvider {

    /**
     * Does nothing unless the context is a MusicHomeActivity and the profile id is neither null
     * nor empty, so skipped taps send no metric.
     */
    override fun navigateToProfile(profileId: String?) {
        if (context is MusicHomeActivity && !(profileId == null || profileId.isEmpty())) {
            CustomerProfileMetrics.emitUiClickMetric(ActionType.GO_CUSTOMER_PROFILE_FROM_PLAYLIST)
            CustomerProfileNavigation(context).loadProfile(profileId)
        }
    }
}
