/*
 * Renders a ShovelerModel, a section of child tiles, into a reusable SectionWidget that wraps a
 * RecyclerView. bind first resets the widget through cleanWidget and pushes the child models into
 * the adapter. It then fills the header according to tile type, wires the optional see-more button
 * and reports an impression. Finally it either hides the widget or lays it out through showView.
 * GridLayoutUtils chooses the layout manager and decides whether the section peeks, and that
 * choice drives bindStyle's margins and padding. Widgets tagged follow-artists stay hidden at bind
 * time and can only appear later through handleStateChange.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.RemoveButtonModel
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.SectionWidget
import com.amazon.ui.foundations.utils.LayoutParamUtils
import java.lang.ref.WeakReference
import kotlin.reflect.KClass

/**
 * Binds content and view state to [SectionWidget].
 *
 * When clickListenerFactory is null, no click support for the container header is added.
 * When imageLoader is null, no image support for the container header is added.
 */
class ShovelerBinder(
  private var context: Context,
  styleSheet: StyleSheet,
  private val seeMoreProvider: SeeMoreProvider?,
  private val adapterProvider: BaseViewModelAdapterProvider,
  protected val contentViewedListener: ContentViewedListener,
  private val artworkFrameBinder: ArtworkFrameBinder? = null,
  private val hotspotTooltipBinder: HotspotTooltipBinder? = null,
  private var clickListenerFactory: ClickListenerFactory? = null,
  private val imageLoader: ImageLoader? = null,
  vararg binders: UniversalBinder<out View, out BaseViewModel>
) : BaseViewContainerBinder<ShovelerModel, SectionWidget>(styleSheet, contentViewedListener) {

  /**
   * Built with the constructor context, so it keeps that context even after createView replaces
   * the context field.
   */
  private val gridLayoutUtils = GridLayoutUtils(context, styleSheet)
  /**
   * Holds the styling for tile type 20; cleanWidget resets it on every bind.
   */
  private val playbackContainerBinder = PlaybackContainerBinder()

  companion object {
    private val FOLLOW_ARTISTS_WIDGET_TAG = "follow-artists"
  }

  init {
    // The vararg item binders are registered here; bindModels later passes binders to the adapter
    // provider when a widget has no adapter yet.
    buildBinders(*binders)
  }

  override fun createView(context: Context): SectionWidget {
    // Replaced so that bindStyle resolves grid sizes against the context of the most recently
    // created view.
    this.context = context
    return SectionWidget(context, styleSheet).apply {
      // A bare RecyclerView; its layout manager is only set later in showView.
      setContentView(RecyclerView(context))
    }
  }

  override fun bind(
    view: SectionWidget,
    model: ShovelerModel
  ) {
    // Widgets are reused, so header text, listeners, padding and adapter items from a previous
    // model are cleared before anything else is set.
    cleanWidget(view)
    val models = model.models
    // A null or empty list hides the widget and skips the header, see-more and impression
    // reporting.
    if (models.isNullOrEmpty()) {
      hideView(view)
      return
    }
    // This checks only that moreText is non-null; showing the button also requires a non-empty
    // moreTarget and a provider.
    val seeMoreVisible = model.moreText != null
    // Runs before showView, which needs the adapter that this call may create.
    bindModels(view, models, model.showChildrenSubtitle)
    when (model.tileType) {
      // playback container
      20 -> {
        displayArtwork(view, model)
        model.containerMetadata?.let {
          // The header becomes clickable only when both containerMetadata and a factory are
          // present.
          clickListenerFactory?.let { factory ->
            val clickListener = factory.create(it)
            view.setPlaybackContainerHeaderOnClickListener(clickListener)
          }
        }
        playbackContainerBinder.bindPlaybackContainerStyle(view, model)
      }
      else -> {
        model.title?.let { view.setTitle(it) }
        view.highlightTitle(model.stringsToHighlight)
        model.subtitle?.let { view.setSubtitle(it) }
      }
    }
    if (seeMoreVisible && !TextUtils.isEmpty(model.moreTarget) && seeMoreProvider != null) {
      // The !! cannot throw, because seeMoreVisible already established that moreText is non-null.
      view.setMoreButtonText(model.moreText!!, model.shouldDisplayEmptyTextButton)
      view.setMoreButtonOnClickListener(View.OnClickListener {
        seeMoreProvider.onSeeMoreClick(model.moreTarget, model.viewReferenceId, model.nextPageToken)
      })
    }
    // The impression is reported only when a viewReferenceId exists, and it counts every child
    // model.
    model.viewReferenceId?.let {
      reportContentView(it, models.size)
    }
    // A follow-artists section is fully bound but left hidden, so handleStateChange can reveal it
    // without a rebind.
    if (model.tags?.contains(FOLLOW_ARTISTS_WIDGET_TAG) == true) {
      hideView(view)
    } else {
      showHotspot(view, model)
      showView(view, model)
    }
  }

  private fun showView(view: SectionWidget, model: ShovelerModel) {
    view.recyclerView?.run {
      // The layout manager is chosen from the tile type and the child count.
      gridLayoutUtils.setLayoutManager(this, model.tileType, model.models.size)
    }
    bindStyle(view, model)

    // When peeking (or for tile type 17), set the item width on the adapter.
    if (gridLayoutUtils.shouldDisplayPeek(model.models.size, model.tileType) ||
      model.tileType == 17
    ) {
      val itemWidth = gridLayoutUtils.getShovelerItemWidth(model.models.size, model.tileType)
      view.adapter?.setTileViewWidth(itemWidth)
    }
    view.visibility = View.VISIBLE
  }

  override fun handleStateChange(view: SectionWidget, model: ShovelerModel, payload: Any) {
    // A hidden follow-artists widget is shown again on state change 7.
    if (payload == 7 &&
      model.tags?.contains(FOLLOW_ARTISTS_WIDGET_TAG) == true &&
      view.visibility != View.VISIBLE
    ) {
      showView(view, model)
    }
  }

  /**
   * Mutates the child models in place; a subtitle nulled here is not restored by a later bind.
   */
  private fun bindModels(view: SectionWidget, models: List<BaseViewModel>, showChildrenSubtitle: Boolean) {
    models.forEach {
      if (it is VerticalTileModel && !showChildrenSubtitle) {
        it.subTitle = null
      }
      if (it is RemoveButtonModel) {
        // A weak reference, so a remove button's model does not keep the widget alive.
        it.clearableContainer = WeakReference(view)
      }
    }
    val adapter = view.adapter
    // An existing adapter gets its items updated; otherwise a new one is built, and if binders is
    // null no adapter is created.
    if (adapter != null) {
      adapterProvider.updateItems(adapter, models)
    } else {
      binders?.let { binders ->
        view.setAdapter(adapterProvider.getAdapter(models, *binders.toTypedArray()))
      }
    }
  }

  private fun bindStyle(view: SectionWidget, model: ShovelerModel) {
    // When peeking, outer margins are zeroed and the list gets left padding with clipToPadding
    // off, so tiles scroll into the padding. With marginSpace 16 and columnSpace 8, the text
    // margin is 24 and the left padding is 20.
    if (gridLayoutUtils.shouldDisplayPeek(model.models.size, model.tileType)) {
      view.apply {
        setMargins(0, null, 0)
        setContentMargins(0, null, 0)
        this@ShovelerBinder.styleSheet.getGridSize(this@ShovelerBinder.context)?.run {
          setTextMargins(marginSpace + columnSpace)
          recyclerView?.clipToPadding = false
          recyclerView?.setPadding(marginSpace + columnSpace / 2, 0, 0, 0)
        }
      }
    }
    when (model.tileType) {
      10, 20 -> {
        // A missing spacer resolves to 0, and the spacer is applied only below content that is
        // actually shown.
        val spacer: Int = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        view.run {
          setTextMargins(bottom = if (displayingHeaderText(model)) spacer else 0)
          setMoreButtonMargins(bottom = if (displayingMoreButton(model)) spacer else 0)
        }
      }
      9 -> {
        val spacer: Int = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        view.run {
          setTextMargins(bottom = if (displayingHeaderText(model)) spacer else 0)
          setMoreButtonMargins(bottom = if (displayingMoreButton(model)) spacer else 0)
        }
      }
    }
  }

  private fun displayingHeaderText(model: ShovelerModel): Boolean {
    // A non-empty title or a non-empty subtitle is enough.
    return !TextUtils.isEmpty(model.title) || !TextUtils.isEmpty(model.subtitle)
  }

  private fun displayingMoreButton(model: ShovelerModel): Boolean {
    // Both must be non-empty, matching bind's condition for wiring the see-more button.
    return !TextUtils.isEmpty(model.moreText) && !TextUtils.isEmpty(model.moreTarget)
  }

  private fun cleanWidget(view: SectionWidget) {
    view.setMoreButtonOnClickListener(null)
    view.setTitle("")
    view.setSubtitle("")
    view.setMoreButtonText("")
    view.setMoreButtonOnClickListener(null)
    view.adapter?.clear()
    view.setInitialMargins()
    // Padding is reset because bindStyle adds left padding only for peeking sections.
    view.recyclerView?.setPadding(0, 0, 0, 0)
    view.showBackground(false)
    view.showImage(false)
    view.setPlaybackContainerBodyMargins()
    view.setPlaybackContainerHeaderMargins()
    view.highlightTitle(null)
    playbackContainerBinder.reset(view)
  }

  private fun reportContentView(identifier: String, numItemsAccessible: Int) {
    // Always reports the full range; for example, 5 items give first index 0, last index 4 and
    // numItemsAccessible 5.
    val impressionData = hashMapOf(
      "blockRef" to identifier,
      "firstViewableIndex" to 0.toString(),
      "lastViewableIndex" to (numItemsAccessible - 1).toString(),
      "numItemsAccessible" to numItemsAccessible.toString(),
    )
    contentViewedListener.onItemRendered(identifier, impressionData)
  }

  private fun displayArtwork(
    view: SectionWidget,
    model: ShovelerModel
  ) {
    with(view.artworkFrameLayout) {
      // With base and parent base both 1, getFraction returns the ratio itself, which scales the
      // featured artwork dimension.
      val aspectRatio = context.resources.getFraction(
        R.fraction.aspect_ratio_1_1,
        1, 1
      )
      val size = view.context.resources.getDimension(R.dimen.artwork_dimen_featured).toInt()
      LayoutParamUtils.setLayoutMargins(this, (size * aspectRatio).toInt(), size, false)
    }

    val smallImage = model.image?.imageUrl
    val imageCallback = playbackContainerBinder.getGradientImageCallback(view)
    // With no imageLoader the artwork frame is sized, but no image is requested.
    imageLoader?.loadImage(smallImage, imageCallback)
  }

  private fun showHotspot(
    view: SectionWidget,
    model: ShovelerModel
  ) {
    // The tooltip is bound only when both the model and the binder exist, while the hotspot's
    // visibility depends on the model alone.
    model.hotspotTooltipModel?.let {
      hotspotTooltipBinder?.bind(view, it, model)
    }
    view.showHotspot(model.hotspotTooltipModel != null)
  }

  override fun getModelClass(): KClass<ShovelerModel> {
    return ShovelerModel::class
  }
}
