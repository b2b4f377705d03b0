/*
 * Fills a beta dialog's title, message and primary button text from a BetaDialogModel, and reports
 * taps on the primary button and the close icon to the callbacks. All setup runs in the
 * constructor: the texts first, then the two click listeners.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import com.amazon.mp3.fragment.BetaDialogPurpose
import com.amazon.mp3.fragment.model.BetaDialogModel
import com.amazon.mp3.fragment.view.FragmentBetaDialogBinding

class BetaDialogViewModel(
    context: Context,
    val mBinding: FragmentBetaDialogBinding,
    // Data for dialog population
    private var dialogModel: BetaDialogModel,
    viewModelCallbacks: ViewModelCallbacks?
) : BaseViewModel(context, viewModelCallbacks) {

    /**
     * Assigned in init from the constructor parameter, which is also passed on to BaseViewModel.
     */
    val context: Context
    /**
     * Readable from outside but set only in init. When it is null, both listeners do nothing on a
     * tap.
     */
    var viewModelCallbacks: ViewModelCallbacks? = null
        private set

    init {
        this.context = context
        this.viewModelCallbacks = viewModelCallbacks
        notifyPropertyChanged(mBinding.mPrimaryButton.id)
        notifyPropertyChanged(mBinding.mTitleView.id)
        notifyPropertyChanged(mBinding.mMessageView.id)
        setupPrimaryButton()
        setupCloseIcon()
    }

    /**
     * An id that matches none of the three views is ignored.
     */
    private fun notifyPropertyChanged(id: Int) {
        when (id) {
            mBinding.mPrimaryButton.id -> mBinding.mPrimaryButton.text = dialogModel.primaryButtonText
            mBinding.mMessageView.id -> mBinding.mMessageView.text = dialogModel.message
            mBinding.mTitleView.id -> mBinding.mTitleView.text = dialogModel.title
        }
    }

    private fun setupPrimaryButton() {
        mBinding.mPrimaryButton.setOnClickListener {
            viewModelCallbacks?.onEventOccurred(
                BetaDialogPurpose.HARLEY_DIALOG.ordinal,
                1, this
            )
        }
    }

    /**
     * Sends exactly the same purpose ordinal and values as the primary button, so the receiver
     * cannot tell the two taps apart from these arguments.
     */
    private fun setupCloseIcon() {
        mBinding.mCloseDialogIcon.setOnClickListener {
            viewModelCallbacks?.onEventOccurred(
                BetaDialogPurpose.HARLEY_DIALOG.ordinal,
                1, this
            )
        }
    }

    companion object
}
