/*
 * Binds a SectionGridViewModel to a SectionWidget that hosts a RecyclerView. bind first clears the
 * widget, then hides it if there are no child models. Otherwise it picks a layout manager from the
 * tile type, applies margins for that tile type, and hands a capped slice of the children to the
 * adapter. A header button is wired either to reset child states or to a see-more callback, and a
 * content-viewed event is sent with the number of items shown. For tile type 19 with an artwork
 * frame binder, it also styles a playback container and loads artwork asynchronously, tinting it
 * once the bitmap arrives.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.PillCellModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.StateModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.providers.StateChangeProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.SectionWidget
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.LayoutParamUtils
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlin.reflect.KClass

/**
 * Child binders given as varargs are registered in init and passed to the adapter provider only
 * when a widget gets its first adapter. The adapter is reused on later binds of the same widget.
 */
class SectionBinder(
    context: Context,
    styleSheet: StyleSheet,
    private val seeMoreProvider: SeeMoreProvider?,
    private val stateChangeProvider: StateChangeProvider? = null,
    private val adapterProvider: BaseViewModelAdapterProvider,
    protected val contentViewedListener: ContentViewedListener,
    private val artworkFrameBinder: ArtworkFrameBinder? = null,
    private var clickListenerFactory: ClickListenerFactory? = null,
    private val imageLoader: ImageLoader? = null,
    vararg binders: UniversalBinder<out View, out BaseViewModel>
) : BaseViewContainerBinder<SectionGridViewModel, SectionWidget>(styleSheet, contentViewedListener) {

    /**
     * Mutable because createView replaces it with the context of the most recently created view;
     * bindStyle reads it to look up the grid size.
     */
    private var context = context
    /**
     * Key read from a model's contentInfo map to get the id passed to the content-viewed listener.
     */
    private val KEY_VIEW_REFERENCE_ID = "viewReferenceId"
    /**
     * Built once from the constructor context and stylesheet; it supplies both the layout managers
     * and the per-tile-type item cap used in bind.
     */
    private var gridLayoutUtils = GridLayoutUtils(context, styleSheet)
    /**
     * One instance is shared by every widget this binder binds; cleanSectionWidget resets it on
     * each bind before any restyling.
     */
    private val playbackContainerBinder = PlaybackContainerBinder()

    init {
        // Runs at construction so the binders are registered before the first bindModels call
        // needs them to create an adapter.
        buildBinders(*binders)
    }

    /**
     * Updates the items of an existing adapter in place; otherwise it creates one from the
     * registered binders. If binders is null, no adapter is set.
     */
    private fun bindModels(view: SectionWidget, models: List<BaseViewModel>) {
        models.forEach { model ->
            if (model is PillCellModel) {
                // A weak reference lets each pill cell reach its container without keeping a
                // recycled widget alive.
                model.clearableContainer = WeakReference(view)
            }
        }
        val adapter = view.adapter
        if (adapter != null) {
            adapterProvider.updateItems(adapter, models)
        } else {
            binders?.let {
                view.setAdapter(adapterProvider.getAdapter(models, *it.toTypedArray()))
            }
        }
    }

    /**
     * The RecyclerView becomes the widget's content; bind later reaches it through
     * view.recyclerView with a non-null assertion.
     */
    override fun createView(context: Context): SectionWidget {
        this.context = context
        val section = SectionWidget(context, styleSheet)
        section.setContentView(RecyclerView(context))

        return section
    }

    override fun getModelClass(): KClass<SectionGridViewModel> =
            SectionGridViewModel::class

    override fun bind(view: SectionWidget, model: SectionGridViewModel) {
        // Widgets are recycled, so title, listeners, adapter items and playback styling left by a
        // previous model must be cleared before anything new is applied.
        cleanSectionWidget(view)

        // A null or empty child list hides the widget and returns before any layout, adapter or
        // reporting work.
        if (model.models == null || model.models.isEmpty()) {
            hideView(view)
            return
        }
        // Indexes of nested tile-type-19 children, or null if there are none; for example,
        // children [A, S19, B] yield {1}.
        val insetSpansMap = getFullGridSpanPositions(model.models)

        // Tile type 2 uses a single-list layout built from the first child, which exists because
        // the empty case has already returned.
        if (model.tileType == 2) {
            gridLayoutUtils.setSingleListLayoutManager(view.recyclerView!!, model.models[0])
        } else {
            // Any other tile type gets a grid layout. Each full-span position is also mapped to a
            // column count of 1, so {1} becomes {1=1}.
            gridLayoutUtils.setLayoutManager(
                view.recyclerView!!,
                model.tileType,
                model.models.size,
                model.shouldShowDividerLine,
                false,
                fullGridSpanList = insetSpansMap,
                fullGridSpanPositionToCustomColumnCountMap =
                    insetSpansMap?.let {
                        getFullGridSpanPositionToCustomColumnCountMap(model.models, it)
                    },
            )
        }

        bindStyle(view, model)

        val models = model.models
        val displaySeeMore = model.moreText != null
        val overrideDisplayCount = model.overrideDisplayCount
        // An explicit override count wins over the default cap for the tile type.
        val maxItems = if (overrideDisplayCount != null) {
            overrideDisplayCount
        } else {
            gridLayoutUtils.getMaxItems(model.tileType)
        }
        // With a cap of 6, 10 children show the first 6, while 4 children show all 4. subList
        // returns a view over the model's list rather than a copy.
        val initialModels = models.subList(0, min(maxItems, model.models.size))

        bindModels(view, initialModels)
        model.title?.let {
            view.setTitle(it)
        }
        model.subtitle?.let {
            view.setSubtitle(it)
        }
        // A reset-state target always shows the button. A see-more button needs more text, a
        // non-empty target, more children than the cap and a provider; for example, 10 children
        // with a cap of 6.
        if (model.buttonTargetType == TargetType.RESET_STATE ||
            (displaySeeMore &&
                    !model.moreTarget.isNullOrEmpty() &&
                    model.models.size > maxItems &&
                    seeMoreProvider != null)
        ) {
            // A reset-state button may have no more text, so null becomes an empty label.
            view.setMoreButtonText(model.moreText ?: "")
            view.setMoreButtonOnClickListener {
                if (model.buttonTargetType == TargetType.RESET_STATE) {
                    // Reset deactivates every child, including those beyond the cap, then rebinds
                    // the same initial slice so the adapter redraws the inactive states before the
                    // provider is notified.
                    setChildrenStates(models, false)
                    bindModels(view, initialModels)
                    stateChangeProvider?.onResetState(model.viewReferenceId)
                } else {
                    seeMoreProvider?.onSeeMoreClick(
                        model.moreTarget,
                        model.viewReferenceId,
                        model.nextPageToken
                    )
                }
            }
        }
        // Visibility is set explicitly because an earlier bind of this recycled widget may have
        // hidden it.
        view.visibility = View.VISIBLE
        view.isEnabled = model.isEnabled
        val contentInfo = model.contentInfo
        val viewReferenceId = model.viewReferenceId
        // contentInfo takes precedence. The block-ref report is sent only when contentInfo is
        // absent and an id exists; when both are null, nothing is reported.
        if (contentInfo != null) {
            reportContentViewWithContentInfo(contentInfo, initialModels.size)
        } else if (viewReferenceId != null) {
            reportContentViewWithBlockRef(viewReferenceId, initialModels.size)
        }

        // Only the top results tile type gets the playback container
        if (model.tileType == 19 &&
            artworkFrameBinder != null
        ) {
            // Styles the playback container with the accent color. cleanSectionWidget resets it on
            // the next bind, so other tile types do not keep this styling.
            playbackContainerBinder.styleTopResultsPlaybackContainer(view, styleSheet.getColor(ColorKey.COLOR_ACCENT))
            // Display Artwork
            displayArtwork(view, model)
            // The header click listener is set only when both container metadata and a
            // click-listener factory are present.
            model.containerMetadata?.let {
                clickListenerFactory?.let { clickListenerFactory ->
                    view.setPlaybackContainerHeaderOnClickListener(clickListenerFactory.create(it))
                }
            }
        }
    }

    /**
     * Only children that implement StateModel are changed; all others are skipped.
     */
    private fun setChildrenStates(views: List<BaseViewModel>, isActive: Boolean) {
        views.forEach { view ->
            (view as? StateModel)?.apply {
                setActive(isActive)
            }
        }
    }

    /**
     * Resets View properties to 0 or empty before the widget is bound again.
     */
    private fun cleanSectionWidget(view: SectionWidget) {
        view.setMoreButtonOnClickListener(null)
        view.setTitle("")
        view.setSubtitle("")
        view.setMoreButtonText("")
        view.setMoreButtonOnClickListener(null)
        // Only the items are cleared; the adapter itself stays so that bindModels can update it
        // instead of creating a new one.
        view.adapter?.clear()
        view.setInitialMargins()
        view.showImage(false)
        view.showBackground(false)
        // Reset PlaybackContainer
        playbackContainerBinder.reset(view)
    }

    /**
     * Runs after cleanSectionWidget has restored the initial margins, so tile types not listed
     * here keep those. A missing spacer value falls back to 0.
     */
    private fun bindStyle(view: SectionWidget, model: SectionGridViewModel) {

        when (model.tileType) {
            0 -> {
                val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                // Each gap is applied only when its element is displayed, so a missing header or
                // more button leaves no empty space.
                view.setTextMargins(
                    bottom = if (displayingHeaderText(model)) smallSpace else 0
                )
                view.setMoreButtonMargins(
                    bottom = if (displayingMoreButton(model)) smallSpace else 0
                )
            }

            2 -> {
                // horizontal tiles and pill cells get no side content margins
                if (model.models[0] is HorizontalTileModel || model.models[0] is PillCellModel) {
                    view.setContentMargins(left = 0, right = 0)
                    val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                    view.setTextMargins(
                        bottom = if (displayingHeaderText(model)) smallSpace else 0
                    )
                    view.setMoreButtonMargins(
                        bottom = if (displayingMoreButton(model)) smallSpace else 0
                    )

                    // add a small bottom margin to pill cells
                    if (model.models[0] is PillCellModel)
                        view.setMargins(top = 0, bottom = smallSpace)
                }
                // For the vertical button tile, set its top and bottom margins to the large spacer.
                if (model.models[0] is ButtonNavigatorModel) {
                    val verticalMargin = styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0
                    view.setMargins(top = verticalMargin, bottom = verticalMargin)
                }
            }

            6 -> {
                val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                val largeSpace = styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0
                view.setMargins(
                    left = 0,
                    top = largeSpace,
                    right = 0,
                    bottom = smallSpace
                )
                view.setContentMargins(
                    left = 0,
                    top = if (displayingHeaderText(model)) smallSpace else 0,
                    right = 0
                )
                // With clipToPadding off, items can scroll through the left padding. The padding
                // is the margin plus half a column gap; for example, a margin of 16 and a gap of 8
                // give 20 px. Nothing is padded when the grid size is null.
                val gridSize = styleSheet.getGridSize(context)
                gridSize?.let {
                    view.recyclerView?.clipToPadding = false
                    view.recyclerView?.setPadding(
                        gridSize.marginSpace + gridSize.columnSpace / 2,
                        0,
                        0,
                        0
                    )
                }
            }

            8 -> {
                val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                val baseSpace = styleSheet.getSpacerInPixels(SpacerKey.BASE) ?: 0
                view.setTextMargins(
                    bottom = if (displayingHeaderText(model)) baseSpace else 0
                )
                view.setMoreButtonMargins(
                    bottom = if (displayingMoreButton(model)) smallSpace else 0
                )
            }

            13 -> {
                val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                val largeSpace = styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0
                view.setTextMargins(
                    bottom = if (displayingHeaderText(model)) smallSpace else 0
                )
                view.setMoreButtonMargins(
                    bottom = if (displayingMoreButton(model)) smallSpace else 0
                )
                // Unlike tile type 14, this type adds the large top margin only when a header is
                // shown.
                view.setMargins(
                    top = if (displayingHeaderText(model)) largeSpace else 0,
                    bottom = 0
                )
            }

            14 -> {
                val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                val largeSpace = styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0
                view.setTextMargins(
                    bottom = if (displayingHeaderText(model)) smallSpace else 0
                )
                view.setMoreButtonMargins(
                    bottom = if (displayingMoreButton(model)) smallSpace else 0
                )
                view.setMargins(
                    top = largeSpace,
                    bottom = 0
                )
            }

            15 -> {
                val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                // Outer margins are all zeroed; only the content gets a small top gap, and only
                // when a header exists.
                view.setMargins(
                    left = 0,
                    top = 0,
                    right = 0,
                    bottom = 0
                )
                view.setContentMargins(
                    top = if (displayingHeaderText(model)) smallSpace else 0
                )
            }
        }
    }

    /**
     * True when either the title or the subtitle is non-empty; TextUtils.isEmpty treats null as
     * empty.
     */
    private fun displayingHeaderText(model: SectionGridViewModel) =
        !TextUtils.isEmpty(model.title) || !TextUtils.isEmpty(model.subtitle)

    /**
     * True only when both the more text and the target are non-empty; null counts as empty.
     */
    private fun displayingMoreButton(model: SectionGridViewModel) =
        !TextUtils.isEmpty(model.moreText) && !TextUtils.isEmpty(model.moreTarget)

    /**
     * Copies the map so the model's contentInfo stays unchanged, then adds the index range; for
     * example, 6 items give first 0, last 5 and count 6. The id is null if the map lacks the
     * viewReferenceId entry.
     */
    private fun reportContentViewWithContentInfo(contentInfo: Map<String, String>, numItemsAccessible: Int) {
        val viewReferenceId = contentInfo[KEY_VIEW_REFERENCE_ID]
        val contentInfoForPing: MutableMap<String, String> = contentInfo.toMutableMap()
        contentInfoForPing["firstViewableIndex"] = 0.toString()
        contentInfoForPing["lastViewableIndex"] = (numItemsAccessible - 1).toString()
        contentInfoForPing["numItemsAccessible"] = (numItemsAccessible.toString())
        contentViewedListener.onItemRendered(viewReferenceId, contentInfoForPing)
    }

    /**
     * Builds the same range fields in a new map and also stores the id under blockRef.
     */
    private fun reportContentViewWithBlockRef(viewReferenceId: String, numItemsAccessible: Int) {
        val contentInfoForPing: MutableMap<String, String> = HashMap<String, String>()
        contentInfoForPing["blockRef"] = viewReferenceId
        contentInfoForPing["firstViewableIndex"] = 0.toString()
        contentInfoForPing["lastViewableIndex"] = (numItemsAccessible - 1).toString()
        contentInfoForPing["numItemsAccessible"] = (numItemsAccessible.toString())
        contentViewedListener.onItemRendered(viewReferenceId, contentInfoForPing)
    }

    private fun displayArtwork(
        view: SectionWidget,
        sectionGridViewModel: SectionGridViewModel,
    ) {
        // Display artwork
        view.artworkFrameLayout.also { transparentGradientImageView ->
            val ratio: Float =
                transparentGradientImageView.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
            // getDimension returns pixels, and the height is the width times the 1:1 fraction, so
            // a 120 px width gives a 120 px height.
            val imageWidthDp = view.context.resources.getDimension(R.dimen.artwork_dimen_compact)
            val imageWidthPx = imageWidthDp.toInt()
            val imageHeightPx = (ratio * imageWidthPx).toInt()
            LayoutParamUtils.setLayoutMargins(transparentGradientImageView, imageHeightPx, imageWidthPx, false)

            val artworkFrameModel = sectionGridViewModel.containerImage
            val artworkUrl = artworkFrameModel?.imageUrl
            val imageLoaderCallback = getBitmapLoadedCallback(view)
            // Without an image loader, nothing is requested and the frame keeps whatever it showed
            // before.
            imageLoader?.loadImage(artworkUrl, imageLoaderCallback)
        }
    }

    /**
     * The returned callback captures the widget and restyles its artwork frame when a bitmap
     * arrives. onPrepareLoad is empty, so no placeholder is applied.
     */
    fun getBitmapLoadedCallback(view: SectionWidget): ImageLoader.ImageLoaderCallback {
        val transparentGradientImageView = view.artworkFrameLayout
        return object :
            ImageLoader.ImageLoaderCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // Posting moves the work onto the view's UI thread, where the frame's current
                // width and height are read and used as the gradient size.
                view.post {
                    val viewHeightForGradientApplied = transparentGradientImageView.height
                    val viewWidthForGradientApplied = transparentGradientImageView.width
                    bitmap?.let { validBitmap ->
                        val primaryColor: Int? = view.styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.toInt()
                        // Nothing is drawn when either the bitmap or the primary color is null.
                        primaryColor?.let { validatedPrimaryColor ->
                            val endColor: Int = validatedPrimaryColor
                            val startColor: Int = validatedPrimaryColor
                            // Start and end are the same primary color, placed at positions 0 and
                            // 1.
                            val gradientColorList: IntArray = intArrayOf(startColor, endColor)
                            val gradientColorRatio = floatArrayOf(0.0f, 1.0f)
                            val scrimColor: Int?  = styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2)?.toInt()
                            // Without a secondary scrim color, the bitmap is used as loaded
                            // instead of with the color overlay.
                            val processedValidBitmap: Bitmap? = scrimColor?.let {
                                BitmapEffectUtils.getColorOverlayBitmap(bitmap = validBitmap, colorToOverlayWith = it)
                            }
                            view.artworkFrameLayout.applyTransparentGradientToLeft(
                                bitmap = processedValidBitmap ?: validBitmap,
                                positions = gradientColorRatio,
                                colors = gradientColorList,
                                width = viewWidthForGradientApplied.toFloat(),
                                height = viewHeightForGradientApplied.toFloat()
                            )
                            view.artworkFrameLayout.invalidate()

                            // apply corner size to view
                            styleSheet.getCornerSize(CornerSizeKey.SMALL)?.let { cornerSize ->
                                view.artworkFrameLayout.cornerRadius = cornerSize.toInt()
                            }
                        }
                    }
                }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
    }

    /**
     * Collects the indexes of nested SectionGridViewModels whose tile type is 19. It returns null
     * instead of an empty set, so bind passes no full-span data to the grid.
     */
    private fun getFullGridSpanPositions(models: List<BaseViewModel>): Set<Int>? {
        val fullGridSpanPositions = (models.mapIndexedNotNull { index, baseViewModel ->
            if (baseViewModel is SectionGridViewModel &&
                baseViewModel.tileType == 19
            ) {
                index
            } else {
                null
            }
        }).toMutableSet()
        return if (fullGridSpanPositions.isNotEmpty()) {
            fullGridSpanPositions
        } else {
            null
        }
    }

    /**
     * Maps each in-range position in the set to a column count of 1, keeping the set's iteration
     * order. Positions past the end of the list, or items that are not tile type 19, are skipped,
     * and an empty result becomes null.
     */
    private fun getFullGridSpanPositionToCustomColumnCountMap(
        sectionGridItems: List<BaseViewModel>,
        fullGridSpanPositions: Set<Int>,
    ): Map<Int, Int>? {
        val map = LinkedHashMap<Int, Int>()
        for (fullGridSpanPosition in fullGridSpanPositions) {
            val fullGridSpanPositionInt = fullGridSpanPosition.toInt()
            if (fullGridSpanPositionInt >= sectionGridItems.size) {
                continue
            }
            val sectionGridItem = sectionGridItems[fullGridSpanPositionInt]
            if (sectionGridItem is SectionGridViewModel &&
                sectionGridItem.tileType == 19
            ) {
                map.put(fullGridSpanPositionInt, 1)
            }
        }
        return if (map.isNotEmpty()) map else null
    }
}
