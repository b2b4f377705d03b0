/*
 * Shows the signal-flow diagnostics for the playing track and lets the user switch playback
 * between spatial and stereo from that screen. Every NerdStats value emitted by the view model's
 * live data drives the screen. It updates the header, chooses which FragmentAudioStatsV2 pages to
 * show, rebinds the toggle handlers, and sets the spinner and enabled state while a switch is
 * pending. A toggle, swipe or tap goes through toggleSpatialMode, which writes the spatial
 * setting, updates playback, shows a toast and sends a metric. Playback listeners and a one-shot
 * resume callback ask the view model to refresh, so the next emission shows the new mode and
 * clears the pending state.
 */
package com.amazon.mp3.audioquality.nerdstats

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.DimenRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.amazon.mp3.actionbar.ActionBarProvider
import com.amazon.mp3.activity.AudioEffectActivity
import com.amazon.mp3.activity.WideDialogActivity
import com.amazon.mp3.activity.WideDialogActivityPurpose
import com.amazon.mp3.activity.settings.SettingsActivity
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsDataModels.NerdStats
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsDataModels.SignalFlowState
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsDataModels.SignalFlowType
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsViewModel
import com.amazon.mp3.audioquality.nerdstats.models.NerdStatsViewModelFactory
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.casting.CastingFragment
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.dialog.EqualizerDialogBuilder
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.hawkfire.upsell.UnsupportedMarketplaceException
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.harley.PlaybackInitializationHelper
import com.amazon.mp3.playback.service.AudioEffectController
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.castingviews.CastingUIMetricsLogger
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * The AudioStatsFragmentActivity displays diagnostic information for the music currently playing.  The view hierarchy
 * of this class differs based on tablet vs phone.
 *
 * On phone, the layout is represented by a ViewPager2 instance.  The layout is such that the "peeking" effect shows
 * the next page.  The toggle buttons are all synced to the current page and control scrolling of the active page.
 *
 * On tablet, the layout is represented by two FrameLayout elements each with a FragmentAudioStatsV2 instance.  The
 * tap handler is applied to both FrameLayouts which is the toggle mechanism.  There are no toggle buttons.
 */
class AudioStatsFragmentActivity : AppCompatActivity() {
    companion object {
        private val TAG = AudioStatsFragmentActivity::class.java.simpleName
        /**
         * Page indices shared by the pager, the radio buttons and the spacer decoration. When both
         * stats exist, index 0 holds the spatial page and index 1 the stereo page, because
         * getAudioStatsFragments orders them that way.
         */
        private val LEFT_INDEX = 0
        private val RIGHT_INDEX = 1
        /**
         * Alpha given to the toggle group when it is shown but switching is not allowed; 1.0 is
         * restored when switching is allowed again.
         */
        private val DISABLED_OPACITY = 0.25f
        private val ENABLED_OPACITY = 1.0f

        // View Pager
        private const val OFFSCREEN_PAGE_LIMIT = 1

        /**
         * Returns true only when spatial stats exist and their signal flow state is Active.
         * Missing spatial stats count as stereo. The result picks the checked button, the default
         * pager page and whether a switch is still pending.
         */
        private fun isSpatialActive(nerdStats: NerdStats): Boolean {
            val metadata =
                nerdStats.spatialStats
            return metadata != null && metadata.signalFlowState === SignalFlowState.Active
        }
    }

    /**
     * Chosen once in onCreate from the views the inflated layout contains. None means neither view
     * set was found, and the observer then only logs.
     */
    private enum class LayoutType {
        ViewPager, DualContainer, None
    }

