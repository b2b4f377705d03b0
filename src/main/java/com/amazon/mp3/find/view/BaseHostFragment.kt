/*
 * Hosts a child fragment inside a shared search layout and swaps or refreshes that child whenever
 * the view model publishes new page data. In onCreate, the subclass's createViewModel result is
 * wrapped in a HostViewModelWrapper. Once the activity is created, the action bar is set up and
 * the wrapper's page-data LiveData is observed, with each emission routed through updatePageModel.
 * updatePageModel picks a child tag from the fragment type, then either mounts a new child or
 * refreshes the existing one, and brackets the work with markRenderingStarted and
 * completeOperation on the execution context. Teardown is split across lifecycle stages:
 * disposables are cleared in onStop, image requests are cancelled and the wrapper cleared in
 * onDestroyView, and everything is disposed in onDestroy.
 */
package com.amazon.mp3.find.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.actionbar.view.BauhausFilterActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.BrowseViewsFactory
import com.amazon.mp3.find.skyfire.FindSkyfireFactory
import com.amazon.mp3.find.util.HostViewModelWrapper
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.find.skyfire.common.Refreshable
import com.amazon.music.find.viewmodels.BaseHostViewModel
import com.amazon.music.find.viewmodels.ChildFragmentType
import com.amazon.music.find.viewmodels.FindPageGridViewModelContext
import com.amazon.music.find.viewmodels.SearchHostViewData
import com.amazon.music.views.library.styles.StyleSheet
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.slf4j.LoggerFactory

/**
 * Base host fragment that mounts a child fragment for the current page data.
 */
abstract class BaseHostFragment<T : BaseHostViewModel> : Fragment() {
    /**
     * Stays null until the StyleSheetProvider observer registered in onCreate delivers a value.
     */
    protected var mStyleSheet: StyleSheet? = null
        private set
    protected var mActionBarView: BauhausActionBarView? = null
    /**
     * Holds the last title taken from page data. It is only a fallback when the action bar is
     * built, because mStandaloneTitle wins whenever it is non-null.
     */
    protected var mToolbarTitle: String? = null
        private set
    protected var mStandaloneTitle: String? = null
        private set

    /**
     * Assigned in onCreateView, so the layout fields and root must not be touched before the view
     * exists or a lateinit exception is thrown.
     */
    protected lateinit var root: ViewGroup
    /**
     * Built in onCreate, and the viewModel getter reads through it, so any access before onCreate
     * throws.
     */
    protected lateinit var mViewModelWrapper: HostViewModelWrapper<T>

    // Layouts
    protected lateinit var mLoadingView: View
    protected lateinit var mEmptyLayout: View
    protected lateinit var mPlaceholderLayout: View
    protected lateinit var mBackgroundArtworkLayout: ImageView
    protected lateinit var mBackgroundArtworkOverlayLayout: ViewGroup
    /**
     * Cleared in onStop so it can be reused, and disposed in onDestroy. Per RxJava, anything added
     * after disposal is disposed immediately.
     */
    protected val mCompositeDisposable = CompositeDisposable()

    protected val viewModel: T
        get() = mViewModelWrapper.getViewModel()

    /**
     * Called once per onCreate, with the saved state, so subclasses can restore view model state
     * from it.
     */
    protected abstract fun createViewModel(savedInstanceState: Bundle?): T

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.debug("SPL::onCreate")
        super.onCreate(savedInstanceState)

        // Must run before onResume and handlePageRefresh, which both read the wrapper.
        mViewModelWrapper = HostViewModelWrapper(
            requireContext(),
            createViewModel(savedInstanceState)
        )
        StyleSheetProvider.getStyleSheet().observe(this) { stylesheet: StyleSheet? ->
            logger.debug("SPL::styleSheet loaded")
            mStyleSheet = stylesheet
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logger.debug("SPL::onCreateView")

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.search_host, container, false) as ViewGroup

        mLoadingView = root.findViewById(com.amazon.music.find.R.id.loading_spinner)
        // The loading, empty and placeholder views all start hidden, and only showEmptyView or
        // hideEmptyView make one of them visible.
        mLoadingView.visibility = View.GONE

        mEmptyLayout = root.findViewById(R.id.empty_layout)
        mEmptyLayout.visibility = View.GONE

        mPlaceholderLayout = root.findViewById(R.id.placeholder_container)
        mPlaceholderLayout.visibility = View.GONE

        mBackgroundArtworkLayout = root.findViewById(com.amazon.music.find.R.id.artwork)
        mBackgroundArtworkOverlayLayout = root.findViewById(R.id.artworkOverlayLayout)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logger.debug("SPL::onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the action bar setup and the page observer can rely on the
        // lateinit views.
        initDefaultViews()
        handlePageRefresh()
    }

