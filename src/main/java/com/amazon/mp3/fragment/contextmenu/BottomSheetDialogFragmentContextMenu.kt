/*
 * Shows the now-playing overflow context menu as a Material bottom sheet over a blurred screenshot
 * of the host screen. newInstance stores the menu, click action and mode on the instance, and
 * onViewCreated copies them into an activity-scoped OverflowContextMenuViewModel. It then places
 * one child fragment in menu_container and, after layout, resizes the sheet and blurs the
 * background. The shoveler callbacks swap that child between the overflow menu and the See All
 * playlists page, or close the sheet after an add-to-playlist result. A PublishSubject handed to
 * the overflow menu fragment reports closing buttons back here, and this class then updates the
 * stage presenter's icons or like state. The blur runs only after the stylesheet subscription set
 * up in onCreateView has delivered a theme.
 */
package com.amazon.mp3.fragment.contextmenu

import android.content.res.Configuration
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dynamicbackground.DynamicBackgroundEffectUtils
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImageCondition
import com.amazon.mp3.fragment.contextmenu.shoveler.ContextMenuAddToPlaylistBaseFragment
import com.amazon.mp3.fragment.contextmenu.shoveler.ContextMenuSeeAllPlaylistsFragment
import com.amazon.mp3.fragment.contextmenu.shoveler.cropBitmap
import com.amazon.mp3.fragment.contextmenu.shoveler.getActivity
import com.amazon.mp3.fragment.contextmenu.shoveler.getScreenShot
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.view.stage.StageOverflowMenuSecondaryIconState
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.BlurStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.function.Consumer

import rx.Subscription
import rx.functions.Action1

/**
 * Implements the shoveler callbacks so that child playlist fragments can ask this sheet to change
 * pages and can report add-to-playlist results to it.
 */
