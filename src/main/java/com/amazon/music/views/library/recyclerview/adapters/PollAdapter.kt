/*
 * Base RecyclerView adapter for poll choices in which every row inflates the same choice layout.
 * Binding attaches a click handler that reports the row's position and gives rows 0 to 9 fixed
 * view ids from resourceIdsMap. The text, result, progress and highlight views are exposed through
 * ViewHolder, but this class does not fill them. The click listener is set through
 * setOnItemClickListener and is cleared when the adapter detaches from its RecyclerView.
 */
package com.amazon.music.views.library.recyclerview.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.R

/**
 * Adapter for holding poll choices.
 */
abstract class PollAdapter<PollChoice> : RecyclerView.Adapter<PollAdapter<PollChoice>.ViewHolder>() {
    /**
     * getItemCount reads this list's size directly, and this class sends no change notifications
     * when the list is edited.
     */
    val pollChoices = mutableListOf<PollChoice>()
    private var selectedId: String? = null
    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }

    fun setOnItemClickListener(onItemClickListener: ((Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The second parameter is the view type, which is ignored, so every row uses one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.dmmviewlibrary_poll_choice_item_layout, parent, false))
    }

    override fun getItemCount() = pollChoices.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The handler reads the listener field at click time, so a listener set or cleared after
        // binding still takes effect. While the field is null, a click does nothing.
        viewHolder.itemView.setOnClickListener { onItemClickListener?.let { it(position) } }
        // Give the choice view a fixed resource ID for its position
        resourceIdsMap[position]?.also { viewHolder.itemView.id = it }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Drops the listener so the detached adapter no longer holds the callback or anything it
        // captures.
        onItemClickListener = null
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.choice_text)
        val resultTextView: TextView = itemView.findViewById(R.id.result_text)
        val progressbar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val highlighter: View = itemView.findViewById(R.id.highlighter)
        val contentView: View = itemView.findViewById(R.id.content_view)
        val innerContentView: View = itemView.findViewById(R.id.inner_content_view)

        init {
            // Progress values set on this bar must be on a 0 to 10000 scale.
            progressbar.max = 10000
        }
    }
}
