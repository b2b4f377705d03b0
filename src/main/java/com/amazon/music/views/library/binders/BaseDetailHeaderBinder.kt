/*
 * Creates a BaseHeaderView styled with the shared StyleSheet and copies a BaseDetailHeaderModel's
 * title into its header text, and reports that model class as the one it binds.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.BaseDetailHeaderModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.BaseHeaderView

import kotlin.reflect.KClass

/**
 * Binder for any header in a detail page.
 */
class BaseDetailHeaderBinder(private val styleSheet: StyleSheet) : UniversalBinder<BaseHeaderView, BaseDetailHeaderModel> {

    override fun createView(context: Context): BaseHeaderView {
        return BaseHeaderView(context, styleSheet)
    }

    override fun bind(view: BaseHeaderView, model: BaseDetailHeaderModel) {
        // A null title leaves the view's current header text unchanged.
        model.title?.let { view.headerText = it }
    }

    override fun getModelClass(): KClass<BaseDetailHeaderModel> {
        return BaseDetailHeaderModel::class
    }
}
