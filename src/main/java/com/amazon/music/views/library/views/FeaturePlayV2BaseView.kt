/*
 * Builds a featured-play card on a ConstraintLayout. It shows label, title and text views, a play
 * button that switches between play, playing and paused looks, and Picasso-loaded artwork with
 * blur, gradient and rounded-corner transformations. init() must run first: it inflates the wide
 * or the normal layout, and every lazy view lookup depends on those children existing.
 * setPlayState routes a model to start, pause or stop styling, and only the stop path installs a
 * click handler that asks the provider to start playback. On non-wide screens,
 * executeAnimationSequence animates the text and then alternates cross-fades between two image
 * view pairs on a single background scheduler, keeping every future in animationFutures so the
 * next sequence can cancel it.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.FeaturePlayModel
import com.amazon.music.views.library.models.PodcastFeaturePlayModel
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.utils.AnimationUtil
import com.amazon.music.views.library.utils.AverageColorTransformation
import com.amazon.music.views.library.utils.BlurTransformation
import com.amazon.music.views.library.utils.GradientOpacityTransformation
import com.amazon.music.views.library.utils.GradientTransformation
import com.amazon.music.views.library.utils.HorizontalGradientTransformation
import com.amazon.music.views.library.utils.RoundedCornersTransformation
import com.amazon.ui.foundations.utils.FontUtil
import com.squareup.picasso.Picasso
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * isScreenSizeGreaterThanMD decides which layout init() inflates and which button views every
 * state method touches. isSonicRushEnabled switches those methods to the refresh drawables, the
 * accent background and the secondary text color.
 */
