/*
 * A plain RecyclerView holder that wraps the FeatureBarkerView returned by
 * CarouselAdapter.createView.
 */
package com.amazon.music.views.library.views.carousel

import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.views.FeatureBarkerView

class CarouselViewHolder<View>(itemView: FeatureBarkerView) : RecyclerView.ViewHolder(itemView)
