/*
 * Binds a VisualRowItemModel onto a recycled VisualRowItemView: it clears the view, runs the base
 * table-row bind, then sets artwork, icons, badge, drag, row number, date and suggestion mode from
 * the model's optional fields. Nullable booleans on the model count only when exactly true. The
 * context given at construction is replaced by whichever context createView last received. Partial
 * updates go through handleStateChange, which refreshes the artwork frame only for payload 1
 * before deferring to the base class.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SDCardMissingProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.VisualRowItemView
import kotlin.reflect.KClass

/** 
 * Binder for Visual Row Items with cover artwork tile image.
 */
public class VisualRowItemBinder(
	context: Context,
	override val styleSheet: StyleSheet,
	private val artworkFrameBinder: ArtworkFrameBinder,
	override val contextMenuProvider: MetadataContextMenuProvider? = null,
	override val clickListenerFactory: ClickListenerFactory? = null,
	override val contentEnabilityProvider: ContentEnabilityProvider? = null,
	override val missingSDCardProvider: SDCardMissingProvider? = null,
	override val trackDownloadButtonProvider: TrackDownloadButtonProvider? = null,
	private val subscription : UserSubscription,
	contentEligibilityProvider: ContentEligibilityProvider? = null,
	rowButtonOnClickProvider: RowButtonOnClickProvider? = null
) : TableRowItemBinder<VisualRowItemView, VisualRowItemModel>(subscription, contentEligibilityProvider, rowButtonOnClickProvider, missingSDCardProvider) {

	override var context = context
	private val TAG = VisualRowItemBinder::class.simpleName

	override fun createView(context: Context): VisualRowItemView {
		// The stored context is overwritten here, so later uses see the context of the most
		// recently created view, not the constructor's.
		this.context = context
		return VisualRowItemView(context, styleSheet)
	}

	override fun bind(view: VisualRowItemView, model: VisualRowItemModel) {
		// Runs before the base bind and every setter below; nothing in this method re-shows the
		// row number or date once hidden, so those rely on this reset.
		view.cleanViews()
		super.bind(view, model)
		model.primaryTextId?.let {
			view.setPrimaryTextId(it.toInt())
		}

		// Bind RowImage
		val rowImage = model.rowImage

		// Enable artwork ImageView
		view.rowImage.visibility = View.VISIBLE

		// Bind image.
		model.let { model ->
			val artwork = view.rowImage
			model.rowImageId?.let {
				artwork.id = it.toInt()
			}
			artworkFrameBinder.bind(artwork, model.rowImage)
			// Only an explicit true picks 16:9; null or false gives 1:1, and getFraction with base
			// 1 returns the plain ratio.
			val artworkRatio = if(model.is16x9Tile == true) {
				artwork.context.resources.getFraction(R.fraction.aspect_ratio_16_9, 1, 1)
			} else {
				artwork.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
			}
			artwork.artworkImageView.setScalingFactor(artworkRatio)
			artwork.artworkImageView.getImage().scaleType = ImageView.ScaleType.FIT_CENTER
		}

		val showEnhancedBadge = model.showEnhancedBadge ?: false
		view.initEnhancedBadge(showEnhancedBadge)

		// When both flags are true, only the shuffle icon is shown.
		if (model.showShuffleIcon == true) {
			view.showShuffleIcon()
		} else if (model.showStationIcon == true) {
			view.showStationIcon()
		}

		// A null showOverflow leaves the overflow button as the reset left it.
		model.showOverflow?.let {
			view.showOverflowButton(it)
		}

		view.canDrag = model.canDrag == true

		if (model.rowNumber == null) {
			view.hideRowNumber()
		}

		if (null == model.date) {
			view.setDateVisibility(View.GONE)
		}

		// Suggestion rows drop long-click and get their row button wired to the factory's
		// listener; the flag makes a later non-suggestion bind of the same view call
		// resetRowButton.
		if (model.isSuggestion) {
			view.hideForSuggestion()
			view.showRowButton(true)
			view.updateRowIconForSuggestions()

			clickListenerFactory?.create(model.metadata)?.let { onClickListener ->
				view.setRowButtonOnClickListener(onClickListener)
			}

			view.setOnLongClickListener(null)
			view.wasOriginallySuggestionView = true
		} else if(view.wasOriginallySuggestionView) {
			view.resetRowButton()
		}

		// Runs for every row, suggestions included, so create is called twice for a suggestion
		// row.
		clickListenerFactory?.create(model.metadata)?.let { create ->
			view.setStationOnClickedListener(create)
		}

		// Example: secondaryText1 blank, secondaryText2 null and no download state hides the
		// container.
		val containsText = !model.secondaryText1.isNullOrBlank() || !model.secondaryText2.isNullOrBlank() ||
				model.downloadStateModel != null
		view.setSecondaryTextContainerVisibility(containsText)
	}

	/**
	 * Payload is compared by equality with the Int 1; any other payload skips the artwork and goes
	 * only to the base class.
	 */
	override fun handleStateChange(view: VisualRowItemView, model: VisualRowItemModel, payload: Any) {
		// Payload 1 signals a row image change
		if (payload == 1) {
			model.artworkFrameModel?.let { artworkFrameModel ->
				artworkFrameBinder.handleStateChange(view.rowImage, artworkFrameModel, payload)
			}
		}
		super.handleStateChange(view, model, payload)
	}

	override fun getModelClass(): KClass<VisualRowItemModel> {
		return VisualRowItemModel::class
	}
}
