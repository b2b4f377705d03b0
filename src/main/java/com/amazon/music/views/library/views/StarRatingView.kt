/*
 * Shows five star icons and a formatted count for an optional rating. Setting rating or
 * ratingCount clamps the value, then redraws every star and the count and rebuilds the
 * accessibility description, so the two setters can be called in any order. The star image views
 * are looked up once in init and kept in iconList in order, which updateView relies on.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.music.views.library.R
import java.text.NumberFormat

/**
 * Represents a star rating view with a count.
 */
class StarRatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Uses the default locale, so a count of 1234 is shown with that locale's grouping, for
     * example 1,234.
     */
    private val numberFormat = NumberFormat.getInstance()
    private val iconList = ArrayList<ImageView>()
    lateinit var countView: TextView
        private set

    /**
     * Clamped to between 0 and 5 (inclusive); null hides the stars.
     */
    var rating: Float? = null
        set(rating) {
            field = rating?.let { Math.min(Math.max(0f, it), 5f) }
            updateView()
            updateContentDescription()
        }

    var ratingCount: Int? = null
        set(count) {
            // Negative counts become 0, and null hides the count text.
            field = count?.let { Math.max(0, it) }
            updateView()
            updateContentDescription()
        }

    init {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.dmmviewlibrary_star_rating_view, this)
        // Order matters here, because each star's list index is the position compared against the
        // rating.
        iconList.add(findViewById(R.id.star_one))
        iconList.add(findViewById(R.id.star_two))
        iconList.add(findViewById(R.id.star_three))
        iconList.add(findViewById(R.id.star_four))
        iconList.add(findViewById(R.id.star_five))
        countView = findViewById(R.id.count)
    }

    private fun updateView() {
        if (rating == null) {
            // hide the star icons
            for (view in iconList) {
                view.visibility = GONE
            }
        } else {
            // star icons
            for ((index, view) in iconList.withIndex()) {
                // Worked example for a rating of 2.6: stars 0 and 1 are full (2.6 is at least 0.75
                // and 1.75), star 2 is half (below 2.75 but at least 2.25), and stars 3 and 4 are
                // off.
                val value = rating!!.toDouble()
                val position = index.toDouble()
                when {
                    value >= position + 0.75 -> {
                        // top 75% or higher will show a full star
                        view.setImageResource(R.drawable.ic_star_on)
                    }
                    value >= position + 0.25 -> {
                        // top 25-74% will show a half star
                        view.setImageResource(R.drawable.ic_star_half)
                    }
                    else -> {
                        // bottom 24% or lower will show a no star
                        view.setImageResource(R.drawable.ic_star_off)
                    }
                }
                view.visibility = View.VISIBLE
            }
        }

        // count
        if (ratingCount == null) {
            countView.visibility = View.GONE
        } else {
            countView.text = numberFormat.format(ratingCount!!.toLong())
            countView.visibility = View.VISIBLE
        }
    }

    private fun updateContentDescription() {
        // Both values may be null and are passed to the string resource as they are.
        contentDescription =
            context.getString(R.string.explore_star_rating, rating, ratingCount)
    }
}
