package com.amazon.mp3.auto.carmode

import android.content.Context
import android.view.View

import com.amazon.mp3.activity.CarModeFabPreferenceModel
import com.amazon.mp3.activity.TwoLinesListPreferenceModel
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.TwoLinesPreferenceRecyclerViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Represents the CarMode preferences view model
 *
 * @param context is the Context of the UI component
 * @param mBinding is the binding for the views of the CarMode FAB preference dialog
 * @param dialogModel is the model that has the title, button texts and the CarMode FAB preference list
 * @param viewModelCallbacks is the interface to receive the save and cancel button click callbacks
 */
class CarModePreferencesViewModel(val context: Context, val mBinding: CarModePreferencesBinding,
                                  private val dialogModel: CarModeFabPreferenceModel,
                                  var viewModelCallbacks: ViewModelCallbacks?) : BaseViewModel(context, viewModelCallbacks) {

    /**
     * The current position of the preference selected for showing CarMode FAB
     */
    var currentCheckedPositionForShowCarMode = 0

    /**
     * The view model for the recycler view for preference selection
     */
    private var twoLinesPreferenceRecyclerViewmodelForCarMode: TwoLinesPreferenceRecyclerViewModel? = null

    /**
     * The viewModelCallbacks for handling events from the TwoLinesPreferenceRecyclerViewModel
     */
    private lateinit var viewModelCallbacksForCarMode: ViewModelCallbacks

    init {
        setupViews()
    }

    /**
     * Sets up the views for the Dialog
     */
    private fun setupViews(){
        // Must run first. initRecyclerViewModelForShowCarModeFabPreferences passes the lateinit
        // viewModelCallbacksForCarMode, and reading it before assignment throws
        // UninitializedPropertyAccessException.
        initViewModelCallbacksForCarModeFAB()
        initRecyclerViewModelForShowCarModeFabPreferences()
        // This reads only dialogModel, so the starting position comes from the stored checked
        // flags, not from the recycler view.
        setupCurrentCheckedPosition()
        notifyPropertyChanged(mBinding.titleView.id)
        notifyPropertyChanged(mBinding.saveButton.id)
        notifyPropertyChanged(mBinding.cancelbutton.id)
        notifyPropertyChanged(mBinding.showCarModeFabRecyclerView.mRecyclerView.id)
        setupSaveButton()
        setupCancelButton()
    }

    /**
     * Sets the current checked position which is from the user default
     */
    private fun setupCurrentCheckedPosition() {
        // If several entries are checked, the last one wins; if none is, the position stays 0 and
        // Save stores the first entry.
        dialogModel.showCarModePreferenceList.forEach {carModePresetModel ->
            if(carModePresetModel.isChecked){
                // indexOf returns the first equal element, so with equal duplicates this points at
                // the earliest one.
                currentCheckedPositionForShowCarMode = dialogModel.showCarModePreferenceList.indexOf(carModePresetModel)
            }
        }
    }

    /**
     * Method to notify the view model for changes in the view property
     *
     * @param id The target id
     */
    private fun notifyPropertyChanged(id: Int) {
        // Ids that match no branch are ignored. Branches are tested in order, so a shared id only
        // updates the first matching view.
        if (id == mBinding.titleView.id) {
            mBinding.titleView.text = dialogModel.title
        } else if (id == mBinding.showCarModeFabRecyclerView.mRecyclerView.id) {
            mBinding.showCarModeFabRecyclerView.mRecyclerView.visibility = View.VISIBLE
        } else if (id == mBinding.saveButton.id) {
            mBinding.saveButton.text = dialogModel.saveButtonText
            mBinding.saveButton.visibility = View.VISIBLE
        } else if (id == mBinding.cancelbutton.id) {
            mBinding.cancelbutton.text = dialogModel.cancelButtonText
        }
    }

    /**
     * Initializes the Recycler View for Showing the CarMode FAB preferences
     */
    private fun initRecyclerViewModelForShowCarModeFabPreferences() {
        twoLinesPreferenceRecyclerViewmodelForCarMode = TwoLinesPreferenceRecyclerViewModel(context,
                mBinding.showCarModeFabRecyclerView,
                dialogModel.showCarModePreferenceList,
                viewModelCallbacksForCarMode)
    }

    /**
     * Initializes the callbacks that keep the checked position in sync with the recycler view selection
     */
    private fun initViewModelCallbacksForCarModeFAB(){
        viewModelCallbacksForCarMode = object : ViewModelCallbacks{
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                // The ?.let covers events fired while the recycler view model is still being
                // constructed, when this field is still null.
                if(actionId == 1){
                    twoLinesPreferenceRecyclerViewmodelForCarMode?.let {
                        currentCheckedPositionForShowCarMode = it.currentCheckedPosition
                    }
                }
            }
        }
    }

    /**
     * Sets up the implementation for handling click on the save button
     */
    private fun setupSaveButton() {
        val currentContext = context
        mBinding.saveButton.setOnClickListener {
            // This throws IndexOutOfBoundsException on an empty list, and ClassCastException if
            // the checked entry is not a TwoLinesListPreferenceModel.
            val currentEntryValue =
                (dialogModel.showCarModePreferenceList[currentCheckedPositionForShowCarMode] as TwoLinesListPreferenceModel).entryValue
            // The preference is saved before the value is matched, so an unrecognised entry value
            // is still stored.
            SettingsUtil.setShowCarModeFABPreference(currentContext, currentEntryValue)
            var actionTypeMetric: ActionType? = null
            when (currentEntryValue) {
                CarModeShowFABPreferences.ALWAYS.entryValue -> {
                    actionTypeMetric = ActionType.SELECT_CAR_MODE_SHOW_ALWAYS
                }
                CarModeShowFABPreferences.IN_CAR.entryValue -> {
                    actionTypeMetric = ActionType.SELECT_CAR_MODE_SHOW_IN_CAR
                }
                CarModeShowFABPreferences.NEVER.entryValue -> {
                    actionTypeMetric = ActionType.SELECT_CAR_MODE_SHOW_NEVER
                }
            }
            // Only a value matching ALWAYS, IN_CAR or NEVER sends metrics and notifies
            // viewModelCallbacks; any other value ends the click here.
            actionTypeMetric?.let {
                AutoUiEventUtil.sendUiClickEvent(it, PageType.SETTINGS)
                sendUiClickMetric("selectSave")
                // Save and Cancel report the same caller and action ids, so a receiver cannot tell
                // them apart by ids alone.
                viewModelCallbacks?.onEventOccurred(1,
                        1,
                        this)
            }
        }
    }

    /**
     * Sets up the click listener for the `Cancel Button` for the CarMode Fab preference Dialog
     */
    private fun setupCancelButton(){
        mBinding.cancelbutton.setOnClickListener {
            sendUiClickMetric("selectCancel")
            viewModelCallbacks?.onEventOccurred(1,
                    1,
                    this)
        }
    }

    companion object
}
