/*
 * Builds the set of binders that renders the Recents page and attaches it to a RecyclerView. The
 * constructor wires shared pieces into two container binders: a shoveler whose items are vertical
 * tiles with deeplink clicks, and a section whose items are horizontal tiles with Recents playlist
 * clicks. Those shared pieces are the style sheet, one image loader and artwork frame binder, the
 * subscription and catalog-enablement providers, one content view manager and one adapter
 * provider. createRecentsView then gets an adapter for both container kinds from the adapter
 * provider and sets it on the list.
 */
package com.amazon.mp3.recents.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.catalog.fragment.DefaultMetadataClickListener
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.navigation.NavigationProvider
import com.amazon.mp3.providers.CatalogEnabilityProvider
import com.amazon.mp3.providers.DefaultCachedArtworkProvider
import com.amazon.mp3.recents.click.RecentsClickListenerFactory
import com.amazon.mp3.recents.metrics.RecentsPlaylistsMetricsLogger
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.binders.ArtworkFrameBinder
import com.amazon.music.views.library.binders.HorizontalTileBinder
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.binders.SectionBinder
import com.amazon.music.views.library.binders.ShovelerBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.binders.VerticalTileBinder
import com.amazon.music.views.library.deeplinks.DeeplinkClickListenerFactory
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.squareup.picasso.Picasso

class RecentsViewFactory(
    fragment: Fragment,
    styleSheet: StyleSheet,
    navigationProvider: NavigationProvider,
    contextMenuProvider: MetadataContextMenuProvider
) {
    private val adapterProvider: BaseViewModelAdapterProvider
    private val shovelerBinder: ShovelerBinder
    private val sectionBinder: SectionBinder

    init {
        // The non-null assertion throws if the fragment has no context, so this factory must be
        // created only while the fragment is attached.
        val context = fragment.context!!

        val deeplinksManager: DeeplinksManager = DeeplinksManager.get(context)
        // Vertical tile clicks go through deeplink handling, built with a default metadata click
        // listener tagged with the recently played songs page type.
        val deeplinkClickListenerFactory: DeeplinkClickListenerFactory =
            DeeplinkClickListenerFactory(
                context,
                deeplinksManager,
                DefaultMetadataClickListener(fragment, PageType.RECENTLY_PLAYED_SONGS)
            )

        val recentsPlaylistsMetricsLogger = RecentsPlaylistsMetricsLogger(context)
        // Horizontal tile clicks use this Recents-specific factory, which is given the metrics
        // logger, the navigation provider and the fragment.
        val imageClickListenerFactory = RecentsClickListenerFactory(
            context,
            navigationProvider,
            recentsPlaylistsMetricsLogger,
            fragment
        )

        // Tagging with the context groups this loader's Picasso requests under that tag.
        val imageLoader: PicassoImageLoader =
            PicassoImageLoader.builder(context, Picasso.get())
                .withTag(context)
                .build()
        val imageBinder: ImageBinder = ImageBinder(
            context,
            styleSheet,
            imageLoader
        )

        val cachedArtworkProvider: DefaultCachedArtworkProvider =
            DefaultCachedArtworkProvider(fragment.activity)

        val userSubscription: UserSubscription = UserSubscriptionUtil.getUserSubscription()

        val catalogEnabilityProvider = CatalogEnabilityProvider()
        val contentViewManager = ContentViewManager()

        // The feature flag is read once, at construction, and the adapter provider is tied to the
        // fragment's lifecycle scope.
        val isAsyncMode = Feature.use_optimized_observable_browse_views_factory.isEnabled()
        adapterProvider = BaseViewModelAdapterProvider(fragment, null, fragment.lifecycleScope, isAsyncMode)

        // This single artwork frame binder is shared by both tile binders and both container
        // binders.
        val artworkFrameBinder: ArtworkFrameBinder = ArtworkFrameBinder(
            context, styleSheet, imageBinder, cachedArtworkProvider
        )

        // Horizontal tiles get the Recents click listener factory but null for borders, duration,
        // explicit badge, artwork enablement and the remaining optional helpers.
        val horizontalTileBinder = HorizontalTileBinder(
            styleSheet,
            userSubscription,
            /*gridViewBorderBinder=*/null,
            artworkFrameBinder,
            /*durationBinder=*/null,
            /*explicitBinder=*/null,
            /*artworkEnabilityProvider=*/null,
            imageClickListenerFactory,
            catalogEnabilityProvider,
            /*floatApi=*/null,
            /*creditedArtistApi=*/null
        )

        // Unlike horizontal tiles, vertical tiles receive the context menu provider and deeplink
        // click handling.
        val verticalTileBinder: UniversalBinder<*, *> = VerticalTileBinder(
            styleSheet,
            userSubscription,
            artworkFrameBinder,
            contextMenuProvider,
            deeplinkClickListenerFactory,
            catalogEnabilityProvider,
            imageBinder
        )

        // The shoveler and the section share the same adapter provider and content view manager
        // instances.
        shovelerBinder = ShovelerBinder(
            context,
            styleSheet,
            /*contextMenuProvider=*/null,
            adapterProvider,
            contentViewManager,
            artworkFrameBinder,
            /*curationBinder=*/null,
            /*gridViewBorderBinder=*/null,
            /*eventBus*/null,
            verticalTileBinder
        )

        sectionBinder = SectionBinder(
            context,
            styleSheet,
            /*sectionHeaderBinder=*/null,
            /*contextMenuProvider=*/null,
            adapterProvider,
            contentViewManager,
            artworkFrameBinder,
            /*curationBinder=*/null,
            /*eventBus*/null,
            horizontalTileBinder
        )
    }

    /**
     * Each call builds a new adapter from the given models and replaces any adapter already on the
     * list, while the binders built in the constructor are reused.
     */
    fun createRecentsView(baseViewModels: List<BaseViewModel>, recyclerView: RecyclerView) {
        val adapter =
            adapterProvider.getAdapter(baseViewModels, shovelerBinder, sectionBinder)

        recyclerView.adapter = adapter
    }
}
