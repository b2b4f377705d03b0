/*
 * Shows a full-screen dialog that switches between two lists: a category list of
 * FilterCollectionModel entries and a detail list for one chosen entry. newInstance packs the list
 * into the fragment arguments. onCreate reads it back, puts one extra entry built from a string
 * resource at the front, and casts the target fragment to FilterableFragment, which both adapters
 * receive along with this dialog. onCreateView binds the views and opens on the category list;
 * showFilterDetail switches to the detail list, the back button returns to the category list, and
 * updateVisibility keeps just one of the two lists visible and enabled. The dialog dismisses
 * itself whenever it pauses.
 */
package com.amazon.mp3.catalog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.adapter.FilterCategoryAdapter
import com.amazon.mp3.library.adapter.FilterDialogAdapter
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.FilterCollectionModel

class FilterSelectionDialogFragment : DialogFragment() {
    private lateinit var backButton: FrameLayout
    private lateinit var detailFilterTitle: TextView
    private lateinit var filterableFragment: FilterableFragment
    private lateinit var filters: List<FilterCollectionModel>
    private lateinit var filterSelectionRecyclerView: RecyclerView
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: LinearLayoutManager
    private lateinit var categoryViewAdapter: RecyclerView.Adapter<*>
    private lateinit var categoryViewManager: LinearLayoutManager
    private lateinit var filterTitle: TextView
    private lateinit var dismissButton: FrameLayout

    companion object {
        private val ARG_FILTER_COLLECTION_KEY = "filters"
        val TAG: String = this::class.java.simpleName

        /**
         * Returns null instead of a fragment when filters is null, so callers must handle having
         * no dialog. The list is copied into an ArrayList because Bundle stores parcelable lists
         * only in that type.
         */
        fun newInstance(filters: List<FilterCollectionModel>?): FilterSelectionDialogFragment? {
            if (filters == null) {
                Log.debug(TAG, "New instance called with filters = null")
                return null
            }
            val fragment = FilterSelectionDialogFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_FILTER_COLLECTION_KEY, ArrayList(filters))
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must set a FilterableFragment as the target fragment before this runs; any
        // other target, or none, makes the cast throw.
        filterableFragment = targetFragment as FilterableFragment
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
        // Only newInstance fills these arguments, so a fragment created any other way throws here.
        filters = arguments?.getParcelableArrayList<FilterCollectionModel>(ARG_FILTER_COLLECTION_KEY)!!
        // After this step, index 0 is the added entry and every passed entry moves up by one. For
        // example, 3 passed filters give a size of 4, and position 1 is the first passed filter.
        filters = appendAllMoodsAndGenresModel(filters)!!
    }

    override fun onPause() {
        super.onPause()
        // Because the dialog closes on every pause, it never comes back after the app goes to the
        // background or the activity is recreated. The state-loss variant still works when pause
        // comes after the state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.playlist_bottom_sheet_filter, container, false)
        backButton = rootView.findViewById(R.id.back_button)
        detailFilterTitle = rootView.findViewById(R.id.detail_title_text)
        filterSelectionRecyclerView = rootView.findViewById(R.id.filter_selection_container)
        filterTitle = rootView.findViewById(com.amazon.music.find.R.id.title_text)
        dismissButton = rootView.findViewById(com.amazon.music.find.R.id.dismiss_button)
        categoryRecyclerView = rootView.findViewById(R.id.filter_category_container)
        categoryViewManager = LinearLayoutManager(context)
        viewManager = LinearLayoutManager(context)
        prepareBackButtonFunctionality(rootView)
        prepareDismissButtonFunctionality(rootView)
        showFilterCategory()
        sendUiPageViewMetric(PageType.BROWSE_PLAYLISTS_FILTER)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        // The layout is set in onStart because the dialog window exists by then, and MATCH_PARENT
        // in both directions makes the sheet fill the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun prepareDismissButtonFunctionality(view: View?) {
        dismissButton.setOnClickListener { view1 -> dismiss() }
    }

    private fun prepareBackButtonFunctionality(view: View?) {
        backButton.setOnClickListener { view1 -> showFilterCategory() }
    }

    /*Save the state of the fragment*/
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun showFilterCategory() {
        // A new adapter is built on each call, so going back redraws the categories from the
        // current filters.
        categoryViewAdapter = FilterCategoryAdapter(filters, this@FilterSelectionDialogFragment, filterableFragment)
        categoryRecyclerView.apply {
            layoutManager = categoryViewManager
            adapter = categoryViewAdapter
            // The count check stops repeated calls from adding another divider decoration each
            // time.
            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, categoryViewManager.orientation))
        }
        updateVisibility(true)
    }

    fun showFilterDetail(position: Int) {
        // Positions at or past the end of the list are ignored, and the view stays as it was.
        if (position >= filters.size) {
            return
        }
        viewAdapter = FilterDialogAdapter(filters[position], this@FilterSelectionDialogFragment, filterableFragment)
        filterSelectionRecyclerView.apply {
            layoutManager = viewManager
            adapter = viewAdapter
            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, viewManager.orientation))
        }
        detailFilterTitle.text = filters[position].title
        updateVisibility(false)
    }

    /**
     * true shows the main title, the dismiss button and the category list; false shows the detail
     * title, the back button and the selection list. The hidden list is also disabled.
     */
    private fun updateVisibility(isShowingCategory: Boolean) {
        filterTitle.visibility = if (isShowingCategory) View.VISIBLE else View.GONE
        dismissButton.visibility = if (isShowingCategory) View.VISIBLE else View.GONE
        detailFilterTitle.visibility = if (isShowingCategory) View.GONE else View.VISIBLE;
        backButton.visibility = if (isShowingCategory) View.GONE else View.VISIBLE;
        filterSelectionRecyclerView.visibility = if (isShowingCategory) View.GONE else View.VISIBLE
        categoryRecyclerView.visibility = if (isShowingCategory) View.VISIBLE else View.GONE
        filterSelectionRecyclerView.isEnabled = !isShowingCategory
        categoryRecyclerView.isEnabled = isShowingCategory
    }

    private fun appendAllMoodsAndGenresModel(filters: List<FilterCollectionModel>?): List<FilterCollectionModel>? {
        if (filters == null) return null
        var filterList = filters.toMutableList()
        // The context is attached by the time onCreate runs, so the !! holds there. The added
        // entry uses the resource title, has no items, and has an empty third argument.
        filterList.add(0, context?.getString(R.string.dmusic_all_moods_and_genres)?.let {
            FilterCollectionModel(it, emptyList(), "")
        }!!)
        return filterList
    }

    private fun sendUiPageViewMetric(pageType: PageType) {
        // The view type comes from the current context, and the event goes to the metrics manager
        // only when the builder returns one.
        val pageViewEvent = UiPageViewEvent.builder(pageType.metricValue).withViewType(ScreenUtil.getScreenViewType(this.context)).build()
        if (pageViewEvent != null) {
            MetricsHolder.getManager().handleEvent(pageViewEvent)
        }
    }

}
