/*
 * Binds a featured-toggle model onto its view. bind sets the texts, picks the toggle icons by
 * toggle type, wires the toggle button to the click provider, loads the artwork and finally
 * reports the item as rendered. Artwork is loaded only when both the primary and secondary images
 * exist; otherwise the artwork container is hidden and no image request is made. Both image
 * requests are posted to the view, so they run on the view's message queue after bind has
 * returned.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.picassoimageloader.CircleTransformation
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.FeaturedToggleViewModel
import com.amazon.music.views.library.providers.FeaturedToggleListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.utils.GradientOpacityTransformation
import com.amazon.music.views.library.utils.RoundedCornersTransformation
import com.amazon.music.views.library.views.FeaturedToggleView
import com.squareup.picasso.Picasso

import kotlin.reflect.KClass

/**
 * A binder for [FeaturedToggleView], that supports binding a [FeaturedToggleView] to data.
 * It implements the [UniversalBinder] interface.
 *
 * The view binder maps the fields of [FeaturedToggleViewModel] into [FeaturedToggleView]:
 * 1. The primary and label texts.
 * 2. The toggle button icons, chosen by the toggle type.
 * 3. The primary and secondary artwork, shown only when both images are present.
 *
 * The [StyleSheet] supplies the view's styles and the corner size of the primary artwork.
 */
class FeaturedToggleViewBinder(
    private val styleSheet: StyleSheet,
    private val clickListener: FeaturedToggleListenerProvider,
    private val contentViewedListener: ContentViewedListener,
) : UniversalBinder<FeaturedToggleView, FeaturedToggleViewModel> {

    override fun createView(context: Context): FeaturedToggleView {
        return FeaturedToggleView(context, styleSheet)
    }

    override fun getModelClass(): KClass<FeaturedToggleViewModel> {
        return FeaturedToggleViewModel::class
    }

    /**
     * Called on every bind of a possibly recycled view, so the click listener set here replaces
     * the one from the previous model.
     */
    override fun bind(view: FeaturedToggleView, model: FeaturedToggleViewModel) {
        view.configureTexts(model.primaryText, model.labelText)
        configureIcons(view, model.toggleType)
        bindToggle(view, model)
        loadArtwork(view, model)
        reportContentView(model)
    }

    private fun bindToggle(view: FeaturedToggleView, model: FeaturedToggleViewModel) {
        // The lambda captures this model and view, so a click always reports the model from the
        // most recent bind.
        view.toggleButton.setOnClickListener {
            clickListener.onClick(model, view)
        }
    }

    private fun loadArtwork(view: FeaturedToggleView, model: FeaturedToggleViewModel) {
        // Example: a primary image with a null secondary image hides the container, and the nested
        // lets below then skip both loads.
        if (model.primaryImage == null || model.secondaryImage == null) {
            view.hideArtworkContainerView()
        }
        model.primaryImage?.let {
            model.secondaryImage?.let {
                view.post() {
                    // The SMALL corner size is truncated by toInt before becoming a Float, so 8.7
                    // becomes 8f; a missing size gives a radius of 0f, which means square corners.
                    Picasso.get()
                        .load(model.primaryImage.url)
                        .placeholder(model.primaryImage.getPlaceholderResId())
                        .fit()
                        .transform(GradientOpacityTransformation())
                        .transform(
                            RoundedCornersTransformation(
                                styleSheet.getCornerSize(CornerSizeKey.SMALL)?.toInt()?.toFloat() ?: 0f
                            )
                        )
                        .into(view.primaryImageView.getImage())
                }

                view.post() {
                    // The secondary image is cropped to a circle and carries no gradient, unlike
                    // the primary image.
                    Picasso.get()
                        .load(model.secondaryImage.url)
                        .placeholder(model.secondaryImage.getPlaceholderResId())
                        .fit()
                        .transform(CircleTransformation())
                        .into(view.secondaryImageView.getImage())
                }
            }
        }
    }

    private fun configureIcons(view: FeaturedToggleView, toggleType: FeaturedToggleViewModel.ToggleType) {
        // ARTIST_COMMENTARY gets two different drawables. AAUP_SELECTION passes the same drawable
        // twice, so its icon looks the same in both states. Any other type leaves the view's icons
        // unchanged.
        when (toggleType) {
            FeaturedToggleViewModel.ToggleType.ARTIST_COMMENTARY -> {
                view.configureIcons(R.drawable.ic_other_commentaryon, R.drawable.ic_other_commentaryoff)
            }

            FeaturedToggleViewModel.ToggleType.AAUP_SELECTION -> {
                view.configureIcons(R.drawable.ic_star_wrapped, R.drawable.ic_star_wrapped)
            }

            else -> {}
        }
    }

    private fun reportContentView(model: FeaturedToggleViewModel) {
        val toggleType = model.toggleType.identifier
        val supplementaryContentInfo = model.supplementaryContentInfo
        // Writes into the model's own map, so the contentName key persists on the model and is
        // overwritten with the same value on each rebind.
        supplementaryContentInfo["contentName"] = toggleType
        // The listener receives the toggle identifier both as the item name and as the contentName
        // entry in the map.
        contentViewedListener.onItemRendered(toggleType, supplementaryContentInfo)
    }
}
