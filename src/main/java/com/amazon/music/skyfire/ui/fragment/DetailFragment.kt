/*
 * Shows a detail template as a vertical list, with a spinner, an error view and pull-to-refresh.
 * onCreateView inflates and wires the views. onViewCreated and onTemplateChanged rebuild the list
 * from the view-model template through rebind. onHandleMethod either appends a page of items or
 * switches to the error state. Appended pages are merged into a new template that replaces the
 * view-model's, so a later rebind shows the same full list.
 */
package com.amazon.music.skyfire.ui.fragment

import CoreInterface.v1_0.Method
import Touch.DetailTemplateInterface.v1_0.AddVerticalItemsMethod
import Touch.DetailTemplateInterface.v1_0.DetailTemplate
import Touch.DetailTemplateInterface.v1_0.ImmutableDetailTemplate
import Touch.LiveStreamPlayerTemplateInterface.v1_0.DisplayGenericErrorMethod
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.inflate
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.skyfire.ui.widgets.adapters.VerticalItemAdapter
import com.amazon.music.views.library.binders.GridLayoutUtils
import com.amazon.ui.foundations.ktx.collapseIf

/** Displays a [DetailTemplate] on the screen. */
class DetailFragment : MusicHomeFragment<DetailTemplate>() {

    @ViewFinder.AView
    private lateinit var errorView: View

    @ViewFinder.AView
    private lateinit var spinner: ProgressBar

    @ViewFinder.AView
    private lateinit var container: LinearLayout

    @ViewFinder.AView
    private lateinit var recyclerView: RecyclerView

    @ViewFinder.AView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var adapter: VerticalItemAdapter
    /**
     * Set when a DisplayGenericErrorMethod is handled. rebind reads it to show the error view and
     * hide the spinner.
     */
    private var inErrorState: Boolean = false
    lateinit var userSubscriptionProvider: UserSubscriptionProvider
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a parent container nothing is inflated, and the fragment returns no view.
        val view: View? = container?.inflate(R.layout.dmsf_fragment_detail)?.findViews(this)
        if (view == null) {
            return null
        }
        // Returns null when no style sheet is available, before the adapter is created.
        GridLayoutUtils(
            context!!,
            getStyleSheet() ?: return null
        ).setLayoutManager(
            recyclerView,
            1,
            null,
            false,
            false
        )
        // Pull-to-refresh clears the template and requests the first page again. The refresh
        // indicator stops when a new template or method arrives.
        swipeRefreshLayout.setOnRefreshListener {
            resetTemplate()
            fetchInitialMethods()
        }
        adapter = VerticalItemAdapter(
            getListenerId(),
            getSkyFireApplication(),
            elementBindingProvider
        )
        recyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rebind()
    }

    override fun onTemplateChanged() {
        // Stops the refresh indicator and redraws the whole list from the new template.
        swipeRefreshLayout.isRefreshing = false
        rebind()
    }

    override fun onHandleMethod(method: Method) {
        when (method) {
            is DisplayGenericErrorMethod -> {
                logger.error("$method")
                inErrorState = true
                rebind()
                swipeRefreshLayout.isRefreshing = false
            }
            is AddVerticalItemsMethod -> {
                // Copies the current template with the new items appended and the new end-of-list
                // handler, so the stored template holds every page loaded so far.
                val newTemplate: DetailTemplate = ImmutableDetailTemplate.builder().from(template.value).addAllItems(
                    method.items()
                ).onEndOfList(
                    method.onEndOfList()
                ).build()
                overrideViewModelTemplate(newTemplate)
                // Only the new items go to the adapter, so existing rows are kept without a full
                // rebind.
                adapter.onEndOfList = method.onEndOfList()
                adapter.addItems(method.items())
                swipeRefreshLayout.isRefreshing = false
            }
            else -> {
                super.onHandleMethod(method)
            }
        }
    }

    /**
     * Rebind view
     */
    private fun rebind() {
        // Reads the template once, so the null check and the later uses see the same value.
        val template = template.value
        // The spinner only shows while nothing is loaded yet and no error occurred
        spinner.collapseIf((template != null) || (adapter.itemCount > 0) || inErrorState)
        errorView.collapseIf(inErrorState.not())

        // If template is null, don't bother changing the layout
        template ?: return
        onConfigureActionBar(template)
        // Clears before adding because the template already holds every item, including appended
        // pages. Without this, rows would be duplicated.
        adapter.clear()
        adapter.onEndOfList = template.onEndOfList()
        adapter.addItems(template.items())
    }

    private fun onConfigureActionBar(detailTemplate: DetailTemplate) {
        configureActionBarTitle(detailTemplate)
    }

    private fun configureActionBarTitle(detailTemplate: DetailTemplate) {
        actionBarView.setTitle(detailTemplate.header())
    }
}
