/*
 * Fills a re-download dialog's views from its dialog model and wires the checkbox, both buttons
 * and the dismiss handler to preferences, the music downloader and the re-download service.
 * Construction first copies each model value into its view through notifyPropertyChanged, then
 * attaches the listeners. The actionTaken flag is shared state: either button sets it, and
 * onDialogDismissed reads it so a dismiss that follows a button click does not queue the service a
 * second time. Each handler sends a click metric and then reports SHOW_REDOWNLOAD_MESSAGE to the
 * callbacks.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context

import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.redownload.ReDownloadOfflineMusicService
import com.amazon.mp3.fragment.RedownloadMusicDialogPurpose
import com.amazon.mp3.fragment.model.RedownloadOfflineMusicDialogModel
import com.amazon.mp3.fragment.view.RedownloadOfflineMusicFragmentBinding

class RedownloadOfflineMusicViewModel(val context: Context, val mBinding: RedownloadOfflineMusicFragmentBinding, private var dialogModel: RedownloadOfflineMusicDialogModel, val viewModelCallbacks: ViewModelCallbacks? ) : BaseViewModel(context, viewModelCallbacks){

    /**
     * Set by either button click; once true, onDialogDismissed skips starting the re-download
     * service.
     */
    private var actionTaken = false;
    /**
     * The checkbox state is set before setupCheckbox attaches its listener, so this initial value
     * does not write preferences or send a metric.
     */
    init {
        notifyPropertyChanged(mBinding.mPrimaryButton.id)
        notifyPropertyChanged(mBinding.mSecondaryButton.id)
        notifyPropertyChanged(mBinding.mCheckbox.id)
        notifyPropertyChanged(mBinding.mTitleView.id)
        notifyPropertyChanged(mBinding.mMessageView.id)
        notifyPropertyChanged(mBinding.mCloseDialogIcon.id)

        setupCheckbox()
        setupPrimaryButton()
        setupSecondaryButton()
    }
    /**
     * Compares the given id with each bound view's id in turn and refreshes only the first match
     * from dialogModel; an id matching no view does nothing.
     */
    private fun notifyPropertyChanged(id: Int){
        if(id == mBinding.mPrimaryButton.id){
            mBinding.mPrimaryButton.text = dialogModel.primaryButtonText
        }else if(id == mBinding.mSecondaryButton.id){
            mBinding.mSecondaryButton.text = dialogModel.secondaryButtonText
        }else if(id == mBinding.mMessageView.id){
            mBinding.mMessageView.text = dialogModel.message
        }else if(id == mBinding.mTitleView.id){
            mBinding.mTitleView.text = dialogModel.title
        }else if(id == mBinding.mCheckbox.id){
            // inverted WiFi only check to get download ribbon option correct.
            mBinding.mCheckbox.isChecked = !SettingsUtil.getBooleanPref(context, R.string.setting_key_downloads_wifi_only_pref)
        }else if(id == mBinding.mCloseDialogIcon.id){
            mBinding.mCloseDialogIcon.visibility = dialogModel.closeButtonVisibility
        }
    }

    private fun setupCheckbox(){
        val context = this.context
        // The preference and the downloader both get the inverse of the box, so they stay in step;
        // for example, checking the box stores false for WiFi-only and lets downloads use any
        // network.
        mBinding.mCheckbox.setOnCheckedChangeListener { _, isChecked ->
            // Also uncheck the wifi only flag (download over all networks)
            SettingsUtil.setBooleanPref(context, R.string.setting_key_downloads_wifi_only_pref, !isChecked)
            MusicDownloader.getInstance(context).setDownloadOnWifiOnly(!isChecked)
            if(isChecked){
                sendUiClickMetric("selectUpdateDownloadsWifiOn")
            }else{
                sendUiClickMetric("selectUpdateDownloadsWifiOff")
            }
            // Re-reads the primary button text from dialogModel after the network choice changes.
            notifyPropertyChanged(mBinding.mPrimaryButton.id)
        }
    }

    private fun setupPrimaryButton(){

        mBinding.mPrimaryButton.setOnClickListener {
            // Starts the re-download service, marks Re-download ribbon and popup dismissed
            // and sets shouldShowRedownloadUI flag false
            actionTaken = true
            // The service is queued before the ribbon and popup flags are written.
            ReDownloadOfflineMusicService.queueOrStart()
            SettingsUtil.setBooleanPref(context, R.string.setting_key_redownload_ribbon_dismissed, true)
            SettingsUtil.setBooleanPref(context, R.string.setting_key_redownload_popup_dismissed, true)
            SettingsUtil.setShouldShowRedownloadUIUntilAcknowledged(context,false)
            sendUiClickMetric("selectQueueForDownload")
            // The primary button and dismiss pass 1 as the second argument, while the secondary
            // button passes 0.
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.SHOW_REDOWNLOAD_MESSAGE.ordinal, 1, this)
        }
    }

    private fun setupSecondaryButton(){
        // secondary button only records the action; it doesn't change any of the redownload settings flags
        val context = this.context
        mBinding.mSecondaryButton.setOnClickListener{
            actionTaken = true
            sendUiClickMetric("selectRemoveUnavailableDownloads")
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.SHOW_REDOWNLOAD_MESSAGE.ordinal, 0, this)
        }
    }

    /**
     * When dialog is dismissed, marks popup as dismissed and starts the re-download service
     * if no button action was taken.
     * Does not alter the ribbon dismissed flag.
     */
    fun onDialogDismissed() {
        SettingsUtil.setBooleanPref(context, R.string.setting_key_redownload_popup_dismissed, true)
        // A dismiss with no prior button click still starts the re-download, so closing the dialog
        // works like accepting it.
        if(!actionTaken) {
            ReDownloadOfflineMusicService.queueOrStart()
        }
        sendUiClickMetric("selectDismiss")
        viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.SHOW_REDOWNLOAD_MESSAGE.ordinal, 1, this)
    }

    companion object {
        private val TAG = RedownloadOfflineMusicViewModel::class.java.simpleName
    }

}
