/*
 * Builds a header by inflating secondary_generic_header_view into itself at construction, then
 * exposes three text levels, a label, an action-button row and a call-to-action button as public
 * fields for callers to fill in.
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
import com.amazon.ui.foundations.views.BaseButton

class SecondaryGenericHeaderView(context: Context): ConstraintLayout(context) {

    @ViewFinder.AView lateinit var layout: ConstraintLayout
    @ViewFinder.AView lateinit var secondaryText: TextView
    @ViewFinder.AView lateinit var tertiaryText: TextView
    @ViewFinder.AView lateinit var label: TextView
    @ViewFinder.AView lateinit var actionButtons: LinearLayout
    @ViewFinder.AView lateinit var callToActionButton: BaseButton
    @ViewFinder.AView lateinit var primaryText: TextView

    init {
        // The annotated lateinit fields are assigned nowhere else in this class, so reading one
        // before they are bound throws UninitializedPropertyAccessException.
        inflateThis(R.layout.secondary_generic_header_view).findViews()
    }
}
