package com.amazon.music.share.menu.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.share.menu.data.LyricsShareCard
import com.amazon.music.views.library.styles.StyleSheet

/** The adapter populating each of the shareable lyrics cards */
class LyricsShareViewAdapter(
    private val onItemClickListener: OnItemClickListener,
    lyricsShareCards: List<LyricsShareCard>,
    private var styleSheet: StyleSheet?
) : RecyclerView.Adapter<LyricsShareViewAdapter.ViewHolder>() {

    /**
     * The cards are copied into the adapter's own list, so later changes to the caller's list have
     * no effect.
     */
    private val lyricsShareCards = mutableListOf<LyricsShareCard>()

    init {
        this.lyricsShareCards.addAll(lyricsShareCards)
    }

    /**
     * Callback interface that is invoked when an item of the lyrics share cards is clicked.
     */
    interface OnItemClickListener {
        fun onItemClicked(
            cardPosition: Int,
            lyricsShareCard: LyricsShareCard,
        )
    }

    /**
     * Provides a reference to the type of views in [LyricsShareViewAdapter]
     *
     * @param lyricsShareCardView Instance of the view type found in [LyricsShareViewAdapter]
     */
    class ViewHolder(lyricsShareCardView: LyricsShareCardView) :
        RecyclerView.ViewHolder(lyricsShareCardView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        /**
         * Every holder wraps a LyricsShareCardView, which the cast in onBindViewHolder relies on.
         */
        return ViewHolder(LyricsShareCardView(context, styleSheet))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as LyricsShareCardView?)?.bindData(lyricsShareCards[position])
        // The listener reports the position and card as they were at bind time.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClicked(position, lyricsShareCards[position])
        }
    }

    override fun getItemCount(): Int {
        return lyricsShareCards.size
    }
}
