package com.amazon.mp3.catalog.fragment.viewmodel

import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter

/**
 * A page view model whose list the user can edit: move an item (also by dragging its row), delete
 * one, or clear them all.
 */
interface EditableViewModelProvider : PageViewModelProvider, UniversalAdapter.ItemMovedListener {
    fun reorderModel(from: Int, to: Int)

    fun deleteModel(index: Int)

    fun clearModels()
}
