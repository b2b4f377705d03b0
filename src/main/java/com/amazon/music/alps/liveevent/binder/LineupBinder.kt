/*
 * Shows a lineup as a horizontal list of selectable items and a vertical list of details for the
 * selected item. createView builds both recycler views. bind installs a click handler on the
 * shared selectItemBinder and then fills both lists through bindLineup. A click rewrites the view
 * model's selectedIndex and each item's isSelected flag, then calls bindLineup again, so the view
 * model carries the selection state between binds.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.alps.liveevent.view.LineupView
import com.amazon.music.alps.liveevent.viewmodel.LineupViewModel
import com.amazon.music.views.library.binders.HorizontalTileBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.utils.LayoutParamUtils
import kotlin.reflect.KClass

/**
 * When showMore is true, the detail list is cut to its first five entries.
 */
class LineupBinder(
    private val showMore: Boolean,
    private val styleSheet: StyleSheet,
    private val adapterProvider: BaseViewModelAdapterProvider,
    private val selectItemBinder: SelectItemBinder,
    private val horizontalTileBinder: HorizontalTileBinder,
    private val onViewed: () -> Unit = {},
) : UniversalBinder<LineupView, LineupViewModel> {

    companion object {}

    override fun getModelClass(): KClass<LineupViewModel> = LineupViewModel::class

    override fun createView(context: Context): LineupView {
        val renderView = LineupView(context, styleSheet)
        // Setup item list recycler view.
        renderView.setItemListContentView(
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            }
        )
        // Setup item detail list recycler view.
        renderView.setItemDetailContentView(
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
            }
        )
        return renderView
    }

    override fun bind(
        renderView: LineupView,
        viewModel: LineupViewModel
    ) {
        // Fill the parent width and wrap the content height.
        LayoutParamUtils.setLayoutMargins(renderView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Set the click handler for item list.
        val itemClickHandler = SelectItemClickHandler { selectedIndex ->
            viewModel.lineupItemList?.let { lineupItemList ->
                if (lineupItemList.isNotEmpty()) {
                    viewModel.lineupDetailList?.let { lineupDetailList ->
                        if (lineupDetailList.isNotEmpty()) {
                            // The handler does nothing unless both lists are non-empty, which
                            // matches the guards in bindLineup.
                            viewModel.selectedIndex = selectedIndex
                            for (index in lineupItemList.indices) {
                                val itemModel = lineupItemList[index]
                                // For an index inside the range exactly one item is flagged: with
                                // index 2 of four items, only the third item is selected.
                                itemModel.isSelected = index == selectedIndex
                            }
                            bindLineup(renderView, viewModel)
                        }
                    }
                }
            }
        }
        // The same binder instance goes to the item adapter, so each bind replaces its handler and
        // clicks reach the most recently bound lineup.
        selectItemBinder.setItemClickHandler(itemClickHandler)

        bindLineup(renderView, viewModel)
        onViewed()
    }

    fun bindLineup(renderView: LineupView, viewModel: LineupViewModel) {
        // List of items
        viewModel.lineupItemList?.let { lineupItemList ->
            if (lineupItemList.isNotEmpty()) {
                // List of list of details
                viewModel.lineupDetailList?.let { lineupDetailList ->
                    if (lineupDetailList.isNotEmpty()) {
                        // With a single item, no item adapter is set here, so the horizontal list
                        // is left unfilled by this method.
                        if (lineupItemList.size > 1) {
                            renderView.setLineupItemsAdapter(
                                adapterProvider.getAdapter(lineupItemList, selectItemBinder)
                            )
                        }

                        // List of details
                        val selectedIndex = viewModel.selectedIndex!!
                        val unlimitedDetailList = lineupDetailList[selectedIndex]!!
                        // With showMore, eight details show only the first five, while exactly
                        // five details, or showMore false, shows them all.
                        val limitedDetailList = if (showMore && unlimitedDetailList.size > 5) {
                            unlimitedDetailList.subList(0, 5)
                        } else {
                            unlimitedDetailList
                        }

                        // This runs again after each click and swaps in a fresh detail adapter for
                        // the new selection.
                        renderView.setLineupDetailListAdapter(
                            adapterProvider.getAdapter(limitedDetailList, horizontalTileBinder)
                        )
                    }
                }
            }
        }
    }
}