    protected fun initDefaultViews() {
        // For example, arguments holding the standalone key and a valid title resource id inside a
        // NavigationActivity yield that string, and it then overrides any page title.
        mStandaloneTitle = getStandaloneTitle(activity, arguments)

        (activity as? MusicHomeActivity)?.let {
            // On first creation, page data has not been observed yet, so mToolbarTitle is usually
            // null here and the title arrives later through setTitles.
            mActionBarView = createActionBarView(
                it,
                (mStandaloneTitle ?: mToolbarTitle),
                null
            )
            it.setHeaderView(mActionBarView)
            it.restoreHomeButton()
        }
    }

    protected open fun createActionBarView(
        fragmentActivity: FragmentActivity,
        title: String?,
        subTitle: String?
    ): BauhausActionBarView {
        return BauhausActionBarView(fragmentActivity, title, subTitle)
    }

    /**
     * Return the title to use for the action bar if this fragment was
     * launched standalone. If not, return null.
     */
    protected fun getStandaloneTitle(fragmentActivity: FragmentActivity?, bundle: Bundle?): String? {
        var title: String? = null
        // The standalone key only needs to be present. If the title key is missing, getInt returns
        // 0 and the result stays null.
        if (bundle != null && bundle.containsKey("com.amazon.mp3.STANDALONE_FRAGMENT_KEY")) {
            val resId = bundle.getInt("com.amazon.mp3.STANDALONE_FRAGMENT_TITLE_KEY", 0)
            // A title is resolved only when the host is a NavigationActivity; any other activity
            // yields null even with a valid id.
            if (resId != 0 && fragmentActivity is NavigationActivity) {
                val resources = fragmentActivity.resources
                if (null != resources) {
                    title = resources.getString(resId)
                }
            }
        }
        return title
    }

    protected open fun handlePageRefresh() {
        // Observing with viewLifecycleOwner stops delivery at onDestroyView, so updatePageModel
        // never runs against a destroyed layout.
        mViewModelWrapper.getPageData().observe(
            viewLifecycleOwner
        ) { searchHostViewData: SearchHostViewData? ->
            updatePageModel(
                searchHostViewData
            )
        }
    }

    override fun onPause() {
        logger.debug("SPL::onPause")
        super.onPause()
    }

    override fun onResume() {
        logger.debug("SPL::onResume")
        super.onResume()
        // Forwards resume to the wrapper on every resume, not just the first.
        mViewModelWrapper.onResume()
    }

