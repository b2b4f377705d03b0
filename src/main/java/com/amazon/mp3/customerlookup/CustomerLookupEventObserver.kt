/*
 * Turns CustomerLookupEvent values from an Observer into profile navigation and action-bar header
 * changes. Each event object is handled once: onChanged marks it processed, then either passes the
 * profile URL to CustomerLookupNavigation or edits the header. Header edits go through
 * getActionBarProvider, which returns the activity only when it is an ActionBarProvider and the
 * fragment in the pageId container is a visible CustomerLookupFragment. Otherwise the header is
 * left as it is.
 */
package com.amazon.mp3.customerlookup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.connect.customerlookup.CustomerLookupEvent
import com.amazon.music.connect.customerlookup.CustomerLookupFragment

import org.slf4j.LoggerFactory

/**
 * Observes CustomerLookupEvents and navigates accordingly.
 */
class CustomerLookupEventObserver(private val activity: FragmentActivity, private val pageId: Int):
    Observer<CustomerLookupEvent> {
    private var TAG = CustomerLookupEventObserver::class.simpleName
    private val logger = LoggerFactory.getLogger(TAG)
    private val lookupNavigator = CustomerLookupNavigation(activity = activity)
    /**
     * Resolved once at construction and reused for every header built on FRAGMENT_RESUMED.
     */
    private val title = activity.resources.getString(R.string.dmusic_customer_lookup)

    override fun onChanged(event: CustomerLookupEvent?) {

        event?.let {
            // The flag is set before dispatching, so a second delivery of the same event object
            // returns here and nothing runs twice.
            if (it.processed) {
                // Event has already been handled
                return
            }
            // Set the event to processed
            it.processed = true

            when (it.fragmentAction) {
                CustomerLookupEvent.FragmentAction.PROFILE_NAVIGATION -> {
                    // profileUrl may be null, and in that case loadCustomerProfile returns without
                    // navigating.
                    lookupNavigator.loadCustomerProfile(it.profileUrl)
                }
                CustomerLookupEvent.FragmentAction.FRAGMENT_RESUMED -> {
                    val headerProvider = getActionBarProvider()
                    val view = ActionBarView(this.activity, title, false, false)
                    headerProvider?.setHeaderView(view)
                    // When the lookup fragment is not visible the provider is null, so neither the
                    // header nor the back-style home button is set.
                    headerProvider?.requestHomeButtonAsBack()
                }
                CustomerLookupEvent.FragmentAction.FRAGMENT_DESTROYED -> {
                    // Remove top bar view
                    val headerProvider = getActionBarProvider()
                    // If the container no longer holds a visible CustomerLookupFragment by this
                    // point, the provider is null and the header is not removed.
                    headerProvider?.removeHeaderView()
                }
            }

        }
    }

    /**
     * Ensures that the view is visible and returns the provider.
     * Returns null if the fragment/view is not currently visible.
     */
    private fun getActionBarProvider(): ActionBarProvider? {
        // Looks up whichever fragment currently fills the pageId container. An empty container
        // gives null, which fails the type check below.
        val currentFragment = this.activity.supportFragmentManager.findFragmentById(pageId)
        return if (
            this.activity is ActionBarProvider &&
            currentFragment is CustomerLookupFragment &&
            currentFragment.isVisible
        ) {
            this.activity
        } else {
            null
        }
    }

}
