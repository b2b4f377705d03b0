package com.amazon.mp3.fragment.viewmodel

/**
 * Lets a view model tell its fragment that something happened (a button was tapped, a value was
 * chosen). callerId says which view model, actionId what happened; the ids are each view model's
 * own.
 */
interface ViewModelCallbacks {
    fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel)
}
