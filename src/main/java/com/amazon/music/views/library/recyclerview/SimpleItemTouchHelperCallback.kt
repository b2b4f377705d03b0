package com.amazon.music.views.library.recyclerview

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter

/**
 * Lets rows of a [UniversalAdapter] whose view is a [DraggableItemView] be dragged up and down;
 * the drag starts from the view's handle, not by a long press, and rows are not swiped away.
 */
class SimpleItemTouchHelperCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val view = viewHolder.itemView
        return if (view is DraggableItemView && view.isDraggingEnabled()) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else {
            makeMovementFlags(0, 0)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as? UniversalAdapter ?: return false
        return adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (recyclerView.adapter as? UniversalAdapter)?.onDragFinished()
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
