/*
 * Shows the play queue as an editable list, together with a mini player, clear-queue controls and
 * an enhanced-playback toggle row. onCreate records processing latency and registers two broadcast
 * receivers. onCreateView looks up the views and observes the style sheet, which drives
 * initStyling. onViewCreated builds the mini player and, in stage mode, rewires the screen's
 * constraints. The page model comes from a PlayQueueViewModel built on a PlayQueueDataRepository.
 * showRecyclerView scrolls to the upcoming header and reveals the clear control. Clearing always
 * goes through a confirmation dialog before NowPlayingUtil clears and finishes playback, and the
 * receivers are unregistered in onDestroy.
 */
package com.amazon.mp3.catalog.fragment

import android.graphics.Typeface
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtil
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.EditablePageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.PlayQueueDataRepository
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.EditableViewModelProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PlayQueueViewModel
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.contextmenu.AbstractTrackContextMenuListener
import com.amazon.mp3.playback.PlayStateMutationReason
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.view.MiniPlayerViewController
import com.amazon.mp3.playback.view.MiniPlayerViewWithProgressBar
import com.amazon.mp3.playback.view.NowPlayingMiniPlayerViewController
import com.amazon.mp3.providers.DefaultLikesProvider
import com.amazon.mp3.providers.LibraryContextMenuProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.providers.MissingSDCardHandler
import com.amazon.mp3.providers.PlayQueueClickListener
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.AccessibilityUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.models.EnhanceButtonTextRowItemModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.EnhanceButtonProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.views.EnhanceButtonTextRowItemView
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

import kotlin.jvm.JvmStatic

/**
 * Adds play-queue behaviour to EditableBaseViewsFragment through overrides. The view fields below
 * stay null until onCreateView runs, so every use of them is null-safe.
 */
class PlayQueueFragment : EditableBaseViewsFragment() {

    /**
     * Holds the same object as pageModelProvider when the factory result is a PlayQueueViewModel.
     * While it is null, the enhance button is not re-enabled and showRecyclerView does not scroll
     * to the upcoming header.
     */
    private var playQueueViewModel: PlayQueueViewModel? = null
    /**
     * Created only in initMiniPlayer and only when an activity is attached; released in
     * onDestroyView.
     */
    private var playerController: MiniPlayerViewController? = null
    /**
     * The clear row of the default layout. Empty and loading states hide it, and showRecyclerView
     * shows it again after layout, except in stage mode, where clearQueueButton takes its place.
     */
    private var clearLayout: FrameLayout? = null
    private var clearTextView: TextView? = null
    private var miniPlayerWithProgressBar: MiniPlayerViewWithProgressBar? = null
    private var playQueueContainer: View? = null
    /**
     * Root ConstraintLayout whose constraints initMiniPlayer rewrites in stage mode.
     */
    private var playQueueScreen: ConstraintLayout? = null
    private var exitButton: BaseButton? = null
    private var clearQueueButton: BaseButton? = null

    private val TAG = PlayQueueFragment::class.java.simpleName

