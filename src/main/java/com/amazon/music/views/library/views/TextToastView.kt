/*
 * Builds a text-only toast on top of ToastView. The constructor inflates the text toast layout
 * into this view, then sets padding and calls initTextStyle; textView is looked up lazily, so the
 * lookup runs after that inflation.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey

/**
 * Implements a simple toast view with text only.
 */
open class TextToastView(context: Context, styleSheet: StyleSheet) :
    ToastView(context, styleSheet) {
    override val textView: TextView by lazy {
        findViewById<TextView>(R.id.text_view)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_text_toast_view_layout, this)
        initPadding()
        initTextStyle()
    }

    private fun initPadding() {
        // Uses the LARGE spacer as both left and right padding and keeps top and bottom; without
        // that spacer the padding stays unchanged.
        styleSheet.getSpacerInPixels(SpacerKey.LARGE)?.toInt()?.let { paddingStart ->
            setPadding(paddingStart, paddingTop, paddingStart, paddingBottom)
        }
    }
}
