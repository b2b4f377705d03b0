/*
 * Declares factories that create action bar, translucent action bar and tooltip decorators for a
 * given activity or context. Implementations supply the concrete decorators, so screens depend
 * only on this interface and on the decorator types from the views library.
 */
package com.amazon.music.skyfire.ui.providers

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.presentation.ActionBarDecorator
import com.amazon.music.views.library.views.presentation.TooltipExperienceDecorator
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

interface ChromeProvider {
    /**
     * showProfileButton is nullable and defaults to null here and in the translucent variant, so
     * callers may leave it out and the implementation picks the behaviour.
     */
    fun createActionBarDecorator(activity: FragmentActivity,
                                 showOverflowButton: Boolean, showProfileButton: Boolean? = null)
    : ActionBarDecorator

    fun createTranslucentActionBarDecorator(activity: FragmentActivity,
                                            showOverflowButton: Boolean,
                                            showProfileButton: Boolean? = null)
    : TranslucentActionBarDecorator

    fun createTooltipExperienceDecorator(context: Context): TooltipExperienceDecorator
    /**
     * Builds a tooltip decorator from page-specific values. pageView and headerView may be null,
     * and how maxNumPageView limits the tooltip is up to the implementation.
     */
    fun createBauhausTooltipExperienceDecorator(facetNavTooltipStateKey: String,
                                                facetNavTooltipText: String,
                                                styleSheet: StyleSheet,
                                                context: Context,
                                                pageType: PageType,
                                                facetNavMetricsContentName: String,
                                                pageView: RecyclerView?,
                                                headerView: RecyclerView?,
                                                containerIndex: String,
                                                maxNumPageView: Int,
                                                updatePageViewOnShowAndDisableToolTip: Boolean)
    : TooltipExperienceDecorator
}
