/*
 * Binds a preview card that nearly fills a RecyclerView. createView builds a PreviewCardView and
 * registers the binder for playback errors on a controller shared at file level. bind sizes the
 * card, fills text from the first tile model and defers image loading until the background image
 * has a measured size. It also listens for RecyclerView resizes, reports the card as viewed and
 * feeds tile metadata to the context menu provider. bindImages gathers per-item image URLs and
 * loads four image sets, each with its own size and transformation. context is set only in
 * createView, so createView must run before any image binding.
 */
package com.amazon.mp3.previews

import android.content.Context
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.find.R
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlaybackErrorListener
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.binders.BaseStateChangeBinder
import com.amazon.music.views.library.deeplinks.DeeplinkClickListenerFactory
import com.amazon.music.views.library.models.PreviewCardModel
import com.amazon.music.views.library.models.PreviewTileModel
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.utils.BlurTransformation
import com.amazon.music.views.library.utils.RoundedCornersTransformation

import java.util.HashMap

import kotlin.reflect.KClass

/**
 * A single controller for the app UI source, shared by every binder that uses this property.
 */
val mPlaybackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(
    ControlSource.APP_UI
)

open class PreviewCardBinder(private val styleSheet: StyleSheet,
                             private val previewActionListener: PreviewActionListener?,
                             private val deeplinkClickListenerFactory: DeeplinkClickListenerFactory,
                             private val contentViewedListener: ContentViewedListener,
                             private val contextMenuListener: MetadataContextMenuProvider?,
                             private val isSonicRushEnabled : Boolean,
                             private val activity: FragmentActivity,
                             private val recycleView: RecyclerView):
        BaseStateChangeBinder<PreviewCardView, PreviewCardModel>, OnPlaybackErrorListener {
    private val TAG: String = PreviewCardBinder::class.java.simpleName
    private val MD_WIDTH: Int = 480
    // Reported as the number of accessible items, since the card presents one widget.
    private val ITEMS_IN_WIDGET = 1
    // Used as both the first and last viewable index in the content-view report.
    private val ZERO_INDEX = "0"
    // Passed straight to setMargins, so it is in pixels, while the peek height below is converted
    // from dp.
    private val CARD_MARGIN = 12
    // In dp; converted to pixels before it is subtracted from the RecyclerView height.
    private val CARD_PEEK_HEIGHT = 32

    // lateinit: reading it before createView has run throws UninitializedPropertyAccessException.
    protected lateinit var context: Context

    override fun createView(context: Context): PreviewCardView {
        this.context = context
        val view: PreviewCardView = PreviewCardView(context, styleSheet, null,
                contextMenuListener,
                previewActionListener, deeplinkClickListenerFactory,
                isSonicRushEnabled = isSonicRushEnabled,
                recycleView = recycleView, activity = activity)
        view.init()
        // The binder is registered once per created view, not once per binder.
        mPlaybackController.addOnPlaybackErrorListener(this)
        return view
    }

    override fun onPlaybackError(e: PlaybackException) {
        // Playback errors are only logged here; the card's views are not changed.
        Log.info(TAG, "Receieved Playback error, clearing the preview card", e)
    }

    override fun bind(view: PreviewCardView, model: PreviewCardModel) {
        //Update the layout params
        var layoutParams: ViewGroup.MarginLayoutParams? = view.layoutParams as ViewGroup.MarginLayoutParams?
        if(layoutParams == null) {
            // A view without params gets new ones: full width, and height equal to the
            // RecyclerView height minus the 32dp peek strip.
            layoutParams = ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams.MATCH_PARENT),
        (recycleView.getHeight() - ScreenUtil.convertDpToPx(CARD_PEEK_HEIGHT)))

            layoutParams.setMargins(CARD_MARGIN, CARD_MARGIN, CARD_MARGIN, CARD_MARGIN);

        } else {
            layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT
            // Existing params subtract the same 32dp peek height. At density 2 that gives 1000 -
            // 64 = 936px.
            layoutParams.height = (recycleView.getHeight() -
                    ScreenUtil.convertDpToPx(CARD_PEEK_HEIGHT))
            layoutParams.setMargins(CARD_MARGIN, CARD_MARGIN, CARD_MARGIN, CARD_MARGIN);
        }

        // Assigning the params back makes the view request a new layout, so in-place changes take
        // effect.
        view.layoutParams = layoutParams

        // The text data is bound before the images, whose binding waits for a later pre-draw pass.
        bindCardData(model, view)
        // binding images
        bindAllImages(model, view)
        // add listener for recycle view resize
        bindResizeListener(view)
        // report content listItem Viewed
        model.viewReferenceId?.let { viewReferenceId ->
            reportContentView(viewReferenceId, ITEMS_IN_WIDGET)
        }

        // bind data to context menu provider
        contextMenuListener?.let { bindContextMenu(model, it) }
    }

    // bind data to context menu provider
    private fun bindContextMenu(model: PreviewCardModel, menuProvider: MetadataContextMenuProvider) {
        // Each model is cast to PreviewTileModel, so a model of another type throws
        // ClassCastException.
        model.models.forEach { previewModelTile ->
            previewModelTile as PreviewTileModel
            previewModelTile.metadataList?.forEach { item ->
                menuProvider.updateStateProvider(item)
            }
            // Besides every entry in metadataList, the tile's own metadata is also sent to the
            // provider.
            previewModelTile.metadata.let { menuProvider.updateStateProvider(it) }
        }
    }

    open fun bindResizeListener(view: PreviewCardView) {
        // On each RecyclerView resize, the view checks and updates its height.
        view.attachRecycleViewResizeListener {
            view.validateAndUpdateRecycleViewHeight()
        }
    }

    private fun reportContentView(identifier:String, numItemsAccessible: Int) {
        val heuristics: MutableMap<String, String> = HashMap()
        heuristics["blockRef"] = identifier
        heuristics["firstViewableIndex"] = ZERO_INDEX
        heuristics["lastViewableIndex"] = ZERO_INDEX
        heuristics["numItemsAccessible"] = numItemsAccessible.toString()
        contentViewedListener.onItemRendered(identifier, heuristics)
    }

    private fun bindCardData(model: PreviewCardModel, view: PreviewCardView) {
        view.setPreviewCardModel(model)
        // Only the first model is used; an empty models list throws IndexOutOfBoundsException.
        val previewTileModel: PreviewTileModel = model.models.get(0) as PreviewTileModel
        // Bind data to corresponding view
        view.populateCard(previewTileModel, model.title)
        view.attachOnScrollListener(view)
    }

    fun bindImages(model: PreviewCardModel, backgroundImageViewHeight: Int,
                           backgroundImageViewWidth: Int,
                   view: PreviewCardView, foregroundImageViewHeight: Int,
                           foregroundImageViewWidth: Int) {
        val previewTileModel: PreviewTileModel = model.models.get(0) as PreviewTileModel
        val trackImageUrls: MutableList<String?> = ArrayList()
        val widgetImageUrls: MutableList<String?> = ArrayList()
        val artistImageUrls: MutableList<String?> = ArrayList()

        // Null tiles still add null URLs, which keeps the three lists aligned with previewItems by
        // index.
        for (tile in previewTileModel.previewItems) {
            trackImageUrls.add(tile?.trackImageUrl)
            widgetImageUrls.add(tile?.widgetImageUrl)
            artistImageUrls.add(tile?.artistImageUrl)
        }
        // All three lists have one entry per preview item, so the three checks are all empty
        // together, and only when previewItems is empty.
        if (!trackImageUrls.isEmpty()) {
            // Background images are loaded at the measured background size and blurred with radius
            // 3.5.
            view.bindImages(
                view.backgroundImages,
                trackImageUrls,
                0,
                backgroundImageViewHeight,
                backgroundImageViewWidth,
                BlurTransformation(context, 3.5f),
                false,
                true
            )
            // Foreground images reuse the track URLs at the foreground container's size, with
            // corners rounded by the spacer_4 dimension.
            view.bindImages(
                view.foregroundImages,
                trackImageUrls,
                0,
                foregroundImageViewHeight,
                foregroundImageViewWidth,
                RoundedCornersTransformation(context.getResources()
                    .getDimension(R.dimen.spacer_4)),
                true,
                true
            )
        }
        if (!widgetImageUrls.isEmpty()) {
            // Widget images use a fixed 64dp square, whatever the measured sizes are.
            view.bindImages(
                view.widgetImages,
                widgetImageUrls,
                0,
                ScreenUtil.convertDpToPx(64),
                ScreenUtil.convertDpToPx(64),
                RoundedCornersTransformation(context.getResources()
                    .getDimension(R.dimen.spacer_4)),
                true,
                false
            )
        }
        if (!artistImageUrls.isEmpty()) {
            // Artist images are also 64dp square but use the larger spacer_epic corner radius.
            view.bindImages(
                view.artistImages,
                artistImageUrls,
                0,
                ScreenUtil.convertDpToPx(64),
                ScreenUtil.convertDpToPx(64),
                RoundedCornersTransformation(context.getResources()
                    .getDimension(R.dimen.spacer_epic)),
                false,
                true
            )
        }
    }

    private fun bindAllImages(model: PreviewCardModel, view: PreviewCardView) {
        view.preview_card_container.setClickable(true)

        // A pre-draw listener runs after layout, so measured sizes are known when it fires.
        view.backgroundImages.first().viewTreeObserver?.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val heightb = view.backgroundImages.first().measuredHeight
                val widthb = view.backgroundImages.first().measuredWidth
                val heightf = view.foregroundImageContainer.measuredHeight
                val widthf = view.foregroundImageContainer.measuredWidth

                // The listener is removed once the images are bound. Returning true
                // lets the frame draw.
                // If the background is still zero-sized, nothing is bound yet, and the listener
                // stays to retry on the next pre-draw.
                if (heightb > 0 && widthb > 0) {
                    // The listener is removed before binding, so a later pre-draw cannot bind the
                    // same images again.
                    view.backgroundImages.first().viewTreeObserver?.removeOnPreDrawListener(this)
                    bindImages(model, heightb, widthb, view, heightf, widthf)
                    // Card visibility is set up only after the images have been bound.
                    view.initCardVisibility(model)
                }
                return true
            }

        })
    }

    override fun getModelClass(): KClass<PreviewCardModel> {
        // Returns the model class that this binder declares it handles.
        return PreviewCardModel::class
    }

    // State changes are ignored; a card updates only through bind.
    override fun handleStateChange(view: PreviewCardView, model: PreviewCardModel, payload: Any) {
    }
}
