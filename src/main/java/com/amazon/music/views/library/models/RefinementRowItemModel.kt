package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * A row of a refinement list standing for [content] (a filter or a group of filters): its title,
 * subtitle and whether it is selected.
 */
abstract class RefinementRowItemModel<T>(viewReferenceId: String?) : BaseViewModel(viewReferenceId) {
    abstract val content: T?

    abstract fun getTitle(): String

    abstract fun getSubTitle(): String?

    abstract fun isSelected(): Boolean

    /** The view id the row is shown with, if the content has one. */
    open fun getViewId(): Int? = null
}
