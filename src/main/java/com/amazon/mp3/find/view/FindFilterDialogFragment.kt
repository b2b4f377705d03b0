/*
 * Shows search filter options in a full-screen dialog as rows rendered by BrushViews inside a
 * RecyclerView, driven by a FilterViewModel whose parent is the activity-scoped SearchViewModel.
 * The lifecycle sets things up in order: onAttach injects the factories, onCreate builds the view
 * model wrapper and style observer, onCreateView inflates the layout, and onActivityCreated
 * creates the click providers and then observes page data and visibility. Each page either builds
 * or extends the brush rows, or hides the list when it has no models. Row taps go back to the view
 * model as filter toggles, apply or reset, and the view model closes the dialog by setting its
 * visibility flag to false.
 */
package com.amazon.mp3.find.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.brush.BrushViews
import com.amazon.mp3.card.prime.ContextMenuHandler
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.catalog.fragment.BrowseViewsFactory
import com.amazon.mp3.find.util.BrushViewModelWrapper
import com.amazon.mp3.fragment.contextmenu.ContextMenuItemClickEvent
import com.amazon.mp3.providers.DefaultAddToLibraryProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.find.R
import com.amazon.music.find.providers.SpellCorrectionListenerClickProvider
import com.amazon.music.find.viewmodels.FilterViewModel
import com.amazon.music.find.viewmodels.FilterViewModelFactory
import com.amazon.music.find.viewmodels.SearchViewModel
import com.amazon.music.find.viewmodels.SearchViewModelFactory
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.EndlessScrollDataProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.providers.StateChangeProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.slf4j.LoggerFactory

/**
 * Dialog fragment for showing filter options
 */
class FindFilterDialogFragment : DialogFragment(), ContextMenuSupportingFragment {
    companion object {
        private val logger = LoggerFactory.getLogger(FindFilterDialogFragment::class.java.name)
        val FRAGMENT_TAG: String = FindFilterDialogFragment::class.java.name

        /**
         * Takes no arguments, so the dialog carries no state in its arguments Bundle.
         */
        fun newInstance() = FindFilterDialogFragment()
    }

    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onCreate, where
     * createViewModel first reads it.
     */
    @Inject
    lateinit var searchViewModelFactory: SearchViewModelFactory

    @Inject
    lateinit var filterViewModelFactory: FilterViewModelFactory

    /**
     * Stays null until onActivityCreated, and also stays null if no activity is attached;
     * createBrushViews passes it on as it is.
     */
    private var mContextMenuProvider: BrushContextMenuProvider? = null
    private var mStyleSheet: StyleSheet? = null

    private lateinit var mConstraintLayout: ConstraintLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Null until the first non-empty page arrives while a style sheet is known; later pages reuse
     * it unless they are page 0.
     */
    private var mBrushViews: BrushViews? = null
    private lateinit var mContentViewManager: ContentViewManager
    private lateinit var mViewModelWrapper: BrushViewModelWrapper<FilterViewModel>
    private lateinit var mDismissButton: BaseButton

    private var mMetadataClickListener: SearchMetadataClickListener? = null
    private var mRowButtonOnClickProvider: RowButtonOnClickProvider? = null
    /**
     * A tap whose target type is APPLY_FILTERS commits the current selection; any other tap with a
     * non-null target toggles that filter, and a null target is ignored.
     */
    private val mUriClickProvider = object : BrushUriClickListenerProvider {
        override fun onClick(target: String?, viewId: String?, targetType: TargetType?) {
            if (targetType == TargetType.APPLY_FILTERS) {
                viewModel.applyFilters()
            } else {
                target?.let {
                    viewModel.updateFilterSelection(it)
                }
            }
        }
    }
    private val mSeeMoreProvider = SeeMoreProvider()
    private val mEndlessScrollDataProvider = EndlessScrollDataProvider()
    private val mSpellCorrectionClickProvider = SpellCorrectionListenerClickProvider()
    /**
     * Resetting the brush view state clears the filter selection in the view model.
     */
    private val mStateChangeProvider = object : StateChangeProvider {
        override fun onResetState(viewId: String?) {
            viewModel.resetFilterSelection()
        }
    }

