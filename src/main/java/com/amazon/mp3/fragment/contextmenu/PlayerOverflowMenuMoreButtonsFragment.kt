/*
 * Builds the row of icon buttons shown in the player's overflow menu: repeat, shuffle, download,
 * start station and dislike. onCreateView caches the style sheet, and onViewCreated uses it to
 * make a button builder. It then subscribes to the view model's observables, which create each
 * button on the first value and restyle it on later values. After that it picks which buttons to
 * show, adds them to the container in a fixed order, and hides the container when none qualify.
 * Clicks go to the view model and report the chosen button on the optional close subject; download
 * reports only after its completion callback.
 */
package com.amazon.mp3.fragment.contextmenu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.core.content.ContextCompat
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.PlayerModelConfiguration
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.catalog.fragment.datasource.LikeStatusUpdateCompletionHandler
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.player.EnabledViewState
import com.amazon.mp3.view.player.PlayerViewAction
import com.amazon.mp3.view.player.PlayerViewEnabledStateManager
import com.amazon.music.downloads.DownloadState
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.ArrayList
import rx.Subscription

/**
 * The subject is optional; when it is null, clicks still act on the view model but no close signal
 * is sent.
 */
class PlayerOverflowMenuMoreButtonsFragment(val overFlowMenuCloseObservable: PublishSubject<StageOverflowMenuMoreButtons>? = null) :
    Fragment() {

    /**
     * Scoped to the activity, so every fragment in the same activity shares this view model's
     * observables and state.
     */
    private val viewModel by activityViewModels<PlayerOverflowMenuMoreButtonsViewModel>()
    /**
     * Holds the view model subscriptions made in onViewCreated so that onDestroy can release them
     * all together.
     */
    private val disposables = CompositeDisposable()

    private lateinit var buttonsContainer: LinearLayout

    /**
     * Fills styleSheet from the provider; it must have delivered a value before onViewCreated, or
     * both the builder and the active style stay null.
     */
    private var styleSheetSubscription: Subscription? = null
    /**
     * Kept separately so that each pass of getAvailableButtons can drop the previous alpha
     * subscription before it makes a new one.
     */
    private var downloadAlphaSubscription: Subscription? = null
    private var styleSheet: StyleSheet? = null
    /**
     * Built from the style sheet in onViewCreated; while it is null, initializeButton returns null
     * and no buttons can be made.
     */
    private var iconButtonBuilder: BaseButton.StyleBuilder? = null

    private var activeButtonStyle: ButtonStyle? = null
    /**
     * Each button field stays null until its observable first emits and initializeButton succeeds;
     * a null slot is skipped when the row is built.
     */
    private var repeatModeButton: BaseButton? = null
    private var shuffleButton: BaseButton? = null
    private var downloadButton: BaseButton? = null
    private var dislikeButton: BaseButton? = null
    private var stationFromAnythingButton: BaseButton? = null

    private val repeatModeButtonClickListener: View.OnClickListener = View.OnClickListener {
        onRepeatButtonClicked()
        overFlowMenuCloseObservable?.onNext(StageOverflowMenuMoreButtons.REPEAT)
    }
    private val shuffleButtonClickListener: View.OnClickListener = View.OnClickListener {
        onShuffleButtonClicked()
        overFlowMenuCloseObservable?.onNext(StageOverflowMenuMoreButtons.SHUFFLE)
    }
    /**
     * Unlike the other listeners, this one sends no close signal itself; onDownloadButtonClicked
     * sends it from the completion callback.
     */
    private val downloadButtonClickListener: View.OnClickListener = View.OnClickListener {
        onDownloadButtonClicked()
    }
    private val stationFromAnythingButtonClickListener: View.OnClickListener = View.OnClickListener {
        onStationFromAnythingButtonClicked()
        overFlowMenuCloseObservable?.onNext(StageOverflowMenuMoreButtons.STATION)
    }
    private val dislikeButtonClickListener: View.OnClickListener = View.OnClickListener {
        onDislikeButtonClicked()
        overFlowMenuCloseObservable?.onNext(StageOverflowMenuMoreButtons.DISLIKE)
    }

    /**
     * Created when the fragment is constructed, with APP_UI as the control source;
     * getAvailableButtons reads the current item from it.
     */
    val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)
    /**
     * Decides whether repeat and shuffle count as enabled for the current playback controller.
     */
    private val enabledStateManager: PlayerViewEnabledStateManager =
        PlayerViewEnabledStateManager(playbackController)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The style sheet is read later in onViewCreated, so this subscription has to exist before
        // the view is created.
        styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable()
            .subscribe {
                styleSheet = it
            }
        val rootView =
            inflater.inflate(R.layout.fragment_overflow_menu_more_buttons, container, false)
        buttonsContainer = rootView.findViewById(R.id.overflow_menu_more_buttons_container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prepares the view model's overflow state before any of its observables are subscribed
        // below.
        viewModel.initiaizeOverflowState()
        iconButtonBuilder = styleSheet?.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
        activeButtonStyle = styleSheet?.getIconStyle(IconStyleKey.ACCENT_NORMAL)

        // A button only exists at the list-building step below if its observable has already
        // emitted by this point; otherwise its slot is still null and it is left out of the row.
        disposables.add(viewModel.repeatModeObservable.subscribe(this::initializeOrUpdateRepeatButton))
        disposables.add(viewModel.shuffleObservable.subscribe(this::initializeOrUpdateShuffleButton))
        disposables.add(viewModel.downloadStateObservable.subscribe(this::initializeOrUpdateDownloadButton))
        // The station button has no state to follow, so it is built once here instead of from an
        // observable.
        initializeStationFromAnythingButton()
        disposables.add(viewModel.dislikeStateObservable.subscribe(this::initializeOrUpdateDislikeButton))
        // Feeds the current item's like state into the dislike subject so that the dislike button
        // is created and styled for the track now playing.
        viewModel.playbackController.currentMediaItem?.let { mediaItem ->
            viewModel.dislikeStateObservable.onNext(mediaItem.likeState)
        }
        val videoPlaying = NowPlayingUtil.isVideoPlaying()

        // only include repeat and shuffle if video is playing
        val orderedAvailableButtons = if (videoPlaying) {
            listOf(StageOverflowMenuMoreButtons.REPEAT, StageOverflowMenuMoreButtons.SHUFFLE)
        } else {
            listOf(
                StageOverflowMenuMoreButtons.REPEAT,
                StageOverflowMenuMoreButtons.SHUFFLE,
                StageOverflowMenuMoreButtons.DOWNLOAD,
                StageOverflowMenuMoreButtons.STATION,
                StageOverflowMenuMoreButtons.DISLIKE
            )
        }
        // Set before getAvailableButtons asks the manager for the repeat and shuffle enabled
        // states.
        enabledStateManager.controlsAreEnabled = true
        // In the video case, repeat and shuffle are listed directly, so the enabled-state checks
        // in getAvailableButtons are not applied to them.
        val sortedButtons = if (NowPlayingUtil.isVideoPlaying())
            listOf(repeatModeButton, shuffleButton) else getAvailableButtons(orderedAvailableButtons)
        sortedButtons.forEach {
            it?.let {
                // do not put extra spacing on first button, put it on others
                if (buttonsContainer.childCount != 0) {
                    // Example: with repeat, shuffle and download all present, repeat gets no left
                    // margin and shuffle and download each get the BASE spacer as their left
                    // margin.
                    setMargins(it, left = styleSheet?.getSpacerInPixels(SpacerKey.BASE))
                }
                buttonsContainer.addView(it)
            }
        }
        // Hides the row completely when every slot was null or filtered out, so no empty container
        // is shown.
        buttonsContainer.visibility = if (buttonsContainer.childCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Turns the requested button types, in their given order, into the matching button instances.
     * Null entries can appear in the result, and the caller skips them.
     */
    private fun getAvailableButtons(buttonList: List<StageOverflowMenuMoreButtons>): List<BaseButton?> {
        val availableButtons: ArrayList<BaseButton?> = ArrayList()
        buttonList.forEach { buttonType ->
            when (buttonType) {
                StageOverflowMenuMoreButtons.REPEAT -> {
                    // Hide the repeat button if repeat is disabled.
                    if (enabledStateManager.getEnabledViewState(PlayerViewAction.REPEAT) == EnabledViewState.ENABLED) {
                        availableButtons.add(repeatModeButton)
                    }
                }
                StageOverflowMenuMoreButtons.SHUFFLE -> {
                    // Hide the shuffle button if shuffle is disabled.
                    if (enabledStateManager.getEnabledViewState(PlayerViewAction.SHUFFLE) == EnabledViewState.ENABLED) {
                        availableButtons.add(shuffleButton)
                    }
                }
                StageOverflowMenuMoreButtons.DOWNLOAD -> {
                    // With no current media item, the dimming check is skipped, but the download
                    // button is still added below.
                    playbackController.currentMediaItem?.let { mediaItem ->
                        val abstractItem = MediaItemHelper.getAbstractItem(
                            mediaItem,
                            true,
                            null,
                        )
                        // The button is dimmed instead of hidden when the user has only the
                        // Nightwing tier and does not own the item, or when the player
                        // configuration wants the download upsell for this item.
                        if (isFreeTierNonPurchasedItem(mediaItem) || (abstractItem != null
                                    && PlayerModelConfiguration().shouldShowContextMenuDownloadUpsellButton(
                                abstractItem,
                            ))
                        ) {
                            downloadButton?.let { button ->
                                downloadAlphaSubscription?.unsubscribe()
                                // The alpha comes from the GLASS_3 key and is applied again
                                // whenever the provider emits a new style sheet; if the key has no
                                // value, the alpha is left unchanged.
                                downloadAlphaSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe {
                                    (it.getAlpha(AlphaKey.GLASS_3))?.toFloat()?.let { alpha -> button.alpha = alpha }
                                }
                            }
                        }
                    }
                    // Added whether or not it was dimmed, so download always takes its place in
                    // the non-video order.
                    availableButtons.add(downloadButton)
                }
                StageOverflowMenuMoreButtons.STATION -> {
                    availableButtons.add(stationFromAnythingButton)
                }
                StageOverflowMenuMoreButtons.DISLIKE -> {
                    // Hide the dislike button if casting
                    if (!CastingUtil.isCasting()) {
                        availableButtons.add(dislikeButton)
                    }
                }
            }
        }
        return availableButtons
    }

    /**
     * Releases the style sheet, alpha and view model subscriptions so that no more emissions reach
     * this fragment's buttons.
     */
    override fun onDestroy() {
        super.onDestroy()
        styleSheetSubscription?.unsubscribe()
        downloadAlphaSubscription?.unsubscribe()
        disposables.dispose()
    }

    private fun onRepeatButtonClicked() {
        viewModel.toggleRepeatMode()
    }

    private fun onShuffleButtonClicked() {
        viewModel.toggleShuffle()
    }

    private fun onDownloadButtonClicked() {
        // Does nothing when the fragment is not attached to an activity, because the download flow
        // needs one.
        activity?.let {
            viewModel.downloadTrack(activity = it, object: LikeStatusUpdateCompletionHandler {
                override fun onLikeSuccessful() {
                    // The menu is closed only when the view model reports success through this
                    // callback.
                    overFlowMenuCloseObservable?.onNext(StageOverflowMenuMoreButtons.DOWNLOAD)
                }
            })
        }
    }

    private fun onStationFromAnythingButtonClicked() {
        activity?.let {
            viewModel.stationFromAnything(activity = it)
        }
    }

    private fun onDislikeButtonClicked() {
        viewModel.dislikeTrack()
    }

    /**
     * Returns the pair with the description first and the icon second, which matches how callers
     * destructure it. Each description names the mode a tap moves to, not the current one:
     * REPEAT_NONE shows the plain repeat icon with the "repeat all" text, and REPEAT_ALL shows the
     * repeat-all icon with the "repeat one" text.
     */
    private fun getRepeatModeButtonAttributes(repeatMode: RepeatMode): Pair<Int, Int> {
        val iconId: Int
        val descriptionId: Int
        when (repeatMode) {
            RepeatMode.REPEAT_NONE -> {
                iconId = com.amazon.music.find.R.drawable.ic_playback_repeat
                descriptionId = R.string.dmusic_player_repeat_all_songs_button_description
            }
            RepeatMode.REPEAT_ONE -> {
                iconId = com.amazon.music.find.R.drawable.ic_playback_repeat_one
                descriptionId = R.string.dmusic_player_repeat_off_button_description
            }
            RepeatMode.REPEAT_ALL -> {
                iconId = com.amazon.music.find.R.drawable.ic_playback_repeat_all
                descriptionId = R.string.dmusic_player_repeat_one_song_button_description
            }
        }
        return Pair(descriptionId, iconId)
    }

    /**
     * Only DOWNLOADED gets the completed icon and text; every other download state shares the
     * plain download icon.
     */
    private fun getDownloadButtonAttributes(downloadState: DownloadState): Pair<Int, Int> {
        val iconId: Int
        val descriptionId: Int
        when (downloadState) {
            DownloadState.DOWNLOADED -> {
                iconId = R.drawable.ic_download_complete
                descriptionId = R.string.dmusic_download_state_downloaded
            }
            else -> {
                iconId = com.amazon.music.find.R.drawable.ic_action_download
                descriptionId = R.string.dmusic_context_download
            }
        }
        return Pair(descriptionId, iconId)
    }

    /**
     * LIKE and NEUTRAL look the same here, because this button only shows whether the track is
     * disliked.
     */
    private fun getDislikeButtonAttributes(dislikeState: LikeState): Pair<Int, Int> {
        val iconId: Int
        val descriptionId: Int
        when (dislikeState) {
            LikeState.DISLIKE -> {
                iconId = com.amazon.music.find.R.drawable.ic_action_dislike_active
                descriptionId = com.amazon.music.find.R.string.thumbs_down_selected_content_description
            }
            LikeState.LIKE, LikeState.NEUTRAL -> {
                iconId = com.amazon.music.find.R.drawable.ic_action_dislike
                descriptionId = R.string.dmusic_like_button_neutral_state_desc
            }
        }
        return Pair(descriptionId, iconId)
    }

    /**
     * Creates the button on the first emission with the accent active style; later emissions only
     * restyle it. Example: REPEAT_ONE gives isActive true, so the repeat-one drawable is set as
     * the active icon.
     */
    private fun initializeOrUpdateRepeatButton(repeatMode: RepeatMode) {
        val (descriptionId, iconId) = getRepeatModeButtonAttributes(repeatMode)

        if (repeatModeButton == null) {
            repeatModeButton = initializeButton(iconId, activeButtonStyle)
            repeatModeButton?.setOnClickListener(repeatModeButtonClickListener)
        }

        val isActive = repeatMode != RepeatMode.REPEAT_NONE
        // The fragment may be detached when an emission arrives; in that case the icon and
        // description updates are skipped, but the id and active flag are still set.
        val context = context

        if (context != null) {
            ContextCompat.getDrawable(context, iconId)?.let {
                if (isActive) repeatModeButton?.setActiveIcon(it) else repeatModeButton?.setIcon(it)
            }
            repeatModeButton?.contentDescription = context.getString(descriptionId)
        }

        repeatModeButton?.id = R.id.PersistentPlayerRepeatButton
        repeatModeButton?.isActive = isActive
    }

    /**
     * The shuffle icon never changes; only the active flag and the spoken description follow the
     * shuffle state.
     */
    private fun initializeOrUpdateShuffleButton(shuffleOn: Boolean) {
        val descriptionId = if (shuffleOn) {
            R.string.dmusic_player_turn_off_shuffle_button_description
        } else {
            R.string.dmusic_player_turn_on_shuffle_button_description
        }

        if (shuffleButton == null) {
            shuffleButton = initializeButton(com.amazon.music.find.R.drawable.ic_playback_shuffle, activeButtonStyle)
            shuffleButton?.setOnClickListener(shuffleButtonClickListener)
        }

        val context = context
        shuffleButton?.id = R.id.PersistentPlayerShuffleButton
        shuffleButton?.isActive = shuffleOn
        shuffleButton?.contentDescription = context?.getString(descriptionId)
    }

    /**
     * Built without an active style, so each state change just swaps the normal icon and its
     * description.
     */
    private fun initializeOrUpdateDownloadButton(downloadState: DownloadState) {
        val (descriptionId, iconId) = getDownloadButtonAttributes(downloadState)
        if (downloadButton == null) {
            downloadButton = initializeButton(iconId)
            downloadButton?.setOnClickListener(downloadButtonClickListener)
        }

        val context = context

        downloadButton?.id = R.id.section_name

        if (context != null) {
            ContextCompat.getDrawable(context, iconId)?.let {
                downloadButton?.setIcon(it)
            }
            downloadButton?.contentDescription = context.getString(descriptionId)
        }
    }

    /**
     * isActive is true only for DISLIKE; in that case the drawable goes in as the active icon,
     * otherwise as the normal icon.
     */
    private fun initializeOrUpdateDislikeButton(likeState: LikeState) {
        val (descriptionId, iconId) = getDislikeButtonAttributes(likeState)
        if (dislikeButton == null) {
            dislikeButton = initializeButton(iconId)
            dislikeButton?.setOnClickListener(dislikeButtonClickListener)
        }

        dislikeButton?.id = R.id.ThumbsDownButton
        val isActive = likeState == LikeState.DISLIKE
        val context = context

        if (context != null) {
            ContextCompat.getDrawable(context, iconId)?.let {
                if (isActive) dislikeButton?.setActiveIcon(it) else dislikeButton?.setIcon(it)
            }
            dislikeButton?.contentDescription = context.getString(descriptionId)
        }

        dislikeButton?.isActive = isActive
    }

    /**
     * Called once from onViewCreated; if the context or builder is missing, the button stays null
     * and is left out of the row.
     */
    private fun initializeStationFromAnythingButton() {
        stationFromAnythingButton = initializeButton(
            R.drawable.ic_station_from_anything
        )

        stationFromAnythingButton?.id = R.id.section_name

        stationFromAnythingButton?.contentDescription = context?.getString(R.string.start_station_from_anything)

        stationFromAnythingButton?.setOnClickListener(stationFromAnythingButtonClickListener)
    }

    /**
     * Returns null when there is no context, when the drawable cannot be loaded, or when no
     * builder exists yet. The active style is applied only when one is given.
     */
    private fun initializeButton(@DrawableRes iconId: Int, activeButtonStyle: ButtonStyle? = null): BaseButton? {
        val context = context
        return if (context != null) {
            val drawable = ContextCompat.getDrawable(context, iconId) ?: return null
            val button = iconButtonBuilder?.withIcon(drawable)?.let {
                if (activeButtonStyle != null) {
                    it.withActiveStyle(activeButtonStyle)
                } else {
                    it
                }
            }?.build(context)
            // Wrap-content parameters make each button take only its icon's size inside the
            // horizontal container.
            button?.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            button
        } else {
            null
        }
    }

    /**
     * A null item, or an item without access info, counts as not owned. The inner return leaves
     * the function directly with the subscription-and-ownership result.
     */
    private fun isFreeTierNonPurchasedItem(mediaItem: MediaItem?): Boolean {
        return mediaItem?.run {
            val isOwned = mediaAccessInfo?.isOwned ?: false
            return UserSubscriptionUtil.isNightwingOnly() && !isOwned
        } ?: false
    }

    /**
     * Width and height default to wrap content, so a call that passes only left still sets the
     * view's size to wrap content. A null view is ignored.
     */
    private fun setMargins(
        view: View?,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null,
    ) {
        if (view == null) return

        LayoutParamUtils.setLayoutMargins(
            view,
            width,
            height,
            left = left,
            top = top,
            right = right,
            bottom = bottom,
        )
    }
}
