/*
 * Shows a swipeable preview card inside a RecyclerView: five slots each of background, foreground,
 * artist and widget images, a title and metadata, one progress bar per preview item, and like,
 * overflow, artist, mute and previous/next controls. cardIndex is the shared cursor; image
 * visibility, metadata text and every metric read it. The card moves it itself on navigation, and
 * also follows the index reported by PreviewPlayerController. Whether a preview is loaded is kept
 * in PreviewPlaybackManager rather than in this view. init must run before anything that touches
 * the lateinit views, and attachOnScrollListener must run before any path that dereferences
 * scrollListener with !!. The play button and the nav area hand off to regular playback through
 * previewActionListener.
 */
package com.amazon.mp3.previews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.amazon.mp3.animation.AnimationAdapter
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.find.R as FindR
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.playback.SampleStreamingInitiatedEvent
import com.amazon.music.metrics.mts.event.definition.playback.SampleTrackStreamedEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.PlaybackSource
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo
import com.amazon.music.metrics.mts.event.types.SelectionSourceType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.views.library.deeplinks.DeeplinkClickListenerFactory
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.PreviewCardModel
import com.amazon.music.views.library.models.PreviewItem
import com.amazon.music.views.library.models.PreviewTileModel
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.utils.AnimationUtil
import com.amazon.ui.foundations.utils.FontUtil
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

