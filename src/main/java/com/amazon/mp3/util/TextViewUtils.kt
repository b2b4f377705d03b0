package com.amazon.mp3.util

import android.text.Editable
import android.view.ViewTreeObserver
import android.widget.TextView

object TextViewUtils {

    /**
     * Before the next draw, if the last line of the text holds a single word
     * while the line above holds more than two, breaks the line so that the
     * last two words are moved onto the last line together.
     */
    fun TextView.fixSingleWordWrapping() {
        viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Layout is null until the view is measured, and with fewer than two lines
                    // there is nothing to rebalance, so the listener is dropped and the draw goes
                    // ahead.
                    if(layout == null || layout.lineCount < 2) {
                        this@fixSingleWordWrapping.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }

                    val lines = layout.lineCount

                    val lastLineWords =
                        text.subSequence(
                            layout.getLineStart(lines - 1),
                            layout.getLineEnd(lines - 1)
                        )
                            .toString().split(" ")

                    val nextToLastLineWords =
                        text.subSequence(
                            layout.getLineStart(lines - 2),
                            layout.getLineEnd(lines - 2)
                        )
                            .toString().split(" ")

                    if (lastLineWords.size == 1 && nextToLastLineWords.size > 2) {
                        val textStrings = text.toString().split(" ")
                        // Start of the second-to-last word: end of the last line minus both words
                        // and the space between them. For "aa bb cc dd" ending at 11, 11 - (2 + 1
                        // + 2) = 6, the start of "cc".
                        val index = (layout.getLineEnd(lines - 1) - (textStrings[textStrings.size - 2].length + 1 + textStrings.last().length))

                        val edit = Editable.Factory.getInstance().newEditable(text)
                        edit.insert(index,"\n")
                        text = edit
                    }

                    // Removed after one pass, so setting the text does not start another check.
                    this@fixSingleWordWrapping.viewTreeObserver
                        .removeOnPreDrawListener(this)
                    return true
                }
            }
        )
    }
}
