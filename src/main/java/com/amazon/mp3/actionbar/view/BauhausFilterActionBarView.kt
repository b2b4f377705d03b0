/*
 * Extends the base action bar with a filter button and a horizontal row of refinement pills placed
 * below the bar. Filter models become pill models through one shared conversion, which picks a
 * view id from the item model, then the collection model, then a fixed browse-id table. They reach
 * the row either through the adapter built in setAdapterProvider or by replacing that adapter's
 * items in the filters setter. A style-sheet subscription started at construction styles the
 * button, sets up the row and its padding, and showing the row makes this view its scroll
 * listener; detaching ends the subscription and drops the adapter provider.
 */
package com.amazon.mp3.actionbar.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.ScrollStateListener
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.ExposedRefinementListView
import com.amazon.ui.foundations.views.BaseButton
import rx.Subscription

class BauhausFilterActionBarView constructor(
    activity: FragmentActivity?,
    title: String? = null,
    showProfileButton: Boolean = false,
    showOverflowButton: Boolean = false,
    findSearchBarView: FindSearchBarView? = null
) :
    BauhausActionBarView(
        activity,
        title,
        showProfileButton,
        showOverflowButton,
        findSearchBarView
    ),
    ScrollStateListener {

    /**
     * Looked up once, on first access, rather than when the object is constructed.
     */
    private val filterView: BaseButton by lazy {
        return@lazy findViewById<BaseButton>(R.id.filter_view)
    }

    /**
     * Null when no activity is given; every use goes through a safe call, so such a bar has no
     * pill row and never reports it as shown.
     */
    private var refinementsListView: ExposedRefinementListView? =
        activity?.let { ExposedRefinementListView(it) }

    /**
     * The copy of the page's refinement row that the action bar shows while the in-list row is
     * scrolled under it.
     */
    val title_2: View?
        get() = refinementsListView

    /**
     * Kept so the filters setter can add items to the current adapter; set by setAdapterProvider
     * and cleared on detach.
     */
    var adapterProvider: BaseViewModelAdapterProvider? = null

    /**
     * The setter converts each model, clears the adapter, adds the new pills through
     * adapterProvider and notifies a full change. Without an adapter nothing happens; without a
     * provider the adapter is cleared and left empty, as it is for a null list.
     */
    var filters: List<FilterModel>? = null
        set(value) {
            field = value
            val refinementPillModels = mutableListOf<RefinementPillModel>()
            value?.map { filterModel ->
                val refinementPillModel = getRefinementPillModel(filterModel)
                refinementPillModels.add(refinementPillModel)
            }

            refinementsListView?.adapter?.clear()
            refinementsListView?.adapter?.also {
                adapterProvider?.addItems(it, refinementPillModels)
            }
            refinementsListView?.adapter?.notifyDataSetChanged()
        }

    /**
     * Written only by onScrollStateUpdated, which is registered only while the row is shown, so it
     * holds the last offset seen while visible and can be passed back to showExposedRefinements.
     */
    var refinementListScrollOffset: Int = 0
        private set

    private var subscription: Subscription? = null

    init {
        subscription?.unsubscribe()
        if (activity != null) {
            // Each emitted sheet reruns all three steps, and initExposedRefinements ends by hiding
            // the row, so a new sheet hides it again.
            subscription = StyleSheetProvider.getStyleSheetObservable()
                .subscribe { styleSheet ->
                    initStyleSheet(styleSheet)
                    initExposedRefinements(styleSheet)
                    setSpacers(styleSheet)
                }
        }
    }

    private fun initStyleSheet(styleSheet: StyleSheet) {
        // Showing the filter button also hides the overflow button, so styling leaves the bar in
        // filter mode.
        showFilterButton(true)
        // With both flags enabled the button gets only a tiny glass icon; otherwise it becomes a
        // medium glass button with text and icon, applied only when the sheet supplies a medium
        // corner size and left unstyled if not.
        if (Feature.sonic_rush.isEnabled() && Feature.SR_page_headers.isEnabled()) {
            styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.GLASS)
                ?.withIcon(context.resources.getDrawable(R.drawable.ic_search_filter_btn))
                ?.applyStyle(filterView)
        } else {
            val cornerRadius = styleSheet.getCornerSize(CornerSizeKey.MEDIUM)

            if (cornerRadius != null) {
                styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.GLASS)
                    ?.withText(context.getString(R.string.dmusic_prime_search_filter_title))
                    ?.withIcon(context.resources.getDrawable(R.drawable.ic_search_filter_btn))
                    ?.withCornerRadius(cornerRadius)
                    ?.applyStyle(filterView)
            }
        }
    }

    private fun setSpacers(styleSheet: StyleSheet) {
        // Falls back to this view's own top and bottom padding when the sheet has no value for the
        // key.
        val topSpacing = styleSheet.getSpacerInPixels(SpacerKey.BASE)?.toInt() ?: paddingTop
        val bottomSpacing = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)?.toInt() ?: paddingBottom
        refinementsListView?.setPadding(
            paddingLeft,
            topSpacing,
            paddingRight,
            bottomSpacing
        )
    }

    fun setOnFilterButtonClickListener(onClickListener: View.OnClickListener) {
        filterView.setOnClickListener(onClickListener)
    }

    /**
     * Show the exposed refinements view.
     *
     * @param isShown         true to show refinements, false otherwise.
     * @param scrollOffset    The scroll offset for the refinements list.
     */
    fun showExposedRefinements(isShown: Boolean, scrollOffset: Int? = null) {
        // Acts only when the state changes, so a repeated call with the same flag does not move
        // the scroll position or touch the opacity; the offset is applied before the row becomes
        // visible.
        if (isExposedRefinementsShown() != isShown) {
            scrollOffset?.also { offset ->
                refinementsListView?.setScrollState(offset)
            }

            // Attached only while shown, so scrolling a hidden row does not change
            // refinementListScrollOffset.
            refinementsListView?.scrollStateListener = if (isShown) this else null

            refinementsListView?.visibility = if (isShown) VISIBLE else GONE
            refinementsListView?.requestLayout()

            // Only showing changes the opacity; hiding leaves it as it was.
            if (isShown) {
                setBackgroundOpacity(0.85f)
            }
        }
    }

    fun isExposedRefinementsShown(): Boolean {
        // Also false when the row was never created.
        return refinementsListView?.visibility == VISIBLE
    }

    fun showFilterButton(isShown: Boolean) {
        filterView.visibility = if (isShown) VISIBLE else INVISIBLE
        showContextMenuOverflowButton(!isShown)
    }

    /**
     * Hide both the filter button and the overflow/context menu button.
     */
    fun hideFilterAndContextButtons() {
        filterView.visibility = INVISIBLE
        showContextMenuOverflowButton(false)
    }

    /**
     *
     *To set up to which pill user is focused on
     *@param filterCollectionModel  Focused Pill
     */
    fun setFocusedState(filterCollectionModel: FilterCollectionModel?) {
        // A non-null model marks that pill focused; null clears any focus instead.
        filterCollectionModel?.also {
            refinementsListView?.setFocusedState(filterCollectionModel)
        } ?: refinementsListView?.clearFocusedState()
    }

    override fun onScrollStateUpdated(newScrollOffset: Int) {
        refinementListScrollOffset = newScrollOffset
    }

    private fun initExposedRefinements(styleSheet: StyleSheet) {
        refinementsListView?.run {
            init(styleSheet)
            addViewBelowActionBar(this)

            // Null when filters was never set, so the row starts with no pills.
            val refinementPillModels = this@BauhausFilterActionBarView.filters?.map { filterModel ->
                getRefinementPillModel(filterModel)
            }

            setRefinements(refinementPillModels)
        }
        // The row starts hidden; callers reveal it with showExposedRefinements(true).
        showExposedRefinements(false)
    }

    /**
     * Fixed table from browse id strings to pill view ids; any other id, including null, gives
     * null.
     */
    private fun getPillViewIdForBrowseId(id: String?): Int? {
        return when (id) {
            "UHD_FILTER" -> RefinementFilterType.ULTRA_HD.viewId()
            "MY_MUSIC_FILTER" -> RefinementFilterType.MUSIC_LIBRARY.viewId()
            "SONY_360_FILTER" -> RefinementFilterType.RA360.viewId()
            "DOLBY_ATMOS_FILTER" -> RefinementFilterType.ATMOS.viewId()
            else -> null
        }
    }

    private fun getRefinementPillModel(filterModel: FilterModel): RefinementPillModel {
        val id: String? = filterModel.itemModel?.browseId
        // Without a view id on the filter model, the browseId is mapped to a static view id defined in RefinementFilterType
        val viewId = filterModel.itemModel?.viewId ?: filterModel.collectionModel?.viewId ?: getPillViewIdForBrowseId(id)
        val refinementPillData = RefinementPillModel(
            viewReferenceId = id,
            content = filterModel,
            viewId = viewId,
        )
        return refinementPillData
    }

    /**
     * Builds a new adapter from the given models and installs it on the row; the filters property
     * is not changed by this call.
     */
    fun setAdapterProvider(
        adapterProvider: BaseViewModelAdapterProvider,
        refinementBinder: UniversalBinder<*, *>,
        filterModels: List<FilterModel>
    ) {
        val refinementPillModels = mutableListOf<RefinementPillModel>()
        filterModels.map { filterModel ->
            val refinementPillModel = getRefinementPillModel(filterModel)
            refinementPillModels.add(refinementPillModel)
        }
        this.adapterProvider = adapterProvider
        refinementsListView?.adapter = adapterProvider.getAdapter(refinementPillModels, refinementBinder)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()

        // Checking isUnsubscribed avoids a second unsubscribe, since the reference is kept and the
        // method can run more than once.
        subscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends style-sheet updates for the detached view; with the provider gone, later filters
        // updates leave the adapter empty.
        clearSubscriptions()
        adapterProvider = null
    }
}