open class PreviewCardView(
    context: Context,
    val styleSheet: StyleSheet,
    val attrs: AttributeSet? = null,
    val contextMenuListener: MetadataContextMenuProvider?,
    val previewActionListener: PreviewActionListener?,
    val deeplinkClickListenerFactory: DeeplinkClickListenerFactory,
    val defStyleAttr: Int = 0,
    private val isSonicRushEnabled: Boolean = false,
    val recycleView: RecyclerView,
    val activity: FragmentActivity
) : ConstraintLayout(context, attrs, defStyleAttr), VolumeToggleListener, PlaybackAttached {

    /**
     * Guards playEqualizer and pauseEqualizer so each transition runs only once. It is also set
     * from outside through setEqualizerRunning.
     */
    private var isEqualizerRunning = false
    val preview_card_container: ConstraintLayout by lazy { findViewById(R.id.preview_card) }
    val titleTextView: TextView by lazy { findViewById(androidx.media.R.id.title) }
    val primaryTextView: TextView by lazy { findViewById(FindR.id.primary_text) }
    val secondaryTextView: TextView by lazy { findViewById(FindR.id.secondary_text) }
    val likesText: TextView by lazy { findViewById(R.id.likes_text) }
    val followsText: TextView by lazy { findViewById(R.id.follows_text) }
    val progressBarTrackTextView: TextView by lazy { findViewById(R.id.progress_bar_track_text) }
    val progressBarArtistTextView: TextView by lazy { findViewById(R.id.progress_bar_artist_text) }
    val playButton: ImageButton by lazy { findViewById(FindR.id.PlayButton) }
    val likesIcon: ImageView by lazy { findViewById(R.id.favourite_icon) }
    val mProgressContainer: LinearLayout by lazy { findViewById(R.id.progress_bar_previews) }
    val navPreviousArea : View by lazy { findViewById(R.id.navPreviousArea) }
    val navNextArea : View by lazy { findViewById(R.id.navNextArea) }
    val navAreaWidget : ConstraintLayout by lazy { findViewById(R.id.navAreaWidget) }
    val muteActionArea : ConstraintLayout by lazy { findViewById(R.id.muteActionArea) }
    val unMuteIcon : ImageView by lazy { findViewById(R.id.unmute_icon) }
    val muteIcon : ImageView by lazy { findViewById(R.id.mute_icon) }
    /**
     * Position of the visible preview item. It indexes previewItems, the tile model's
     * metadataList, mProgressBars and the image arrays, and it is reported as the entity position
     * in every UI click metric.
     */
    internal var cardIndex = 0
    /**
     * Chooses the height inset in updateCardHeight: 8 dp when true, 32 dp otherwise.
     */
    private var fullScreenCard = false
    private var previewCardModel: PreviewCardModel? = null
    private var previewTileModel: PreviewTileModel? = null
    val volumeController : PreviewVolumeControl = PreviewVolumeControl()
    val albumPrefix : String by lazy { context.getString(R.string.album) }
    val playlistPrefix : String by lazy { context.getString(R.string.playlist) }
    val songPrefix : String by lazy { context.getString(R.string.song) }
    /**
     * Filled by setProgressBar, one bar per preview item. The five slots match the five views in
     * each image array.
     */
    private val mProgressBars: Array<ProgressBar?> = arrayOfNulls(5)
    /**
     * Created by attachOnScrollListener. It is added and removed with !!, so those paths need it
     * to exist already.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    protected open var placeholderImage = FindR.drawable.feature_play_base_empty
    protected var playDrawable: Drawable? = AppCompatResources.getDrawable(context, FindR.drawable.refresh_player_btn_play)
    var previewItems = emptyList<PreviewItem>()
    /**
     * Created anew in populateCard with mProgressBars. Until then every safe call on it does
     * nothing.
     */
    var mPreviewPlayController: PreviewPlayerController? = null
    /**
     * Controller for the app's main playback. It is used for pausing, for restarting the current
     * item and for reading the currently playing ASIN.
     */
    private val mPlaybackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
    private var playStateListener: OnPlayStateChangedListener? = null
    var favIconOffDrawable: Drawable? = AppCompatResources.getDrawable(context, FindR.drawable.ic_action_favorite_svg)
    var favIconOnDrawable: Drawable? = AppCompatResources.getDrawable(context, FindR.drawable.ic_action_favoriteon_svg)

    /**
     * The background pair swaps its first four arguments (1.0 and 1.5). When chained through the
     * pan listeners, the two animations alternate with no end. Their last argument is 16000.
     */
    val animationBackgroundScaleToSelfBigger = AnimationUtil.createScaleToSelfAnimation(1.0f, 1.0f, 1.5f, 1.5f, 0.5f, 0.5f, true, 16000)
    val animationBackgroundScaleToSelfSmaller = AnimationUtil.createScaleToSelfAnimation(1.5f, 1.5f, 1.0f, 1.0f, 0.5f, 0.5f, true, 16000)
    /**
     * The foreground pair uses 1.0 and 1.1, and its last argument is 16500 / 100 = 165. A
     * shrink-then-grow gives the short pulse used when the card changes track.
     */
    val animationScaleToSelfBigger = AnimationUtil.createScaleToSelfAnimation(1.0f, 1.0f, 1.1f, 1.1f, 0.5f, 0.5f, true, 16500L / 100)
    val animationScaleToSelfSmaller = AnimationUtil.createScaleToSelfAnimation(1.1f, 1.1f, 1.0f, 1.0f, 0.5f, 0.5f, true, 16500L / 100)

    /**
     * After a shrink ends, grows the foreground back. It then clears itself from the shrink
     * animation, so later shrinks, such as the one in pauseEqualizer, do not trigger a second
     * grow.
     */
    val scaleSmallAnimationEndListener: AnimationAdapter = object : AnimationAdapter() {
        override fun onAnimationEnd(animation: Animation) {
            foregroundImageContainer.startAnimation(animationScaleToSelfBigger)
            animationScaleToSelfSmaller.setAnimationListener(null)
        }
    }

    /**
     * The two pan listeners start each other's animation when one ends, which keeps the background
     * scaling up and down for as long as the card is attached.
     */
    private val backgroundPanBiggerAnimationListener = object : AnimationAdapter() {
        override fun onAnimationEnd(animation: Animation) {
            backgroundImageContainer.startAnimation(animationBackgroundScaleToSelfSmaller)
        }
    }

    private val backgroundPanSmallerAnimationListener = object : AnimationAdapter() {
        override fun onAnimationEnd(animation: Animation) {
            backgroundImageContainer.startAnimation(animationBackgroundScaleToSelfBigger)
        }
    }

    /**
     * Opens the artist page for the current item. It does nothing when cardIndex is past the end
     * of previewItems or when the artist title or ASIN is missing.
     */
    private val onArtistClickListener = View.OnClickListener {
        if (cardIndex >= previewItems.size) return@OnClickListener
        val artistTitle = previewItems[cardIndex]?.artistTitle
        val artistAsin = previewItems[cardIndex]?.artistAsin
        if (artistTitle != null && artistAsin != null)
        {
            val artistIntent = LibraryActivityFactory.getArtistDetailsIntent(activity, artistTitle, artistAsin)
            // If a preview is playing, it is stopped and logged before navigation, and the saved
            // queue is restored, so the main player is left as it was before the preview.
            val isPreviewLoaded = isPreviewLoaded()
            if (isPreviewLoaded) {
                // Preview is loaded, so we need to pause the preview and save the state
                setPreviewPlayback(false)
                sampleTrackStreamedMetrics(false, mPreviewPlayController?.controller?.positionMillis)
                mPlaybackController.pause()

                // Load the saved queue since the user is leaving the preview for the artist page
                PreviewPlaybackManager.loadSavedQueue(true)
            }

            // This is to record metrics when the preview card's artist page is clicked
            emitUiClickMetrics(
                artistAsin, EntityIdType.ASIN, EntityType.ARTIST, ActionType.SELECT_ARTIST, ContentName.PREVIEW_CARD, ContainerType.PREVIEW_CARD, InteractionType.TAP, previewCardModel?.viewReferenceId)

            activity.startActivity(artistIntent)
        }
    }

    /**
     * Opens the context menu. A track tile passes the metadata of the current item, while album
     * and playlist tiles pass the container metadata.
     */
    private val onOverflowClickListener = View.OnClickListener {
        val preview = previewTileModel?.metadata
        if (preview != null) {
            val content = previewTileModel?.metadataList?.get(cardIndex)
            if (preview is TrackMetadata && content != null) {
                contextMenuListener?.openContextMenu(this, content, InteractionType.TAP)
            } else {
                if (preview is AlbumMetadata) {
                    // Album metadata from the tile may not reflect the local library, so the flags
                    // are copied from the database row, if one exists, before the menu reads them.
                    val existingAlbum = BrushConverterUtils.retrieveLibraryAlbumFromDB(
                        IdGenerator.generateAlbumId(preview.asin, preview.title)
                    )
                    if (existingAlbum != null) {
                        // Sync library and ownership state from the local database
                        preview.isInLibrary = existingAlbum.isInLibrary
                        preview.isOwned = existingAlbum.isAllOwned
                    }
                }
                contextMenuListener?.openContextMenu(this, preview, InteractionType.TAP)
            }

            // This is to record metrics when the preview card's overflow is clicked
            val contentAsin = if (content is TrackMetadata) {
                content.asin
            } else {
                getCurrentPlayingTrackAsin()
            }
            emitUiClickMetrics(
                contentAsin, EntityIdType.ASIN, EntityType.TRACK, ActionType.SHOW_OVERFLOW, ContentName.PREVIEW_CARD, ContainerType.PREVIEW_CARD, InteractionType.TAP, previewCardModel?.viewReferenceId)
        }
    }

    /**
     * Flips the like state of the current card. It needs a current media item in the main player
     * and returns with only an error log if there is none.
     */
    private val onLikeClickListener = View.OnClickListener {
        val mediaItem = mPlaybackController?.currentMediaItem
        if (mediaItem == null) {
            Log.error("PreviewCard", "Current media item is null, can't update like state")
            return@OnClickListener
        }
        // An item that is missing or has no like state counts as not liked, so the first tap
        // always likes it.
        val isCurrentTrackLiked = previewItems.getOrNull(cardIndex)?.isLiked == true
        val newLikeState = !isCurrentTrackLiked

        // Update like button state
        setLikeButtonState(newLikeState, true)
        // Update track meta data with new like state
        if (cardIndex < previewItems.size) {
            previewItems[cardIndex]?.isLiked = newLikeState
        }

        val content = previewTileModel?.metadataList?.get(cardIndex)
        if (content is TrackMetadata) {
            // Send like action to the service
            val albumAsin = content.albumAsin
            val asin = content.asin
            val artistTitle = content.artistTitle
            val title = content.title
            val albumTitle = content.albumTitle
            val artistAsin = content.artistAsin

            // The service is called only when all six fields are present. Otherwise only the local
            // state changes, though the toast and the metric still follow.
            if (albumAsin != null && artistTitle != null && asin != null && title != null && albumTitle != null && artistAsin != null) {
                LikesServiceProxy.toggleHttpMediaItemLikeStatus(
                    mediaItem, context, albumAsin, asin, artistTitle, title, albumTitle, artistAsin, newLikeState
                )
            }

            // Show a toast confirming the new like state
            val resId = when (newLikeState) {
                true -> R.string.dmusic_like_action_toast
                false -> R.string.dmusic_un_like_action_toast
            }

            BauhausToastUtils.showTextToast(activity, resId, Toast.LENGTH_SHORT)

            // This is to record metrics when the preview card's thumbs up is pressed
            val actionType = when (newLikeState) {
                true -> ActionType.THUMBS_UP
                false -> ActionType.THUMBS_UP_UNDO
            }
            emitUiClickMetrics(
                content.asin, EntityIdType.ASIN, EntityType.TRACK, actionType, ContentName.PREVIEW_CARD, ContainerType.PREVIEW_CARD, InteractionType.TAP, previewCardModel?.viewReferenceId)
        }
    }

    /**
     * Acts on events 11 and 27 only when the card holds exactly one preview item. It logs the
     * sample as streamed, using the max of the first progress bar, asks the preview controller to
     * restart or step back, and logs a new sample start.
     */
    val playbackEventListener = OnPlaybackEventListener { playbackEvent, _ ->
        when(playbackEvent) {
            11, 27 -> {
                val currentPreviewItem = previewItems.size == 1
                if (currentPreviewItem) {
                    sampleTrackStreamedMetrics(false, mProgressBars[0]?.max?.toLong())
                    mPreviewPlayController?.previousOrRestartItem()
                    sampleStreamInitiatedMetric(false)
                }
            }
        }
    }

    /**
     * Flips the shared preview volume and emits a mute or unmute metric. If
     * PreviewVolumeControl.getInstance returns null, neither happens.
     */
    open fun toggleVolume() {
        val control = PreviewVolumeControl.getInstance(context)
        val content = previewTileModel?.metadataList?.get(cardIndex)
        val contentAsin = if (content is TrackMetadata) {
            content.asin
        } else {
            getCurrentPlayingTrackAsin()
        }

        control?.run {
            val actionType = when (isVolumeOn()) {
                true -> {
                    toggleVolumeOff()
                    ActionType.SELECT_MUTE
                }

                false -> {
                    toggleVolumeOn()
                    ActionType.SELECT_UNMUTE
                }
            }

            emitUiClickMetrics(
                contentAsin, EntityIdType.ASIN, EntityType.TRACK, actionType, ContentName.PREVIEW_CARD, ContainerType.PREVIEW_CARD, InteractionType.TAP, previewCardModel?.viewReferenceId)
        }
    }

    /**
     * These lateinit views are bound only in init. Touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backgroundImages: Array<ImageView>
    lateinit var foregroundImages: Array<ImageView>
    lateinit var artistImages: Array<ImageView>
    lateinit var widgetImages: Array<ImageView>
    lateinit var artistActionArea: ConstraintLayout
    lateinit var likesActionArea: ConstraintLayout
    lateinit var overflowActionArea: ConstraintLayout

    lateinit var equalizerAnimation : LottieAnimationView
    lateinit var shimmerAnimation : LottieAnimationView
    lateinit var heartAnimation: LottieAnimationView

    lateinit var foregroundImageContainer: FrameLayout
    lateinit var backgroundImageContainer: FrameLayout

    /**
     * Kept so that deregisterCard can remove the global-layout listener it was given.
     */
    private var recycleViewResizeListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Last RecyclerView height the card was sized for. validateAndUpdateRecycleViewHeight compares
     * it with the current height to skip redundant resizes.
     */
    private var recycleViewHeight = 0

    fun setEqualizerRunning(isEqualizerRunning: Boolean) {
        this.isEqualizerRunning = isEqualizerRunning
    }

    /**
     * Inflates the layout into this view and binds every lateinit view. It then styles the text
     * and wires all click and playback listeners. It must run before any method that uses the
     * image arrays, the action areas or the animations.
     */
    fun init() {
        View.inflate(context, R.layout.preview_card, this)
        // Each image array holds five slots in layout order. setActiveImages shows the one whose
        // position equals cardIndex.
        foregroundImages = arrayOf(
                findViewById(FindR.id.foreground_image_1),
                findViewById(FindR.id.foreground_image_2),
                findViewById(FindR.id.foreground_image_3),
                findViewById(FindR.id.foreground_image_4),
                findViewById(FindR.id.foreground_image_5),
        )
        backgroundImages = arrayOf(
                findViewById(FindR.id.background_image_1),
                findViewById(FindR.id.background_image_2),
                findViewById(FindR.id.background_image_3),
                findViewById(FindR.id.background_image_4),
                findViewById(FindR.id.background_image_5),
        )
        artistImages = arrayOf(
                findViewById(FindR.id.artist_image_1),
                findViewById(FindR.id.artist_image_2),
                findViewById(FindR.id.artist_image_3),
                findViewById(FindR.id.artist_image_4),
                findViewById(FindR.id.artist_image_5),
        )
        widgetImages = arrayOf(
                findViewById(FindR.id.widget_image_1),
                findViewById(FindR.id.widget_image_2),
                findViewById(FindR.id.widget_image_3),
                findViewById(FindR.id.widget_image_4),
                findViewById(FindR.id.widget_image_5),
        )
        artistActionArea = findViewById(R.id.artistActionArea)
        likesActionArea = findViewById(R.id.likesActionArea)
        overflowActionArea = findViewById(R.id.overflowActionArea)
        foregroundImageContainer = findViewById(R.id.container_foregroundImage)
        backgroundImageContainer = findViewById(R.id.container_backgroundImage)
        equalizerAnimation = findViewById(R.id.equalizer_animation)
        shimmerAnimation =  findViewById(R.id.shimmer_animation)
        heartAnimation = findViewById(R.id.favorite_animation)
        // The shimmer starts hidden. playEqualizer raises it to full opacity and pauseEqualizer
        // dims it to half.
        shimmerAnimation.alpha = 0.0f
        favIconOnDrawable?.setColorFilter(resources.getColor(FindR.color.cyan_accent), PorterDuff.Mode.MULTIPLY)
        playButton.setBackgroundResource(FindR.drawable.refresh_accent_btn)
        playButton.setImageDrawable(playDrawable)
        initViewStyling()
        initActions()
        equalizerAnimation.addAnimatorListener(equalizerAnimationStartListener)
        // Records the starting height so the first validateAndUpdateRecycleViewHeight call can
        // tell whether the RecyclerView has been resized since.
        recycleViewHeight = recycleView.height
    }

    /**
     * Forces a resize even if the RecyclerView height is unchanged, because only the inset depends
     * on this flag.
     */
    fun setCardToFullScreenHeight(isFullScreenCard: Boolean) {
        fullScreenCard = isFullScreenCard
        validateAndUpdateRecycleViewHeight(true)
    }

    /**
     * The first pass plays the intro segment between the named markers. Each repeat then moves the
     * range to the loop segment, so the intro is not replayed.
     */
    private val equalizerAnimationStartListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            equalizerAnimation.setMinFrame("pausedtoplay")
            equalizerAnimation.setMaxFrame("playloopstart")
        }
        override fun onAnimationRepeat(animation: Animator) {
            equalizerAnimation.setMinFrame("playloopstart")
            equalizerAnimation.setMaxFrame("playloopend")
        }
    }

    /**
     * Restarts the equalizer with an infinite repeat. Old listeners are removed first so the pause
     * listener from pauseEqualizer cannot cut the loop short.
     */
    private fun playEqualizer() {
        if (!isEqualizerRunning) {
            equalizerAnimation.removeAllAnimatorListeners()
            equalizerAnimation.repeatCount = LottieDrawable.INFINITE
            equalizerAnimation.addAnimatorListener(equalizerAnimationStartListener)
            equalizerAnimation.playAnimation()
            shimmerAnimation.alpha = 1.0f
            shimmerAnimation.invalidate()
            shimmerAnimation.resumeAnimation()
            isEqualizerRunning = true
            foregroundImageContainer.startAnimation(animationScaleToSelfBigger)
        }
    }

    /**
     * Limits the single run to the play-to-paused segment. On end it freezes the animation and
     * removes itself, leaving the repeat count ready for the next playEqualizer.
     */
    private val equalizerAnimationEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            equalizerAnimation.setMaxFrame("paused")
            equalizerAnimation.setMinFrame("playtopaused")
        }
        override fun onAnimationEnd(animation: Animator) {
            equalizerAnimation.pauseAnimation()
            equalizerAnimation.repeatCount = LottieDrawable.INFINITE
            equalizerAnimation.removeAllAnimatorListeners()
        }
    }

    /**
     * A repeat count of 0 makes the Lottie view run the closing segment once, and the end listener
     * then freezes it.
     */
    private fun pauseEqualizer() {
        if (isEqualizerRunning) {
            equalizerAnimation.removeAllAnimatorListeners()
            equalizerAnimation.repeatCount = 0
            equalizerAnimation.addAnimatorListener(equalizerAnimationEndListener)
            equalizerAnimation.playAnimation()
            shimmerAnimation.alpha = 0.5f
            shimmerAnimation.invalidate()
            shimmerAnimation.pauseAnimation()
            isEqualizerRunning = false
            foregroundImageContainer.startAnimation(animationScaleToSelfSmaller)
        }
    }

    /**
     * Shared by the next and previous areas, so a tap on either blocks both for 330 ms.
     */
    private var lastClickTime = 0L
    @SuppressLint("NewApi")
    private fun initActions() {
        // iterate index either forwards or backwards using prev and next buttons
        navNextArea.setOnClickListener {
            val y = System.currentTimeMillis()
            if (y - lastClickTime >= 330) {
                lastClickTime = y

                when (isPreviewLoaded()) {
                    true -> {
                        // When a preview is loaded and the card sits on the last of several items,
                        // it moves without the shrink animation. For example, with 3 items and
                        // cardIndex 2, nextTrack wraps through skipItem. With no preview loaded,
                        // nextTrack starts one instead.
                        if(cardIndex == (previewItems.size - 1) && previewItems.size != 1) {
                            nextTrack()
                        } else {
                            executeOnNextListener()
                        }
                    }
                    else -> {nextTrack()}
                }
            }
        }

        navPreviousArea.setOnClickListener {
            val x = System.currentTimeMillis()
            if (x - lastClickTime >= 330) {
                lastClickTime = x
                executeOnPreviousListener()
            }
        }

        artistActionArea.setOnClickListener(onArtistClickListener)

        likesActionArea.setOnClickListener(onLikeClickListener)

        overflowActionArea.setOnClickListener(onOverflowClickListener)

        // follow index changes made by the preview player
        playStateListener = OnPlayStateChangedListener {
            validateAndUpdateRecycleViewHeight()
            val newController = mPreviewPlayController?.controller
            if (newController != null) {
                val newStatus = newController.playStatus
                if (newController.currentIndex != cardIndex && newController.currentIndex < previewItems.size) {
                    if (newStatus == PlayStatus.RENDERING) {
                        cardIndex = newController.currentIndex
                        animationScaleToSelfSmaller.setAnimationListener(
                            object : AnimationAdapter() {
                                override fun onAnimationEnd(animation: Animation) {
                                    setActiveImages(cardIndex)
                                    setActiveCardMetadata(cardIndex)
                                    foregroundImageContainer.startAnimation(animationScaleToSelfBigger)
                                    animationScaleToSelfSmaller.setAnimationListener(null)
                                }
                            }
                        )
                        foregroundImageContainer.startAnimation(animationScaleToSelfSmaller)
                    }
                }
            }
        }

        mPreviewPlayController?.setOnPlayStateListener(playStateListener)
        mPreviewPlayController?.addPlaybackEventListener(playbackEventListener)
        playButton.setOnClickListener {
            // The click metric is sent with content source "client" before the handoff to regular
            // playback.
            val metadataList = previewTileModel?.metadataList
            emitPlayClickMetric(metadataList, "client")
            startRegularPlayback(metadataList)
        }

        navAreaWidget.setOnClickListener {
            val content = previewTileModel?.metadata
            val metadataList = previewTileModel?.metadataList
            // A track tile starts regular playback. Any other tile stops a loaded preview and
            // opens its deep link instead.
            if (content is TrackMetadata && metadataList != null)
            {
                startRegularPlayback(metadataList)
                emitPlayClickMetric(metadataList)
            }
            else
            {
                if (isPreviewLoaded()) {
                    // Preview is loaded, so we need to pause the preview and save the state
                    sampleTrackStreamedMetrics(false, mPreviewPlayController?.controller?.positionMillis)
                    setPreviewPlayback(false)
                    mPlaybackController.pause()

                    // Load the saved queue since the user is leaving the preview
                    PreviewPlaybackManager.loadSavedQueue(true)
                }

                content?.let { deeplinkClickListenerFactory.create(it).onClick(navAreaWidget) }
            }
        }

        // Syncs the mute icons with the stored volume state as soon as the actions are wired.
        val applicationContext = activity.applicationContext
        if (applicationContext != null) {
            val control = PreviewVolumeControl.getInstance(applicationContext)
            onVolumeToggle(control?.isVolumeOn())
        }

        muteActionArea.setOnClickListener {
            when (isPreviewLoaded()) {
                true -> {
                    toggleVolume()
                }
                else -> {
                    // With no preview loaded, a tap on the mute area starts the preview instead of
                    // muting. It registers the same listeners that startPreviewPlaybackIfNotLoaded
                    // does.
                    recycleView.addOnScrollListener(scrollListener!!)
                    mPlaybackController.addOnPlaybackEventListener(playbackEventListener)
                    mPreviewPlayController?.setOnPlayStateListener(playStateListener)
                    mPreviewPlayController?.attachPlayback()

                    initiatePreviewPlayback(cardIndex)
                    cardActionMetric(ActionType.PLAY_PREVIEW_SONG, InteractionType.TAP)
                    sampleStreamInitiatedMetric(true)
                }
            }
        }
    }

    /**
     * The track changes only when the shrink animation ends. The listener then clears itself, so
     * the shared shrink animation does not skip again when other code reuses it.
     */
    private fun executeOnNextListener() {
        val animationListener = object : AnimationAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                nextTrack()
                foregroundImageContainer.startAnimation(animationScaleToSelfBigger)
                animationScaleToSelfSmaller.setAnimationListener(null)
            }
        }

        animationScaleToSelfSmaller.setAnimationListener(animationListener)
        foregroundImageContainer.startAnimation(animationScaleToSelfSmaller)
    }

    /**
     * Same shrink-then-act pattern as executeOnNextListener, but it goes back a track or restarts.
     */
    private fun executeOnPreviousListener() {
        val animationListener = object : AnimationAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                previousOrRewindTrack()
                foregroundImageContainer.startAnimation(animationScaleToSelfBigger)
                animationScaleToSelfSmaller.setAnimationListener(null)
            }
        }

        animationScaleToSelfSmaller.setAnimationListener(animationListener)
        foregroundImageContainer.startAnimation(animationScaleToSelfSmaller)
    }

    /**
     * Returns with no metric when metadataList is null. Otherwise it casts the item at cardIndex
     * to TrackMetadata, so callers must only pass track lists.
     */
    private fun emitPlayClickMetric(metadataList: List<ContentMetadata>?,
        contentSource: String? = null) {
        val content = metadataList?.get(cardIndex) ?: return
        val contentAsin = (content as TrackMetadata).asin

        emitUiClickMetrics(contentAsin, EntityIdType.ASIN, EntityType.TRACK, ActionType.PLAY_SONG,
            ContentName.PREVIEW_CARD, ContainerType.PREVIEW_CARD, InteractionType.TAP, previewCardModel?.viewReferenceId, contentSource)
    }

    /**
     * Only an explicit false shows the mute icon. Both null and true show the unmute icon.
     */
    override fun onVolumeToggle(isVolumeOn : Boolean?) {
        when (isVolumeOn == false) {
            true -> {
                muteIcon.visibility = View.VISIBLE
                unMuteIcon.visibility = View.INVISIBLE
            }
            else -> {
                muteIcon.visibility = View.INVISIBLE
                unMuteIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Detaches the preview controller and removes all preview listeners before any handoff, so
     * preview callbacks cannot move the card while regular playback takes over.
     */
    private fun startRegularPlayback(metadataList: List<ContentMetadata>?) {
        mPreviewPlayController?.detachPlayback()
        mPreviewPlayController?.removeOnPlayStateListener(playStateListener)
        mPlaybackController.removeOnPlaybackEventListener(playbackEventListener)
        mPreviewPlayController?.setRepeatMode(RepeatMode.REPEAT_NONE)
        recycleView.removeOnScrollListener(scrollListener!!)

        // A loaded preview is logged as streamed at its current position and marked unloaded
        // before the handoff.
        when (isPreviewLoaded()) {
            true -> {
                val controller = mPreviewPlayController?.controller
                sampleTrackStreamedMetrics(false, controller?.positionMillis)
                setPreviewPlayback(false)
            }
            else -> {
                val currentSongAsin = getCurrentPlayingTrackAsin()
                val content = metadataList?.get(cardIndex)

                // Handles the use case where the user presses pause on playback and then
                // presses play without switching currentMediaItem to load the preview queue
                if(content is TrackMetadata && content.asin == currentSongAsin) {
                    HapticsUtil.hapticFeedbackOnPlayback()
                    mPlaybackController.restartMediaItem()
                    mPlaybackController.play()
                    return
                }
            }
        }
        equalizerAnimation.invalidate()
        previewActionListener?.onInvokeRegularPlayback(metadataList, cardIndex)
    }

    private fun getCurrentPlayingTrackAsin(): String?
    {
        return mPlaybackController.currentMediaItem?.getMediaItemId(MediaItemId.Type.ASIN)?.id
    }

    /**
     * Resizes only when the RecyclerView height changed and the main player has a current item or
     * collection, or when forceUpdateHeight is true.
     */
    open fun validateAndUpdateRecycleViewHeight(forceUpdateHeight: Boolean = false) {
        if ((recycleViewHeight != recycleView.height && isValidPlaybackState()) || forceUpdateHeight) {
            updateCardHeight()
        }
    }

    private fun updateCardHeight() {
        val params = layoutParams
        // The card is the RecyclerView height minus the inset. For example, if the 32 dp inset
        // converts to 64 px, a RecyclerView 800 px tall gives a card 736 px tall.
        val inset = ScreenUtil.convertDpToPx(when (fullScreenCard) { true -> 8 else -> 32 })
        val height: Int = recycleView.height - inset
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.height = height
        layoutParams = params
        invalidate()

        // Stores the height used, so the next check skips the resize until the RecyclerView
        // changes again.
        recycleViewHeight = recycleView.height
    }

    open fun isValidPlaybackState(): Boolean {
        return (mPlaybackController.currentMediaItem != null
                || mPlaybackController.mediaCollectionInfo != null)
    }

    open fun attachRecycleViewResizeListener(recycleViewGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        this.recycleViewResizeListener = recycleViewGlobalLayoutListener
        recycleView.viewTreeObserver.addOnGlobalLayoutListener(recycleViewGlobalLayoutListener)
    }

    /**
     * Only builds the listener. It is added and removed by registerCard, deregisterCard and the
     * playback-start paths.
     */
    open fun attachOnScrollListener(view: PreviewCardView) {
        val manager = recycleView.layoutManager
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recycleView, dx, dy)
                // Refresh the card height once the card is partially visible, then stop listening
                if (manager != null) {
                    // Passing true as completelyVisible makes the layout manager report true only
                    // when the card lies fully inside the RecyclerView. The listener then resizes
                    // once and removes itself.
                    if (manager.isViewPartiallyVisible(view, true, false)) {
                        validateAndUpdateRecycleViewHeight()
                        recycleView.removeOnScrollListener(this)
                    }
                }
            }
        }
    }

    /**
     * The loaded flag lives in PreviewPlaybackManager, keyed by the application context. Nothing
     * is stored when that context is null.
     */
    private fun setPreviewPlayback(state: Boolean) {
        val activity = activity
        activity.applicationContext ?.run { PreviewPlaybackManager.setPreviewPlaybackLoaded(this, state) }
    }

    /**
     * Returns false when the application context is null, so callers take the path for a preview
     * that is not loaded.
     */
    private fun isPreviewLoaded(): Boolean {
        val activity = activity
        return activity.applicationContext ?.run { PreviewPlaybackManager.isPreviewPlaybackLoaded(this) } ?: false
    }

    /**
     * Marks the preview as loaded before asking the listener to load the list, then registers the
     * card. With resumeCard true the current cardIndex is used and startPosition is ignored.
     */
    fun initiatePreviewPlayback(startPosition: Int = 0, resumeCard: Boolean = false) {
        setPreviewPlayback(true)
        val start = when (resumeCard) {
            true -> cardIndex
            else -> startPosition
        }

        previewActionListener?.onContentListViewed(
                previewTileModel?.metadataList,
                start
        )
        registerCard()
    }

    /**
     * Metrics read cardIndex, so the streamed metric for the old track is logged before the index
     * moves and the initiated metric after. With overrideIndex the card jumps directly without
     * asking the controller.
     */
    open fun nextTrack(overrideIndex: Int? = null) {
        when (isPreviewLoaded()) {
            true -> {
                if (overrideIndex != null) {
                    sampleTrackStreamedMetrics(false, mProgressBars[cardIndex]?.max?.toLong())
                    cardIndex = overrideIndex
                    sampleStreamInitiatedMetric(false)
                } else {
                    // When the card is on the last item, it returns without changing cardIndex. A
                    // single item restarts; otherwise skipItem wraps, and the play-state listener
                    // later picks up the controller's new index.
                    if ((cardIndex + 1)  >= previewItems.size) {
                        if (previewItems.size == 1) {
                            // Restart single song preview
                            sampleTrackStreamedMetrics(true, mPreviewPlayController?.controller?.positionMillis)
                            cardActionMetric(ActionType.SKIP_PREVIOUS_RESTART, InteractionType.TAP)
                            cardActionMetric(ActionType.PLAY_PREVIEW_SONG, InteractionType.TAP)
                            sampleStreamInitiatedMetric(true)
                            mPreviewPlayController?.restartItem()
                            return
                        }
                        // Skip to the first song on the end of preview playback queue
                        sampleTrackStreamedMetrics(true, mPreviewPlayController?.controller?.positionMillis)
                        cardActionMetric(ActionType.SKIP_NEXT, InteractionType.TAP)
                        cardActionMetric(ActionType.PLAY_PREVIEW_SONG, InteractionType.TAP)
                        sampleStreamInitiatedMetric(true)
                        mPreviewPlayController?.skipItem()
                        return
                    }
                    sampleTrackStreamedMetrics(true, mPreviewPlayController?.controller?.positionMillis)
                    cardIndex++
                    cardActionMetric(ActionType.SKIP_NEXT, InteractionType.TAP)
                    cardActionMetric(ActionType.PLAY_PREVIEW_SONG, InteractionType.TAP)
                    sampleStreamInitiatedMetric(true)
                }

                // If the controller refuses the move, the increment is undone. For example, moving
                // from 1 to 2 in a list of 3 returns to 1 and the views are not changed.
                if (overrideIndex == null && mPreviewPlayController?.onNextClicked() != true) {
                    cardIndex--
                    return
                }

                setActiveImages(cardIndex)
                setActiveCardMetadata(cardIndex)
            }
            else -> startPreviewPlaybackIfNotLoaded()
        }
    }
    /**
     * Emits nothing unless the item at cardIndex is TrackMetadata.
     */
    fun cardActionMetric(actionType: ActionType, interactionType: InteractionType) {
        val content = previewTileModel?.metadataList?.get(cardIndex)
        val contentAsin = if (content is TrackMetadata) {
            content.asin
        } else {
            return
        }

        emitUiClickMetrics(
            contentAsin, EntityIdType.ASIN, EntityType.TRACK, actionType, ContentName.PREVIEW_CARD, ContainerType.PREVIEW_CARD, interactionType, previewCardModel?.viewReferenceId)
    }

    fun sampleStreamInitiatedMetric(isDirectedPlay: Boolean) {
        val content = previewTileModel?.metadataList?.get(cardIndex)
        val contentAsin = if (content is TrackMetadata) {
            content.asin
        } else {
            null
        }

        contentAsin?.run {
            val appContext = this@PreviewCardView.activity.applicationContext
            // When no volume control instance exists, the volume counts as on. The event's last
            // argument is true only when the volume is off.
            val muteStatus = appContext?.run { PreviewVolumeControl.getInstance(this) }?.isVolumeOn() ?: true
            val event = SampleStreamingInitiatedEvent(isDirectedPlay, getRemoteSource(), getSelectionSourceInfo(), this, !muteStatus)
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    fun sampleTrackStreamedMetrics(isDirectedPlay: Boolean, trackProgressMilliseconds: Long? = null) {
        val content = previewTileModel?.metadataList?.get(cardIndex)
        val contentAsin = if (content is TrackMetadata) {
            content.asin
        } else {
            null
        }

        contentAsin?.run {
            val appContext = this@PreviewCardView.activity.applicationContext
            val isMuted = appContext?.run { PreviewVolumeControl.getInstance(this) }?.isVolumeOn() ?: true
            // The progress reported is the explicit argument if given, otherwise the progress of
            // the current bar, otherwise 0.
            val currentProgress = trackProgressMilliseconds ?: (mProgressBars[cardIndex] ?.progress ?.toLong() ?: 0L)
            val event = SampleTrackStreamedEvent(isDirectedPlay, currentProgress, getSelectionSourceInfo(), this, !isMuted)
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    /**
     * Playlist and album tiles report the container ASIN as the source. A track tile reports the
     * current track's ASIN. Any other or null metadata reports SONGS with an empty source id.
     */
    private fun getSelectionSourceInfo(): SelectionSourceInfo {
        val preview = previewTileModel?.metadata
        val content = previewTileModel?.metadataList?.get(cardIndex)
        var sourceId = if (content is TrackMetadata) {
            content.asin
        } else {
            null
        }

        val selectionSourceType = when (preview) {
            is PlaylistMetadata -> {
                sourceId = preview.asin
                SelectionSourceType.PRIME_PLAYLIST
            }
            is AlbumMetadata -> {
                sourceId = preview.asin
                SelectionSourceType.ALBUM
            }
            is TrackMetadata -> {
                SelectionSourceType.SONGS
            }
            else -> {
                sourceId = ""
                SelectionSourceType.SONGS
            }
        }

        return SelectionSourceInfo(selectionSourceType, sourceId)
    }

    /**
     * At index 0 it restarts the current item instead of moving back. Otherwise it logs the
     * streamed metric and then asks the controller, returning with no change if the controller
     * refuses.
     */
    open fun previousOrRewindTrack() {
        when (isPreviewLoaded()) {
            true -> {
                if (cardIndex == 0) {
                    sampleTrackStreamedMetrics(true, mPreviewPlayController?.controller?.positionMillis)
                    cardActionMetric(ActionType.SKIP_PREVIOUS_RESTART, InteractionType.TAP)
                    cardActionMetric(ActionType.PLAY_PREVIEW_SONG, InteractionType.TAP)
                    mPreviewPlayController?.restartItem()
                    sampleStreamInitiatedMetric(true)
                    return
                }

                sampleTrackStreamedMetrics(true, mPreviewPlayController?.controller?.positionMillis)
                if (mPreviewPlayController?.onPrevClicked() != true) {
                    return
                }

                if ((cardIndex - 1) >= 0) {
                    cardIndex--
                }

                cardActionMetric(ActionType.SKIP_PREVIOUS, InteractionType.TAP)
                cardActionMetric(ActionType.PLAY_PREVIEW_SONG, InteractionType.TAP)
                sampleStreamInitiatedMetric(true)
                // Unlike the next path, the images and text swap at once while the shrink runs.
                // The listener then only grows the foreground back.
                animationScaleToSelfSmaller.setAnimationListener(scaleSmallAnimationEndListener)
                foregroundImageContainer.startAnimation(animationScaleToSelfSmaller)
                setActiveImages(cardIndex)
                setActiveCardMetadata(cardIndex)
            }
            else -> startPreviewPlaybackIfNotLoaded()
        }
    }

    /**
     * Attaches scroll, playback-event and play-state listeners to the preview controller before
     * starting the preview at the current card, then logs a tapped play and a sample start.
     */
    private fun startPreviewPlaybackIfNotLoaded() {
        recycleView.addOnScrollListener(scrollListener!!)
        mPlaybackController.addOnPlaybackEventListener(playbackEventListener)
        mPreviewPlayController?.setOnPlayStateListener(playStateListener)
        mPreviewPlayController?.attachPlayback()

        initiatePreviewPlayback(cardIndex)
        cardActionMetric(ActionType.PLAY_PREVIEW_SONG, InteractionType.TAP)
        sampleStreamInitiatedMetric(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // start background panning animation and listen for volume changes
        setBackgroundPanningAnimation()
        volumeController.addVolumeToggleLister(this)
    }

    /**
     * Both pan listeners are set before the first animation starts, so the chain loops from the
     * first end onward.
     */
    private fun setBackgroundPanningAnimation() {
        animationBackgroundScaleToSelfBigger.setAnimationListener(backgroundPanBiggerAnimationListener)
        animationBackgroundScaleToSelfSmaller.setAnimationListener(backgroundPanSmallerAnimationListener)
        backgroundImageContainer.startAnimation(animationBackgroundScaleToSelfBigger)
        invalidate()
    }

    /**
     * Resets the card to its first item and releases all preview listeners, so a recycled card
     * starts clean.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // deregister the card and stop listening for volume changes
        deregisterCard()
        volumeController.removeVolumeToggleListener(this)
    }

    /**
     * Removes the scroll listener before adding it, which keeps a single registration when the
     * card is registered more than once.
     */
    @SuppressLint("CheckResult")
    open fun registerCard() {
        mPreviewPlayController?.setOnPlayStateListener(playStateListener)
        mPreviewPlayController?.attachPlayback()
        recycleView.removeOnScrollListener(scrollListener!!)
        recycleView.addOnScrollListener(scrollListener!!)
        mPreviewPlayController?.addPlaybackEventListener(playbackEventListener)
        validateAndUpdateRecycleViewHeight()
    }

    /**
     * Undoes registerCard and the resize listener, and freezes the equalizer. resetCard false
     * keeps the current position and progress.
     */
    open fun deregisterCard(resetCard: Boolean = true) {
        if (resetCard) {
            resetCardState()
        }
        recycleView.removeOnScrollListener(scrollListener!!)
        mPreviewPlayController?.detachPlayback()
        mPreviewPlayController?.removeOnPlayStateListener(playStateListener)
        if (recycleViewResizeListener != null) {
            recycleView.viewTreeObserver.removeOnGlobalLayoutListener(recycleViewResizeListener)
        }
        mPreviewPlayController?.removePlaybackEventListener(playbackEventListener)
        pauseEqualizer()
    }

    /**
     * On index 0 only the progress lists are cleared. A positive index first returns the card to
     * item 0 and refreshes its images and text. A negative index changes nothing.
     */
    fun resetCardState() {
        when (cardIndex) {
            0 -> {
                mPreviewPlayController?.resetProgressLists()
            }
            else -> if (cardIndex > 0) {
                cardIndex = 0
                setActiveImages(cardIndex)
                setActiveCardMetadata(cardIndex)
                mPreviewPlayController?.resetProgressLists()
            }
        }
    }

    /**
     * For each of the four image arrays, only the slot at visibleIndex stays visible. An index
     * outside 0 to 4 hides every slot.
     */
    fun setActiveImages(visibleIndex: Int) {
        arrayOf(artistImages, widgetImages, backgroundImages, foregroundImages).forEach { imageSet ->
            imageSet.forEachIndexed { index, imageView ->
                imageView.visibility = if (index == visibleIndex) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Fills the text for the item at visibleIndex and leaves the text unchanged when the index is
     * out of range. The likes text is hidden in every case.
     */
    private fun setActiveCardMetadata(visibleIndex: Int) {
        if (visibleIndex < previewItems.size) {
            val item = previewItems[visibleIndex]
            if (item != null) {
                val isLiked = item.isLiked
                setLikeButtonState(isLiked, false)
                setProgressBarText(
                        item.trackTitle.orEmpty(),
                        item.artistTitle.orEmpty())
                setPrimaryText(item.widgetTitle.orEmpty())
                val secondaryTitle = item.concatenatedArtistTitle
                // contentType 0 gets the album prefix, 1 the playlist prefix, and anything else
                // the song prefix. For example, the result reads "<album prefix> • " followed by
                // the concatenated artist title.
                if (previewTileModel?.contentType == 0) {
                    setSecondaryText(albumPrefix + " • " + secondaryTitle)
                } else if (previewTileModel?.contentType == 1) {
                    setSecondaryText(playlistPrefix + " • " + secondaryTitle)
                } else { // Handles content type singles
                    setSecondaryText(songPrefix + " • " + secondaryTitle)
                }

                setFollowsText(item.artistFollowsTotal)
            }
        }

        setLikesText(null)
    }

    /**
     * Rebuilds one bar per preview item. Each bar is 6 px tall with weight 1, so the bars share
     * the container width equally, with 8 px side margins.
     */
    open fun setProgressBar() {
        mProgressContainer.removeAllViews()
        for (i in previewItems.indices) {
            val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            progressBar.progressDrawable = context.getDrawable(FindR.drawable.preview_progress_bar)
            progressBar.indeterminateDrawable = context.getDrawable(FindR.drawable.preview_progress_bar)
            progressBar.isIndeterminate = false
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                6,
                1f
            )
            params.setMargins(8, 0, 8, 0)
            mProgressContainer.addView(progressBar, params)
            mProgressBars[i] = progressBar
        }
    }

    /**
     * The artist line takes the primary style with the secondary color. The likes and follows
     * lines take the secondary style with the primary color. Neither is styled unless both styles
     * exist.
     */
    private fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(primaryTextView, it)
            FontUtil.applyFontStyle(progressBarTrackTextView, it)
            styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { style ->
                FontUtil.applyFontStyle(progressBarArtistTextView, it.copy(color = style.color))
                FontUtil.applyFontStyle(likesText, style.copy(color = it.color))
                FontUtil.applyFontStyle(followsText, style.copy(color = it.color))
            }
        }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
            FontUtil.applyFontStyle(secondaryTextView, it)
        }
    }

    /**
     * Only the first inner model is used, cast to PreviewTileModel. An empty model list leaves the
     * previous tile model in place.
     */
    open fun setPreviewCardModel(model : PreviewCardModel) {
        this.previewCardModel = model
        val firstModel = model?.models?.firstOrNull()
        if (firstModel != null) {
            this.previewTileModel = firstModel as PreviewTileModel
        }
    }

    /**
     * previewItems is set before the metadata is filled, and the progress bars are built before
     * the controller is created, because the controller receives mProgressBars. Each call replaces
     * the previous controller.
     */
    open fun populateCard(model: PreviewTileModel, title: String?) {
        this.previewItems = model.previewItems
        setActiveCardMetadata(cardIndex)
        setTitleText(title)
        setProgressBar()
        mPreviewPlayController = PreviewPlayerController(context, activity, mProgressBars, this)
        invalidate()
    }

    open fun setTitleText(text: CharSequence?) {
        setText(titleTextView, text)
        // The headline style is reapplied only when there is a title. An empty title just hides
        // the view through setText.
        if (!TextUtils.isEmpty(text)) {
            styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let {
                FontUtil.applyFontStyle(titleTextView, it)
            }
        }
    }

    open fun setPrimaryText(text: CharSequence?) {
        setText(primaryTextView, text)
    }

    open fun setSecondaryText(text: CharSequence?) {
        setText(secondaryTextView, text)
    }

    /**
     * An empty text hides the view with GONE, so it takes no space, while setText would only make
     * it INVISIBLE.
     */
    open fun setLikesText(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            likesText.visibility = GONE
        } else {
            setText(likesText, text)
        }
    }

    open fun setFollowsText(text: CharSequence?) {
        // A non-empty value is parsed as a Long and shortened by formatNumber. A null or empty
        // value removes the view.
        if (text != null && text.toString().isNotEmpty()) {
            val formattedText = formatNumber(text.toString().toLong())
            setText(followsText, formattedText)
        } else {
            followsText.visibility = GONE
        }
    }

    /**
     * Integer division truncates. For example, 999 stays "999", 1999 becomes "1K", 2500000 becomes
     * "2M" and 3000000000 becomes "3B".
     */
    fun formatNumber(number: Long): String {
        return when {
            number < 1000L -> number.toString()
            number < 1000000L -> "${number / 1000}K"
            number < 1000000000L -> "${number / 1000000}M"
            else -> "${number / 1000000000}B"
        }
    }

    open fun setProgressBarText(trackTitle: CharSequence?, artistTitle: CharSequence?) {
        // The track title is shown with a trailing " - ". If that text is already cut off with an
        // ellipsis, the artist view is removed so the track title keeps the row.
        setText(progressBarTrackTextView,  "$trackTitle - ")
        if (!isTextViewEllipsized(progressBarTrackTextView)) {
            setText(progressBarArtistTextView, artistTitle)
            progressBarArtistTextView.visibility = View.VISIBLE
        } else {
            progressBarArtistTextView.visibility = View.GONE
        }
    }

    /**
     * A TextView with no layout yet counts as not ellipsized. Only the first line is checked.
     */
    private fun isTextViewEllipsized(textView: TextView?): Boolean {
        // Make sure the Layout of the TextView is not null, then check for ellipsis
        return textView?.layout?.run {
            getEllipsisCount(0) > 0
        } ?: false
    }

    /**
     * Empty or null text makes the view INVISIBLE rather than GONE, so the layout keeps its space.
     */
    open fun setText(textView: TextView?, text: CharSequence?) {
        textView?.text = text
        if (TextUtils.isEmpty(text)) {
            textView?.visibility = INVISIBLE
        } else {
            textView?.visibility = VISIBLE
        }
    }

    open fun bindImages(
        imageViews: Array<ImageView>,
        imageUrls: List<String?>,
        imageIndex: Int,
        imageHeight: Int?,
        imageWidth: Int?,
        transformation: Transformation?,
        includePlaceHolderImage: Boolean,
        centerCrop: Boolean
    ) {
        // A null or blank URL returns early and leaves whatever the image view already shows.
        var url = imageUrls[imageIndex]
        if (url.isNullOrBlank()) return

        // The URL is rewritten with the size only when both dimensions are given. Picasso resizes
        // only when both are also positive.
        if (imageHeight != null && imageWidth != null) {
            url = MsaUrl.with(url).scaleToHeight(imageHeight).scaleToWidth(imageWidth).toUrl()
        }

        var creator = Picasso.get().load(url)
        if (imageWidth != null && imageHeight != null && imageHeight > 0 && imageWidth > 0) {
            creator = creator.resize(imageWidth, imageHeight)
        }

        if (centerCrop) {
            creator = creator.centerCrop()
        }

        if (includePlaceHolderImage) {
            // The same placeholder is shown while loading and on failure. The failure is also
            // logged with the URL.
            creator = creator.placeholder(placeholderImage).error(placeholderImage)
        }

        creator = if (transformation != null) creator.transform(transformation) else creator

        creator.into(imageViews[imageIndex], object : Callback {
            override fun onSuccess() = Unit

            override fun onError(e: Exception) {
                Log.error("PreviewCard", "Failed to load preview image $url")
            }
        })
    }

    /**
     * Shows the first slot of each image array, which matches cardIndex 0.
     */
    open fun initCardVisibility(model: PreviewCardModel) {
        backgroundImages.first().isVisible = true
        foregroundImages.first().isVisible = true
        widgetImages.first().isVisible = true
        artistImages.first().isVisible = true
    }
    /**
     * The frame range is reset to 0 to 100 before the named markers are applied. A tap plays the
     * full touch segment and hides the static icon, while a rebind pins the single end frame for
     * the like or unlike state.
     */
    open fun setLikeButtonState(active: Boolean, startAnimation: Boolean) {
        heartAnimation.setMinFrame(0)
        heartAnimation.setMaxFrame(100)
        if (startAnimation) {
            likesIcon.isVisible = false
            if (active) {
                heartAnimation.setMinFrame("touchdownstart")
                heartAnimation.setMaxFrame("touchupend")
            } else {
                heartAnimation.setMinFrame("unliketouchdownstart")
                heartAnimation.setMaxFrame("unliketouchupend")
            }
            heartAnimation.playAnimation()
        } else {
            if (active) {
                heartAnimation.setMinAndMaxFrame("touchupend")
            } else {
                heartAnimation.setMinAndMaxFrame("touchupcancel")
            }
            heartAnimation.playAnimation()
        }
    }

    /**
     * Reports the Wi-Fi metric value on Wi-Fi-only devices or while Wi-Fi is connected. Otherwise
     * it reports the carrier name.
     */
    private fun getRemoteSource(): String? {
        return if (ConnectivityUtil.isWifiOnlyDevice(context) || ConnectivityUtil.isWifiConnected(
                context
            )
        ) {
            PlaybackSource.WIFI.getMetricValue(null)
        } else {
            ConnectivityUtil.getCarrierName(context)
        }
    }

    /**
     * Every click event is sent with the browse-previews page type and the current cardIndex as
     * the entity position. The content info map carries the content name, the optional source and
     * the container type.
     */
    private fun emitUiClickMetrics(
        entityId: String?,
        entityIdType: EntityIdType,
        entityType: EntityType,
        actionType: ActionType,
        contentName: ContentName,
        containerType: ContainerType,
        interactionType: InteractionType,
        blockRef: String?,
        contentSource: String? = null
    ) {
        val info = mapOf(
            "contentName" to contentName.metricValue,
            "contentSrc" to contentSource,
            "containerType" to containerType.metricValue
        )

        val event = UiClickEvent.builder(actionType)
            .withEntityId(entityId)
            .withEntityIdType(entityIdType)
            .withEntityType(entityType)
            .withPageType(PageType.BROWSE_PREVIEWS)
            .withContentInfo(listOf(info))
            .withInteractionType(interactionType)
            .withEventTime(System.currentTimeMillis())
            .withBlockRef(blockRef)
            .withEntityPos(cardIndex)
            .build()

        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * Runs the equalizer while the preview playback is attached and pauses it when detached. The
     * running flag keeps repeated calls from restarting it.
     */
    override fun onPlaybackAttached(isAttached: Boolean) {
        when (isAttached) {
            true -> playEqualizer()
            else -> pauseEqualizer()
        }
    }
}
