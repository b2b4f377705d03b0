/*
 * Handles a tap on a row in the playlist picker dialog. The tapped row's id goes to the dialog,
 * which enables its primary button. The row's model is flagged for highlight. Every view holder
 * the RecyclerView has bound is then selected or deselected.
 */
package com.amazon.mp3.detailpages.playlist

import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.library.adapter.BauhausDialogSelectorAdaptor
import com.amazon.music.views.library.models.PickerRowItemModel
import com.amazon.music.views.library.views.BauhausDialog

class PlaylistPickerOnClickListener(
    private val recyclerView: RecyclerView,
    private val bauhausDialog: BauhausDialog?
) : BauhausDialogSelectorAdaptor.SelectorItemOnClickListener {

    override fun onItemClicked(item: PickerRowItemModel, itemViewHolder: BauhausDialogSelectorAdaptor.ItemViewHolder) {
        // The dialog is optional; without it the choice is kept only on the row model and the
        // holders.
        bauhausDialog?.selectedItem = item.objectId
        bauhausDialog?.setPrimaryButtonIsEnabled(true)
        item.displayHighlight = true

        val adapter = recyclerView.adapter
        // With no adapter the count falls back to -1, so the range 0..-1 is empty and the loop
        // does nothing.
        val itemCount = adapter?.itemCount ?: -1

        // Select the clicked row and deselect every other visible row
        for (i in 0..itemCount) {
            // This returns null for positions that have no bound holder, such as rows scrolled off
            // screen, so those rows are skipped.
            val holder = recyclerView.findViewHolderForAdapterPosition(i)
            (holder as? BauhausDialogSelectorAdaptor.ItemViewHolder)?.run {
                if (this == itemViewHolder) selectItem() else unSelectItem()
            }
        }
    }
}