    /**
     * Handles the refresh action that the enhance toggle broadcasts. It reloads the initial page
     * through pageModelProvider, passing Int.MAX_VALUE, and does nothing while the provider is
     * unset.
     */
    private val mVideoTracksReplacedRemoved: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pageModelProvider?.fetchInitPage(Int.MAX_VALUE);
        }
    }

    // show or hide the enhance button
    private val enhanceButtonProvider: EnhanceButtonProvider =
        object : EnhanceButtonProvider {

            // The row is shown only when a cloud queue sequencer exists and the queue holds a
            // user-playlist collection; with no sequencer the answer is false.
            override fun shouldDisplayEnhanceButton(): Boolean {
                return CloudQueueSequencer.getCloudQueueSequencer()
                    ?.containsMediaCollectionType(MediaCollectionType.USER_PLAYLIST) ?: false
            }

            // The active state mirrors whether enhanced tracks are already in the queue; with no
            // sequencer it is false.
            override fun isEnhanceButtonActive(): Boolean {
                return CloudQueueSequencer.getCloudQueueSequencer()?.containsEnhancedTracks()
                    ?: false
            }

            // Toggles enhanced playback. Tracks are removed when present and added from the first
            // playlist when absent, and each path ends with a refresh broadcast that reloads the
            // page.
            override fun onClick(
                context: Context,
                row: EnhanceButtonTextRowItemView,
                model: EnhanceButtonTextRowItemModel
            ) {
                // When the connectivity check fails, nothing else runs and the button keeps its
                // enabled state.
                if (!ConnectivityUtil.checkConnectivityAndShowDialog(context)) return

                val cloudQueueSequencer =
                    CloudQueueSequencer.getCloudQueueSequencer() ?: return

                // Disables the button to block repeated taps while the toggle is in progress.
                // updatePageModel re-enables it when a new page model arrives and the
                // enhanced-playback feature is on.
                model.isButtonEnabled = false

                // Turning off is synchronous: delete the enhanced tracks, update the model, then
                // broadcast the refresh that mVideoTracksReplacedRemoved turns into a reload.
                if (cloudQueueSequencer.containsEnhancedTracks()) {
                    sendUiClickMetric(
                        ActionType.TOGGLE_ENHANCED_PLAYBACK_OFF,
                        pageType = getPageType()
                    )
                    cloudQueueSequencer.deleteEnhancedTracks()
                    model.updateModel()
                    context.sendBroadcast(Intent("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen"))
                } else {
                    sendUiClickMetric(
                        ActionType.TOGGLE_ENHANCED_PLAYBACK_ON,
                        pageType = getPageType()
                    )
                    // If the queue has no playlist id, no loading view is shown and no tracks are
                    // added.
                    val playlistId = cloudQueueSequencer.getFirstPlaylistId()
                    playlistId?.also {
                        // The showLoadingView override also hides the clear row while tracks are
                        // being added.
                        showLoadingView()
                        // The model update and refresh broadcast run in the completion callback,
                        // so the reload starts only after the tracks have been added.
                        CloudQueuePlaybackUtil.addEnhancedTracksToQueue(playlistId, context) {
                            model.updateModel()
                            context.sendBroadcast(Intent("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen"))
                        }
                    }
                }
            }
        }

    /**
     * Stage mode means both of these capability checks are true. It enables the exit button, the
     * styled clear-queue button and the constraint rewrite.
     */
    private fun isStage(): Boolean = AmazonApplication.getCapabilities().isYAImmerseEnabled()
    private fun isLyricsSharingEnabled(): Boolean = AmazonApplication.getCapabilities().isLyricsSharingEnabled()

    /**
     * Override updatePage to update the Enhance Button with button state
     */
    override fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean, isMorePage: Boolean) {
        // The base update runs first. Then the enhance row is re-enabled after the click handler
        // disabled it.
        super.updatePageModel(pageGridViewModel, isInitialPage, isMorePage)

        if (Feature.is_enhanced_playback_enabled.isEnabled()) {
            val enhanceRowItemModel = this.playQueueViewModel?.enhanceButtonTextRowItemModel
            enhanceRowItemModel?.isButtonEnabled = true
        }
    }

    /**
     * Override OnCreate method to attach the receiver to the framework
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First of three latency legs for this page: PROCESSING here, RENDERING in onCreateView
        // and LOAD_COMPLETE in onResume.
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING, PageLoadLatencyCode.PLAY_QUEUE))
        // Receivers are registered in onCreate and unregistered in onDestroy, so they live with
        // the fragment instance rather than its view and also fire while the view is gone.
        registerReceivers()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so the visible items are redrawn under the new configuration.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Override onCreateView method
     *
     * @param inflater           layout inflater
     * @param container          view group
     * @param savedInstanceState savedInstanceState
     * @return the corresponding view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RENDERING, PageLoadLatencyCode.PLAY_QUEUE))
        // The view returned by super may be null, so every lookup below is a nullable call.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        clearLayout = view?.findViewById(R.id.clear_frame)
        // A tap only opens the confirmation dialog and logs an attempt. The DELETE_PLAY_QUEUE
        // metric and the actual clear happen on the dialog's positive button.
        clearLayout?.setOnClickListener { view: View? ->
            createClearDialog()?.show()
            sendUIClickMetrics(ActionType.DELETE_PLAY_QUEUE_ATTEMPT)
        }
        clearTextView = view?.findViewById(R.id.clear_text)
        miniPlayerWithProgressBar = view?.findViewById(R.id.mini_player_with_progress_bar)
        playQueueContainer = view?.findViewById(R.id.play_queue_container)
        playQueueScreen = view?.findViewById(R.id.PlayQueueScreen)
        exitButton = view?.findViewById(R.id.ExitPlayQueueScreenButton)
        clearQueueButton = view?.findViewById(R.id.ClearQueueButton)

        // Observed with viewLifecycleOwner, so styling reruns on each style sheet emission and
        // stops when the view is destroyed.
        StyleSheetProvider.getStyleSheet().observe(viewLifecycleOwner) { styleSheet: StyleSheet -> initStyling(styleSheet) }

        return view
    }

    /**
     * Leaves the play queue while Alexa is playing; otherwise records the page metrics
     * and hides the action bar
     */
    override fun onResume() {
        super.onResume()
        // While Alexa is playing, the fragment pops itself off the back stack. In that case the
        // LOAD_COMPLETE latency leg is not recorded.
        if (NowPlayingUtil.isAlexaPlaying()) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            recordUIPageMetrics()
            // hide action bar
            hideActionBar()
        }
    }

    /**
     * Initialize the mini player after onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view fields from onCreateView are already assigned.
        initMiniPlayer()
    }

    /**
     *  Initialize and style the exit button and hook up controls
     *  @param styleSheet the particular stylesheet to use to style the button
     */
    private fun initExitButton (styleSheet: StyleSheet) {
        // Requests a small glass-style icon builder for the close icon.
        val iconStyle = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
        // The button becomes visible before the early returns, so it shows even when the context
        // or drawable is missing and the icon is not applied.
        exitButton?.visibility = View.VISIBLE
        // The name stands as is, but the value is the fragment's Context, which getDrawable needs.
        val resources = context ?: return;

        val closeIcon = ContextCompat.getDrawable(
                resources,
                com.amazon.music.find.R.drawable.ic_action_cancel) ?: return;

        exitButton?.let {
            iconStyle?.withIcon(closeIcon)?.applyStyle(it)

            // The exit button behaves like a back press on the host activity.
            it.setOnClickListener {
                val activity = activity
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Initializes the clear playQueue button
     * @param styleSheet the particular stylesheet to use to style the button
     */
    private fun initClearQueueButton(styleSheet: StyleSheet) {
        // Builds a small glass-style button for the clear action.
        val buttonStyle = styleSheet.getButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.GLASS)
        clearQueueButton?.visibility = View.VISIBLE
        // In stage mode this button replaces the clear row, so the row is hidden.
        clearLayout?.visibility = View.GONE
        val clearIcon = styleSheet.getIconStyle(IconStyleKey.SECONDARY_GLASS);

        buttonStyle?.let {
            // Fragment.getResources requires the fragment to be attached. This is called from the
            // style sheet observer while the view exists.
            val string = resources.getString(R.string.dmusic_now_playing_queue_clear_playlist)
            it.withText(string)

            clearIcon?.let { icon ->
                it.withActiveStyle(icon)
            }

            clearQueueButton?.let { clearQueueButton ->
                it.applyStyle(clearQueueButton)
            }
        }

        // Same behaviour as the clear row: confirmation dialog plus an attempt metric.
        clearQueueButton?.setOnClickListener {
            createClearDialog()?.show()
            sendUIClickMetrics(ActionType.DELETE_PLAY_QUEUE_ATTEMPT)
        }
    }

    /**
     * Initialize the mini player
     */
    private fun initMiniPlayer() {
        val activity = activity
        if (activity != null) {
            // The minimize control is made visible so the mini player on this screen can be
            // collapsed.
            val miniPlayerView = miniPlayerWithProgressBar?.miniPlayerView
            miniPlayerView?.minimizeViewVisibility = View.VISIBLE
            // The controller receives this fragment and the PLAY_QUEUE source, then refreshes so
            // the player shows the current track at once.
            playerController = NowPlayingMiniPlayerViewController(
                activity,
                miniPlayerView,
                this,
                MiniPlayerViewController.MiniPLayerSource.PLAY_QUEUE
            )
            playerController?.refreshPlayer()
        }

        // In stage mode the mini player is pinned to the parent's bottom with its top constraint
        // cleared. The queue container is placed between the exit button's bottom and the clear
        // button's top.
        if (isStage() && isLyricsSharingEnabled()) {
            // clone copies the current constraints of playQueueScreen, so only the connections
            // listed below change when applyTo runs.
            val constraintSet = ConstraintSet()
            constraintSet.clone(playQueueScreen)
            miniPlayerWithProgressBar?.id?.let { miniId ->
                constraintSet.connect(miniId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.clear(miniId, ConstraintSet.TOP)
            }
            // The container constraints need both the exit button and container ids. The bottom
            // link also needs the clear button id; without it only the top link is set.
            exitButton?.id?.let { buttonId ->
                playQueueContainer?.id?.let { containerId ->
                    clearQueueButton?.id?.let { clearId ->
                        constraintSet.connect(containerId, ConstraintSet.BOTTOM, clearId, ConstraintSet.TOP)
                    }
                    constraintSet.connect(containerId, ConstraintSet.TOP, buttonId, ConstraintSet.BOTTOM)
                }
            }

            constraintSet.applyTo(playQueueScreen)
        }
    }

    /**
     * Hide the action bar of the now playing activity
     */
    private fun hideActionBar() {
        val activity = activity
        // Only NowPlayingFragmentActivity exposes hideActionBar, so any other host keeps its
        // action bar.
        if (activity is NowPlayingFragmentActivity) {
            activity.hideActionBar()
        }
    }

    override fun onDestroy() {
        // Receivers are unregistered before super runs, while the context is still reachable.
        unregisterReceivers()
        super.onDestroy()
    }

    override fun onLoadMorePage() {
        super.onLoadUpdatedPage()
    }

    /**
     * Applies the bold primary font to the clear text, pads the queue container and
     * styles the exit and clear queue buttons on stage
     *
     * @param styleSheet the style sheet to apply
     */
    private fun initStyling(styleSheet: StyleSheet)  {
        // The primary font style is the base of the bold clear text.
        val fontStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)

        clearTextView?.let {
            // Copies the font style, replacing only its typeface with a bold version. When there
            // is no primary style, the clear text is left unstyled.
            val boldStyle = fontStyle?.let { it.copy(typeface = Typeface.create(it.typeface, Typeface.BOLD)) }
            if (boldStyle != null) {
                FontUtil.applyFontStyle(it, boldStyle)
            }
        }

        styleSheet.getGridSize()?.let {
            // The horizontal inset is margin plus column spacing; for example, marginSpace 16 and
            // columnSpace 8 give 24 px padding on the left and right, while top and bottom padding
            // are kept.
            val insetSpace = it.marginSpace + it.columnSpace

            playQueueContainer?.let { container ->
                container.setPadding(
                    insetSpace,                      // Left Padding
                    container.paddingTop,            // Top
                    insetSpace,                      // Right Padding
                    container.paddingBottom          // Bottom
                )
            }
        }

        // Stage-mode buttons are restyled on every style sheet emission, not only the first.
        if (isLyricsSharingEnabled() && isStage()) {
            initExitButton(styleSheet)
            initClearQueueButton(styleSheet)
        }
    }

    override fun getSourceId(): String {
        // The same source id is passed to the context menu handler in onContextItemSelected.
        return "nowplaying"
    }

    override fun getInflatedRootView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        // attachToRoot is false, so the container supplies only layout params. The cast assumes
        // the layout's root is a ViewGroup.
        return inflater.inflate(R.layout.play_queue_layout, container, false) as ViewGroup
    }

    /**
     * Initialize the view model
     */
    override fun initPageModelProvider(activity: FragmentActivity) {
        // With no activity the repository is null, and pageModelProvider and playQueueViewModel
        // stay unset.
        getPageDataRepository()?.let { pageDataRepository: EditablePageDataRepository ->
            pageModelProvider= PageViewModelFactoryProvider.getViewModel(
                this, PageViewModelFactoryProvider.PlayQueueViewModelFactory(activity.application, pageDataRepository)) as? EditableViewModelProvider
            // The as? casts yield null on a type mismatch rather than throwing.
            playQueueViewModel= pageModelProvider as? PlayQueueViewModel
        }
    }

    override fun getPageDataRepository(): EditablePageDataRepository? {
        // Builds a new repository on each call from the activity (named
        // IEditablePageDataRepository here), sampling whether the cloud queue is playing at that
        // moment.
        return activity?.let{ IEditablePageDataRepository ->
            PlayQueueDataRepository(IEditablePageDataRepository, CloudQueueSequencer.isCloudQueuePlaying())
        }
    }

    /**
     * Override getRowButtonOnClickProvider to use the likes provider when likes everywhere is enabled
     *
     * @param activity the activity the provider is created for
     * @return rowbuttonOnClickProvider
     */
    override fun getRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider? {
        // With likes-everywhere enabled, a DefaultLikesProvider is created once and cached in
        // rowButtonOnClickProvider. Otherwise the base class decides.
        return if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            if (rowButtonOnClickProvider == null) {
                rowButtonOnClickProvider = DefaultLikesProvider(activity, libraryStateProviderInstance, null, true, getPageType())
            }
            rowButtonOnClickProvider
        } else {
            super.getRowButtonOnClickProvider(activity)
        }
    }

    /**
     *  Returns newly created PlayQueueItemBinder
     *
     * @return list with a PlayQueueItemBinder or empty if viewConfiguration is null
     */
    override fun getBinderList(): List<UniversalBinder<*, *>> {
        // A single play-queue item binder wired to enhanceButtonProvider. When viewsConfiguration
        // is null the list is empty and no rows bind.
        return viewsConfiguration?.let {
            listOf(BaseViewsBinderProvider.getPlayQueueItemBinder(it, enhanceButtonProvider)) }
            ?: emptyList()
    }

    /**
     * Override getContextMenuProvider method to create the context menu handler if needed,
     * then return it
     *
     * @return contextMenuHandler that was created and set to be returned
     */
    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        // Builds the handler once per fragment and then reuses it. With no activity the result is
        // null, and the inner return exits the whole method.
        return activity?.let { activity ->
            if (contextMenuHandler == null) {
                // The context menu uses PageType.UNKNOWN, not the PLAY_QUEUE value that
                // getPageType returns.
                val pageType = PageType.UNKNOWN;
                val listener = object : AbstractTrackContextMenuListener(activity, null) {
                    // Removes the row at the given position through deleteModel, ignoring the
                    // shuffled flag. When accessibility is on, it announces the removal.
                    override fun removeFromPlayQueue(position: Int, shuffled: Boolean) {
                        deleteModel(position)
                        val description = this@PlayQueueFragment.getString(R.string.song_removed_content_description)
                        if (AccessibilityUtil.isAccessibilityEnabled(this@PlayQueueFragment.context)) {
                            AccessibilityUtil.announceForAccessibility(this@PlayQueueFragment.context, description)
                        }
                    }

                    // no-op, so the remove item stays in the menu
                    override fun removeItemRemoveFromPlayQueue(menu: Menu) {}
                }

                // The handler gets this fragment's lifecycleScope, so its coroutines are bound to
                // the fragment's lifecycle.
                contextMenuHandler = LibraryContextMenuProvider(activity, this, pageType, listener, featureGateProvider = featureGateProvider, lifecycleScope = this.lifecycleScope)
            }
            return contextMenuHandler
        }
    }

    /**
     * Returns a PlayQueueClickListener with the corresponding context
     *
     * @return PlayQueueClickListener with the created context or null if that cannot happen
     */
    override fun getMetadataClickListener(): ContentMetadataOnClickListener? {
        val context = context
        // A new listener is built on each call; the result is null while detached.
        return context?.let { PlayQueueClickListener(it) }
    }

    override fun getContentEnabilityProvider(): ContentEnabilityProvider{
        // Falls back to the application's context when the fragment has no context.
        return LibraryContentEnabilityProvider(context?.applicationContext
            ?: AmazonApplication.getApplication().applicationContext, activity)
    }

    /**
     * Override requireNetworkConnection to return false
     *
     * @return false
     */
    override fun requireNetworkConnection(): Boolean {
        // The queue page can be shown offline.
        return false
    }

    override fun getPageType(): PageType {
        return PageType.PLAY_QUEUE
    }

    /**
     * Override getMissingSDCardProvider to nulls
     *
     * @return the missingSDCardProvider, which is null always
     */
    override fun getMissingSDCardProvider(): MissingSDCardHandler? {
        // No missing-SD-card handling on this page.
        return null
    }

    /**
     * No page view metric is emitted from this page
     */
    override fun emitUiPageViewMetric() {}

    /**
     * Override onContextItemSelected to dismiss the mini player when a station is started from
     * the queue, then pass the item to the context menu handler and the player controller.
     *
     * @param item the Menuitem that was selected
     * @return true if the item was handled, false otherwise
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        // When the cloud queue is playing and the chosen item starts a station, matched by id or
        // by title text, the mini player is dismissed before the item is dispatched.
        if (CloudQueueSequencer.isCloudQueuePlaying() &&
            (item.itemId == R.id.MenuStationFromAnything || item.title?.equals(getString(R.string.start_station_from_anything)) == true)) {
            (playerController as NowPlayingMiniPlayerViewController).dismiss()
        }

        // The context menu handler is tried first. The player controller sees the item only when
        // the handler does not handle it, because || short-circuits.
        return if (contextMenuHandler?.onContextMenuItemSelected(item, "nowplaying") == true
            || playerController?.onContextItemSelected(item) == true) {
            true
        } else {
            false
        }
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // An empty queue has nothing to clear, so the clear row is hidden.
        clearLayout?.visibility = View.GONE
    }

    override fun showLoadingView() {
        super.showLoadingView()
        clearLayout?.visibility = View.GONE
    }

    override fun showRecyclerView() {
        super.showRecyclerView()

        // Scrolls so the upcoming header is in view whenever the list is shown; nothing happens
        // when the view model is null or reports no position.
        playQueueViewModel?.getUpcomingHeaderPosition()?.let {
            scrollToPosition(it.toInt())
        }

        // The clear control is revealed from a global layout listener, which keeps running on
        // every later layout pass of the view tree.
        clearLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (isLyricsSharingEnabled() && isStage()) {
                        clearQueueButton?.visibility = View.VISIBLE
                    } else {
                        clearLayout?.visibility = View.VISIBLE
                    }
                }
            }
        );
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the mini player controller when the view goes away.
        playerController?.clear()
    }

    /**
     * Fetches the next page only when a page model exists and the provider is a
     * PlayQueueViewModel; otherwise the request is dropped.
     */
    override fun getMoreData(pageIndex: Int, limit: Int) {
        (pageModel?.let { page ->
            (pageModelProvider as? PlayQueueViewModel)
                ?.fetchMorePage(page, pageIndex, limit)
        })
    }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory {
        return object : BaseViewsDiffUtilFactory {
            override fun getBaseViewsDiffUtil(
                oldBaseViewModelList: List<BaseViewModel>,
                newBaseViewModelList: List<BaseViewModel>
            ): BaseViewsDiffUtil {
                // List updates are diffed with PlayQueueDiffUtilCallback for each pair of old and
                // new model lists.
                return PlayQueueDiffUtilCallback(oldBaseViewModelList, newBaseViewModelList)
            }
        }
    }

    private fun recordUIPageMetrics() {
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.LOAD_COMPLETE, PageLoadLatencyCode.PLAY_QUEUE))
    }

    /**
     * Internally register Broadcast Receivers
     */
    private fun registerReceivers() {
        // Both the finish and clear-and-finish actions go to mFinishBroadcastReceiver, which
        // treats them the same way.
        val filter = IntentFilter("com.amazon.mp3.library.activity.nowplaying.finish")
        filter.addAction("com.amazon.mp3.library.activity.nowplaying.clear_and_finish")

        context?.registerReceiver(mFinishBroadcastReceiver, filter)

        val filterRefreshScreen = IntentFilter("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen")
        // Listens for the refresh action that the enhance toggle sends after changing the queue.
        context?.registerReceiver(mVideoTracksReplacedRemoved, filterRefreshScreen)
    }

    /**
     * Unregister Receivers internally
     */
    private fun unregisterReceivers() {
        unregisterReceiver(mFinishBroadcastReceiver)
        unregisterReceiver(mVideoTracksReplacedRemoved)
    }

    /**
     * Used in unregistering Receivers internally
     *
     * @param receiver receiver should be attached to framework
     */
    private fun unregisterReceiver(receiver: BroadcastReceiver) {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That case is logged at debug level and ignored, so onDestroy can continue.
        try {
            context?.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Log.debug(TAG, "failed to unregister receiver: " + receiver.javaClass)
        }
    }

    /**
     * Broadcast receiver used to handle the application clearing its queue and finishing
     */
    private val mFinishBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Either action clears the models and finishes the activity; any other action is
            // ignored.
            if ("com.amazon.mp3.library.activity.nowplaying.clear_and_finish" == action ||
                "com.amazon.mp3.library.activity.nowplaying.finish" == action) {
                clearNowPlayingQueue()
            }
        }
    }

    /**
     * When called, clear the now playing queue and then finish activity.
     */
    private fun clearNowPlayingQueue() {
        // Clears the list models first, then finishes the host activity if there is one.
        clearModels()
        activity?.finish()
    }

    /**
     * Create an AlertDialog clear with a resource string message, then return it
     *
     * @return Alert dialog build and created with built content and built title
     */
    private fun createClearDialog(): AlertDialog? {
        // Returns null while detached; the caller's ?.show() then does nothing, though the attempt
        // metric is still sent.
        return context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dmusic_dialog_clear_play_queue_title)
                .setMessage(R.string.dmusic_dialog_clear_play_queue_message)
                .setNegativeButton(
                    R.string.dmusic_button_cancel
                ) { di: DialogInterface, id: Int -> di.cancel() }
                .setPositiveButton(
                    R.string.dmusic_dialog_clear_text
                ) { di: DialogInterface, id: Int ->
                    di.cancel()
                    // Only a confirmed clear logs DELETE_PLAY_QUEUE. NowPlayingUtil then clears
                    // and finishes playback, tagged as a UI-initiated clear.
                    sendUIClickMetrics(ActionType.DELETE_PLAY_QUEUE)
                    NowPlayingUtil.clearAndFinishNowPlaying(
                        activity,
                        PlayStateMutationReason.CLEARED_QUEUE_FROM_UI)
                }.create()
        }
    }

    private fun sendUIClickMetrics(actionType: ActionType) {
        // Every click metric from this page is a TAP stamped with wall-clock time.
        val uiEvent = UiClickEvent
            .builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis())
            .build()

        MetricsHolder.getManager().handleEvent(uiEvent)
    }

    companion object {
        /**
         * Returns an Intent to start a PlaybackActivity (PlayQueueFragment).
         *
         * @param context - context from which to start the activity
         */
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            // The intent targets NowPlayingFragmentActivity, with an extra carrying this
            // fragment's simple class name. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at
            // the top of the stack.
            return Intent().apply {
                setClass(context, NowPlayingFragmentActivity::class.java)
                putExtra("com.amazon.mp3.fragment.extra", PlayQueueFragment::class.java.simpleName)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
