/*
 * Detail-page base fragment that shows a background artwork image behind the page's list and
 * attaches the artwork to a scroll listener. Creating the brush root view builds the rows and
 * restores the scroll position, then posts the setup of a scroll listener; that listener's bind
 * callback creates the overlay binder and adds gradients. The overlay binder is shared state: each
 * bind creates it, onStop clears its bitmaps and onDestroy drops it. The global dynamic background
 * publisher is paused in onStart and resumed in onStop, and every non-null page model update may
 * also send an entity visit event.
 */
package com.amazon.mp3.catalog.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.actionbar.view.ActionBarView
import com.amazon.mp3.brush.BrushViews
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.find.util.EntityTrackingIntentUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.find.intents.EntityVisitIntentInfo
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.binders.BackgroundImageOverlayBinder
import com.amazon.music.views.library.binders.RefinementPillBinder
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.GridListHeaderModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey

abstract class DetailBrushFragment : BrushFragment() {

    /**
     * Subclasses supply the artwork URL, which may be null; it is passed unchanged to the overlay
     * binder.
     */
    protected abstract fun getBackgroundImageUrl(): String?
    private var backgroundImageOverlayBinder: BackgroundImageOverlayBinder? = null
    /**
     * Returning null, the default, means sendNavigationIntentEvent sends nothing.
     */
    protected open fun getNavigationIntentEvent(pageGridViewModel: PageGridViewModel?): EntityVisitIntentInfo? {
        return null
    }

    /**
     * Creates the action bar view only once, and leaves it null if there is no activity; later
     * calls set the toolbar title only when the page model has a next page token, and throw if
     * mPageModel is null.
     */
    override fun initActionBarView() {
        if (mActionBarView == null) {
            mActionBarView = activity?.let { ActionBarView(it) }
        } else if (mPageModel!!.nextPageToken != null) {
            mActionBarView!!.setTitles(mToolbarTitle, null)
        }
    }

    public override fun onStart() {
        super.onStart()
        // Paired with the resume in onStop, so the publisher stays paused only while this fragment
        // is started.
        DynamicBackgroundImagePublisher.getInstance().pauseDynamicBackgroundImagePublisher()
    }

    public override fun onStop() {
        super.onStop()
        DynamicBackgroundImagePublisher.getInstance().resumeDynamicBackgroundImagePublisher()
        // Bitmaps are freed on every stop, but the binder itself is kept until onDestroy.
        if (backgroundImageOverlayBinder != null) {
            backgroundImageOverlayBinder!!.clearBitmaps()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (backgroundImageOverlayBinder != null) {
            backgroundImageOverlayBinder!!.clearBitmaps()
        }
        backgroundImageOverlayBinder = null
    }

    /**
     * The rows must exist before the offset and scroll position are set, and the background
     * binding comes last because it reads the restored scroll position again.
     */
    override fun createBrushRootView() {
        brushViews.createRootView(
            UserSubscriptionUtil.getUserSubscription(),
            mPageModel!!.models,
            mPageModel!!.tileType,
            mRecyclerView,
            swipeRefreshLayout
        )
        setBrushViewsTopOffsetIfNeed()
        setupLayoutAndScrollPosition()
        bindBackgroundImageToFirstItem()
    }

    fun bindBackgroundImageToFirstItem() {
        val backgroundImageUrl = getBackgroundImageUrl()

        // The returned position becomes the starting position of the scroll listener created
        // below.
        val lastScrollPosition = setupLayoutAndScrollPosition()

        // Artist artwork is always visible.
        mBackgroundArtworkLayout.visibility = View.VISIBLE
        mBackgroundArtworkOverlayLayout.visibility = View.VISIBLE
        // Runs later on the view's UI queue; if the fragment has no view at this point, no
        // listener is ever installed.
        view?.post {
            val autoOffsetScrollListener =
                MusicDetailPageAutoOffsetScrollListener(
                    mBackgroundArtworkOverlayLayout,
                    0,
                    lastScrollPosition,
                    object : AutoOffsetScrollListener.OnBindCallback {
                        // The bound view is passed as the layout and mBackgroundArtworkLayout as
                        // the artwork view; a null view skips binding.
                        override fun onBind(view: View?) {
                            if (view != null) {
                                bindBackgroundImageView(
                                    styleSheet,
                                    view,
                                    mBackgroundArtworkLayout,
                                    backgroundImageUrl
                                )
                            }
                        }
                    }
                )
            if (mRecyclerView != null) {
                // setOnScrollListener replaces any listener set earlier, so repeated binding
                // leaves only the newest listener.
                mRecyclerView!!.setOnScrollListener(autoOffsetScrollListener)
            }
        }
    }

    /**
     * The adapter provider is always handed to the manager, with an empty filter list when there
     * is no refinement manager. The title is set to null when the page has a GridListHeaderModel
     * or no page model; otherwise it is the page model's title.
     */
    protected fun setUpActionBarManager(actionBarManager: BaseViewsFilterActionBarManager?, pillViewBinder: RefinementPillBinder) {
        val isConsumptionEnabled = Feature.use_optimized_observable_browse_views_factory.isEnabled()
        val provider = BaseViewModelAdapterProvider(requireActivity(), null, requireActivity().lifecycleScope, isConsumptionEnabled)
        val fms = mPageDataModel.getRefinementManager()?.retrieveRefinementListModel()?.filterModels ?: ArrayList<FilterModel>()
        actionBarManager?.setAdapterProviderForActionBarView(provider, pillViewBinder, fms)
        val actionBarView =
            actionBarManager?.actionBarView ?: return
        val pageModel: PageGridViewModel? = mPageModel
        val delegate = pageModel
        val finalTitle = if (
            isGridListHeaderViewPresent() ||
            delegate == null
        ) null else delegate!!.title
        actionBarView.setTitles(finalTitle, null)
    }

    /**
     * The visit event is sent before super runs, on every non-null update, whether or not it is
     * the initial page.
     */
    override fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean) {
        // Directly send navigation intent
        pageGridViewModel?.let { sendNavigationIntentEvent(it) }
        super.updatePageModel(pageGridViewModel, isInitialPage)
    }

