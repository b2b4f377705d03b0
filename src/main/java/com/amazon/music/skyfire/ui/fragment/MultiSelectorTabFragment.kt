/*
 * Shows the items of a SelectableTextButtonListingElement as buttons that wrap into rows in a
 * RecyclerView, with spacing dividers sized by screen width. onCreateView inflates the layout and
 * builds the TextButtonAdapter, the Flexbox layout and the dividers from elementBindingProvider.
 * onViewCreated then calls rebind to fill the adapter from element. So both elementBindingProvider
 * and element must be set before the view is created.
 */
package com.amazon.music.skyfire.ui.fragment

import Touch.MultiSelectorTemplateInterface.v1_0.SelectableTextButtonListingElement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflate
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.skyfire.ui.widgets.adapters.TextButtonAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import dagger.android.support.AndroidSupportInjection

class MultiSelectorTabFragment : Fragment() {

    /**
     * If this is still null when the view is created, the view is returned with no adapter, and
     * rebind does nothing.
     */
    var elementBindingProvider: ElementBindingProvider? = null
    var element: SelectableTextButtonListingElement? = null

    @ViewFinder.AView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: TextButtonAdapter

    /**
     * With retainInstance set, the same instance outlives configuration changes, so its view code
     * can run again on the same fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        retainInstance = true
    }

    /**
     * Returns null when there is no container or no context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        container?.inflate(R.layout.pill_listing_view)?.findViews(this)?.let { view ->
            context?.let { context ->
                elementBindingProvider?.let { elementBindingProvider ->
                    adapter = TextButtonAdapter(elementBindingProvider)
                    // The items go left to right and wrap onto new lines, packed to the start of
                    // each line and the top of each row.
                    val layoutManager = FlexboxLayoutManager(context)
                    layoutManager.flexDirection = FlexDirection.ROW
                    layoutManager.flexWrap = FlexWrap.WRAP
                    layoutManager.justifyContent = JustifyContent.FLEX_START
                    layoutManager.alignItems = AlignItems.FLEX_START
                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter = adapter
                    decorateFlexboxItem(elementBindingProvider.styleSheet, context)
                }
                view
            }
        }

    private fun decorateFlexboxItem(styleSheet: StyleSheet, context: Context) {
        val flexboxDecoration = FlexboxItemDecoration(context)

        // Only an XSMALL width key uses the smaller divider; every other size uses the default
        // one.
        when (styleSheet.getWidthScreenSizeKey(context)) {
            ScreenSizeKey.XSMALL -> flexboxDecoration.setDrawable(context.getDrawable(R.drawable.flexbox_divider_xs))
            else -> flexboxDecoration.setDrawable(context.getDrawable(R.drawable.flexbox_divider))
        }

        // BOTH draws dividers between items in a row and between rows.
        flexboxDecoration.setOrientation(FlexboxItemDecoration.BOTH)
        // The guard stops a second call from stacking another divider on the same RecyclerView.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(flexboxDecoration)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rebind()
    }

    private fun rebind() {
        // The adapter only exists if onCreateView found an elementBindingProvider.
        if (!::adapter.isInitialized) return
        // Clearing first means a second rebind replaces the items rather than adding duplicates; a
        // null element leaves the list empty.
        adapter.clear()
        element?.let {
            adapter.addItems(it.items())
        }
        adapter.notifyDataSetChanged()
    }
}
