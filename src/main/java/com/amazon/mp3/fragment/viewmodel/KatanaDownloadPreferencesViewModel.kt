/*
 * Drives a download-preferences dialog made of a list of quality options, a download-on-Wi-Fi
 * checkbox, a message and save and cancel buttons. The list is shown by a nested
 * TwoLinesPreferenceRecyclerViewModel that reports selections back through this class's own
 * callback object, which keeps currentCheckedPosition current. Construction loads the stored
 * selection and Wi-Fi flag, fills the views by id and attaches listeners. Save persists the
 * selected quality's entry value and the Wi-Fi flag to settings and to the downloader, then
 * reports to the outer callbacks; cancel sends a metric and reports.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.amazon.mp3.activity.DownloadPreferenceModel
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.fragment.KatanaPreferencesPurpose
import com.amazon.mp3.fragment.view.KatanaPreferencesBinding
import com.amazon.mp3.util.ConnectivityUtil

class KatanaDownloadPreferencesViewModel(val context: Context, val mBinding: KatanaPreferencesBinding, val dialogModel: DownloadPreferenceModel, val viewModelCallbacks: ViewModelCallbacks?): BaseViewModel(context, viewModelCallbacks) {

    // Replaced in initViewModelCallbacks()
    private var mViewModelCallbacks: ViewModelCallbacks = object : ViewModelCallbacks {
        // This first version only copies the selection and sends no metric.
        override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
            if (actionId == 1) {
                mTwoLinesPreferenceRecyclerViewModel?.let {
                    currentCheckedPosition = it.currentCheckedPosition
                }
            }
        }
    }
    private var downloadOnWifiChecked: Boolean = false
    /**
     * Stays null until initRecyclerViewModel runs in init, which is why the callbacks reach it
     * through ?.let.
     */
    private var mTwoLinesPreferenceRecyclerViewModel: TwoLinesPreferenceRecyclerViewModel? = null
    /**
     * Index into dialogModel.downloadPreferenceList of the selected quality; save stores the entry
     * at this index.
     */
    var currentCheckedPosition: Int = 0

    /**
     * initViewModelCallbacks must run before initRecyclerViewModel, because the nested view model
     * receives whatever object mViewModelCallbacks holds at that moment. The true set here is
     * overwritten by the stored preference in setupCurrentCheckedPosition.
     */
    init {
        downloadOnWifiChecked = true
        initViewModelCallbacks()
        initRecyclerViewModel()
        setupCurrentCheckedPosition()
        notifyPropertyChanged(mBinding.mTitleView.id)
        notifyPropertyChanged(mBinding.mDownloadOnWifiCheckbox.id)
        notifyPropertyChanged(mBinding.mMessageView.id)
        notifyPropertyChanged(mBinding.mSaveButton.id)
        notifyPropertyChanged(mBinding.mCancelButton.id)
        setupSaveButton()
        setupCancelButton()
        setupCheckbox()

    }

    private fun initViewModelCallbacks() {
        mViewModelCallbacks = object : ViewModelCallbacks {
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                // Action 1 means the nested list changed its selection: its index is copied here
                // and a metric is sent for the quality whose entry value sits at that index. Other
                // action ids are ignored.
                when (actionId) {
                    1 -> {
                        mTwoLinesPreferenceRecyclerViewModel?.let {
                            currentCheckedPosition = it.currentCheckedPosition
                            sendUiClickMetric(
                                    DownloadQualityPreferences.fromEntryValue(dialogModel.downloadPreferenceList[currentCheckedPosition].entryValue).metricEvent
                            )
                        }
                    }
                }
            }
        }
    }

    private fun setupCurrentCheckedPosition() {
        // Scans the whole list, so if several entries are checked the last one wins, and with none
        // checked the index stays at 0. The index comes from indexOf, which returns the first
        // entry equal to model.
        for (model in dialogModel.downloadPreferenceList) {
            if (model.isChecked) {
                currentCheckedPosition = dialogModel.downloadPreferenceList.indexOf(model)
            }
        }
        downloadOnWifiChecked = SettingsUtil.getBooleanPref(context, R.string.setting_key_downloads_wifi_only_pref)
    }

    private fun initRecyclerViewModel() {
        mTwoLinesPreferenceRecyclerViewModel = TwoLinesPreferenceRecyclerViewModel(context, mBinding.mKatanaRecyclerViewBinding, dialogModel.downloadPreferenceList, mViewModelCallbacks)
    }

    private fun notifyPropertyChanged(id: Int) {
        if (id == mBinding.mTitleView.id) {
            mBinding.mTitleView.text = dialogModel.title

        } else if (id == mBinding.mMessageView.id) {
            // Setting the text as spannable and adding LinkMovementMethod makes links inside the
            // message respond to taps.
            mBinding.mMessageView.setText(dialogModel.message, TextView.BufferType.SPANNABLE)
            mBinding.mMessageView.movementMethod = LinkMovementMethod.getInstance()
        }
        else if (id == mBinding.mDownloadOnWifiCheckbox.id) {
            // On a Wi-Fi-only device the checkbox is hidden and its checked state is not set, but
            // save still stores downloadOnWifiChecked.
            if (ConnectivityUtil.isWifiOnlyDevice(context)) {
                mBinding.mDownloadOnWifiCheckbox.visibility = View.GONE
            } else {
                mBinding.mDownloadOnWifiCheckbox.visibility = View.VISIBLE
                mBinding.mDownloadOnWifiCheckbox.isChecked = downloadOnWifiChecked
            }
        }
        else if (id == mBinding.mSaveButton.id) {
            mBinding.mSaveButton.text = dialogModel.saveButtonText
        }
        else if (id == mBinding.mCancelButton.id) {
            mBinding.mCancelButton.text = dialogModel.cancelButtonText
        }

    }

    private fun setupCheckbox() {
        if (!ConnectivityUtil.isWifiOnlyDevice()) {
            val context = context
            // Each toggle updates the flag that save will store, sends an on or off metric, then
            // writes the same value back into the checkbox through notifyPropertyChanged.
            mBinding.mDownloadOnWifiCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                downloadOnWifiChecked = isChecked
                if (isChecked) {
                    sendUiClickMetric("selectDownloadOnWifiOn")
                } else {
                    sendUiClickMetric("selectDownloadOnWifiOff")
                }
                notifyPropertyChanged(mBinding.mDownloadOnWifiCheckbox.id)
            }
        }

    }

    private fun setupSaveButton() {
        val context = context
        mBinding.mSaveButton.setOnClickListener {
            // The stored value is the entry at currentCheckedPosition; for example, position 2
            // stores the entryValue of the third list entry.
            SettingsUtil.setDownloadQualityPreference(
                    context, dialogModel.downloadPreferenceList[currentCheckedPosition].entryValue
            )
            // The quality setting is written before this downloader refresh, and the Wi-Fi setting
            // is written before it is passed to the downloader.
            MusicDownloader.getInstance(this@KatanaDownloadPreferencesViewModel.context).updateHarleyConfig()
            SettingsUtil.setBooleanPref(context, R.string.setting_key_downloads_wifi_only_pref, downloadOnWifiChecked)
            MusicDownloader.getInstance(this@KatanaDownloadPreferencesViewModel.context).setDownloadOnWifiOnly(downloadOnWifiChecked)
            sendUiClickMetric("selectSave")
            // Cancel reports the same caller id and action 1, so only the metric sent before the
            // report tells save and cancel apart.
            viewModelCallbacks?.onEventOccurred(KatanaPreferencesPurpose.DOWNLOAD_PREFERENCES.ordinal, 1, this)
        }
    }

    private fun setupCancelButton() {
        mBinding.mCancelButton.setOnClickListener {
            sendUiClickMetric("selectCancel")
            viewModelCallbacks?.onEventOccurred(KatanaPreferencesPurpose.DOWNLOAD_PREFERENCES.ordinal, 1, this)
        }
    }

    companion object

}
