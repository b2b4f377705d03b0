package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews

/**
 * A view to show an image icon, message text, and sub-message text.
 * Also provides an area for CTA (Call To Action) buttons.
 */
class MessageView(context: Context) : ConstraintLayout(context) {

    @ViewFinder.AView lateinit var logo: ImageView
    @ViewFinder.AView lateinit var message: TextView
    @ViewFinder.AView lateinit var subMessage: TextView
    @ViewFinder.AView lateinit var buttons: LinearLayout

    /**
     * Inflates the layout into this view, then binds the annotated lateinit fields. Reading any of
     * them before this runs throws UninitializedPropertyAccessException.
     */
    init {
        inflateThis(R.layout.message_view).findViews()
    }
}
