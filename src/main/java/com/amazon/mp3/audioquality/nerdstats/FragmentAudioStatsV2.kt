/*
 * Shows one audio signal flow, either spatial or stereo, using a NerdStatsViewModel shared at
 * activity scope. onCreateView reads the flow type from the arguments, binds the views and wires
 * the learn-more link and the divider drawable. It then observes liveData, and each emission fills
 * in the header, the nodes, the alerts, the opacity, the border and the divider animation for the
 * chosen flow. A click on an alert opens a settings dialog and stores onResumeCallback, so
 * returning to this fragment posts one refresh at the front of the main queue. onPause stops the
 * gradient animation and onDestroy detaches the observer, the click listener and the drawable.
 */
package com.amazon.mp3.audioquality.nerdstats

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.amazon.mp3.activity.WideDialogActivity
import com.amazon.mp3.activity.WideDialogActivityPurpose
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsDataModels.NerdStats
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsDataModels.NerdStatsSignalFlowStats
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsDataModels.SignalFlowState
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsDataModels.SignalFlowType
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsReducedQualityAlertType
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsViewModel
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.fragment.BaseFragment
import com.amazon.mp3.hawkfire.upsell.UnsupportedMarketplaceException
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType

class FragmentAudioStatsV2 : BaseFragment() {

    companion object {
        private val TAG = FragmentAudioStatsV2::class.java.simpleName

        /**
         * The bundle should carry a SignalFlowType under SIGNAL_FLOW_TYPE_KEY. onCreateView casts
         * it without a check, and both the observer and updateOpacity read signalFlowType, which
         * is lateinit.
         */
        fun newInstance(extras: Bundle?): FragmentAudioStatsV2 {
            val fragment = FragmentAudioStatsV2()
            fragment.arguments = extras
            return fragment
        }

        val SIGNAL_FLOW_TYPE_KEY = "signalFlowType"
        /**
         * setOpacity applies these alpha values to the border layout: 1.0 for a usable flow and
         * 0.25 to dim one that is not.
         */
        private const val ENABLED_OPACITY = 1.0f
        private const val DISABLED_OPACITY = 0.25f
    }

    private lateinit var viewBinding: FragmentAudioStatsV2Binding
    /**
     * The observer is kept in a field so that onDestroy can remove this same instance.
     */
    private lateinit var viewModelObserver: Observer<NerdStats>
    private lateinit var animatedDivider: ProgressBar
    private lateinit var signalFlowType: SignalFlowType
    private val viewModel by activityViewModels<NerdStatsViewModel>()
    /**
     * This one-shot action is set by an alert click. onResume runs it once and then clears it, so
     * coming back from the settings dialog causes a single refresh.
     */
    private var onResumeCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When arguments is null, nothing is assigned and signalFlowType stays uninitialized.
        arguments?.let { signalFlowType = it.getSerializable(SIGNAL_FLOW_TYPE_KEY) as SignalFlowType }

        val view = inflater.inflate(R.layout.audio_stats_page_v2, container, false)
        animatedDivider = view.findViewById(R.id.nerd_stats_signal_flow_divider)

        viewBinding = FragmentAudioStatsV2Binding(view)

        bindLearnMoreOnClick()
        setupDividerAnimation()

