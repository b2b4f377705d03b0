/*
 * Feeds a RecyclerView carousel from an append-only list of image URLs and loads each one into an
 * inflated ImageView through Picasso. Callers add to the list with addItems or empty it with
 * clear. Each of these sends its matching change notification, so the list and the RecyclerView
 * stay in step.
 */
package com.amazon.music.explore.widgets.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.explore.R
import com.amazon.music.skyfire.ui.ktx.inflate
import com.amazon.ui.foundations.ktx.collapseIf
import com.squareup.picasso.Picasso

class ImageCarouselAdapter : RecyclerView.Adapter<ImageCarouselAdapter.ImageCarouselItemViewHolder>() {
    private val items = mutableListOf<String>()

    /**
     * Drawable shown while an image loads. The value 0 means no placeholder, and bindImage then
     * skips the placeholder call.
     */
    @DrawableRes
    var placeholderResId: Int = 0

    class ImageCarouselItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up through findViewById on every access, not cached.
         */
        val imageView: ImageView
            get() = itemView.findViewById(R.id.image_view) as ImageView
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ImageCarouselItemViewHolder {
        return ImageCarouselItemViewHolder(viewGroup.inflate(R.layout.image_carousel_view))
    }

    override fun onBindViewHolder(viewHolder: ImageCarouselItemViewHolder, position: Int) {
        val view = viewHolder.imageView
        bindImage(view, items[position])
    }

    override fun getItemCount() = items.size

    /**
     * New items go at the end, so the inserted range starts at the old size. With 3 items and 2
     * added, positions 3 and 4 are reported.
     */
    fun addItems(newItems: List<String>) {
        val startInsertIndex = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startInsertIndex, newItems.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    private fun bindImage(view: ImageView, image: String?) {
        view.collapseIf(image.isNullOrEmpty())
        if (image.isNullOrEmpty()) {
            return
        }
        val creator = Picasso.get().load(image)
        if (placeholderResId != 0) {
            creator.placeholder(placeholderResId)
        }
        creator.into(view)
    }
}
