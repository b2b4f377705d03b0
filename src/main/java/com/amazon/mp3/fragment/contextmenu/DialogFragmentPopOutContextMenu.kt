/*
 * Shows an overflow menu as a floating card dialog whose background is a blurred, rounded crop of
 * a screenshot of the activity content. newInstance hands over the menu and click action, and
 * onViewCreated moves them into an activity-scoped view model. It then commits
 * PlayerOverflowMenuFragment into menu_container, sizes the card against the screen and starts the
 * blur once the card is laid out. The child menu reports button presses through a PublishSubject,
 * which the dialog answers on the main thread by dismissing or refreshing the stage overflow icon.
 * The add-to-playlist callbacks swap the child between the shoveler menu and the see-all playlists
 * page, and close the dialog on success or error.
 */
package com.amazon.mp3.fragment.contextmenu

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import android.widget.Toast
import android.content.res.Configuration

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.DialogFragment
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
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.view.stage.StageOverflowMenuSecondaryIconState
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.BlurStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.ui.foundations.utils.BitmapEffectUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import rx.Subscription
import rx.functions.Action1

/**
 * Implements the shoveler callbacks so that add-to-playlist child fragments report navigation and
 * results back to this dialog.
 */
class DialogFragmentPopOutContextMenu : DialogFragment(),
    ContextMenuAddToPlaylistBaseFragment.ShovelerCallbacksListener {

    /**
     * Set only by newInstance and read only in onViewCreated. When the framework recreates the
     * dialog, these stay null and the values already held by the view model are kept.
     */
    private var clickAction: Action1<MenuItem>? = null
    private var menu: Menu? = null
    /**
     * The running blur transform. blurBackground replaces it after unsubscribing the previous one,
     * and onPause cancels it.
     */
    private var blurSubscription: Subscription? = null
    private var stylesheetSubscription: Subscription? = null
    /**
     * Filled by stylesheetSubscription. While it is null, blurBackground does nothing, so the card
     * keeps its layout background.
     */
    private var styleSheet: StyleSheet? = null

    /**
     * A PublishSubject replays nothing, so only presses made after the subscription below exists
     * are handled. That subscription is created during construction, before any child fragment
     * receives this subject.
     */
    private val overFlowMenuCloseObservable: PublishSubject<StageOverflowMenuMoreButtons> =
        PublishSubject.create()
    /**
     * Taken once per dialog instance; only its shuffle state is read, when a SHUFFLE press
     * arrives.
     */
    private val playbackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /**
     * Scoped to the activity rather than this dialog, so the menu and actions outlive a recreation
     * of the fragment.
     */
    private lateinit var menuViewModel: OverflowContextMenuViewModel
    private lateinit var cardContainer: CardView
    private lateinit var menuContainer: FrameLayout
    private lateinit var topGuideline: Guideline
    lateinit var heightSpace: Space


    companion object {
        /**
         * The only place that sets menu and clickAction; a dialog built any other way depends on
         * values already in the view model.
         */
        fun newInstance(menu: Menu, clickAction: Action1<MenuItem>): DialogFragmentPopOutContextMenu {
            val dialogFragmentPopOutContextMenu = DialogFragmentPopOutContextMenu()
            dialogFragmentPopOutContextMenu.menu = menu
            dialogFragmentPopOutContextMenu.clickAction = clickAction
            return dialogFragmentPopOutContextMenu
        }
    }

    /**
     * STATION and DISLIKE close the dialog. SHUFFLE, when shuffle is now on, forces the secondary
     * icon to SHUFFLE and redraws it; otherwise the stage view model recomputes the icon, as it
     * does for REPEAT. Any other button is ignored.
     */
    private val menuCloseSubscription: Disposable =
        overFlowMenuCloseObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stageOverflowMenuMoreButtons ->
                val activity = context as? NowPlayingFragmentActivity
                val currentFragment = activity?.currentFragment
                val stageViewPresenter = (currentFragment as? NowPlayingFragment)?.stageViewPresenter
                when (stageOverflowMenuMoreButtons) {
                    StageOverflowMenuMoreButtons.STATION, StageOverflowMenuMoreButtons.DISLIKE -> {
                        this.dismissAllowingStateLoss()
                    }

                    StageOverflowMenuMoreButtons.SHUFFLE -> {
                        if (playbackController.isShuffled) {
                            stageViewPresenter?.stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState = (
                                StageOverflowMenuSecondaryIconState.SHUFFLE
                            )
                            stageViewPresenter?.updateOverflowMenuButtonSecondaryIcon()
                        } else {
                            stageViewPresenter?.stageViewModel?.updateStageOverflowMenuSecondaryIcon()
                        }
                    }

                    StageOverflowMenuMoreButtons.REPEAT -> {
                        stageViewPresenter?.stageViewModel?.updateStageOverflowMenuSecondaryIcon()
                    }

                    else -> {}
                }
            }

    private val TAG = DialogFragmentPopOutContextMenu::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Caches the latest stylesheet for the blur; onPause unsubscribes.
        stylesheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe {
            this.styleSheet = it
        }
        val view =
            inflater.inflate(R.layout.dialog_fragment_pop_outcontext_menu, container, false)
        cardContainer = view.findViewById(R.id.card_container)
        // Setting even a null listener makes the card clickable, so taps on the card are consumed
        // and do not reach root_container's dismiss handler.
        cardContainer.setOnClickListener(null)
        menuContainer = view.findViewById(R.id.menu_container)
        topGuideline = view.findViewById(com.amazon.music.explore.R.id.top_guideline)
        heightSpace = view.findViewById(R.id.height_space)
        // In stage mode the window sits at the bottom-end corner; otherwise it sits at the
        // top-end.
        if (isStage()) {
            dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.END)
        } else {
            dialog?.window?.setGravity(Gravity.TOP or Gravity.END)
        }
        // Transparent window background, so only the card is drawn over the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Taps outside the card land on root_container and close the dialog.
        view.findViewById<View>(R.id.root_container)?.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuViewModel = ViewModelProvider(requireActivity()).get(OverflowContextMenuViewModel::class.java)
        // Overwrites the view model only with non-null values, so a recreated dialog keeps the
        // earlier menu and action.
        menu?.let { menuViewModel.menu = it }
        clickAction?.let { menuViewModel.clickAction = it }
        // Each item click runs the caller's action and then closes the dialog.
        menuViewModel.chainAction = Action1<MenuItem> { menuItem ->
            menuViewModel.clickAction?.call(menuItem)
            this.dismissAllowingStateLoss()
        }
        // A null fragment means the view model has no menu, in which case the dialog closes at
        // once.
        val fragment = menuViewModel.menu?.let {
            PlayerOverflowMenuFragment(overFlowMenuCloseObservable).apply {
                // Both flags are written into this dialog's own bundle, which the child then
                // shares; a dialog without arguments is given an empty bundle first.
                if (this@DialogFragmentPopOutContextMenu.arguments == null) this@DialogFragmentPopOutContextMenu.arguments = Bundle()
                this@DialogFragmentPopOutContextMenu.arguments?.putBoolean("FIRST_TIME_LAUNCHED", false)
                this@DialogFragmentPopOutContextMenu.arguments?.putBoolean("POP_OUT_MENU", true)
                arguments = this@DialogFragmentPopOutContextMenu.arguments
            }
        }

        if (fragment == null) {
            this.dismissAllowingStateLoss()
        } else {
            // commitNow runs the transaction synchronously, so the menu is in place before the
            // card is measured for sizing and blurring.
            childFragmentManager.beginTransaction().apply {
                replace(R.id.menu_container, fragment); setReorderingAllowed(true); commitNow()
            }
            resizeDialog()
            // Posted so the blur runs after the card has been laid out and has a size to crop to.
            cardContainer.post { blurBackground() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The down event of Back is passed on by returning false. The up event, or one with no
        // event, is consumed by returning true, so the dialog's default cancel does not also run.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && (event == null || event.action != KeyEvent.ACTION_DOWN)) {
                // The last child fragment is the one on screen. From the see-all playlists page,
                // Back returns to the shoveler menu; from anywhere else it closes the dialog.
                val currentFragment = childFragmentManager.fragments.last()
                if (currentFragment is ContextMenuSeeAllPlaylistsFragment) {
                    navigateToShovelerMenu(arguments)
                } else {
                    this.dismissAllowingStateLoss()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onPause() {
        super.onPause()
        // Both subscriptions end here, so a blur still in progress when the dialog pauses never
        // reaches the card.
        stylesheetSubscription?.unsubscribe()
        blurSubscription?.unsubscribe()
    }

    // Size and background are recalculated after a configuration change
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the size and screenshot reflect the layout of the new configuration.
        cardContainer.post {
            resizeDialog()
            blurBackground()
        }
        // close the menu when we rotate to landscape mode in stage
        if (AmazonApplication.getCapabilities().isYAImmerseEnabled && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onAddToPlaylistSuccess(selectedPlaylistName: String, onToastClickListener: (() -> Unit)?) {
        // With no activity there is no toast and no dismissal; the dialog stays open.
        if (activity == null) {
            return
        }
        BauhausToastUtils.showTextToastWithIcon(
            activity,
            requireActivity().getString(R.string.dmusic_context_see_all_added_to_playlist, selectedPlaylistName),
            Toast.LENGTH_LONG,
            R.drawable.explore_arrow,
            onToastClickListener
        )
        // The toast impression is logged with the current time when the confirmation toast is
        // shown.
        MetricsLogger.sendEvent(
            UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.TOAST)
                .withContentName(ContentName.ADD_TO_PLAYLIST_CONFIRMATION)
                .withImpressionTimestamp(System.currentTimeMillis())
                .build()
        )
        this.dismissAllowingStateLoss()
    }

    override fun onAddToPlaylistError(error: String?) {
        // The error is only logged at debug level; the dialog closes whether or not a message was
        // given.
        error?.let {
            Log.debug(TAG, error)
        }
        this.dismissAllowingStateLoss()
    }

    override fun navigateToSeeAllPage(bundle: Bundle) {
        // Skips navigation when the card's view is not attached to an activity.
        cardContainer.getActivity() ?: return
        val menuFragment = ContextMenuSeeAllPlaylistsFragment()
        // Registers this dialog so the see-all page reports its results and navigation here.
        menuFragment.setCallbacksListener(this)
        menuFragment.arguments = bundle
        childFragmentManager.beginTransaction().apply {
            // replace removes the current menu fragment. Back from this page rebuilds the menu
            // through navigateToShovelerMenu.
            setReorderingAllowed(true); replace(R.id.menu_container, menuFragment); commitNow()
        }
    }

    override fun navigateToShovelerMenu(bundle: Bundle?) {
        // Reinstalls the chaining action so that item clicks in the rebuilt menu still close the
        // dialog.
        menuViewModel.chainAction = Action1<MenuItem> { menuItem ->
            menuViewModel.clickAction?.call(menuItem)
            this.dismissAllowingStateLoss()
        }
        val fragment = menuViewModel.menu?.let {
            PlayerOverflowMenuFragment(overFlowMenuCloseObservable).apply {
                // Reuses the dialog's own arguments, marking the launch as not the first.
                // POP_OUT_MENU, set in onViewCreated, is still present in the same bundle.
                this@DialogFragmentPopOutContextMenu.arguments?.putBoolean("FIRST_TIME_LAUNCHED", false)
                arguments = this@DialogFragmentPopOutContextMenu.arguments
            }
        }

        if (fragment == null) {
            this.dismissAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true); replace(R.id.menu_container, fragment); commitNow()
            }
        }
    }

    /**
     * Example with screenHeight 1080 and an action bar of 112. A card 1000 tall gives 1112 > 1080,
     * so the guideline goes to 0 and the height becomes MATCH_PARENT. A card 800 tall gives 912,
     * so the guideline goes to 112 and the height becomes pop_out_context_menu_max_height. On
     * stage while video plays, the height wraps its content in both cases.
     */
    private fun resizeDialog() {
        // Posted so the card's measured width and height reflect the menu just committed.
        cardContainer.post {
            val displayMetrics = requireContext().resources.displayMetrics
            val styledAttributes = requireContext().theme.obtainStyledAttributes(
                intArrayOf(android.R.attr.actionBarSize))
            // Resolves the theme's action bar height in pixels, falling back to 0 when the theme
            // lacks it.
            val actionBarHeight = styledAttributes.getDimension(0, 0f).toInt()
            styledAttributes.recycle()
            val screenHeight = displayMetrics.heightPixels
            val screenWidth = displayMetrics.widthPixels
            // Compares against the card's current measured size; the new layout params take effect
            // on the next layout pass.
            if (cardContainer.height + actionBarHeight > screenHeight) {
                topGuideline.setGuidelineBegin(0)
                cardContainer.layoutParams?.apply {
                    cardContainer.layoutParams.height =
                        if (isStage() && NowPlayingUtil.isVideoPlaying()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                topGuideline.setGuidelineBegin(actionBarHeight)
                cardContainer.layoutParams?.apply {
                    cardContainer.layoutParams.height =
                        if (isStage() && NowPlayingUtil.isVideoPlaying()) ViewGroup.LayoutParams.WRAP_CONTENT else requireContext().resources
                            .getDimension(R.dimen.pop_out_context_menu_max_height).toInt()
                }
            }
            // on stage the dialog uses bottom end gravity, so height_space wraps its content
            if (isStage()) {
                // In stage mode, height_space wraps its content.
                heightSpace.layoutParams?.apply {
                    heightSpace.layoutParams.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // and the dialog is offset from the bottom
                dialog?.window?.attributes?.apply {
                    // With bottom gravity, y raises the window by this margin from the screen's
                    // bottom edge.
                    y = this@DialogFragmentPopOutContextMenu.resources.getDimension(R.dimen.stage_tablet_overflow_menu_bottom_margin)
                        .toInt()
                    dialog?.window?.setAttributes(this)
                }
            }
            if (cardContainer.width + actionBarHeight > screenWidth) {
                // Repeats the height rule for the guideline, so both branches leave it where the
                // height check above placed it.
                topGuideline.setGuidelineBegin(if (cardContainer.height + actionBarHeight > screenHeight) 0 else actionBarHeight)
                cardContainer.layoutParams?.apply {
                    // Example with screenWidth 720 and an action bar of 112: a card 650 wide gives
                    // 762 > 720, so the card fills the width; otherwise it uses
                    // pop_out_context_menu_width.
                    cardContainer.layoutParams.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                topGuideline.setGuidelineBegin(if (cardContainer.height + actionBarHeight > screenHeight) 0 else actionBarHeight)
                cardContainer.layoutParams?.apply {
                    cardContainer.layoutParams.width =
                        requireContext().resources.getDimension(R.dimen.pop_out_context_menu_width)
                            .toInt()
                }
            }
        }
    }

    /**
     * Screenshots the activity's content view and transforms it using the stylesheet's blur,
     * primary-colour overlay and gradient. The result is cropped to the card's area, rounded with
     * the MEDIUM corner size and set as the card background. If the activity, content view,
     * screenshot or stylesheet is missing, nothing happens and visibility is left unchanged.
     */
    fun blurBackground() {
        val activity = this.cardContainer.getActivity()
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.run {
            getScreenShot(this)?.run {
                styleSheet?.let { it ->
                    blurSubscription?.unsubscribe()
                    blurSubscription = DynamicBackgroundEffectUtils.getTransformBlurredImageSubscription(
                        this,
                        cardContainer.context,
                        it,
                        DynamicBackgroundImageCondition(
                            blurStyleKey = BlurStyleKey.BLUR_2,
                            colorOverlayColorKey = ColorKey.COLOR_PRIMARY,
                            colorOverlayAlphaKey = AlphaKey.GLASS_2,
                            gradientStyleKey = GradientStyleKey.GRADIENT_1
                        )
                    ).subscribe(
                        { result ->
                            val width = this.width
                            val height = this.height
                            // Scales the result back to the screenshot's size, so the card's
                            // screen coordinates line up when cropping.
                            val blurredBitMap = BitmapEffectUtils.getScaledBitmap(result, width, height)
                            // Truncates the corner size, for example 12.6 to 12.0.
                            val cornerSize = it.getCornerSize(CornerSizeKey.MEDIUM)?.toInt()?.toFloat()
                            // Without a MEDIUM corner size the background is left unchanged, but
                            // both views are still shown below.
                            cornerSize?.run {
                                val roundedBitmapDrawable = this@DialogFragmentPopOutContextMenu.updateBitmapPosition(blurredBitMap)
                                roundedBitmapDrawable.cornerRadius = cornerSize
                                cardContainer.background = roundedBitmapDrawable
                                cardContainer.radius = cornerSize
                            }
                            menuContainer.visibility = View.VISIBLE
                            cardContainer.visibility = View.VISIBLE
                        },
                        { error ->
                            Log.error(TAG, "Background was not loaded successfully. Error: ${error.message}")
                            // Shows the menu even when the blur fails, so the dialog still becomes
                            // visible.
                            menuContainer.visibility = View.VISIBLE
                            cardContainer.visibility = View.VISIBLE
                        }
                    )
                }
            }
        }
    }

    /**
     * Crops the bitmap to the card's region and wraps it in a rounded drawable built with this
     * fragment's resources.
     */
    private fun updateBitmapPosition(it: Bitmap?): RoundedBitmapDrawable {
        val bitmap = cropBitmap(bitmap = it!!, view = this.cardContainer)
        return RoundedBitmapDrawableFactory.create(resources, bitmap)
    }

    /**
     * Stage mode is the immerse capability, read on each call; it drives gravity, sizing and the
     * dismissal on rotation to landscape.
     */
    fun isStage() = AmazonApplication.getCapabilities().isYAImmerseEnabled
}
