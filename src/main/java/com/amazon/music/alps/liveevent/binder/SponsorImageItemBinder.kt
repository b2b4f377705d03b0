/*
 * Creates a plain ImageView for each sponsor item, loads the item's image through Picasso resized
 * to the sponsor image dimensions, and, when the item has an external link, makes a tap send a UI
 * click metrics event and then open the link with an ACTION_VIEW intent. bind hands image loading
 * to loadImage, sets or clears the click listener on every call, and always ends by calling
 * onViewed.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.viewmodel.SponsoredImageItemViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.UIClickWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.views.library.binders.UniversalBinder
import com.squareup.picasso.Picasso
import kotlin.reflect.KClass

/**
 * Binder class to load the image of each item in the [SponsorImageView]'s grid and open the
 * item's external link when it is tapped.
 */
class SponsorImageItemBinder(
    private val picasso: Picasso,
    private val onViewed: () -> Unit = {}
): UniversalBinder<ImageView, SponsoredImageItemViewModel> {
    override fun createView(context: Context): ImageView {
        return ImageView(context)
    }

    override fun bind(view: ImageView, model: SponsoredImageItemViewModel) {
        // getDimension returns pixels as a Float, and the toInt calls below drop the fraction, so
        // 120.75 becomes 120.
        val imageWidth = view.resources.getDimension(R.dimen.sponsor_image_width)
        val imageHeight = view.resources.getDimension(R.dimen.sponsor_image_height)
        // With no URL no load is started, so the view keeps whatever image it already holds.
        model.imageUrl?.let { loadImage(it, view, imageWidth.toInt(), imageHeight.toInt()) }

        // Without an external link any earlier click listener is cleared.
        model.externalLink?.let { externalLink ->
            view.setOnClickListener {
                // The provider is looked up at tap time in the shared Providers registry by class
                // name. A missing entry or one that is not a MetricsProvider gives null, so no
                // event is sent but the link still opens. The !! throws if getOriginalClassName
                // returns null.
                val metricsProvider = Providers.providerInstances[getOriginalClassName(MetricsProvider::class)!!] as? MetricsProvider

                // Send Metrics event
                metricsProvider?.sendMetricsEvent(
                    UIClickWrapper.Builder()
                        .withActionType(
                            ActionType.GO_SPONSOR_IMAGE.name
                        )
                        .withContentInfo(emptyList())
                        .withPageType(PageType.LIVE_EVENT_DETAIL.name)
                        .withPageSubType(model.pageSubType?.name)
                        .withEntityType(
                            EntityType.LIVE_EVENT.name
                        )
                        .withEntityId(model.liveEventId)
                        .withEntityIdType(
                            EntityIdType.LIVE_EVENT_ID.name
                        )
                        .withInteractionType(
                            InteractionType.TAP.name
                        )
                        .withUrl(externalLink)
                        .build()
                )

                // Uri.parse does not check the link. A link that no app can handle only fails when
                // startActivity is called below.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(externalLink))
                // The event is sent before the launch, so it is recorded even when no activity
                // opens the link.
                try {
                    view.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can handle the link; the tap does nothing.
                }
            }
        } ?: view.setOnClickListener(null)
        onViewed()
    }

    // resize followed by centerInside scales the image to fit entirely within imageWidth by
    // imageHeight and keeps its aspect ratio. Picasso requires a resize before centerInside.
    @VisibleForTesting
    fun loadImage(url: String, view: ImageView, imageWidth: Int, imageHeight: Int) {
        picasso.load(url)
            .resize(imageWidth, imageHeight)
            .centerInside()
            .into(view)
    }

    override fun getModelClass(): KClass<SponsoredImageItemViewModel> = SponsoredImageItemViewModel::class
}
