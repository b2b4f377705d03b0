/*
 * Hosts the display language preferences screen. onCreateView inflates the layout and hands it to
 * the binding. It then builds the callbacks and creates an AppDisplayLanguageViewModel from the
 * binding and callbacks. The callbacks must be set first, because the view model receives the
 * value of mViewModelCallbacks at construction. The fragment keeps no reference to the view model
 * and closes its activity when action 1 is reported.
 */
package com.amazon.mp3.language.preference.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.BaseFragment
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks
import com.amazon.mp3.language.preference.fragment.view.AppDisplayLanguagePreferenceBinding
import com.amazon.mp3.language.preference.fragment.viewmodel.AppDisplayLanguageViewModel

class FragmentAppDisplayLanguagePreferences : BaseFragment() {
    private var mViewModelCallbacks: ViewModelCallbacks? = null

    private var mViewBinding: AppDisplayLanguagePreferenceBinding =
        AppDisplayLanguagePreferenceBinding()

    companion object {
        fun newInstance(): FragmentAppDisplayLanguagePreferences {
            return FragmentAppDisplayLanguagePreferences()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_display_language_setting_preferences, container, false)
        mViewBinding.setView(v)
        initViewModelCallbacks()
        setViewModel()
        return v
    }

    private fun setViewModel() {
        val context = context
        // With no attached context the view model is not created, and the inflated view stays
        // without its view model.
        if (context != null) {
            AppDisplayLanguageViewModel(context, mViewBinding, mViewModelCallbacks)
        }
    }

    private fun initViewModelCallbacks() {
        mViewModelCallbacks = object : ViewModelCallbacks {
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                when (actionId) {
                    // Any other action id is ignored.
                    1 -> activity?.finish()
                }
            }
        }
    }
}
