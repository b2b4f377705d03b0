/*
 * Runs the dialog that offers to remove unavailable downloads. On construction it copies text and
 * visibility from the dialog model into the bound views, then wires click handlers on the primary
 * button, secondary button and close icon. The primary button cancels the redownload service and
 * records the prompt as dismissed. It then waits on an IO thread for active downloads to stop,
 * removes the pre-Widevine content and logs the result on the main thread. Every handler sends a
 * click metric and reports the confirmation event through the callbacks.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.view.View

import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.redownload.ReDownloadOfflineMusicService
import com.amazon.mp3.fragment.RedownloadMusicDialogPurpose
import com.amazon.mp3.fragment.model.RedownloadOfflineMusicDialogModel
import com.amazon.mp3.fragment.view.RedownloadOfflineMusicFragmentBinding
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.RemovePreWidevineDRMContentOperation
import com.amazon.mp3.util.Log

import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RemoveUnavailableDownloadsViewModel(
    val context: Context,
    val mBinding: RedownloadOfflineMusicFragmentBinding,
    private var dialogModel: RedownloadOfflineMusicDialogModel,
    val viewModelCallbacks: ViewModelCallbacks?
) : BaseViewModel(context, viewModelCallbacks) {

    private val TAG = RemoveUnavailableDownloadsViewModel::class.java.simpleName

    init {
        // Each call copies one model field into its view, so the views show the model's values
        // before any listener is attached.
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

    /**
     * Maps a view id to the model field it shows; an id matching no branch does nothing, and if
     * two views shared an id only the first matching branch would run.
     */
    private fun notifyPropertyChanged(id: Int) {
        when (id) {
            mBinding.mPrimaryButton.id -> mBinding.mPrimaryButton.text = dialogModel.primaryButtonText
            mBinding.mSecondaryButton.id -> mBinding.mSecondaryButton.text = dialogModel.secondaryButtonText
            mBinding.mMessageView.id -> mBinding.mMessageView.text = dialogModel.message
            mBinding.mTitleView.id -> mBinding.mTitleView.text = dialogModel.title
            // The checkbox is hidden whatever the model holds, since this dialog has no option to
            // toggle.
            mBinding.mCheckbox.id -> mBinding.mCheckbox.visibility = View.GONE
            mBinding.mCloseDialogIcon.id -> mBinding.mCloseDialogIcon.visibility = dialogModel.closeButtonVisibility
        }
    }

    private fun setupPrimaryButton() {
        mBinding.mPrimaryButton.setOnClickListener {
            ReDownloadOfflineMusicService.cancel(context)
            // These two preference writes stop the redownload prompt from reappearing once the
            // user has chosen to remove.
            SettingsUtil.setBooleanPref(context, R.string.setting_key_redownload_popup_dismissed, true)
            SettingsUtil.setShouldShowRedownloadUIUntilAcknowledged(context, false)

            // wait briefly for running downloads to stop before removing
            val waitForNoDownloads = Completable.fromAction {

                // Polls every 100 ms; i is compared before it is incremented, so the loop breaks
                // when i was 21, after at most 22 sleeps (about 2.2 s), and removal then runs even
                // if a download is still active.
                var i = 0
                while (MusicDownloader.getInstance(context).isDownloading) {
                    Log.verbose(TAG, "downloading, awaiting cancellation")
                    Thread.sleep(100)

                    if (i++ > 20) {
                        // give up after about 2 seconds
                        break
                    }
                }

                // Any exception thrown here or while sleeping ends the Completable with an error
                // and reaches the error logger below.
                RemovePreWidevineDRMContentOperation.removeAll(context)
            }
            // The subscription is not kept, so the handler returns at once and the confirmation
            // event below fires before removal has finished.
            waitForNoDownloads.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Log.info(TAG, "Successfully removed all PreWidevine downloads")
                    },
                    {
                        Log.error(TAG, "Failed to remove PreWidevine downloads with message: " + it.message)
                    }
                )

            sendUiClickMetric("selectConfirm")
            // show pop up confirming remove all unavailable downloads
            viewModelCallbacks?.onEventOccurred(
                RedownloadMusicDialogPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION.ordinal,
                1,
                this
            )
        }
    }

    private fun setupSecondaryButton() {
        mBinding.mSecondaryButton.setOnClickListener {
            // Unlike the primary button, this only records the dismissal metric and raises the
            // same event; it leaves preferences, the service and downloads untouched.
            sendUiClickMetric("selectDismiss")
            // show pop up confirming remove all unavailable downloads
            viewModelCallbacks?.onEventOccurred(
                RedownloadMusicDialogPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION.ordinal,
                1,
                this
            )
        }
    }

    private fun setupCloseIcon() {
        mBinding.mCloseDialogIcon.setOnClickListener {
            // Marks the prompt dismissed but, unlike the primary button, neither cancels the
            // redownload service nor removes content.
            SettingsUtil.setBooleanPref(context, R.string.setting_key_redownload_popup_dismissed, true)
            sendUiClickMetric("selectDismiss")
            // show pop up confirming remove all unavailable downloads
            viewModelCallbacks?.onEventOccurred(
                RedownloadMusicDialogPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION.ordinal,
                1,
                this
            )
        }
    }

    companion object
}
