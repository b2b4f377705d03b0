/*
 * Connects a RecyclerView to an adapter built by an injected adapter provider, and sends later
 * item additions, diff-based updates and range updates through that same provider. createRootView
 * sets view caching, the layout manager, side margins and the touch helper. setAdapter builds and
 * stores the adapter. The add and update methods do nothing until setAdapter has run, because they
 * act only on a non-null adapter. The one item touch helper is both given to the adapter and
 * attached to the view.
 */
package com.amazon.mp3.catalog.fragment.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.utils.LayoutParamUtils

/**
 * A [BaseRecyclerViewProvider] that creates a [UniversalAdapter] to populate the [RecyclerView].
 */
class DefaultRecyclerViewProvider: BaseRecyclerViewProvider {
    companion object {
        /**
         * Count of off-screen item views the RecyclerView keeps for reuse without rebinding.
         */
        private const val VIEW_CACHE_SIZE = 20
    }

    private val context: Context
    private val styleSheet: StyleSheet
    private val adapterProvider: BaseViewModelAdapterProvider
    /**
     * Stays null until setAdapter runs, and each call to setAdapter replaces it.
     */
    private var adapter: UniversalAdapter? = null
    /**
     * May be null, in which case the safe call in createRootView attaches nothing.
     */
    private var itemTouchHelper: ItemTouchHelper?

    constructor(
        context: Context,
        styleSheet: StyleSheet,
        adapterProvider: BaseViewModelAdapterProvider,
        itemTouchHelper: ItemTouchHelper?
    ) {
        this.context = context
        this.styleSheet = styleSheet
        this.adapterProvider = adapterProvider
        this.itemTouchHelper = itemTouchHelper
    }

    override fun setAdapter(
        recyclerView: RecyclerView,
        models: List<BaseViewModel>,
        binders: List<UniversalBinder<*, *>>
    ) {
        // The spread operator passes the binder list as the provider's vararg argument.
        adapter = adapterProvider.getAdapter(models, *binders.toTypedArray())
        adapter?.setItemTouchHelper(itemTouchHelper)
        recyclerView.adapter = adapter
    }

	/**
     * Creates and sets up a recycler root view.
     *
     * @param baseViewModels The models to present.
     * @param tileType The tile type for the layout.
     * @param recyclerView The [RecyclerView] to use.
     * @param recyclerViewContainer The container view for margins.
     */
    override fun createRootView(
        baseViewModels: List<BaseViewModel>,
        tileType: Int,
        recyclerView: RecyclerView,
        recyclerViewContainer: ViewGroup?
    ) {
		// View caching.
        recyclerView.setItemViewCacheSize(VIEW_CACHE_SIZE)
        recyclerView.isDrawingCacheEnabled = true

        // Set up layout manager.
        val layoutUtils = GridLayoutUtils(context, styleSheet)
        layoutUtils.setLayoutManager(recyclerView, tileType, null, false, true, null, null)
        // Margins are set only for a grid layout whose style sheet defines a grid size; other
        // layouts keep the container's current margins.
        if (recyclerView.layoutManager is GridLayoutManager && styleSheet.getGridSize() != null) {
            val gridSize = styleSheet.getGridSize()
            // Without an explicit container, the RecyclerView's parent must be a ViewGroup for
            // this cast to succeed.
            val container = recyclerViewContainer ?: recyclerView.parent as ViewGroup

            // Set left and right margin to be the grid size's "columnSpace / 2 + marginSpace"
            LayoutParamUtils.setLayoutMargins(
                container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, null,
                gridSize!!.marginSpace + gridSize.columnSpace / 2,
                null,
                gridSize.marginSpace + gridSize.columnSpace / 2,
                null
            )
        }

        // Set item touch helper.
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun addItemsToAdapter(models: List<BaseViewModel>) {
        adapter?.let {
            adapterProvider.addItems(it, models)
        }
    }

    override fun updateAdapter(
        models: List<BaseViewModel>,
        diffUtilFactory: BaseViewsDiffUtilFactory,
        detectMoves: Boolean
    ) {
        adapter?.let {
            // Only items that are BaseViewModel instances from the current adapter become the old
            // side of the diff.
            val oldModels = it.items.filterIsInstance(BaseViewModel::class.java)
            // For example, if the old models are [A, B] and the new ones are [B, C], the diff
            // compares these two lists.
            val diffUtil = diffUtilFactory.getBaseViewsDiffUtil(oldModels, models)
            adapterProvider.updateItems(it, models, diffUtil, detectMoves)
        }
    }

    override fun updateAdapterForRange(
        models: List<BaseViewModel>,
        positionStart: Int,
        itemCount: Int
    ) {
        adapter?.let {
            // The provider receives the range unchanged, so positionStart and itemCount must match
            // the adapter's current item positions.
            adapterProvider.updateItemsInRange(it, models, positionStart, itemCount)
        }
    }

    override fun cleanupAdapterProvider() {
        adapterProvider.onCleanup()
    }
}
