/*
 * Runs the screen that edits the profile display name and follows the same flow as the handle
 * editor. onCreate puts the argument model into a fragment-scoped ViewModel. The overridden setup
 * methods fill in the title, the message and the current name, and a text watcher compares each
 * edit with the stored name to drive the save button. Saving sends only the name through the
 * ViewModel's async update. On success it records the new state, stores the name with the avatar
 * Uri locally and pops the back stack. On failure it shows an inline or toast message.
 */
package com.amazon.mp3.customerprofile.fragment

import android.net.Uri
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
 * Fragment to handle 2nd level of name edit capabilities in profile edit flow
 */
class CustomerProfileEditNameFragment : AbstractEditProfileAttributesFragment() {
    /**
     * True while the edit field text differs from the model's profileName. It is updated on each
     * edit and after a successful save.
     */
    private var profileNameChanged = false
    private var viewModel: EditProfileAttributeViewModel? = null

    companion object {
        private var TAG = CustomerProfileEditNameFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this).get(EditProfileAttributeViewModel::class.java)
        viewModel?.let {
            // Loads the serialized model stored under the "CustomerProfileModel" argument key. The
            // name, avatar URL and rotation are all read from here later.
            it.customerProfileModel =
                arguments?.getSerializable("CustomerProfileModel") as CustomerProfileModel
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        createTopBar(
            activity,
            resources.getString(R.string.dmusic_amazon_music_editprofile_subpage_nameheader)
        )
    }

    override fun initTextForTextViews() {
        val attribTitle = getAttributeTitleView()
        val messageViewText = getEditProfileMessageViewText()
        attribTitle?.text =
            resources.getString(R.string.dmusic_amazon_music_editprofile_subpage_name)
        messageViewText?.text =
            resources.getString(R.string.dmusic_amazon_music_editprofile_subpage_name_text)
    }

    override fun setSelectedProfileAttribute() {
        super.setSelectedProfileAttribute()
        // Only a non-null name reaches the edit field. Unlike the handle screen, an empty name is
        // set as text rather than shown as a hint.
        if (viewModel?.customerProfileModel != null) {
            viewModel?.let {
                it.customerProfileModel?.profileName?.run {
                    setSelectedProfileName(this)
                }
            }
        }
    }

    override fun addTextChangedListener() {
        super.addTextChangedListener()
        getEditAttributeView()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Example: with a stored name "Sam", the text "Samuel" passes true to
                // updateSaveButtonState, and "Sam" passes false. Edits are ignored while the model
                // is null.
                if (viewModel?.customerProfileModel != null) {
                    profileNameChanged =
                        viewModel?.customerProfileModel?.profileName != s.toString()
                    updateSaveButtonState(profileNameChanged)
                }
            }
        })
    }

    override fun saveProfileAttribute() {
        super.saveProfileAttribute()
        CustomerProfileMetrics.emitUiClickMetric(ActionType.SAVE_NAME)
        // The name is captured before the request so the success path saves the same value that
        // was sent.
        val profileName: String = getSelectedAttributeValue()
        hideInvalidAttributeErrorMessage()
        enableDisableSaveButton(false)

        val callback: CustomerProfileService.Callback = object : CustomerProfileService.Callback {
            override fun onSuccess() {
                activity?.let {
                    // The model update, the local save and the back navigation run on the UI
                    // thread in that order. They run only while the activity exists.
                    it.runOnUiThread(Runnable {
                        updateAttributeModelState(profileName)
                        saveToLocal(
                            viewModel?.customerProfileModel?.profileAvatarUrl?.let { profileUrl ->
                                Uri.parse(profileUrl)
                            },
                            profileName
                        )
                        activity?.supportFragmentManager?.popBackStack()
                    })
                }
            }

            override fun onError(exception: CustomerProfileService.UpdateException) {
                // Only code 4004 gets the InvalidName inline message. Every other code shows the
                // generic toast, and the exception is logged either way.
                if (exception.code == 4004) {
                    showInvalidAttributeErrorMessage(
                        resources.getString(
                            CustomerProfileService.UpdateException.InvalidName.errorMessageId
                        )
                    )
                } else {
                    showTextToast()
                }
                Log.error(
                    TAG,
                    exception.toString()
                )
            }
        }
        context?.run {
            // The name goes in the second value argument after the context, and the other value
            // slots are null. The existing avatar rotation is sent along, or 0 without a model.
            viewModel?.updateUserAttributeViaAsyncTask(
                this,
                null,
                profileName,
                null,
                null,
                null,
                callback,
                viewModel?.customerProfileModel?.profileAvatarRotation ?: 0
            )
        }
    }

    private fun updateAttributeModelState(profileName: String) {
        // The ViewModel's result for the saved name and the current field text becomes the new
        // profileNameChanged. The previous flag stays if the ViewModel is null.
        profileNameChanged =
            viewModel?.updateNameModelState(profileName, getSelectedAttributeValue())
                ?: profileNameChanged
    }

    private fun saveToLocal(customerProfileAvatarURL: Uri?, profileName: String) {
        // Does nothing when the fragment has no context.
        context?.run {
            viewModel?.saveToLocal(customerProfileAvatarURL, profileName, this)
        }
    }

    private fun setSelectedProfileName(selectedText: String) {
        setTextForEditText(selectedText)
    }
}
