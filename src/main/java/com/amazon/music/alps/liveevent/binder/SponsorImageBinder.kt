package com.amazon.music.alps.liveevent.binder

import android.content.Context
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.alps.liveevent.view.SponsorImageView
import com.amazon.music.alps.liveevent.viewmodel.SponsoredImageViewModel
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.utils.LayoutParamUtils
import kotlin.reflect.KClass

/**
 * Binder to link a custom [RecyclerView] to a [SponsorImageView], laid out by a
 * [GridLayoutManager] with one column per sponsor image. We also pass in an
 * [BaseViewModelAdapterProvider] and [SponsorImageItemBinder] to use for the
 * [RecyclerView.ViewHolder]s.
 */
class SponsorImageBinder (
    private val styleSheet: StyleSheet,
    private val sponsorImageItemBinder: SponsorImageItemBinder,
    private val adapterProvider: BaseViewModelAdapterProvider,
    private val onViewed: () -> Unit = {},
) : UniversalBinder<SponsorImageView, SponsoredImageViewModel> {

    companion object {
        /**
         * Serves both as the grid's column count and as the cap on the list, so every shown image
         * fits in one row.
         */
        private const val NUMBER_OF_SPONSOR_IMAGES = 4
    }

    override fun createView(context: Context): SponsorImageView {
        val sponsorImageView = SponsorImageView(context, styleSheet)
        sponsorImageView.setSponsorImageContainerContentView(
            RecyclerView(context).also {
                it.layoutManager = GridLayoutManager(context, NUMBER_OF_SPONSOR_IMAGES)
            }
        )
        return sponsorImageView
    }

    override fun bind(view: SponsorImageView, model: SponsoredImageViewModel) {
        // Reapplied on every bind so the view always spans the parent's width and wraps its
        // height.
        LayoutParamUtils.setLayoutMargins(
            view = view,
            width = LayoutParams.MATCH_PARENT,
            height = LayoutParams.WRAP_CONTENT
        )
        // With a null list the adapter is not replaced and onViewed is not called.
        model.sponsoredImageItemList?.let { images ->
            // the list has the potential to exceed the maximum number of sponsor images to show, so
            // slice it to be of the max size
            val displayImages = if (images.size > NUMBER_OF_SPONSOR_IMAGES) {
                // For example, 6 images give indices 0 to 3. subList is a view over the model's
                // list, not a copy.
                images.subList(0, NUMBER_OF_SPONSOR_IMAGES)
            } else {
                images
            }
            // A new adapter is built on each bind rather than updating the old one.
            view.setSponsorImageAdapter(adapterProvider.getAdapter(
                models = displayImages,
                sponsorImageItemBinder
            ))
            onViewed()
        }
    }

    override fun getModelClass(): KClass<SponsoredImageViewModel> = SponsoredImageViewModel::class
}
