package com.amazon.mp3.catalog.fragment.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.recyclerview.DraggableItemView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.EnhanceButtonTextRowItemView
import com.amazon.music.views.library.views.TextRowItemView
import com.amazon.music.views.library.views.VisualRowItemView

/**
 * Play Queue Item View allows for the use of multiple text and image cells within
 * the views of a recycler view
 */
@SuppressLint("ViewConstructor")
class PlayQueueItemView(context: Context, styleSheet: StyleSheet) :
        FrameLayout(context),
        DraggableItemView {

    /**
     * Each value selects exactly one of the three child rows in showRowItemView.
     */
    enum class RowItemType {
        HEADER_ROW,
        VISUAL_ROW,
        ENHANCE_BUTTON_HEADER_ROW
    }

    /** The visible TextRowItemView */
    val headerRowItemView = TextRowItemView(context, styleSheet)
    /** The visible VisualRowItemView */
    val visualRowItemView = VisualRowItemView(context, styleSheet)
    /** The visible EnhanceButtonTextRowItemView */
    val enhanceButtonHeaderRowItemView = EnhanceButtonTextRowItemView(context, styleSheet)

    /** Convenience method to perform shared setup on the child views */
    private fun setupChildItemView(childView: View) {
        childView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Children start hidden, so nothing shows until showRowItemView picks a row.
        childView.visibility = View.GONE
        addView(childView)
    }

    init {
        // RecyclerView params because this view is a list item. It matches the list width, and its
        // height follows the one visible child.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        // set up header, visual and enhance button rows
        setupChildItemView(headerRowItemView)
        setupChildItemView(visualRowItemView)
        setupChildItemView(enhanceButtonHeaderRowItemView)
    }

    /**
     * Makes the item that needs to be shown based on given enum type VISIBLE. Hides all other items
     * @param type the enum RowItemType which specifies which child view should be displayed
     */
    fun showRowItemView(type: RowItemType) {
        // hide all rows at first
        headerRowItemView.visibility = GONE
        // Hiding every row first means a recycled view never shows its previous row next to the
        // new one.
        visualRowItemView.visibility = GONE
        enhanceButtonHeaderRowItemView.visibility = GONE

        // show desired row
        when(type) {
            RowItemType.HEADER_ROW -> headerRowItemView.visibility = VISIBLE
            RowItemType.VISUAL_ROW -> visualRowItemView.visibility = VISIBLE
            RowItemType.ENHANCE_BUTTON_HEADER_ROW -> enhanceButtonHeaderRowItemView.visibility = VISIBLE
        }
    }

    /** Only returns true if a visible, dragging-enabled child is the VisualRow implementation  */
    override fun isDraggingEnabled(): Boolean {
        // Only the visual row can drag. Header rows never report dragging, even when they are
        // visible.
        return (visualRowItemView.visibility == VISIBLE && visualRowItemView.isDraggingEnabled())
    }

    /** Sets the onDraggedListener on the VisualRow child */
    override fun setOnDraggedListener(onDragged: (() -> Unit)?) {
        visualRowItemView.setOnDraggedListener(onDragged)
    }

    /** Enables or disables children when this item view itself is enabled or disabled */
    override fun setEnabled(enabled: Boolean) {
        visualRowItemView.isEnabled = enabled
        headerRowItemView.isEnabled = enabled
        enhanceButtonHeaderRowItemView.isEnabled = enabled
        // Children are updated explicitly because FrameLayout.setEnabled does not pass the state
        // down to them.
        super.setEnabled(enabled)
    }
}