    private val featureGateProvider: FeatureGateProvider =
        Providers.get(FeatureGateProvider::class.java)

    /**
     * Reads through the wrapper, so it throws if used before onCreate has assigned
     * mViewModelWrapper.
     */
    val viewModel: FilterViewModel
        get() = mViewModelWrapper.viewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected factories already exist when the
        // fragment's own creation continues.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStart() {
        logger.debug("SPL::onStart")
        super.onStart()
        // The dialog's window only exists once the dialog is built, so the full-screen size is
        // applied here rather than in onCreate.
        dialog?.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logger.debug("SPL::onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        // The providers are created before handlePageRefresh so that createBrushViews can pass
        // them into the rows built from the first page.
        activity?.let {
            mContextMenuProvider = createContextMenuProvider(it)
            mRowButtonOnClickProvider = createRowButtonOnClickProvider(it)
        }
        handlePageRefresh()
        handlePageVisibilityChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.debug("SPL::onCreateView")
        var view: ViewGroup? = null

        // Picks one of two layouts; both must define filter_options, filter_dialog and
        // dismiss_button, because the lateinit fields below are bound from those ids.
        val showIvyAudioFilters = viewModel.showIvyAudioFilters()

        if (showIvyAudioFilters) {
            view = inflater.inflate(R.layout.find_filter_view_ivy, container, false) as ViewGroup
        } else {
            view = inflater.inflate(R.layout.find_filter_view, container, false) as ViewGroup
        }

        mRecyclerView = view.findViewById(R.id.filter_options)
        mConstraintLayout = view.findViewById(R.id.filter_dialog)
        mDismissButton = view.findViewById(R.id.dismiss_button)
        // The button only asks the view model to hide; the actual dismiss happens in
        // handlePageVisibilityChange when the visibility flag turns false.
        mDismissButton.setOnClickListener {
            viewModel.hide()
        }

        return view
    }

    override fun onResume() {
        logger.debug("SPL::onResume")
        super.onResume()
        mViewModelWrapper.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.debug("SPL::onCreate")
        super.onCreate(savedInstanceState)
        mContentViewManager = ContentViewManager()
        // context is non-null here because onCreate follows onAttach; createViewModel also needs
        // the factories injected there.
        mViewModelWrapper = BrushViewModelWrapper(context!!, createViewModel())

        // The observer is bound to the fragment's lifecycle, so updates arrive only once the
        // fragment is started, after onCreateView has assigned mDismissButton.
        StyleSheetProvider.getStyleSheet().observe(this) { styleSheet ->
            mStyleSheet = styleSheet
            setupDismissButtonStyle(mDismissButton, styleSheet)
        }
        // The style must be set before the dialog is created, which happens after onCreate.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, com.amazon.mp3.automotiveOS.R.style.SheetDialog)
    }

    override fun openContextMenuForView(contextMenuHandler: ContextMenuHandler?, view: View?) {
        // Registering only around openContextMenu limits this fragment's context menu handling to
        // this one view and this one opening.
        registerForContextMenu(view!!)
        activity?.openContextMenu(view)
        unregisterForContextMenu(view)
    }

    private fun createViewModel(): FilterViewModel {
        logger.debug("SPL::createViewModel")
        // The SearchViewModel comes from the activity's store, so it is shared with the search
        // screen, while the FilterViewModel is made straight from its factory and is new for each
        // fragment instance.
        val searchViewModel = ViewModelProvider(activity!!, searchViewModelFactory).get(SearchViewModel::class.java)
        return filterViewModelFactory.create(FilterViewModel::class.java).apply {
            parentViewModel = searchViewModel
        }
    }

    private fun createContextMenuProvider(fragmentActivity: FragmentActivity): BrushContextMenuProvider {
        val libraryStateProvider = mViewModelWrapper.libraryStateProvider
        val pageStateManager = mViewModelWrapper.pageStateManager
        // Returns true for every menu click, with no extra handling here.
        val onContextMenuItemClick = { _: ContentMetadata?, _: ContextMenuItemClickEvent -> true }

        return SearchContextMenuProvider(
            fragmentActivity, this, libraryStateProvider, pageStateManager, onContextMenuItemClick,
            { viewModel.uiPageType },
            featureGateProvider
        )
    }

