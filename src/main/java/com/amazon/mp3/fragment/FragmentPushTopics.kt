/*
 * Shows a push topics screen. newInstance saves a PushTopicsPurpose ordinal in the arguments.
 * onCreateView inflates and binds the layout, sets up the callbacks and, if the ordinal is
 * present, calls setViewModel. setViewModel gives a FragmentPushTopicsViewModel the binding, a
 * model holding only a title and save and cancel button texts, and the callbacks.
 */
package com.amazon.mp3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.model.FragmentPushTopicsModel
import com.amazon.mp3.fragment.view.FragmentPushTopicsBinding
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.FragmentPushTopicsViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks

class FragmentPushTopics : BaseFragment() {

    /**
     * This is null when arguments are absent and Integer.MIN_VALUE when the purpose key is
     * missing.
     */
    private var mPurpose: Int? = null
    private var mViewModelCallbacks: ViewModelCallbacks? = null
    private var mViewBinding = FragmentPushTopicsBinding()

    companion object {
        private const val PURPOSE = "purpose"

        fun newInstance(purpose: PushTopicsPurpose): FragmentPushTopics {
            val fragment = FragmentPushTopics()
            val args = Bundle()
            args.putInt(PURPOSE, purpose.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_push_topics, container, false)
        mViewBinding.setView(view)
        // The callbacks must exist before setViewModel hands mViewModelCallbacks to the view
        // model.
        initViewModelCallbacks()
        val arguments = arguments
        if (arguments != null) {
            mPurpose = arguments.getInt(PURPOSE, Integer.MIN_VALUE)
            // Without a stored purpose the layout is returned with nothing bound to it.
            if (mPurpose != Integer.MIN_VALUE) {
                setViewModel()
            }
        }
        return view
    }

    private fun initViewModelCallbacks() {
        mViewModelCallbacks = object : ViewModelCallbacks {
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                // callerId is not checked. Action 1 finishes the hosting activity, and any other
                // action is ignored.
                if (actionId == 1) {
                    activity?.finish()
                }
            }
        }
    }

    private fun setViewModel() {
        // Only PUSH_TOPICS builds a model, and only while the fragment has a context.
        if (mPurpose == PushTopicsPurpose.PUSH_TOPICS.ordinal) {
            val context = context
            if (context != null) {
                val title = context.resources.getString(R.string.dmusic_setting_promotional_notifications_title)
                val positiveButtonText = context.resources.getString(R.string.dmusic_button_save)
                val negativeButtonText = context.resources.getString(R.string.dmusic_button_cancel)
                val model = FragmentPushTopicsModel(title, positiveButtonText, negativeButtonText)
                FragmentPushTopicsViewModel(context, mViewBinding, model, mViewModelCallbacks)
            }
        }
    }
}
