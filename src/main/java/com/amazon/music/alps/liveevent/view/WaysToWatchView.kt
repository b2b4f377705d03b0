/*
 * Inflates a ways-to-watch layout and lazily looks up its title text and two
 * VerticalIconLinkItemView children, each an icon plus a link, for callers to fill.
 */
package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.alps.R

class WaysToWatchView(
        context: Context
) : ConstraintLayout(context){

    init {
        View.inflate(context, R.layout.ways_to_watch_view,this)
    }

    /**
     * Both link items are found by id in the inflated layout, not created here.
     */
    val watchOnPrimeVideos: VerticalIconLinkItemView by lazy {
        findViewById(R.id.watch_on_prime_video)
    }

    val watchOnAmazonMusic: VerticalIconLinkItemView by lazy {
        findViewById(R.id.watch_on_amazon_music)
    }

    val waysToWatchTitle: TextView by lazy {
        findViewById(R.id.ways_to_watch_title)
    }


}
