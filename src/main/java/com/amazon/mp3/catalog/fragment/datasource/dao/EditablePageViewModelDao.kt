package com.amazon.mp3.catalog.fragment.datasource.dao

/**
 * An extension of PageViewModelDao for pages that support editing behavior. This can include reordering,
 * deleting, and clearing items.
 */
interface EditablePageViewModelDao : PageViewModelDao {
    /**
     * Moves the item at index from to index to.
     */
    fun reorderItem(from: Int, to: Int)

    fun deleteItem(index: Int)

    fun clearItems()
}
