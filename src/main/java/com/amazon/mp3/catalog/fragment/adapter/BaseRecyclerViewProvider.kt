package com.amazon.mp3.catalog.fragment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Sets up a page's recycler view (layout and adapter) and keeps its adapter's items in step with
 * the page's models.
 */
interface BaseRecyclerViewProvider {
    fun setAdapter(recyclerView: RecyclerView, models: List<BaseViewModel>, binders: List<UniversalBinder<*, *>>)

    fun createRootView(
        baseViewModels: List<BaseViewModel>,
        tileType: Int,
        recyclerView: RecyclerView,
        recyclerViewContainer: ViewGroup?
    )

    fun addItemsToAdapter(models: List<BaseViewModel>)

    fun updateAdapter(models: List<BaseViewModel>, diffUtilFactory: BaseViewsDiffUtilFactory, detectMoves: Boolean)

    fun updateAdapterForRange(models: List<BaseViewModel>, positionStart: Int, itemCount: Int)

    fun cleanupAdapterProvider()
}
