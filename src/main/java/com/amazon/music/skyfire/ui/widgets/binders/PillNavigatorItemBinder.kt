/*
 * Binds one pill navigator item into a PillCellView. It sets the text, makes the cell clickable so
 * a click dispatches the item's selection methods, and loads an optional image through Picasso.
 * The Picasso target is stored in the view's tag. A later bind of the same view can then cancel
 * the earlier request before starting a new one.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement
import android.view.ViewGroup
import com.amazon.music.views.library.views.PillCellView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import org.slf4j.LoggerFactory

/**
 * Binder for Pill Navigator Widget Item.
 *
 */
class PillNavigatorItemBinder : ItemElementBinder<PillNavigatorWidgetItemElement, PillCellView>() {

    companion object {
        @JvmField
        internal val logger = LoggerFactory.getLogger(PillNavigatorItemBinder::class.java.simpleName)
    }

    override fun createView(parent: ViewGroup?): PillCellView {
        return PillCellView(context, styleSheet)
    }

    override fun bind(element: PillNavigatorWidgetItemElement, view: PillCellView) {
        // Delegates with a width of -1; the three-argument bind does not use the width.
        bind(element, view, -1)
    }

    override fun bind(element: PillNavigatorWidgetItemElement, view: PillCellView, width: Int) {
        element.primaryText().also {
            view.setText(it)
        }
        view.isClickable = true
        view.setOnClickListener {
            methodsDispatcher.dispatchMethods(ownerId, element.onItemSelected())
        }
        (view.tag as? Target)?.let { Picasso.get().cancelRequest(it) }
        element.image()?.also { image ->
            val target = PillCellIconTarget(view, view)
            view.tag = target
            Picasso.get().load(image).into(target)
        }
    }
}
