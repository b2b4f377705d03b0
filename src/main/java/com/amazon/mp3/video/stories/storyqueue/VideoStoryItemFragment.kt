/*
 * Builds and drives one page of a vertical video story pager: it reads a serialized playback
 * template and a queue position from its arguments, inflates the overlay (title texts, preview
 * artwork, action icons, jump-off button, optional artist follow row) and forwards taps to a
 * shared story playback object. Collaborators such as the parent story fragment, method
 * dispatcher, playback and owner id are read from the parent in onViewCreated, so every bind and
 * click path depends on that step running first. Touches on the video surface are either taps that
 * toggle play and pause or downward drags that move the whole story screen and may close it.
 * Follow state is stored outside the page and pushed back in through updateFollowButtonText.
 */
package com.amazon.mp3.video.stories.storyqueue

import CoreInterface.v1_0.Method

import DrateNo.v1_0.PlayableContent
import DrateNo.v1_0.VideoStoryContent

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate
import Touch.SwipeablePagesTemplateInterface.v1_0.ThumbnailElement
import Touch.WidgetsInterface.v1_0.LabeledIconButtonElement
import Touch.WidgetsInterface.v1_0.TextButtonElement

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.music.skyfire.core.network.Mappers
import com.amazon.mp3.video.stories.VideoChangeReason
import com.amazon.mp3.video.stories.VideoStoryArtistMapProvider
import com.amazon.mp3.video.stories.VideoStoryBaseButton
import com.amazon.mp3.video.stories.VideoStoryFragment
import com.amazon.mp3.video.stories.VideoStoryPlaybackDataRepository
import com.amazon.mp3.video.stories.videostoryplayback.VideoStoryPlayback
import com.amazon.music.metrics.mts.event.types.TerminationReason
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.widgets.views.IconButtonView
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.utils.RoundedCornersTransformation
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso

import java.io.IOException

class VideoStoryItemFragment : Fragment() {
    // To update Follow/Following button text when user navigate between pages
    private var followButton: BaseButton? = null
    /**
     * Circular artist thumbnail, created only when the template's secondary buttons contain a
     * thumbnail element; the follow button code later loads artwork into it when it already
     * exists.
     */
    private var artistView: ImageView? = null
    /**
     * Index of this page in the story queue; passed to playback when this page is asked to start
     * as soon as its view is ready.
     */
    private var queuePosition = 0
    private var videoQueueItem: PlaybackTemplate? = null
    private var videoStoryPlayback: VideoStoryPlayback? = null
    /**
     * Signed vertical drag distance in raw screen pixels since ACTION_DOWN; positive means the
     * finger moved down.
     */
    private var actionMoveYCoordinateDifference: Float = 0F
    private var initialActionDownYCoordinate: Float = 0.0f
    /**
     * Owner id handed to the method dispatcher with every dispatched button action.
     */
    private var ownerId = ""
    private lateinit var subtitle: TextView
    private lateinit var title: TextView
    private lateinit var artistName: TextView
    private lateinit var previewImage: ImageView
    private lateinit var jumpOffLayout: LinearLayout
    private lateinit var followLayout: LinearLayout
    var textureView: TextureView? = null
        private set
    private lateinit var interfaceContainer: RelativeLayout
    private lateinit var actionsContainer: LinearLayout
    private lateinit var playPauseButton: ImageView
    private var methodsDispatcher: MethodsDispatcher<Method>? = null
    /**
     * One-shot flag consumed in onViewCreated; it only takes effect if set before the view is
     * created.
     */
    private var playWhenReady = false
    /**
     * Set in onViewCreated by casting the hosting fragment, so this page must always be nested in
     * a VideoStoryFragment or the cast throws.
     */
    lateinit var parentFragment: VideoStoryFragment
    /**
     * Width limit in dp: a display 359 dp wide or narrower counts as extra small.
     */
    private val THRESHOLD_WIDTH = 359f
    private val CLICK_ACTION_THRESHOLD = 200f
    private val XS_SCREEN = "XS_SCREEN"
    private val SMALL_SCREEN = "SMALL_SCREEN"
    private val SWIPE_MIN_DISTANCE = 200
    private val ACTION_MAX_TIME = 200
    private val TAP_MAX_DISTANCE = 10
    /**
     * Full display height in pixels, used as the translation that slides the story screen off the
     * bottom when closing.
     */
    private val screenHeight by lazy { Resources.getSystem().displayMetrics.heightPixels }
    /**
     * A downward drag must reach a quarter of the display height to close the screen; with a 2400
     * px display that is 600 px.
     */
    private val thresholdFlingDistanceToClose by lazy { Resources.getSystem().displayMetrics.heightPixels / 4 }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.video_story_view, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shared collaborators are copied from the parent before anything else, because the
        // argument handling, listeners and bind calls below all use them.
        parentFragment = getParentFragment() as VideoStoryFragment
        methodsDispatcher = parentFragment.methodsDispatcher
        ownerId = parentFragment.ownerId
        videoStoryPlayback = parentFragment.videoStoryPlayback
        playPauseButton = view.findViewById(R.id.play_pause_button)
        playPauseButton.visibility = View.INVISIBLE
        jumpOffLayout = view.findViewById(R.id.jump_off_container)
        followLayout = view.findViewById(R.id.follow_container)
        interfaceContainer = view.findViewById(R.id.video_story_interface_container)
        actionsContainer = view.findViewById(R.id.video_story_actions_container)
        textureView = view.findViewById(com.amazon.music.find.R.id.video_story_texture_view)
        previewImage = view.findViewById(R.id.video_story_preview_image)
        title = view.findViewById(R.id.video_story_primary_text)
        subtitle = view.findViewById(R.id.video_story_secondary_text)
        artistName = view.findViewById(R.id.video_story_tertiary_text)

