/*
 * Shows a beta notice screen. newInstance stores a BetaDialogPurpose ordinal in the arguments
 * Bundle. onCreateView inflates and binds the layout, creates the callbacks and, when a purpose
 * was stored, gives a BetaDialogViewModel the binding, a model of title, body and OK texts, and
 * the callbacks. The fragment's only reaction to that view model is to finish the hosting activity
 * on action 1.
 */
package com.amazon.mp3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.model.BetaDialogModel
import com.amazon.mp3.fragment.view.FragmentBetaDialogBinding
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.BetaDialogViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks

class FragmentBetaDialog : BaseFragment() {

    /**
     * Holds the purpose ordinal read from arguments. It stays null when the fragment has no
     * arguments.
     */
    private var mPurpose: Int? = null
    private var mViewModelCallbacks: ViewModelCallbacks? = null
    private var mViewBinding = FragmentBetaDialogBinding()

    companion object {
        private const val PURPOSE = "purpose"

        fun newInstance(purpose: BetaDialogPurpose): FragmentBetaDialog {
            val fragment = FragmentBetaDialog()
            val args = Bundle()
            args.putInt(PURPOSE, purpose.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_beta_dialog, container, false)
        mViewBinding.setView(view)
        // This must run before setViewModel, which passes mViewModelCallbacks to the view model;
        // in the other order the view model would receive null.
        initViewModelCallbacks()
        val arguments = arguments
        if (arguments != null) {
            // Int.MIN_VALUE marks a missing key, so a fragment not made by newInstance shows the
            // bare layout with no view model.
            mPurpose = arguments.getInt(PURPOSE, Int.MIN_VALUE)
            if (mPurpose != Int.MIN_VALUE) {
                setViewModel()
            }
        }
        return view
    }

    private fun initViewModelCallbacks() {
        mViewModelCallbacks = object : ViewModelCallbacks {
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                // callerId is ignored here. Action 1 closes the whole activity, and any other
                // action is dropped.
                if (actionId == 1) {
                    activity?.finish()
                }
            }
        }
    }

    private fun setViewModel() {
        // Only HARLEY_DIALOG builds a model, so any other ordinal leaves the view unbound. Nothing
        // is built either when the fragment has no context.
        if (mPurpose == BetaDialogPurpose.HARLEY_DIALOG.ordinal) {
            val context = context
            if (context != null) {
                val titleText = context.resources.getString(R.string.dmusic_beta_dialog_title)
                val bodyText = context.resources.getString(R.string.dmusic_beta_dialog_body)
                val okButtonText = context.resources.getString(R.string.dmusic_beta_dialog_ok_button)
                val model = BetaDialogModel(titleText, bodyText, okButtonText)
                BetaDialogViewModel(context, mViewBinding, model, mViewModelCallbacks)
            }
        }
    }
}
