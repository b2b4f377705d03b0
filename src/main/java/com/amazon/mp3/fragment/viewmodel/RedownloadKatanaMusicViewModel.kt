/*
 * Fills a redownload dialog binding from RedownloadOfflineMusicDialogModel and maps its three
 * controls to parent callback actions. Every report uses DOWNGRADE_KATANA_CONTENT.ordinal as the
 * caller id: primary sends action 2, secondary sends 0, and the close icon sends 1. The init block
 * fills the views first, then attaches the click listeners.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.view.View
import com.amazon.mp3.fragment.RedownloadMusicDialogPurpose
import com.amazon.mp3.fragment.model.RedownloadOfflineMusicDialogModel
import com.amazon.mp3.fragment.view.RedownloadOfflineMusicFragmentBinding
import com.amazon.mp3.library.item.RedownloadableTrack
import com.amazon.mp3.library.item.TrackType

class RedownloadKatanaMusicViewModel(
    val context: Context,
    val mBinding: RedownloadOfflineMusicFragmentBinding,
    private var dialogModel: RedownloadOfflineMusicDialogModel,
    private val redownloadableTrack: RedownloadableTrack?,
    val viewModelCallbacks: ViewModelCallbacks?
) : BaseViewModel(context, viewModelCallbacks) {
    /**
     * Set to true by the primary and secondary buttons only; the close icon leaves it unchanged.
     */
    private var actionTaken = false

    init {
        notifyPropertyChanged(mBinding.mPrimaryButton.id)
        notifyPropertyChanged(mBinding.mSecondaryButton.id)
        notifyPropertyChanged(mBinding.mCheckbox.id)
        notifyPropertyChanged(mBinding.mTitleView.id)
        notifyPropertyChanged(mBinding.mMessageView.id)
        notifyPropertyChanged(mBinding.mCloseDialogIcon.id)

        setupPrimaryButton()
        setupSecondaryButton()
        setupCloseIcon()
    }

    /**
     * Updates the view with the given id from {@link dialogModel}.
     *
     * @param propertyChangedViewId View id of the view being updated
     */
    private fun notifyPropertyChanged(propertyChangedViewId: Int) {
        when(propertyChangedViewId) {
            mBinding.mPrimaryButton.id -> {
                // The button is hidden when there is no track or when the track is a
                // CATALOG_PLAYLIST_TRACK. Its text is set either way, and visibility is never set
                // back to visible here.
                if (redownloadableTrack == null
                    || redownloadableTrack.trackType == TrackType.CATALOG_PLAYLIST_TRACK) {
                    mBinding.mPrimaryButton.visibility = View.GONE
                }
                mBinding.mPrimaryButton.text = dialogModel.primaryButtonText
            }

            mBinding.mSecondaryButton.id -> {
                mBinding.mSecondaryButton.text = dialogModel.secondaryButtonText
            }

            mBinding.mMessageView.id -> {
                mBinding.mMessageView.text = dialogModel.message
            }

            mBinding.mTitleView.id -> {
                mBinding.mTitleView.text = dialogModel.title
            }

            mBinding.mCheckbox.id -> {
                // The checkbox is always hidden in this dialog.
                mBinding.mCheckbox.visibility = View.GONE
            }

            mBinding.mCloseDialogIcon.id -> {
                // Copied straight from the model, so closeButtonVisibility must hold a View
                // visibility constant such as View.VISIBLE or View.GONE.
                mBinding.mCloseDialogIcon.visibility = dialogModel.closeButtonVisibility
            }
        }
    }

    private fun setupPrimaryButton() {
        mBinding.mPrimaryButton.setOnClickListener {
            actionTaken = true
            sendUiClickMetric("selectQueueForDownload")
            // Action 2 follows the queue-for-download metric; the parent callback decides what the
            // action does.
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.DOWNGRADE_KATANA_CONTENT.ordinal, 2, this)
        }
    }

    private fun setupSecondaryButton() {
        mBinding.mSecondaryButton.setOnClickListener {
            actionTaken = true
            sendUiClickMetric("selectRemoveUnavailableDownloads")
            // Action 0 follows the remove-unavailable-downloads metric.
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.DOWNGRADE_KATANA_CONTENT.ordinal, 0, this)
        }
    }

    private fun setupCloseIcon() {
        mBinding.mCloseDialogIcon.setOnClickListener {
            // Closing sends no metric and leaves actionTaken unchanged.
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.DOWNGRADE_KATANA_CONTENT.ordinal, 1, this)
        }
    }

    companion object {
        private val TAG = RedownloadKatanaMusicViewModel::class.java.simpleName
    }
}