        // Each emission picks spatialStats or stereoStats by signalFlowType. If the picked stats
        // are null, the views are left as they were. Opacity is full when this flow is Active or
        // when enableSpatialToggle is true. For example, an Inactive flow with the toggle on gets
        // 1.0, and with the toggle off it gets 0.25.
        viewModelObserver = Observer { stats ->
            val dataModel = when (signalFlowType) {
                SignalFlowType.Spatial -> stats.spatialStats
                SignalFlowType.Stereo -> stats.stereoStats
            }
            dataModel?.let {
                updateSignalFlow(it)
                setOpacity(it.signalFlowState == SignalFlowState.Active || stats.enableSpatialToggle)
                setBorderStyle(it.signalFlowState)
                animateDivider(it.signalFlowState)
            }
        }
        // The fragment itself is the lifecycle owner here, not its view, and onDestroy removes the
        // observer by hand.
        viewModel.liveData.observe(this, viewModelObserver)
        return view
    }

    override fun onResume() {
        super.onResume()
        // animateDivider sets isIndeterminate to true only for the Active state, and onPause stops
        // the gradient without clearing that flag. The flag therefore tells onResume to restart
        // the animation.
        if (animatedDivider.isIndeterminate) {
            animateDivider(SignalFlowState.Active)
        }
        // The callback runs before it is cleared, so it fires at most once per alert click.
        onResumeCallback?.invoke()
        onResumeCallback = null
        // Reapplies opacity from the latest cached liveData value without waiting for a new
        // emission.
        updateOpacity()
    }

    override fun onPause() {
        super.onPause()
        // The cast relies on the NerdStatsAnimatedGradient installed by setupDividerAnimation.
        // Only the drawable is stopped, and isIndeterminate is kept for onResume.
        val animatedGradient = (animatedDivider.indeterminateDrawable as NerdStatsAnimatedGradient)
        animatedGradient.stop()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the explicitly added observer and drops the header click listener and the
        // divider drawable.
        viewModel.liveData.removeObserver(viewModelObserver)
        viewBinding.headerQuality.setOnClickListener(null)
        animatedDivider.indeterminateDrawable = null
    }

    /**
     * postAtFrontOfQueue puts this refresh ahead of the main-thread messages already queued. It is
     * reached only through onResumeCallback after an alert click.
     */
    private fun enqueueViewModelRefresh() {
        Handler(Looper.getMainLooper()).postAtFrontOfQueue {
            viewModel.refresh(NerdStatsViewModel.RefreshReason.PlayStateChange)
        }
    }

    private fun setupDividerAnimation() {
      // Converts 200dp to pixels for the gradient width; on a screen with density 2.0 that gives
      // 400px.
      val animationWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, resources.displayMetrics)
      // The gradient is created and then stopped at once, so it stays still until animateDivider
      // receives Active.
      animatedDivider.indeterminateDrawable = context?.let { context -> NerdStatsAnimatedGradient(animationWidth, context) }
      (animatedDivider.indeterminateDrawable as NerdStatsAnimatedGradient).stop()
    }

    /**
     * Starts the divider animation when the signal flow is active and stops it otherwise
     *
     * @param state determines if the animation for the view should be started or stopped
     */
    private fun animateDivider(state: SignalFlowState) {
        // Besides starting or stopping the gradient, this sets isIndeterminate, which onResume
        // reads to decide whether to restart the animation.
        val animatedGradient = (animatedDivider.indeterminateDrawable as NerdStatsAnimatedGradient)
        when (state) {
            SignalFlowState.Active -> animatedGradient.start()
            else -> animatedGradient.stop()
        }
        animatedDivider.isIndeterminate = state == SignalFlowState.Active
    }

    /**
     * Active gets the focused background and Inactive the plain one. Nothing happens when the
     * optional border view is null.
     */
    fun setBorderStyle(state: SignalFlowState) {
        viewBinding.signalFlowLayoutBorder?.apply {
            background = when (state) {
                SignalFlowState.Active -> {
                    ResourcesCompat.getDrawable(this@FragmentAudioStatsV2.resources, R.drawable.nerd_stats_signal_flow_background_focused, null)
                }
                SignalFlowState.Inactive -> {
                    ResourcesCompat.getDrawable(this@FragmentAudioStatsV2.resources, R.drawable.nerd_stats_signal_flow_background, null)
                }
            }
        }
    }

    /**
     * Also called from the observer, with the Active-or-toggle check computed there.
     */
    fun setOpacity(isEnabled: Boolean) {
        val opacity = if (isEnabled) ENABLED_OPACITY else DISABLED_OPACITY
        viewBinding.signalFlowLayoutBorder?.apply { alpha = opacity }
    }

    /**
     * Recomputes the same condition as the observer, but from liveData.value. It does nothing when
     * there is no value yet or when the selected stats are null.
     */
    fun updateOpacity() {
        val viewModelData = viewModel.liveData.value
        val dataModel = when (signalFlowType) {
            SignalFlowType.Spatial -> viewModelData?.spatialStats
            SignalFlowType.Stereo -> viewModelData?.stereoStats
        }
        dataModel?.let {
            setOpacity(it.signalFlowState == SignalFlowState.Active || viewModelData?.enableSpatialToggle == true)
        }
    }

    /**
     * A tap on the quality title opens the learn-more URL with ACTION_VIEW. If the marketplace has
     * no localized endpoint, the error is logged and the tap does nothing.
     */
    private fun bindLearnMoreOnClick() {
        viewBinding.headerQuality.setOnClickListener {
            val katanaLearnMoreEndpoint: String = try {
                EndpointsProvider.get().getKatanaLearnMoreEndpoint().toString()
            } catch (e: UnsupportedMarketplaceException) {
                Log.error(TAG, "Localized endpoint not available for this locale", e)
                return@setOnClickListener
            }

            katanaLearnMoreEndpoint.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
    }

    /**
     * The header image is made visible even when there is no context to load its drawable. The
     * title and description come from trackBadging.
     */
    private fun updateSignalFlow(dataModel: NerdStatsSignalFlowStats) {
        context?.let {
            viewBinding.headerImage?.setImageDrawable(
                ContextCompat.getDrawable(it, dataModel.trackBadging.imageId)
            )
        }
        viewBinding.headerImage?.visibility = View.VISIBLE
        viewBinding.headerQuality.text = dataModel.trackBadging.title
        viewBinding.headerQualityMessage.text = dataModel.trackBadging.description

        updateSignalFlowNodes(dataModel)
        updateSignalFlowAlerts(dataModel)
    }

    /**
     * The titles are formatted into string resources and need a context. The subtitle visibility
     * below is set even without one.
     */
    private fun updateSignalFlowNodes(dataModel: NerdStatsSignalFlowStats) {
        context?.apply {
            viewBinding.trackNodeQuality.text = getString(
                R.string.dmusic_nerd_stats_track_quality,
                dataModel.trackQuality.title
            )
            viewBinding.trackNodeSubtext.text = dataModel.trackQuality.subtitle

            viewBinding.deviceNodeName.text = getString(
                R.string.dmusic_nerd_stats_device,
                dataModel.deviceQuality.title
            )
            viewBinding.deviceNodeSubtext.text = dataModel.deviceQuality.subtitle

            // The output icon is tinted white before it is set. If the drawable lookup returns
            // null, the image is cleared.
            val outputImage = ContextCompat.getDrawable(this, dataModel.outputQuality.imageId)?.apply {
                setTint(ResourcesCompat.getColor(resources, com.amazon.music.curate.R.color.white, null))
            }

            viewBinding.outputNodeImage.setImageDrawable(
                outputImage,
            )
            viewBinding.outputNodeName.text = getString(
                R.string.dmusic_nerd_stats_output,
                dataModel.outputQuality.title
            )
            viewBinding.outputNodeSubtext.text = dataModel.outputQuality.subtitle
        }

        // An empty subtitle hides its view through subtextViewState; for example, "" gives GONE
        // and "24-bit" gives VISIBLE.
        viewBinding.trackNodeSubtext.visibility = dataModel.trackQuality.subtitle.isNotEmpty().subtextViewState
        viewBinding.deviceNodeSubtext.visibility = dataModel.deviceQuality.subtitle.isNotEmpty().subtextViewState
        viewBinding.outputNodeSubtext.visibility = dataModel.outputQuality.subtitle.isNotEmpty().subtextViewState
    }

    /**
     * Both settings alert types show their message between the track and device nodes. A tap opens
     * the matching settings dialog, sends a click metric and schedules a refresh for the next
     * onResume. Any other alert type hides both alert views.
     */
    private fun updateSignalFlowAlerts(dataModel: NerdStatsSignalFlowStats) {
        when (dataModel.reducedQualityAlert) {
            is NerdStatsReducedQualityAlertType.StreamingSetting -> {
                displayAlert(true, dataModel)
                context?.apply {
                    viewBinding.trackToDeviceAlert.setOnClickListener {
                        WideDialogActivity.showActivity(
                            this,
                            WideDialogActivityPurpose.SHOW_KATANA_AUDIO_QUALITY_PREFERENCES,
                            R.style.Theme_AmazonMP3_Dialog
                        )
                        sendUiClickMetric(ActionType.GO_AUDIO_QUALITY_SETTINGS, "goAudioQualitySettings")
                        onResumeCallback = ::enqueueViewModelRefresh
                    }
                }
            }
            is NerdStatsReducedQualityAlertType.DownloadSetting -> {
                displayAlert(true, dataModel)
                context?.apply {
                    viewBinding.trackToDeviceAlert.setOnClickListener {
                        WideDialogActivity.showActivity(
                            this,
                            WideDialogActivityPurpose.SHOW_KATANA_DOWNLOAD_QUALITY_PREFERENCES,
                            R.style.Theme_AmazonMP3_Dialog
                        )
                        sendUiClickMetric(ActionType.GO_DOWNLOAD_SETTINGS, "goDownloadSettings")
                        onResumeCallback = ::enqueueViewModelRefresh
                    }
                }
            }
            else -> {
                viewBinding.trackToDeviceAlert.visibility = View.GONE
                viewBinding.deviceToOutputAlert.visibility = View.GONE
            }
        }
    }

    /**
     * A null message hides both alert views; otherwise exactly one of them is shown, with the
     * message as its text. Both callers here pass true, so only trackToDeviceAlert is ever shown.
     */
    private fun displayAlert(shouldDisplayBetweenTrackAndDeviceNode: Boolean, dataModel: NerdStatsSignalFlowStats) {
        val alertMessage = dataModel.reducedQualityAlert.message
        if (alertMessage == null) {
            viewBinding.trackToDeviceAlert.visibility = View.GONE
            viewBinding.deviceToOutputAlert.visibility = View.GONE
        } else {
            if (shouldDisplayBetweenTrackAndDeviceNode) {
                viewBinding.trackToDeviceAlert.text = alertMessage
                viewBinding.trackToDeviceAlert.visibility = View.VISIBLE
                viewBinding.deviceToOutputAlert.visibility = View.GONE
            } else {
                viewBinding.deviceToOutputAlert.text = alertMessage
                viewBinding.deviceToOutputAlert.visibility = View.VISIBLE
                viewBinding.trackToDeviceAlert.visibility = View.GONE
            }
        }
    }

    /**
     * Sends a TAP click event for the action, with content info built by
     * MetricsLogger.getContentInfo and the current wall-clock time.
     */
    private fun sendUiClickMetric(actionType: ActionType, contentInfo: String) {
        MetricsLogger.sendEvent(
            UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(MetricsLogger.getContentInfo(contentInfo))
                .withEventTime(System.currentTimeMillis())
                .build()
        )
    }

    /**
     * Maps true to VISIBLE and false to GONE for the subtitle views.
     */
    private val Boolean.subtextViewState: Int
        get() = if (this) View.VISIBLE else View.GONE
}
