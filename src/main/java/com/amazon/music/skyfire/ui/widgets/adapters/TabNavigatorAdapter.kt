/*
 * Builds tabs as fragments that the state pager adapter creates when needed. Each tab gets the
 * shared binding provider and its own item's buttons. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the visible tab's fragment is resumed.
 */
package com.amazon.music.skyfire.ui.widgets.adapters

import Touch.MultiSelectorTemplateInterface.v1_0.TabNavigatorWidgetItemElement
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.amazon.music.skyfire.ui.fragment.MultiSelectorTabFragment
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider

/**
 * One tab per tab navigator item: its label is the tab title, and its page lists the item's
 * selectable buttons.
 */
class TabNavigatorAdapter(
    private val elementBindingProvider: ElementBindingProvider,
    private val items: List<TabNavigatorWidgetItemElement>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    /**
     * A new fragment is made on every call, and its fields are set before the adapter adds it.
     */
    override fun getItem(position: Int): Fragment = MultiSelectorTabFragment().apply {
        elementBindingProvider = this@TabNavigatorAdapter.elementBindingProvider
        element = items[position].items()
    }

    override fun getPageTitle(position: Int): CharSequence = items[position].label()
}
