/*
 * Passes a customer profile identifier on to CustomerProfileNavigation, ignoring null. The
 * activity must be a MusicHomeActivity; any other activity makes the cast throw a
 * ClassCastException.
 */
package com.amazon.mp3.customerlookup

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.customerprofile.CustomerProfileNavigation

class CustomerLookupNavigation(private val activity: FragmentActivity) {
    private var TAG = CustomerLookupNavigation::class.simpleName
    private var fragmentController: FragmentController =
        FragmentController(activity, R.id.music_screen_container)

    fun loadCustomerProfile(profileId: String?) {
        // A null id ends the call without navigation or error.
        if (profileId == null) {
            return
        }

        CustomerProfileNavigation(activity as MusicHomeActivity).loadProfile(profileId)
    }
}
