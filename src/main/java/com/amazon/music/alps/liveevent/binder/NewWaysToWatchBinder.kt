/*
 * Fills a ways-to-watch view: bind styles and sets the title, fills up to two fixed child views
 * from the model's items, then calls onViewed, which defaults to a no-op. Items are routed by
 * action type to the injected VerticalIconLinkItemBinder. Each child view is made visible only
 * after an item of its type has been bound into it.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.liveevent.ktx.applyFontStyle
import com.amazon.music.alps.liveevent.view.WaysToWatchView
import com.amazon.music.alps.liveevent.viewmodel.NewWaysToWatchViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.LayoutParamUtils
import kotlin.reflect.KClass

/**
 *  Binder for [WaysToWatchView]
 */
class NewWaysToWatchBinder(
    private val styleSheet: StyleSheet,
    private val verticalIconLinkItemBinder: VerticalIconLinkItemBinder,
    private val onViewed: () -> Unit = {}
) : UniversalBinder<WaysToWatchView, NewWaysToWatchViewModel> {
    override fun getModelClass(): KClass<NewWaysToWatchViewModel> = NewWaysToWatchViewModel::class

    override fun createView(context: Context): WaysToWatchView {
        return WaysToWatchView(context)
    }

    override fun bind(view: WaysToWatchView, model: NewWaysToWatchViewModel) {
        bindStyle(view)
        bindTitle(view, model)
        bindWaysToWatch(view, model)
        onViewed()
    }

    @VisibleForTesting
    fun bindStyle(view: WaysToWatchView) {
        // The view fills the parent's width and wraps its content's height.
        LayoutParamUtils.setLayoutMargins(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.waysToWatchTitle.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
    }

    private fun bindTitle(view: WaysToWatchView, model : NewWaysToWatchViewModel) {
        // A null title leaves whatever text the view already had, and the title view is never
        // collapsed.
        model.title?.let{
            view.waysToWatchTitle.text = it
        }
    }

    private fun bindWaysToWatch(view: WaysToWatchView, model : NewWaysToWatchViewModel) {
        // Only GO_PRIME_VIDEO and GO_LIVE_STREAM items are shown, and any other action type is
        // ignored. Both views are hidden first and shown only for matching items. If two items share an
        // action type, the later one wins.
        view.watchOnPrimeVideos.visibility = View.GONE
        view.watchOnAmazonMusic.visibility = View.GONE
        // A null item list leaves both child views hidden.
        model.waysToWatchItems?.forEach { waysToWatchItem ->
            if (waysToWatchItem.actionType == ActionType.GO_PRIME_VIDEO) {
                // The item binder gets the existing child view, so a later item of the same type
                // rebinds that one view rather than adding another.
                verticalIconLinkItemBinder.bind(view.watchOnPrimeVideos, waysToWatchItem)
                view.watchOnPrimeVideos.visibility = View.VISIBLE
            } else if (waysToWatchItem.actionType == ActionType.GO_LIVE_STREAM) {
                verticalIconLinkItemBinder.bind(view.watchOnAmazonMusic, waysToWatchItem)
                view.watchOnAmazonMusic.visibility = View.VISIBLE
            }
        }
    }
}
