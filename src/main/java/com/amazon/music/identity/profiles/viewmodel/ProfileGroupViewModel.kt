/*
 * Fetches the enrolled profile group once in the background and tracks which profile was chosen
 * for editing. profilesDataModel is filled lazily by a liveData block when it gains an active
 * observer. Any failure other than cancellation leaves it without a value. editProfileModel is
 * separate state that changes only through editProfile.
 */
package com.amazon.music.identity.profiles.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.amazon.music.identity.profiles.datasource.model.ListEnrolledProfilesDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.datasource.provider.ProfileGroupDataProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers

/**
 * A fresh ProfileGroupDataProvider is created when no provider is passed in.
 */
class ProfileGroupViewModel(
    private val dataProvider: ProfileGroupDataProvider = ProfileGroupDataProvider()
) : ViewModel() {

    private val mProfilesDataModel: MutableLiveData<ListEnrolledProfilesDataModel> = liveData(Dispatchers.IO) {
        try {
            emit(dataProvider.fetchData())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // No profile group could be fetched; profilesDataModel keeps no value.
        }
    } as MutableLiveData<ListEnrolledProfilesDataModel>

    /**
     * Holds no value until editProfile is first called.
     */
    private val mEditProfileModel = MutableLiveData<ProfileDataModel>()

    val profilesDataModel: LiveData<ListEnrolledProfilesDataModel>
        get() = mProfilesDataModel

    val editProfileModel: LiveData<ProfileDataModel>
        get() = mEditProfileModel

    fun editProfile(profile: ProfileDataModel) {
        // postValue can be called from any thread and delivers on the main thread later. If it is
        // called twice before delivery, observers see only the last profile.
        mEditProfileModel.postValue(profile)
    }

}
