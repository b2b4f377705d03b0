package com.amazon.mp3.customerprofile

import android.content.Context
import android.net.Uri
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.find.R
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.experiences.socialprofile.SocialProfileService
import com.amazon.music.platform.graphql.generated.SocialProfileImageUploadFormQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This service uses existing services to perform actions related to
 * updating the user's profile. These may be
 *  - updating the profile pic
 *  - updating displayable name
 *  - updating display handle
 *  - updating profile status
 *  - updating the "Share Listening History" setting
 */
class CustomerProfileService(private val context: Context) {

    companion object {

        val LOG: Logger = LoggerFactory.getLogger(CustomerProfileService::class.java)
    }

    interface Callback {
        fun onSuccess()
        fun onError(exception: UpdateException)
    }

    /**
     * @param avatarUri Uri of the custom profile pic (null if no pic was selected)
     * @param name displayable name (null if no display name was selected)
     * @param handle new handle (null if no handle was selected)
     * @param status - new profile status (null if no status message was selected)
     * @param callback response callback
     * @param imageRotation - degrees value to rotate the profile picture by to match device rotation
     * @param shareListeningHistory - (null if the share setting was not changed),
     *                              code to update share settings to
     */
    fun update(
        avatarUri: Uri?,
        name: String?,
        handle: String?,
        status: String?,
        callback: Callback,
        imageRotation: Int,
        shareListeningHistory: String?
    ) {

        // ensure value was actually changed
        val isPictureUpdated = (null != avatarUri)
        val isNameUpdated = (null != name)
        val isHandleUpdated = (null != handle)
        val isStatusUpdated = (null != status)

        // Only name, handle, status, picture or shareListeningHistory count as a change; with none
        // of them this returns here without calling the callback.
        if (!(isNameUpdated || isHandleUpdated || isStatusUpdated || isPictureUpdated || null != shareListeningHistory)) {
            return
        }

        // Only failures while starting the coroutine reach this catch; launch returns at once, so
        // exceptions thrown inside its body are not handled here.
        try {
            // A new scope on Dispatchers.Default runs each update off the calling thread, so the
            // callback methods run on a background thread too.
            CoroutineScope(Dispatchers.Default).launch {
                // Passed to ProfileService so it knows whether the sharing setting was part of
                // this update.
                val shareResponseFetched = null != shareListeningHistory
                val socialProfileService = SocialProfileService()

                // try to update social profile
                val socialProfileStatus = socialProfileService.updateUser(
                    name = name,
                    visibility = status,
                    playbackVisibility = shareListeningHistory,
                    imageUrl = avatarUri?.toString(),
                    handle = handle
                )

                // this part only concerns profile picture,
                // so no need to continue if no pic was selected
                if (!isPictureUpdated) {

                    // Any Outcome other than Success or Failure ends the flow without calling the
                    // callback.
                    when(socialProfileStatus) {

                        is Outcome.Success -> {

                            callback.onSuccess()

                        }

                        is Outcome.Failure -> {

                            // if update failed, change status code
                            val propagatedExceptionMessage = socialProfileStatus.cause.message
                            // Server errors are recognised only by the exact text of the exception
                            // message; a null or unknown message becomes GeneralError.
                            val errorCode: UpdateException = when (propagatedExceptionMessage) {

                                "EXCEED_LIMIT" -> UpdateException.ExceededLimit

                                "INVALID_LENGTH" -> UpdateException.InvalidLength

                                "NOT_AVAILABLE" -> UpdateException.NotAvailable

                                "DISALLOWED_CHARACTER" -> UpdateException.DisallowedCharacter

                                else -> UpdateException.GeneralError
                            }

                            callback.onError(errorCode)

                        }

                        else -> return@launch

                    }

                    return@launch
                }

                // The name, status and sharing fields were already sent through updateUser; from
                // here on only the picture is handled.
                val profileService = ProfileService(context,isNameUpdated,isStatusUpdated,shareResponseFetched)
                // With the flag off, the avatar is uploaded without first fetching an upload form.
                if (!Feature.cfy_firefly_image_upload_enabled.isEnabled()) {
                    // new profile image upload flow is behind flag
                    profileService.updateAvatar(avatarUri, UpdateAvatarCallback(callback), imageRotation)
                    return@launch
                }
                val outcome = socialProfileService.getImageUploadForm()
                when (outcome) {
                    is Outcome.Success<SocialProfileImageUploadFormQuery.ProfileImageUploadForm?> -> {
                        // A successful response with a null form ends the flow without calling the
                        // callback.
                        outcome.value?.let {
                            profileService.updateAvatar(avatarUri, it, UpdateAvatarCallback(callback), imageRotation)
                        }
                    }
                    is Outcome.Failure<SocialProfileImageUploadFormQuery.ProfileImageUploadForm?> -> {
                        // The result of updateUser is used only on this path; when the form fetch
                        // succeeds, the avatar upload alone decides success or failure.
                        LOG.error("Failed to retrieve photo image upload data: {}", outcome.cause.message)
                        // if the profile update itself succeeded just finish up this flow,
                        // otherwise still show the error
                        if (socialProfileStatus is Outcome.Success) {
                            callback.onSuccess()
                        } else {
                            callback.onError(UpdateException.GeneralError)
                        }
                    }
                }
            }
        } catch(exception: Exception) {
            callback.onError(UpdateException.GeneralError)
        }

    }

