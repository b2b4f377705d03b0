/*
 * Passes customer lookup events to the host activity through one LiveData. Each call posts a new
 * CustomerLookupEvent, so its processed flag starts false.
 */
package com.amazon.music.connect.customerlookup.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazon.music.connect.customerlookup.CustomerLookupEvent

/**
 * Shared by the customer lookup screen and its host activity; the screen posts its events here.
 */
class CustomerLookupViewModel : ViewModel() {

    /**
     * postValue may be called from any thread and is delivered on the main thread. If several
     * events are posted before delivery, only the last one is seen.
     */
    val customerLookupEventLiveData: MutableLiveData<CustomerLookupEvent> = MutableLiveData()

    fun onProfileSelected(profileUrl: String?) {
        // profileUrl may be null.
        customerLookupEventLiveData.postValue(
            CustomerLookupEvent(CustomerLookupEvent.FragmentAction.PROFILE_NAVIGATION, profileUrl)
        )
    }

    fun onFragmentResumed() {
        customerLookupEventLiveData.postValue(CustomerLookupEvent(CustomerLookupEvent.FragmentAction.FRAGMENT_RESUMED))
    }

    fun onFragmentDestroyed() {
        customerLookupEventLiveData.postValue(CustomerLookupEvent(CustomerLookupEvent.FragmentAction.FRAGMENT_DESTROYED))
    }
}
