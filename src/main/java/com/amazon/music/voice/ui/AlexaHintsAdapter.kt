/*
 * Shows a list of hint strings as styled buttons in a RecyclerView and passes a tapped button's
 * text to a callback. Each view holder styles its button and sets its click handler once, when it
 * is created. Binding only swaps the text, so recycled holders keep that setup.
 */
package com.amazon.music.voice.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.voice.R
import com.amazon.ui.foundations.views.BaseButton

class AlexaHintsAdapter(
   val alexaUIStyleProvider : AlexaUIStyleProvider,
   val itemClickListener : (String) -> Unit): RecyclerView.Adapter<AlexaHintsAdapter.ViewHolder>() {
   var hints: List<String> = emptyList()
    set(value) {
        field = value
        // Redraws every row on each assignment, with no diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alexa_hint_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(hints[position])
    }

    override fun getItemCount(): Int = hints.size


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val hintButton: BaseButton = itemView.findViewById(R.id.hint_button)

        init {
            alexaUIStyleProvider.getHintButtonStyleBuilder()?.applyStyle(hintButton)
            hintButton.setOnClickListener{
                // Reads the label shown now, so a recycled holder reports its latest hint.
                itemClickListener(hintButton.button.text.toString())
            }
        }

        fun bind(hintText: String) {
            hintButton.setText(hintText)
        }
    }
}
