/*
 * Builds and handles the long-press context menu for a catalog album. updateContextMenuItems
 * starts from the full prime_album_context menu and removes entries based on library, download,
 * like, capability and ASIN state. onContextMenuItemSelected records the clicked album for
 * metrics, then routes the chosen id to playback, library, download, queue, playlist, share,
 * navigation, station or preset actions. The host-supplied listener provides the album state
 * provider and the callbacks both phases depend on. Play is the one action gated by an
 * asynchronous access check, which calls back into continueCatalogAction.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.auto.carmode.CarModePresetsUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.catalog.fragment.converter.LibraryContentMetadataConverter;
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.fragment.AddAndDownloadAlbumTask;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.mylibrary.likesandfollows.AlbumsLikeHandler;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.MathUtil;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.find.featuregating.FindFeatureGating;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.share.AlbumShareProvider;
import com.amazon.music.views.library.metadata.AlbumMetadata;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Implements CatalogActionListener so the asynchronous stream-access check started by the Play
 * item can report back through continueCatalogAction.
 */
public class PrimeAlbumContextMenuProvider
        extends ContextMenuProvider<PrimeAlbum>
        implements ContentAccessUtil.CatalogActionListener<PrimeAlbum> {

    /**
     * Host hooks used by nearly every path here: state lookups, status refreshes, access checks
     * and playback start. It is dereferenced without null checks, so a listener must always be
     * supplied.
     */
    protected PrimeAlbumContextMenuProviderListener mProviderListener;
    /**
     * One instance serves both menu building and item selection. Because of that, the
     * download-upsell decision that dims the Download item is the same one that later makes
     * selecting it show the upsell.
     */
    private AlbumModelConfiguration albumModelConfiguration;
    /**
     * May be null. Only the Go-to-artist path reads it, and a null value falls back to the
     * non-React artist navigation.
     */
    private final FeatureGateProvider featureGateProvider;

    /**
     * Implemented by the hosting screen. Every method is abstract except canContinueAction, which
     * has an overridable default.
     */
    public static abstract class PrimeAlbumContextMenuProviderListener {
        public abstract StateProvider<PrimeAlbum> getAlbumStateProvider();
        public abstract void addAlbumForPlaylist(PrimeAlbum playableAlbum);
        public abstract void updateAlbumStatusForPlaylist(PrimeAlbum playableAlbum);
        public abstract void updateAlbumStatus(PrimeAlbum playableAlbum);
        public abstract void removeDownloadAlbumMenuItem(ContextMenu menu);

        /**
         * The default returns the synchronous result of ContentAccessUtil. Add to library,
         * download, add to playlist, go to artist and (for non-Nightwing-only users) station all
         * go through it. Play uses the asynchronous check instead.
         */
        public boolean canContinueAction(
                final FragmentActivity activity,
                final PrimeAlbum catalogContent,
                final ContentAccessUtil.ContentAccessOperation operation) {

            return ContentAccessUtil.canContinueCatalogAction(activity, catalogContent, operation);
        }
        public abstract void startAlbumPlayback(PrimeAlbum primeAlbum);
        public abstract ContextMenuPageType getContextMenuPageType();
    }

    /**
     * featureGateProvider may be null. All three fields are assigned before init(activity) runs.
     */
    public PrimeAlbumContextMenuProvider(
            FragmentActivity activity,
            PrimeAlbumContextMenuProviderListener listener,
            FeatureGateProvider featureGateProvider) {

        mProviderListener = listener;
        albumModelConfiguration = new AlbumModelConfiguration();
        this.featureGateProvider = featureGateProvider;
        init(activity);
    }

    /**
     * Only reached after the Play item's access check finishes. When access is denied nothing
     * happens here; when granted, the listener starts playback of that album.
     */
    @Override
    public void continueCatalogAction(final PrimeAlbum catalogContent, final boolean canContinue) {
        if (canContinue) {
            mProviderListener.startAlbumPlayback(catalogContent);
        }
    }


    /**
     * Overload for adapter-backed menus. The album is read from the tag of the long-pressed row
     * view, so the adapter must tag each row with its PrimeAlbum, or the cast throws
     * ClassCastException.
     */
    @Override
    public boolean onContextMenuItemSelected(
            final FragmentActivity activity,
            final MenuItem item,
            final AdapterView.AdapterContextMenuInfo info,
            final String operationalEntity) {
            PrimeAlbum primeAlbum = (PrimeAlbum) info.targetView.getTag();
        return onContextMenuItemSelected(activity, item, primeAlbum, operationalEntity);
    }

    /**
     * Overload for callers that already hold the list item. The item must be a PrimeAlbum for the
     * cast to succeed.
     */
    @Override
    public boolean onContextMenuItemSelected(
            final FragmentActivity activity,
            final MenuItem item,
            final Object listItem,
            final String operationalEntity) {
        PrimeAlbum primeAlbum = (PrimeAlbum) listItem;
        return onContextMenuItemSelected(activity, item, primeAlbum, operationalEntity);
    }

    /**
     * Returns true for every id it recognises, even when an access check or upsell then blocks the
     * action. Returns false for unknown ids so another handler can take them.
     */
    public boolean onContextMenuItemSelected(
            final FragmentActivity activity,
            final MenuItem item,
            final PrimeAlbum primeAlbum,
            final String operationalEntity) {
        setClickedItemHolder(primeAlbum);

        String asin = primeAlbum.getAsin();
        EntityIdType type = EntityIdType.ASIN;
        setClickedEntityIdAndType(asin, type);

        // The ASIN id set above is kept when present. Otherwise the numeric id is used with
        // CD_OBJECT_ID: for example, ASIN null and id 42 records "42" as CD_OBJECT_ID.
        if (primeAlbum.getAsin() != null) {
            setClickedEntityIdAndType(primeAlbum.getAsin(), type);
        } else {
            setClickedEntityIdAndType(Long.toString(primeAlbum.getId()), EntityIdType.CD_OBJECT_ID);
        }


        // Content info is only filled in here for albums without a block reference. The name
        // depends on whether operationalEntity marks the offline library, and -1 is passed as the
        // position.
        if (primeAlbum.getBlockRef() == null) {
            setContentInfo(MetricsUtil.getContentInfoForLibraryContent(-1,
                    MetricsUtil.getContentNameForSearchItem(primeAlbum, isOfflineLibrary(operationalEntity))));
        }

        switch (item.getItemId()) {
            // The access check is asynchronous and playback starts in continueCatalogAction. The
            // play metric is sent at once, whatever the check later decides.
            case R.id.MenuPlayAlbumContext:
                ContentAccessUtil.checkCanContinueCatalogAction(
                        activity,
                        primeAlbum,
                        ContentAccessUtil.ContentAccessOperation.STREAM,
                        this);
                sendMetricEvent(ActionType.PLAY_NOW_OVERFLOW);
                return true;
            // Both like items funnel into updateAlbumLikeStatus, which does nothing unless true
            // likes and follows is enabled.
            case R.id.MenuAlbumContextLike:
                updateAlbumLikeStatus(primeAlbum, true);
                return true;
            case R.id.MenuAlbumContextUnlike:
                updateAlbumLikeStatus(primeAlbum, false);
                return true;
            case R.id.MenuAlbumContextAddToLibrary:
                // With this feature on, the item always shows a blocking upsell and never adds the
                // album. The ADD_TO_LIBRARY metric is sent on every branch, including when access
                // is refused.
                if (Feature.should_migrate_free_to_cq_for_non_station.isEnabled()) {
                    UpsellUtil.showBlockingUpsell(
                            activity,
                            primeAlbum.getAsin(),
                            UpsellReason.ADD_TO_LIBRARY,
                            UpsellSourceEntity.ALBUM);
                } else if (mProviderListener.canContinueAction(activity, primeAlbum,
                        ContentAccessUtil.ContentAccessOperation.INTERACT)) {
                    addToLibrary(activity, primeAlbum);
                    String asin1 = primeAlbum.getAsin();
                    MetricsLogger.clickedAddPrimeContent(LinkType.ALBUM,
                            asin1, SelectionSourceType.ALBUM, asin1);
                }
                sendMetricEvent(ActionType.ADD_TO_LIBRARY_OVERFLOW);
                return true;
            case R.id.MenuAlbumContextDeleteFromLibrary:
                sendMetricEvent(ActionType.REMOVE_FROM_CLOUD_OVERFLOW);
                // The library Album is resolved from the prime album's content URI and then handed
                // to the cloud-removal provider. The metric above is sent before removal starts.
                Album album =
                        AmazonApplication.getLibraryItemFactory().getAlbum(primeAlbum.getContentUri());
                new RemoveLibraryContentProvider(activity, null).removeAlbumFromCloud(album);
                return true;
            case R.id.MenuAlbumContextDownload:
                // Same check that dims the Download item while the menu is built. This branch
                // returns early, so the DOWNLOAD metric below is only sent on the non-upsell path.
                if (albumModelConfiguration.shouldShowContextMenuDownloadUpsellButton(primeAlbum)) {
                    UpsellUtil.showBlockingUpsell(
                            activity,
                            primeAlbum.getAsin(),
                            UpsellReason.DOWNLOAD_CONTENT,
                            UpsellSourceEntity.ALBUM);
                    return true;
                } else {
                    // The offline-access check answers through a callback. The download only
                    // starts there, once the listener allows the DOWNLOAD operation, so it may
                    // happen after this method has returned.
                    PrimeContentUtil.checkOfflineAccess(primeAlbum, new PrimeContentUtil.ContentAvailabilityStateListener() {
                        @Override
                        public void resultReceived(boolean contentAvailable, ContentUnavailableReason reasonUnavailable) {
                            if (mProviderListener.canContinueAction(activity, primeAlbum,
                                    ContentAccessUtil.ContentAccessOperation.DOWNLOAD)) {
                                downloadAlbum(activity, primeAlbum);
                            }
                        }
                    });
                }
                sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
                return true;
            case R.id.MenuAlbumAddToPlayQueue:
                // Passes playNext false; the Play Next item below uses the same call with true.
                addToPlayQueue(activity, primeAlbum, false);
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
                return true;
            case R.id.MenuAlbumAddToPlaylist:
                // Gated on INTERACT. The attempt metric is sent even when access is refused.
                if (mProviderListener.canContinueAction(activity, primeAlbum,
                        ContentAccessUtil.ContentAccessOperation.INTERACT)) {
                    addToPlaylist(activity, primeAlbum);
                }
                sendMetricEvent(ActionType.ADD_ALL_TO_PLAYLIST_ATTEMPT_OVERFLOW);
                return true;
            case R.id.MenuAlbumPlayNext:
                addToPlayQueue(activity, primeAlbum, true);
                sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);
                return true;
            case R.id.MenuAlbumContextShare:
                // When the album has no artwork URI, the share falls back to the artwork URL
                // cached for its ASIN.
                final AlbumShareProvider shareProvider =
                        new AlbumShareProvider(
                                activity,
                                EndpointsProvider.get().getMusicDomain(),
                                primeAlbum.getAsin(),
                                primeAlbum.getTitle(),
                                primeAlbum.getArtist(),
                                primeAlbum.getArtworkUri() != null
                                        ? primeAlbum.getArtworkUri()
                                        : new CTAPrimeCache(activity).getArtworkUrlForAsin(primeAlbum.getAsin()));
                shareProvider.startShare();
                return true;
            case R.id.MenuAlbumGoToArtist:
                // The metric is sent before the access check, so it also counts refused attempts.
                // Navigation uses the provider's mActivity field, not the activity parameter.
                sendMetricEvent(ActionType.VIEW_ARTIST_OVERFLOW);
                if (mProviderListener.canContinueAction(activity, primeAlbum,
                        ContentAccessUtil.ContentAccessOperation.BROWSE)) {
                    String artistAsin = primeAlbum.getArtistAsin();
                    // The React Native artist page needs a non-null gate provider with the feature
                    // available. Otherwise the brush navigation runs, but only when the host is a
                    // MusicHomeActivity; for other hosts nothing happens.
                    if (featureGateProvider != null && featureGateProvider.isFeatureAvailable(FindFeatureGating.ARTIST_DETAIL_PAGE_REACT_NATIVE)) {
                        ReactExperienceNavigationRouteHelper.navigateToArtistDetailPageRoute(artistAsin, mActivity);
                    } else {
                        if (mActivity instanceof MusicHomeActivity) {
                            BrushFragmentNavigation.navigateToArtistDetails((MusicHomeActivity) mActivity, primeAlbum.getArtist(), artistAsin);
                        }
                    }
                }
                return true;
            case R.id.MenuAlbumSimilarRecommend:
                // Both this and the entity-playlist item need an ASIN. The menu builder removes
                // them when the ASIN is empty.
                goToSimilarRecommendationsFragment(PaginatedDataType.ALBUM, primeAlbum.getAsin());
                sendMetricEvent(ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW);
                return true;
            case R.id.MenuAlbumGoToEntityPlaylist:
                goToEntityPlaylistFragment(primeAlbum.getAsin(), PlaylistSeedEntityType.ALBUM);
                return true;
            case R.id.MenuAlbumStationFromAnything:
                // Nightwing-only users start the station without any access check; everyone else
                // needs INTERACT access. The click metric below is sent on every path, including
                // refusal.
                if (UserSubscriptionUtil.isNightwingOnly()) {
                    StationUtils.startSFA(
                            activity,
                            primeAlbum.getAsin(),
                            "ALBUM_SEED",
                            PlaybackPageType.ALBUMS_LIST,
                            ControlSource.APP_UI);
                } else if (mProviderListener.canContinueAction(activity, primeAlbum,
                        ContentAccessUtil.ContentAccessOperation.INTERACT)) {
                    StationUtils.startSFA(
                            activity,
                            primeAlbum.getAsin(),
                            "ALBUM_SEED",
                            PlaybackPageType.ALBUMS_LIST,
                            ControlSource.APP_UI);
                }
                StationUtils.sendStartSFAUiClickMetrics(primeAlbum.getAsin(), EntityIdType.SFA_ALBUM_SEED);
                return true;
            case R.id.MenuExploreArtist:
                // The connectivity helper returns false when offline, and the explore intent is
                // skipped in that case. The SHOP_FOR_ARTIST metric is still sent.
                if (ConnectivityUtil.checkConnectivityAndShowDialog(activity)) {
                    activity.startActivity(ShopLinkUtil.getArtistExploreIntent(
                            activity,
                            primeAlbum.getArtistAsin(),
                            primeAlbum.getArtist(),
                            ItemWrapper.ItemType.ALBUM));
                }
                sendMetricEvent(ActionType.SHOP_FOR_ARTIST_OVERFLOW);
                return true;
            case R.id.MenuAlbumShuffle:
                Album albumContent =
                        AmazonApplication.getLibraryItemFactory().getAlbum(primeAlbum.getContentUri());
                // Stays 0 when the content URI resolves to no library album. The long track count
                // is narrowed to int.
                int trackCount = 0;
                if (albumContent != null) {
                    trackCount =  (int) albumContent.getTrackCount();
                }
                // Shuffle playback starts at a random track of the album
                int startIndex =  MathUtil.INSTANCE.generateRandomStartIndex(trackCount);

                // A fullscreen playback task keyed by ASIN. It uses an ASIN album query, so it
                // does not depend on the album being in the library.
                PrimeCollectionTask task = PrimeCollectionTask.createPlaybackTask(
                        activity.getApplicationContext(),
                        primeAlbum.getAsin(),
                        PlaybackPageType.PRIME_BROWSE_ALBUMS_LIST,
                        new QueryAlbumByAsin(
                                activity.getApplicationContext()),
                                PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN);
                // Must be set before execute so the task starts at the generated index rather than
                // its default.
                task.withStartIndex(startIndex);
                task.execute();

                sendMetricEvent(ActionType.SHUFFLE_ON_OVERFLOW);
                return true;
            case R.id.MenuAlbumAddToPresets:
                // The presets add and remove items both pass the provider's current page type to
                // the car-mode utility.
                CarModePresetsUtility.addToPresets(activity, primeAlbum, getPageType());
                return true;
            case R.id.MenuAlbumRemoveFromPresets:
                CarModePresetsUtility.removeFromPresets(activity, primeAlbum, getPageType());
                return true;
            default:
                return false;
        }
    }

    /**
     * Does nothing unless true likes and follows is enabled, or when the converter returns null.
     * Otherwise it forwards the desired liked state with a null third argument.
     */
    private void updateAlbumLikeStatus(PrimeAlbum primeAlbum, boolean isLiked) {
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
            AlbumMetadata album =
                    LibraryContentMetadataConverter.INSTANCE.convertPrimeAlbum(primeAlbum);

            if (album != null) {
                AlbumsLikeHandler.INSTANCE.updateAlbumLikeStatus(album, isLiked, null);
            }
        }
    }

    @Override
    protected int getContextMenuLayoutId() {
        // Menu resource holding every possible item. updateContextMenuItems only removes entries
        // from it.
        return R.menu.prime_album_context;
    }

    /**
     * Prunes the full menu for one album. Several items can be removed by more than one rule, so
     * each rule only ever narrows the set and never restores an item.
     */
    @Override
    protected void updateContextMenuItems(
            final Activity activity,
            final ContextMenu menu,
            final Object listItem,
            final int position,
            final String operationalEntity) {
        PrimeAlbum primeAlbum = (PrimeAlbum) listItem;
        StateProvider<PrimeAlbum> albumStateProvider = mProviderListener.getAlbumStateProvider();

        // Asks the listener to refresh the album's status before the state-provider queries below
        // run.
        mProviderListener.updateAlbumStatus(primeAlbum);

        setStyledHeaderTitle(primeAlbum.getTitle(), menu);
        // Add to playlist is removed for every album here, whatever its state.
        menu.removeItem(R.id.MenuAlbumAddToPlaylist);

        // The explore-artist link is hidden for child users.
        if (ChildUserUtil.INSTANCE.isChildUser(activity.getBaseContext())) {
            menu.removeItem(R.id.MenuExploreArtist);
        }

        // The shuffle decision uses the album, a null second argument and the listener's page
        // type.
        if (!albumModelConfiguration
                .shouldShowContextMenuShuffleButton(
                        primeAlbum,
                        null,
                        mProviderListener.getContextMenuPageType())) {
            menu.removeItem(R.id.MenuAlbumShuffle);
        }

        // TextUtils.isEmpty treats null and "" alike. Without an ASIN, the station, entity
        // playlist and similar-recommendation items are all dropped.
        if (TextUtils.isEmpty(primeAlbum.getAsin())) {
            menu.removeItem(R.id.MenuAlbumStationFromAnything);
            menu.removeItem(R.id.MenuAlbumGoToEntityPlaylist);
            menu.removeItem(R.id.MenuAlbumSimilarRecommend);
        }

        // An album counts as in library if either the state provider or its own flag says so.
        // Exactly one of Add to Library and In Library stays. The delete rule that follows
        // consults only the state provider.
        if (albumStateProvider.isInLibrary(primeAlbum)
                || primeAlbum.isInLibrary()) {
            menu.removeItem(R.id.MenuAlbumContextAddToLibrary);
        } else {
            menu.removeItem(R.id.MenuAlbumContextInLibrary);
        }
        if (!albumModelConfiguration.
                shouldShowContextMenuDeleteFromLibrary(albumStateProvider.isInLibrary(primeAlbum))) {
            menu.removeItem(R.id.MenuAlbumContextDeleteFromLibrary);
        }

        if (AmazonApplication.getCapabilities().shouldHideArtistLink()) {
            menu.removeItem(R.id.MenuAlbumGoToArtist);
        }

        // Exactly one of Download, Downloading and Downloaded survives, and downloading takes
        // precedence over downloaded. For example, an album reported as both downloading and
        // downloaded keeps only Downloading.
        if (albumStateProvider.isDownloading(primeAlbum)) {
            menu.removeItem(R.id.MenuAlbumContextDownloaded);
            menu.removeItem(R.id.MenuAlbumContextDownload);
        } else if (albumStateProvider.isDownloaded(primeAlbum)) {
            menu.removeItem(R.id.MenuAlbumContextDownload);
            menu.removeItem(R.id.MenuAlbumContextDownloading);
        } else {
            menu.removeItem(R.id.MenuAlbumContextDownloaded);
            menu.removeItem(R.id.MenuAlbumContextDownloading);
        }

        // The Download item is dimmed but kept. Selecting it shows the download upsell, because
        // onContextMenuItemSelected runs the same configuration check.
        if (albumModelConfiguration.shouldShowContextMenuDownloadUpsellButton(primeAlbum)) {
            StringUtil.dimTextColor(menu.findItem(R.id.MenuAlbumContextDownload), mActivity);
        }


        updateExploreArtistContextMenu(activity, menu, primeAlbum.getArtist());

        // A non-null reason means the album cannot be played from the catalog. That, or a
        // sequencer that cannot modify the queue, removes both queue items.
        ContentUnavailableReason contentUnavailableReason =
                ContentAccessUtil.getPlayCatalogContentUnavailableReason(primeAlbum);

        if (!SequencerHelper.canModifyQueue() ||
                (contentUnavailableReason != null)) {
            menu.removeItem(R.id.MenuAlbumAddToPlayQueue);
            menu.removeItem(R.id.MenuAlbumPlayNext);
        }

        if (!AmazonApplication.getCapabilities().shouldShowRecommendations()) {
            menu.removeItem(R.id.MenuAlbumSimilarRecommend);
        }

        if (!albumModelConfiguration.shouldShowContextMenuPlayButton(
                primeAlbum,
                mProviderListener.getContextMenuPageType())) {
            menu.removeItem(R.id.MenuPlayAlbumContext);
        }

        // Keeps either the entity playlist item or the station item, depending on capability. An
        // empty ASIN may already have removed both.
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            menu.removeItem(R.id.MenuAlbumStationFromAnything);
        } else {
            menu.removeItem(R.id.MenuAlbumGoToEntityPlaylist);
        }

        // With likes everywhere, library membership is no longer offered as a menu action.
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            menu.removeItem(R.id.MenuAlbumContextAddToLibrary);
            menu.removeItem(R.id.MenuAlbumContextInLibrary);
        }

        // True likes replaces all three library items with Like/Unlike. The liked state is read on
        // the IO scheduler and applied on the main thread, so both Like and Unlike are present
        // until that result arrives.
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
            menu.removeItem(R.id.MenuAlbumContextAddToLibrary);
            menu.removeItem(R.id.MenuAlbumContextInLibrary);
            menu.removeItem(R.id.MenuAlbumContextDeleteFromLibrary);

            Observable.fromCallable(
                    () -> LikesAndFollowsDBOperations.isAlbumLiked(activity, primeAlbum.getAsin()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isLiked -> {
                       if (isLiked) {
                           menu.removeItem(R.id.MenuAlbumContextLike);
                       } else {
                           menu.removeItem(R.id.MenuAlbumContextUnlike);
                       }
                    });
        } else {
            // Without true likes, neither like item is offered.
            menu.removeItem(R.id.MenuAlbumContextLike);
            menu.removeItem(R.id.MenuAlbumContextUnlike);
        }

        // Runs after the dimming above so the Nightwing color reset is applied to these three
        // items last.
        StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuAlbumContextAddToLibrary), mActivity);
        StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuAlbumContextDownload), mActivity);
        StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuAlbumAddToPlaylist), mActivity);

        // Passes the preset add and remove ids for the base class to choose between.
        updatePresetsContextMenu(
                activity,
                primeAlbum,
                menu,
                R.id.MenuAlbumAddToPresets,
                R.id.MenuAlbumRemoveFromPresets);

        // Called last so the listener's choice about the download item overrides every earlier
        // rule.
        mProviderListener.removeDownloadAlbumMenuItem(menu);
    }

    /**
     * Adds to library without downloading; downloadAlbum below runs the same task with the
     * download flag set.
     */
    private void addToLibrary(final Activity activity, final PrimeAlbum playableAlbum) {
        addToLibraryAndDownload(activity, playableAlbum, false);
    }

    private void downloadAlbum(final Activity activity, final PrimeAlbum playableAlbum) {
        addToLibraryAndDownload(activity, playableAlbum, true);
    }

    /**
     * Three cases. An album not in the library is handed to the listener to add; a library album
     * whose all-tracks URI is still null gets its status refreshed instead; only an album with a
     * URI opens the add-to-playlist popup, using that URI, the cloud album sort order and the page
     * type.
     */
    public void addToPlaylist(final Context context, final PrimeAlbum playableAlbum) {
        if (!mProviderListener.getAlbumStateProvider().isInLibrary(playableAlbum)) {
            mProviderListener.addAlbumForPlaylist(playableAlbum);
        } else if (mProviderListener.getAlbumStateProvider().getAllTracksUri(playableAlbum) == null) {
            mProviderListener.updateAlbumStatusForPlaylist(playableAlbum);
        } else {
            Intent intent = AddToPlaylistPopupActivity.getStartIntent(
                    context,
                    mProviderListener.getAlbumStateProvider().getAllTracksUri(playableAlbum),
                    CirrusMediaSource.getAlbumSortOrder(),
                    mPageType);
            context.startActivity(intent);
        }
    }

    /**
     * The content must be a PrimeAlbum for the cast. Albums outside the library are queued by ASIN
     * through a collection task, with PLAY_NEXT or ADD_TO_PLAYQUEUE chosen from playNext. Library
     * albums are added to the now-playing queue through their all-tracks URI.
     */
    @Override
    public <D extends SearchItem & CatalogContent> void addToPlayQueue(
            final D catalogContent,
            final boolean playNext) {

        StateProvider<PrimeAlbum> albumStateProvider = mProviderListener.getAlbumStateProvider();
        PrimeAlbum album = (PrimeAlbum) catalogContent;

        if (!albumStateProvider.isInLibrary(album)) {
            PrimeCollectionTask.Task task = playNext
                    ? PrimeCollectionTask.Task.PLAY_NEXT
                    : PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE;

            PrimeCollectionTask.createPlaybackTask(
                    mActivity,
                    catalogContent.getAsin(),
                    null,
                    null,
                    task,
                    new QueryAlbumByAsin(mActivity),
                    null)
                    .execute();
        } else {
            Uri uri = mProviderListener.getAlbumStateProvider().getAllTracksUri(album);
            NowPlayingQueueUtil.getInstance().addToPlayQueue(uri, playNext);
        }
    }

    /**
     * Shared by add-to-library and download, which differ only in the isDownloading flag.
     */
    private void addToLibraryAndDownload(
            final Activity activity,
            final PrimeAlbum playableAlbum,
            final boolean isDownloading) {

        new AddAndDownloadAlbumTask(activity, playableAlbum, isDownloading) {
            @Override
            protected void onPostExecute(final Integer jobStatus) {
                // The listener refreshes the album's status only when the task reports status 1;
                // every other status is dropped without any callback.
                if (jobStatus.intValue() == 1) {
                    mProviderListener.updateAlbumStatus(playableAlbum);
                }
            }
        }.execute();
    }
}
