/*
 * Runs a two-list dialog for choosing streaming quality: one list for mobile data (OTA) and one
 * for Wi-Fi, each drawn by its own TwoLinesPreferenceRecyclerViewModel. The dialog model's
 * isChecked flags seed the starting selection. Selection events from the lists update the tracked
 * indexes and send a bitrate metric. Save writes both chosen entry values through SettingsUtil and
 * into the Playback config, then reports to the parent callbacks. Cancel only sends a metric and
 * reports. The init block must create the callbacks before the list view models, because each list
 * view model receives its callback reference when it is constructed.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.view.View
import com.amazon.mp3.activity.StreamingPreferenceModel
import com.amazon.mp3.activity.TwoLinesListPreferenceModel
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.KatanaPreferencesPurpose
import com.amazon.mp3.fragment.view.KatanaPreferencesBinding
import com.amazon.mp3.net.dmls.StreamingBitrate
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.Playback

class KatanaStreamingPreferencesViewModel(
    val context: Context,
    val mBinding: KatanaPreferencesBinding,
    val dialogModel: StreamingPreferenceModel,
    val viewModelCallbacks: ViewModelCallbacks?
) : BaseViewModel(context, viewModelCallbacks) {
    /**
     * Each list view model owns one list from dialogModel and hands selection changes back through
     * the matching callback below.
     */
    private var mTwoLinesPreferenceRecyclerViewModelForWifi : TwoLinesPreferenceRecyclerViewModel? = null
    private var mTwoLinesPreferenceRecyclerViewModelForOTA : TwoLinesPreferenceRecyclerViewModel? = null

    private var mViewModelCallbacksForOTASettings: ViewModelCallbacks? = null
    private var mViewModelCallbacksForWifiSettings: ViewModelCallbacks? = null

    /**
     * Indexes into dialogModel.otaPreferenceList and wifiPreferenceList. They stay 0 when no item
     * is checked, and Save reads them directly.
     */
    var currentCheckedPositionForOTA = 0
    var currentCheckedPositionForWifi = 0

    /**
     * Set once in init. When false (a Wi-Fi-only device), the mobile data title and the OTA list
     * are hidden.
     */
    private var isMobileDataSupportedDevice: Boolean = false;

    init {
        isMobileDataSupportedDevice = !ConnectivityUtil.isWifiOnlyDevice(context)
        // The callbacks are built first because the list view models capture these references at
        // construction; reversing the order would hand them null.
        initViewModelCallbacksForOTASettings()
        initViewModelCallbacksForWifiSettings()
        initRecyclerViewModelForWifiSettings()
        initRecyclerViewModelForOTASettings()

        setupCurrentCheckedPosition()

        // mMobileDataTitle and mWifiSummary have no case of their own; they are filled only
        // through the mSummaryHeader case.
        notifyPropertyChanged(mBinding.mTitleView.id)
        notifyPropertyChanged(mBinding.mNetworkPreferenceContainer.id)
        notifyPropertyChanged(mBinding.mSaveButton.id)
        notifyPropertyChanged(mBinding.mCancelButton.id)
        notifyPropertyChanged(mBinding.mSummaryHeader.id)
        notifyPropertyChanged(mBinding.mKatanaRecyclerViewBinding.mRecyclerView.id)
        setupSaveButton()
        setupCancelButton()
    }

    /**
     * Every checked item overwrites the index, so if several are checked the last one wins.
     * indexOf returns the first element equal to the model.
     */
    private fun setupCurrentCheckedPosition() {
        dialogModel.otaPreferenceList.forEach { model ->
            if(model.isChecked) {
                currentCheckedPositionForOTA = dialogModel.otaPreferenceList.indexOf(model)
            }
        }

        dialogModel.wifiPreferenceList.forEach { model ->
            if(model.isChecked) {
                currentCheckedPositionForWifi = dialogModel.wifiPreferenceList.indexOf(model)
            }
        }

    }

    /**
     * Updates the view with the given id.
     * For devices that don't support mobile data:
     * The list of preferences will be hidden
     * The mobile data preferences title will be hidden
     *
     * @param propertyChangedViewId View id of the view being updated
     */
    private fun notifyPropertyChanged(propertyChangedViewId: Int) {
        // Views are matched by id; an id with no matching case changes nothing.
        when (propertyChangedViewId) {
            mBinding.mTitleView.id -> {
                mBinding.mTitleView.text = dialogModel.title
            }
            mBinding.mSummaryHeader.id -> {
                mBinding.mSummaryHeader.visibility = View.VISIBLE
                mBinding.mMobileDataTitle.visibility = if (isMobileDataSupportedDevice) View.VISIBLE else View.GONE
                // The message is formatted with the subtext only when the user's subscription
                // reports isKatana; otherwise no subtext is inserted.
                mBinding.mWifiSummary.text = context.getString(R.string.dmusic_multi_bitrate_wifi_message,
                    if (UserSubscriptionUtil.getUserSubscription().isKatana)   context.getString(R.string.dmusic_multi_bitrate_wifi_message_subtext) else "")
            }

            mBinding.mKatanaRecyclerViewBinding.mRecyclerView.id -> {
                mBinding.mKatanaRecyclerViewBinding.mRecyclerView.visibility =  if (isMobileDataSupportedDevice) View.VISIBLE else View.GONE
            }

            mBinding.mNetworkPreferenceContainer.id -> {
                // This container is hidden unconditionally, whatever the device type.
                mBinding.mNetworkPreferenceContainer.visibility = View.GONE
            }

            mBinding.mSaveButton.id -> {
                mBinding.mSaveButton.text = dialogModel.saveButtonText
                mBinding.mSaveButton.visibility = View.VISIBLE
            }

            mBinding.mCancelButton.id -> {
                mBinding.mCancelButton.text = dialogModel.cancelButtonText
            }
        }
    }

    /**
     * The Wi-Fi list uses its own binding, so it stays visible on Wi-Fi-only devices, while the
     * OTA list's binding is hidden there.
     */
    private fun initRecyclerViewModelForWifiSettings() {
        mTwoLinesPreferenceRecyclerViewModelForWifi = TwoLinesPreferenceRecyclerViewModel(
            context,
            mBinding.mKatanaRecyclerViewBindingForWifi,
            dialogModel.wifiPreferenceList,
            mViewModelCallbacksForWifiSettings
        )
    }

    private fun initRecyclerViewModelForOTASettings() {
        mTwoLinesPreferenceRecyclerViewModelForOTA = TwoLinesPreferenceRecyclerViewModel(
            context,
            mBinding.mKatanaRecyclerViewBinding,
            dialogModel.otaPreferenceList,
            mViewModelCallbacksForOTASettings
        )
    }

    private fun initViewModelCallbacksForWifiSettings() {
        mViewModelCallbacksForWifiSettings = object : ViewModelCallbacks{
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                when (actionId) {
                    // Action 1 is the only event handled; any other actionId is ignored. The new
                    // index is copied from the child view model, and its entry value is mapped
                    // through StreamingBitrate to the Wi-Fi metric name.
                    1 -> {
                       mTwoLinesPreferenceRecyclerViewModelForWifi?.let {
                            currentCheckedPositionForWifi = it.currentCheckedPosition
                            val metricName = StreamingBitrate.fromEntryValue(dialogModel.wifiPreferenceList[currentCheckedPositionForWifi].entryValue).metricEventForWIFI
                            sendUiClickMetric(metricName)
                        }
                    }
                }
            }

        }

    }

    private fun initViewModelCallbacksForOTASettings() {
        mViewModelCallbacksForOTASettings = object : ViewModelCallbacks{
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                when (actionId) {
                    // Mirrors the Wi-Fi handler, but reads the OTA list and sends the OTA metric
                    // name.
                    1 -> {
                        mTwoLinesPreferenceRecyclerViewModelForOTA?.let {
                            currentCheckedPositionForOTA = it.currentCheckedPosition
                            val metricName = StreamingBitrate.fromEntryValue(dialogModel.otaPreferenceList[currentCheckedPositionForOTA].entryValue).metricEventForOTA
                            sendUiClickMetric(metricName)
                        }
                    }
                }
            }

        }

    }



    private fun setupSaveButton() {
        val myContext = context
        mBinding.mSaveButton.setOnClickListener {
                // Both casts throw ClassCastException if a list element is not a
                // TwoLinesListPreferenceModel. The indexes must be within each list's bounds.
                val otaPreferenceValue = (dialogModel.otaPreferenceList[currentCheckedPositionForOTA] as TwoLinesListPreferenceModel).entryValue
                val wifiPreferenceValue = (dialogModel.wifiPreferenceList[currentCheckedPositionForWifi] as TwoLinesListPreferenceModel).entryValue

                // Stored settings are written before the live playback config, so both hold the
                // same entry value once the click completes.
                SettingsUtil.setMultiBitrateStreamingPreferenceForOTA(myContext, otaPreferenceValue)
                SettingsUtil.setMultiBitrateStreamingPreferenceForWifi(myContext, wifiPreferenceValue)
                Playback.getInstance().playbackConfig.bitRateSelectionForWifi = StreamingBitrate.fromEntryValue(wifiPreferenceValue).convertToBitRateSelection()
                Playback.getInstance().playbackConfig.bitRateSelectionForOTA = StreamingBitrate.fromEntryValue(otaPreferenceValue).convertToBitRateSelection()
                // emit the save button click event as a metric
                this.sendUiClickMetric("selectSave")
                // Reports caller STREAMING_PREFERENCES.ordinal with action 1; Cancel reports the
                // identical pair.
                viewModelCallbacks?.onEventOccurred(KatanaPreferencesPurpose.STREAMING_PREFERENCES.ordinal, 1, this)
            }
        }

    /**
     * Cancel writes no settings and leaves Playback untouched, so selections made in the lists are
     * not applied.
     */
    private fun setupCancelButton() {
        mBinding.mCancelButton.setOnClickListener {
            // emit the cancel button click event as a metric
            this.sendUiClickMetric("selectCancel")
            viewModelCallbacks?.onEventOccurred(KatanaPreferencesPurpose.STREAMING_PREFERENCES.ordinal,
                1, this)
        }
    }

    companion object
}
