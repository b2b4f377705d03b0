/*
 * Shows each filter category as a row whose whole title is one tappable span, inside a dialog run
 * by FilterSelectionDialogFragment. Binding shows a navigation icon when the category has
 * sub-filters, and a badge when its selectedFilter equals the host fragment's activeFilter value.
 * The span's draw step repeats that test to colour the title. A tap either clears activeFilter and
 * dismisses the dialog, or passes the row position to showFilterDetail, so positions here must
 * index the same category list the dialog uses.
 */
package com.amazon.mp3.library.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.FilterSelectionDialogFragment
import com.amazon.mp3.catalog.fragment.FilterableFragment
import com.amazon.music.views.library.models.FilterCollectionModel

// Adapter for filter categories
class FilterCategoryAdapter(private val filters: List<FilterCollectionModel>, val dialogFragment: FilterSelectionDialogFragment, val hostFragment: FilterableFragment) : RecyclerView.Adapter<FilterCategoryAdapter.PlaylistFilterRowViewHolder>() {
    /**
     * Holds only the inflated row; the title, icon and badge views are looked up again on every
     * bind.
     */
    class PlaylistFilterRowViewHolder(val playlistFilterRowView: View) : RecyclerView.ViewHolder(playlistFilterRowView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistFilterRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * Passing the parent with attach set to false gives the row the parent's layout params and
         * leaves attaching to RecyclerView.
         */
        val playlistFilterRowView = inflater.inflate(R.layout.playlist_filter_row, parent, false)
        return PlaylistFilterRowViewHolder(playlistFilterRowView)
    }

    override fun onBindViewHolder(holder: PlaylistFilterRowViewHolder, position: Int) {
        val filter = filters[position]
        if (filter != null) {
            bindFilterRow(holder, filter, position)
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    /**
     * Every branch sets visibility explicitly, because a recycled row would otherwise keep the
     * icon or badge state of the row it last showed.
     */
    private fun bindFilterRow(filterRow: PlaylistFilterRowViewHolder, model: FilterCollectionModel, position: Int) {
        val filterTitleView = filterRow.playlistFilterRowView.findViewById<TextView>(R.id.filter_title)
        val iconView = filterRow.playlistFilterRowView.findViewById<ImageView>(com.amazon.music.find.R.id.nav_button_icon)
        val badgeView = filterRow.playlistFilterRowView.findViewById<ImageView>(R.id.filter_badge)
        // if there are sub-filters, show the navigation icon
        if (model.filters.isNotEmpty()) {
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }
        // The span captures the position, so a later tap tells the dialog which category this row
        // is.
        setUpFilterTitleClickHandling(model, filterTitleView, position)
        // if this is the active filter category, show the indicator
        if (model.selectedFilter != null && model.selectedFilter == hostFragment.activeFilter.value) {
            // The null test matters: with nothing selected and no active filter, both sides are
            // null and would compare equal, so every untouched category would be badged.
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.GONE
        }
    }

    /**
     * Wraps the whole title in one ClickableSpan whose click and draw callbacks read the model and
     * activeFilter when they run, not when the row was bound.
     */
    private fun setUpFilterTitleClickHandling(model: FilterCollectionModel, textView: TextView, position: Int) {
        val ss = SpannableString(model.title)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (model.filters.isEmpty()) {
                    // if there are no sub-filters, clear the active filter and close the dialog
                    hostFragment.activeFilter.value = null
                    dialogFragment.dismiss()
                } else {
                    // We show the sub-filter options for the filter category that the user clicked on
                    dialogFragment.showFilterDetail(position)
                }
            }

            // Runs when the span is drawn; because super is not called, the default link underline
            // and colour are skipped and only the colour below is applied.
            override fun updateDrawState(ds: TextPaint) {
                // If this filter category has the active sub-filter selected, set the text color to blue
                if (model.selectedFilter != null && model.selectedFilter == hostFragment.activeFilter.value) {
                    // Uses the same test as the badge, so the title turns blue for the category
                    // that holds the active sub-filter.
                    ds.color = ContextCompat.getColor(dialogFragment.requireContext(), com.amazon.music.curate.R.color.blue_accent)
                } else {
                    ds.color = ContextCompat.getColor(dialogFragment.requireContext(), com.amazon.music.curate.R.color.white)
                }
            }
        }
        ss.setSpan(clickableSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // onClick would never run.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
