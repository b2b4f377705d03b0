/*
 * Lists the sub-filters of one category as rows whose titles are single tappable spans. A row is
 * badged and drawn blue when its browseId equals the browseId of the host fragment's activeFilter
 * value. Tapping a row stores it as its parent category's selectedFilter, makes it the active
 * filter, dismisses the dialog and sends an apply-filter tap metric. The stored selectedFilter is
 * what the category list later compares against activeFilter to mark the category.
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.FilterableFragment
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel

// Adapter for the sub-filter options of a filter category
class FilterDialogAdapter(private val filter: FilterCollectionModel, val dialogFragment: DialogFragment, val hostFragment: FilterableFragment) : RecyclerView.Adapter<FilterDialogAdapter.PlaylistFilterRowViewHolder>() {
    /**
     * Keeps only the row view; child views are found again on each bind.
     */
    class PlaylistFilterRowViewHolder(val playlistFilterRowView: View) : RecyclerView.ViewHolder(playlistFilterRowView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistFilterRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val playlistFilterRowView = inflater.inflate(R.layout.playlist_filter_row, parent, false)
        return PlaylistFilterRowViewHolder(playlistFilterRowView)
    }

    override fun onBindViewHolder(holder: PlaylistFilterRowViewHolder, position: Int) {
        // The new local shadows the property only after this line, so the right side still reads
        // the class's category; rows come from its filters in order.
        val filter = filter.filters[position]
        if (filter != null) {
            bindFilterRow(holder, filter)
        }
    }

    override fun getItemCount(): Int {
        // One row per sub-filter of this single category.
        return filter.filters.size
    }

    /**
     * Both branches set the badge, so a recycled row does not keep the badge of an earlier row.
     */
    private fun bindFilterRow(filterRow: PlaylistFilterRowViewHolder, model: FilterItemModel) {
        val filterTitleView = filterRow.playlistFilterRowView.findViewById<TextView>(R.id.filter_title)
        val badgeView = filterRow.playlistFilterRowView.findViewById<ImageView>(R.id.filter_badge)
        setUpFilterTitleClickHandling(model, filterTitleView)
        // if this is the active sub-filter, show the indicator
        if (model.browseId == hostFragment.activeFilter.value?.browseId) {
            // Rows match the active filter by browseId, not by identity.
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.GONE
        }
    }

    private fun setUpFilterTitleClickHandling(model: FilterItemModel, textView: TextView) {
        val ss = SpannableString(model.title)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Recording the choice on the parent first lets the category list match
                // selectedFilter against the active filter; with no parent, only the active filter
                // changes.
                model.parentCollection?.selectedFilter = model
                hostFragment.activeFilter.value = model
                // The dialog closes as soon as the filter is applied.
                dialogFragment.dismiss()
                // The metric is always apply-filter on the playlist filter browse page, whichever
                // row is tapped.
                sendUiClickMetric(ActionType.APPLY_FILTER, PageType.BROWSE_PLAYLISTS_FILTER)
            }

            override fun updateDrawState(ds: TextPaint) {
                // If this sub-filter is the active filter, set the text color to blue
                if (model.browseId == hostFragment.activeFilter.value?.browseId) {
                    // Colour follows the same browseId test as the badge, checked at draw time.
                    ds.color = ContextCompat.getColor(dialogFragment.requireContext(), com.amazon.music.curate.R.color.blue_accent)
                } else {
                    ds.color = ContextCompat.getColor(dialogFragment.requireContext(), com.amazon.music.curate.R.color.white)
                }
            }
        }
        // The span runs from index 0 to the title length, so the full title is the tap target.
        ss.setSpan(clickableSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        // Needed for the TextView to route taps to the span's onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sends the defined UiClickEvent metric
     *
     * @param actionType Action type of the UiClickEvent.
     * @param pageType Page type of the UiClickEvent.
     */
    private fun sendUiClickMetric(actionType: ActionType, pageType: PageType) {
        // Builds a tap event stamped with the current wall-clock time; if build returns null the
        // method returns and no event is sent.
        val metric = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withPageType(pageType)
                .withEventTime(System.currentTimeMillis())
                .build()
                ?: return
        // Hands the finished event to the shared metrics manager.
        MetricsHolder.getManager().handleEvent(metric)
    }
}
