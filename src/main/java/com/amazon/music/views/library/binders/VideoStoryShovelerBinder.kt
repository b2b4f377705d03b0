/*
 * Binds a video story shoveler model into a SectionWidget that wraps a RecyclerView of child
 * tiles. bind first resets the reused widget, then hides it when there are no items; otherwise it
 * loads the items into the adapter and hands the RecyclerView to the autoplay provider. It also
 * starts a background fetch of playback data for the first tile's stories, fills the header and
 * see-more button, and ends in showView. showView applies the layout manager, peek padding and
 * tile width before making the widget visible.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.VideoStoryShovelerModel
import com.amazon.music.views.library.models.VideoStoryTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.providers.VideoStoryAutoPlayViewProvider
import com.amazon.music.views.library.providers.VideoStoryPlaybackDataProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.SectionWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * The vararg binders are registered once in init through buildBinders, and bindModels later reads
 * them back through the inherited binders collection when it has to build a new adapter.
 */
class VideoStoryShovelerBinder(
    private var context: Context,
    styleSheet: StyleSheet,
    private val seeMoreProvider: SeeMoreProvider?,
    private val adapterProvider: BaseViewModelAdapterProvider,
    private val contentViewedListener: ContentViewedListener,
    private val videoStoryPlaybackDataProvider: VideoStoryPlaybackDataProvider?,
    private val videoStoryAutoPlayViewProvider: VideoStoryAutoPlayViewProvider?,
    vararg binders: UniversalBinder<*, *>
) : BaseViewContainerBinder<VideoStoryShovelerModel, SectionWidget>(styleSheet, contentViewedListener) {

    /**
     * Built from the constructor context, not from the context that createView later stores.
     */
    private val gridLayoutUtils = GridLayoutUtils(context, styleSheet)
    private val playbackContainerBinder = PlaybackContainerBinder()

    init {
        buildBinders(*binders)
    }

    override fun getModelClass(): KClass<VideoStoryShovelerModel> {
        return VideoStoryShovelerModel::class
    }

    override fun createView(context: Context): SectionWidget {
        // Replacing the context means bindStyle's grid size lookup uses the context of the most
        // recently created view.
        this.context = context
        val sectionWidget = SectionWidget(context, styleSheet)
        sectionWidget.setContentView(RecyclerView(context))

        return sectionWidget
    }

    override fun bind(view: SectionWidget, model: VideoStoryShovelerModel) {
        // Clean widget first
        cleanWidget(view)

        val items = model.models
        // A null or empty list leaves the widget cleared and hidden, and none of the steps below
        // run.
        if (items.isNullOrEmpty()) {
            hideView(view)
            return
        }

        // The button needs moreText, a non-empty moreTarget and a provider, and the check below
        // guarantees moreText is non-null before the forced unwrap.
        var showMoreButton = model.moreText != null
        val tileType = model.tileType

        bindModels(view, items)
        view.recyclerView?.let { videoStoryAutoPlayViewProvider?.setRecyclerView(it) }

        // The fetch runs on the IO dispatcher and is not awaited, so the header and layout steps
        // go ahead before it finishes.
        GlobalScope.launch(Dispatchers.IO) {
            ifApplicablePrepareStoriesForPlayback(items)
        }
        // tile type 20 shows no header
        if (tileType != 20) {
            model.title?.let { view.setTitle(it) }
            view.highlightTitle(model.stringsToHighlight)
            model.subtitle?.let { view.setSubtitle(it) }
        }

        if (showMoreButton && !TextUtils.isEmpty(model.moreTarget) && seeMoreProvider != null) {
            view.setMoreButtonText(model.moreText!!)
            view.setMoreButtonOnClickListener {
                seeMoreProvider.onSeeMoreClick(
                    model.moreTarget,
                    model.viewReferenceId,
                    model.nextPageToken
                )
            }
        }

        showView(view, model)
    }

    /**
     * An existing adapter only has its items replaced; otherwise a new adapter is built from the
     * registered binders, and if binders is null no adapter is set at all.
     */
    private fun bindModels(view: SectionWidget, models: List<BaseViewModel>) {
        view.adapter?.let {
            adapterProvider.updateItems(it, models)
        } ?: run {
            binders?.toTypedArray()?.let {
                view.setAdapter(adapterProvider.getAdapter(models, *it))
            }
        }
    }

    /**
     * The order matters: layout manager first, then style padding, then tile width, and only then
     * is the widget made visible.
     */
    private fun showView(view: SectionWidget, model: VideoStoryShovelerModel) {
        view.recyclerView?.let {
            gridLayoutUtils.setLayoutManager(it, model.tileType, model.models?.size ?: 1)
        }

        bindStyle(view, model)

        // Tile type 17 always gets an explicit tile width, even when the peek check is false; a
        // null model list counts as one item.
        if (gridLayoutUtils.shouldDisplayPeek(
                model.models?.size ?: 1,
                model.tileType
            ) || model.tileType == 17
        ) {
            val tileViewWidth = gridLayoutUtils.getShovelerItemWidth(
                model.models?.size ?: 1,
                model.tileType
            )

            view.adapter?.setTileViewWidth(tileViewWidth)
        }

        view.visibility = View.VISIBLE
    }

    /**
     * In peek mode the outer margins are zeroed and the list is padded on the left instead. For
     * example, marginSpace 16 and columnSpace 8 give a text margin of 24 and a left padding of 20.
     * clipToPadding false lets items scroll through that padding.
     */
    private fun bindStyle(view: SectionWidget, model: VideoStoryShovelerModel) {
        if (gridLayoutUtils.shouldDisplayPeek(
                model.models?.size ?: 1,
                model.tileType
            )
        ) {
            view.setMargins(left = 0, right = 0)
            view.setContentMargins(left = 0, right = 0)

            // peek the next item
            styleSheet.getGridSize(context)?.let {
                // offset text margins to accommodate the next item peek view padding
                view.setTextMargins(it.marginSpace + it.columnSpace)

                view.recyclerView?.clipToPadding = false

                view.recyclerView?.setPadding(it.marginSpace + it.columnSpace / 2, 0, 0, 0)
            }
        }
    }

    /**
     * Widgets are reused across models, so everything bind may have set is reset. The adapter
     * keeps its instance and loses its items, which lets bindModels reuse it.
     */
    private fun cleanWidget(view: SectionWidget) {
        view.setMoreButtonOnClickListener(null)
        view.setTitle("")
        view.setSubtitle("")
        view.setMoreButtonText("")
        view.setMoreButtonOnClickListener(null)
        view.adapter?.clear()
        view.setInitialMargins()
        view.recyclerView?.setPadding(0, 0, 0, 0)
        view.showBackground(false)
        view.showImage(false)
        view.setPlaybackContainerBodyMargins()
        view.setPlaybackContainerHeaderMargins()
        view.highlightTitle(null)
        playbackContainerBinder.reset(view)
    }

    /**
     * Only the first item is inspected. Its stories' asins are sent to the provider, with a null
     * asin becoming an empty string, and nothing is fetched when storiesMetadata is null.
     */
    private fun ifApplicablePrepareStoriesForPlayback(models: List<BaseViewModel>) {
        if (models.getOrNull(0) is VideoStoryTileModel) {
            val videoStoryTileModel = models.first() as VideoStoryTileModel
            val videoStoryMetadata = videoStoryTileModel.metadata as VideoStoryMetadata
            videoStoryMetadata.storiesMetadata?.map {
                it.asin.orEmpty()
            }?.let { videoStoriesAsins ->
                videoStoryPlaybackDataProvider?.fetchAndStoreVideoStoriesTemplate(videoStoriesAsins)
            }
        }
    }
}