    /**
     * Returns the prebuilt fragment instances rather than creating new ones, so the same
     * spatialFragment and stereoFragment objects are handed to every adapter this activity
     * creates.
     */
    private class ViewPagerAdapter(fa: FragmentActivity, private val fragments: Array<FragmentAudioStatsV2>) :
        FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): FragmentAudioStatsV2 {
            // Any position past the supplied array throws, so the item count and the array must
            // always agree.
            if (position >= fragments.size) {
                throw IndexOutOfBoundsException("Unsupported call to createFragment($position)")
            }
            return fragments[position]
        }
    }

    /**
     * Snapshot of the labels, announcements and track ASIN for one emission. The toggle handlers
     * capture it, so a toast and a metric use the data from the emission that bound them.
     */
    private class SpatialToggleData(
        val activeType: SignalFlowType,
        val spatialLabel: String,
        val stereoLabel: String,
        val spatialAnnouncement: String,
        val stereoAnnouncement: String,
        val asin: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpatialToggleData) return false
            val that =
                other
            // Enum constants are singletons, so identity comparison gives the same answer as
            // equality here.
            if (activeType !== that.activeType) return false
            if (spatialLabel != that.spatialLabel) return false
            if (stereoLabel != that.stereoLabel) return false
            if (spatialAnnouncement != that.spatialAnnouncement) return false
            if (stereoAnnouncement != that.stereoAnnouncement) return false
            return if (asin != that.asin) false else true
        }

        override fun hashCode(): Int {
            var result = activeType.hashCode()
            result = 31 * result + spatialLabel.hashCode()
            result = 31 * result + stereoLabel.hashCode()
            result = 31 * result + spatialAnnouncement.hashCode()
            result = 31 * result + stereoAnnouncement.hashCode()
            // A null asin contributes 0, which matches equals treating two null asins as equal.
            result = 31 * result + if (asin != null) asin.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "SpatialToggleData(" +
                    "activeType=" + activeType +
                    ", spatialLabel=" + spatialLabel +
                    ", stereoLabel=" + stereoLabel +
                    ", spatialAnnouncement=" + spatialAnnouncement +
                    ", stereoAnnouncement=" + stereoAnnouncement +
                    ", asin=" + asin +
                    ')'
        }
    }

    /**
     * Built once per activity instance, with the signal flow type passed in the arguments. Reusing
     * these exact instances lets updateDualContainerFragments tell by identity whether the
     * containers already show them.
     */
    private val spatialFragment: FragmentAudioStatsV2 = FragmentAudioStatsV2.newInstance(Bundle().apply {
        putSerializable(FragmentAudioStatsV2.SIGNAL_FLOW_TYPE_KEY, SignalFlowType.Spatial)
    })
    private val stereoFragment: FragmentAudioStatsV2 = FragmentAudioStatsV2.newInstance(Bundle().apply {
        putSerializable(FragmentAudioStatsV2.SIGNAL_FLOW_TYPE_KEY, SignalFlowType.Stereo)
    })
    /**
     * The view model is scoped to this activity and created through the factory on first access.
     */
    private val viewModel by viewModels<NerdStatsViewModel> { NerdStatsViewModelFactory.getViewModelFactory(this) }
    /**
     * Only the views that belong to the detected layout are ever assigned. The others stay null,
     * which is why every use goes through a safe call.
     */
    private var viewPager: ViewPager2? = null
    private var spatialToggleButton: RadioButton? = null
    private var stereoToggleButton: RadioButton? = null
    private var toggleButtonGroup: RadioGroup? = null
    private var tabletSignalFlowLeftContainer: FrameLayout? = null
    private var tabletSignalFlowRightContainer: FrameLayout? = null
    /**
     * Assigned in onCreate before the observer is registered, because the observer reads these
     * views on every emission.
     */
    private lateinit var spinnerView: ProgressBar
    /**
     * Kept in a field so that onDestroy removes the same observer instance that onCreate added.
     */
    private lateinit var viewModelObserver: Observer<in NerdStats>
    private lateinit var loudnessMessage: TextView
    private lateinit var streamQualityHeaderInfo: TextView
    private lateinit var streamQualityHeaderValue: TextView
    /**
     * Held so that the one registered page callback can be unregistered before a new one is added.
     */
    private var viewPagerCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * One-shot action set when a settings dialog activity is opened. It is run and cleared on the
     * next onResume, which is when the user returns from that dialog.
     */
    private var onResumeCallback: (() -> Unit)? = null

    // Play control handlers
    private val playbackController: PlaybackController = Playback.getInstance().getPlaybackController(
        ControlSource.APP_UI
    )
    /**
     * Any play or pause change triggers a refresh, so the stats follow the player state, including
     * the replay that toggleSpatialMode starts.
     */
    private val playStateListener = OnPlayStateChangedListener {
        viewModel.refresh(
            NerdStatsViewModel.RefreshReason.PlayStateChange
        )
    }
    /**
     * All other event ids are ignored, and the event payload is never read.
     */
    private val playbackEventListener = OnPlaybackEventListener { eventId, _ ->
        when (eventId) {
            // Event 19 signals a change of the player
            19 -> viewModel.refresh(NerdStatsViewModel.RefreshReason.PlayerChange)
            else -> {}
        }
    }

    /**
     * Binds the views, detects the layout and registers the observer and the playback listeners.
     * The view fields must be assigned before the observer can run.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nerd_stats)
        // Uses the same slide animation pair as finish, so the screen slides in and out the same
        // way.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
        loudnessMessage = findViewById(R.id.nerd_stats_loudness_message)
        spinnerView = findViewById(R.id.nerd_stats_progress_bar)
        streamQualityHeaderInfo = findViewById(R.id.nerd_stats_steam_quality_header_info)
        streamQualityHeaderValue = findViewById(R.id.nerd_stats_steam_quality_header_value)
        val toolbar = findViewById<View>(R.id.nerd_stats_toolbar_layout)
        // The toolbar id comes from another module's resources because the toolbar sits inside an
        // included layout.
        val actionBar = toolbar.findViewById<Toolbar>(com.amazon.music.find.R.id.toolbar)
        setSupportActionBar(actionBar)
        val supportBar = supportActionBar
        // Constructed only for its init side effects, which hide the title and show the home icon;
        // the instance is not kept.
        supportBar?.let { NerdStatsActionBarProvider(it) }
        val closeButton = findViewById<ImageButton>(R.id.nerd_close_btn)
        closeButton.setOnClickListener { view: View? -> finish() }
        // The layout type is fixed for the activity's lifetime and is captured by the observer
        // below.
        val layoutType = prepareViewElements()
        viewModelObserver =
            Observer<NerdStats> { nerdStats: NerdStats ->
                if (nerdStats.isSpatialToggleComplete) {
                    var spatialToggleData: SpatialToggleData? = null
                    val spatialStats =
                        nerdStats.spatialStats
                    val stereoStats =
                        nerdStats.stereoStats
                    // Toggle data exists only when both spatial and stereo stats are present. With
                    // only one, it stays null, so the toggle group is hidden and toasts are
                    // skipped.
                    if (spatialStats != null && stereoStats != null) {
                        // The active type comes from the reported stats, not from the setting.
                        // After a tap the buttons therefore keep showing what is actually playing
                        // until new stats arrive.
                        val activeType =
                            if (isSpatialActive(nerdStats)) SignalFlowType.Spatial else SignalFlowType.Stereo
                        spatialToggleData = SpatialToggleData(
                            activeType,
                            spatialStats.toggleLabel,
                            stereoStats.toggleLabel,
                            spatialStats.toggleAnnouncement,
                            stereoStats.toggleAnnouncement,
                            nerdStats.mediaItemAsin
                        )
                    }
                    updatePageHeader(nerdStats)
                    when (layoutType) {
                        LayoutType.ViewPager -> {
                            // Handlers are detached first, so the programmatic page change and
                            // button checks in the next calls cannot be mistaken for user input
                            // and call toggleSpatialMode.
                            clearViewPagerListeners()
                            updateViewPagerFragments(nerdStats)
                            // The page callback is registered only after the default page is set,
                            // so that initial selection does not count as a swipe.
                            updateViewPagerCallback(nerdStats.enableSpatialToggle, spatialToggleData)
                            updateToggleButtons(nerdStats.enableSpatialToggle, spatialToggleData)
                        }
                        LayoutType.DualContainer -> {
                            // Same order as the pager branch: clear the click handlers, place the
                            // fragments, then attach the handlers.
                            clearDualContainerListeners()
                            updateDualContainerFragments(nerdStats)
                            updateDualContainerClickListeners(nerdStats.enableSpatialToggle, spatialToggleData)
                        }
                        LayoutType.None -> {
                            Log.error(
                                TAG,
                                "No view elements are available for displaying Signal Flow Diagrams"
                            )
                        }
                        else -> {}
                    }
                }
                // Runs on every emission, including incomplete ones. Because it runs after the
                // branch above, its isUserInputEnabled value overrides the one set in
                // updateViewPagerCallback.
                updateUserInteraction(nerdStats, layoutType)
                updateLoudnessNormalizationMessage(nerdStats)
            }
        // The observer is bound to this activity's lifecycle and is also removed explicitly in
        // onDestroy.
        viewModel.liveData.observe(this, viewModelObserver)
        // Both listeners are added to the APP_UI controller and removed in onDestroy.
        playbackController.addOnPlayStateChangedListener(playStateListener)
        playbackController.addOnPlaybackEventListener(playbackEventListener)
    }

    protected override fun onResume() {
        super.onResume()
        // The callback is cleared after it runs, so later resumes do not refresh unless a settings
        // dialog was opened again.
        onResumeCallback?.invoke()
        onResumeCallback = null
    }

    protected override fun onDestroy() {
        super.onDestroy()
        viewModel.liveData.removeObserver(viewModelObserver)
        playbackController.removeOnPlayStateChangedListener(playStateListener)
        playbackController.removeOnPlaybackEventListener(playbackEventListener)
        // Both clear methods are called, but only the detected layout's fields are non-null, so
        // the other call does nothing.
        clearViewPagerListeners()
        clearDualContainerListeners()
    }

    public override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
    }

    /**
     * Posts at the front of the main looper's queue, so the refresh runs ahead of already queued
     * messages. The PlayStateChange reason is reused here for the return from settings.
     */
    fun enqueueViewModelRefresh() {
        Handler(Looper.getMainLooper())
            .postAtFrontOfQueue { viewModel.refresh(NerdStatsViewModel.RefreshReason.PlayStateChange) }
    }

    /**
     * The layout is picked by whether the pager view exists. The pager layout also locks the
     * screen to portrait. The dual layout needs both containers; finding only one yields None.
     */
    private fun prepareViewElements(): LayoutType {
        // View Pager Elements
        viewPager = findViewById(R.id.nerd_stats_signal_flow_pager)
        if (viewPager != null) {
            configureViewPager()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            spatialToggleButton = findViewById(R.id.atmos_toggle)
            stereoToggleButton = findViewById(R.id.hd_toggle)
            toggleButtonGroup = findViewById(R.id.nerd_stats_toggle_group)
            return LayoutType.ViewPager
        }

        // Dual Container Elements
        tabletSignalFlowLeftContainer = findViewById(R.id.tablet_signal_flow_left_container)
        tabletSignalFlowRightContainer = findViewById(R.id.tablet_signal_flow_right_container)
        return if (tabletSignalFlowLeftContainer != null && tabletSignalFlowRightContainer != null) {
            LayoutType.DualContainer
        } else LayoutType.None
    }

    /**
     * The hint is shown only when spatial switching is available and loudness normalization is
     * off. Tapping it opens the settings screen.
     */
    private fun updateLoudnessNormalizationMessage(nerdStats: NerdStats) {
        val shouldShowLoudnessNormalizationState =
            nerdStats.enableSpatialToggle && !SettingsUtil.isLoudnessNormalizationEnabled(this)
        if (shouldShowLoudnessNormalizationState) {
            loudnessMessage.setOnClickListener {
                SettingsActivity.start(this)
            }
            loudnessMessage.visibility = View.VISIBLE
        } else {
            loudnessMessage.visibility = View.GONE
        }
    }

    /**
     * A switch is pending when the spatial setting disagrees with what the stats report. Example:
     * the setting is turned on (true) while the stats are still stereo (false); true xor false
     * gives true, so the spinner shows. Once the stats report Active, true xor true gives false.
     * Without a toggle the result is always false.
     */
    private fun isQualityChanging(nerdStats: NerdStats): Boolean {
        val toggleAvailable = nerdStats.enableSpatialToggle
        if (toggleAvailable) {
            val isSpatialModeEnabledInSettings = SettingsUtil.isSpatialModeSettingEnabled(this)
            val isChangingQuality = isSpatialModeEnabledInSettings xor isSpatialActive(nerdStats)
            return isChangingQuality
        } else {
            return false
        }
    }

    // Prevent user interaction after toggling and before stats are re-fetched
    private fun updateUserInteraction(nerdStats: NerdStats, layoutType: LayoutType) {
        // Display the progress spinner when (a) the current quality state doesn't match (Atmos vs Stereo) and the
        // settings, and (b) the toggle is available.  Note that we fetch this here as we could have tapped the
        // toggle to a state that will require new NerdStats
        val isQualityChanging = isQualityChanging(nerdStats)
        spinnerView.visibility = if (isQualityChanging) View.VISIBLE else View.GONE

        // We only enable clicking during the state where the NerdStats have not yet changed from the already
        // toggled state settings.  This means we are changing so we disable the toggle buttons
        val clickable = nerdStats.enableSpatialToggle && !isQualityChanging
        when (layoutType) {
            LayoutType.ViewPager -> {
                toggleButtonGroup?.isEnabled = clickable
                spatialToggleButton?.isEnabled = clickable
                stereoToggleButton?.isEnabled = clickable
                // Disabling user input on the pager blocks swipes, which are the other way to
                // switch mode.
                viewPager?.isUserInputEnabled = clickable
            }
            LayoutType.DualContainer -> {
                // A disabled view does not deliver clicks, so this blocks the tap-to-switch
                // handlers on tablet.
                tabletSignalFlowLeftContainer?.isEnabled = clickable
                tabletSignalFlowRightContainer?.isEnabled = clickable
            }
            else -> {}
        }
    }

    private fun updatePageHeader(nerdStats: NerdStats) {
        streamQualityHeaderValue.text = nerdStats.summary.playbackQuality
        val playbackNote: CharSequence = nerdStats.summary.playbackNote
        streamQualityHeaderInfo.text = playbackNote
        // An empty playback note hides the info line entirely instead of leaving a blank row.
        streamQualityHeaderInfo.visibility = if (playbackNote.length == 0) View.GONE else View.VISIBLE
    }

    /**
     * The order spatial then stereo matches LEFT_INDEX and RIGHT_INDEX. A single stat gives a
     * one-page array at index 0, and no stats give an empty array.
     */
    private fun getAudioStatsFragments(nerdStats: NerdStats): Array<FragmentAudioStatsV2> =
        when {
            nerdStats.spatialStats != null && nerdStats.stereoStats != null -> arrayOf(spatialFragment, stereoFragment)
            nerdStats.stereoStats != null -> arrayOf(stereoFragment)
            nerdStats.spatialStats != null -> arrayOf(spatialFragment)
            else -> emptyArray()
        }

    /**
     * Installs a pager adapter when needed and moves the pager to the page for the active mode.
     */
    private fun updateViewPagerFragments(nerdStats: NerdStats) {
        viewPager?.let { viewPager ->
            val fragments = getAudioStatsFragments(nerdStats)
            val enableToggle = fragments.size > 1
            // The adapter is kept only when there are two pages and it already has two items.
            // Example: both stats present with a 2-item adapter means the adapter is reused. If
            // the stats drop to stereo only, a new 1-item adapter is installed.
            val adapterExists = enableToggle && viewPager.adapter != null && fragments.size == viewPager.adapter!!.itemCount
            if (!adapterExists) {
                val viewPagerAdapter = ViewPagerAdapter(this, fragments)
                viewPager.adapter = viewPagerAdapter
            }

            // Set the current page
            val spatialIsActive: Boolean = isSpatialActive(nerdStats)
            // The right (stereo) page is chosen only when both pages exist and spatial is not
            // active. Otherwise the left page is used, which is the only page when there is just
            // one.
            val defaultPageItem: Int = if (enableToggle && !spatialIsActive) {
                RIGHT_INDEX
            } else {
                LEFT_INDEX
            }
            setViewPagerItem(defaultPageItem)
        }
    }

    /**
     * Moves to the page only if it exists. For example, RIGHT_INDEX on a one-page adapter leaves
     * the current item unchanged. It then replaces all decorations with a single one that matches
     * the current page.
     */
    private fun setViewPagerItem(desiredItem: Int) {
        viewPager?.let { viewPager ->
            if (viewPager.currentItem != desiredItem && desiredItem < (viewPager.adapter?.itemCount ?: 0)) {
                viewPager.currentItem = desiredItem
            }
            // Removes every decoration so exactly one remains afterward. The page callback relies
            // on this when it removes index 0.
            while (viewPager.itemDecorationCount > 0) {
                viewPager.removeItemDecorationAt(0)
            }
            viewPager.addItemDecoration(getNerdStatsSpacerDecoration(viewPager.currentItem))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        val inflater = menuInflater
        // The menu is inflated after the super call, and the super result still decides whether it
        // is shown.
        inflater.inflate(R.menu.menu_nerd_stats, menu)
        return result
    }

    /**
     * Reads the ASIN through a controller for ControlSource.NONE, separate from the APP_UI
     * controller used for control. It is used only for metrics.
     */
    private fun getCurrentMediaItemAsin(): String? {
        return MediaItemHelper.getAsin(
            Playback.getInstance().getPlaybackController(ControlSource.NONE).currentMediaItem
        )
    }

    /**
     * Each handled menu id returns true, and unknown ids return false so other handlers can take
     * them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.NerdStatsMenuEqualizer -> {
                // While casting, a dialog says the equalizer is unavailable. Otherwise the effects
                // page opens only if it is supported, and if not, nothing opens.
                if (CastingUtil.isCasting()) {
                    val alertDialog = EqualizerDialogBuilder(this).getUnavailableWhileCastingDialog()
                    alertDialog.show()
                } else if (AudioEffectController.isAudioEffectsPageSupported()) {
                    val audioEffectActivityIntent = Intent(this, AudioEffectActivity::class.java)
                    startActivity(audioEffectActivityIntent)
                }
                // The equalizer metric is sent in every branch above, directly through
                // MetricsHolder. Unlike sendUIClickMetric, it carries no page type, content info
                // or ASIN.
                val uiClickEvent =
                    UiClickEvent.builder(ActionType.GO_NOW_PLAYING_EQUALIZER)
                        .withInteractionType(InteractionType.TAP)
                        .withEventTime(System.currentTimeMillis())
                        .build()
                MetricsHolder.getManager().handleEvent(uiClickEvent)
                return true
            }
            R.id.NerdStatsMenuStreamingQualitySettings -> {
                WideDialogActivity.showActivity(
                    this,
                    WideDialogActivityPurpose.SHOW_KATANA_AUDIO_QUALITY_PREFERENCES,
                    R.style.Theme_AmazonMP3_Dialog
                )

                // Metrics
                sendUIClickMetric(ActionType.GO_AUDIO_QUALITY_SETTINGS, "goAudioQualitySettings",
                    getCurrentMediaItemAsin(), null)
                // Quality settings may change inside the dialog, so the stats are refreshed when
                // this activity resumes afterward.
                onResumeCallback = { enqueueViewModelRefresh() }
                return true
            }
            R.id.NerdStatsMenuDownloadQualitySettings -> {
                WideDialogActivity.showActivity(
                    this,
                    WideDialogActivityPurpose.SHOW_KATANA_DOWNLOAD_QUALITY_PREFERENCES,
                    R.style.Theme_AmazonMP3_Dialog
                )

                // Metrics
                sendUIClickMetric(ActionType.GO_DOWNLOAD_SETTINGS, "goDownloadSettings",
                    getCurrentMediaItemAsin(), null)
                // Same refresh-on-return as the streaming quality entry.
                onResumeCallback = { enqueueViewModelRefresh() }
                return true
            }
            R.id.NerdStatsMenuCastToDevice -> {
                val castingIntent = CastingFragment.getStartIntent(this)
                // The casting click metric is recorded before the casting screen is started.
                CastingUIMetricsLogger.recordCastingButtonClickMetric(
                    CastingUIMetricsLogger.ContentName.NOW_PLAYING
                )
                startActivity(castingIntent)
                return true
            }
            R.id.NerdStatsMenuLearnMore -> {

                // The marketplace of the user may not have a localized endpoint for this feature
                val urlString: String? = try {
                    val userSubscription = UserSubscriptionUtil.getUserSubscription()
                    // The subscription type decides which learn-more endpoint is used.
                    if (userSubscription.isIvy) {
                        val endpoint = EndpointsProvider.get().ivyLearnMoreEndpoint
                        endpoint.toString()
                    } else {
                        val endPointLearnMoreProvider = EndpointsProvider.get().katanaLearnMoreEndpoint
                        endPointLearnMoreProvider.toString()
                    }
                } catch (error: UnsupportedMarketplaceException) {
                    Log.error(TAG, "Localized endpoint not available for this local", error)
                    null
                }
                if (urlString != null) {
                    val uri = Uri.parse(urlString)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                return true
            }
        }
        return false
    }

    /**
     * Can be called when nothing is registered; each step is then a no-op. It unregisters the page
     * callback and drops the radio group listener.
     */
    private fun clearViewPagerListeners() {
        viewPagerCallback?.let { viewPager?.unregisterOnPageChangeCallback(it) }
        viewPagerCallback = null
        toggleButtonGroup?.setOnCheckedChangeListener(null)
    }

    private fun clearDualContainerListeners() {
        tabletSignalFlowLeftContainer?.setOnClickListener(null)
        tabletSignalFlowRightContainer?.setOnClickListener(null)
    }

    /**
     * Hides the toggle group when there is no toggle data, meaning fewer than two stats. Otherwise
     * it labels and checks the buttons before the listener is attached, so that check does not
     * fire a switch.
     */
    private fun updateToggleButtons(enableSpatialToggle: Boolean, spatialToggleData: SpatialToggleData?) {
        if (spatialToggleData == null) {
            toggleButtonGroup?.visibility = View.GONE
        } else {
            spatialToggleButton?.text = spatialToggleData.spatialLabel
            stereoToggleButton?.text = spatialToggleData.stereoLabel
            if (spatialToggleData.activeType == SignalFlowType.Spatial) {
                spatialToggleButton?.isChecked = true
            } else {
                stereoToggleButton?.isChecked = true
            }
            toggleButtonGroup?.visibility = View.VISIBLE

            // When switching is disallowed, the group stays visible but dimmed. No listener is
            // attached, since clearViewPagerListeners already removed the old one.
            if (enableSpatialToggle) {
                toggleButtonGroup?.alpha = ENABLED_OPACITY
                val onToggleButtonChecked =
                    RadioGroup.OnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
                        when (checkedId) {
                            R.id.atmos_toggle -> {
                                // The page check stops a double switch. A swipe to page 0 already
                                // calls toggleSpatialMode and then checks this button, so when the
                                // listener runs, the pager is already on LEFT_INDEX and the branch
                                // is skipped.
                                if (viewPager == null || viewPager?.currentItem != LEFT_INDEX) {
                                    toggleSpatialMode(true, spatialToggleData, InteractionType.TOGGLE)
                                    setViewPagerItem(LEFT_INDEX)
                                }
                            }
                            R.id.hd_toggle -> {
                                // Same guard for the stereo page at RIGHT_INDEX.
                                if (viewPager == null || viewPager?.currentItem != RIGHT_INDEX) {
                                    toggleSpatialMode(false, spatialToggleData, InteractionType.TOGGLE)
                                    setViewPagerItem(RIGHT_INDEX)
                                }
                            }
                            else -> setViewPagerItem(LEFT_INDEX)
                        }
                    }
                toggleButtonGroup?.setOnCheckedChangeListener(onToggleButtonChecked)
            } else {
                toggleButtonGroup?.alpha = DISABLED_OPACITY
            }
        }
    }

    /**
     * Puts the first fragment in the left container and the second in the right one. With one
     * stat, only the left container is filled.
     */
    private fun updateDualContainerFragments(nerdStats: NerdStats) {
        val fragments = getAudioStatsFragments(nerdStats)
        val leftFragment = if (fragments.isNotEmpty()) fragments[0] else null
        val rightFragment = if (fragments.size > 1) fragments[1] else null
        val containerId = tabletSignalFlowLeftContainer?.id
        val containerId2 = tabletSignalFlowRightContainer?.id
        if (containerId != null && containerId2 != null) {
            val existingFragment1 = supportFragmentManager.findFragmentById(containerId)
            val existingFragment2 = supportFragmentManager.findFragmentById(containerId2)
            // androidx Fragment equality is identity, so this is true only when both containers
            // already hold exactly these instances, or are empty where a slot is null.
            val alreadyUpdated = leftFragment == existingFragment1 && rightFragment == existingFragment2
            if (!alreadyUpdated) {
                val hasExistingFragment = existingFragment1 != null || existingFragment2 != null
                // Existing fragments are removed and the removal is executed at once, before the
                // new transaction. A fragment still attached in one container cannot be added to
                // another. Example: going from both stats to stereo only moves stereoFragment from
                // right to left.
                if (hasExistingFragment) {
                    val removeTransaction = supportFragmentManager.beginTransaction()
                    if (existingFragment1 != null) {
                        removeTransaction.remove(existingFragment1)
                    }
                    if (existingFragment2 != null) {
                        removeTransaction.remove(existingFragment2)
                    }
                    removeTransaction.commit()
                    supportFragmentManager.executePendingTransactions()
                }
                val transaction = supportFragmentManager.beginTransaction()
                if (leftFragment != null) {
                    transaction.replace(containerId, leftFragment)
                }
                if (rightFragment != null) {
                    transaction.replace(containerId2, rightFragment)
                }
                // This commit is asynchronous. The fragments attach on a later main-thread pass.
                transaction.commit()
            }
        }
    }

    /**
     * Sets up the pager's prefetch and peek transform, applied once from prepareViewElements.
     */
    private fun configureViewPager() {
        viewPager?.let { viewPager ->

            // Used to pre-fetch fragments on either side of the current (visible) fragment
            viewPager.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT

            // Transform the pager to show the center diagram and a peek at the right-side diagram
            val amountOfNextPagerVisible = resources.getDimension(R.dimen.nerdstats_next_signalflow_visible)
            val currentPageHorizontalMargin = resources.getDimension(R.dimen.nerdstats_current_signalflow_horizontal_margin)
            val offsetProportion = amountOfNextPagerVisible + currentPageHorizontalMargin
            // Shifts each page against its scroll position. If the two dimensions add up to 60px,
            // the page at position 1 moves 60px left and peeks in, a page at 0.5 moves 30px, and
            // the current page at 0 stays put.
            viewPager.setPageTransformer { page, position -> page.setTranslationX(-offsetProportion * position) }

            // Allow the pager to seem to expand over the edges of its superview
            viewPager.setClipToPadding(false)

            // Keep the pager from saving and restoring its state together with its parent
            viewPager.setSaveFromParentEnabled(false)
        }
    }

    /**
     * Swiping mirrors enableSpatialToggle here, though updateUserInteraction later adjusts it. A
     * page callback is registered only when switching is allowed; otherwise the pager stays on its
     * page.
     */
    private fun updateViewPagerCallback(enableSpatialToggle: Boolean, spatialToggleData: SpatialToggleData?) {
        viewPager?.let { viewPager ->
            viewPager.isUserInputEnabled = enableSpatialToggle

            // If swiping is enabled, we need a callback to transition between pages.  Otherwise, the pager would be
            // fixed on one page and static insofar as swiping
            if (enableSpatialToggle) {
                // Turns a page selection into a mode switch. It checks the matching button first,
                // so the radio group listener sees the pager already on that page and skips a
                // second toggleSpatialMode.
                val callback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    // Override the onPageSelected method to get the selected page (either left or right)
                    override fun onPageSelected(position: Int) {
                        // If the user swipes to the left page
                        if (position == LEFT_INDEX) {
                            // Check if the left toggle button is not already checked
                            if (spatialToggleButton?.isChecked == false) {
                                spatialToggleButton?.isChecked = true
                                // Relies on the single decoration that setViewPagerItem leaves,
                                // swapping it for one that matches the new page's side.
                                viewPager.removeItemDecorationAt(0)
                                viewPager.addItemDecoration(getNerdStatsSpacerDecoration(position))
                                toggleSpatialMode(true, spatialToggleData, InteractionType.SWIPE)
                            }
                        } else if (position == RIGHT_INDEX) {
                            // Check if the right toggle button is not already checked
                            if (stereoToggleButton?.isChecked == false) {
                                stereoToggleButton?.isChecked = true
                                // Same decoration swap for the stereo page.
                                viewPager.removeItemDecorationAt(0)
                                viewPager.addItemDecoration(getNerdStatsSpacerDecoration(position))
                                toggleSpatialMode(false, spatialToggleData, InteractionType.SWIPE)
                            }
                        }
                        super.onPageSelected(position)
                    }
                }
                viewPagerCallback = callback
                viewPager.registerOnPageChangeCallback(callback)
            }
        }
    }

    /**
     * The new mode is the opposite of the current setting. The switch goes ahead only when that
     * matches the side requested. Example: the setting is off, and a tap on the left (spatial)
     * side expects true, so the new value true matches and spatial turns on. A tap on the right
     * side expects false, does not match, and is only logged. Tapping the already active side
     * therefore does nothing.
     */
    private fun toggleSpatialMode(
        expectedSpatialModeState: Boolean,
        spatialToggleData: SpatialToggleData?,
        interactionType: InteractionType
    ) {
        // Validate that expectedSpatialModeState is the opposite of the current state
        val handleSpatialMode =
            !SettingsUtil.isSpatialModeSettingEnabled(this)
        if (handleSpatialMode != expectedSpatialModeState) {
            // If the expectedSpatialModeState is not the opposite of the current state, ignore the toggle
            Log.error(
                TAG,
                "Ignoring toggleSpatialMode(), setting is already %s",
                expectedSpatialModeState
            )
            return
        }

        // Toggle Spatial Mode
        SettingsUtil.setSpatialMode(this, handleSpatialMode)
        // Runs right after the new spatial setting is stored.
        PlaybackInitializationHelper.updateSpatialMode(this)

        // Toast Alert
        if (spatialToggleData != null) {
            // The announcement matches the new mode. No toast is shown when there is no toggle
            // data.
            val toastAnnouncement = if (handleSpatialMode) spatialToggleData.spatialAnnouncement else spatialToggleData.stereoAnnouncement
            val message = resources.getString(R.string.dmusic_ivy_spatial_mode_toast_message, toastAnnouncement)
            BauhausToastUtils.showTextToast(this, message, Toast.LENGTH_SHORT)
        }

        // Tell the controller to play again if the Playback is not stopped
        if (!playbackController.isStopped) {
            // Playback is restarted unless the controller reports it stopped, so a stopped player
            // stays stopped.
            playbackController.play()
        }

        // Metrics
        val actionType =
            if (handleSpatialMode) ActionType.SELECT_ATMOS_360_ON else ActionType.SELECT_ATMOS_360_OFF
        // The action records the new mode. The ASIN comes from the toggle data snapshot and is
        // null when there is none.
        sendUIClickMetric(actionType, ContentName.STREAMING_INFORMATION_DIALOG.toString(),
            spatialToggleData?.asin, interactionType)
        Log.debug(TAG, "Spatial Mode is Enabled: $handleSpatialMode")
    }

    /**
     * The left container requests spatial and the right requests stereo. When switching is
     * disallowed, no handlers are set, since clearDualContainerListeners already removed the old
     * ones.
     */
    private fun updateDualContainerClickListeners(enableSpatialToggle: Boolean, spatialToggleData: SpatialToggleData?) {
        // If toggling is enabled, add click listeners to each of the fragments.  If toggling is disabled, it will be a
        // static diagram
        val handleSwitch = enableSpatialToggle
        if (handleSwitch) {
            tabletSignalFlowLeftContainer?.setOnClickListener { v: View? ->
                toggleSpatialMode(true, spatialToggleData, InteractionType.TAP)
            }
            tabletSignalFlowRightContainer?.setOnClickListener { v: View? ->
                toggleSpatialMode(false, spatialToggleData, InteractionType.TAP)
            }
        }
    }

    /**
     * A null interaction type is reported as a tap. The entity is always typed as a track ASIN,
     * even when the ASIN is null.
     */
    private fun sendUIClickMetric(
        actionType: ActionType,
        contentName: String,
        asin: String?,
        interactionType: InteractionType?
    ) {
        val metricsEvent = UiClickEvent.builder(actionType)
            .withInteractionType(interactionType ?: InteractionType.TAP)
            .withContentInfo(MetricsLogger.getContentInfo(contentName))
            .withPageType(PageType.NERD_STATS)
            .withEntityId(asin)
            .withEntityIdType(EntityIdType.ASIN)
            .withEntityType(EntityType.TRACK)
            .withEventTime(System.currentTimeMillis())
            .build()
        MetricsLogger.sendEvent(metricsEvent)
    }

    /**
     * Builds the spacer for the given page, which setViewPagerItem and the page callback use to
     * replace the current decoration.
     */
    private fun getNerdStatsSpacerDecoration(position: Int): HorizontalMarginItemDecoration {
        return HorizontalMarginItemDecoration(
            this,
            R.dimen.nerdstats_current_signalflow_horizontal_margin,
            position
        )
    }

    /**
     * The page index is fixed at construction and is not read from each item. Every page therefore
     * gets the same offsets, which is why the decoration is replaced whenever the page changes.
     */
    private inner class HorizontalMarginItemDecoration(
        context: Context,
        @DimenRes horizontalMarginInDp: Int,
        private val position: Int
    ) : RecyclerView.ItemDecoration() {
        private val horizontalMarginInPx: Int

        init {
            // The dimension resource is converted to pixels and truncated to an int.
            horizontalMarginInPx = context.resources.getDimension(horizontalMarginInDp).toInt()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // On the left page the wider gap is on the right, toward the peeking stereo page; on
            // the right page it is on the left. Example: on the left page, each item gets left =
            // margin and right = margin + spacer.
            if (position == LEFT_INDEX) {
                // Add horizontal spacer with padding on right side
                outRect.right =
                    horizontalMarginInPx + resources.getDimension(com.amazon.music.find.R.dimen.spacer_28).toInt()
                outRect.left = horizontalMarginInPx
            } else {
                // Add horizontal spacer with padding on left side
                outRect.left =
                    horizontalMarginInPx + resources.getDimension(com.amazon.music.find.R.dimen.spacer_28).toInt()
                outRect.right = horizontalMarginInPx
            }
        }
    }

    /**
     * Adapts the support action bar to ActionBarProvider. Its init hides the title and shows the
     * home icon.
     */
    private class NerdStatsActionBarProvider(supportBar: ActionBar) : ActionBarProvider {
        private val actionBar: ActionBar

        init {
            actionBar = supportBar
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        override fun setHeaderView(headerView: View) {
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.customView = headerView
        }

        override fun removeHeaderView() {
            actionBar.setDisplayShowCustomEnabled(false)
        }

        override fun requestHomeButtonAsBack() {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        override fun requestHomeButtonAsStoreClose() {
            // The store-close request sets the same home-as-up state as the back request.
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        override fun restoreHomeButton() {
            actionBar.setDisplayHomeAsUpEnabled(false)
        }

        override fun setHomeButtonVisibility(visible: Int) {
            // Only VISIBLE shows the home icon; INVISIBLE and GONE both hide it.
            actionBar.setDisplayShowHomeEnabled(visible == View.VISIBLE)
        }
    }
}
