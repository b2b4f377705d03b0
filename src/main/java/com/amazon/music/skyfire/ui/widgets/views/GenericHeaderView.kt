/*
 * A header container that inflates its layout and then runs findViews on the result. Nothing else
 * in this class sets the AView-annotated lateinit fields, so they depend on that constructor call.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews

class GenericHeaderView : ConstraintLayout {

    @ViewFinder.AView lateinit var layout: ConstraintLayout
    @ViewFinder.AView lateinit var primaryText: TextView
    @ViewFinder.AView lateinit var secondaryText: TextView
    @ViewFinder.AView lateinit var tertiaryText: TextView
    @ViewFinder.AView lateinit var actionButtons: LinearLayout

    /**
     * findViews runs on the inflated result, so it must come after inflateThis. Reading a field
     * that was never set throws UninitializedPropertyAccessException.
     */
    constructor(context: Context) : super(context) {
        inflateThis(R.layout.generic_header_view).findViews()
    }

}