    private fun createRowButtonOnClickProvider(activity: FragmentActivity): RowButtonOnClickProvider {
        val libraryStateProvider = mViewModelWrapper.libraryStateProvider
        return DefaultAddToLibraryProvider(activity, libraryStateProvider)
    }

    private fun handlePageRefresh() {
        // Only page index 0 counts as an initial page; for example, page 0 rebuilds the rows while
        // page 2 is appended to the existing adapter.
        mViewModelWrapper.getPageData().observe(viewLifecycleOwner, Observer { pageGridViewModel ->
            updatePageModel(pageGridViewModel, pageGridViewModel != null && 0 == pageGridViewModel.pageIndex)
        })
    }

    private fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean) {
        // A null page or a page with no models goes to the empty view instead of building rows.
        if (pageGridViewModel != null && hasValidBrushData(pageGridViewModel)) {
            setupBrushViews(pageGridViewModel, isInitialPage)
        } else {
            showEmptyView()
        }
    }

    private fun hasValidBrushData(pageGridViewModel: PageGridViewModel?): Boolean {
        // Gives false for a null page or null models as well as for an empty list.
        return pageGridViewModel?.models?.let {
            it.isNotEmpty()
        } ?: false
    }

    private fun showEmptyView() {
        // Only hides the list; nothing in this class sets it visible again.
        mRecyclerView.visibility = View.GONE
    }

    private fun setupBrushViews(pageGridViewModel: PageGridViewModel, isInitialPage: Boolean) {
        // With no style sheet yet, the page is dropped; rows are built only once a page arrives
        // after the style sheet is known.
        if (mStyleSheet != null) {
            val brushModels = pageGridViewModel.models

            // Later pages only swap the adapter's models, while page 0, or the first page ever
            // received, builds a fresh root view into mRecyclerView and mConstraintLayout.
            if (mBrushViews != null && !isInitialPage) {
                mBrushViews?.updateAdapter(brushModels)
            } else {
                val brushViews = createBrushViews(pageGridViewModel)
                val userSubscription = UserSubscriptionUtil.getUserSubscription()
                val tileType = pageGridViewModel.tileType
                brushViews.createRootView(userSubscription, brushModels, tileType, mRecyclerView, mConstraintLayout)
                mBrushViews = brushViews
            }
        }
    }

    private fun createBrushViews(pageGridViewModel: PageGridViewModel): BrushViews {
        // Also replaces the stored metadata click listener each time rows are rebuilt; a missing
        // page type falls back to PageType.UNKNOWN.
        mMetadataClickListener = SearchMetadataClickListener(
            this,
            viewModel.uiPageType ?: PageType.UNKNOWN,
            featureGateProvider
        )
        val libraryStateProvider = mViewModelWrapper.libraryStateProvider
        return BrowseViewsFactory.createBrowseViewsV2(
            this,
            mStyleSheet,
            mRecyclerView,
            mContextMenuProvider,
            mSeeMoreProvider,
            mMetadataClickListener,
            mUriClickProvider,
            mSpellCorrectionClickProvider,
            mStateChangeProvider,
            mEndlessScrollDataProvider,
            libraryStateProvider,
            mContentViewManager,
            null,
            null,
            mRowButtonOnClickProvider,
            null,
            null,
            null,
            null,
            null
        )
    }

    private fun handlePageVisibilityChange() {
        viewModel.isFilterDialogVisible.observe(viewLifecycleOwner, Observer<Boolean> {
            // Only an explicit false closes the dialog; null or true values leave it open.
            if (it != null && !it) {
                dismiss()
            }
        })
    }

    private fun setupDismissButtonStyle(dismissButton: BaseButton, styleSheet: StyleSheet) {
        // Styling is skipped if the context is gone, and also if the style sheet gives no icon
        // builder for the medium glass style.
        context?.resources?.getDrawable(R.drawable.ic_action_cancel, null)?.let {
            styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
                ?.withIcon(it)?.applyStyle(dismissButton)
        }
    }

    override fun onDestroy() {
        // Clearing the listener and style sheet drops the references the button lambda and
        // observer held to this fragment.
        mDismissButton?.setOnClickListener(null)
        mStyleSheet = null
        super.onDestroy()
    }
}
