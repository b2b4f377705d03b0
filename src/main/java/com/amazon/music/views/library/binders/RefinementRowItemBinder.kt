package com.amazon.music.views.library.binders

import com.amazon.music.views.library.models.RefinementRowItemModel
import com.amazon.music.views.library.views.RefinementRowItemView

/**
 * Shows a refinement row's title, subtitle and selection; subclasses add what their kind of row
 * does on a click.
 */
abstract class RefinementRowItemBinder<T, V : RefinementRowItemView, M : RefinementRowItemModel<T>> : UniversalBinder<V, M> {
    override fun bind(view: V, model: M) {
        view.setTitle(model.getTitle())
        view.setSubTitle(model.getSubTitle())
        view.setIsSelected(model.isSelected())
    }
}
