package com.amazon.mp3.customerprofile.viewModels

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel

import com.amazon.mp3.customerprofile.CustomerProfileService
import com.amazon.mp3.customerprofile.UpdateProfileAsyncTask
import com.amazon.mp3.library.mylibrary.LibraryPreferences
import com.amazon.music.views.library.models.CompactHeaderModel
import com.amazon.music.views.library.models.CustomerProfileModel

/**
 * Edits change customerProfileModel in place; nothing is sent until
 * updateUserAttributeViaAsyncTask runs.
 */
class EditProfileAttributeViewModel : ViewModel() {

    var customerProfileModel: CustomerProfileModel? = null

    /**
     * Updates the name field in the ViewModel state.
     * @param profileName The new name to update in the ViewModel.
     * @param selectedProfileName The current profile name for comparison.
     * @return Boolean indicating if there is any change in the name input.
     */
    fun updateNameModelState(profileName: String, selectedProfileName: String): Boolean {
        // With no model loaded, nothing is stored and no change is reported.
        customerProfileModel ?: return false

        // Update the profile name in the ViewModel
        customerProfileModel?.profileName = profileName

        // Return true if the current profileName is different from the selected name
        return customerProfileModel?.profileName != selectedProfileName
    }

    /**
     * Updates the handle field in the ViewModel state.
     * @param profileHandle The new handle to update in the ViewModel.
     * @param selectedProfileHandle The current profile handle for comparison.
     * @return Boolean indicating if there is any change in the handle input.
     */
    fun updateHandleModelState(profileHandle: String, selectedProfileHandle: String): Boolean {
        // Same rule as for the name: with no model, nothing is written and false is returned.
        customerProfileModel ?: return false

        // Update the profile handle in the ViewModel
        customerProfileModel?.profileHandle = profileHandle

        // Return true if the current profileHandle is different from the selected handle
        return customerProfileModel?.profileHandle != selectedProfileHandle
    }

    /**
     * Saves the profile image URI and profile name to the library preferences,
     * if a profile model is already stored there.
     * @param imageUri The URI of the profile avatar image.
     * @param profileName The name of the profile to save locally.
     * @param context The context used for accessing preferences.
     */
    fun saveToLocal(imageUri: Uri?, profileName: String, context: Context) {
        // Does nothing unless a profile model is already saved, and only then is that model
        // overwritten.
        LibraryPreferences.readProfileModel(context)?.let {
            // A null Uri keeps the saved image URL.
            val profileImgUrl = imageUri?.toString() ?: it.imageUrl
            // Keeps the saved model's label and replaces the name and image; the first argument is
            // always null.
            val compactHeaderModel = CompactHeaderModel(
                null,
                profileName,
                it.label,
                profileImgUrl
            )
            LibraryPreferences.writeProfileModel(context, compactHeaderModel)
        }
    }

    /**
     * Updates the profile status based on the follow privacy toggle switch.
     * @param isChecked Whether the privacy toggle switch is on or off.
     */
    fun updateModelFollowPrivacy(isChecked: Boolean) {
        // A checked toggle maps to "PUBLIC" and an unchecked one to "PRIVATE"; with no model, the
        // status is dropped.
        val status = if (isChecked) "PUBLIC" else "PRIVATE"
        customerProfileModel?.profileStatus = status
    }

    /**
     * Updates the user profile attributes by executing an asynchronous task.
     * @param context The context used for executing the task.
     * @param imageUri The URI of the profile avatar image (nullable).
     * @param profileName The profile name (nullable).
     * @param profileHandle The profile handle (nullable).
     * @param profileStatus Privacy status (nullable).
     * @param shareListeningHistory Whether to share the listening history (nullable).
     * @param callback The callback to handle the result of the update operation.
     * @param imageRotation The rotation applied to the avatar image.
     */
    fun updateUserAttributeViaAsyncTask(
        context: Context,
        imageUri: Uri?,
        profileName: String?,
        profileHandle: String?,
        profileStatus: String?,
        shareListeningHistory: String?,
        callback: CustomerProfileService.Callback,
        imageRotation: Int,
    ) {
        val updateProfileAsyncTask = UpdateProfileAsyncTask(
            context,
            imageUri,
            profileName,
            profileHandle,
            profileStatus,
            shareListeningHistory,
            callback,
            imageRotation
        )
        // The task is started at once and its outcome arrives only through callback; nothing is
        // returned here.
        updateProfileAsyncTask.execute()
    }

}
