/*
 * Builds BrushViews for browse screens by putting a fragment and many optional providers into one
 * ViewsConfiguration, and keeps a static per-context cache of ShovelerImageLoader objects. The
 * createBrowseViewsV2 overloads form a chain. The shorter ones pass null for providers they lack.
 * The 14-argument one adds a DefaultMetadataClickListener. The 16-argument one picks the row
 * button provider. The 20-argument one creates the default providers and the configuration. The
 * loader cache is keyed by Context.hashCode, and entries stay until
 * removeRegisteredSholverImageLoader is called for that context.
 */
package com.amazon.mp3.catalog.fragment;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.brush.BrushViews;
import com.amazon.mp3.brush.FollowStateUseCase;
import com.amazon.mp3.customerprofile.CustomerProfileClickHandler;
import com.amazon.mp3.customerprofile.ShareProfileProviderImpl;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.provider.LibraryStateProvider;
import com.amazon.mp3.previews.PreviewActionListener;
import com.amazon.mp3.providers.ArtistClickHandler;
import com.amazon.mp3.providers.CatalogEnabilityProvider;
import com.amazon.mp3.providers.DefaultAddToLibraryProvider;
import com.amazon.mp3.providers.DefaultCachedArtworkProvider;
import com.amazon.mp3.providers.DefaultFeaturedPlayMusicProvider;
import com.amazon.mp3.providers.DefaultFollowProvider;
import com.amazon.mp3.providers.DefaultHotspotTooltipListenerProvider;
import com.amazon.mp3.providers.DefaultLikesProvider;
import com.amazon.mp3.providers.DefaultPlaybackProvider;
import com.amazon.mp3.providers.DefaultShareProvider;
import com.amazon.mp3.providers.DefaultTrackDownloadButtonProvider;
import com.amazon.mp3.providers.GenreClickHandler;
import com.amazon.mp3.providers.ViewsConfiguration;
import com.amazon.mp3.recentlyplayed.ShovelerImageLoader;
import com.amazon.mp3.social.MusicRelationshipProvider;
import com.amazon.mp3.social.SocialFactory;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.find.providers.SpellCorrectionListenerClickProvider;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.picassoimageloader.PicassoImageLoader;
import com.amazon.music.uicontentview.ContentViewedListener;
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener;
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider;
import com.amazon.music.views.library.providers.ContentEligibilityProvider;
import com.amazon.music.views.library.providers.DialogProvider;
import com.amazon.music.views.library.providers.EndlessScrollDataProvider;
import com.amazon.music.views.library.providers.EntityTrackingIntentServiceProvider;
import com.amazon.music.views.library.providers.ItemOrdinalProvider;
import com.amazon.music.views.library.providers.MetadataContextMenuProvider;
import com.amazon.music.views.library.providers.RefinementClickListenerProvider;
import com.amazon.music.views.library.providers.RowButtonOnClickProvider;
import com.amazon.music.views.library.providers.SeeMoreProvider;
import com.amazon.music.views.library.providers.StateChangeProvider;
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider;
import com.amazon.music.views.library.recyclerview.OnItemClickListener;
import com.amazon.music.views.library.styles.StyleSheet;
import com.squareup.picasso.Picasso;

/**
 * Factory class for Browse Views
 */

public class BrowseViewsFactory {

    // (V2) Map of context hashcode to ShovelerImageLoader.
    // When a destroy-able context (e.g. FragmentActivity) is destroyed, removeRegisteredSholverImageLoader
    // must be called to free up the reference.

    private static SparseArray<ShovelerImageLoader> sIntegerShovelerImageLoaderMap = new SparseArray<ShovelerImageLoader>();

    /**
     * (V2) Get the ShovelerImageLoader registered for the given context, creating and registering one if needed,
     * so the loader is reused for that context.
     */
    public static ShovelerImageLoader getImageLoaderByContext(Context context) {
        // Lookup is by hash code alone, so any two contexts with equal hash codes share one
        // loader. The loader is built on the application context, so the map keeps no reference to
        // the key context itself.
        if (sIntegerShovelerImageLoaderMap.get(context.hashCode()) == null ) {
            sIntegerShovelerImageLoaderMap.put(context.hashCode(),new ShovelerImageLoader(context.getApplicationContext()));
        }
        // Reads the map again instead of keeping the new instance, so a first call and every later
        // call for the same context return the same loader.
        return sIntegerShovelerImageLoaderMap.get(context.hashCode());
    }