        arguments?.let {
            // A missing element string returns from onViewCreated at once, so no listeners,
            // binding or sizing happen for this page.
            val elementAsJson = it.getString("VIDEO_STORY_ITEM_ELEMENT") ?: return
            // A parse failure is only printed; videoQueueItem stays null and the binds below then
            // produce empty texts and no buttons.
            try {
                videoQueueItem = Mappers.mapper().readValue(elementAsJson, PlaybackTemplate::class.java)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            queuePosition = it.getInt("VIDEO_STORY_ITEM_POSITION")

            // System insets arrive through the arguments and become margins on the overlay
            // container so controls stay clear of bars and cutouts.
            setWindowInsets(
                it.getInt("INSET_LEFT"),
                it.getInt("INSET_TOP"),
                it.getInt("INSET_RIGHT"),
                it.getInt("INSET_BOTTOM")
            )

            // The flag is cleared before playing so the request runs once, and playback starts
            // only while the activity is in the foreground.
            if (playWhenReady) {
                playWhenReady = false
                if (parentFragment.isActivityInForeground()) {
                    videoStoryPlayback?.playQueuePosition(queuePosition, VideoChangeReason.NONE)
                }
            }
        }

        playPauseButton.setOnClickListener {
            videoStoryPlayback?.apply {
                togglePlaying(VideoChangeReason.PLAY_PAUSE)
            }
            animatePlayPauseButton()
        }

        // Handles taps and drag-to-dismiss on the video surface; returning true from ACTION_DOWN
        // keeps the gesture coming to this listener.
        textureView!!.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialActionDownYCoordinate = event.rawY
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_MOVE -> {
                    actionMoveYCoordinateDifference = event.rawY - initialActionDownYCoordinate
                    // A drag counts only once it has moved at least 10 px downward; the pager's
                    // own swipe is then disabled so the vertical drag does not also turn pages.
                    if (event.rawY > initialActionDownYCoordinate
                        && actionMoveYCoordinateDifference >= 10f
                    ) {
                        parentFragment.setPageSwipeForVideoPager(false)
                        // Moves the parent's root view with the finger at zero duration, so the
                        // whole story screen follows the drag.
                        parentFragment.rootView
                            .animate()
                            .translationY(actionMoveYCoordinateDifference)
                            .setDuration(0)
                            .start()
                        return@setOnTouchListener false
                    }
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    // Pager swiping is always re-enabled on release, whichever of the three
                    // outcomes follows.
                    parentFragment.setPageSwipeForVideoPager(true)
                    actionMoveYCoordinateDifference = event.rawY - initialActionDownYCoordinate
                    // A release 0 to 10 px below the touch-down point is a tap; an upward release
                    // gives a negative value and falls to the snap-back branch.
                    if (actionMoveYCoordinateDifference in 0.0..TAP_MAX_DISTANCE.toDouble()) {
                        videoStoryPlayback?.togglePlaying(VideoChangeReason.PLAY_PAUSE)
                        animatePlayPauseButton()
                    } else if (actionMoveYCoordinateDifference >= thresholdFlingDistanceToClose) {
                        parentFragment.rootView
                            .animate()
                            .translationY(screenHeight.toFloat())
                            .setDuration(250)
                            .withEndAction {
                                // These steps run only after the 250 ms slide-off ends: mark the
                                // close as a swipe, log the swipe metric, set the close-player
                                // termination reason, then close.
                                parentFragment.swipeDownClose = true
                                parentFragment.videoStoryPlayback.sendUIClickEvent(
                                    ActionType.CLOSE_VIDEO_STORY_SCREEN,
                                    InteractionType.SWIPE
                                )
                                parentFragment.videoStoryPlayback.getCurrentRequest()
                                    ?.terminationReason = TerminationReason.CLOSE_PLAYER
                                parentFragment.close()
                            }.start()
                    } else {
                        parentFragment.rootView.animate()
                            .translationY(0f)
                            .setDuration(250)
                            .start()
                        // Resetting the start point here happens only on the snap-back path; the
                        // next ACTION_DOWN sets it again anyway.
                        initialActionDownYCoordinate = 0.0f
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        // Binding runs after the listeners are set and before size-dependent margins, once per
        // created view.
        bind()

        // The two branches differ only in the side margins of the title texts and in the play and
        // pause button size; the subtitle's vertical margins and the container's bottom margin are
        // the same.
        if (screenSize == XS_SCREEN) {
            val baseMargin = context?.resources?.getDimension(R.dimen.video_player_base_margin)?.toInt()
            setMargins(title, WRAP_CONTENT, WRAP_CONTENT, baseMargin, baseMargin, 0, 0)
            setMargins(
                subtitle,
                WRAP_CONTENT,
                WRAP_CONTENT,
                baseMargin,
                baseMargin,
                context?.resources?.getDimension(R.dimen.video_player_mini_margin)?.toInt(),
                context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_base)?.toInt()
            )
            context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_40)?.toInt()
                ?.let { playPauseButtonSize ->
                    val paddingY = playPauseButtonSize / 4
                    setPlayPauseButtonSize(
                        playPauseButton,
                        playPauseButtonSize,
                        paddingY
                    )
                }
            setMargins(
                interfaceContainer,
                MATCH_PARENT,
                WRAP_CONTENT,
                0,
                0,
                0,
                context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_mini)?.toInt()
            )
        } else {
            val largeMargin = context?.resources?.getDimension(R.dimen.large_padding)?.toInt()
            setMargins(title, WRAP_CONTENT, WRAP_CONTENT, largeMargin, largeMargin, 0, 0)
            setMargins(
                subtitle,
                WRAP_CONTENT,
                WRAP_CONTENT,
                largeMargin,
                largeMargin,
                context?.resources?.getDimension(R.dimen.video_player_mini_margin)?.toInt(),
                context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_base)?.toInt()
            )
            context?.resources?.getDimension(R.dimen.bottom_bar_height)?.toInt()
                ?.let { playPauseButtonSize ->
                    val paddingY = playPauseButtonSize / 4
                    setPlayPauseButtonSize(
                        playPauseButton,
                        playPauseButtonSize,
                        paddingY
                    )
                }
            setMargins(
                interfaceContainer,
                MATCH_PARENT,
                WRAP_CONTENT,
                0,
                0,
                0,
                context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_mini)?.toInt()
            )
        }
    }

    /**
     * Writes into the existing layout params, so the view must already have them, as views found
     * in an inflated layout do.
     */
    private fun setPlayPauseButtonSize(view: View, size: Int, paddingY: Int) {
        view.layoutParams.height = size
        view.layoutParams.width = size
        view.setPadding(paddingY, paddingY, paddingY, paddingY)
    }

    /**
     * Takes margins in left, right, top, bottom order and passes them to LayoutParamUtils in left,
     * top, right, bottom order; null margins come from missing context or resources.
     */
    private fun setMargins(
        view: View,
        width: Int,
        height: Int,
        left: Int?,
        right: Int?,
        top: Int?,
        bottom: Int?
    ) {
        LayoutParamUtils.setLayoutMargins(
            view, width, height, false, left, top, right, bottom
        )
    }

    /**
     * Converts pixel width to dp; for example 1080 px at density 3.0 gives 360 dp and counts as
     * small, while 1080 px at density 3.5 gives about 309 dp and counts as extra small.
     */
    private val screenSize: String
        get() {
            val displayMetrics = resources.displayMetrics
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            return if (dpWidth <= THRESHOLD_WIDTH) {
                XS_SCREEN
            } else SMALL_SCREEN
        }

    /**
     * Reads the playing state after the toggle has been requested and picks the icon from it, then
     * plays three animations in a row through end-of-animation callbacks.
     */
    private fun animatePlayPauseButton() {
        val isPlaying = videoStoryPlayback?.isPlaying() ?: false

        if (isPlaying) {
            playPauseButton.setImageResource(com.amazon.music.find.R.drawable.ic_playback_play)
        } else {
            playPauseButton.setImageResource(com.amazon.music.find.R.drawable.ic_playback_pause)
        }

        // Each call loads fresh animation instances, so repeated taps restart the chain on the
        // same button instead of sharing listener state.
        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.play_pause_fade_in)
        val fadeOutAnimation =
            AnimationUtils.loadAnimation(context, R.anim.play_pause_fade_out_zoom_in)
        val buttonResizeAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down)

        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                playPauseButton.startAnimation(fadeOutAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        playPauseButton.startAnimation(fadeInAnimation)

        // The fade-out listener is attached after fade-in has started; it is still in place before
        // fade-in ends and hands off to the final scale-down.
        fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                playPauseButton.startAnimation(buttonResizeAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Called by the pager before this page's view exists; once the view is created the flag is
     * read and cleared in onViewCreated.
     */
    fun setPlayWhenReady(value: Boolean) {
        playWhenReady = value
    }

    /**
     * Order matters for the follow row: margins and follow views are added only when the
     * capability is on and the template has secondary buttons.
     */
    private fun bind() {
        bindPreviewImage()

        bindActions()

        bindText()

        if (AmazonApplication.getCapabilities().isArtistFollowForVideoStoriesSupported &&
            !videoQueueItem?.secondaryButtons().isNullOrEmpty()
        ) {
            setFollowContainerMargins()
            bindFollowButton()
        }

        bindJumpOffButton()
    }

    /**
     * Sets the follow row's outer margins: large on the left, small on the right, mini at the
     * bottom and none at the top.
     */
    private fun setFollowContainerMargins() {
        val leftMargin = context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_large)?.toInt()
        val rightMargin = context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_small)?.toInt()
        val bottomMargin = context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_mini)?.toInt()
        LayoutParamUtils.setLayoutMargins(
            followLayout,
            WRAP_CONTENT,
            WRAP_CONTENT,
            false,
            leftMargin,
            0,
            rightMargin,
            bottomMargin
        )
    }

    /**
     * Adds one jump-off button for each labeled icon element among the action buttons, the same
     * elements that bindActions shows as icons.
     */
    private fun bindJumpOffButton() {
        videoQueueItem?.actionButtons()?.forEach { element ->
            if (element is LabeledIconButtonElement) {
                val jumpOffText = element.label()
                val jumpOffButton = initializeJumpOffButton(jumpOffText)
                jumpOffLayout.addView(jumpOffButton)
                // Child 0 of the wrapping container is the styled button itself, so the click is
                // attached to it rather than to the container.
                jumpOffButton.getChildAt(0).setOnClickListener {
                    // Without a network connection the action is not dispatched; a connectivity
                    // dialog is shown and the story screen is closed.
                    if (ConnectivityUtil.hasAnyInternetConnection(context)) {
                        // The termination reason is updated before the action's methods are
                        // dispatched.
                        parentFragment.videoStoryPlayback.updateTerminationReason(
                            TerminationReason.ACTION_BUTTON_CLICKED
                        )
                        methodsDispatcher?.dispatchMethods(ownerId, element.onItemSelected())
                    } else {
                        ConnectivityUtil.checkConnectivityAndShowDialog(context)
                        parentFragment.close()
                    }
                }
            }
        }
    }

    /**
     * Builds the follow row in the order of the secondary buttons: a thumbnail element yields the
     * artist image, a text button element yields the artist name and follow button.
     */
    private fun bindFollowButton() {
        videoQueueItem?.secondaryButtons()?.forEach { element ->
            if (element is ThumbnailElement) {
                artistView = initializeArtistImageAttributes(element)
                artistView?.setOnClickListener {
                    parentFragment.videoStoryPlayback.updateTerminationReason(
                        TerminationReason.ARTIST_IMAGE_CLICKED
                    )
                    methodsDispatcher?.dispatchMethods(ownerId, element.onItemSelected())
                }
            } else if (element is TextButtonElement) {
                // The follow button is rebuilt from playable content and its label is set at once
                // from stored follow state or the template.
                videoQueueItem?.playableContent()?.let {
                    // If a thumbnail came earlier in the list, creating the follow button also
                    // reloads artist artwork into that image.
                    followButton = initializeFollowButtonAttributes(it)
                    updateFollowButtonText()
                }
                followButton?.getChildAt(0)?.setOnClickListener {
                    // The repository is told which story asin is toggling and marked unhandled
                    // before the follow action's methods are dispatched.
                    VideoStoryPlaybackDataRepository.get().asinToBeUpdated =
                        (videoQueueItem?.playableContent() as VideoStoryContent?)?.asin()
                    VideoStoryPlaybackDataRepository.get()
                        .toggleButtonMethodHandled = false
                    methodsDispatcher?.dispatchMethods(ownerId, element.onItemSelected())
                }
            }
        }
    }

    /**
     * Wraps a jump-off button in a horizontal container with weight 1 and 8-spacer side margins,
     * so the button gets the row's spare width.
     */
    private fun getLinearContainerLayoutForJumpOffButton(): LinearLayout {
        val container = LinearLayout(requireContext())
        container.orientation = LinearLayout.HORIZONTAL
        val params = LinearLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        params.setMargins(
            resources.getDimension(com.amazon.music.find.R.dimen.spacer_8).toInt(), 0,
            resources.getDimension(com.amazon.music.find.R.dimen.spacer_8).toInt(), 0
        )
        container.layoutParams = params
        return container
    }

    /**
     * The corner radius is half the image size, which makes the picture a circle; for 48 px that
     * is a 24 px radius.
     */
    private fun initializeArtistImageAttributes(buttonElement: ThumbnailElement): ImageView {
        val artistImage = ImageView(requireContext())
        artistImage.id = R.id.video_story_artist_image
        val imageResizeDimension =
            resources.getDimension(R.dimen.video_story_artist_view_size)

        val transformation =
            RoundedCornersTransformation(imageResizeDimension / 2)
        Picasso.get().load(buttonElement.thumbnailImage())
            .resize(imageResizeDimension.toInt(), imageResizeDimension.toInt())
            .transform(transformation)
            .centerCrop()
            .into(artistImage)
        // Appended to the follow row at once, so it sits before any name and button added later.
        followLayout.addView(artistImage)
        return artistImage
    }

    /**
     * Builds a small outlined button plus an artist name label and appends both to the follow row,
     * name first.
     */
    private fun initializeFollowButtonAttributes(playableContent: PlayableContent): BaseButton {
        val mStyleSheet = parentFragment.mStyleSheet
        val followButton = VideoStoryBaseButton(
            requireContext(),
            R.id.video_story_follow_button
        )
        mStyleSheet.getButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.GLASS_OUTLINE)
            ?.applyStyle(followButton)
        mStyleSheet.getSpacerInPixels(SpacerKey.MINI)?.toInt()?.let {
            followButton.setPadding(it, 0, 0, 0)
        }

        val imageResizeDimension =
            resources.getDimension(R.dimen.video_story_artist_view_size)
        val transformation =
            RoundedCornersTransformation(imageResizeDimension / 2)
        // The cast assumes the playable content is a VideoStoryContent; other content types throw
        // here.
        val artistArtworkUrl = (playableContent as VideoStoryContent).artistArtworkUrl()
        // Artwork is loaded only when the artist image already exists; otherwise the URL is not
        // used.
        artistView?.let { target ->
            Picasso.get().load(artistArtworkUrl)
                .resize(imageResizeDimension.toInt(), imageResizeDimension.toInt())
                .transform(transformation)
                .centerCrop()
                .into(target)
        }

        val textView = TextView(requireContext())
        textView.id = R.id.video_story_artist_name
        // The name label uses the content's artist name in white at a fixed height with a mini
        // left padding.
        textView.text = playableContent.artistName()
        textView.setTextColor(Color.WHITE)
        textView.height =
            resources.getDimension(R.dimen.video_story_artist_name_height).toInt()
        mStyleSheet.getSpacerInPixels(SpacerKey.MINI)?.toInt()?.let {
            textView.setPadding(it, 0, 0, 0)
        }
        mStyleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(textView, it)
        }

        followLayout.addView(textView)
        followLayout.addView(followButton)
        return followButton
    }

    /**
     * With artistAsin given, the update applies only when it matches this page's artist, so one
     * broadcast can reach every page; an explicit isFollowing then wins, and otherwise the state
     * comes from the shared artist map or the template.
     */
    fun updateFollowButtonText(
        isFollowing: Boolean? = null,
        artistAsin: String? = null
    ) {
        // pass artistAsin as param and check is that is the same as current ongoing playback info artistAsin
        if (artistAsin != null &&
            artistAsin != (videoQueueItem?.playableContent() as VideoStoryContent?)?.artistAsin()
        ) {
            return
        }
        if (isFollowing != null) {
            updateText(isFollowing)
        } else {
            val asin =
                (videoQueueItem?.playableContent() as VideoStoryContent?)?.artistAsin() ?: return
            if (!VideoStoryArtistMapProvider.isArtistPresent(asin)) {
                // For an artist missing from the map, the fallback reads isActive from the second
                // secondary button, but only when that entry is a text button element.
                if (!videoQueueItem?.secondaryButtons().isNullOrEmpty()) {
                    (videoQueueItem?.secondaryButtons()?.getOrNull(1) as? TextButtonElement)?.let {
                        updateText(it.isActive)
                    }
                }
            } else {
                val artistBeingFollowed = VideoStoryArtistMapProvider.isArtistBeingFollowed(
                    asin
                )
                updateText(artistBeingFollowed)
            }
        }
    }

    /**
     * Does nothing until a follow button exists; true shows the following text and false the
     * follow text.
     */
    fun updateText(condition: Boolean) {
        followButton?.setText(
            resources.getString(
                if (condition) com.amazon.music.find.R.string.dmusic_following_text
                else com.amazon.music.find.R.string.dmusic_follow_text
            )
        )
    }

    /**
     * Styles a medium glass button with a single ellipsized line of text and returns it inside its
     * weighted container, not the bare button.
     */
    private fun initializeJumpOffButton(jumpOffText: String): LinearLayout {
        val mStyleSheet = parentFragment.mStyleSheet
        val jumpOffButton = VideoStoryBaseButton(
            requireContext(),
            R.id.video_story_jump_off_button
        )
        mStyleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.GLASS)
            ?.applyStyle(jumpOffButton)
        mStyleSheet.getSpacerInPixels(SpacerKey.GIANT)?.toInt()?.let {
            LayoutParamUtils.setLayoutMargins(
                jumpOffButton.button, WRAP_CONTENT,
                it
            )
        }
        mStyleSheet.getSpacerInPixels(SpacerKey.MICRO)?.toInt()?.let {
            jumpOffButton.setPadding(it, 0, it, 0)
        }
        jumpOffButton.setText(jumpOffText)
        jumpOffButton.setEllipsize(TextUtils.TruncateAt.END)
        jumpOffButton.setMaxLines(1)
        val jumpOffButtonContainerLayout = getLinearContainerLayoutForJumpOffButton()
        jumpOffButtonContainerLayout.addView(jumpOffButton)
        return jumpOffButtonContainerLayout
    }

    /**
     * Loads the story artwork into the preview image, fitted and center-cropped, with a black
     * placeholder while it loads.
     */
    private fun bindPreviewImage() {
        videoQueueItem?.apply {
            with(Picasso.get().load(
                (playableContent() as VideoStoryContent).artworkUrl()
            ).fit().centerCrop()) {
                placeholder(ColorDrawable(Color.BLACK))
                this.into(previewImage)
            }
        }
    }

    private fun bindActions() {
        // Returns when icons are already present so a repeated bind does not add duplicate
        // buttons.
        if (actionsContainer.childCount > 0) {
            return
        }

        videoQueueItem?.actionButtons()?.let {
            val size = it.size
            // Indexes run over the whole list, so content descriptions keep each element's list
            // position even when other element types are skipped.
            for (i in 0 until size) {
                if (it[i] !is LabeledIconButtonElement) {
                    continue
                }
                val iconButton = IconButtonView(
                    requireContext(),
                    resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.playback_icon_button_size)
                )

                iconButton.bind(
                    it[i] as LabeledIconButtonElement,
                    ownerId,
                    methodsDispatcher!!
                )

                iconButton.setButtonContentDescription("playback_action_button_$i")
                setIconButtonLabelStyle(iconButton)
                actionsContainer.addView(iconButton)

                // A weighted Space goes after every button except the one at the last list index,
                // spreading the icons evenly; three icons get two spaces.
                if (i < it.size - 1) {
                    val separator = Space(context)
                    separator.layoutParams =
                        LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1f)
                    actionsContainer.addView(separator)
                }
            }
        }
    }

    /**
     * Gives each icon label the regular font from assets, a pixel text size and extra line
     * spacing; in landscape only, it also adds a mini top margin.
     */
    private fun setIconButtonLabelStyle(iconButton: IconButtonView) {
        val label = iconButton.label

        label.typeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(com.amazon.music.find.R.string.font_amazon_ember_regular)
        )
        label.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.playback_icon_button_label_size).toFloat()
        )

        label.setLineSpacing(
            resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.playback_icon_button_line_spacing)
                .toFloat(), 1f
        )

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (label.layoutParams as LinearLayout.LayoutParams).topMargin =
                resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_mini)
        }
    }

    /**
     * Template texts map as tertiary to title, primary to subtitle and secondary to the artist
     * line; a missing item or text shows an empty string.
     */
    private fun bindText() {
        title.text = videoQueueItem?.tertiaryText() ?: ""
        subtitle.text = videoQueueItem?.primaryText() ?: ""
        artistName.text = videoQueueItem?.secondaryText() ?: ""

        setFontFamily()
    }

    /**
     * One bold typeface is created from assets and shared by all three text views.
     */
    private fun setFontFamily() {
        val amazonEmberBoldFont = Typeface.createFromAsset(
            resources.assets,
            resources.getString(com.amazon.music.find.R.string.font_amazon_ember_bold)
        )

        title.typeface = amazonEmberBoldFont
        subtitle.typeface = amazonEmberBoldFont
        artistName.typeface = amazonEmberBoldFont
    }

    /**
     * Overwrites all four margins of the overlay container with the given inset values.
     */
    private fun setWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        (interfaceContainer.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(
                left, top, right, bottom
            )
    }

    /**
     * Guarded because the pager may call this before onViewCreated has assigned the preview view.
     */
    fun showPreviewImage() {
        if (this::previewImage.isInitialized) {
            previewImage.visibility = View.VISIBLE
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden preview takes no layout space; guarded like
     * showPreviewImage.
     */
    fun hidePreviewImage() {
        if (this::previewImage.isInitialized) {
            previewImage.visibility = View.GONE
        }
    }

    companion object
}
