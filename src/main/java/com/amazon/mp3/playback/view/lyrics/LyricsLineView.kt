/*
 * Shows one lyric line either as text or as an equalizer icon in its place, inside a layout
 * inflated from view_lyrics_line. The isStage flag, read once at construction, decides which view
 * carries the text: a plain TextView normally, or a TextSwitcher whose TextViews come from the
 * factory installed by initStyleSheet. In stage mode, initStyleSheet must run before the first
 * showLyricsText so that the switcher has views to put text into. showLyricsText and showEqualizer
 * swap which child is visible, and updateEqualizerIcon dims the icon while playback is paused. In
 * stage mode, dispatchDraw also fades the bottom of the drawn children to transparent.
 */
package com.amazon.mp3.playback.view.lyrics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.views.PlayNotificationIcon
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import kotlin.math.min

class LyricsLineView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    private val TAG = LyricsLineView::class.java.simpleName

    /**
     * Only the alpha of these colours matters under DST_IN, so children stay fully opaque where
     * the gradient starts and fade to invisible where it ends.
     */
    private val FADE_COLORS_REVERSE = intArrayOf(Color.BLACK, Color.TRANSPARENT)
    private var gradientPaintBottom: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private var gradientRectBottom = Rect()
    /**
     * Height of the bottom fade in pixels, capped at the padded content height by
     * initBottomGradient.
     */
    private val gradientSizeBottom = 75
    private val mCurrentPlayingLineText by lazy {
        findViewById<TextView>(R.id.CurrentPlayingLineText)
    }
    private val currentPlayingLineTextSwitcher by lazy {
        findViewById<TextSwitcher>(R.id.CurrentPlayingLineTextSwitcher)
    }
    private val mEqualizerView by lazy {
        findViewById<PlayNotificationIcon>(R.id.EqualizerView)
    }

    /** The equalizer icon, for a parent that places it. */
    @get:JvmName("equalizerViewOrNull")
    val equalizerView: PlayNotificationIcon?
        get() = mEqualizerView
    /**
     * Stays null until a style sheet supplies the GLASS_4 alpha, and updateEqualizerIcon treats
     * null as fully opaque.
     */
    private var mEqualizerOffStateAlpha: Float? = null
    /**
     * Read only once, so the text mode this view uses never changes during its lifetime.
     */
    private val isStage = AmazonApplication.getCapabilities().isYAImmerseEnabled()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lyrics_line, this, true)
        if (isStage) {
            currentPlayingLineTextSwitcher.visibility = View.VISIBLE
            mCurrentPlayingLineText.visibility = View.GONE
            currentPlayingLineTextSwitcher.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.stage_lyrics_view_height)
            LayoutParamUtils.setLayoutMargins(
                mEqualizerView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true,
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.stage_equalizer_bottom_margin)
            )
            invalidate()
        } else {
            currentPlayingLineTextSwitcher.visibility = View.GONE
            mCurrentPlayingLineText.visibility = View.VISIBLE
        }
    }

    /**
     * Installs the TextView factory for the switcher, then sizes, tints and dims the equalizer
     * from the style sheet; any key the sheet lacks leaves that attribute as it was.
     */
    fun initStyleSheet(styleSheet: StyleSheet) {
        // A ViewSwitcher holds at most two children and setFactory adds two new ones, so clearing
        // first lets this method be called again without throwing.
        currentPlayingLineTextSwitcher.removeAllViews()
        currentPlayingLineTextSwitcher.setFactory {
            val textView = TextView(context)
            styleSheet.getFontStyle(FontStyleKey.LYRICS_XRAY)?.let {
                FontUtil.applyFontStyle(textView, it)
            }
            if (isStage) {
                textView.height = resources.getDimension(R.dimen.stage_lyrics_view_height).toInt()
            }
            textView.gravity = Gravity.CENTER
            // A lyric line may wrap to three lines before the END ellipsis cuts it off.
            textView.maxLines = 3
            textView.ellipsize = TextUtils.TruncateAt.END
            return@setFactory textView
        }
        val iconSizeInPixel = if (isStage) {
            styleSheet.getIconSize(IconSizeKey.LARGE)?.iconSize
        } else {
            styleSheet.getIconSize(IconSizeKey.MEDIUM)?.iconSize
        }
        iconSizeInPixel?.let {
            LayoutParamUtils.setLayoutMargins(mEqualizerView, it, it, false)
        }
        val primaryColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY)
        primaryColor?.let {
            // A NullPointerException here is logged and swallowed, so the rest of the styling
            // below still gets applied.
            try {
                mEqualizerView.setColorFilter(it)
            } catch (exception: NullPointerException) {
                Log.error(TAG, "Error while setting color filter for mEqualizerView", exception)
            }
        }
        styleSheet.getAlpha(AlphaKey.GLASS_4)?.let {
            mEqualizerOffStateAlpha = it
        }
        // These params are set on this view itself for its parent to use, replacing whatever
        // params it had before.
        if (isStage) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            this.layoutParams = layoutParams
        }
    }

    /**
     * Does nothing while the icon is hidden, so a state change made while text is showing is not
     * applied until a later call after showEqualizer.
     */
    fun updateEqualizerIcon(isPlaying: Boolean) {
        if (mEqualizerView.visibility == VISIBLE) {
            mEqualizerView.setIsPlaying(isPlaying)
            if (!isPlaying) {
                mEqualizerView.alpha = mEqualizerOffStateAlpha ?: 1.0f
            } else {
                mEqualizerView.alpha = 1.0f
            }
        }
    }

    fun showEqualizer() {
        mEqualizerView.visibility = VISIBLE
        mCurrentPlayingLineText.visibility = GONE
        currentPlayingLineTextSwitcher.visibility = GONE
    }

    /**
     * A null text only swaps visibility and keeps the previous content. The plain TextView also
     * serves as the record of the last line shown, even in stage mode where it is hidden, so
     * sending the same line twice does not make the switcher animate again.
     */
    fun showLyricsText(text: String?) {
        if (isStage) {
            currentPlayingLineTextSwitcher.visibility = VISIBLE
        } else {
            mCurrentPlayingLineText.visibility = VISIBLE
        }
        mEqualizerView.visibility = GONE

        text?.let {
            if (it != mCurrentPlayingLineText.text) {
                mCurrentPlayingLineText.text = it
                if (isStage) {
                    currentPlayingLineTextSwitcher.setText(it)
                }
            }
        }
    }

    fun getEqualizerView(): PlayNotificationIcon {
        return mEqualizerView
    }

    /**
     * Changes only the plain TextView, not the switcher's TextViews.
     */
    fun setTextAlpha(alpha: Float) {
        mCurrentPlayingLineText.alpha = alpha
    }

    fun setTextStyle(fontStyle: FontStyle) {
        FontUtil.applyFontStyle(mCurrentPlayingLineText, fontStyle)
    }

    /**
     * The equalizer takes the same gravity only when its params are FrameLayout params.
     */
    fun setGravity(gravity: Int) {
        mCurrentPlayingLineText.gravity = gravity


        val layoutParams = mEqualizerView.layoutParams
        if (layoutParams is LayoutParams) {
            layoutParams.gravity = gravity
        }
    }

    /**
     * The fade is skipped when this view is not in stage mode or has nothing to draw. It is
     * rebuilt on every draw so it follows changes in size and padding.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (visibility == GONE || width == 0 || height == 0 || !isStage) {
            super.dispatchDraw(canvas)
            return
        }
        initBottomGradient()
        // The offscreen layer limits DST_IN to this view's children, so the pixels already drawn
        // behind them are not erased.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        canvas.drawRect(gradientRectBottom, gradientPaintBottom)
        canvas.restoreToCount(layer)
    }

    /**
     * Example: a height of 200 with no padding gives gradientSize 75, so the fade runs from y 125
     * to 200; with a content height of 40, the whole 40 pixels fade.
     */
    private fun initBottomGradient() {
        val height = height - paddingTop - paddingBottom
        val gradientSize = min(gradientSizeBottom, height)

        val left = paddingLeft
        val top = paddingTop + height - gradientSize
        val right = width - paddingRight
        val bottom = top + gradientSize

        // Rect's set operator assigns left, top, right and bottom in one call.
        gradientRectBottom[left, top, right] = bottom
        val x = left.toFloat()
        val shader = LinearGradient(
            x, top.toFloat(), x, bottom.toFloat(), FADE_COLORS_REVERSE, null, Shader.TileMode.CLAMP
        )
        gradientPaintBottom.shader = shader
    }
}