    private fun sendNavigationIntentEvent(pageGridViewModel: PageGridViewModel) {
        val navigationIntentEvent = getNavigationIntentEvent(pageGridViewModel)
        val context = context
        // Both are required, so no event is sent once the fragment is detached from its context.
        if (navigationIntentEvent != null && context != null) {
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                context, navigationIntentEvent
            )
        }
    }

    /**
     * Each call creates a new overlay binder and overwrites the previous one without clearing its
     * bitmaps.
     */
    fun bindBackgroundImageView(
        styleSheet: StyleSheet,
        artistArtworkLayout: View,
        artistArtwork: View, backgroundImageUrl: String?
    ) {

        // Without brush views nothing is bound, and any existing binder is left as it was.
        val brushViews: BrushViews = brushViews ?: return

        // Create the background image overlay binder.
        backgroundImageOverlayBinder =
            BackgroundImageOverlayBinder(
                brushViews.imageBinder, styleSheet.getColor(
                    ColorKey.COLOR_SECONDARY,
                    AlphaKey.GLASS_3
                )
            )

        backgroundImageOverlayBinder!!.bindBackgroundViewWithImageOverlay(
            artistArtworkLayout,
            artistArtwork,
            backgroundImageUrl
        )

        // Check that gradient style is available for the page
        val gradientStyle =
            styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_1) ?: return
        val gradientStyleDown =
            styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_2) ?: return
        // Apply gradient.
        val mRecyclerView = mRecyclerView ?: return
        backgroundImageOverlayBinder?.setupGradientBackgroundOverlay(
            mRecyclerView.height,
            mRecyclerView.width,
            gradientStyle,
            gradientStyleDown,
            artistArtworkLayout
        )
    }

    /**
     * The single content-info map is wrapped in a one-element list; a null map still becomes a
     * null element in that list. The event time is taken when the metric is built.
     */
    protected fun sendUiClickMetric(
        blockRef: String?,
        actionType: ActionType,
        interactionType: InteractionType,
        contentInfo: Map<String?, String?>?,
        entityId: String?,
        entityIdType: EntityIdType,
        entityType: EntityType
    ) {
        val pageType = pageType
        val event: UiClickEvent = UiClickEvent.builder(actionType)
            .withInteractionType(interactionType)
            .withPageType(pageType)
            .withBlockRef(blockRef)
            .withContentInfo(object : ArrayList<Map<String?, String?>?>() {
                init {
                    add(contentInfo)
                }
            })
            .withEntityId(entityId)
            .withEntityIdType(entityIdType)
            .withEntityType(entityType)
            .withEventTime(System.currentTimeMillis())
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * Sends the click metric with the name and position of the clicked content as its content info.
     */
    protected fun sendUiClickMetric(
        blockRef: String?,
        actionType: ActionType,
        interactionType: InteractionType,
        contentInfo: com.amazon.music.metrics.mts.event.types.ContentInfo,
        entityId: String?,
        entityIdType: EntityIdType,
        entityType: EntityType
    ) {
        // Converts the content name and position into the map form and delegates to the map-based
        // overload.
        sendUiClickMetric(
            blockRef,
            actionType,
            interactionType,
            ContentInfo.toMap(contentInfo.contentName, contentInfo.contentPosition),
            entityId,
            entityIdType,
            entityType
        )
    }

    fun isGridListHeaderViewPresent(): Boolean {
        // Returns false when the page model or its model list is null.
        return mPageModel?.models?.any { it is GridListHeaderModel } ?: false
    }
}
