package com.amazon.mp3.recents.click

import android.view.View

/**
 * Click listener for tiles whose content type can't be opened: a tap on them does nothing.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
