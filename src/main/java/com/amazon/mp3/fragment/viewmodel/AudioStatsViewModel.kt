/*
 * Fills in and wires up the audio stats dialog. Its texts come from an AudioStatsDialogModel, and
 * the playing item's quality badge and download state decide whether a settings button is shown.
 * Button taps are reported to the callbacks and published as click metrics. Everything happens in
 * the constructor: a nested AudioStatsRecyclerViewModel fills the stats list, each view is
 * refreshed by its id through notifyPropertyChanged, and then the click listeners are attached.
 * The stats list is hidden while the nested model is built and shown again right after, so it ends
 * up visible.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import com.amazon.mp3.activity.WideDialogActivity
import com.amazon.mp3.activity.WideDialogActivityPurpose
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.fragment.model.AudioStatsDialogModel
import com.amazon.mp3.fragment.view.AudioStatsBinding
import com.amazon.mp3.playback.KatanaNPSBadgeProvider

class AudioStatsViewModel(
    val context: Context,
    private val mBinding: AudioStatsBinding,
    // Data for dialog population
    private val dialogModel: AudioStatsDialogModel,
    viewModelCallbacks: ViewModelCallbacks?,
    private val audioQualityBadge: KatanaNPSBadgeProvider.AudioQualityBadge,
    private val isImmersiveContent: Boolean,
    val isCurrentMediaItemDownloaded: Boolean?
) : BaseViewModel(context, viewModelCallbacks) {

    private var mViewModelCallbacks: ViewModelCallbacks? = null
    /**
     * Holds the constructor's callbacks so that getViewModelCallbacks can hand them to the click
     * listeners. BaseViewModel keeps its own private copy, which this class cannot reach.
     */
    private var viewModelCallbacks: ViewModelCallbacks? = null
    private var isStreamingInfoExpanded : Boolean = false
    private lateinit var mAudioStatsRecyclerViewModel: AudioStatsRecyclerViewModel

    /**
     * initRecyclerViewModel must run before setupAudioStatsContainer, because the first hides the
     * stats list and the second shows it again. Swapping them would leave the stats hidden.
     */
    init {
        this.viewModelCallbacks = viewModelCallbacks
        initRecyclerViewModel()
        notifyPropertyChanged(mBinding.mPageTitleView.id)
        notifyPropertyChanged(mBinding.mMessageView.id)
        notifyPropertyChanged(mBinding.mGotItButton.id)
        notifyPropertyChanged(mBinding.mUpdateAudioSettingsButton.id)
        notifyPropertyChanged(mBinding.mImmersiveNerdStatDescription.id)
        notifyPropertyChanged(mBinding.mImmersiveContent.id)
        setupAudioSettingsUpdateButton()
        setupAudioStatsContainer()
        setupGotitButton()
    }

    /**
     * Refreshes only the view whose id is passed, taking its values from dialogModel. An id that
     * matches none of the branches does nothing.
     */
    private fun notifyPropertyChanged(id: Int) {
        val showAudioSettingsButton = showAudioSettingsButton()
        when (id) {
            mBinding.mPageTitleView.id -> mBinding.mPageTitleView.text = dialogModel.pageTitle
            mBinding.mMessageView.id -> {
                // The message is converted to a string and parsed as HTML, and LinkMovementMethod
                // makes any links in it clickable.
                mBinding.mMessageView.text =
                    Html.fromHtml(dialogModel.message.toString())
                mBinding.mMessageView.movementMethod = LinkMovementMethod.getInstance()
            }
            mBinding.mImmersiveContent.id -> {
                // The middle separator is shown or hidden together with the immersive content
                // block, and both follow isImmersiveContent.
                mBinding.mSeparatorMiddle.visibility = if (isImmersiveContent) View.VISIBLE else View.GONE
                mBinding.mImmersiveContent.visibility = if (isImmersiveContent) View.VISIBLE else View.GONE
            }
            mBinding.mGotItButton.id -> mBinding.mGotItButton.text = dialogModel.gotItButtonText
            mBinding.mImmersiveNerdStatDescription.id -> {
                // This description is always made visible, whatever the value of
                // isImmersiveContent.
                mBinding.mImmersiveNerdStatDescription.visibility = View.VISIBLE
                mBinding.mImmersiveNerdStatDescription.text = Html.fromHtml(dialogModel.immersiveDescription)
                mBinding.mImmersiveNerdStatDescription.movementMethod = LinkMovementMethod.getInstance()
            }
            mBinding.mUpdateAudioSettingsButton.id -> {
                if (showAudioSettingsButton) {
                    mBinding.mUpdateAudioSettingsButton.visibility = View.VISIBLE
                    mBinding.mUpdateAudioSettingsButton.text = dialogModel.updateAudioSettingsText
                } else {
                    mBinding.mUpdateAudioSettingsButton.visibility = View.GONE
                }
            }
        }
    }

    //Don't show button for the STANDARD, HD, UHD or 3D badges; for downloaded items, only when download quality isn't AUTO
    private fun showAudioSettingsButton(): Boolean {
       // Worked cases: the HD badge gives false at once. Any badge outside the four listed gives
       // true if the item is not downloaded (false or null). If the item is downloaded, it gives
       // true only when the saved download quality differs from AUTO's entry value.
       if (audioQualityBadge != KatanaNPSBadgeProvider.AudioQualityBadge.STANDARD &&
           audioQualityBadge != KatanaNPSBadgeProvider.AudioQualityBadge.HD &&
           audioQualityBadge != KatanaNPSBadgeProvider.AudioQualityBadge.UHD &&
           audioQualityBadge != KatanaNPSBadgeProvider.AudioQualityBadge.THREE_DIMENSIONAL) {

           val currentMediaItemDownloadable = isCurrentMediaItemDownloaded

           // A null download state counts as not downloaded, the same as false.
           if (currentMediaItemDownloadable != null && currentMediaItemDownloadable) {
              return SettingsUtil.getDownloadQualityPreference(context) != DownloadQualityPreferences.AUTO.entryValue
           }

           return true
       }
        return false;
    }

    private fun setupGotitButton() {
        // The event goes to the callbacks only if any are set, but the click metric is sent either
        // way.
        mBinding.mGotItButton.setOnClickListener {
            getViewModelCallbacks()?.onEventOccurred(
                1,
                2, this
            )
            sendUiClickMetric("selectGotIt")
        }
    }

    private fun setupAudioSettingsUpdateButton() {
        mBinding.mUpdateAudioSettingsButton.setOnClickListener {
            // The same event values as the got-it button are reported before the settings screen
            // opens.
            getViewModelCallbacks()?.onEventOccurred(
                1,
                2, this
            )
            // A null download state is treated as streaming, so it leads to the audio quality
            // screen.
            if (isCurrentMediaItemDownloaded != null && isCurrentMediaItemDownloaded) {
                //For downloaded songs, take the customer to download preferences page to select music quality
                WideDialogActivity.showActivity(context, WideDialogActivityPurpose.SHOW_KATANA_DOWNLOAD_QUALITY_PREFERENCES, R.style.Theme_AmazonMP3_Dialog)
                sendUiClickMetric("goDownloadSettings")
            } else {
                //For Streaming songs, take the customer to audio settings page to select music quality
                WideDialogActivity.showActivity(context, WideDialogActivityPurpose.SHOW_KATANA_AUDIO_QUALITY_PREFERENCES, R.style.Theme_AmazonMP3_Dialog)
                sendUiClickMetric("goAudioQualitySettings")
            }
        }
    }

    private fun setupAudioStatsContainer() {
        mBinding.mKatanaRecyclerViewBinding.mRecyclerView.visibility = View.VISIBLE
        isStreamingInfoExpanded = true
    }

    /**
     * Building the nested model attaches the adapter and layout manager to the shared recycler
     * view as a side effect. The list is then hidden until setupAudioStatsContainer shows it.
     */
    private fun initRecyclerViewModel() {
        mAudioStatsRecyclerViewModel = AudioStatsRecyclerViewModel(context, mBinding.mKatanaRecyclerViewBinding,
            dialogModel.audioStatsList, mViewModelCallbacks)
        mBinding.mKatanaRecyclerViewBinding.mRecyclerView.visibility = View.GONE
    }

    /**
     * Both click listeners use this. It returns null when no callbacks were given, and then taps
     * only send metrics.
     */
    fun getViewModelCallbacks(): ViewModelCallbacks? {
        return viewModelCallbacks
    }

    companion object
}
