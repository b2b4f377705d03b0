package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage

/**
 * An artwork image with, over it, a play button and a play state indicator (equaliser) that
 * take its place while the content plays, and an optional sash in the top corner.
 *
 * Track play states: null or 0 not playing here, 1 paused, 2 playing. Podcast play states:
 * 3, 4 and 5 playing, 2 and 6 paused, anything else not playing.
 */
class ArtworkFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val artworkImageView: BaseImage = BaseImage(context)
    private val sashView = ImageView(context)
    private val stationBadgeView = ImageView(context)
    private val playButton = BaseButton(context)
    private val playNotificationIcon = PlayNotificationIcon(context)

    private var styleSheet: StyleSheet? = null
    private var playIconStyleKey: IconStyleKey? = null
    private var playIconGravity = Gravity.CENTER

    private var playState: Int? = null

    private var playNotificationIconEnabled = true

    fun getPlayState(): Int? = playState

    /** Shows the track play state: the indicator while paused or playing, else the play button. */
    fun setPlayState(playState: Int?) {
        this.playState = playState
        when (playState) {
            1 -> showIndicator(isPlaying = false)
            2 -> showIndicator(isPlaying = true)
            else -> hideIndicator()
        }
    }

    init {
        addView(artworkImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(sashView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(stationBadgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, playIconGravity))
        addView(playNotificationIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, playIconGravity))
        sashView.visibility = View.GONE
        stationBadgeView.visibility = View.GONE
        playButton.visibility = View.GONE
        playNotificationIcon.visibility = View.GONE
    }

    /** Styles the play button from the style sheet, with playIconStyleKey (glass if null). */
    @JvmOverloads
    fun initStyle(styleSheet: StyleSheet, playIconStyleKey: IconStyleKey? = null) {
        this.styleSheet = styleSheet
        this.playIconStyleKey = playIconStyleKey
        styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.let { margin ->
            listOf(playButton, playNotificationIcon).forEach {
                (it.layoutParams as? LayoutParams)?.setMargins(margin, margin, margin, margin)
            }
        }
        applyPlayIcon(playIcon)
    }

    /** The drawable of the play button; null hides the button. */
    var playIcon: Drawable? = null
        set(value) {
            field = value
            applyPlayIcon(value)
        }

    /** The play button by the model's play icon type (ArtworkFrameModel.playIconType); null hides the button. */
    fun setPlayIcon(playIconType: Int?) {
        playIcon = playIconType?.let { AppCompatResources.getDrawable(context, R.drawable.ic_play_bauhaus) }
    }

    private fun applyPlayIcon(icon: Drawable?) {
        if (icon == null) {
            playButton.visibility = View.GONE
            return
        }
        val builder = styleSheet?.getIconBuilder(IconSizeKey.SMALL, playIconStyleKey ?: IconStyleKey.GLASS)
        if (builder != null) {
            builder.withIcon(icon).applyStyle(playButton)
        } else {
            playButton.setIcon(icon)
        }
        if (playNotificationIcon.visibility != View.VISIBLE) {
            playButton.visibility = View.VISIBLE
        }
    }

    fun setPlayIconClickListener(listener: OnClickListener?) {
        playButton.setOnClickListener(listener)
    }

    /** Where the play button sits in the frame; with alignIndicator the indicator goes there too. */
    @JvmOverloads
    fun setPlayIconGravity(gravity: Int, alignIndicator: Boolean = false) {
        playIconGravity = gravity
        (playButton.layoutParams as? LayoutParams)?.let {
            it.gravity = gravity
            playButton.layoutParams = it
        }
        if (alignIndicator) {
            (playNotificationIcon.layoutParams as? LayoutParams)?.let {
                it.gravity = gravity
                playNotificationIcon.layoutParams = it
            }
        }
    }

    fun setPlayNotificationIconStyle(size: Int?, color: Int?) {
        playNotificationIcon.setStyle(size, color)
    }

    /** Sizes the play state indicator to the style sheet's indicator size. */
    fun setIndicatorSize(styleSheet: StyleSheet, indicatorSizeKey: IndicatorSizeKey) {
        styleSheet.getIndicatorSize(indicatorSizeKey)?.let { size ->
            playNotificationIcon.setStyle(size.height ?: size.width)
        }
    }

    fun setArtworkSize(imageSize: ImageSize) {
        artworkImageView.setImageSize(imageSize)
    }

    /** Sizes the artwork's own layout box, e.g. to WRAP_CONTENT so the image size decides. */
    fun setArtworkSize(width: Int, height: Int) {
        artworkImageView.layoutParams = (artworkImageView.layoutParams as? LayoutParams)?.also {
            it.width = width
            it.height = height
        } ?: LayoutParams(width, height)
    }

    /** Shows the station badge in the artwork's bottom corner, or hides it. */
    fun enableStationBadge(enable: Boolean) {
        if (enable) {
            stationBadgeView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_playback_station))
        }
        stationBadgeView.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setArtworkImageDrawable(drawable: Drawable?) {
        artworkImageView.getImage().setImageDrawable(drawable)
    }

    /** Shows a drawable resource as the artwork; fitCenter keeps it whole instead of cropping. */
    fun setArtworkImageResource(resId: Int, fitCenter: Boolean) {
        val image = artworkImageView.getImage()
        image.scaleType = if (fitCenter) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        image.setImageResource(resId)
    }

    fun setSash(resId: Int) {
        sashView.setImageResource(resId)
        sashView.visibility = View.VISIBLE
    }

    fun setPodcastPlayState(playState: Int?) {
        when (playState) {
            3, 4, 5 -> showIndicator(isPlaying = true)
            2, 6 -> showIndicator(isPlaying = false)
            else -> hideIndicator()
        }
    }

    /** Keeps the play-state indicator hidden from now on; play state then only shows the play button. */
    fun disablePlayNotificationIcon() {
        playNotificationIconEnabled = false
        hideIndicator()
    }

    private fun showIndicator(isPlaying: Boolean) {
        if (!playNotificationIconEnabled) {
            hideIndicator()
            return
        }
        playButton.visibility = View.GONE
        playNotificationIcon.visibility = View.VISIBLE
        playNotificationIcon.setIsPlaying(isPlaying)
    }

    private fun hideIndicator() {
        playNotificationIcon.setIsPlaying(false)
        playNotificationIcon.visibility = View.GONE
        playButton.visibility = if (playIcon != null) View.VISIBLE else View.GONE
    }
}
