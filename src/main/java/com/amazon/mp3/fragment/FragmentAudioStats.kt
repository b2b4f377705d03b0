/*
 * Shows the current track's audio quality in a dialog: a title and subtitle chosen from the audio
 * quality badge, rows for track quality, device capability, current playback and codec, and
 * buttons to change settings or close. Either onCreateDialog (when BauhausDialogBuilder is
 * enabled) or onCreateView inflates the layout, binds it to mViewBinding, creates the callbacks
 * and calls setViewModel. setViewModel gathers data from the playback controller, connectivity,
 * settings, subscription and endpoints. It then builds an AudioStatsDialogModel and an
 * AudioStatsViewModel over the binding. A play-state listener, registered only between onResume
 * and onPause, reruns setViewModel so the dialog follows playback.
 */
package com.amazon.mp3.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.amazon.mp3.activity.WideDialogActivity
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.fragment.model.AudioStatsDialogModel
import com.amazon.mp3.fragment.model.AudioStatsRowModel
import com.amazon.mp3.fragment.view.AudioStatsBinding
import com.amazon.mp3.fragment.viewmodel.AudioStatsViewModel
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks
import com.amazon.mp3.net.dmls.StreamingBitrate
import com.amazon.mp3.playback.KatanaNPSBadgeProvider
import com.amazon.mp3.playback.PlaybackAudioQualityToAudioQuality
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackAttributes
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName

import java.text.DecimalFormat
import java.text.Format

class FragmentAudioStats() : DialogFragment() {
    private lateinit var mViewBinding: AudioStatsBinding
    /**
     * Fetched once at construction; this controller supplies the media item, playback attributes
     * and player capabilities read below, and it carries the play-state listener.
     */
    private val mPlaybackController = Playback.getInstance().getPlaybackController(ControlSource.NONE)
    /**
     * Rebuilds the whole dialog model on every play-state change so the shown quality follows the
     * current track.
     */
    private val mPlayStateListener = OnPlayStateChangedListener {
        setViewModel()
    }
    companion object {

        private val TAG = FragmentAudioStats::class.java.simpleName;

        fun newInstance(): FragmentAudioStats {
            return FragmentAudioStats()
        }

        fun getTAG(): String {
            return TAG
        }
    }

    private var mViewModelCallbacks: ViewModelCallbacks? = null

    /**
     * Set only once a context is available and the model has been built; when the context is null,
     * the metric is not logged and the flag stays false.
     */
    private var mDialogViewedLogged = false

    init {
        mViewBinding = AudioStatsBinding()
    }

    override fun onResume() {
        super.onResume()
        // The listener is added here and removed in onPause, so rebuilds reach the view only while
        // the fragment is resumed. Each add must be matched by that removal.
        mPlaybackController.addOnPlayStateChangedListener(mPlayStateListener)
    }

