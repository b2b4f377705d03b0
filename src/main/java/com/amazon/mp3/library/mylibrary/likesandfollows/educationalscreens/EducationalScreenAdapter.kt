package com.amazon.mp3.library.mylibrary.likesandfollows.educationalscreens

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

/**
 * Sets the text on a viewholder based on a string input.
 */
class EducationalScreenAdapter(val dataSet: Array<String>) :
    RecyclerView.Adapter<EducationalScreenAdapter.ViewHolder>() {

    /**
     * Provides a reference to the text View to be changed based on text provided
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val message: TextView

        init {
            message =
                view.findViewById(R.id.message)
            // Restyles the row each time the style sheet observable emits, so font, colour and
            // centring follow sheet changes. message is assigned first because the lambda reads
            // it.
            val SS = StyleSheetProvider.getStyleSheetObservable()
            SS.subscribe { sheet ->
                sheet.getFontStyle(FontStyleKey.HEADLINE_4)
                    ?.let { FontUtil.applyFontStyle(message, it) }

                // setTextColor takes an Int colour, so the sheet's value is converted with
                // toInt().
                sheet.getColor(ColorKey.COLOR_SECONDARY)?.let {
                    message.setTextColor(it.toInt())
                }

                message.setGravity(Gravity.CENTER)
            }
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.likes_and_follows_educational_row_item, viewGroup, false)

        return ViewHolder(view)
    }

    /**
     * position is always below getItemCount(), which is dataSet.size, so indexing dataSet here
     * stays in range.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        viewHolder.message.text = dataSet[position]
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size
}