    /**
     * (V2) Closes and removes the ShovelerImageLoader registered for the given context.
     */
    public static void removeRegisteredSholverImageLoader(Context context) {
        // Does nothing when no loader is registered. Otherwise the loader is closed before its
        // entry is deleted, so its resources are released before the map drops it.
        if (sIntegerShovelerImageLoaderMap.get(context.hashCode()) != null) {
            sIntegerShovelerImageLoaderMap.get(context.hashCode()).close();
            sIntegerShovelerImageLoaderMap.delete(context.hashCode());
        }
    }

    /**
     * Passes null for the recycler view, context menu, spell correction, state change, endless
     * scroll, library state, follow state, refinement and item click providers, keeping the
     * caller's click listener instead of the default one.
     */
    public static BrushViews createBrowseViewsV2(
            final Fragment fragment,
            final StyleSheet styleSheet,
            final PageType pageType,
            final SeeMoreProvider seeMore,
            final ContentMetadataOnClickListener contentMetadataOnClickListener,
            final BrushUriClickListenerProvider brushUriClickListenerProvider,
            final ContentViewedListener contentViewedListener
    ) {
        return createBrowseViewsV2(fragment,styleSheet,null,null,seeMore,contentMetadataOnClickListener,brushUriClickListenerProvider,
        null,null,null,null,contentViewedListener,pageType,null,null,null);
    }

    /**
     * Like the see-more overload, but it passes an endless scroll provider and an item click
     * listener and leaves seeMore null.
     */
    public static BrushViews createBrowseViewsV2(
            final Fragment fragment,
            final StyleSheet styleSheet,
            final PageType pageType,
            final ContentMetadataOnClickListener contentMetadataOnClickListener,
            final BrushUriClickListenerProvider brushUriClickListenerProvider,
            final EndlessScrollDataProvider endlessScrollDataProvider,
            final ContentViewedListener contentViewedListener,
            final OnItemClickListener itemClickListener
    ) {
        return createBrowseViewsV2(fragment,styleSheet,null,null,null,contentMetadataOnClickListener,brushUriClickListenerProvider,
        null,null,endlessScrollDataProvider,null,contentViewedListener, pageType,null,null, itemClickListener);
    }

    public static BrushViews createBrowseViewsV2(
            final Fragment fragment,
            final StyleSheet styleSheet,
            final RecyclerView recyclerView,
            final MetadataContextMenuProvider contextMenuProvider,
            final SeeMoreProvider seeMore,
            final BrushUriClickListenerProvider brushUriClickListenerProvider,
            final SpellCorrectionListenerClickProvider spellCorrectionListenerClickProvider,
            final StateChangeProvider stateChangeProvider,
            final EndlessScrollDataProvider endlessScrollDataProvider,
            final LibraryStateProvider libraryStateProvider,
            final ContentViewedListener contentViewedListener,
            final PageType pageType,
            final FollowStateUseCase followStateUseCase,
            final RefinementClickListenerProvider refinementClickListenerProvider
    ) {
        // Wraps the fragment and page type in a DefaultMetadataClickListener as the metadata click
        // listener and passes a null item click listener.
        return createBrowseViewsV2(fragment,styleSheet,recyclerView,contextMenuProvider,seeMore,new DefaultMetadataClickListener(fragment,
        pageType),brushUriClickListenerProvider,spellCorrectionListenerClickProvider,stateChangeProvider,endlessScrollDataProvider,
        libraryStateProvider,contentViewedListener,pageType,followStateUseCase,refinementClickListenerProvider,null);
    }