    override fun onDestroy() {
        logger.debug("SPL::onDestroy")
        (activity as? MusicHomeActivity)?.also {
            it.removeHeaderView()
        }
        BrowseViewsFactory.removeRegisteredSholverImageLoader(context)
        // Guards against disposing twice, since dispose is final while clear in onStop is not.
        if (!mCompositeDisposable.isDisposed) {
            logger.debug("SPL::onDestroy. Disposing composite disposable...")
            mCompositeDisposable.dispose()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        logger.debug("SPL::onDestroyView")
        // Image requests and the wrapper are stopped before super so they end while the view is
        // still attached.
        stopImageRequests()
        stopViewModelWrapper()
        super.onDestroyView()
    }

    override fun onStop() {
        logger.debug("SPL::onStop. Cleaning composite disposable...")
        mCompositeDisposable.clear()
        super.onStop()
    }

    /**
     * Update our PageModel with the provided searchHostViewData.
     *
     * @param searchHostViewData page data to display, or null to show the empty view
     */
    protected fun updatePageModel(searchHostViewData: SearchHostViewData?) {
        logger.debug("SPL::updatePageModel. searchHostViewData=" + searchHostViewData?.hashCode())

        // A null emission still runs both completion hooks with a null context, so subclasses see
        // the end of every update cycle.
        if (null == searchHostViewData) {
            showEmptyView()
            afterRenderingCompleted(null)
            notifyUpdatePageModelCompleted(null)
        } else {
            // Only a FindPageGridViewModelContext is used; other contexts are treated as null.
            val context = searchHostViewData.context as? FindPageGridViewModelContext

            // Rendering is marked as started before titles or fragments change. A non-grid context
            // becomes null here, so no execution context is notified.
            markRenderingStarted(context)

            searchHostViewData.title.also { title ->
                mToolbarTitle = title
                // The standalone title takes precedence over the page title, and the subtitle
                // always comes from the page data. After this, the action bar pills are set up
                // only when the bar is a BauhausFilterActionBarView.
                mActionBarView?.setTitles(
                    mStandaloneTitle ?: title,
                    searchHostViewData.subTitle
                )
            }
            (mActionBarView as? BauhausFilterActionBarView)?.also(this::setupActionBarPills)

            // Check if we need to change fragments.
            var newFragmentTag: String? = null
            // The tag identifies the child: every Skyfire page shares one tag, while a Native page
            // uses its own fragmentName.
            when (searchHostViewData.fragmentType) {
                ChildFragmentType.Skyfire -> {
                    newFragmentTag = "Skyfire"
                }
                ChildFragmentType.Native -> {
                    newFragmentTag = searchHostViewData.fragmentName
                }
            }
            // A matching tag means the same kind of child is already mounted, so it is refreshed
            // rather than replaced.
            var existingFragment: Fragment? = childFragmentManager.findFragmentByTag(newFragmentTag)
            // No fragment currently exists with that tag, so create a fragment
            // with the tag.
            if (existingFragment == null) {
                var newChildFragment: Fragment? = null
                logger.debug("SPL::updatePageModel. mounting new fragment $newFragmentTag")
                when (searchHostViewData.fragmentType) {
                    ChildFragmentType.Skyfire -> {
                        // skillPath is asserted non-null, so Skyfire page data without a skill
                        // path throws here.
                        newChildFragment = FindSkyfireFactory.createSearchPage(
                            searchHostViewData.skillPath!!,
                            searchHostViewData.queryParams,
                            searchHostViewData.extras
                        )
                    }
                    ChildFragmentType.Native -> {
                        // A Native type mounts a bare Fragment under the fragmentName tag.
                        newChildFragment = Fragment()
                    }
                }
                newChildFragment?.also {
                    hideEmptyView()
                    childFragmentManager.beginTransaction().also { trans ->
                        trans.replace(
                            R.id.placeholder_container,
                            it,
                            newFragmentTag
                        )
                        // commitNow applies the replace synchronously, so a later
                        // findFragmentByTag in the next update sees this child.
                        trans.commitNow()
                    }
                }
            }
            else {
                logger.debug("SPL::updatePageModel. refreshing fragment")
                // The existing child is refreshed only if it implements Refreshable; otherwise the
                // placeholder is just made visible again.
                hideEmptyView()
                (existingFragment as? Refreshable)?.refresh(
                    searchHostViewData.skillPath,
                    searchHostViewData.queryParams
                )
            }

            // Both the mount and refresh paths end here with the same context that was marked as
            // started.
            afterRenderingCompleted(context)
            notifyUpdatePageModelCompleted(context)
        }
    }

    /**
     * For controllers w/o data to show, display an empty screen to the users.
     */
    protected fun showEmptyView() {
        logger.debug("SPL::showEmptyView")
        mLoadingView.visibility = View.GONE
        // When shouldErrorLayoutBeVisible returns true, the placeholder is left in its current
        // state; otherwise both the empty layout and the placeholder are hidden.
        if (shouldErrorLayoutBeVisible()) {
            mEmptyLayout.visibility = View.VISIBLE
        } else {
            mEmptyLayout.visibility = View.GONE
            mPlaceholderLayout.visibility = View.GONE
        }
    }

    /**
     * For controllers with data to show, hide the empty screen and display the
     * list of content.
     */
    protected fun hideEmptyView() {
        logger.debug("SPL::hideEmptyView")
        mLoadingView.visibility = View.GONE
        mEmptyLayout.visibility = View.GONE
        // The placeholder hosts the child fragment, so showing it makes the mounted or refreshed
        // child visible.
        mPlaceholderLayout.visibility = View.VISIBLE
    }

    /**
     * Hook called after every update, with null when there was no page data or the context was not
     * a grid context.
     */
    protected open fun afterRenderingCompleted(pageGridViewModelContext: FindPageGridViewModelContext?) {}

    /**
     * Hook that receives the action bar only when it is a filter bar, once per non-null update.
     */
    protected open fun setupActionBarPills(actionBar: BauhausFilterActionBarView) {}

    /**
     * Cancel any image requests.
     */
    protected fun stopImageRequests() {
        context?.also {
            // Cancels Picasso requests tagged with this context, and does nothing if the fragment
            // is already detached.
            Picasso.get().cancelTag(it)
        }
    }

    /**
     * Stop view model wrapper.
     */
    protected fun stopViewModelWrapper() {
        // Called from onDestroyView, while the wrapper itself was created in onCreate.
        mViewModelWrapper.onCleared()
    }

    /**
     * Add a disposable to the composite disposable for future disposal
     * @param disposable disposable to add.
     */
    protected fun addDisposable(disposable: Disposable?) {
        // Null disposables are ignored rather than added.
        disposable?.also {
            mCompositeDisposable.add(it)
        }
    }

    /**
     * Determines if some sort of error layout should be visible when the empty view is shown.
     * Subclasses may override this.
     */
    protected open fun shouldErrorLayoutBeVisible() = true

    protected fun markRenderingStarted(pageGridViewModelContext: FindPageGridViewModelContext?) {
        // Does nothing when the context or its executionContext is null.
        pageGridViewModelContext?.executionContext?.markRenderingStarted()
    }

    /**
     * Notify the view model that this fragment has finished rendering the most recent update page
     * model cycle.
     * @param pageGridViewModelContext that was just rendered
     */
    protected open fun notifyUpdatePageModelCompleted(pageGridViewModelContext: FindPageGridViewModelContext?) {
        // if we were called from outside of a viewmodel loop, context could be null
        if (pageGridViewModelContext != null) {
            // Completes the same execution context that markRenderingStarted began, closing that
            // view model operation.
            viewModel.completeOperation(pageGridViewModelContext.executionContext)
        }
    }

    companion object {
        /**
         * Shared by all subclasses, and named after the base class rather than the concrete
         * fragment.
         */
        private val logger = LoggerFactory.getLogger(
            BaseHostFragment::class.java.name
        )
    }
}
