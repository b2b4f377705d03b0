/*
 * UI helpers that apply a stylesheet font style to a TextView and load a remote image into an
 * ImageView with Picasso, optionally running a block once loading succeeds.
 */
package com.amazon.music.alps.liveevent.ktx

import android.widget.ImageView
import android.widget.TextView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

fun TextView.applyFontStyle(styleSheet: StyleSheet, styleKey: FontStyleKey) {
    // The !! throws if the stylesheet has no font style for this key.
    val fontStyle = styleSheet.getFontStyle(styleKey)!!
    FontUtil.applyFontStyle(this, fontStyle)
}

fun ImageView.setImageUrl(url: String?, block: (() -> Unit)? = null) {
    // A null URL leaves the view untouched; load errors are ignored, so the block runs only on
    // success.
    if (url != null) {
        val callback = if (block != null) object : Callback {
            override fun onSuccess() {
                block()
            }

            override fun onError(e: Exception) {
            }
        } else null

        Picasso.get()
            .load(url)
            .into(this, callback)
    }
}
