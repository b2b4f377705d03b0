/*
 * Builds its layout in onCreate: one vertical column holding the title, body and button text
 * views, styled from the style sheet, with the window pinned to the top or bottom screen edge. The
 * three views are created with the dialog, so the text setters can fill them before or after
 * show(). The touch listener is read only when onCreate builds the column, so it must be set
 * before the dialog is first shown. The tag, page type and listener provider are only stored here
 * and read back through their public getters.
 */
package com.amazon.music.views.library.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.providers.HotspotTooltipListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil

/**
 * The tooltip of a hotspot: a title, a text and a button, shown at the [position] side of the
 * screen. The setters run before the dialog is shown.
 */
class HotSpotToolTipDialog(
    context: Context,
    private val styleSheet: StyleSheet,
    private val position: Position
) : Dialog(context, R.style.dmmviewlibrary_tool_tip_dialog) {

    companion object {
        enum class Position {
            TOP,
            BOTTOM
        }
    }

    private val titleView = TextView(context)
    private val textView = TextView(context)
    private val buttonView = TextView(context)
    /**
     * Held until onCreate, where it goes on the whole content column rather than on each child.
     */
    private var onTouchToolTipViewListener: View.OnTouchListener? = null

    /** The tag of the hotspot this tooltip belongs to. */
    var hotspotTag: String? = null
        private set

    /** The page type of the hotspot this tooltip belongs to. */
    var hotspotPageType: String? = null
        private set

    var tooltipListenerProvider: HotspotTooltipListenerProvider? = null
        private set

    fun setTitle(title: String?) {
        titleView.text = title
        // A null or empty title is hidden so the column has no blank line. The body text set by
        // setText is never hidden, even when empty.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setText(text: String?) {
        textView.text = text
    }

    fun setButton(text: String?, listener: View.OnClickListener) {
        buttonView.text = text
        buttonView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is set even when the button is hidden, so it fires again if a later call
        // gives the button text.
        buttonView.setOnClickListener(listener)
    }

    fun setTag(tag: String?) {
        hotspotTag = tag
    }

    fun setHotspotPageType(pageType: String?) {
        hotspotPageType = pageType
    }

    fun setOnTouchToolTipViewListener(listener: View.OnTouchListener?) {
        onTouchToolTipViewListener = listener
    }

    fun setTooltipListenerProvider(provider: HotspotTooltipListenerProvider?) {
        tooltipListenerProvider = provider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 padding when the style sheet has no MEDIUM spacer.
        val padding = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(textView)
            addView(buttonView)
            // Applied once here; calling setOnTouchToolTipViewListener after creation does not
            // reach this column.
            setOnTouchListener(onTouchToolTipViewListener)
        }
        // Each font is applied only when the style sheet defines its key; otherwise the TextView
        // keeps its default look.
        styleSheet.getFontStyle(FontStyleKey.PRIMARY_BOLD)?.let { FontUtil.applyFontStyle(titleView, it) }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { FontUtil.applyFontStyle(textView, it) }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { FontUtil.applyFontStyle(buttonView, it) }
        // A vertical LinearLayout gives children added without params full width, so END puts the
        // button label at the end edge of the dialog.
        buttonView.gravity = Gravity.END
        setContentView(content)
        // Only TOP maps to the top edge; every other value places the window at the bottom.
        window?.setGravity(if (position == Position.TOP) Gravity.TOP else Gravity.BOTTOM)
    }
}
