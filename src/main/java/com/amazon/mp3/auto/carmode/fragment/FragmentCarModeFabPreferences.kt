/*
 * Builds the Car Mode FAB preference screen: one selectable row per CarModeShowFABPreferences
 * value, with the stored choice marked. These rows are handed to a CarModePreferencesViewModel
 * together with the view binding. onCreateView binds the layout, creates the callbacks, then
 * builds the view model, in that order so the callbacks object exists when it is passed on. The
 * view model reports events back through ViewModelCallbacks, where action 1 finishes the host
 * activity.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.activity.CarModeFabPreferenceModel
import com.amazon.mp3.activity.TwoLinesListPreferenceModel
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.auto.carmode.CarModePreferencesBinding
import com.amazon.mp3.auto.carmode.CarModePreferencesViewModel
import com.amazon.mp3.auto.carmode.CarModeShowFABPreferences
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.BaseFragment
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks

/**
 * The preference screen for Car Mode FAB preferences
 */
class FragmentCarModeFabPreferences : BaseFragment() {
    companion object {
        fun newInstance(): FragmentCarModeFabPreferences {
            return FragmentCarModeFabPreferences()
        }
    }

    private var mViewModelCallbacks: ViewModelCallbacks? = null
    /**
     * Created with the fragment and given its layout in onCreateView before the view model
     * receives it.
     */
    private var mViewBinding = CarModePreferencesBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout =
            inflater.inflate(R.layout.fragment_car_mode_fab_settings_preferences, container, false)
        mViewBinding.setView(layout)
        // Must come before setViewModel, otherwise null callbacks would be passed to the view
        // model.
        initViewModelCallbacks()
        setViewModel()
        return layout
    }

    private fun setViewModel() {
        val context: Context? = context
        // With no context no view model is built, and the inflated layout is returned without
        // rows.
        if (context != null) {
            val showCarModeFABPreferenceOptions = createCarModeShowFABPreferencesList()

            val showCarModeFABTitle =
                context.getString(R.string.dmusic_settings_car_mode_ingress_fab_title)
            // Arguments are the title, the rows, null, then the save and cancel labels.
            val carModeFABPreferenceModel = CarModeFabPreferenceModel(
                showCarModeFABTitle,
                showCarModeFABPreferenceOptions,
                null,
                context.getString(R.string.dmusic_button_save),
                context.getString(R.string.dmusic_button_cancel)
            )
            CarModePreferencesViewModel(
                context, mViewBinding, carModeFABPreferenceModel,
                mViewModelCallbacks
            )
        }
    }

    private fun createCarModeShowFABPreferencesList(): List<TwoLinesListPreferenceModel> {
        val carModeShowFABPreferencesList: MutableList<TwoLinesListPreferenceModel> =
            ArrayList<TwoLinesListPreferenceModel>()
        val context: Context? = context
        // A detached fragment yields an empty list.
        if (context != null) {
            val currentShowCarModeFABPreference =
                SettingsUtil.getShowCarModeFABPreference(context)
            val preferences = CarModeShowFABPreferences.values()

            for (preference in preferences) {
                // A description id of -1 means the value has no description, so the row has a null
                // subtitle.
                val subTitle = if (preference.getEntryResourceDescription() == -1) {
                    null
                } else context.getString(preference.getEntryResourceDescription())

                // Rows follow enum declaration order. Only a row whose entryValue equals the
                // stored preference is marked selected, and if the stored value matches none, no
                // row is selected.
                carModeShowFABPreferencesList.add(
                    TwoLinesListPreferenceModel(
                        context.getString(preference.entryResourceId), preference.entryValue,
                        subTitle, preference.entryValue == currentShowCarModeFABPreference
                    )
                )
            }
        }

        return carModeShowFABPreferencesList
    }

    private fun initViewModelCallbacks() {
        mViewModelCallbacks = object : ViewModelCallbacks {
            // callerId and viewModelInstance are ignored, and any actionId other than 1 does
            // nothing.
            override fun onEventOccurred(
                callerId: Int, actionId: Int,
                viewModelInstance: BaseViewModel
            ) {
                // Action 1 closes the preference screen
                if (actionId == 1) {
                    val activity: Activity? = activity
                    // When the fragment has no activity, the event is dropped.
                    activity?.finish()
                }
            }
        }
    }
}
