/*
 * Drives a confirmation dialog for removing katana downloads, filling the text views from the
 * dialog model and hiding the checkbox. Confirming waits briefly on an io thread for the
 * downloader to stop, then removes all katana DRM content and logs the outcome on the main thread.
 * Cancel and the close icon just send a metric. All three handlers report
 * REMOVE_KATANA_DOWNLOADS_CONFIRMATION with 1 to the callbacks.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.view.View

import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.fragment.RedownloadMusicDialogPurpose
import com.amazon.mp3.fragment.model.RedownloadOfflineMusicDialogModel
import com.amazon.mp3.fragment.view.RedownloadOfflineMusicFragmentBinding
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.RemoveOfflineKatanaQualityDRMContentOperation
import com.amazon.mp3.util.Log

import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RemoveKatanaDownloadsViewModel (val context: Context, val mBinding: RedownloadOfflineMusicFragmentBinding, private var dialogModel: RedownloadOfflineMusicDialogModel, val viewModelCallbacks: ViewModelCallbacks? ) : BaseViewModel(context, viewModelCallbacks){

    /**
     * Log tag for the removal progress, success and failure messages.
     */
    private val TAG = RemoveKatanaDownloadsViewModel::class.java.simpleName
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
            // The checkbox is hidden whatever the model holds, since this dialog has no network
            // option.
            mBinding.mCheckbox.visibility = View.GONE
        }else if(id == mBinding.mCloseDialogIcon.id){
            mBinding.mCloseDialogIcon.visibility = dialogModel.closeButtonVisibility
        }
    }

    private fun setupPrimaryButton(){
        // remove all katana DRM content once the active download stops, waiting only a short while for it
        val context = this.context
        mBinding.mPrimaryButton.setOnClickListener {
            // The work inside fromAction runs when subscribe is called, on a Schedulers.io thread,
            // so the sleeps below never block the UI.
            Completable.fromAction {
                // Counts the polls; the check uses the value before incrementing, so the loop
                // breaks on its 22nd pass, about 2.2 seconds of 100 ms sleeps.
                var counter = 0
                while (MusicDownloader.getInstance(context).isDownloading) {
                    Log.verbose(TAG, "downloading, awaiting cancellation")
                    Thread.sleep(100)
                    if (counter++ > 20) {
                        break
                    }
                }
                // Runs whether the downloader stopped or the wait ran out.
                RemoveOfflineKatanaQualityDRMContentOperation.removeAll(context)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.info(TAG, "Successfully removed all katana downloads")
                    }, { t ->
                        Log.error(TAG, "Failed to remove katana downloads with message: ${t.message}")
                    })
            // These run right after subscribe returns, so the dialog reports its event before the
            // removal has finished.
            sendUiClickMetric("selectConfirm")
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.REMOVE_KATANA_DOWNLOADS_CONFIRMATION.ordinal, 1, this)
        }
    }

    private fun setupSecondaryButton(){
        val context = this.context
        mBinding.mSecondaryButton.setOnClickListener{
            sendUiClickMetric("selectCancel")
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.REMOVE_KATANA_DOWNLOADS_CONFIRMATION.ordinal, 1, this)
        }
    }

    /**
     * The close icon behaves exactly like the secondary button, sending the same cancel metric and
     * event.
     */
    private fun setupCloseIcon(){
        mBinding.mCloseDialogIcon.setOnClickListener {
            sendUiClickMetric("selectCancel")
            viewModelCallbacks?.onEventOccurred(RedownloadMusicDialogPurpose.REMOVE_KATANA_DOWNLOADS_CONFIRMATION.ordinal, 1, this)
        }
    }

    companion object
}