    override fun onPause() {
        super.onPause()
        mPlaybackController.removeOnPlayStateChangedListener(mPlayStateListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same flag, checked the opposite way in onCreateView, decides which of the two
        // methods inflates audio_stats_page and binds it. That way, binding and the first model
        // build happen on one path only.
        return if(BauhausDialogBuilder.isBauhausDialogEnabled()) {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.audio_stats_page, null)
            // Colour value 0 is fully transparent, so whatever lies behind the view shows through.
            dialogView.setBackgroundColor(0)

            mViewBinding.setView(dialogView)
            // The callbacks must exist before setViewModel runs, because it hands
            // mViewModelCallbacks to AudioStatsViewModel; in the other order the model would
            // receive null.
            initViewModelCallbacks()
            setViewModel()

            BauhausDialogBuilder(requireContext())
                .setView(dialogView)
                .create()
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (!BauhausDialogBuilder.isBauhausDialogEnabled()) {
            val layout = inflater.inflate(R.layout.audio_stats_page, container, false)

            mViewBinding.setView(layout)
            initViewModelCallbacks()
            setViewModel()
            layout
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }

    }

    private fun initViewModelCallbacks() {
        mViewModelCallbacks = object : ViewModelCallbacks {
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                // caller 1 is the audio stats view model, action 2 its "got it" button
                if (callerId == 1 &&
                    actionId == 2) {
                    // When hosted by WideDialogActivity, the whole activity is finished instead of
                    // only the dialog being dismissed.
                    if(activity is WideDialogActivity){
                        val dialogActivity = activity
                        dialogActivity?.finish()
                    } else {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Builds the texts and rows from current playback and settings and feeds them into a new
     * AudioStatsViewModel bound to mViewBinding. It does nothing at all when the fragment has no
     * context.
     */
    private fun setViewModel() {
        var seeDetailsURL = ""
        var ivySeeDetailsURL = ""
        val isIvy: Boolean

        val mediaItem = mPlaybackController.currentMediaItem
        val isCurrentMediaItemDownloaded = KatanaNPSBadgeProvider.isCurrentMediaItemDownloaded(mediaItem)

        // The Wi-Fi bitrate preference is read when Wi-Fi is connected, and the OTA preference
        // otherwise; the result only feeds the badge choice.
        val bitrate: StreamingBitrate = if (ConnectivityUtil.isWifiConnected(this.context)) {
            StreamingBitrate.fromEntryValue(SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(this.context))
        } else {
            StreamingBitrate.fromEntryValue(SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(this.context))
        }

        val context = context
        if (context != null) {
            val maxPlaybackQuality = KatanaNPSBadgeProvider.getMaxPlaybackQuality(context, mediaItem)
            val audioQualityBadge = KatanaNPSBadgeProvider.getAudioQualityBadge(
                context,
                isCurrentMediaItemDownloaded,
                bitrate,
                maxPlaybackQuality,
                mediaItem,
                KatanaNPSBadgeProvider.getCurrentPlaybackAudioQuality()
            )
            // The streaming wording is the default; it is replaced below only for downloaded
            // items.
            var updateButtonText = context.getString(R.string.dmusic_audio_stats_update_streaming_quality_button)
            var dialogSubtitleText: String

            // seeDetailsURL stays empty unless the subscription is Katana and the endpoint lookup
            // succeeds. A failed lookup is logged, and the subtitle is still formatted with the
            // empty value.
            try {
                if (UserSubscriptionUtil.getUserSubscription().isKatana) {
                    seeDetailsURL =
                        EndpointsProvider.get().katanaLearnMoreEndpoint.toString()
                }
            } catch (e: Exception) {
                // Localized endpoint not available from source
                Log.error(TAG, "Localized endpoint not available for this local", e)
            }
            // The badge's text resource is formatted with the URL as its argument.
            dialogSubtitleText = getString(audioQualityBadge.badgeTextResId, seeDetailsURL)
            // if current user is Ivy, store Ivy Learn More endpoint
            isIvy = UserSubscriptionUtil.getUserSubscription().isIvy
            // ivySeeDetailsURL is filled only for Ivy users and is used only in the immersive
            // subtitle built below.
            if (isIvy) {
                try {
                    ivySeeDetailsURL =
                        EndpointsProvider.get().ivyLearnMoreEndpoint.toString()
                } catch (e: Exception) {
                    Log.error(TAG, "Localized endpoint not available for this local", e)
                }
            }
            // Only a true download flag swaps in the download button and the badge's downloaded
            // text; false and null both keep the streaming texts.
            if (isCurrentMediaItemDownloaded != null) {
                if (isCurrentMediaItemDownloaded) {
                    updateButtonText =
                        getString(R.string.dmusic_audio_stats_update_download_settings_button)
                    dialogSubtitleText = getString(audioQualityBadge.badgeTextDownloadedResId, seeDetailsURL)
                }
            }
            val audioStatsList = createAudioStatsList(isCurrentMediaItemDownloaded)
            val dialogTitle =
                context.getString(R.string.dmusic_audio_stats_title, context.getString(audioQualityBadge.badgeTitleResId))
            val immersiveNerdStatsSubtitle = context.getString(R.string.immersive_badge_nerd_stat_description, ivySeeDetailsURL)
            val gotItButtonText = context.getString(R.string.dmusic_got_it_button_text)
            val viewModel = AudioStatsDialogModel(
                dialogTitle,
                dialogSubtitleText,
                immersiveNerdStatsSubtitle,
                updateButtonText,
                audioStatsList,
                gotItButtonText)
            // The result is not stored; each call of setViewModel constructs a fresh one over the
            // same mViewBinding and callbacks.
            AudioStatsViewModel(
                context,
                mViewBinding,
                viewModel,
                mViewModelCallbacks,
                audioQualityBadge,
                isIvy,
                isCurrentMediaItemDownloaded
            )
            // Logged once per dialog instance, not on later rebuilds.
            if (!mDialogViewedLogged) {
                mDialogViewedLogged = true
                MetricsLogger.qualitySettingsDialogViewed(ContentName.STREAMING_INFORMATION_DIALOG)
            }

        }
    }

    /**
     * This function is responsible for creating the list of views that show the audio stats
     *
     * @return The list of views that show the audio stats
     */
    private fun createAudioStatsList(isCurrentMediaItemDownloaded: Boolean?): List<AudioStatsRowModel> {
        // While casting, a single row carrying the casting capability error text replaces all the
        // rows built below.
        if (CastingUtil.isCasting()) {
            return createAudioStatsListForCasting()
        }

        val context: Context? = context

        val audioStatsList = ArrayList<AudioStatsRowModel>()

        if (context == null) {
            //Return early if we do not have a context
            return audioStatsList
        }

        val trackQualityTitle: String = context.getString(R.string.dmusic_audio_stats_track_quality_title)
        val trackQualityValue: String? = getTrackQualityValue()

        var currentPlaybackTitle: String = context.getString(R.string.dmusic_audio_stats_current_playback_title)
        // As in setViewModel, only true switches the title to the download wording.
        if (isCurrentMediaItemDownloaded != null) {
            if (isCurrentMediaItemDownloaded) {
                currentPlaybackTitle =
                    getString(R.string.dmusic_audio_stats_current_download_title)
            }
        }
        val currentPlaybackPropertyValue: String? = getCurrentPlaybackPropertyValue()
        val deviceCapabilityPropertyValue: String? = getDeviceCapabilityPropertyValue()

        val trackQuality =
            AudioStatsRowModel(
                trackQualityTitle,
                trackQualityValue
            )

       val deviceCapability = AudioStatsRowModel(
               context.getString(R.string.dmusic_device_capability_title),
               deviceCapabilityPropertyValue
            )

        val currentPlaybackDevice =
            AudioStatsRowModel(
               currentPlaybackTitle,
               currentPlaybackPropertyValue)

        // The codec row gets the Opus text only when the current playback text equals the standard
        // badge text, ignoring case. Any other value gets the FLAC text, including null, since
        // String?.equals on null with a non-null argument returns false.
        val trackCodec = if (currentPlaybackPropertyValue.equals(getString(R.string.dmusic_nps_audio_quality_badge_standard_text), ignoreCase = true)
        ) {
            AudioStatsRowModel(
                context.getString(R.string.dmusic_audio_stats_track_codec),
                context.getString(R.string.dmusic_audio_stats_track_codec_opus)
            )
        } else {
            AudioStatsRowModel(
                context.getString(R.string.dmusic_audio_stats_track_codec),
                context.getString(R.string.dmusic_audio_stats_track_codec_flac)
            )
        }

        // Rows are shown in this order: track quality, device capability, current playback, codec.
        audioStatsList.add(trackQuality)
        audioStatsList.add(deviceCapability)
        audioStatsList.add(currentPlaybackDevice)
        audioStatsList.add(trackCodec)

        return audioStatsList
    }

    /**
     * This function returns the track quality value based on current track's media item
     *
     * @return the track quality value
     */
    private fun getTrackQualityValue(): String? {
        // Uses the best attributes available for the track, unlike the current playback row, which
        // uses the attributes in use right now.
        val trackQuality = mPlaybackController.bestAvailablePlaybackAttributes
        return trackQuality.getDisplayText()
    }

    private fun getCurrentPlaybackPropertyValue(): String? {
        val currentPlaybackAttributes = mPlaybackController.currentPlaybackAttributes
        return currentPlaybackAttributes.getDisplayText()
    }

    private fun getDeviceCapabilityPropertyValue(): String? {
        val deviceCapability = mPlaybackController.playerCapabilities
        // Sample rate is shown in thousands with up to three decimals and no trailing zeros: 44100
        // becomes "44.1" and 192000 becomes "192", giving for example "24<bit depth suffix> / 192
        // <frequency suffix>". The result is null when the controller reports no capabilities.
        val df: Format = DecimalFormat("#.###")
        val maxBitDepth = deviceCapability?.maximumBitDepth?.toString()
        val maxSampleRate = deviceCapability?.let { df.format((it.maximumSampleRate.toFloat() / 1000).toDouble()) }
        return if (maxBitDepth != null && maxSampleRate != null) {
            "$maxBitDepth${getString(R.string.dmusic_audio_stats_bitdepth_suffix)} / " +
                   "$maxSampleRate ${getString(R.string.dmusic_audio_stats_frequency_suffix)}"
        } else {
            null
        }
    }

    /**
     * This function is responsible for creating the list of views that show the audio stats
     * for casting devices
     *
     * @return The list of views that show the audio stats for casting devices
     */
    private fun createAudioStatsListForCasting(): List<AudioStatsRowModel> {
        val context: Context? = context

        val audioStatsList = ArrayList<AudioStatsRowModel>()

        if (context == null) {
            //Return early if we do not have a context
            return audioStatsList
        }

        val statsData = AudioStatsRowModel(
            context.getString(R.string.dmusic_audio_stats_casting_device_capability_error),
            null)
        audioStatsList.add(statsData)

        return audioStatsList
    }

    /**
     * Katana quality yields bit depth and sample rate text, where -1 in either field makes the
     * whole result null; standard quality yields the standard badge text; anything else gives
     * null. For example, bitDepth 16 and sampleRate 44100 give "16<bit depth suffix> / 44.1
     * <frequency suffix>".
     */
    private fun PlaybackAttributes.getDisplayText(): String? {
        val playbackAudioQualityToAudioQuality = PlaybackAudioQualityToAudioQuality()
        val df: Format = DecimalFormat("#.###")
        return if (playbackAudioQualityToAudioQuality.isKatana(playbackAudioQuality)) {
            val bitDepthString: String? = if (bitDepth != -1)
                bitDepth.toString() else null
            val frequencyString: String? = if (sampleRate != -1)
                df.format((sampleRate.toFloat()/1000).toDouble()) else null
            bitDepthString?.let { bd ->
                frequencyString?.let { fs ->
                    "$bd${getString(R.string.dmusic_audio_stats_bitdepth_suffix)} / " +
                            "$fs ${getString(R.string.dmusic_audio_stats_frequency_suffix)}"
                }
            }
        } else {
            if (playbackAudioQualityToAudioQuality.isStandard(playbackAudioQuality)) {
                // Qualified with the fragment because this code runs with a PlaybackAttributes
                // receiver.
                this@FragmentAudioStats.getString(R.string.dmusic_nps_audio_quality_badge_standard_text)
            } else {
                null
            }
        }
    }
}
