/*
 * Adapts a list of SettingItem objects into list rows, each showing an icon, a text and a toggle.
 * getView reuses a recycled row through a ViewHolder kept in the view's tag, then refreshes that
 * row from the item at its position. It also rebinds the toggle so that only real presses write
 * the new checked state back into the shared list and notify the registered listener. Rows report
 * themselves as disabled, so only the toggle inside each row reacts to touch.
 */
package com.amazon.mp3.auto.settings

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.amazon.mp3.automotiveOS.R

class SettingItemAdapter(
    private val context: Context,
    settingItems: List<SettingItem>
) : BaseAdapter() {
    /**
     * Holds the caller's list by reference, and toggle presses mutate the SettingItem objects in
     * it, so the caller sees each change.
     */
    private val settingItems: List<SettingItem>
    private val inflater: LayoutInflater
    /**
     * May stay null; presses then still update the item, but no one is notified.
     */
    private var onItemCheckedChangedListener: OnItemCheckedChangeListener? = null
    fun setOnItemCheckedChangedListener(listener: OnItemCheckedChangeListener?) {
        onItemCheckedChangedListener = listener
    }

    override fun getCount(): Int {
        return settingItems.size
    }

    override fun getItem(position: Int): Any {
        return settingItems[position]
    }

    /**
     * Ids are just positions, so they are not stable if the list's order or contents change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun isEnabled(position: Int): Boolean {
        // The items shouldn't be able to be clicked, but the inner icon is a button.
        return false
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflate the view.
        val view = if (convertView == null) inflater.inflate(R.layout.setting_item, null) else convertView

        // Fill in the view.
        val view_holder: ViewHolder
        // A null convertView means a fresh inflation, so the child views are looked up once and
        // cached in the tag; a recycled view already carries its holder.
        if (convertView == null) {
            view_holder = ViewHolder()

            view_holder.itemIcon = view.findViewById<View>(R.id.item_icon) as ImageView?
            view_holder.itemText = view.findViewById<View>(R.id.item_content) as TextView?
            view_holder.itemStatus = view.findViewById<View>(R.id.item_set_toggle) as ToggleButton?
            view.setTag(view_holder)
        } else view_holder = view.getTag() as ViewHolder
        val current_item_data_content = getItem(position) as SettingItem

        // Update view based on current enabled state.
        view_holder.itemText?.text = current_item_data_content.text
        view_holder.itemIcon?.setImageResource(current_item_data_content.iconId)
        view_holder.itemStatus?.isEnabled = current_item_data_content.isEnabled
        // A disabled item always shows unchecked in gray, whatever its stored isChecked value, and
        // that stored value is left unchanged.
        if (current_item_data_content.isEnabled) {
            view_holder.itemStatus?.isChecked = current_item_data_content.isChecked
            view_holder.itemText
                ?.setTextColor(context.resources.getColor(com.amazon.music.find.R.color.pure_white))
        } else {
            view_holder.itemStatus?.isChecked = false
            view_holder.itemText
                ?.setTextColor(context.resources.getColor(com.amazon.music.curate.R.color.dark_gray))
        }
        // The listener is replaced on every bind, because a recycled row still carries the
        // listener and position of the item it showed before. The isPressed check filters out the
        // isChecked writes above, which run before this replacement and would otherwise fire that
        // stale listener for a different position.
        view_holder.itemStatus
            ?.setOnCheckedChangeListener { button, isChecked ->
                // Only handle pressed events (not internally set checks)
                if (button.isPressed) {
                    settingItems[position].isChecked = isChecked
                    if (onItemCheckedChangedListener != null) onItemCheckedChangedListener!!.onChangeClick(
                        position,
                        isChecked
                    )
                }
            }
        return view
    }

    /**
     * onChangeClick receives the row position as its id, together with the new checked state.
     */
    interface OnItemCheckedChangeListener {
        fun onChangeClick(id: Int, isChecked: Boolean)
    }

    companion object {
        /**
         * Caches the three child views, so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            var itemIcon: ImageView? = null
            var itemText: TextView? = null
            var itemStatus: ToggleButton? = null
        }
    }

    init {
        // Create members.
        this.settingItems = settingItems

        // LayoutInflater is used to inflate our custom list items
        inflater = LayoutInflater.from(context)
    }
}
