/*
 * Holds one process-wide landing page state: a deeplink and its visited flag, set together, plus a
 * separately set source fragment, each read through getters.
 */
package com.amazon.mp3.inapplandingpage

import androidx.fragment.app.Fragment

/**
 * In-App Landing Page campaigns state manager
 */
object CampaignLandingPageStateManager {
    private var deeplink : String? = null
    private var visited : Boolean = false
    private var fragment : Fragment? = null

    val inAppLandingPageDeeplink : String?
        get() = deeplink

    val isInAppLandingPageVisited : Boolean
        get() = visited

    val sourceFragment : Fragment?
        get() = fragment

    fun addInAppLandingPageState(pageDeeplink : String?, currentVisitedStatus : Boolean) {
        deeplink = pageDeeplink
        visited = currentVisitedStatus
    }

    fun setSourceFragment(source : Fragment?) {
        fragment = source
    }

    /**
     * Resets only the deeplink and the visited flag; the source fragment keeps its value until
     * setSourceFragment is called again.
     */
    fun clearInAppLandingState() {
        deeplink = null
        visited = false
    }
}
