/*
 * Runs the screen that edits the profile handle. onCreate loads the CustomerProfileModel from the
 * fragment arguments into a fragment-scoped ViewModel. The overridden setup methods then fill in
 * the title, the message, the "@" prefix and the current handle, and each of them skips its work
 * while the model is null. A text watcher compares every edit with the stored handle to drive the
 * save button. Saving sends only the handle through the ViewModel's async update. The callback
 * either records the new state and pops the back stack, or turns the service error code into an
 * inline message or a toast.
 */
package com.amazon.mp3.customerprofile.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.ViewModelProvider

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.customerprofile.CustomerProfileMetrics
import com.amazon.mp3.customerprofile.CustomerProfileService
import com.amazon.mp3.customerprofile.viewModels.EditProfileAttributeViewModel
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.models.CustomerProfileModel

/**
 * Fragment to handle 2nd level of handle(screen name) edit capabilities in profile edit flow
 */
class CustomerProfileEditHandleFragment : AbstractEditProfileAttributesFragment() {
    companion object {
        private var TAG: String = CustomerProfileEditHandleFragment::class.java.getSimpleName()
        /**
         * Shown in the prefix view by initTextForTextViews, apart from the editable text itself.
         */
        private var HANDLE_SYMBOL: String = "@"
    }

    /**
     * True while the edit field text differs from the model's handle. It is recomputed on every
     * text change and again after a successful save.
     */
    private var profileHandleChanged: Boolean = false
    /**
     * Scoped to this fragment through ViewModelProvider(this). Every later read of the handle and
     * the avatar rotation goes through this instance.
     */
    private var viewModel: EditProfileAttributeViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this).get(EditProfileAttributeViewModel::class.java)
        viewModel?.let {
            // Reads the serialized model stored under the "CustomerProfileModel" argument key.
            it.customerProfileModel =
                arguments?.getSerializable("CustomerProfileModel") as CustomerProfileModel
        }
    }

    override fun initTextForTextViews() {
        val attribTitle = getAttributeTitleView()
        val messageViewText = getEditProfileMessageViewText()
        val edittextPrefix = getEditAttributePrefixView()
        attribTitle?.text =
            resources.getString(R.string.dmusic_amazon_music_editprofile_subpage_handle)
        messageViewText?.text =
            resources.getString(R.string.dmusic_amazon_music_editprofile_subpage_handle_text)
        edittextPrefix?.text = HANDLE_SYMBOL
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        createTopBar(
            activity,
            resources.getString(R.string.dmusic_amazon_music_editprofile_subpage_handleheader)
        )
    }

    override fun setSelectedProfileAttribute() {
        super.setSelectedProfileAttribute()
        // Only a non-null handle is passed on. An empty one produces a hint instead of text, as
        // setSelectedProfileHandle shows.
        if (viewModel?.customerProfileModel != null) {
            viewModel?.let {
                it.customerProfileModel?.profileHandle?.run {
                    setSelectedProfileHandle(this)
                }
            }
        }
    }

    override fun addTextChangedListener() {
        super.addTextChangedListener()
        getEditAttributeView()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Example: with a stored handle "abc", typing "abcd" passes true to
            // updateSaveButtonState, and deleting back to "abc" passes false. Nothing happens
            // while the model is null.
            override fun afterTextChanged(s: Editable?) {
                if (viewModel?.customerProfileModel != null) {
                    profileHandleChanged =
                        viewModel?.customerProfileModel?.profileHandle != s.toString()
                    updateSaveButtonState(profileHandleChanged)
                }
            }
        })
    }

    private fun setSelectedProfileHandle(selectedText: String) {
        if (selectedText.isEmpty()) {
            getEditAttributeView()?.hint =
                resources.getString(R.string.dmusic_amazon_music_handle)
        } else {
            setTextForEditText(selectedText)
        }
    }

    override fun saveProfileAttribute() {
        super.saveProfileAttribute()
        CustomerProfileMetrics.emitUiClickMetric(ActionType.SAVE_HANDLE)
        // The value is read once, before the request, so the success callback records exactly what
        // was sent.
        val profileHandle: String = getSelectedAttributeValue()
        hideInvalidAttributeErrorMessage()
        enableDisableSaveButton(false)

        val callback: CustomerProfileService.Callback = object : CustomerProfileService.Callback {
            override fun onSuccess() {
                // The model update and the navigation are posted to the UI thread. If the activity
                // is gone, neither runs.
                activity?.runOnUiThread {
                    CustomerProfileMetrics.emitUiClickMetric(ActionType.SAVE_HANDLE_SUCCESS)
                    updateAttributeModelState(profileHandle)
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

            override fun onError(exception: CustomerProfileService.UpdateException) {
                CustomerProfileMetrics.emitUiClickMetric(ActionType.SAVE_HANDLE_FAIL)
                // Codes 4003 to 4006 each pick a specific UpdateException message that is shown
                // inline. Any other code falls back to a generic toast, and the exception is
                // logged in every case.
                when (exception.code) {
                    4003 -> showInvalidAttributeErrorMessage(
                        resources.getString(
                            CustomerProfileService.UpdateException.NotAvailable.errorMessageId
                        )
                    )
                    4004 -> showInvalidAttributeErrorMessage(
                        resources.getString(
                            CustomerProfileService.UpdateException.InvalidLength.errorMessageId
                        )
                    )
                    4005 -> showInvalidAttributeErrorMessage(
                        resources.getString(
                            CustomerProfileService.UpdateException.DisallowedCharacter.errorMessageId
                        )
                    )
                    4006 -> showInvalidAttributeErrorMessage(
                        resources.getString(
                            CustomerProfileService.UpdateException.ExceededLimit.errorMessageId
                        )
                    )
                    else -> showTextToast()
                }
                Log.error(TAG, exception.toString())
            }
        }
        context?.run {
            // The handle goes in the third value argument after the context, and the other value
            // slots are null. The current avatar rotation is passed through, or 0 when there is no
            // model.
            viewModel?.updateUserAttributeViaAsyncTask(
                this,
                null,
                null,
                profileHandle,
                null,
                null,
                callback,
                viewModel?.customerProfileModel?.profileAvatarRotation ?: 0
            )
        }
    }

    private fun updateAttributeModelState(profileHandle: String) {
        // The flag returned by the ViewModel, given the saved handle and the field's current text,
        // replaces profileHandleChanged. The old value is kept if the ViewModel is null.
        profileHandleChanged =
            viewModel?.updateHandleModelState(profileHandle, getSelectedAttributeValue())
                ?: profileHandleChanged
    }
}