open class FeaturePlayV2BaseView(
    context: Context,
    val styleSheet: StyleSheet,
    val attrs: AttributeSet? = null,
    val isScreenSizeGreaterThanMD: Boolean,
    val playIconOnClickMusicProvider: FeaturedPlayMusicProvider,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = 0,
    val isSonicRushEnabled: Boolean = false
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * These fields are assigned once in the init block. They are nullable because
     * AppCompatResources.getDrawable declares a nullable return.
     */
    private var pausedDrawable: Drawable?
    private var refreshPausedDrawable: Drawable?
    private var buttonPlayingText: String
    /**
     * The button texts below are shown on the wide-screen button text view in the playing and
     * paused states.
     */
    private var buttonPausedText: String
    /**
     * The playing drawables are AnimationDrawable frame animations, and startEqualizer calls
     * start() on them so the equalizer moves.
     */
    private var playingDrawable: AnimationDrawable?
    private var refreshPlayingDrawable: AnimationDrawable?

    internal val animationScheduler: ScheduledExecutorService
    /**
     * This is the fixed delay between repeat runs of each cross-fade task.
     * executeAnimationSequence starts the second image pair 4 s after the end of the text
     * animation and restarts the first pair at 8 s. With this 8 s period, the two pairs take turns
     * every 4 s.
     */
    private val ANIMATION_DELAY_MS = 8000L

    /**
     * Futures are added from the scheduler thread, inside the scheduled runnables, while
     * executeAnimationSequence iterates and clears the list on the UI thread. A copy-on-write list
     * lets both happen without a ConcurrentModificationException.
     */
    private val animationFutures = CopyOnWriteArrayList<ScheduledFuture<*>>()

    /**
     * Each lazy lookup runs findViewById on first access and keeps that result. It must first be
     * read after init() has inflated the layout, because before that the view has no children to
     * find.
     */
    val feature_play_container: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.feature_play)
    }

    val backgroundImageView: ImageView by lazy {
        findViewById<ImageView>(R.id.background_gradient_image_view)
    }

    val backgroundImageViewSecond: ImageView by lazy {
        findViewById<ImageView>(R.id.background_gradient_image_view_second)
    }

    val foregroundImageView: ImageView by lazy {
        findViewById<ImageView>(R.id.foreground_gradient_image_view)
    }

    val foregroundImageViewSecond: ImageView by lazy {
        findViewById<ImageView>(R.id.foreground_gradient_image_view_second)
    }

    val foregroundLayout: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.foreground_gradient_image_view_relative_layout)
    }

    val foregroundLayoutSecond: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.foreground_gradient_image_view_relative_layout_second)
    }

    val titleTextView: TextView by lazy {
        findViewById<TextView>(R.id.title)
    }

    val primaryTextView: TextView by lazy {
        findViewById<TextView>(R.id.primary_text)
    }

    val labelTextView: TextView by lazy {
        findViewById<TextView>(R.id.label)
    }

    val secondaryTextView: TextView by lazy {
        findViewById<TextView>(R.id.secondary_text)
    }

    val tertiaryTextView: TextView by lazy {
        findViewById<TextView>(R.id.tertiary_text)
    }

    //Small Screen Play UI
    val playButton: ImageButton by lazy {
        findViewById<ImageButton>(R.id.PlayButton)
    }

    //Wide Screen Play UI
    val playButtonWideScreen: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.PlayButtonWideScreen)
    }

    val playButtonWideScreenTextView: TextView by lazy {
        findViewById<TextView>(R.id.widescreen_ingress_button_text)
    }

    val playButtonWideScreenImageView: ImageView by lazy {
        findViewById<ImageView>(R.id.widescreen_ingress_button_image)
    }

    /**
     * Call this once after construction. Each call inflates the chosen layout into this view
     * again, so a second call would add a second set of children.
     */
    fun init() {
        if (isScreenSizeGreaterThanMD) {
            inflate(getContext(), R.layout.feature_play_base_widescreen, this)
        } else {
            inflate(getContext(), R.layout.feature_play_base, this)
        }
        initViewStyling()
    }

    /**
     * A font style is applied only when the style sheet returns one for the key; otherwise the
     * view keeps the font given by the layout.
     */
    private fun initViewStyling() {
        val labelNamedFontStyle = styleSheet.getFontStyle(FontStyleKey.LABEL)
        labelNamedFontStyle?.let {
            FontUtil.applyFontStyle(labelTextView, it)
        }

        val headlineNamedFontStyle = styleSheet.getFontStyle(FontStyleKey.HEADLINE_3)
        headlineNamedFontStyle?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }
        val primaryNamedFontStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)
        primaryNamedFontStyle?.let {
            FontUtil.applyFontStyle(primaryTextView, it)
        }
    }

    /**
     * The protected fields below are set in the init block and read by the state and image
     * methods. errorStateImage is the drawable Picasso shows when a foreground image fails to
     * load.
     */
    protected var playDrawable: Drawable?
    protected open var errorStateImage: Int = R.drawable.feature_play_base_empty
    protected var refreshPlayDrawable: Drawable?
    protected var buttonPlayText: String
    /**
     * This value comes from a dimension resource and is passed to GradientTransformation for the
     * wide-screen background image.
     */
    protected var gradientHeightOffsetBackground: Float

    /**
     * Create animations
     */
    protected val animTranslateTextY: Animation by lazy {
        // Moves a view from 40 px below its place up to 0 over 350 ms. The same instance is shared
        // by the primary-text set and the headline set.
        AnimationUtil.createTranslateAnimation(0f, 0f, 40f, 0f, true, 350L)
    }

    protected val animationFadeInFromZeroPercent: Animation by lazy {
        AnimationUtil.createFadeAnimation(0f, 1f, true, 350L)
    }

    protected val animationFadeInFromThirtyPercent: Animation by lazy {
        AnimationUtil.createFadeAnimation(0.3f, 1f, true, 350L)
    }

    protected val animationSetForegroundImage: AnimationSet by lazy {
        AnimationUtil.createAnimationSet(true, listOf(animationFadeInFromZeroPercent))
    }

    protected val animationSetPrimaryText: AnimationSet by lazy {
        AnimationUtil.createAnimationSet(true, listOf(animTranslateTextY, animationFadeInFromZeroPercent))
    }

    /**
     * This set is used for both the label and the title. Its end also starts the image sequence,
     * through the listener that executeAnimationSequence attaches.
     */
    protected val animationSetHeadlineText: AnimationSet by lazy {
        AnimationUtil.createAnimationSet(true, listOf(animTranslateTextY, animationFadeInFromThirtyPercent))
    }

    /**
     * Runs while the view is being constructed, before init() inflates anything. For that reason
     * it only loads strings, drawables and dimensions, never views. The AnimationDrawable casts
     * throw at construction if either resource is missing or of another type.
     */
    init {
        buttonPlayText = resources.getString(R.string.content_description_play_button)
        buttonPlayingText = resources.getString(R.string.content_description_playing)
        buttonPausedText = resources.getString(R.string.content_description_paused)
        pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_playback_equalizeroff)
        refreshPausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_refresh_playback_equalizeroff)
        playingDrawable = AppCompatResources.getDrawable(context, R.drawable.equalizer_primary_feature_play) as AnimationDrawable
        refreshPlayingDrawable = AppCompatResources.getDrawable(context, R.drawable.equalizer_secondary_feature_play) as AnimationDrawable
        // A single thread runs all scheduled image tasks one after another. Those tasks touch
        // views only through post, which hands the work to the UI thread.
        animationScheduler = Executors.newSingleThreadScheduledExecutor()
        errorStateImage = R.drawable.feature_play_base_empty
        playDrawable = AppCompatResources.getDrawable(context, R.drawable.player_btn_play)
        refreshPlayDrawable = AppCompatResources.getDrawable(context, R.drawable.refresh_player_btn_play)
        gradientHeightOffsetBackground = resources.getDimension(R.dimen.height_offset_background)
    }

    /**
     * This is the only state path that receives the model, so only stopEqualizer can capture its
     * metadata for the play click.
     */
    open fun setPlayState(model: FeaturePlayModel) {
        val playState = model.playState
        // 2 = playing, 1 = paused, anything else = stopped
        if (playState != null && playState == 2) {
            startEqualizer()
        } else if (playState != null && playState == 1) {
            pauseEqualizer()
        } else {
            stopEqualizer(model)
        }
    }

    /**
     * Does nothing here, so podcast models change the button only in a subclass that overrides
     * this.
     */
    open fun setPlayState(model: PodcastFeaturePlayModel) {}

    /**
     * Shows the animated equalizer on whichever button the layout has. Removing the click listener
     * makes taps do nothing while playback runs.
     */
    open fun startEqualizer() {
        if (isScreenSizeGreaterThanMD) {
            if (isSonicRushEnabled) {
                playButtonWideScreen.setBackgroundResource(R.drawable.refresh_accent_btn)
                playButtonWideScreenImageView.setImageDrawable(refreshPlayingDrawable)
                playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.secondary))
                refreshPlayingDrawable!!.start()
            } else {
                playButtonWideScreen.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playButtonWideScreenImageView.setImageDrawable(playingDrawable)
                playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.primary))
                playingDrawable!!.start()
            }
            playButtonWideScreenTextView.text = buttonPlayingText
            playButtonWideScreen.setOnClickListener(null)
        } else {
            if (isSonicRushEnabled) {
                playButton.setImageDrawable(refreshPlayingDrawable)
                playButton.setBackgroundResource(R.drawable.refresh_accent_btn)
                refreshPlayingDrawable!!.start()
            } else {
                playButton.setImageDrawable(playingDrawable)
                playButton.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playingDrawable?.start()
            }
            playButton.setOnClickListener(null)
        }
    }

    /**
     * Mirrors startEqualizer but uses the static paused drawables, starts no animation and shows
     * the paused text on wide screens.
     */
    open fun pauseEqualizer() {
        if (isScreenSizeGreaterThanMD) {
            if (isSonicRushEnabled) {
                playButtonWideScreen.setBackgroundResource(R.drawable.refresh_accent_btn)
                playButtonWideScreenImageView.setImageDrawable(refreshPausedDrawable)
                playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.secondary))
            } else {
                playButtonWideScreen.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playButtonWideScreenImageView.setImageDrawable(pausedDrawable)
                playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.primary))
            }
            playButtonWideScreenTextView.text = buttonPausedText
            playButtonWideScreen.setOnClickListener(null)
        } else {
            if (isSonicRushEnabled) {
                playButton.setImageDrawable(refreshPausedDrawable)
                playButton.setBackgroundResource(R.drawable.refresh_accent_btn)
            } else {
                playButton.setImageDrawable(pausedDrawable)
                playButton.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
            }
            playButton.setOnClickListener(null)
        }
    }

    /**
     * Restores the play look and attaches a listener that passes this model's metadata to
     * startPlayback. A later call replaces the listener, so the most recent model wins.
     */
    open fun stopEqualizer(model: FeaturePlayModel) {
        model.let {
            if (isScreenSizeGreaterThanMD) {
                if (isSonicRushEnabled) {
                    playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.secondary))
                    playButtonWideScreen.setBackgroundResource(R.drawable.refresh_accent_btn)
                    playButtonWideScreenImageView.setImageDrawable(refreshPlayDrawable)
                } else {
                    playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.primary))
                    playButtonWideScreen.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                    playButtonWideScreenImageView.setImageDrawable(playDrawable)
                }
                playButtonWideScreenTextView.text = buttonPlayText

                // The button is set clickable again explicitly, because the playing and paused
                // states cleared its listener.
                playButtonWideScreen.isClickable = true
                playButtonWideScreen.setOnClickListener {
                    playIconOnClickMusicProvider.startPlayback(model.metadata)
                }
            } else {
                if (isSonicRushEnabled) {
                    playButton.setImageDrawable(refreshPlayDrawable)
                    playButton.setBackgroundResource(R.drawable.refresh_accent_btn)
                } else {
                    playButton.setImageDrawable(playDrawable)
                    playButton.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                }
                playButton.isClickable = true
                playButton.setOnClickListener {
                    playIconOnClickMusicProvider.startPlayback(model.metadata)
                }
            }
        }
    }

    /**
     * The setters below all go through setText, so empty or null values hide their view.
     */
    open fun setLabelText(text: CharSequence?) {
        setText(labelTextView, text)
    }

    /**
     * The headline font is applied again on every non-empty title, on top of the styling done in
     * initViewStyling.
     */
    open fun setTitleText(text: CharSequence?) {
        setText(titleTextView, text)
        if (!text.isNullOrEmpty()) {
            val headlineNamedFontStyle = styleSheet.getFontStyle(FontStyleKey.HEADLINE_3)
            headlineNamedFontStyle?.let { FontUtil.applyFontStyle(titleTextView, it) }
        }
    }

    open fun setPrimaryText(text: CharSequence?) {
        setText(primaryTextView, text)
    }

    open fun setSecondaryText(text: CharSequence?) {
        setText(secondaryTextView, text)
    }

    open fun setTertiaryText(text: CharSequence?) {
        setText(tertiaryTextView, text)
    }

    /**
     * Null or empty text sets the view to GONE; any other text sets it back to VISIBLE.
     */
    open fun setText(textView: TextView?, text: CharSequence?) {
        // A null textView makes the call a no-op. For example, "" or null hides the view as GONE,
        // which frees its space in the layout, and "A" shows it again.
        textView?.text = text
        if (text.isNullOrEmpty()) {
            textView?.visibility = View.GONE
        } else {
            textView?.visibility = View.VISIBLE
        }
    }

    /**
     * Requests the image scaled to the screen width. The background fills the full width, blurred
     * and with a vertical gradient offset by gradientHeightOffsetBackground. The foreground is
     * half as wide, for example 540 px on a 1080 px screen, fades horizontally, and is the only
     * one given an error image.
     */
    open fun bindImagesForWideScreen(imageUrl: String, backgroundImageViewHeight: Int) {
        val displayMetrics = context.resources.displayMetrics
        val imageUrlScaled =
            MsaUrl
                .with(imageUrl)
                .scaleToWidth(displayMetrics.widthPixels)
                .toUrl()
        Picasso
            .get()
            .load(imageUrlScaled)
            .resize(displayMetrics.widthPixels, backgroundImageViewHeight)
            .centerCrop()
            .transform(BlurTransformation(context))
            .transform(GradientTransformation(gradientHeightOffsetBackground))
            .into(backgroundImageView)

        Picasso
            .get()
            .load(imageUrlScaled)
            .error(errorStateImage)
            .resize(displayMetrics.widthPixels / 2, backgroundImageViewHeight)
            .centerCrop()
            .transform(GradientTransformation(0.0f))
            .transform(HorizontalGradientTransformation())
            .into(foregroundImageView)
    }

    open fun bindImagesForNormalScreen(
        backgroundImage: ImageView,
        foreGroundImage: ImageView,
        imageUrl: String,
        backgroundImageViewHeight: Int,
        backgroundImageViewWidth: Int
    ) {
        // The URL is scaled to the target view width, so Picasso's resize/centerCrop mostly crops
        // rather than upscales.
        val imageUrlScaled =
            MsaUrl
                .with(imageUrl)
                .scaleToWidth(backgroundImageViewWidth)
                .toUrl()
        val cornerRadiusMedium = context.resources.getDimension(R.dimen.corner_radius_medium)
        // The background is built from the same image, reduced to its average color with an
        // opacity gradient and rounded corners.
        Picasso
            .get()
            .load(imageUrlScaled)
            .resize(backgroundImageViewWidth, backgroundImageViewHeight)
            .centerCrop()
            .transform(AverageColorTransformation())
            .transform(GradientOpacityTransformation())
            .transform(RoundedCornersTransformation(cornerRadiusMedium))
            .into(backgroundImage)

        // The foreground width comes from the t1r_foreground_small_width dimension rather than the
        // view width, and it is the only request with an error image.
        Picasso
            .get()
            .load(imageUrlScaled)
            .error(errorStateImage)
            .resize(context.resources.getDimension(R.dimen.t1r_foreground_small_width).toInt(), backgroundImageViewHeight)
            .centerCrop()
            .transform(RoundedCornersTransformation(cornerRadiusMedium))
            .transform(HorizontalGradientTransformation())
            .into(foreGroundImage)
    }

    /**
     * Schedules a repeating task that shows one image on the given view pair. Each run posts to
     * the UI thread, binds the image, fades both views in over 1 s, pans the layout for 5 s, fades
     * them out after 4 s, then moves two images ahead.
     */
    protected fun startCrossFadeAnimation(
        pos: Int,
        imageUrls: List<String>,
        backgroundHeight: Int,
        backgroundWidth: Int,
        foreground: ImageView,
        background: ImageView,
        foreGroundLayout: FrameLayout
    ) {
        val animationTask =
            object : Runnable {
                // The index is read and changed only inside the posted block, so all access to it
                // happens on the UI thread.
                private var imageIndex = pos

                override fun run() {
                    foreground.post {
                        bindImagesForNormalScreen(background, foreground, imageUrls[imageIndex], backgroundHeight, backgroundWidth)
                        AnimationUtil.fadeInAnimation(foreground, 1000L)
                        AnimationUtil.fadeInAnimation(background, 1000L)
                        AnimationUtil.panInAnimation(foreGroundLayout, 5000L)
                        // This Handler is created inside the post, so it uses the UI thread's
                        // looper.
                        Handler().postDelayed({
                            AnimationUtil.fadeOutImage(foreground, 1000L)
                            AnimationUtil.fadeOutImage(background, 1000L)
                        }, 4000L)
                        // every other image, the second view pair shows the ones in between
                        imageIndex = (imageIndex + 2) % imageUrls.size
                    }
                }
            }
        // The delay is measured from the end of each run. Because run() only posts, the cadence
        // stays close to 8 s.
        animationFutures.add(animationScheduler.scheduleWithFixedDelay(animationTask, 0, ANIMATION_DELAY_MS, TimeUnit.MILLISECONDS))
    }

    /**
     * Each call cancels every pending and repeating task from the previous sequence. cancel(false)
     * lets a run already in progress finish. This happens before the wide-screen return, so wide
     * screens also stop an earlier sequence.
     */
    fun executeAnimationSequence(
        pos: Int,
        imageUrls: List<String>?,
        backgroundImageViewHeight: Int,
        backgroundImageViewWidth: Int
    ) {
        animationFutures.forEach { it.cancel(false) }
        animationFutures.clear()

        if (isScreenSizeGreaterThanMD) {
            return
        }

        // The image layouts and text views are made visible before their entrance animations
        // start.
        foregroundLayout.visibility = View.VISIBLE
        foregroundLayoutSecond.visibility = View.VISIBLE
        labelTextView.visibility = View.VISIBLE
        primaryTextView.visibility = View.VISIBLE
        titleTextView.visibility = View.VISIBLE

        labelTextView.startAnimation(animationSetHeadlineText)
        titleTextView.startAnimation(animationSetHeadlineText)
        primaryTextView.startAnimation(animationSetPrimaryText)
        foregroundLayout.startAnimation(animationSetForegroundImage)

        // Clearing first means a listener left by an earlier call cannot start a second image
        // loop. A new listener is added only when there are more than two images.
        animationSetHeadlineText.setAnimationListener(null)
        imageUrls?.let {
            if (imageUrls.size > 2) {
                animationSetHeadlineText.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // For example, pos 0 with 3 images gives nextIndex 1 and nextNextIndex 2.
                        val nextIndex = (pos + 1) % imageUrls.size
                        val nextNextIndex = (pos + 2) % imageUrls.size
                        AnimationUtil.panInAnimation(foregroundLayout, 5000L)

                        // At 4 s, the first pair fades out on the UI thread and the second pair
                        // starts its cross-fade loop. The loop's future is added to the list from
                        // the scheduler thread.
                        animationFutures.add(animationScheduler.schedule(Runnable {
                            foregroundImageView.post {
                                AnimationUtil.fadeOutImage(foregroundImageView, 1000L)
                                AnimationUtil.fadeOutImage(backgroundImageView, 1000L)
                            }
                            startCrossFadeAnimation(
                                nextIndex,
                                imageUrls,
                                backgroundImageViewHeight,
                                backgroundImageViewWidth,
                                foregroundImageViewSecond,
                                backgroundImageViewSecond,
                                foregroundLayoutSecond
                            )
                        }, 4000L, TimeUnit.MILLISECONDS))

                        // At 8 s, the first pair resumes from nextNextIndex, so each pair shows
                        // every other image.
                        animationFutures.add(animationScheduler.schedule(Runnable {
                            startCrossFadeAnimation(
                                nextNextIndex,
                                imageUrls,
                                backgroundImageViewHeight,
                                backgroundImageViewWidth,
                                foregroundImageView,
                                backgroundImageView,
                                foregroundLayout
                            )
                        }, 8000L, TimeUnit.MILLISECONDS))
                    }
                })
            }
        }
    }
}
