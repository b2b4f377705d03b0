/*
 * Builds a BaseHeaderView that is styled by the shared StyleSheet and set to the grid list header
 * layout, then copies the model's three optional titles onto it.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.GridListHeaderModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.BaseHeaderView

import kotlin.reflect.KClass

class GridListHeaderBinder(private val styleSheet: StyleSheet) : UniversalBinder<BaseHeaderView, GridListHeaderModel> {

    override fun createView(context: Context): BaseHeaderView {
        return BaseHeaderView(context, styleSheet).also {
            it.applyGridListHeaderLayout()
        }
    }

    /**
     * Only non-null titles are written, so a null title keeps the text the view already held,
     * including text from an earlier bind of a reused view.
     */
    override fun bind(view: BaseHeaderView, model: GridListHeaderModel) {
        model.title?.let {
            view.headerText = it
        }
        model.secondaryTitle?.let {
            view.secondaryHeaderText = it
        }
        model.tertiaryTitle?.let {
            view.tertiaryHeaderText = it
        }
    }

    override fun getModelClass(): KClass<GridListHeaderModel> =
            GridListHeaderModel::class
}
