/*
 * Shows full-screen synced lyrics for the current track, wiring a LyricsListViewContainer and a
 * mini player to the app-UI playback controller. onCreate records the current item and listens for
 * play-state changes. onStart and onStop add and remove the lyrics-line listener, so playback time
 * reaches the list only while the fragment is visible. Layout depends on isStage(): with lyrics
 * sharing enabled, share and exit buttons frame the list above a bottom-pinned mini player;
 * otherwise the list sits below the mini player. Tapping a line either seeks playback or, in
 * sharing mode, toggles its selection through LyricsSelector. Style sheet emissions restyle the
 * list, margins, buttons and dynamic background.
 */
package com.amazon.mp3.library.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Size
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImageCondition
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher
import com.amazon.mp3.lyrics.item.LyricsLine
import com.amazon.mp3.playback.OnLyricsLineClickListener
import com.amazon.mp3.playback.OnLyricsLoadedListener
import com.amazon.mp3.playback.OnNoLyricsDisplayedListener
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.fragment.NPSOverlayMetricsReporter
import com.amazon.mp3.playback.fragment.NPSViews
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.OnLyricsLineUpdateListener
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.view.MiniPlayerViewController
import com.amazon.mp3.playback.view.MiniPlayerViewWithProgressBar
import com.amazon.mp3.playback.view.NowPlayingMiniPlayerViewController
import com.amazon.mp3.playback.view.lyrics.LyricsListViewContainer
import com.amazon.mp3.playback.view.lyrics.LyricsSelector
import com.amazon.mp3.playback.view.lyrics.ViewState
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.view.lyrics.sharing.utils.LyricSharingConfigProvider
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingMetricsSender
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.share.menu.SharingUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.styles.GridSize
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

import io.reactivex.rxjava3.subjects.PublishSubject

import java.lang.ref.WeakReference

import rx.Subscription

class LyricsFragment : Fragment, OnLyricsLineUpdateListener, OnLyricsLineClickListener, OnNoLyricsDisplayedListener, OnPlayStateChangedListener, OnLyricsLoadedListener {
    /**
     * Supplied through the constructor; each share-button click emits true on it so the owner can
     * open line selection. When it is null, a click only sends metrics.
     */
    private var openLyricsSelectionFragmentSubject: PublishSubject<Boolean>? = null
    /**
     * Read only in initLyricsViewContainer, so it must be set before onViewCreated runs; when
     * true, the background image view is hidden.
     */
    var transparent = false
    /**
     * Created lazily on first use, which happens in onCreate; ControlSource.APP_UI is the source
     * passed for every action this fragment issues.
     */
    private val mPlaybackController: ActionValidatedPlaybackController by lazy {
        PlaybackControllerProvider.getController(ControlSource.APP_UI)
    }
    /**
     * The track whose lyrics are shown. onPlayStateChanged compares it with the controller's item
     * to detect a track change and reload.
     */
    private var mCurrentMediaItem: MediaItem? = null
    private var mLyricsListViewContainer: LyricsListViewContainer? = null
    private var mMiniPlayerViewWithProgressBar: MiniPlayerViewWithProgressBar? = null
    private var mMiniPlayerViewController: MiniPlayerViewController? = null
    /**
     * Set in onStop and cleared in onStart; dismiss() reads it so it never pops the back stack
     * while the fragment is stopped.
     */
    private var mIsStopped = false

    private val mNPSOverlayMetricsReporter: NPSOverlayMetricsReporter =
        NPSOverlayMetricsReporter.nPSOverlayMetricsReporter

    private var mBackgroundImageView: ImageView? = null
    /**
     * The single live background subscriber; each style sheet emission replaces it, and
     * onDestroyView unsubscribes it.
     */
    private var mLyricsBackgroundSubscriber: LyricsDynamicBackgroundSubscriber? = null

    private var shareLyricsButton: BaseButton? = null
    private var exitLyricsFullScreenButton: BaseButton? = null
    private var lyricsFeedbackFragment: LyricsFeedbackFragment? = null
    private var feedbackButton: BaseButton? = null
    private var selectedLinesCounter: TextView? = null
    private var nextButton: Button? = null
    /**
     * Assigned only in initLyricsSharing after the track is reported shareable. Reading it before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var lyricsSelector: LyricsSelector
    /**
     * Holds the feedback-icon style subscription from initFeedbackButton; it is released in
     * onDestroyView.
     */
    private var mStyleSheetSubsciption: Subscription? = null

