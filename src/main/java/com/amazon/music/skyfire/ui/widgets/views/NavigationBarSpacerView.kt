package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.widget.FrameLayout

/**
 * Empty space at the top of a page, under the navigation bar; its binder sets its height through
 * its padding.
 */
class NavigationBarSpacerView(context: Context) : FrameLayout(context)
