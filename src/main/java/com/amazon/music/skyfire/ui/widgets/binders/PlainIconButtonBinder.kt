/*
 * Binds a plain icon button element into a BaseButton. It applies the icon style picked by the
 * mutable size and style keys and wires clicks to dispatch the element's selection methods. It
 * sets local icons, the description and an optional mapped view id, and loads a remote icon
 * through Picasso. Finally it sets the active state and emits on-viewed methods.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.PlainIconButtonElement
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.setActiveIcon
import com.amazon.music.skyfire.ui.ktx.setIcon
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class PlainIconButtonBinder : ElementBinder<PlainIconButtonElement, BaseButton>() {
    var iconSizeKey: IconSizeKey = IconSizeKey.MEDIUM
    var iconStyleKey: IconStyleKey = IconStyleKey.GLASS

    override fun createView(parent: ViewGroup?): BaseButton {
        return BaseButton(context)
    }

    override fun bind(element: PlainIconButtonElement, view: BaseButton) {
        styleSheet.getIconBuilder(iconSizeKey, iconStyleKey)?.applyStyle(view)
        // The outer view's tag holds the widget id, while the inner button's tag holds the Picasso
        // target, so the two never overwrite each other.
        view.tag = element.widgetId()
        view.button.setOnClickListener {
            // The dispatcher context is read when the click happens; while it is null, clicks do
            // nothing.
            dispatcherContext?.let { dispatcherContext ->
                dispatch(dispatcherContext, element.onItemSelected())
            }
        }
        element.iconResources()?.also { resources ->
            view.setIcon(resources.image())
            view.setActiveIcon(resources.activeImage())
        }
        view.button.contentDescription = element.iconDescription()
        // Only resource ids found in the map change the view id; others leave it as it was.
        Constants.idMap[element.resourceId()]?.also {
            view.id = it
        }
        (view.button.tag as? Target)?.let { Picasso.get().cancelRequest(it) }
        element.icon()?.let { url ->
            val target = PlainIconButtonTarget(view)
            view.button.tag = target
            Picasso.get().load(url).into(target)
        }
        // Buttons that do not toggle are always shown inactive, whatever isActive reports.
        view.isActive = if (element.shouldToggle()) element.isActive() else false
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

}
