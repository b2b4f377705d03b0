/*
 * Builds a page header by inflating a fixed layout into a PageHeaderView subclass and handing its
 * child views to the parent through lazily looked-up overrides. The constructor stores the Sonic
 * Rush flag and page type, inflates the layout, passes both values to the parent as well, and only
 * then calls init().
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet

/**
 * A simple view showing the header of a page.
 */
class DefaultPageHeaderView : PageHeaderView {

    constructor(context: Context, styleSheet: StyleSheet, isSonicRushEnabled: Boolean, pageType: PageType?) : super(context, styleSheet) {
        this.isSonicRushEnabled = isSonicRushEnabled
        this.pageType = pageType
        // Inflation must come before any lazy view property is read, because findViewById only
        // finds children once they are attached to this view.
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_default_page_header_layout, this)
        // Sets the same two values through the parent's accessors, so they are in place before
        // init() runs.
        super.isSonicRushEnabled = isSonicRushEnabled
        super.pageType = pageType
        init()
    }

    /**
     * Each view is looked up by id on first access and cached from then on.
     */
    override val labelTextView: TextView  by lazy { findViewById<TextView>(R.id.label_text)}
    override val headlineTextView: PageHeaderHeadlineTextView  by lazy { findViewById<PageHeaderHeadlineTextView>(R.id.Title)}
    override val primaryTextView: TextView  by lazy { findViewById<TextView>(R.id.primary_text)}
    override val secondaryTextView: TextView  by lazy { findViewById<TextView>(R.id.secondary_text)}
    override val tertiaryTextView: TextView  by lazy { findViewById<TextView>(R.id.Subtitle)}
    override val textView4: TextView  by lazy { findViewById<TextView>(R.id.text4)}
    override val rightActionIconContainer: LinearLayout  by lazy { findViewById<LinearLayout>(R.id.right_action_icon) }
    override val actionIcons: RelativeLayout  by lazy { findViewById<RelativeLayout>(R.id.action_icons) }
    override val actionIconContainer: LinearLayout  by lazy { findViewById<LinearLayout>(R.id.action_icon_container)}

    /**
     * These have no initializer, so Kotlin requires the constructor to assign them, which it does
     * first.
     */
    override var isSonicRushEnabled: Boolean
    override var pageType: PageType?
}