    private var selectLinesHeader : TextView? = null
    private val lyricSharingConfigProvider by lazy {
        LyricSharingConfigProvider()
    }

    @JvmOverloads constructor(openLyricsSelectionFragmentSubject: PublishSubject<Boolean>? = null) {
        this.openLyricsSelectionFragmentSubject = openLyricsSelectionFragmentSubject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Snapshot taken before the listener is registered, so the first onPlayStateChanged has a
        // baseline to compare against.
        mCurrentMediaItem = mPlaybackController.currentMediaItem
        mPlaybackController.addOnPlayStateChangedListener(this)
        // In stage mode the orientation is locked to NOSENSOR unless it already is. onDestroyView
        // resets it to UNSPECIFIED.
        if(isStage() && (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_NOSENSOR) != true) activity?.requestedOrientation =  ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs on every view creation, so returning to this fragment from the back stack logs
        // another page view.
        sendUiPageViewMetric()
        return inflater.inflate(R.layout.fragment_lyrics, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views are looked up on the host activity rather than on the inflated view, so each
        // one is null if the activity hierarchy lacks that id.
        mLyricsListViewContainer = activity?.findViewById(R.id.LyricsListViewContainer)
        mMiniPlayerViewWithProgressBar = activity?.findViewById(R.id.mini_player_with_progress_bar)
        mBackgroundImageView = activity?.findViewById(R.id.BackgroundImageView)
        feedbackButton = activity?.findViewById(R.id.lyrics_feedback_button)
        // Both the sharing capability and stage mode are required; otherwise the else branch uses
        // the compact layout with the mini player on top.
        if(AmazonApplication.getCapabilities().isLyricsSharingEnabled && isStage()) {
            initLyricsSharing()
            initExitLyricsFullScreenButton()
            // Pins the mini player to the bottom with a spacer_8 margin and stacks the list above
            // it.
            miniplayerLayout?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            miniplayerLayout?.bottomMargin = resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_8)
            lyricsContainerLayout?.addRule(RelativeLayout.ABOVE, R.id.mini_player_with_progress_bar)
            feedbackButtonLayout?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            (mLyricsListViewContainer?.layoutParams as RelativeLayout.LayoutParams).apply {
                addRule(RelativeLayout.ABOVE, R.id.ShareLyrics)
                addRule(RelativeLayout.BELOW, R.id.ExitLyricsFullScreen)
            }
        } else {
            // Compact layout: the list goes under the mini player and the feedback button goes to
            // the bottom-left corner.
            lyricsContainerLayout?.addRule(RelativeLayout.BELOW, R.id.mini_player_with_progress_bar)
            feedbackButtonLayout?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            feedbackButtonLayout?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        // These setup calls use the view references found above; hideActionBar acts only when the
        // host is NowPlayingFragmentActivity.
        initLyricsViewContainer()
        initStyleSheet()
        hideActionBar()
        initMiniTransport()
        initFeedbackButton()
    }

    private fun initFeedbackButton() {
        // When the capability is off, the button keeps its layout-defined visibility and gets no
        // listener.
        if( isLyricsFeedbackSupported()) {
            feedbackButton?.visibility = View.VISIBLE

            // On each style sheet emission, the flag drawable is re-applied as a small glass icon.
            // If the drawable or the button is missing, that emission is skipped.
            mStyleSheetSubsciption = StyleSheetProvider.getStyleSheetObservable()
                .subscribe { styleSheet: StyleSheet ->
                    val reportButtonIcon: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_action_flag, null)
                    if (reportButtonIcon != null) {
                        feedbackButton?.let { button ->
                            val buttonShareIconBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)?.withIcon(reportButtonIcon)
                            buttonShareIconBuilder?.applyStyle(button)
                        }
                    }
                }
            // The metric is sent before the dialog opens, so every tap is counted.
            setLyricsFeedbackButtonOnClickListener {
                sendLyricsReportWidgetClickedMetric()
                openLyricsFeedbackFragment()
                }
            }
        }

    private fun initLyricsSharing() {
        // With no share destination available, nothing more is set up and the share button stays
        // hidden.
        if (!SharingUtil.isAnyLyricsSharingDestinationAvailable(context)) {
            return
        }
        // Without an ASIN, no shareability check runs and sharing stays off.
        val trackAsin = MediaItem.getMediaItemIdString(mPlaybackController.currentMediaItem, MediaItemId.Type.ASIN, null)

        trackAsin?.let {
            // Each true emission creates a fresh LyricsSelector, which drops any earlier
            // selection, and re-runs the share-button setup.
            lyricSharingConfigProvider.isLyricsSharable(it)
                .observe(viewLifecycleOwner) { shareable ->
                    if (shareable) {
                        selectLinesHeader = activity?.findViewById(R.id.SelectLines)
                        lyricsSelector = LyricsSelector()
                        initShareLyricsButton()
                    }
                }
        }
    }

    private fun initShareLyricsButton() {
        shareLyricsButton = activity?.findViewById(R.id.ShareLyrics)
        selectedLinesCounter = activity?.findViewById(R.id.SelectCounter)
        // The shareButton label lets applyStyle inside the builder's apply target the button
        // rather than the builder.
        shareLyricsButton?.apply shareButton@{
            visibility = View.VISIBLE
            // The width is measured from the label text, so the label fits beside the icon
            // whatever the locale.
            layoutParams = layoutParams.apply {
                width = getShareLyricsButtonWidth()
            }

            // Each call registers another observer tied to the view lifecycle; it restyles the
            // button as a large glass button with the secondary glass icon style when one exists.
            StyleSheetProvider.getStyleSheet().observe(this@LyricsFragment.viewLifecycleOwner) { styleSheet ->
                val buttonBuilder = styleSheet?.getButtonBuilder(
                    ButtonSizeKey.LARGE,
                    ButtonStyleKey.GLASS
                )
                val iconStyle = styleSheet?.getIconStyle(IconStyleKey.SECONDARY_GLASS)

                buttonBuilder?.apply {
                    // The fragment qualifier is needed here because, inside the button's apply, an
                    // unqualified resources would resolve to the View's resources.
                    withText(this@LyricsFragment.resources.getString(R.string.lyrics_full_screen_share_button_text))
                    iconStyle?.let {
                        withActiveStyle(iconStyle)
                    }
                    applyStyle(this@shareButton)
                }
            }
        }

        // Metrics go out only when a current item is known. The emission happens regardless.
        shareLyricsButton?.setOnClickListener {
            mCurrentMediaItem?.let { currentMedia ->
                LyricsSharingMetricsSender.sendLyricsShareButtonClickMetrics(currentMedia)
                LyricsSharingMetricsSender.sendUIClickMetrics(currentMedia, ActionType.LYRICS_SHARE_BUTTON_CLICK, PageType.LYRICS)
            }
            openLyricsSelectionFragmentSubject?.onNext(true)
        }
    }

    /**
     * Width is the label's rendered width in the share font plus the spacer_48 dimension. For
     * example, a label measuring 120.7 px (truncated to 120) with a 100 px spacer gives 220 px.
     */
    private fun getShareLyricsButtonWidth(): Int {
            val iconWidthSpacerDimension: Int = com.amazon.music.curate.R.dimen.spacer_48
            val strToMeasure = resources.getString(R.string.lyrics_full_screen_share_button_text)
            val scale = resources.displayMetrics.scaledDensity
            // Converts a 15 sp text size to pixels; with a scaledDensity of 2.0 this gives 30 px.
            val values = 15 * scale
            val p: Paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            p.textSize = values
            p.typeface =
                Typeface.createFromAsset(resources.assets, resources.getString(com.amazon.music.find.R.string.font_amazon_ember_regular))

            return p.measureText(strToMeasure).toInt() + resources.getDimension(iconWidthSpacerDimension).toInt()
    }

    @SuppressLint("SetTextI18n")
    private fun changeCounter(@Size(min = 0) lastSelectedLinesListSize: Int) {
        // Exactly 1 shows the singular label and 2 to 3 show the plural label with the count. Any
        // other value, such as 0 or 4, shows the default text.
        if (lastSelectedLinesListSize == 1) {
            selectedLinesCounter?.text = "$lastSelectedLinesListSize " + resources.getString(R.string.line_selected)
        } else if (lastSelectedLinesListSize > 1 && lastSelectedLinesListSize <= 3) {
            selectedLinesCounter?.text = "$lastSelectedLinesListSize " + resources.getString(R.string.lines_selected)
        } else {
            selectedLinesCounter?.text = resources.getString(R.string.default_no_lines_selected_text)
        }
    }

    /**
     * Shown only in stage sharing mode. Each style sheet emission re-applies the cancel icon and
     * re-sets the click listener.
     */
    private fun initExitLyricsFullScreenButton() {
        exitLyricsFullScreenButton = activity?.findViewById(R.id.ExitLyricsFullScreen)
        exitLyricsFullScreenButton?.visibility = View.VISIBLE
        StyleSheetProvider.getStyleSheet().observe(this@LyricsFragment.viewLifecycleOwner) { styleSheet ->

            val buttonBuilder =
                styleSheet?.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
            // Skipped once the fragment has no context, for example after detach.
            context?.let { context ->
                exitLyricsFullScreenButton?.apply {
                    val exitLyricsIcon: Drawable? =
                        ContextCompat.getDrawable(context, com.amazon.music.find.R.drawable.ic_action_cancel)
                    if (exitLyricsIcon != null) {
                        buttonBuilder?.withIcon(exitLyricsIcon)?.applyStyle(this)
                    }
                    setOnClickListener {
                        // Closing is left to the activity's back handling rather than popping the
                        // fragment directly.
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }

    private fun setLyricsFeedbackButtonOnClickListener(onClickListener: View.OnClickListener) {
        feedbackButton?.setOnClickListener(onClickListener)
    }

    /**
     * A new dialog is built on each tap, seeded with the track ASIN, title and current playback
     * position. Showing it on childFragmentManager ties its lifetime to this fragment.
     */
    private fun openLyricsFeedbackFragment() {
        lyricsFeedbackFragment = LyricsFeedbackFragment()
        lyricsFeedbackFragment?.initialize(getTrackAsin(), getTrackTitle(), getCurrentPlaybackTimestamp(),
            object : LyricsFeedbackFragment.CloseCallback {
                override fun onClose() {
                    lyricsFeedbackFragment?.dismiss()
                }
            })
        lyricsFeedbackFragment?.show(childFragmentManager, LyricsFeedbackFragment.TAG)

    }
    /**
     * Falls back to an empty string when the item has no ASIN, so the dialog and metric always
     * receive a non-null id.
     */
    private fun getTrackAsin(): String = MediaItem.getMediaItemIdString(mCurrentMediaItem, MediaItemId.Type.ASIN, null) ?: ""
    private fun getTrackTitle(): String = mPlaybackController.currentMediaItem?.name ?: ""
    private fun getCurrentPlaybackTimestamp(): Long = mPlaybackController.positionMillis
    private fun isLyricsFeedbackSupported(): Boolean = AmazonApplication.getCapabilities().isLyricsFeedbackSupported
    /**
     * Logs a tap on the report widget for the current track on the lyrics page.
     */
    private fun sendLyricsReportWidgetClickedMetric() {
        val interactivityEvent = UiClickEvent.builder(ActionType.LYRICS_REPORT_WIDGET_CLICK)
            .withInteractionType(InteractionType.TAP)
            .withPageType(PageType.LYRICS)
            .withEntityIdType(EntityIdType.ASIN)
            .withEntityId(getTrackAsin())
            .withEntityType(EntityType.TRACK).build()
        MetricsHolder.getManager().handleEvent(interactivityEvent)
    }


    /**
     * The container is destroyed before its reference is cleared. The dialog is dismissed allowing
     * state loss because view teardown can happen after state is saved. The orientation reset
     * mirrors onCreate.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLyricsListViewContainer?.onDestroy()
        mMiniPlayerViewController?.clear()
        mLyricsListViewContainer = null
        mMiniPlayerViewWithProgressBar = null
        mBackgroundImageView = null

        mLyricsBackgroundSubscriber?.let { DynamicBackgroundImagePublisher.getInstance().unSubscribeBackgroundImageUpdate(it) }
        lyricsFeedbackFragment?.dismissAllowingStateLoss()
        lyricsFeedbackFragment = null
        if(isStage()) activity?.requestedOrientation =  ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        mStyleSheetSubsciption?.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // The overlay timer runs only outside stage mode; onPause stops it, so each resume-pause
        // pair is timed once.
        if (!isStage()) mNPSOverlayMetricsReporter.startTimer(NPSViews.LYRICS_FULL_SCREEN)
    }

    override fun onPause() {
        super.onPause()
        if (!isStage()) mNPSOverlayMetricsReporter.stopTimer(NPSViews.LYRICS_FULL_SCREEN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations from onCreate and onStart and closes the sharing config
        // provider.
        mPlaybackController.removeOnLyricsLineUpdateListener(this)
        mPlaybackController.removeOnPlayStateChangedListener(this)
        lyricSharingConfigProvider.close()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between start and stop, so no line updates are pushed while the fragment
        // is hidden.
        mPlaybackController.addOnLyricsLineUpdateListener(this)
        mIsStopped = false
    }

    override fun onStop() {
        super.onStop()
        mPlaybackController.removeOnLyricsLineUpdateListener(this)
        mIsStopped = true
    }

    override fun onLyricsLineUpdated(playbackPosition: Long) {
        // Hands the position to the list, which picks the line to show for that time.
        mLyricsListViewContainer?.setPlaybackTime(playbackPosition)
    }

    override fun onLyricsLineClicked(lyricsLine: LyricsLine?, position: Int, lyricsTextView: TextView?) {
        // A null line is ignored. In sharing mode a tap changes the selection; otherwise it seeks
        // to the line's start time.
        if (null != lyricsLine)  {
            if(mLyricsListViewContainer?.lyricsSharingMode == true) {
                updateSelectedLinesList(lyricsLine,position,lyricsTextView)
            } else {
                mPlaybackController.seek(lyricsLine.startTime, 0)
                // Only a user-initiated pause is resumed after seeking; any other status is left
                // as is.
                if (PlayStatus.USER_PAUSED == mPlaybackController.playStatus) {
                    mPlaybackController.play()
                }
            }
        }
    }

    private fun updateSelectedLinesList(lyricsLine: LyricsLine?, position: Int, lyricsTextView: TextView?) {
        // The selector toggles the line. Afterwards, its list size drives the button tint (dark
        // gray when empty, white otherwise) and the counter text.
        lyricsLine?.let {
            lyricsSelector.eventHandler(it, position, lyricsTextView, mLyricsListViewContainer)
        }
        if(lyricsSelector.selectedLinesList.isEmpty())
            nextButton?.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(com.amazon.music.curate.R.color.dark_gray)))
        else
            nextButton?.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(com.amazon.music.curate.R.color.white)))
        changeCounter(lyricsSelector.selectedLinesList.size)
    }

    override fun onNoLyricsDisplayed() {
        // With no lyrics, the fragment leaves the back stack outside stage mode; in stage mode it
        // stays open.
        if (!isStage()) dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-run because grid margins are computed from the current context and change with the
        // configuration.
        initStyleSheet()
    }

    private fun sendUiPageViewMetric() {
        // The page view carries the screen view type derived from the context.
        val uiEvent = UiPageViewEvent.builder(PageType.LYRICS.metricValue)
            .withViewType(ScreenUtil.getScreenViewType(context)).build()
        MetricsHolder.getManager().handleEvent(uiEvent)
    }

    private fun initLyricsViewContainer() {
        // Seeds the list with the current play status and track, switches it to the full-screen
        // state, and registers this fragment for line clicks and the no-lyrics callback.
        mLyricsListViewContainer?.apply {
            if (transparent) {
                mBackgroundImageView?.visibility = View.GONE
            }
            setPlayStatus(mPlaybackController.playStatus)
            mPlaybackController.currentMediaItem?.let {
                showLyricsForMediaItem(it)
            }
            changeToState(ViewState.FULL_SCREEN, false)
            setOnLyricsLineClickListener(this@LyricsFragment)
            setOnNoLyricsDisplayedListener(this@LyricsFragment)
            setIsFullScreen(true)
        }
    }

    private fun initStyleSheet() {
        // Observed with the view's lifecycle, and called again on every configuration change; the
        // previous observer is removed first.
        StyleSheetProvider.getStyleSheet().removeObservers(viewLifecycleOwner)
        StyleSheetProvider.getStyleSheet().observe(viewLifecycleOwner) { styleSheet: StyleSheet ->
            mLyricsListViewContainer?.initStyleSheet(styleSheet)
            context?.let{
                // If the style sheet gives no grid size for this context, the margins are left
                // unchanged.
                val gridSize: GridSize? = styleSheet.getGridSize(it)
                if (gridSize != null) {
                    // For example, a marginSpace of 16 and a columnSpace of 8 give 24, which is
                    // passed for both margin slots of setLayoutMargins.
                    val margin :Int = (gridSize.marginSpace + gridSize.columnSpace)
                    mLyricsListViewContainer?.let { LayoutParamUtils.setLayoutMargins(it,-1,-1,false,margin,null,margin,null) }
                }
            }

            // Weak references keep the publisher from holding the image view or resources after
            // the view is gone. Each emission replaces the previous subscriber with a new one.
            mLyricsBackgroundSubscriber?.let { DynamicBackgroundImagePublisher.getInstance().unSubscribeBackgroundImageUpdate(it) }
            mLyricsBackgroundSubscriber = LyricsDynamicBackgroundSubscriber(WeakReference(mBackgroundImageView), WeakReference(resources))
                .also {
                    DynamicBackgroundImagePublisher.getInstance().apply {
                        // The background is rendered with the GLASS_1 alpha color overlay.
                        subscribeBackgroundImageUpdate(it, styleSheet, DynamicBackgroundImageCondition(colorOverlayAlphaKey = AlphaKey.GLASS_1))
                    }
                }
        }
    }

    override fun onPlayStateChanged() {
        // For the play icon on the lyrics overlay.
        mLyricsListViewContainer?.setPlayStatus(mPlaybackController.playStatus)

        // A different item, or a change to or from null, counts as a track change.
        if (mCurrentMediaItem != mPlaybackController.currentMediaItem) {
            mCurrentMediaItem = mPlaybackController.currentMediaItem

            // Hide the lyrics view and reload it for the new track.
            mLyricsListViewContainer?.post {
                mLyricsListViewContainer?.resetScrollPolicy()
                mLyricsListViewContainer?.show(false)
                mCurrentMediaItem?.let { mLyricsListViewContainer?.showLyricsForMediaItem(it) }
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Context menu selections are delegated to the mini player; without a controller, the
        // event is reported as not handled.
        return mMiniPlayerViewController?.onContextItemSelected(item) ?: false
    }

    private fun hideActionBar() {
        if (activity is NowPlayingFragmentActivity) {
            (activity as NowPlayingFragmentActivity).hideActionBar()
        }
    }

    private fun initMiniTransport() {
        // Without an activity, no mini player controller is created, and onDestroyView's clear
        // does nothing.
        val activity = activity
        val miniPlayerView = mMiniPlayerViewWithProgressBar?.miniPlayerView
        miniPlayerView?.setMinimizeViewVisibility(View.VISIBLE)
        activity?.let {
            // Built with this fragment and the LYRICS source so the mini player knows it is shown
            // over lyrics.
            mMiniPlayerViewController = NowPlayingMiniPlayerViewController(it, miniPlayerView, this@LyricsFragment,  MiniPlayerViewController.MiniPLayerSource.LYRICS)
            mMiniPlayerViewController?.refreshPlayer()
        }
    }

    /**
     * Each getter casts its view's params to RelativeLayout.LayoutParams on every access and
     * yields null when the view is absent.
     */
    private val miniplayerLayout: RelativeLayout.LayoutParams?
        get() = mMiniPlayerViewWithProgressBar?.layoutParams as RelativeLayout.LayoutParams?
    private val lyricsContainerLayout: RelativeLayout.LayoutParams?
        get() = mLyricsListViewContainer?.layoutParams as RelativeLayout.LayoutParams?
    private val feedbackButtonLayout: RelativeLayout.LayoutParams?
        get() = feedbackButton?.layoutParams as RelativeLayout.LayoutParams?

    private fun dismiss() {
        // Skipping the pop while stopped keeps the fragment manager from changing the back stack
        // after the activity may have saved its state.
        if (!mIsStopped) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Reads the capability on every call, so the result follows the current flag value.
     */
    private fun isStage() = AmazonApplication.getCapabilities().isYAImmerseEnabled

    companion object {
        private val TAG = LyricsFragment::class.java.simpleName
    }
}
