/*
 * Bundles an Android Context, a LifecycleOwner, a style sheet, an image loader and many listener
 * and provider objects into one immutable value, so they can be handed around as a single
 * argument. The class holds no logic and shares no mutable state: every property is a read-only
 * val fixed at construction. A non-null parameter type marks a dependency every caller must
 * supply, while a nullable type lets a caller pass null for that one. GenreClickHandler and
 * ArtistClickHandler have no import, so they resolve from this same package.
 */
package com.amazon.mp3.providers

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.amazon.mp3.previews.PreviewActionListener
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.find.providers.SpellCorrectionListenerClickProvider
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.CachedArtworkProvider
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.CustomerProfileClickListener
import com.amazon.music.views.library.providers.EndlessScrollDataProvider
import com.amazon.music.views.library.providers.EntityTrackingIntentServiceProvider
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.providers.FollowProvider
import com.amazon.music.views.library.providers.HotspotTooltipListenerProvider
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.PlaybackProvider
import com.amazon.music.views.library.providers.RefinementClickListenerProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.providers.ShareProfileProvider
import com.amazon.music.views.library.providers.ShareProvider
import com.amazon.music.views.library.providers.StateChangeProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.recyclerview.OnItemClickListener
import com.amazon.music.views.library.styles.StyleSheet

/**
 * Only the constructor exists, so every property must be passed at once, in declaration order
 * unless named arguments are used. Because adapterProvider and headerAdapterProvider share the
 * type BaseViewModelAdapterProvider, swapping them positionally still compiles, so naming the
 * arguments keeps them apart. This is not a data class, so it has no copy or value equality:
 * changing one dependency means building a new instance with all the others passed again, and two
 * instances compare equal only when they are the same object. Any code reading a nullable property
 * must handle null itself.
 */
class ViewsConfiguration(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val styleSheet: StyleSheet,
    val imageLoader: ImageLoader,
    val contentEligibilityProvider: ContentEligibilityProvider?,
    val rowButtonOnClickProvider: RowButtonOnClickProvider?,
    val contextMenuProvider: MetadataContextMenuProvider?,
    val deepLinksManager: DeeplinksManager,
    val contentMetadataOnClickListener: ContentMetadataOnClickListener,
    val contentEnabilityProvider: ContentEnabilityProvider?,
    val adapterProvider: BaseViewModelAdapterProvider,
    val headerAdapterProvider: BaseViewModelAdapterProvider,
    val seeMoreProvider: SeeMoreProvider?,
    val brushUriClickListenerProvider: BrushUriClickListenerProvider,
    val brushEndlessScrollDataProvider: EndlessScrollDataProvider?,
    val artworkProvider: CachedArtworkProvider?,
    val shareProfileProvider: ShareProfileProvider,
    val customerProfileClickListener: CustomerProfileClickListener,
    val contentViewedListener: ContentViewedListener,
    val featuredPlayMusicProvider: FeaturedPlayMusicProvider?,
    val genreClickHandler: GenreClickHandler?,
    val artistClickHandler: ArtistClickHandler?,
    val playbackProvider: PlaybackProvider?,
    val shareProvider: ShareProvider?,
    val followProvider: FollowProvider?,
    val spellCorrectionListenerClickProvider: SpellCorrectionListenerClickProvider?,
    val stateChangeProvider: StateChangeProvider?,
    val refinementClickListenerProvider: RefinementClickListenerProvider?,
    val itemOrdinalProvider: ItemOrdinalProvider?,
    val trackDownloadButtonProvider: TrackDownloadButtonProvider?,
    val entityTrackingIntentServiceProvider: EntityTrackingIntentServiceProvider?,
    val itemClickListener: OnItemClickListener?,
    val hotspotTooltipListenerProvider: HotspotTooltipListenerProvider?,
    val previewActionListener: PreviewActionListener?
)
