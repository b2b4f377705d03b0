package com.amazon.mp3.casting

import android.view.View

/**
 * The button that opens the casting device picker and shows whether the app is casting.
 */
interface CastingButton {
    /** Shows the button as connected (casting) or not. */
    fun updateButton(connected: Boolean)

    fun show(isShown: Boolean)

    fun setOnCastingButtonClickListener(clickListener: View.OnClickListener?)
}
