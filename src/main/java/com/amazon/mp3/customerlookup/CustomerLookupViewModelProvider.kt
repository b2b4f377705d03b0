package com.amazon.mp3.customerlookup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.amazon.music.connect.customerlookup.viewmodels.CustomerLookupViewModel

/**
 * Gives the host activity the customer lookup view model it shares with the lookup screen (scoped
 * to the activity, so both get the same instance).
 */
class CustomerLookupViewModelProvider(private val activity: FragmentActivity) {
    fun get(): CustomerLookupViewModel = ViewModelProvider(activity).get(CustomerLookupViewModel::class.java)
}
