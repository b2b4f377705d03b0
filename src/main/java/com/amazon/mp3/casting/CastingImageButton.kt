/*
 * An ImageButton that acts as a CastingButton. Connection state swaps between active and inactive
 * icons and updates the accessibility description, including the device name when connected.
 * Hiding uses INVISIBLE, so the button keeps its layout space.
 */
package com.amazon.mp3.casting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import com.amazon.music.find.R

/**
 * Image button that shows the casting connection state
 */
class CastingImageButton(context: Context, attributeSet: AttributeSet) : ImageButton(context, attributeSet), CastingButton {

    override fun updateButton(connected: Boolean) {
        val context = context
        val inactiveDrawable = R.drawable.ic_casting_inactive
        val activeDrawable = R.drawable.ic_casting_active
        if (connected) {
            setImageResource(activeDrawable)
            // The content description is set only when a context is available. The connected text
            // includes the device name reported by the casting utility.
            if (context != null) {
                contentDescription = context.resources.getString(R.string.casting_icon_connected_text, CastingUtil.getCastingDeviceName(context))
            }
        } else {
            setImageResource(inactiveDrawable)
            if (context != null) {
                contentDescription = context.resources.getString(R.string.casting_icon_disconnected_text)
            }
        }
    }

    override fun show(isShown: Boolean) {
        // INVISIBLE rather than GONE keeps surrounding views from shifting when the button is
        // hidden.
        visibility = if (isShown) View.VISIBLE else View.INVISIBLE
    }

    override fun setOnCastingButtonClickListener(clickListener: OnClickListener?) {
        setOnClickListener(clickListener)
    }
}
