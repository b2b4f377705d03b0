/*
 * Playlist list page that can be narrowed by a filter chosen in its action bar. The active filter
 * lives in a LiveData that is saved to and restored from the instance state bundle. Each new value
 * fetches the filtered page by browse id, or refetches the unfiltered data when cleared.
 * initPageDataModel seeds the view model with the restored filter's browse id, and swipe refresh
 * reloads the active filter in place of the default refresh.
 */
package com.amazon.mp3.catalog.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.amazon.mp3.actionbar.view.FilterActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.viewmodel.BrushViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.BrushViewModelFactory
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.PageGridViewModel

class BrushPlaylistListFragment : BrushFragment(), FilterableFragment {

    var actionBarView: FilterActionBarView? = null

    private val ACTIVE_FILTER_KEY = "active_filter"


    // active filter page model param
    override val activeFilter: MutableLiveData<FilterItemModel> by lazy {
        MutableLiveData<FilterItemModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate so the base creation steps see the saved filter; with no
        // bundle the filter stays null.
        activeFilter.value = savedInstanceState?.getParcelable(ACTIVE_FILTER_KEY)
        super.onCreate(savedInstanceState)
        // A LiveData observer gets the latest value once the fragment is started, so a restored
        // filter triggers loadFilteredPage without a new assignment.
        activeFilter.observe(this) {
            loadFilteredPage(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initActionBarView() {
        val pageModel = mPageDataModel.getPageModelLiveData().value
        // With no loaded page data no action bar is built and the header is left unchanged.
        if (pageModel == null) return

        val title = pageModel.title ?: activity?.resources?.getString(R.string.dmusic_library_playlists_tab)

        // Built once and reused; it gets the page's filters and this fragment as its
        // FilterableFragment.
        actionBarView = actionBarView ?: activity?.let { filteredContext ->
            FilterActionBarView(
                filteredContext,
                title,
                pageModel.filters,
                this
            )
        }



        // Apply the view to the header.
        (activity as MusicHomeActivity?)?.setHeaderView(actionBarView)

        // Show the home button as back.
        (activity as MusicHomeActivity?)?.requestHomeButtonAsBack()

        actionBarView?.layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT)

    }

    override fun initDefaultViews(){
        // The base default view setup is not called here; only the action bar is set up.
        initActionBarView()
    }

    fun loadFilteredPage(filterModel: FilterItemModel?) {
        if (filterModel != null) {
            // A filter without a browse id triggers no fetch.
            filterModel.browseId?.let {
                mPageDataModel?.fetchFilteredPageData(it)
            }
        } else {
            mPageDataModel?.fetchData(0)
        }
    }

    override fun handleSwipeRefresh() {
        if (activeFilter.value == null) {
            super.handleSwipeRefresh()
        } else {
            brushPageScrollHelper.reset()
            loadFilteredPage(activeFilter.value)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ACTIVE_FILTER_KEY, activeFilter.value)
        super.onSaveInstanceState(outState)
    }

    override fun initPageDataModel(){
        val args = arguments

        // Initialize Uri
        if (args != null && !TextUtils.isEmpty(args.getString("brush_uri_extra"))) {
            val link = args.getString("brush_uri_extra")!!
            mPageUri = BrushFragmentNavigation.generateUri(
                link,
                args
            )
        }

        val nextPageToken = args?.getString("brush_nextpagetoken_extra")
        val pageDataModelFactory = activity?.application?.let { appContext ->
            BrushViewModelFactory(
                appContext,
                mPageUri,
                nextPageToken,
                false,
                false,
                activeFilter.value?.browseId
            )
        }
        // The provider keeps one BrushViewModel per fragment, so the factory and its filter browse
        // id take effect only when none exists yet.
        mPageDataModel = (ViewModelProviders.of(this, pageDataModelFactory)).get(BrushViewModel::class.java)
        mLibraryStateProvider = mPageDataModel.libraryStateProvider
    }

}
