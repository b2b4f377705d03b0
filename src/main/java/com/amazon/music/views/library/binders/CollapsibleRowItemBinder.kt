package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.CollapsibleRowItemModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.providers.CollapseButtonOnClickListenerProvider
import com.amazon.music.views.library.providers.CollapsibleRowDownloadButtonProvider
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SDCardMissingProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalViewHolder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.CollapsibleRowItemView
import kotlin.reflect.KClass

/**
 * Binds collapsible row items, wiring up the collapse button and the collapsible row
 * download button in addition to the regular table row behaviour.
 */
class CollapsibleRowItemBinder(
  context: Context,
  styleSheet: StyleSheet,
  private val artworkFrameBinder: ArtworkFrameBinder,
  contextMenuProvider: MetadataContextMenuProvider? = null,
  clickListenerFactory: ClickListenerFactory? = null,
  contentEnabilityProvider: ContentEnabilityProvider? = null,
  missingSDCardProvider: SDCardMissingProvider? = null,
  trackDownloadButtonProvider: TrackDownloadButtonProvider? = null,
  collapsibleRowDownloadButtonProvider: CollapsibleRowDownloadButtonProvider? = null,
  subscription: UserSubscription,
  contentEligibilityProvider: ContentEligibilityProvider? = null,
  rowButtonOnClickProvider: RowButtonOnClickProvider? = null,
  collapseButtonOnclickListenerProvider: CollapseButtonOnClickListenerProvider?
) : TableRowItemBinder<CollapsibleRowItemView, CollapsibleRowItemModel>(
  subscription,
  contentEligibilityProvider,
  rowButtonOnClickProvider,
  missingSDCardProvider) {

  override var context: Context = context
  override val styleSheet: StyleSheet = styleSheet
  override val contextMenuProvider: MetadataContextMenuProvider? = contextMenuProvider
  override val clickListenerFactory: ClickListenerFactory? = clickListenerFactory
  override val contentEnabilityProvider: ContentEnabilityProvider? = contentEnabilityProvider
  override val missingSDCardProvider: SDCardMissingProvider? = missingSDCardProvider
  override val trackDownloadButtonProvider: TrackDownloadButtonProvider? = trackDownloadButtonProvider
  private val collapsibleRowDownloadButtonProvider: CollapsibleRowDownloadButtonProvider? = collapsibleRowDownloadButtonProvider
  private val subscription: UserSubscription = subscription
  private val collapseButtonOnclickListenerProvider: CollapseButtonOnClickListenerProvider? = collapseButtonOnclickListenerProvider
  /**
   * KClass.simpleName is nullable, so the tag is too.
   */
  private val TAG: String? = CollapsibleRowItemBinder::class.simpleName

  override fun createView(context: Context): CollapsibleRowItemView {
    // Replaces the constructor context with the one for the newest view, which is why the property
    // is a var.
    this.context = context
    return CollapsibleRowItemView(context, styleSheet)
  }

  fun bind(
    view: CollapsibleRowItemView,
    model: CollapsibleRowItemModel,
    holder: UniversalViewHolder
  ) {

    // clean up the view, incase is a recycled view
    view.cleanViews()

    // Runs after cleanViews so the base binding starts from a view cleared of any recycled state.
    super.bind(view, model)

    // Bind model to the view, and make view-related adjustments according to the model
    model.primaryTextId?.let {
      view.setPrimaryTextId(it)
    }

    val rowImage = view.rowImage

    // The view id is changed only when the model supplies one.
    model.rowImageId?.toInt()?.let {
      rowImage.id = it
    }
    artworkFrameBinder.bind(rowImage, model.rowImage)

    // Scale the artwork to the tile's aspect ratio
    val fontScaling =
      if (model.is16x9Tile == true) {
        // Using base and pbase of 1 returns the stored fraction unscaled, so this is the plain
        // aspect ratio.
        rowImage.context.resources.getFraction(R.fraction.aspect_ratio_16_9, 1, 1)
      } else {
        rowImage.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
      }
    rowImage.artworkImageView.setScalingFactor(fontScaling)
    rowImage.artworkImageView.getImage().scaleType = ImageView.ScaleType.FIT_CENTER

    // Shuffle wins when both flags are true; with neither set, no icon call is made.
    if (model.showShuffleIcon == true) {
      view.showShuffleIcon()
    } else if (model.showStationIcon == true) {
      view.showStationIcon()
    }

    // A null showOverflow leaves the overflow button untouched.
    model.showOverflow?.let {
      view.showOverflowButton(it)
    }

    // A null canDrag counts as false.
    view.canDrag = (model.canDrag == true)

    // If we shouldn't be showing the row number, hide it
    if (model.rowNumber == null) {
      // Only the null case is handled; a present row number gets no call here.
      view.hideRowNumber()
    }

    // If date is not specified, make the date invisible
    if (model.date == null) {
      view.setDateVisibility(View.GONE)
    }

    // If the row is a suggestion, change the UI slightly
    if (model.isSuggestion) {
      view.hideForSuggestion()
      view.showRowButton(true)
      view.updateRowIconForSuggestions()

      // If we have a defined clickListenerFactory, use it for the row button
      clickListenerFactory?.let {
        // A null listener from the factory leaves the row button listener unchanged.
        it.create(model.metadata)?.let {
          view.rowButtonView.setOnClickListener(it)
        }
      }

      // Disable the regular long click behavior
      view.setOnLongClickListener(null)

      // Marks the view so a later non-suggestion bind of this recycled view restores the row
      // button.
      view.wasOriginallySuggestionView = true
    } else {
      // If we originally created this view to be used for suggestions and now want to use it as a normal row item, reset the row button
      if (view.wasOriginallySuggestionView) {
        view.resetRowButton()
      }
    }

    // If we have a defined clickListenerFactory, create a click listener for the station button and pass it to the view
    clickListenerFactory?.let {
      // The factory is called again here, so the station button gets its own listener, separate
      // from the row button's.
      it.create(model.metadata)?.let {
        view.setStationOnClickedListener(it)
      }
    }

    // Hide the secondary container if there is no secondary info to present
    val isEmpty =
      (model.secondaryText1.isNullOrBlank()) &&
        (model.secondaryText2.isNullOrBlank()) &&
        (model.downloadStateModel == null)
    // Any one non-blank text or a download state keeps the container visible, e.g. both texts
    // blank with a download state present still shows it.
    view.setSecondaryTextContainerVisibility(!isEmpty)

    // Set up the collapse button for when the child rowLayout is visible or invisible
    view.setUpCollapseButtonDirection(model.isCollapsed)

    // Pass state details and user logic to this.setCollapseButtonsListener
    view.setCollapseButtonListener(this.collapseButtonOnclickListenerProvider, holder, model)

    // Set up collapsible row download button
    view.setCollapsibleRowDownloadButton(collapsibleRowDownloadButtonProvider, model)
  }

  override fun getModelClass(): KClass<CollapsibleRowItemModel> {
    return CollapsibleRowItemModel::class
  }

  override fun handleStateChange(
    view: CollapsibleRowItemView,
    model: CollapsibleRowItemModel,
    payload: Any
  ) {
    // A payload of 1 means only the artwork frame needs updating
    if (payload == 1) {
      // With no artwork frame model, only the base handler runs.
      model.artworkFrameModel?.let {
        artworkFrameBinder.handleStateChange(view.rowImage, it, payload)
      }
    }

    // Runs for every payload, including 1, after any artwork update.
    super.handleStateChange(view, model, payload)
  }

  override fun updateDownloadIndicator(
    view: CollapsibleRowItemView,
    downloadStateModel: DownloadStateModel
  ) {
    view.downloadActionButton.downloadState = downloadStateModel.downloadState
    view.downloadActionButton.progress = downloadStateModel.downloadProgress.toFloat()
  }
}
