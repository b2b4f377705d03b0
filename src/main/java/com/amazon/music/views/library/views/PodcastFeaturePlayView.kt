/*
 * Builds a featured podcast tile. init() inflates either a narrow or a wide-screen layout, chosen
 * by isScreenSizeGreaterThanMD, and styles its text. Callers then fill it through the text
 * setters, the two image binders and setPlayState. Child views are looked up lazily by id, so they
 * must be touched only after init() has inflated the layout. setPlayState turns the model's
 * playState into one of three button looks, and either clears the click listener or installs one
 * that hands the model's metadata to FeaturedPlayMusicProvider.startPlayback. Text setters hide
 * empty fields and, on narrow screens only, move the large bottom gap under the last filled line.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.PodcastFeaturePlayModel
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.utils.BlurTransformation
import com.amazon.music.views.library.utils.GradientTransformation
import com.amazon.music.views.library.utils.HorizontalGradientTransformation
import com.amazon.music.views.library.utils.RoundedCornersTransformation
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.squareup.picasso.Picasso

/**
 * Every layout and button branch is chosen from isScreenSizeGreaterThanMD and isSonicRushEnabled,
 * both fixed at construction; attrs and defStyleAttr are handed to the ConstraintLayout
 * superclass.
 */
class PodcastFeaturePlayView constructor(
    context: Context,
    val styleSheet: StyleSheet,
    val attrs: AttributeSet? = null,
    private val isScreenSizeGreaterThanMD: Boolean,
    val playIconOnClickMusicProvider: FeaturedPlayMusicProvider,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = 0,
    private val isSonicRushEnabled: Boolean = false,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A lazy lookup caches the child found on first access, so this and the other lazy views must
     * be read only after init() has inflated a layout into this view.
     */
    val backgroundImageView: ImageView by lazy {
        findViewById(R.id.background_gradient_image_view)
    }

    val foregroundImageView: ImageView by lazy {
        findViewById(R.id.foreground_gradient_image_view)
    }

    val titleTextViewPodcast: TextView by lazy {
        findViewById(R.id.title)
    }

    private val primaryTextViewPodcast: TextView by lazy {
        findViewById(R.id.primary_text)
    }

    private val secondaryTextViewPodcast: TextView by lazy {
        findViewById(R.id.secondary_text)
    }

    private val tertiaryTextViewPodcast: TextView by lazy {
        findViewById(R.id.tertiary_text)
    }

    private val labelTextViewPodcast: TextView by lazy {
        findViewById(R.id.label)
    }

    /**
     * Animated equalizer images: startEqualizer starts whichever one matches isSonicRushEnabled,
     * while pauseEqualizer and stopEqualizer replace the image instead of calling stop() on it.
     */
    private var playingDrawable: AnimationDrawable = AppCompatResources.getDrawable(context, R.drawable.equalizer_primary_feature_play) as AnimationDrawable
    private var refreshPlayingDrawable: AnimationDrawable = AppCompatResources.getDrawable(context, R.drawable.equalizer_secondary_feature_play) as AnimationDrawable
    /**
     * Belongs to the narrow layout; getPlayButtonView and the equalizer methods choose between
     * this and playButtonWideScreen using the same screen-size flag.
     */
    val playButton: ImageButton by lazy {
        findViewById(R.id.PlayButton)
    }
    val playButtonWideScreen: RelativeLayout by lazy {
        findViewById(R.id.PlayButtonWideScreen)
    }

    val playButtonWideScreenTextView: TextView by lazy {
        findViewById(R.id.podcast_widescreen_ingress_button_text)
    }

    val playButtonWideScreenImageView: ImageView by lazy {
        findViewById(R.id.podcast_widescreen_ingress_button_image)
    }

    /**
     * Static icons shown when not playing: the play pair by stopEqualizer and the equalizer-off
     * pair by pauseEqualizer, with the refresh variant used whenever isSonicRushEnabled is set.
     */
    private var playDrawable = AppCompatResources.getDrawable(context, R.drawable.player_btn_play)
    private var refreshPlayDrawable = AppCompatResources.getDrawable(context, R.drawable.refresh_player_btn_play)
    private var pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_podcast_playback_equalizeroff)
    private var refreshPausedDrawable = AppCompatResources.getDrawable(context,  R.drawable.ic_refresh_playback_equalizeroff)

    /**
     * Wide-screen button labels, one per state: play after stopEqualizer, playing after
     * startEqualizer, paused after pauseEqualizer.
     */
    private var buttonPlayText: String = resources.getString(R.string.content_description_play_button)
    private var buttonPlayingText: String = resources.getString(R.string.content_description_playing)
    private var buttonPausedText: String = resources.getString(R.string.content_description_paused)

    /**
     * Offsets passed to GradientTransformation: the background one for the wide-screen backdrop,
     * the foreground one for the narrow-screen artwork.
     */
    private var gradientHeightOffsetForeground : Float = resources.getDimension(R.dimen.height_offset_foreground)
    private var gradientHeightOffsetBackground : Float = resources.getDimension(R.dimen.height_offset_background)
    /**
     * Spacer sizes from the style sheet; they are nullable and passed unchanged to setMargins.
     */
    private val microSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.MICRO)
    private val baseSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.BASE)
    private val largeSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.LARGE)

    /**
     * Must run before any member that touches a child view. inflate attaches the chosen layout as
     * children of this view, and only then are fonts applied to the text views that now exist.
     */
    fun init() {
        if (isScreenSizeGreaterThanMD) {
            inflate(context, R.layout.podcast_feature_play_widescreen, this)
        } else {
            inflate(context, R.layout.podcast_feature_play, this)
        }
        initViewStyling()
    }

    /**
     * Each font style is applied only when the style sheet returns one, so a missing key leaves
     * that text view with its layout font.
     */
    private fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let {
            FontUtil.applyFontStyle(labelTextViewPodcast, it)
        }

        styleSheet.getFontStyle(FontStyleKey.HEADLINE_2)?.let {
            FontUtil.applyFontStyle(titleTextViewPodcast, it)
        }

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(primaryTextViewPodcast, it)
        }

        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
            FontUtil.applyFontStyle(secondaryTextViewPodcast, it)
        }

        styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let {
            FontUtil.applyFontStyle(tertiaryTextViewPodcast, it)
        }
    }

    /**
     * There are three outcomes. playState 3 starts the equalizer, 2 or 6 pauses it, and every
     * other value falls to stopEqualizer, which is the only path that makes the button start
     * playback.
     */
    fun setPlayState(model: PodcastFeaturePlayModel) {
        if (model.playState == 3) {
            startEqualizer()
        } else if (model.playState == 2 || model.playState == 6) {
            pauseEqualizer()
        } else {
            stopEqualizer(model)
        }
    }

    /**
     * Returns the button from whichever layout init() inflated, so callers can attach behaviour
     * without checking screen size.
     */
    fun getPlayButtonView() : View{
        return if (isScreenSizeGreaterThanMD){
            playButtonWideScreen
        } else{
            playButton
        }
    }

    /**
     * Shows the animated equalizer. When isSonicRushEnabled, it uses the accent background and
     * secondary text colour; otherwise it uses the glass background and primary colour. It then
     * removes the click listener, so a tap while playing does not start playback again.
     */
    private fun startEqualizer() {
        if(isScreenSizeGreaterThanMD){
            if(isSonicRushEnabled) {
                playButtonWideScreen.setBackgroundResource(R.drawable.refresh_accent_btn)
                playButtonWideScreenImageView.setImageDrawable(refreshPlayingDrawable)
                playButtonWideScreenTextView?.setTextColor(resources.getColor(R.color.secondary))
                refreshPlayingDrawable.start()
            } else {
                playButtonWideScreen.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playButtonWideScreenImageView.setImageDrawable(playingDrawable)
                playButtonWideScreenTextView?.setTextColor(resources.getColor(R.color.primary))
                playingDrawable.start()
            }
            playButtonWideScreenTextView?.text = buttonPlayingText
            playButtonWideScreen?.setOnClickListener(null)
        } else {
            if(isSonicRushEnabled) {
                playButton?.setImageDrawable(refreshPlayingDrawable)
                playButton.setBackgroundResource(R.drawable.refresh_accent_btn)
                refreshPlayingDrawable.start()
            } else {
                playButton?.setImageDrawable(playingDrawable)
                playButton.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playingDrawable?.start()
            }
            playButton?.setOnClickListener(null)
        }
    }

    /**
     * Uses the same styling choices as startEqualizer but with the static equalizer-off image and
     * the paused label; the click listener is removed here as well.
     */
    private fun pauseEqualizer() {
        if(isScreenSizeGreaterThanMD) {
            if(isSonicRushEnabled) {
                playButtonWideScreen.setBackgroundResource(R.drawable.refresh_accent_btn)
                playButtonWideScreenImageView.setImageDrawable(refreshPausedDrawable)
                playButtonWideScreenTextView?.setTextColor(resources.getColor(R.color.secondary))
            } else {
                playButtonWideScreen.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playButtonWideScreenImageView.setImageDrawable(pausedDrawable)
                playButtonWideScreenTextView?.setTextColor(resources.getColor(R.color.primary))
            }
            playButtonWideScreenTextView?.text = buttonPausedText
            playButtonWideScreen?.setOnClickListener(null)
        } else {
            if(isSonicRushEnabled) {
                playButton?.setImageDrawable(refreshPausedDrawable)
                playButton.setBackgroundResource(R.drawable.refresh_accent_btn)
            } else {
                playButton?.setImageDrawable(pausedDrawable)
                playButton.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
            }
            playButton?.setOnClickListener(null)
        }
    }

    /**
     * Restores the play icon and label and installs a listener that captures this model. A tap
     * plays the metadata from the most recent call that reached this branch, until startEqualizer
     * or pauseEqualizer clears the listener.
     */
    private fun stopEqualizer(model: PodcastFeaturePlayModel) {
        if(isScreenSizeGreaterThanMD) {
            if(isSonicRushEnabled) {
                playButtonWideScreenTextView?.setTextColor(resources.getColor(R.color.secondary))
                playButtonWideScreen.setBackgroundResource(R.drawable.refresh_accent_btn)
                playButtonWideScreenImageView.setImageDrawable(refreshPlayDrawable)
            } else {
                playButtonWideScreenTextView?.setTextColor(resources.getColor(R.color.primary))
                playButtonWideScreen.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playButtonWideScreenImageView.setImageDrawable(playDrawable)
            }
            playButtonWideScreenTextView?.text = buttonPlayText
            playButtonWideScreen?.isClickable = true
            playButtonWideScreen?.setOnClickListener {
                playIconOnClickMusicProvider?.startPlayback(model.metadata)
            }
        } else {
            if(isSonicRushEnabled) {
                playButton?.setImageDrawable(refreshPlayDrawable)
                playButton.setBackgroundResource(R.drawable.refresh_accent_btn)
            } else {
                playButton?.setImageDrawable(playDrawable)
                playButton.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
            }
            playButton?.isClickable = true
            playButton?.setOnClickListener {
                playIconOnClickMusicProvider?.startPlayback(model.metadata)
            }
        }

    }

    /**
     * On narrow screens a non-empty label gets baseSpace above and microSpace below; on wide
     * screens the layout's own margins are kept.
     */
    fun setLabelText(text: CharSequence?) {
        setOrHideText(labelTextViewPodcast, text)
        if(!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            labelTextViewPodcast.setMargins(top = baseSpace, bottom = microSpace)
        }
    }

    fun setTitleText(text: CharSequence?) {
        setOrHideText(titleTextViewPodcast, text)
        if(!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            titleTextViewPodcast.setMargins(top = 0, bottom = microSpace)
        }
    }

    /**
     * Gives the primary line the large bottom gap as if it were the last line. setSecondaryText
     * shrinks that gap again, so calling this after setSecondaryText puts the large gap back under
     * primary.
     */
    fun setPrimaryText(text: CharSequence?) {
        setOrHideText(primaryTextViewPodcast, text)
        if(!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            primaryTextViewPodcast.setMargins(top = 0, bottom = largeSpace)
        }
    }

    /**
     * Moves the large gap down one line. With primary "A", secondary "B" and an empty tertiary on
     * a narrow screen, primary ends with microSpace below, secondary with largeSpace, and the
     * tertiary view is GONE.
     */
    fun setSecondaryText(text: CharSequence?) {
        setOrHideText(secondaryTextViewPodcast, text)
        if(!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            primaryTextViewPodcast.setMargins(top = 0, bottom = microSpace)
            secondaryTextViewPodcast.setMargins(top = 0, bottom = largeSpace)
        }
    }

    /**
     * Repeats the same shift for the third line: secondary drops to microSpace and tertiary takes
     * largeSpace, which relies on this being called after setSecondaryText.
     */
    fun setTertiaryText(text: CharSequence?) {
        setOrHideText(tertiaryTextViewPodcast, text)
        if(!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            secondaryTextViewPodcast.setMargins(top = 0, bottom = microSpace)
            tertiaryTextViewPodcast.setMargins(top = 0, bottom = largeSpace)
        }
    }

    /**
     * Sets the text before choosing visibility. Null and empty text both hide the view with GONE,
     * so it takes no space in the layout.
     */
    private fun setOrHideText(textViewPodcast: TextView?, text: CharSequence?) {
        textViewPodcast?.text = text
        if(TextUtils.isEmpty(text)) {
            textViewPodcast?.visibility = View.GONE
        } else {
            textViewPodcast?.visibility = View.VISIBLE
        }
    }

    /**
     * The background spans the full display width at the given height, blurred and graded with the
     * background offset. The foreground is half that width at the same height, so a 1200-pixel
     * display and a height of 400 load 1200x400 and 600x400.
     */
    fun bindImagesForWideScreen(imageUrl: String, backgroundImageViewHeight: Int) {
        val dm = context.resources.displayMetrics
        val imageWidth = dm.widthPixels
        val imageHeight = backgroundImageViewHeight
        Picasso.get().load(imageUrl)
            .resize(imageWidth, imageHeight)
            .centerCrop()
            .transform(BlurTransformation(context))
            .transform(
                GradientTransformation(
                    gradientHeightOffsetBackground
                )
            )
            .into(backgroundImageView)

        //load foreground image at half the screen width
        Picasso.get()
            .load(imageUrl)
            .placeholder(R.drawable.ic_empty_state_image)
            .error(R.drawable.ic_empty_state_image)
            .resize(imageWidth / 2, backgroundImageViewHeight)
            .centerCrop()
            .transform(GradientTransformation(0f))
            .transform(HorizontalGradientTransformation())
            .into(foregroundImageView)
    }

    /**
     * The backdrop fills the display width with a zero-offset gradient, while the artwork uses
     * fixed dimension sizes. Rounded corners are applied before the foreground gradient because
     * Picasso runs transforms in the order they are added.
     */
    fun bindImagesForNormalScreen(imageUrl: String, backgroundImageViewHeight: Int) {
        val dm = resources.displayMetrics
        val imageWidth = dm.widthPixels
        val imageHeight = backgroundImageViewHeight
        Picasso.get().load(imageUrl)
            .resize(imageWidth, imageHeight)
            .centerCrop()
            .transform(BlurTransformation(context))
            .transform(
                GradientTransformation(
                    0f
                )
            )
            .into(backgroundImageView)

        //resize with rounded corners
        Picasso.get()
            .load(imageUrl)
            .placeholder(R.drawable.ic_empty_state_image)
            .error(R.drawable.ic_empty_state_image)
            .resize(
                context.resources.getDimension(R.dimen.t1r_foreground_width).toInt(),
                context.resources.getDimension(R.dimen.t1r_foreground_height).toInt()
            )
            .centerCrop()
            .transform(
                RoundedCornersTransformation(
                    context.resources.getDimension(R.dimen.corner_radius_medium)
                )
            )
            .transform(
                GradientTransformation(
                    gradientHeightOffsetForeground
                )
            )
            .into(foregroundImageView)
    }

    /**
     * Always sets MATCH_PARENT width and WRAP_CONTENT height along with the margins; any side left
     * null is handed to LayoutParamUtils as null.
     */
    private fun View.setMargins(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

}
