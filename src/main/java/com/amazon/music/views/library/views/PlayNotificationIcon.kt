/*
 * Shows an animated equalizer icon while playing and a static icon while paused. Both drawables
 * are loaded once at construction. Every public setter stores its input and then calls updateIcon,
 * which starts or stops the animation and swaps the shown drawable.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.music.views.library.R
import com.amazon.ui.foundations.utils.ColorUtil

class PlayNotificationIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    private var playingDrawable: AnimationDrawable? = null
    private var pausedDrawable: Drawable? = null
    private var isPlaying: Boolean = false

    init {
        backgroundTintList = ColorUtil.getColorStateList(Color.TRANSPARENT)
        val pausedId = R.drawable.ic_playback_equalizeroff
        val playingId = R.drawable.playback_playing

        // The cast expects playback_playing to be an animation drawable; if the lookup returns
        // null, updateIcon never sets any image.
        playingDrawable = AppCompatResources.getDrawable(context, playingId) as AnimationDrawable?
        pausedDrawable = AppCompatResources.getDrawable(context, pausedId)
    }

    /**
     * Update Icon with Size or color Style
     */
    fun setStyle(size: Int? = null, color: Int? = null) {
        size?.let {
            // Example: size 48 gives 48×48 FrameLayout params centered in the parent, replacing
            // whatever params the view had.
            val layoutParam = FrameLayout.LayoutParams(it, it)
            layoutParam.gravity = Gravity.CENTER
            layoutParams = layoutParam
        }

        color?.let {
            imageTintList = ColorUtil.getColorStateList(it)
        }

        updateIcon()
    }

    /**
     * Update View Size
     * @param size Int?
     */
    fun setSize(size: Int?) {
        // Set Play indicator size
        size?.let {
            // Edits the existing params in place, keeping their type and gravity; the view must
            // already have layout params.
            layoutParams.height = it
            layoutParams.width = it
        }

        updateIcon()
    }

    /**
     * Update based on playing status
     * @param isPlaying Boolean
     */
    fun setIsPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        updateIcon()
    }

    /**
     * Display correct icon base on playing state
     */
    private fun updateIcon() {
        // While playing, the animation is started and shown; otherwise it is stopped and the
        // paused icon is shown instead.
        playingDrawable?.let {
            if (isPlaying) {
                it.start()
                setImageDrawable(it)
            } else {
                it.stop()
                setImageDrawable(pausedDrawable)
            }
        }
    }
}
