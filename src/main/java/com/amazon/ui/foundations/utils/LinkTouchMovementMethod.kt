/*
 * Turns touches on a TextView into press feedback and clicks for TouchableSpan ranges.
 * onTouchEvent finds the span under each event through spanAt, keeps the one hit on ACTION_DOWN in
 * pressedSpan, and clears it through release when the finger leaves that span or the gesture ends.
 */
package com.amazon.ui.foundations.utils

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that shows a [TouchableSpan] pressed while a finger is on it, and runs its click
 * when the finger lifts on it.
 */
class LinkTouchMovementMethod : LinkMovementMethod() {

    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = spanAt(textView, spannable, event)?.also {
                    it.setPressed(true)
                    Selection.setSelection(spannable, spannable.getSpanStart(it), spannable.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touched = spanAt(textView, spannable, event)
                // Leaving the span releases it for the rest of the gesture; returning does not
                // press it again, since only ACTION_DOWN sets pressedSpan.
                if (pressedSpan != null && touched != pressedSpan) {
                    release(spannable)
                }
            }
            else -> {
                pressedSpan?.let {
                    // Only a lift on the span that was pressed clicks; ACTION_CANCEL and other
                    // actions just release.
                    if (event.action == MotionEvent.ACTION_UP && spanAt(textView, spannable, event) == it) {
                        it.onClick(textView)
                    }
                }
                release(spannable)
            }
        }
        textView.invalidate()
        // Every event counts as handled, and LinkMovementMethod's own touch handling is not
        // called.
        return true
    }

    private fun release(spannable: Spannable) {
        pressedSpan?.setPressed(false)
        pressedSpan = null
        Selection.removeSelection(spannable)
    }

    private fun spanAt(textView: TextView, spannable: Spannable, event: MotionEvent): TouchableSpan? {
        val layout = textView.layout ?: return null
        // Converts to layout coordinates: with event.x 120, totalPaddingLeft 20 and scrollX 0, x
        // is 100.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return spannable.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }

    companion object {
        private var instance: LinkTouchMovementMethod? = null

        @JvmStatic
        fun getInstance(): LinkTouchMovementMethod = instance ?: LinkTouchMovementMethod().also { instance = it }
    }
}
