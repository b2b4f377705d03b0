/*
 * Keeps a custom filter action bar in step with a fragment's scrolling list. Construction builds
 * the BauhausFilterActionBarView, hands it to the ActionBarProvider as the header, reads the bar
 * height and registers a scroll listener on the RecyclerView. On each scroll the InfoProvider
 * decides whether the refinement chips, the title or artwork, and the filter and overflow buttons
 * belong in the top bar or inline in the list. As a lifecycle observer it turns the activity's
 * overlay style on at start and resume and off at stop, and drops its provider and list references
 * at destroy.
 */
package com.amazon.mp3.actionbar

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.actionbar.view.BauhausFilterActionBarView
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import java.lang.ref.WeakReference

class BaseViewsFilterActionBarManager(
    fragment: Fragment,
    private var infoProvider: InfoProvider?,
    private var recyclerView: RecyclerView?,
    actionBarProvider: ActionBarProvider?
) : DefaultLifecycleObserver {
    /**
     * Host fragment, used to look up its activity during lifecycle events.
     */
    private val _fragment = WeakReference(fragment)
    /**
     * Null once the fragment has been collected, so lifecycle callbacks simply skip the overlay
     * change.
     */
    private val fragment: Fragment? get() = _fragment.get()

    /**
     * Activity based ActionBar view that allows custom view to be configured within the action bar
     */
    var actionBarView: BauhausFilterActionBarView? = null
        private set

    /**
     * Bar height in pixels, taken from the fragment's resources during init; every shouldDisplay
     * check and the smooth scroller use it as the line content must pass to count as under the
     * bar.
     */
    var actionBarHeight = 0
        private set

    /**
     * Smooth scroller that scrolls content to particular items below the action bar
     */
    private var smoothScroller: LinearSmoothScroller
    private val onScrollListener: RecyclerView.OnScrollListener

    init {
        // requireContext throws if the fragment is not attached, so the manager can only be built
        // while it is.
        val context = fragment.requireContext()
        smoothScroller = object: LinearSmoothScroller(context) {
            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // Puts the target's top at actionBarHeight - 1, one pixel inside the bar; with
                // boxStart 0, viewStart 500 and height 150 this returns -351, so the content
                // scrolls 351 and the view's top lands at 149, which
                // isTargetViewUnderActionBarView treats as under the bar.
                return boxStart - viewStart + actionBarHeight - 1
            }

            override fun getVerticalSnapPreference(): Int {
                // Passed to calculateDtToFit as snapPreference, which the override above does not
                // read.
                return SNAP_TO_ANY
            }
        }
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scroll events from a hidden list are ignored, so the bar keeps its last state.
                if (recyclerView.visibility != View.VISIBLE) return

                if (infoProvider?.doesHaveRefinement() == true) {
                    shouldShowExposedRefinementList()
                }
                shouldShowPageComponentInTopAppBar()

                // When the buttons are not wanted they are hidden on every scroll instead of being
                // re-evaluated against position.
                if (infoProvider?.shouldDisplayFilterAndContextButtons() == true) {
                    shouldShowFilterButton()
                } else {
                    hideFilterAndContextButtons()
                }

                if (infoProvider?.shouldDisplayContextMenuOverflowButton() == true) {
                    showContextMenuOverflowButton()
                }

            }
        }

        actionBarView = BauhausFilterActionBarView(fragment.activity)
        // A click first makes sure the inline refinement list is exposed, then scrolls to the
        // destination the provider names.
        actionBarView!!.setOnFilterButtonClickListener{
            infoProvider?.getRefinementListModel()?.let{ model ->
                if (!model.isExposed()) {
                    model.show()
                }
            }

            smoothScrollOnFilterButtonClick()
        }

        actionBarProvider?.setHeaderView(actionBarView)
        actionBarProvider?.requestHomeButtonAsBack()
        // Read after the scroller is built; the scroller and listener read the field only when
        // they run, so they see this value.
        actionBarHeight = BauhausActionBarView.getActionBarHeight(fragment.resources)
        this.recyclerView?.addOnScrollListener(onScrollListener)
    }

    fun setAdapterProviderForActionBarView(
        adapterProvider: BaseViewModelAdapterProvider,
        refinementBinder: UniversalBinder<*, *>,
        filterModels: List<FilterModel>
    ) {
        if (actionBarView != null) {
            actionBarView!!.setAdapterProvider(
                adapterProvider,
                refinementBinder,
                filterModels
            )
        }
    }

    fun shouldShowExposedRefinementList(forceShow: Boolean = false) {
        val refinementListModel = infoProvider?.getRefinementListModel()
        // A list that is not yet exposed and is set to hide on load stays GONE in both places,
        // ignoring forceShow.
        if (refinementListModel != null && !refinementListModel.isExposed()
            && infoProvider?.shouldHideRefinementsOnLoad() == true) {
            actionBarView?.showExposedRefinements(false)
            refinementListModel.hide(View.GONE)
            return
        }

        // Page components belong in the top bar, or the caller forces it: the inline list turns
        // INVISIBLE, keeping its layout space, and the distance hide returns is passed to the
        // bar's copy.
        if (infoProvider?.shouldDisplayPageComponentsInTopAppBar(actionBarHeight) == true || forceShow) {
            val scrollDistance = refinementListModel?.hide(View.INVISIBLE)
            // Filters are set and the bar's refinements shown only on the change from hidden, not
            // on every scroll.
            if (actionBarView?.isExposedRefinementsShown() == false) {
                actionBarView?.filters = infoProvider?.getRefinementFilterModels()
                actionBarView?.showExposedRefinements(true, scrollDistance)
            }
            if (infoProvider?.shouldDisplayFilterAndContextButtons() == true) {
                shouldShowFilterButton()
            }
        } else {
            actionBarView?.showExposedRefinements(false)
            // Back to inline: the bar's copy is hidden and the list is shown again with the bar's
            // refinementListScrollOffset.
            refinementListModel?.show(actionBarView?.refinementListScrollOffset)
        }
    }

    fun refreshActionBarFilters() {
        actionBarView?.filters = infoProvider?.getRefinementFilterModels()
    }

    /**
     * Shows the title whatever the scroll position, unlike showOrHideTitle.
     */
    fun forceShowTitle() {
        actionBarView?.setTitles(infoProvider?.getTitle(), null)
        actionBarView?.showTitle()
    }

    /**
     * Title and artwork are alternatives: a page that shows a title never reaches the artwork
     * path.
     */
    fun shouldShowPageComponentInTopAppBar() {
        if (infoProvider?.shouldDisplayTitle() == true) {
            showOrHideTitle()
        } else {
            showOrHideArtwork()
        }
    }

    private fun showOrHideTitle() {
        if (infoProvider?.shouldDisplayPageComponentsInTopAppBar(actionBarHeight) == true) {
            actionBarView?.setTitles(infoProvider?.getTitle(), null)
            actionBarView?.showTitle()
        } else {
            actionBarView?.hideTitle()
        }
    }

    private fun showOrHideArtwork() {
        val artworkUrl = infoProvider?.getArtworkUrl()

        // An artwork URL decides between showing and hiding the album image; without one the bar
        // is asked to show a cached image from the content metadata.
        if (artworkUrl != null) {
            if (infoProvider?.shouldDisplayPageComponentsInTopAppBar(actionBarHeight) == true) {
                actionBarView?.showAlbumImage(artworkUrl)
            } else {
                actionBarView?.hideAlbumImage()
            }
            return
        }

        infoProvider?.let { info ->
            actionBarView?.showCachedImage(
                info.shouldDisplayPageComponentsInTopAppBar(actionBarHeight),
                contentMetadata = info.getContentMetadata()
            )
        }
    }

    /**
     * Visibility comes from the provider's shouldDisplayFilterButton, which by default needs item
     * 0 to sit exactly at the bar's bottom edge.
     */
    fun shouldShowFilterButton() {
        infoProvider?.let {
            actionBarView?.showFilterButton(
                it.shouldDisplayFilterButton(recyclerView, actionBarHeight)
            )
        }
    }

    fun hideFilterAndContextButtons() {
        actionBarView?.hideFilterAndContextButtons()
    }

    fun showContextMenuOverflowButton() {
        actionBarView?.showContextMenuOverflowButton(true)
    }

    fun hideContextMenuOverflowButton() {
        actionBarView?.showContextMenuOverflowButton(false)
    }

    private fun setActionBarOverlayStyle(overlay: Boolean, activity: ActionBarOverlayable?) {
        activity?.setActionBarOverlay(overlay)
        // The action bar view's own scroll listener is removed first, then added back only when
        // the overlay is on, so one overlay change never registers it twice.
        actionBarView?.onScrollListener?.let { listener ->
            // Only keep the action bar's scroll listener attached while the overlay is in use.
            recyclerView?.removeOnScrollListener(listener)
            if (overlay) {
                recyclerView?.addOnScrollListener(listener)
            } else {
                recyclerView?.removeOnScrollListener(listener)
            }
        }
    }

    fun setActionBarContextMenuProvider(
        contentMetadata: ContentMetadata,
        contextMenuProvider: MetadataContextMenuHandler
    ) {
        // Each call replaces the overflow click handler; a tap opens the context menu for the
        // given metadata as a TAP interaction.
        actionBarView?.setContextMenuOverflowOnClickListener {
            contextMenuProvider.openContextMenu(
                it,
                contentMetadata,
                InteractionType.TAP
            )
        }
    }

    private fun smoothScrollOnFilterButtonClick() {
        val listenerPosition = infoProvider?.getFilterButtonClickDestination()
        // A null destination or -1 means no scroll.
        if (listenerPosition == null || listenerPosition == -1) return

        smoothScroller.targetPosition = listenerPosition
        recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * onStart and onResume both turn the overlay on; the removal before adding keeps the bar's
     * listener registered once.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        (fragment?.activity as? ActionBarOverlayable)?.let {
            setActionBarOverlayStyle(true, it)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        (fragment?.activity as? ActionBarOverlayable)?.let {
            setActionBarOverlayStyle(false, it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // With the provider and list cleared, later calls that go through the provider skip their
        // work.
        this.actionBarView?.clearSubscriptions()
        this.infoProvider = null
        this.recyclerView = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        (fragment?.activity as? ActionBarOverlayable)?.let {
            setActionBarOverlayStyle(true, it)
        }
    }

    /**
     * Supplies page state and decisions; most checks receive actionBarHeight so the page can
     * compare its own layout against the bar.
     */
    interface InfoProvider {
        fun getTitle(): String? = null
        fun shouldDisplayPageComponentsInTopAppBar(actionBarHeight: Int): Boolean
        /**
         * By default refinements are not hidden on load.
         */
        fun shouldHideRefinementsOnLoad(): Boolean {
            return false
        }
        fun shouldDisplayTitle(): Boolean
        fun getArtworkUrl(): String?
        fun getContentMetadata(): ContentMetadata?
        fun doesHaveRefinement(): Boolean {
            return true
        }
        fun getRefinementListModel(): ExposedRefinementListModel?
        fun getRefinementFilterModels(): List<FilterModel>
        fun shouldDisplayFilterAndContextButtons(): Boolean
        fun shouldDisplayFilterButton(recyclerView: RecyclerView?, actionBarHeight: Int): Boolean {
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
            val firstVisibleItemPosition: Int? = layoutManager?.findFirstVisibleItemPosition()
            // The button shows only when item 0 is the first visible item and its top equals
            // actionBarHeight exactly; any scroll offset, or a layout manager that is not a
            // LinearLayoutManager, hides it.
            return if (firstVisibleItemPosition == null || firstVisibleItemPosition != 0) {
                false
            } else {
                layoutManager?.findViewByPosition(0)?.top == actionBarHeight
            }
        }

        /**
         * The overflow button stays off unless a page overrides this.
         */
        fun shouldDisplayContextMenuOverflowButton() = false

        /**
         * Adapter position to scroll to on a filter tap; null or -1 means no scroll.
         */
        fun getFilterButtonClickDestination(): Int?
    }

    companion object {
        private val TAG = BaseViewsFilterActionBarManager::class.java.simpleName
        /**
         * Utility to help identify whether the current item is hidden behind the action bar space.
         */
        fun isTargetViewUnderActionBarView(targetPosition: Int, actionBarHeight: Int, layoutManager: LinearLayoutManager?): Boolean {
            // Without a layout manager nothing is treated as hidden.
            if (layoutManager == null) return false

            // When the target view is laid out, it counts as hidden if its top is above the bar's
            // lower edge.
            val isVisibleUnderneathActionBar = layoutManager.findViewByPosition(targetPosition)?.top?.let {
                it < actionBarHeight
            }

            // When the target view is not laid out, it counts as hidden only if the list has
            // scrolled past it, e.g. first visible 12 and target 5 gives true, while a target
            // below the screen gives false.
            return isVisibleUnderneathActionBar
                ?: (layoutManager.findFirstVisibleItemPosition() > targetPosition)
        }
    }
}
