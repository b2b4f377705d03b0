package com.amazon.music.inappmessaging.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil

/**
 * A call to action taken by sliding its thumb to the far end. A slide that stops short springs
 * back; a full slide reports the swipe and resets.
 */
class SwipeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told when the thumb reaches the end. */
    fun interface OnSwipeListener {
        fun onSwipe(view: View)
    }

    private val label = TextView(context).apply { gravity = Gravity.CENTER }
    private val thumb = ImageView(context)
    private var onSwipeListener: OnSwipeListener? = null
    private var touchStartX = 0f

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(thumb, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        isClickable = true
    }

    fun setOnSwipeListener(listener: OnSwipeListener?) {
        onSwipeListener = listener
    }

    fun setText(text: CharSequence?) {
        label.text = text
    }

    fun setFontStyle(fontStyle: FontStyle?) {
        fontStyle?.let { FontUtil.applyFontStyle(label, it) }
    }

    fun setSlidingButtonImage(drawable: Drawable?) {
        thumb.setImageDrawable(drawable)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val travel = (width - thumb.width).coerceAtLeast(0).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchStartX = event.x - thumb.translationX
            MotionEvent.ACTION_MOVE -> thumb.translationX = (event.x - touchStartX).coerceIn(0f, travel)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val completed = event.actionMasked == MotionEvent.ACTION_UP &&
                    travel > 0f && thumb.translationX >= travel * COMPLETE_RATIO
                thumb.animate().translationX(0f).start()
                if (completed) {
                    onSwipeListener?.onSwipe(this)
                }
            }
        }
        return true
    }

    private companion object {
        /** How far, as a share of its travel, the thumb must be slid to count as a swipe. */
        const val COMPLETE_RATIO = 0.85f
    }
}
