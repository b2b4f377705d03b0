/*
 * Builds its list by hand in onCreateView: a vertical LinearLayout with one padded TextView per
 * visible menu item. The view model comes from the activity's ViewModelProvider, so it is the same
 * instance that other fragments of that activity see.
 */
package com.amazon.mp3.fragment.contextmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.amazon.mp3.automotiveOS.R

/**
 * The section of the player's overflow menu that lists the visible items of the menu held by the
 * shared OverflowContextMenuViewModel. A tap runs the view model's chain action with the item.
 */
class PlayerOverflowMenuMoreSectionFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val menuViewModel = ViewModelProvider(requireActivity()).get(OverflowContextMenuViewModel::class.java)
        val section = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val padding = resources.getDimension(R.dimen.bauhaus_spacer_medium).toInt()
        // With no menu set yet, the section is returned empty.
        val menu = menuViewModel.menu ?: return section
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            // Hidden items get no row; disabled ones get a row with isEnabled false, so a tap on
            // them does nothing.
            if (!item.isVisible) {
                continue
            }
            section.addView(TextView(inflater.context).apply {
                text = item.title
                isEnabled = item.isEnabled
                setPadding(padding, padding, padding, padding)
                // With no chain action set, the tap does nothing.
                setOnClickListener { menuViewModel.chainAction?.call(item) }
            })
        }
        return section
    }
}
