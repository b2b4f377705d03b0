/*
 * A RelativeLayout that only inflates the view library's full-screen button widget layout into
 * itself.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.widget.RelativeLayout
import com.amazon.music.views.library.R

class FullScreenButtonWidgetView : RelativeLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.dmmviewlibrary_full_screen_button_widget_layout, this)
    }

}
