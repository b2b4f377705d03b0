/*
 * Moves one item within a page grid's model list and renumbers the table rows between the old and
 * new positions. The updated list is then stored back and an optional listener is told. A
 * row-number offset, taken from the list before the move, maps list positions to row numbers so
 * that non-row items ahead of the first table row don't shift the numbering.
 */
package com.amazon.mp3.detailpages

import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.TableRowItem
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import kotlin.math.max
import kotlin.math.min

class BaseViewsDragDropManager(private val listener: Listener? = null) {

    fun reorderModel(fromIndex: Int, toIndex: Int, dataModel: PageGridViewModel?) {
        dataModel?.models?.toMutableList()?.let {
            val offset = calculateRowNumberOffset(it)
            val model = it[fromIndex]
            it.remove(model)
            it.add(toIndex, model)
            val startIndex = min(fromIndex, toIndex)
            val endIndex = max(fromIndex, toIndex)
            // The bound is exclusive, hence the +1; moving position 5 to 2 renumbers positions 2
            // through 5.
            updateIndexes(it, startIndex, endIndex + 1, offset)
            dataModel.updateModels(it)
            listener?.onModelsReordered(fromIndex, toIndex, dataModel)
        }
    }

    private fun updateIndexes(models: List<BaseViewModel>, startIndex: Int, endIndex: Int, offset: Int) {
        for (i in startIndex until endIndex) {
            when (val model = models[i]) {
                is TableRowItemModel -> model.updateRowNumber(i - offset)
            }
        }
    }

    fun calculateRowNumberOffset(models: List<BaseViewModel>): Int {
        val firstTableRowIndex = models.indexOfFirst { it is TableRowItemModel }
        val firstTableRow = models.getOrNull(firstTableRowIndex) as? TableRowItem
        val firstTableRowRowNumber = firstTableRow?.rowNumber ?: 0
        // Example: first table row at index 2 with rowNumber 1 gives offset 1, so position i gets
        // number i - 1; with no table rows the offset is 0.
        return if (firstTableRowIndex != -1) firstTableRowIndex - firstTableRowRowNumber else 0
    }

    interface Listener {
        fun onModelsReordered(from: Int, to: Int, newDataModel: PageGridViewModel)
    }
}
