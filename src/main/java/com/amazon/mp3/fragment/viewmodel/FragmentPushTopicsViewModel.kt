/*
 * Shows a dialog with six notification-topic checkboxes and saves the user's choices back to the
 * notification settings. On construction it reads the stored settings into six flags. It then
 * fills the title, the checkbox states and the button labels through notifyPropertyChanged, one
 * view id per call, and wires the buttons last. Save reads the live checkbox states, not the
 * flags, and stores them under the same six keys before reporting to the callbacks. Cancel only
 * reports.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.view.View
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.fragment.PushTopicsPurpose
import com.amazon.mp3.fragment.model.FragmentPushTopicsModel
import com.amazon.mp3.fragment.view.FragmentPushTopicsBinding

class FragmentPushTopicsViewModel(val context: Context, val mBinding: FragmentPushTopicsBinding, private val pushTopicModel: FragmentPushTopicsModel, val viewModelCallbacks: ViewModelCallbacks?): BaseViewModel(context, viewModelCallbacks) {

    /**
     * Each flag holds the stored value of one topic and is read only when its checkbox is first
     * filled; tapping a checkbox changes the view, never these flags.
     */
    private var firstPushTopicChecked: Boolean = false
    private var secondPushTopicChecked: Boolean = false
    private var thirdPushTopicChecked: Boolean = false
    private var fourthPushTopicChecked: Boolean = false
    private var fifthPushTopicChecked: Boolean = false
    private var sixthPushTopicChecked: Boolean = false

    /**
     * Order matters: the flags must be loaded before the checkbox branches copy them into the
     * views, and the click listeners are attached only after every view has its initial value.
     */
    init {
        setupCurrentCheckedPosition()
        notifyPropertyChanged(mBinding.mTitleView.id)
        notifyPropertyChanged(mBinding.mFirstPushTopicCheckbox.id)
        notifyPropertyChanged(mBinding.mSecondPushTopicCheckbox.id)
        notifyPropertyChanged(mBinding.mThirdPushTopicCheckbox.id)
        notifyPropertyChanged(mBinding.mFourthPushTopicCheckbox.id)
        notifyPropertyChanged(mBinding.mFifthPushTopicCheckbox.id)
        notifyPropertyChanged(mBinding.mSixthPushTopicCheckbox.id)
        notifyPropertyChanged(mBinding.mSaveButton.id)
        notifyPropertyChanged(mBinding.mCancelButton.id)
        setupSaveButton()
        setupCancelButton()
    }

    private fun setupCurrentCheckedPosition() {
        // A key that is missing or maps to null is not equal to true, so that topic starts
        // unchecked; for example, a map holding only MUSIC_promo=true checks the first box alone.
        val settings = SettingsUtil.getNotificationSettings(context)
        firstPushTopicChecked = (settings["MUSIC_promo"] == true)
        secondPushTopicChecked = (settings["MUSIC_social"] == true)
        thirdPushTopicChecked = (settings["MUSIC_live_stream"] == true)
        fourthPushTopicChecked = (settings["MUSIC_merch"] == true)
        fifthPushTopicChecked = (settings["MUSIC_podcast"] == true)
        sixthPushTopicChecked = (settings["MUSIC_video"] == true)
    }

    /**
     * Updates only the one view whose id matches and ignores an id that matches no branch;
     * branches are tested top to bottom, so if two views shared an id only the first would be
     * filled.
     */
    private fun notifyPropertyChanged(id: Int) {
        if (id == mBinding.mTitleView.id) {
            mBinding.mTitleView.text = pushTopicModel.title

        } else if (id == mBinding.mFirstPushTopicCheckbox.id) {
            mBinding.mFirstPushTopicCheckbox.visibility = View.VISIBLE
            mBinding.mFirstPushTopicCheckbox.isChecked = firstPushTopicChecked
        }
        else if (id == mBinding.mSecondPushTopicCheckbox.id) {
            mBinding.mSecondPushTopicCheckbox.visibility = View.VISIBLE
            mBinding.mSecondPushTopicCheckbox.isChecked = secondPushTopicChecked
        }
        else if (id == mBinding.mThirdPushTopicCheckbox.id) {
            mBinding.mThirdPushTopicCheckbox.visibility = View.VISIBLE
            mBinding.mThirdPushTopicCheckbox.isChecked = thirdPushTopicChecked
        }
        else if (id == mBinding.mFourthPushTopicCheckbox.id) {
            mBinding.mFourthPushTopicCheckbox.visibility = View.VISIBLE
            mBinding.mFourthPushTopicCheckbox.isChecked = fourthPushTopicChecked
        }
        else if (id == mBinding.mFifthPushTopicCheckbox.id) {
            mBinding.mFifthPushTopicCheckbox.visibility = View.VISIBLE
            mBinding.mFifthPushTopicCheckbox.isChecked = fifthPushTopicChecked
        }
        else if (id == mBinding.mSixthPushTopicCheckbox.id) {
            mBinding.mSixthPushTopicCheckbox.visibility = View.VISIBLE
            mBinding.mSixthPushTopicCheckbox.isChecked = sixthPushTopicChecked
        }
        else if (id == mBinding.mSaveButton.id) {
            mBinding.mSaveButton.text = pushTopicModel.saveButtonText
        }
        else if (id == mBinding.mCancelButton.id) {
            mBinding.mCancelButton.text = pushTopicModel.cancelButtonText
        }
    }

    private fun setupSaveButton() {
        val context = this.context
        // Builds a new map from the current checkbox states, so all six keys are written on every
        // save, with unchecked topics stored as false.
        mBinding.mSaveButton.setOnClickListener {
            val settings = HashMap<String, Boolean>()
            settings["MUSIC_promo"] = mBinding.mFirstPushTopicCheckbox.isChecked
            settings["MUSIC_social"] = mBinding.mSecondPushTopicCheckbox.isChecked
            settings["MUSIC_live_stream"] = mBinding.mThirdPushTopicCheckbox.isChecked
            settings["MUSIC_merch"] = mBinding.mFourthPushTopicCheckbox.isChecked
            settings["MUSIC_podcast"] = mBinding.mFifthPushTopicCheckbox.isChecked
            settings["MUSIC_video"] = mBinding.mSixthPushTopicCheckbox.isChecked
            SettingsUtil.setNotificationSettings(context, settings)
            // Reports with the PUSH_TOPICS ordinal as caller id and action 1, which are the same
            // arguments the cancel button sends, so the callback cannot tell save from cancel by
            // them.
            viewModelCallbacks?.onEventOccurred(PushTopicsPurpose.PUSH_TOPICS.ordinal, 1, this)
        }
    }

    private fun setupCancelButton() {
        // Writes no settings, so checkbox changes made in the dialog are not stored.
        mBinding.mCancelButton.setOnClickListener {
            // no metrics
            viewModelCallbacks?.onEventOccurred(PushTopicsPurpose.PUSH_TOPICS.ordinal, 1, this)
        }
    }

    companion object

}
