package com.amazon.mp3.actionbar

import android.app.Activity
import android.view.View
import com.amazon.mp3.actionbar.view.ActionBarRightButton

/**
 * Opens the action bar's overflow menu for a React Native screen, as a tap on the overflow
 * button does, placed below a clicked view [clickedViewHeight] pixels tall.
 */
fun showOverflowMenu(activity: Activity, clickedViewHeight: Int) {
    val button = ActionBarRightButton(activity, null)
    button.setStyle(ActionBarRightButton.Style.OVERFLOW)
    val overflow = button.findViewById<View>(com.amazon.music.find.R.id.overflow_button_open)
    // The menu takes its offset from the height of the view that opened it.
    overflow.layout(0, 0, 0, clickedViewHeight)
    overflow.performClick()
}
