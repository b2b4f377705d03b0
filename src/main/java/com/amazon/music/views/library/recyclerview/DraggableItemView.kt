package com.amazon.music.views.library.recyclerview

/**
 * A row view the user can drag to a new place in its list, by a handle the view owns.
 */
interface DraggableItemView {
    /**
     * Whether this row can be dragged now.
     */
    fun isDraggingEnabled(): Boolean

    /**
     * [onDragged] is called when the user starts dragging the row by its handle; null removes it.
     */
    fun setOnDraggedListener(onDragged: (() -> Unit)?)
}