class BottomSheetDialogFragmentContextMenu : BottomSheetDialogFragment(),
    ContextMenuAddToPlaylistBaseFragment.ShovelerCallbacksListener {
    private lateinit var menuWrapperLayout: LinearLayout
    private lateinit var menuContainer: FrameLayout
    private lateinit var dismissButton: TextView
    private lateinit var menuViewModel: OverflowContextMenuViewModel
    private var styleSheet: StyleSheet? = null
    private lateinit var backgroundView: ImageView
    private var stylesheetSubscription: Subscription? = null
    private var blurSubscription: Disposable? = null
    /**
     * These three fields live only on the instance and not in arguments, so after the fragment is
     * recreated they are null and the activity-scoped view model supplies the menu and action.
     */
    private var menu: Menu? = null
    private var clickAction: Action1<MenuItem>? = null
    private var showMenuItemsOnly: Boolean = false
    private val TAG = BottomSheetDialogFragmentContextMenu::class.java.simpleName
    /**
     * Passed to each PlayerOverflowMenuFragment created here; every emission names the overflow
     * button that acted and is handled by menuCloseSubscription.
     */
    private val overFlowMenuCloseObservable = PublishSubject.create<StageOverflowMenuMoreButtons>()

    /**
     * Obtained once at construction; the shuffle branch below reads its current shuffle state.
     */
    private val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /**
     * This subscription starts when the fragment object is constructed, not in a lifecycle
     * callback. It stays active across pause and resume and is disposed in onDestroy.
     */
    private val menuCloseSubscription = overFlowMenuCloseObservable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // Resolves to null unless the host is a NowPlayingFragmentActivity whose current
            // fragment is a NowPlayingFragment; in that case only the STATION and DISLIKE
            // dismissal has any effect.
            val stageViewPresenter = ((context as? NowPlayingFragmentActivity)?.currentFragment as? NowPlayingFragment)
                ?.stageViewPresenter
            when (it) {
                StageOverflowMenuMoreButtons.STATION,
                StageOverflowMenuMoreButtons.DISLIKE -> {dismissAllowingStateLoss()}
                StageOverflowMenuMoreButtons.SHUFFLE -> {
                    // When shuffle is on, the SHUFFLE secondary icon is set directly; otherwise
                    // the stage view model recomputes which icon to show.
                    if (playbackController.isShuffled) {
                        stageViewPresenter?.stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState = StageOverflowMenuSecondaryIconState.SHUFFLE
                        stageViewPresenter?.updateOverflowMenuButtonSecondaryIcon()
                    } else {
                        stageViewPresenter?.stageViewModel?.updateStageOverflowMenuSecondaryIcon()
                    }
                }
                StageOverflowMenuMoreButtons.REPEAT -> {stageViewPresenter?.stageViewModel?.updateStageOverflowMenuSecondaryIcon()}
                StageOverflowMenuMoreButtons.DOWNLOAD -> {
                    // A DOWNLOAD emission marks the current media item as LIKE and switches the
                    // like button on.
                    stageViewPresenter?.stageViewModel?.mediaItem?.likeState = LikeState.LIKE
                    stageViewPresenter?.setLikeButtonState(true)
                }
                else -> {

                }
            }

        }

    companion object {
        /**
         * The blur, color, alpha and gradient keys that blurBackground passes to the blur
         * transform.
         */
        private val DYN_BACKGROUND_IMAGE_CONDITION = DynamicBackgroundImageCondition(
            BlurStyleKey.BLUR_2,
            ColorKey.COLOR_PRIMARY,
            AlphaKey.GLASS_3,
            GradientStyleKey.GRADIENT_1
        )

        fun newInstance(
            menu: Menu,
            clickAction: Action1<MenuItem>,
            showMenuItemsOnly: Boolean? = false
        ): BottomSheetDialogFragmentContextMenu {
            return BottomSheetDialogFragmentContextMenu().apply {
                this.menu = menu
                this.clickAction = clickAction
                // A null argument keeps the default of false.
                if (showMenuItemsOnly != null) this.showMenuItemsOnly = showMenuItemsOnly
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // styleSheet stays null until this emits, and blurBackground does nothing while it is
        // null; the subscription is released in onPause.
        stylesheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe { theme ->
            styleSheet = theme
        }

        val view = inflater.inflate(R.layout.bottom_sheet_dialog_context_menu, container, false)

        dismissButton = view.findViewById(R.id.dismiss_button)
        // Closes the sheet first and then logs a dismiss tap, with the page type depending on the
        // immerse capability.
        dismissButton.setOnClickListener {
            dismissAllowingStateLoss()
            val pageType = if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
                PageType.NOW_PLAYING_OVERFLOW
            } else {
                PageType.NOW_PLAYING
            }
            val uiClickEvent = UiClickEvent.builder(ActionType.SELECT_DISMISS)
                .withInteractionType(InteractionType.TAP)
                .withPageType(pageType)
                .withEventTime(System.currentTimeMillis())
                .build()
            MetricsHolder.getManager().handleEvent(uiClickEvent)
        }

        backgroundView = view.findViewById(R.id.blurred_background_image_view) as ImageView
        // A bitmap passed under EXTRA_BACKGROUND serves as the backdrop until the blur finishes.
        // The key is then cleared, so the arguments bundle, which is handed on to child fragments,
        // no longer carries it.
        val receivedBitmap = arguments?.getParcelable<Bitmap>(
            "EXTRA_BACKGROUND"
        )
        if (receivedBitmap != null) {
            backgroundView.setImageBitmap(receivedBitmap)
            arguments?.putParcelable("EXTRA_BACKGROUND", null)
        }

        menuWrapperLayout = view.findViewById(R.id.menu_wrapper)

        menuContainer = view.findViewById(R.id.menu_container)

        // In immerse mode, opening the sheet is logged as a show-overflow tap on the stage,
        // followed by a page view.
        if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
            val uiClickEvent = UiClickEvent.builder(ActionType.SHOW_OVERFLOW)
                .withInteractionType(InteractionType.TAP)
                .withPageType(PageType.NOW_PLAYING_STAGE)
                .withEventTime(System.currentTimeMillis())
                .build()
            MetricsHolder.getManager().handleEvent(uiClickEvent)

            val uiPageViewEvent = UiPageViewEvent.builder(
                "nowPlayingOverflow"
            ).build()
            MetricsHolder.getManager().handleEvent(uiPageViewEvent)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the activity, so it outlives this fragment; the instance fields
        // overwrite its menu and action only when they are non-null.
        menuViewModel = ViewModelProvider(requireActivity()).get(
            OverflowContextMenuViewModel::class.java
        )
        menu?.let { menuViewModel.menu = it }
        clickAction?.let { menuViewModel.clickAction = it }

        // Wraps the stored click action so that calling chainAction runs it and then closes the
        // sheet.
        menuViewModel.chainAction = Action1<MenuItem> {
            menuViewModel.clickAction?.call(it)
            dismissAllowingStateLoss()
        }

        // With no menu, nothing is shown and the sheet closes. In full mode the overflow menu
        // receives the close subject and the arguments with FIRST_TIME_LAUNCHED set to true; with
        // showMenuItemsOnly, only the more-section fragment is shown.
        val fragmentToAdd = if (menuViewModel.menu == null) {
            null
        } else if (!showMenuItemsOnly) {
            PlayerOverflowMenuFragment(overFlowMenuCloseObservable).also{
                val shovelerFlags = arguments
                shovelerFlags?.putBoolean("FIRST_TIME_LAUNCHED", true)
                // The same Bundle instance is shared, so the flag written above also changes this
                // fragment's own arguments.
                it.arguments = arguments
            }
        } else {
            PlayerOverflowMenuMoreSectionFragment()
        }

        if (fragmentToAdd != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.menu_container, fragmentToAdd)
            transaction.setReorderingAllowed(true)

            // commitNow puts the child into childFragmentManager.fragments before resizeDialog
            // inspects the last entry, and the post defers sizing and the screenshot until after
            // layout.
            transaction.commitNow()
            backgroundView.post {
                resizeDialog()
                blurBackground(true)
            }
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun navigateToSeeAllPage(bundle: Bundle) {
        // Gives up without navigating when no activity is reachable from the background view.
        backgroundView.getActivity() ?: return
        val shovelerFragment = ContextMenuSeeAllPlaylistsFragment()
        shovelerFragment.setCallbacksListener(this)

        shovelerFragment.arguments = bundle

        val transaction = childFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        transaction.replace(R.id.menu_container, shovelerFragment)
        transaction.commitNow()
        backgroundView.post {
            resizeDialog()
            // The full-height playlists page reuses the blur without cropping and restores the
            // dismiss button margin.
            blurBackground(false)
            resetDismissButtonParams()
        }
    }

    override fun navigateToShovelerMenu(bundle: Bundle?) {
        // Rebuilds the overflow menu exactly as onViewCreated does, except that
        // FIRST_TIME_LAUNCHED is false, so the menu can tell a return from a first opening.
        menuViewModel.chainAction = Action1<MenuItem> {
            menuViewModel.clickAction?.call(it)
            dismissAllowingStateLoss()
        }
        val fragmentToAdd = if (menuViewModel.menu == null) {
            null
        } else if (!showMenuItemsOnly) {
            PlayerOverflowMenuFragment(overFlowMenuCloseObservable).also{
                val shovelerFlags = arguments
                shovelerFlags?.putBoolean("FIRST_TIME_LAUNCHED", false)
                it.arguments = arguments
            }
        } else {
            PlayerOverflowMenuMoreSectionFragment()
        }
        if (fragmentToAdd != null) {
            childFragmentManager.beginTransaction().apply {
                this.replace(R.id.menu_container, fragmentToAdd)
                setReorderingAllowed(true)
                commitNow()
                backgroundView.post {
                    resizeDialog()
                    blurBackground(true)
                }
            }
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onAddToPlaylistSuccess(
        selectedPlaylistName: String,
        onToastClickListener: (() -> Unit)?
    ) {
        // Without a host activity, no toast is shown and the sheet stays open.
        activity ?: return

        BauhausToastUtils.showTextToastWithIcon(
            activity,
            requireActivity().getString(R.string.dmusic_context_see_all_added_to_playlist, selectedPlaylistName),
            Toast.LENGTH_LONG,
            R.drawable.explore_arrow,
            onToastClickListener
        )

        MetricsLogger.sendEvent(
            UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.TOAST)
                .withContentName(ContentName.ADD_TO_PLAYLIST_CONFIRMATION)
                .withImpressionTimestamp(System.currentTimeMillis())
                .build()
        )

        // Closes the sheet once the confirmation toast and its impression metric have been issued.
        dismissAllowingStateLoss()
    }

    override fun onAddToPlaylistError(error: String?) {
        if (error != null) Log.debug(TAG, error)
        dismissAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
        // Any blur still in flight at pause is dropped, and later theme changes are no longer
        // received.
        stylesheetSubscription?.unsubscribe()
        blurSubscription?.dispose()
    }

    override fun onDestroy() {
        // Disposed before super so that no close event is handled after destruction begins.
        menuCloseSubscription.dispose()
        super.onDestroy()
    }

    /**
     * Identifies if the overflow menu or the "See All Playlists" page is the last child fragment
     */
    private fun isShovelerShown(): Boolean {
        // Only the most recently listed child counts; the more-section fragment yields false.
        val lastFragment = childFragmentManager.fragments.last()
        return lastFragment != null &&
            (lastFragment is PlayerOverflowMenuFragment ||
                lastFragment is ContextMenuSeeAllPlaylistsFragment)
    }

    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener { _, keyCode, event ->
            var eventProcessed = false
            // Acts on the key release; the press returns false. From See All, back rebuilds the
            // overflow menu from the current arguments, and from any other page it closes the
            // sheet.
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action != KeyEvent.ACTION_DOWN) {
                eventProcessed = true
                val lastFragment = childFragmentManager.fragments.last()
                if (lastFragment != null && lastFragment is ContextMenuSeeAllPlaylistsFragment) {
                    navigateToShovelerMenu(arguments)
                } else {
                    dismissAllowingStateLoss()
                }
            }
            return@setOnKeyListener eventProcessed
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-blurs after the layout change without cropping; in immerse mode, switching to
        // landscape closes the sheet.
        backgroundView.post {
            blurBackground(false)
        }
        if (AmazonApplication.getCapabilities().isYAImmerseEnabled &&
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) dismissAllowingStateLoss()
    }
    /**
     * Stretches the sheet to full height while the shoveler menu is shown, otherwise wraps its content
     */
    private fun resizeDialog() {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val dialogBottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        // For example, with PlayerOverflowMenuFragment or the See All page on top, the sheet,
        // wrapper and container all get MATCH_PARENT; with the more-section fragment they get
        // WRAP_CONTENT.
        val layoutHeight = if (isShovelerShown()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        dialogBottomSheet?.layoutParams?.height = layoutHeight

        menuWrapperLayout.layoutParams?.height = layoutHeight
        menuContainer.layoutParams?.height = layoutHeight
        // design_bottom_sheet is the Material dialog's sheet container; the behavior is re-applied
        // after each resize.
        if (dialogBottomSheet != null) initBottomSheetBehavior(dialogBottomSheet)
        resetDismissButtonParams()
    }

    /**
     * Restore the dismiss button params in case if they were changed for the options and see all page
     */
    private fun resetDismissButtonParams() {
        // Sets a top margin of bauhaus_spacer_huge and zeroes the other three margins.
        val dismissButtonBottomMargin = resources.getDimension(R.dimen.bauhaus_spacer_huge).toInt()
        val dismissButtonLayoutParams = dismissButton.layoutParams as ViewGroup.MarginLayoutParams
        dismissButtonLayoutParams.setMargins(0, dismissButtonBottomMargin, 0, 0)
        dismissButton.layoutParams = dismissButtonLayoutParams
    }

    private fun blurBackground(cropBitmap: Boolean) {
        // Nothing happens if no activity, no screenshot or no stylesheet is available yet.
        val content = backgroundView.getActivity()?.window?.decorView?.findViewById<View>(android.R.id.content)
        content?.let { getScreenShot(it) }?.let { screenShotBitmap ->
            styleSheet?.let{ styleSheet ->
                val scaledWidth = screenShotBitmap.width.toFloat()
                val scaledHeight = screenShotBitmap.height.toFloat()

                blurSubscription =
                    DynamicBackgroundEffectUtils.getTransformBlurredImageSubscriptionV2(
                    screenShotBitmap,
                    backgroundView.context,
                    styleSheet,
                    DYN_BACKGROUND_IMAGE_CONDITION
                ).observeOn(Schedulers.computation())
                    .map {
                        var bitmap = BitmapEffectUtils.getScaledBitmap(
                            it,
                            scaledWidth,
                            scaledHeight
                        )

                        // Each intermediate bitmap is recycled as soon as the next one exists, so
                        // only the final bitmap leaves the computation thread.
                        it.recycle()
                        if (cropBitmap) {
                            val tempBitmap = cropBitmap(bitmap, backgroundView)
                            bitmap
                                .recycle()
                            bitmap = tempBitmap
                        }
                        bitmap
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        backgroundView.setImageBitmap(it)
                    }, {
                        // On failure the background is hidden rather than left showing the
                        // unblurred image.
                        Log.error(TAG, "Background is not loaded successfully. Error: ${it.message}")
                        backgroundView.visibility = View.GONE
                    })
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the activity-scoped model before the dismiss proceeds, because that model
        // outlives this sheet.
        menuViewModel.clear()
        super.onDismiss(dialog)
    }

    /**
     * Initialises the bottom sheet behaviour for the overflow menu
     */
    private fun initBottomSheetBehavior(view: View) {
        val callback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(contextMenu: View, newState: Int) {
                // Swiping the sheet fully down closes the fragment, not just the sheet view.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(contextMenu: View, slideOffset: Float) {}
        }
        val behavior = BottomSheetBehavior.from(view).apply {
            // Skipping the collapsed state and setting the peek height to the current height means
            // a downward drag goes straight from expanded to hidden.
            this.setSkipCollapsed(true)
            this.isFitToContents = true
            this.state = BottomSheetBehavior.STATE_EXPANDED
            this.setPeekHeight(view.height)
            this.setBottomSheetCallback(callback)
        }
    }
}
