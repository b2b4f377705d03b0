package com.amazon.mp3.catalog.fragment.viewmodel

/**
 * A page view model whose list the user can edit: move an item, delete one, or clear them all.
 */
interface EditableViewModelProvider : PageViewModelProvider {
    fun reorderModel(from: Int, to: Int)

    fun deleteModel(index: Int)

    fun clearModels()
}
