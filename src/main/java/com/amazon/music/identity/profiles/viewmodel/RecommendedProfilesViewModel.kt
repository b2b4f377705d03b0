/*
 * Loads recommended profiles only on demand. Each fetchData call launches an IO coroutine in
 * viewModelScope, builds a new RecommendedProfilesDataProvider, and posts the result to
 * liveDataModel. Errors are logged and turn into a null value.
 */
package com.amazon.music.identity.profiles.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amazon.music.identity.profiles.datasource.model.ListProfilesDataModel
import com.amazon.music.identity.profiles.datasource.provider.RecommendedProfilesDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecommendedProfilesViewModel(application: Application) : ProfileBaseViewModel(application) {
    companion object {
        private val TAG = RecommendedProfilesViewModel::class.java.simpleName
    }

    /**
     * Starts as null, so observers see null until the first fetch completes.
     */
    private val discoverProfilesDataModel: MutableLiveData<ListProfilesDataModel> = MutableLiveData(null)

    fun fetchData() {
        // The coroutine is cancelled when the view model is cleared. Repeated calls run
        // concurrently, and whichever posts last sets the value.
        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                discoverProfilesDataModel.postValue(RecommendedProfilesDataProvider().fetchData())
            } catch (e: Exception) {
                Log.e("Error in PickProfilesViewModel.fetchData", e.toString())
                // Observers are given null so they do not keep the previous value after a failure.
                discoverProfilesDataModel.postValue(null)
            }
        }
    }

    /**
     * Exposes the mutable holder itself, so callers can set values on it too.
     */
    val liveDataModel: MutableLiveData<ListProfilesDataModel>
        get() {
            return discoverProfilesDataModel
        }

}
