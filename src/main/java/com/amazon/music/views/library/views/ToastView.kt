/*
 * Draws a pill-shaped toast background behind a subclass-supplied text view. onDraw sizes a rect
 * to the measured bounds, builds a rounded path from it, clips the canvas to that path, fills it,
 * runs the beforeStrokeGetsDrawn hook, then strokes the same outline. Fill and stroke colors come
 * from the style sheet and are recomputed whenever state changes. Touches go to a GestureDetector
 * once setGestureListener has been called, and to the default handling before that.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.ColorParser
import com.amazon.ui.foundations.utils.FontUtil
import com.google.android.material.snackbar.ContentViewCallback

import java.util.Locale

abstract class ToastView(context: Context, protected val styleSheet: StyleSheet) :
    FrameLayout(context), ContentViewCallback {
    enum class State {
        NORMAL, ERROR
    }

    /**
     * Changing state recolors both paints and redraws. For example, ERROR switches the fill blend
     * and the stroke to the error color.
     */
    var state: State = State.NORMAL
        set(value) {
            field = value
            initPaintColor()
            invalidate()
        }

    abstract val textView: TextView

    /**
     * Runs after the clip and fill but before the outline stroke, so anything drawn here is
     * clipped to the rounded shape and sits beneath the border.
     */
    protected open fun beforeStrokeGetsDrawn(canvas: Canvas?) {}

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val strokePaint = Paint().apply {
        strokeWidth = resources.getDimension(R.dimen.spacer_2)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    /**
     * Uses the WRAP_CONTENT constant as a sentinel when the style sheet has no large button size,
     * and onMeasure checks for that sentinel.
     */
    private val viewHeight: Int =
        styleSheet.getButtonSize(ButtonSizeKey.LARGE)?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
    private val rect = RectF()
    private val clipPath = Path()
    private var gestureDetector: GestureDetector? = null
    private var toastOnCLickListener: OnClickListener? = null

    init {
        // A FrameLayout skips onDraw by default, so without this call neither the fill nor the
        // outline would be drawn.
        setWillNotDraw(false)
        // The state setter does not run for the initial value, so both paints get their colors
        // here once at construction.
        initPaintColor()

    }

    /**
     * The height is EXACTLY viewHeight when the style sheet gives one, whatever the parent asks for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (viewHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        rect.left = 0f
        rect.top = 0f
        rect.right = measuredWidth.toFloat()
        rect.bottom = measuredHeight.toFloat()

        // The path is built from rect, so it must be rebuilt after rect takes the current size.
        updateClipPath()

        canvas?.clipPath(clipPath) // makes everything outside the path invisible
        canvas?.drawRect(rect, fillPaint)

        beforeStrokeGetsDrawn(canvas)

        canvas?.drawPath(clipPath, strokePaint)
    }

    override fun animateContentIn(delay: Int, duration: Int) {
    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        // The listener is also kept in a field of its own so that getOnClickListener can hand it
        // back.
        toastOnCLickListener = l
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Once a detector exists, every touch goes only to it and super.onTouchEvent is skipped.
        // Any click behavior then depends on the gesture listener.
        return gestureDetector?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }

    fun setText(text: String?) {
        textView.text = text
    }

    fun setText(@StringRes textResId: Int) {
        textView.setText(textResId)
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setGestureListener(listener: GestureDetector.OnGestureListener) {
        gestureDetector = GestureDetector(context, listener)
    }

    fun getOnClickListener(): OnClickListener? = toastOnCLickListener

    private fun updateClipPath() {
        // A radius of half the height makes both ends full semicircles. For example, a height of
        // 48 gives a radius of 24.
        val radius = height.toFloat() / 2f
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        clipPath.close()
    }

    private fun initPaintColor() {
        val outlineColor = styleSheet.getColor(ColorKey.COLOR_SECONDARY)
        val colorAccent = styleSheet.getColor(ColorKey.COLOR_ACCENT)
        val colorAccentAlpha = styleSheet.getAlpha(AlphaKey.GLASS_2)
        val colorError = styleSheet.getColor(ColorKey.COLOR_ERROR)
        val errorAlpha = styleSheet.getAlpha(AlphaKey.GLASS_3)

        // NORMAL blends the secondary color at full strength with the accent at GLASS_2 alpha, and
        // ERROR uses the error color at GLASS_3 instead. If any input is null, the result is null
        // and fillPaint keeps its previous color.
        val backgroundColor = if (state == State.NORMAL) {
            if (outlineColor == null || colorAccent == null || colorAccentAlpha == null) null else {
                ColorParser.parseCombinationColor(
                    outlineColor, 1f, colorAccent, colorAccentAlpha
                )
            }
        } else {
            if (outlineColor == null || colorError == null || errorAlpha == null) null else {
                ColorParser.parseCombinationColor(
                    outlineColor, 1f, colorError, errorAlpha
                )
            }
        }

        // A null stroke color, which is possible only in ERROR, leaves strokePaint at its previous
        // color.
        val strokeColor = if (state == State.NORMAL) {
            resources.getColor(R.color.outline_stroke, null)
        } else {
            styleSheet.getColor(ColorKey.COLOR_ERROR)
        }

        backgroundColor?.let {
            fillPaint.color = it
        }

        strokeColor?.let { color ->
            strokePaint.color = color
        }
    }

    private fun getLocale(): String {
        // This gives the locale string, such as "en_US", that is used as the key for the style
        // sheet's text size lookup.
        return Locale.getDefault().toString()
    }

    /**
     * Call this only once textView is initialized. Each font, color and size is applied only when
     * the style sheet returns a value for it.
     */
    protected fun initTextStyle() {
        styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.also {
            FontUtil.applyFontStyle(textView, it)
        }

        styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.also {
            val textColor = it.toInt()
            textView.setTextColor(textColor)
        }

        styleSheet.getTextSize(getLocale())?.also {
            val textSize = it.toFloat()
            textView.setTextSize(textSize)
        }
    }
}