    /**
     * Fills in the providers the 20-argument overload needs that callers of this one never supply.
     */
    public static BrushViews createBrowseViewsV2(
            final Fragment fragment,
            final StyleSheet styleSheet,
            final RecyclerView recyclerView,
            final MetadataContextMenuProvider contextMenuProvider,
            final SeeMoreProvider seeMore,
            final ContentMetadataOnClickListener contentMetadataOnClickListener,
            final BrushUriClickListenerProvider brushUriClickListenerProvider,
            final SpellCorrectionListenerClickProvider spellCorrectionListenerClickProvider,
            final StateChangeProvider stateChangeProvider,
            final EndlessScrollDataProvider endlessScrollDataProvider,
            final LibraryStateProvider libraryStateProvider,
            final ContentViewedListener contentViewedListener,
            final PageType pageType,
            final FollowStateUseCase followStateUseCase,
            final RefinementClickListenerProvider refinementClickListenerProvider,
            final OnItemClickListener itemClickListener
    ) {
            // Content eligibility, item ordinal and entity tracking are always null on this path,
            // so the configuration gets none of them.
            final ContentEligibilityProvider contentEligibilityProvider = null;

            final ItemOrdinalProvider itemOrdinalProvider = null;

            // If likes are enabled everywhere, rows get a DefaultLikesProvider; otherwise they get
            // a DefaultAddToLibraryProvider. Both receive libraryStateProvider, which is null when
            // the call came from the shorter overloads.
            final RowButtonOnClickProvider rowButtonOnClickProvider = AmazonApplication.getCapabilities().isLikesEverywhereEnabled()
                    ? new DefaultLikesProvider(fragment.getActivity(), libraryStateProvider, null, true, pageType)
                    : new DefaultAddToLibraryProvider(fragment.getActivity(), libraryStateProvider);

            EntityTrackingIntentServiceProvider entityTrackingIntentServiceProvider = null;

            // Argument order differs from this method's own signature: followStateUseCase comes
            // before pageType, and pageType moves after itemOrdinalProvider. Changes must keep
            // each value in its matching position.
            return createBrowseViewsV2(fragment, styleSheet, recyclerView, contextMenuProvider, seeMore,
            contentMetadataOnClickListener, brushUriClickListenerProvider,spellCorrectionListenerClickProvider,
            stateChangeProvider,endlessScrollDataProvider,libraryStateProvider,contentViewedListener, followStateUseCase,
            contentEligibilityProvider,rowButtonOnClickProvider,refinementClickListenerProvider,itemOrdinalProvider, pageType,
                    entityTrackingIntentServiceProvider, itemClickListener);
        }