    /**
     * Wraps a callback so that profile picture
     * upload errors are reported to metrics
     * before being passed on
     */
    inner class UpdateAvatarCallback (private val callback: Callback) : Callback {

        override fun onError(exception: UpdateException) {
            // Matching is by numeric code, so each UpdateException object needs its own distinct
            // code, or another error would be logged as a photo error.
            val code = exception.code
            // Only the four picture upload errors send a metrics event; every error is still
            // forwarded below.
            when(code) {
                // Builds FlexEvent for Profile Picture Upload Server/Client error
                UpdateException.ImageReadClientError.code,
                UpdateException.ImageUploadClientError.code,
                UpdateException.ImageUploadServerError.code,
                UpdateException.ImageUploadAuthenticationServerError.code -> {
                    // The code is included in the event text so upload failures can be told apart
                    // in metrics.
                    val flexEvent: FlexEvent = FlexEvent.builder("customerProfile")
                        .withFlexStr1("profile.update.photo.error")
                        .withFlexStr2("Profile photo upload failed with error code: $code")
                        .build()
                    // Sends exception to the metrics logger
                    MetricsLogger.sendEvent(flexEvent)
                }
            }
            /*
                Additionally propagate the error upstream
            */
            callback.onError(exception)
        }

        override fun onSuccess() {
            callback.onSuccess()
        }
    }

    /**
        [UpdateException] maps response to platform
        This way feature can be agnostic of these
        details and refer to the platform error itself
    */
    sealed class UpdateException(val code: Int) : Throwable() {

        // CJP Client error
        object InvalidName: UpdateException(4000) {
            /**
             * Codes 4000 to 4007 are client errors; 5000 and 5001 are the server side of the
             * picture upload.
             */
            val errorMessageId = R.string.dmusic_edit_profile_name_title_error
        }
        object NotAvailable: UpdateException(4003) {
            val errorMessageId = com.amazon.mp3.automotiveOS.R.string.dmusic_amazon_music_handle_error2
        }
        object InvalidLength: UpdateException(4004) {
            val errorMessageId = com.amazon.mp3.automotiveOS.R.string.dmusic_amazon_music_handle_error1
        }
        object DisallowedCharacter: UpdateException(4005) {
            val errorMessageId = com.amazon.mp3.automotiveOS.R.string.dmusic_amazon_music_handle_error3
        }
        object ExceededLimit: UpdateException(4006) {
            val errorMessageId = com.amazon.mp3.automotiveOS.R.string.dmusic_amazon_music_handle_error4
        }

        object GeneralError: UpdateException(4007) {
            val errorMessageId = R.string.dmusic_edit_profile_update_fail_text
        }

        // Profile Picture Upload Client/Server error with specific error codes
        object ImageReadClientError: UpdateException(4001) {
            /**
             * All picture upload errors show the same general failure text and differ only by
             * code.
             */
            val errorMessageId = R.string.dmusic_edit_profile_update_fail_text
        }

        object ImageUploadClientError: UpdateException(4002) {
            val errorMessageId = R.string.dmusic_edit_profile_update_fail_text
        }
        object ImageUploadServerError: UpdateException(5000) {
            val errorMessageId = R.string.dmusic_edit_profile_update_fail_text
        }

        object ImageUploadAuthenticationServerError: UpdateException(5001) {
            val errorMessageId = R.string.dmusic_edit_profile_update_fail_text
        }
    }
}
