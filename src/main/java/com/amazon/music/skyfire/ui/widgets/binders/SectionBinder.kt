/*
 * Binds a section element. It sets side padding from the style sheet's grid, styles two headers
 * that collapse when empty, and attaches each child item through the binding provider. Last, it
 * reports the section as viewed.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.SectionElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.SectionView
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.ktx.collapseIfEmpty

class SectionBinder : ElementBinder<SectionElement, SectionView>() {
    override fun createView(parent: ViewGroup?): SectionView {
        return SectionView(context)
    }

    override fun bind(element: SectionElement, view: SectionView) {
        view.apply {
            // With a grid size, both side paddings become marginSpace plus columnSpace; for
            // example, 16 and 8 give 24 on each side. With no grid size, the padding stays
            // unchanged.
            styleSheet.getGridSize(context)?.run {
                marginSpace + columnSpace
            }?.let { margin ->
                setPadding(margin, paddingTop, margin, paddingBottom)
            }

            primaryHeader.apply {
                applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
                text = element.primaryHeader()
            }.collapseIfEmpty()

            secondaryHeader.apply {
                applyFontStyle(styleSheet, FontStyleKey.INDEX)
                text = element.secondaryHeader()
            }.collapseIfEmpty()

            // Clearing first keeps a recycled section from showing an earlier element's items. New
            // items are attached in list order.
            itemContainer.removeAllViews()

            element.items().forEach { item ->
                bindingProvider.attachView(item, itemContainer)
            }

            OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
        }
    }
}