    /**
     * Creates the views configuration that will provide all the necessary dependencies to the
     * internal BrushView for V2
     */
    public static BrushViews createBrowseViewsV2(
            final Fragment fragment,
            final StyleSheet styleSheet,
            final RecyclerView recyclerView,
            final MetadataContextMenuProvider contextMenuProvider,
            final SeeMoreProvider seeMore,
            final ContentMetadataOnClickListener contentMetadataOnClickListener,
            final BrushUriClickListenerProvider brushUriClickListenerProvider,
            final SpellCorrectionListenerClickProvider spellCorrectionListenerClickProvider,
            final StateChangeProvider stateChangeProvider,
            final EndlessScrollDataProvider endlessScrollDataProvider,
            final LibraryStateProvider libraryStateProvider,
            final ContentViewedListener contentViewedListener,
            final FollowStateUseCase followStateUseCase,
            final ContentEligibilityProvider contentEligibilityProvider,
            final RowButtonOnClickProvider rowButtonOnClickProvider,
            final RefinementClickListenerProvider refinementClickListenerProvider,
            final ItemOrdinalProvider itemOrdinalProvider,
            final PageType pageType,
            final EntityTrackingIntentServiceProvider entityTrackingIntentServiceProvider,
            final OnItemClickListener itemClickListener
    ) {

        // fragment.getContext() and fragment.getActivity() are used throughout, so the fragment
        // must be attached when this runs.
        final Context context =  fragment.getContext();
        // Tagging Picasso requests with the context lets the requests from these views be paused
        // or cancelled together by that tag.
        final PicassoImageLoader picassoImageLoader = PicassoImageLoader.builder(context, Picasso.get())
                .withTag(context)
                .build();
        // Null when artist follow is unsupported. In that case followProvider below is also null,
        // and ArtistClickHandler gets a null relationship provider.
        MusicRelationshipProvider musicRelationshipProvider = getMusicRelationshipProvider(context);
        getDialogProvider(fragment.getActivity());
        final ShareProfileProviderImpl shareProfileProvider = new ShareProfileProviderImpl(context);
        final CustomerProfileClickHandler customerProfileClickHandler = new CustomerProfileClickHandler(fragment.getActivity());
        final GenreClickHandler genreClickHandler = new GenreClickHandler(fragment.getActivity());
        final CatalogEnabilityProvider catalogEnablityProvider = new CatalogEnabilityProvider();
        final DefaultFollowProvider followProvider = musicRelationshipProvider != null
                ? new DefaultFollowProvider(context, musicRelationshipProvider)
                : null;

        // The same flag goes to both adapter providers, so fragment-scoped and activity-scoped
        // adapters use the same observable-view mode.
        boolean isOptimizedVVMWithBatchedVUVHEnabled = Feature.use_optimized_observable_browse_views_factory.isEnabled();

        // The artist handler shares the caller's metadata click listener and follow state with the
        // rest of the configuration.
        final ArtistClickHandler artistClickHandler = new ArtistClickHandler(fragment.getActivity(),
                musicRelationshipProvider,
                followStateUseCase,
                contentMetadataOnClickListener);

        // ViewsConfiguration takes its arguments by position, so their order must match its
        // constructor. There are two adapter providers: one tied to the fragment's lifecycle scope
        // and one to the activity's. The artwork provider depends on the page headers feature
        // flag. The hotspot tooltip provider gets the recycler view, which the shorter overloads
        // pass as null.
        final ViewsConfiguration viewConfig = new ViewsConfiguration(
                context,
                fragment,
                styleSheet,
                picassoImageLoader,
                contentEligibilityProvider,
                rowButtonOnClickProvider,
                contextMenuProvider,
                DeeplinksManager.get(context),
                contentMetadataOnClickListener,
                catalogEnablityProvider,
                new BaseViewModelAdapterProvider(fragment, null, LifecycleOwnerKt.getLifecycleScope(fragment),
                        isOptimizedVVMWithBatchedVUVHEnabled),
                new BaseViewModelAdapterProvider(fragment.getActivity(), null, LifecycleOwnerKt.getLifecycleScope(fragment.getActivity()),
                        isOptimizedVVMWithBatchedVUVHEnabled),
                seeMore,
                brushUriClickListenerProvider,
                endlessScrollDataProvider,
                new DefaultCachedArtworkProvider(fragment.getActivity(), null,Feature.SR_page_headers.isEnabled()),
                shareProfileProvider,
                customerProfileClickHandler,
                contentViewedListener,
                new DefaultFeaturedPlayMusicProvider(fragment),
                genreClickHandler,
                artistClickHandler,
                new DefaultPlaybackProvider(fragment.getActivity(),catalogEnablityProvider),
                new DefaultShareProvider(context),
                followProvider,
                spellCorrectionListenerClickProvider,
                stateChangeProvider,
                refinementClickListenerProvider,
                itemOrdinalProvider,
                new DefaultTrackDownloadButtonProvider(fragment.getActivity(),pageType),
                entityTrackingIntentServiceProvider,
                itemClickListener,
                new DefaultHotspotTooltipListenerProvider(context, recyclerView),
                new PreviewActionListener(fragment)
        );


        // Every dependency of the returned BrushViews comes from this one configuration object.
        return new BrushViews(viewConfig);
    }

    /**
     * Gated on the artist-follow capability; returns null when follow is unsupported.
     */
    private static MusicRelationshipProvider getMusicRelationshipProvider(final Context context) {
        if (AmazonApplication.getCapabilities().isArtistFollowSupported()) {
            return SocialFactory.createMusicRelationshipProvider(context);
        }
        return null;
    }

    /**
     * Builds a new ActivityDialogProvider on every call, with no caching.
     */
    public static DialogProvider getDialogProvider(final FragmentActivity fragmentActiv) {
        return new ActivityDialogProvider(fragmentActiv);
    }

}
