package com.amazon.music.views.library.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.ScrollStateListener
import com.amazon.music.views.library.models.enums.RefinementListType
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey

/**
 * This is a custom object view for handling refinement lists.
 *
 * @param context
 */
class ExposedRefinementListView(context: Context) : NestedScrollView(context) {
    // Properties
    val recyclerView: RecyclerView by lazy { findViewById(R.id.refinement_list_view) }
    var scrollStateListener: ScrollStateListener? = null
    private var cachedAdapter: UniversalAdapter? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var refinements: List<RefinementPillModel>? = null
    private var scrollOffset = 0

    /**
     * This keeps track of the current horizontal scroll offset and reports it to the scroll
     * state listener.
     *
     */
    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The offset is the sum of every horizontal delta since the last setScrollState, and
            // it is reported on each callback.
            scrollOffset += dx
            scrollStateListener?.onScrollStateUpdated(scrollOffset)
        }
    }

    /**
     * This set the initial properties on the RecyclerView and adds listeners
     *
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_exposed_refinements_list_view, this)
        // Layout params are set here because setVisibility and updateStyle read them.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        recyclerView.addOnScrollListener(onScrollListener)
    }

    /**
     * This initializes the view to the correct mode. This will set the layout manager on the
     * RecyclerView. You can either safely call this on every update or check to see if the
     * property is updated before confirming a refresh
     *
     * @param styleSheet The StyleSheet used to update the styling of dividers
     */
    fun init(styleSheet: StyleSheet) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        updateStyle(styleSheet, RefinementListType.FILTER)
    }

    /**
     * This sets the list of refinements to display to the user
     *
     * @param refinements The current list of refinement options
     */
    fun setRefinements(refinements: List<RefinementPillModel>?) {
        // A null list is ignored and the previous refinements stay. Without an adapter, the list
        // is still stored for later comparisons.
        if (refinements != null) {
            // List equality compares elements, so the same or an equal list only refreshes the
            // adapter instead of rebuilding it. clearFocusedState and setFocusedState change the
            // models in place and pass the same list, so they always take this branch.
            if (this.refinements == refinements) {
                cachedAdapter?.notifyDataSetChanged()
            } else {
                cachedAdapter?.clear()
                cachedAdapter?.addItems(refinements)
            }
            this.refinements = refinements
        }
    }

    /**
     * This method clears all of the pill-level focus states. This does not clear the focus state of
     * the grouping pill.
     *
     */
    fun clearFocusedState() {
        refinements?.forEach { refinementPillModel -> refinementPillModel.isFocused = false }
        setRefinements(refinements)
    }

    /**
     * This method determines the selected state of the refinement pill. It will only set the
     * focus state for the sub-pill. This does not the clear the focus state of the grouping pill.
     *
     * @param filterPillModel This filter model represents the current filter
     */
    fun setFocusedState(filterPillModel: FilterCollectionModel) {
        // Pills are matched by their content model. Only the match is focused, and the other pills
        // keep their focus state.
        val focusedIndex = refinements?.indexOfFirst(predicate = { it.content == filterPillModel })
        if (focusedIndex != null && focusedIndex != -1) {
            refinements?.get(focusedIndex)?.isFocused = true
            setRefinements(refinements)
        }
    }

    /**
     * Methods for accessing and updating the RecyclerView adapter
     *
     */
    var adapter: UniversalAdapter?
        get() = recyclerView.adapter as UniversalAdapter?
        set(newAdapter) {
            recyclerView.adapter = newAdapter
            cachedAdapter = newAdapter
        }

    /**
     * This method will update the scroll position of the RecyclerView to the same relative position
     * based on the pixel offset passed in from Master Detail mode
     *
     * @param offsetPixels This is the current scroll offset tracked in the RecyclerView listener
     */
    fun setScrollState(offsetPixels: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Placing item 0 at a negative offset restores the pixel position. For example, 120 puts
        // the first pill 120 pixels left of the start edge.
        layoutManager?.scrollToPositionWithOffset(0, -offsetPixels)
        // Later dx values from onScrolled add to the restored value, so the offset that is
        // reported stays absolute.
        scrollOffset = offsetPixels
    }

    /**
     * Override setVisibility to update view size
     */
    override fun setVisibility(visibility: Int) {
        val desiredHeight =
            if (visibility == View.GONE) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        // Layout is requested only when the height actually changes. GONE collapses the height to
        // 0.
        if (layoutParams.height != desiredHeight) {
            layoutParams.height = desiredHeight
            requestLayout()
        }
        super.setVisibility(visibility)
    }

    /**
     * Change the StyleSheet theme
     *
     * @param styleSheet The new StyleSheet to style the view
     */
    fun updateStyle(styleSheet: StyleSheet, refinementListType: RefinementListType) {
        // Apply the small spacer as top and bottom padding
        styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.let { padding ->
            setPadding(paddingLeft, padding.toInt(), paddingRight, padding.toInt())
        }

        // Remove the current decoration if availale
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }

        // Add in the updated decoration
        ExposedRefinementListViewDecoration(styleSheet, refinementListType).apply {
            itemDecoration = this.also { recyclerView.addItemDecoration(it) }
        }

        var spacerInPixels = 0
        when (refinementListType) {
            RefinementListType.FILTER -> {
                spacerInPixels = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
            }
            RefinementListType.NAVIGATION -> {}
        }
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = spacerInPixels
        }
    }
}
