/*
 * Shows a list of MenuItem entries as context-menu rows in a RecyclerView and sends taps on
 * enabled rows to the given clickAction. Callers fill the list with updateMenuEntries. Each holder
 * is reset by cleanViewHolder before it is bound. An enabled item gets the primary text colour and
 * a click listener on the title's parent view. A disabled item gets a dimmed colour and no
 * listener, and the last row hides its divider.
 */
package com.amazon.mp3.playback.fragment.contextmenu

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey

import rx.functions.Action1

class NowPlayingContextMenuAdapter(private val clickAction: Action1<MenuItem>, private val styleSheet: StyleSheet) : RecyclerView.Adapter<NowPlayingContextMenuAdapter.MenuItemViewHolder>() {

    /**
     * Backing list for the rows: updateMenuEntries replaces its contents and does not merge them,
     * and list order gives the row positions.
     */
    private val menuEntries: ArrayList<MenuItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.context_menu_item, parent, false)
        val sectionIcon = view.findViewById<ImageView>(R.id.section_icon)
        val layoutParams = sectionIcon.layoutParams as ConstraintLayout.LayoutParams
        // isStage is read each time a row view is created: in stage mode the right caret is shown
        // and the icon gets the small spacer as its left margin, otherwise the medium spacer.
        if (isStage) {
            val caret = view.findViewById<ImageView>(R.id.caret_right)
            caret.visibility = View.VISIBLE
            layoutParams.leftMargin = parent.context.resources.getDimension(R.dimen.bauhaus_spacer_small).toInt()
        } else {
            layoutParams.leftMargin = parent.context.resources.getDimension(R.dimen.bauhaus_spacer_medium).toInt()
        }
        sectionIcon.layoutParams = layoutParams
        return MenuItemViewHolder(view, clickAction, styleSheet)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bindTo(menuEntries[position])
        // Only the final position hides its divider; a recycled holder gets the divider back from
        // cleanViewHolder when it is next bound.
        if (position == itemCount - 1) {
            holder.removeDivider()
        }
    }

    override fun getItemCount() = menuEntries.size

    fun updateMenuEntries(items: List<MenuItem>) {
        menuEntries.clear()
        menuEntries.addAll(items)
    }

    /**
     * A computed getter, so every call reads the current capability value and nothing is cached.
     */
    private val isStage : Boolean
        get() =  AmazonApplication.getCapabilities().isYAImmerseEnabled

    class MenuItemViewHolder(view: View, private val clickAction: Action1<MenuItem>, private val styleSheet: StyleSheet) : RecyclerView.ViewHolder(view) {
        /**
         * Set only when bindTo receives a non-null item; the click lambda reads it when the tap
         * happens, so it always sends the most recently bound item.
         */
        private lateinit var menuItem: MenuItem
        /**
         * Each lazy lookup runs findViewById once per holder, on first access.
         */
        private val icon : ImageView by lazy { view.findViewById(R.id.section_icon) }
        private val title : TextView by lazy { view.findViewById(R.id.section_name) }
        private val divider : View by lazy { view.findViewById(com.amazon.music.find.R.id.divider) }

        fun bindTo(sectionItem: MenuItem?) {
            // Reset first because holders are reused: otherwise a disabled state, an old click
            // listener or an old icon would carry over to the new item.
            cleanViewHolder()
            if (sectionItem != null) {
                menuItem = sectionItem

                title.text = menuItem.title

                // Items without an icon leave the drawable empty, because cleanViewHolder has
                // already cleared it.
                menuItem.icon?.let {
                    icon.setImageDrawable(it)
                    icon.visibility = View.VISIBLE
                }

                if (menuItem.isEnabled) {
                    //Update the section title color
                    styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let {
                        title.setTextColor(it)
                    }
                    (title.parent as View?)?.let {
                        it.setOnClickListener {
                            clickAction.call(menuItem)
                        }
                    }
                } else {
                    // Icon and title are disabled only if the style sheet returns a colour for
                    // this colour and alpha pair.
                    styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3)?.let {
                        title.setTextColor(it)
                        icon.isEnabled = false
                        title.isEnabled = false
                    }
                }
            }
        }

        fun cleanViewHolder() {
            title.isEnabled = true
            icon.isEnabled = true
            divider.visibility = View.VISIBLE
            (title.parent as View?)?.setOnClickListener(null)

            icon.setImageDrawable(null)
        }
        fun removeDivider() {
            divider.visibility = View.GONE
        }

        fun getStyleSheet() = styleSheet
    }
}
