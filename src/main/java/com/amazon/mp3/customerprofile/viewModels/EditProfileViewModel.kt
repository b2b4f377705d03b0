package com.amazon.mp3.customerprofile.viewModels

import androidx.lifecycle.ViewModel

import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.models.CustomerProfileModel

/**
 * Holds the profile being edited, its image binder and a dismiss callback, all null until set.
 */
class EditProfileViewModel : ViewModel() {

    var customerProfileModel: CustomerProfileModel? = null
    var imageBinder: ImageBinder? = null

    var callbackHandler: EditProfileCallback? = null

    interface EditProfileCallback {
        fun onDismiss(currentViewModel: EditProfileViewModel)
    }

    /**
     * Updates the profile model state with a new avatar URL.
     * @param profileAvatarUrl The new profile avatar URL to be set.
     */
    fun updateProfileModelState(profileAvatarUrl: String) {
        // Does nothing while customerProfileModel is null.
        customerProfileModel?.profileAvatarUrl = profileAvatarUrl
    }

}
