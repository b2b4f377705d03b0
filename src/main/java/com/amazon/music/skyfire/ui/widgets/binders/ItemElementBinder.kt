package com.amazon.music.skyfire.ui.widgets.binders

import CoreInterface.v1_0.Element
import android.view.View

/**
 * A binder for list items, which can also be bound to a given tile width.
 */
abstract class ItemElementBinder<E : Element, V : View> : ElementBinder<E, V>() {
    abstract fun bind(element: E, view: V, width: Int)
}
