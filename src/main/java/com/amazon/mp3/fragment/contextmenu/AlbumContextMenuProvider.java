/*
 * Builds and handles the long-press context menu for an album row, working out which album actions
 * to show and then running the one the user picks. getContextMenuLayoutId names the
 * library_album_context menu resource. updateContextMenuItems prunes that menu by page type,
 * availability, ASIN, remote and download state, device capabilities and answers from the
 * listener. onContextMenuItemSelected dispatches the tapped item id to download, removal, queue,
 * navigation, sharing, station, presets, playback, like or moderation work. Both methods accept
 * either an AlbumListAdapter.RowViewHolder or an Album as the row object. The
 * AlbumContextMenuProviderListener given at construction is shared state: it answers page-type and
 * visibility questions and receives removal and like callbacks.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.auto.carmode.CarModePresetsUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.catalog.fragment.converter.LibraryContentMetadataConverter;
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler;
import com.amazon.mp3.detailpages.actions.DefaultTrackInformationFetcher;
import com.amazon.mp3.detailpages.actions.PlayCollectionAction;
import com.amazon.mp3.detailpages.actions.TrackListContainerBaseViewModelFetcher;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.AlbumListAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.ItemWrapper.ItemType;
import com.amazon.mp3.library.mylibrary.likesandfollows.AlbumsLikeHandler;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.moderation.ModerationEntity;
import com.amazon.mp3.moderation.ModerationHandler;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MathUtil;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.find.featuregating.FindFeatureGating;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.share.AlbumShareProvider;
import com.amazon.music.views.library.metadata.AlbumMetadata;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import rx.Observable;

public class AlbumContextMenuProvider extends ContextMenuProvider<AlbumListAdapter.RowViewHolder> {

    /**
     * Log tag for the like-status failure in updateAlbumLikeStatus and the add-to-playlist check
     * failure in updateContextMenuItems.
     */
    private static final String TAG = AlbumContextMenuProvider.class.getSimpleName();
    private static final int CONFIRM_DELETE_ALBUM_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * May be null; the Go To Artist handler checks for null before using it and otherwise falls
     * back to the native artist details intent.
     */
    private final FeatureGateProvider featureGateProvider;
    /**
     * Used without null checks throughout updateContextMenuItems and in updateAlbumLikeStatus, so
     * a provider that builds or handles menus needs a non-null listener. It is also handed to
     * RemoveLibraryContentProvider so removal callbacks reach it.
     */
    protected AlbumContextMenuProviderListener mProviderListener;
    /**
     * A single instance per provider decides whether shuffle, play and the download upsell are
     * shown, and whether tapping Download opens an upsell instead of downloading.
     */
    private AlbumModelConfiguration albumModelConfiguration = new AlbumModelConfiguration();

    /**
     * Creates an album context menu provider.
     *
     * @param activity    The current fragment activity.
     * @param listener    The listener to handle certain user action callbacks.
     */
    public AlbumContextMenuProvider(final FragmentActivity activity, final AlbumContextMenuProviderListener listener, final FeatureGateProvider featureGateProvider) {
        super(activity);

        mProviderListener = listener;
        this.featureGateProvider = featureGateProvider;
    }

    /**
     * Resolves the album from the clicked row's view tag, then matches the item id against each
     * album action. Returns true when an action is handled, and false when the tag is missing, of
     * another type, or the id matches nothing. The like, unlike and preset branches run their
     * action but fall through to the final return false.
     */
    @Override
    public boolean onContextMenuItemSelected(final FragmentActivity activity,
                                             final MenuItem item,
                                             final AdapterView.AdapterContextMenuInfo info,
                                             final String sourceId) {
        // The base handler runs first, but its return value is ignored; the result comes only from
        // the branches below.
        super.onContextMenuItemSelected(activity, item, info, sourceId);
        final PlaybackPageType type = PlaybackPageType.ALBUM_DETAIL;
        // Built once for every selection but used only inside the handlePlayback callbacks of the
        // Shuffle and Play branches, which capture it. Its page type, ALBUM_DETAIL, is also passed
        // to startCollectionPlayback.
        PlayCollectionAction playCollectionLocal =  new PlayCollectionAction(
                new DefaultTrackInformationFetcher(
                        new TrackListContainerBaseViewModelFetcher()
                ),
                type
        );

        //Make sure we were provided with a valid object to work with.
        final Object obj = info.targetView.getTag();
        // A row without a tag is rejected before any metric is sent or any action runs.
        if ( obj == null ) {
            return false;
        }

        final Album album;
        // The tag is either a view holder wrapping the album or the Album itself; any other tag
        // type returns false.
        if (obj instanceof AlbumListAdapter.RowViewHolder) {
            final AlbumListAdapter.RowViewHolder holder = (AlbumListAdapter.RowViewHolder) info.targetView.getTag();
            if (holder == null) {
                return false;
            }
            // The cast assumes the holder's mLibraryItem is an Album; any other item type throws
            // ClassCastException here.
            album = (Album) holder.mLibraryItem;
        } else if (obj instanceof Album) {
            album = (Album) obj;
        } else {
            return false;
        }

        // Built from the caller's sourceId and the adapter row id info.id rather than the album's
        // own id. The add-to-playlist and queue branches use it.
        final Uri tracksUri = MediaProvider.Albums.Tracks.getContentUri(sourceId, info.id);

        int itemId = item.getItemId();
        // The clicked ASIN is recorded for every item id before dispatch, including ids that later
        // return false.
        setClickedEntityIdAndType(album.getAsin(), EntityIdType.ASIN);
        // Parsed for every selection, so an album id that is not numeric throws
        // NumberFormatException before any branch runs. For example, id "42" yields the tracks URI
        // of album 42 under the "cirrus" source, whatever sourceId is.
        long itemID = Long.parseLong(album.getId());
        final String cirrusContentUri =
                MediaProvider.Albums.Tracks.getContentUri("cirrus", itemID).toString();

        // Download and Cancel Download both key on cirrusContentUri, so a cancel matches the URI
        // that the download was started with.
        if (itemId == R.id.MenuAlbumContextDownload) {
            sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
            // An upsell is shown instead of a download when isNightwingOnly is true and the album
            // is not all owned, or when the one-argument configuration check says so. Only when
            // both are false does the download start.
            if ((UserSubscriptionUtil.isNightwingOnly() && !album.isAllOwned()) ||
                    albumModelConfiguration.shouldShowContextMenuDownloadUpsellButton(album)) {
                UpsellUtil.showBlockingUpsell(activity, album.getAsin(), UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.ALBUM);
            } else {
                final String name = album.getTitle();
                final String artist = album.getArtistName();
                // The notification thumbnail is an image-cache URI keyed by the album image type
                // and the same numeric album id.
                final String thumbUrl = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), itemID).toString();
                NotificationInfo notificationInfo =
                    new NotificationInfo(name, artist, thumbUrl);
                // The same cirrus URI is passed both as a string and as a parsed Uri.
                ContextMenuDownloadComponent.startDownload(activity, cirrusContentUri, Uri.parse(cirrusContentUri),
                        notificationInfo);
            }
            return true;
        } else if (itemId == R.id.MenuAlbumContextCancelDownload) {
            sendMetricEvent(ActionType.DOWNLOAD_CANCEL_ALL);
            ContextMenuDownloadComponent.cancelDownload(activity, cirrusContentUri);
            return true;
        } else if (itemId == R.id.MenuAlbumContextDelete) {
            sendMetricEvent(ActionType.REMOVE_FROM_DEVICE_OVERFLOW);
            // Each removal branch creates a fresh RemoveLibraryContentProvider with the shared
            // listener. Device removal and cloud removal differ only in the method called.
            RemoveLibraryContentProvider libContentProvider = new RemoveLibraryContentProvider(activity, mProviderListener);
            libContentProvider.removeAlbumFromDevice(album);
            return true;
        } else if (itemId == R.id.MenuAlbumContextDeleteFromCirrus) {
            sendMetricEvent(ActionType.REMOVE_FROM_CLOUD_OVERFLOW);
            RemoveLibraryContentProvider mediaProvider = new RemoveLibraryContentProvider(activity, mProviderListener);
            mediaProvider.removeAlbumFromCloud(album);
            return true;
        } else if (itemId == R.id.MenuAlbumContextLike) {
            // Like and Unlike have no return of their own, so the method returns false after the
            // status update.
            updateAlbumLikeStatus(album, true);
        } else if (itemId == R.id.MenuAlbumContextUnlike) {
            updateAlbumLikeStatus(album, false);
        } else if (itemId == R.id.MenuExploreArtist) {
            // The artist explore intent receives the row id info.id as a string, plus the album's
            // artist name.
            activity.startActivity(ShopLinkUtil.getArtistExploreIntent(activity, Long.valueOf(info.id).toString(), album.getArtistName(), ItemType.ALBUM));
            MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
            return true;
        } else if (itemId == R.id.MenuAlbumAddToPlaylist) {
            sendMetricEvent(ActionType.ADD_ALL_TO_PLAYLIST_ATTEMPT_OVERFLOW);
            // Opens the playlist picker with the row-based tracksUri, the cirrus album track sort
            // order, the album ASIN and the current mPageType.
            activity.startActivity(AddToPlaylistPopupActivity.getStartIntent(activity,
                    tracksUri,
                    CirrusMediaSource.getAlbumTrackSortOrder(),
                    null,
                    false,
                    album.getAsin(),
                    mPageType
            ));
            return true;
        } else if (itemId == R.id.MenuAlbumAddToPlayQueue) {
            sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
            // Uses the same subscription gate as Download, but without the configuration check, so
            // owned or full-access albums are always queued.
            if ((UserSubscriptionUtil.isNightwingOnly() && !album.isAllOwned())) {
                UpsellUtil.showBlockingUpsell(activity, album.getAsin(), UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.ALBUM);
                return true;
            } else {
                // The Add to Queue and Play Next branches differ only in this final flag: false
                // here and true for Play Next. Both use the default track list selection.
                NowPlayingQueueUtil.getInstance().addToPlayQueue(tracksUri,
                        TrackListAdapter.getDefaultSelection(),
                        TrackListAdapter.getDefaultSelectionArgs(),
                        false);
                return true;
            }
        } else if ( itemId == R.id.MenuAlbumPlayNext ) {
            sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);
            if ((UserSubscriptionUtil.isNightwingOnly() && !album.isAllOwned())) {
                UpsellUtil.showBlockingUpsell(activity, album.getAsin(), UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.ALBUM);
                return true;
            } else {
                NowPlayingQueueUtil.getInstance().addToPlayQueue(tracksUri,
                        TrackListAdapter.getDefaultSelection(),
                        TrackListAdapter.getDefaultSelectionArgs(),
                        true);
                return true;
            }
        } else if (itemId == R.id.MenuAlbumGoToArtist ) {
            sendMetricEvent(ActionType.VIEW_ARTIST_OVERFLOW);
            String artistAsin = album.getArtistAsin();
            // Uses the React Native artist route only when a gate provider exists and the feature
            // is on. Otherwise it builds an artist URI from sourceId and the album's artist id and
            // opens the native details screen.
            if (featureGateProvider != null && featureGateProvider.isFeatureAvailable(FindFeatureGating.ARTIST_DETAIL_PAGE_REACT_NATIVE)) {
                // Both routes navigate from the base class's mActivity rather than the activity
                // argument.
                ReactExperienceNavigationRouteHelper.navigateToArtistDetailPageRoute(artistAsin, mActivity);
            } else {
                final Uri artistsUri = MediaProvider.Artists.getContentUri(sourceId, album.getArtistId());
                mActivity.startActivity(LibraryActivityFactory.getArtistDetailsIntent(mActivity, album.getArtistName(), artistAsin,
                        artistsUri, sourceId));
            }
            return true;
        } else if ( itemId == R.id.MenuAlbumSimilarRecommend ) {
            sendMetricEvent(ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW);
            goToSimilarRecommendationsFragment(PaginatedDataType.ALBUM, album.getAsin());
            return true;
        } else if (itemId == R.id.MenuAlbumContextShare) {
            // The share link is built from the configured music domain, and the artwork URL is the
            // one cached for the album ASIN.
            String musicDomain = EndpointsProvider.get().getMusicDomain();
            String artworkUri = new CTAPrimeCache(activity).getArtworkUrlForAsin(album.getAsin());
            AlbumShareProvider shareProvider = new AlbumShareProvider(activity, musicDomain,
                    album.getAsin(), album.getTitle(), album.getArtist().getName(), artworkUri);
            shareProvider.startShare();
            return true;
        } else if (itemId == R.id.MenuAlbumStationFromAnything) {
            // Station playback is seeded with the album ASIN and the "ALBUM_SEED" type, using the
            // ALBUMS_LIST page type rather than the ALBUM_DETAIL type used for Play and Shuffle.
            StationUtils.startSFA(activity, album.getAsin(), "ALBUM_SEED", PlaybackPageType.ALBUMS_LIST, ControlSource.APP_UI);
            StationUtils.sendStartSFAUiClickMetrics(album.getAsin(), EntityIdType.SFA_ALBUM_SEED, getPageType());
            return true;
        } else if (itemId == R.id.MenuAlbumAddToPresets) {
            // Preset changes use the base page type and, like Like and Unlike, end in the final
            // return false.
            CarModePresetsUtility.addToPresets(activity, album, getPageType());
        } else if (itemId == R.id.MenuAlbumRemoveFromPresets) {
            CarModePresetsUtility.removeFromPresets(activity, album, getPageType());
        } else if (itemId == R.id.MenuAlbumGoToEntityPlaylist) {
            goToEntityPlaylistFragment(album.getAsin(), PlaylistSeedEntityType.ALBUM);
            return true;
        } else if (itemId == R.id.MenuAlbumShuffle) {
            // Start playback from a random track of the album
            final int startPosition = MathUtil.INSTANCE.generateRandomStartIndex((int)album.getTrackCount());
            // Differs from the Play branch only in passing a null track list and a random start
            // position rather than the album's tracks and 0.
            StartPlaybackUtil.startCollectionPlayback(
                    activity.getApplicationContext(),
                    album.getTitle(),
                    album.getContentUri(),
                    null,
                    startPosition,
                    true,
                    true,
                    null,
                    type,
                    false,
                    ControlSource.APP_UI,
                    null,
                    false,
                    null,
                    null,
                    false,
                    true,
                    new NoOpCloudQueueClientHandler() {
                        @Override
                        public void handlePlayback() {
                            // The fallback queue playback reuses the same startPosition, so both
                            // playback paths begin at the same track.
                            playCollectionLocal.beginPlayQueuePlayback(
                                    activity,
                                    startPosition,
                                    true,
                                    album.getContentUri(),
                                    Observable.just(null),
                                    true,
                                    null
                            );
                        }
                    }
            );
            return true;
        } else if (itemId == R.id.MenuAlbumPlay) {
            // Play starts at index 0 and passes the album's tracks copied into a fixed-size list.
            StartPlaybackUtil.startCollectionPlayback(
                    activity.getApplicationContext(),
                    album.getTitle(),
                    album.getContentUri(),
                    Arrays.asList(album.getTracks().toArray()),
                    0,
                    true,
                    true,
                    null,
                    type,
                    false,
                    ControlSource.APP_UI,
                    null,
                    false,
                    null,
                    null,
                    false,
                    true,
                    new NoOpCloudQueueClientHandler() {
                        @Override
                        public void handlePlayback() {
                            // Mirrors the Shuffle fallback, starting the queue at track 0.
                            playCollectionLocal.beginPlayQueuePlayback(
                                    activity,
                                    0,
                                    true,
                                    album.getContentUri(),
                                    Observable.just(null),
                                    true,
                                    null
                            );
                        }
                    }
            );
            return true;
        } else if ( itemId == R.id.MenuAlbumReport ) {
            sendMetricEvent(ActionType.REPORT_OVERFLOW);
            // Reporting opens the moderation flow for this album as an album entity.
            ModerationHandler report =
                    new ModerationHandler(activity, album, ModerationEntity.ALBUM);
            report.startModeration();
            return true;
        }
        
        // Reached for unmatched ids and for the like, unlike and preset branches.
        return false;
    }

    /**
     * Updates the isLiked status of the album.
     *
     * @param album       The album to update the like status of.
     * @param isLiked     True if the album is liked, false otherwise.
     */
    private void updateAlbumLikeStatus(final Album album, final boolean isLiked) {
        // The converter result is cast to AlbumMetadata. When it is null, nothing is updated and
        // the listener is not notified.
        AlbumMetadata albumMetadata = (AlbumMetadata) LibraryContentMetadataConverter.convert(album, null);
        if (albumMetadata != null) {
            // The third argument is null, so the update does not report completion back to this
            // provider.
            AlbumsLikeHandler.INSTANCE.updateAlbumLikeStatus(albumMetadata, isLiked, null);
            // onAlbumLikeStatusChanged is declared to throw Exception. The failure is logged here
            // so that it never escapes from menu item selection.
            try {
                mProviderListener.onAlbumLikeStatusChanged();
            } catch (Exception e) {
                Log.error(TAG, "Failed to call onAlbumLikeStatusChanged, " + e.getMessage());
            }
        }
    }

    /**
     * Works only by removing or restyling items of the inflated menu, so once a check removes an
     * item, no later check brings it back. Android's Menu.removeItem does nothing for an id that
     * is already gone, which is why several checks can remove the same item.
     */
    @Override
    protected void updateContextMenuItems(final Activity activity,
                                          final ContextMenu menu,
                                          final Object obj,
                                          final int position,
                                          final String sourceId) {
        final Album album;

        // Accepts the same two row shapes as onContextMenuItemSelected; for any other object it
        // returns before even setting the header title.
        if (obj instanceof AlbumListAdapter.RowViewHolder) {
            final AlbumListAdapter.RowViewHolder holder = (AlbumListAdapter.RowViewHolder) obj;
            album = (Album) holder.mLibraryItem;
        } else if (obj instanceof Album) {
            album = (Album) obj;
        } else {
            return;
        }

        // The header shows the album title whatever items survive the pruning below.
        setStyledHeaderTitle(album.getTitle(), menu);

        // Purchased-library pages drop the play, shuffle, queue, preset, download and
        // add-to-playlist items.
        if ( mPageType == PageType.CLOUD_LIBRARY_PURCHASED ||
                mPageType == PageType.OFFLINE_LIBRARY_PURCHASED) {
            menu.removeItem(R.id.MenuAlbumAddToPlayQueue);
            menu.removeItem(R.id.MenuAlbumAddToPresets);
            menu.removeItem(R.id.MenuAlbumPlayNext);
            menu.removeItem(R.id.MenuAlbumContextDownload);
            menu.removeItem(R.id.MenuAlbumAddToPlaylist );
            menu.removeItem(R.id.MenuAlbumPlay);
            menu.removeItem(R.id.MenuAlbumShuffle);
        }

        // An unavailable album loses add-to-playlist and both download items.
        if (!album.isAvailable()) {
            menu.removeItem(R.id.MenuAlbumAddToPlaylist );
            menu.removeItem(R.id.MenuAlbumContextDownload);
            menu.removeItem(R.id.MenuAlbumContextCancelDownload);
        }

        // Shuffle visibility depends on ownership and on the page type supplied by the listener.
        if (!albumModelConfiguration.shouldShowContextMenuShuffleButton(album, album.isAllOwned(), mProviderListener.getContextMenuPageType())) {
            menu.removeItem(R.id.MenuAlbumShuffle);
        }

        // Items that act on the ASIN are removed when it is null or empty.
        if (TextUtils.isEmpty(album.getAsin())) {
            menu.removeItem(R.id.MenuAlbumSimilarRecommend);
            menu.removeItem(R.id.MenuAlbumContextShare);
            menu.removeItem(R.id.MenuAlbumStationFromAnything);
            menu.removeItem(R.id.MenuAlbumGoToEntityPlaylist);
            menu.removeItem(R.id.MenuAlbumReport);
        }

        if (!AmazonApplication.getCapabilities().isSharingSupported()) {
            menu.removeItem(R.id.MenuAlbumContextShare);
        }

        if (AmazonApplication.getCapabilities().shouldHideArtistLink()) {
            menu.removeItem(R.id.MenuAlbumGoToArtist);
        }

        // For remote albums, the first switch maps download state to removals: 0 removes download
        // and cancel; 1 to 4 remove download and delete; 5 removes cancel and delete; any other
        // value removes cancel only. For example, state 0 also loses delete in the second switch,
        // which leaves only cloud removal.
        if (album.isRemote()) {
            // Adjust the download items by the album's download state
            switch (album.getDownloadState() ) {
                case 0:
                    menu.removeItem(R.id.MenuAlbumContextDownload);
                    menu.removeItem(R.id.MenuAlbumContextCancelDownload);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    menu.removeItem(R.id.MenuAlbumContextDownload);
                    menu.removeItem(R.id.MenuAlbumContextDelete);
                    break;
                case 5:
                    menu.removeItem(R.id.MenuAlbumContextCancelDownload);
                    menu.removeItem(R.id.MenuAlbumContextDelete);
                    break;
                default:
                    menu.removeItem(R.id.MenuAlbumContextCancelDownload);
            }

            // Removes delete again for states 0, 1 and 2. Only state 0 gains a removal from this
            // switch, since the first switch already removed delete for states 1 and 2.
            switch (album.getDownloadState()) {
                case 0:
                    menu.removeItem(R.id.MenuAlbumContextDelete);
                    break;
                case 1:
                case 2:
                    menu.removeItem(R.id.MenuAlbumContextDelete);
                    break;
            }

            // The cloud removal item, when still present, is retitled to the library-removal
            // string for remote albums.
            MenuItem deleteFromCirrus = menu.findItem(R.id.MenuAlbumContextDeleteFromCirrus);
            if (deleteFromCirrus != null) {
                deleteFromCirrus.setTitle(R.string.dmusic_context_remove_from_library);
            }
        } else {
            // Local albums never show download, cancel, cloud removal or recommendations. Delete
            // is removed only when the ownership status value is below 200 and the download state
            // is 5.
            menu.removeItem(R.id.MenuAlbumContextDownload);
            menu.removeItem(R.id.MenuAlbumContextCancelDownload);
            menu.removeItem(R.id.MenuAlbumContextDeleteFromCirrus);
            menu.removeItem(R.id.MenuAlbumSimilarRecommend);
            if (album.getMaxContentOwnershipStatusValue() < 200) {
                switch (album.getDownloadState()) {
                    case 5:
                        menu.removeItem(R.id.MenuAlbumContextDelete);
                }
            }
            // A local album without an ASIN also loses add-to-playlist.
            if (TextUtils.isEmpty(album.getAsin())) {
                menu.removeItem(R.id.MenuAlbumAddToPlaylist);
            }
        }

        // The base class adjusts the Explore Artist item using the artist name.
        updateExploreArtistContextMenu(activity, menu, album.getArtistName());

        // Both queue items go when the sequencer reports that the queue cannot be changed.
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuAlbumAddToPlayQueue);
            menu.removeItem(R.id.MenuAlbumPlayNext);
        }

        if (!AmazonApplication.getCapabilities().shouldShowRecommendations()) {
            menu.removeItem(R.id.MenuAlbumSimilarRecommend);
        }

        // Station From Anything and Go To Entity Playlist exclude each other: exactly one is
        // removed, depending on the capability.
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            menu.removeItem(R.id.MenuAlbumStationFromAnything);
        } else {
            menu.removeItem(R.id.MenuAlbumGoToEntityPlaylist);
        }

        // Hide reporting where album moderation is unsupported, or on Fire OS unless the feature is enabled
        if (!AmazonApplication.getCapabilities().isAlbumModerationSupported() ||
                (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_enabled.isEnabled())) {
            menu.removeItem(R.id.MenuAlbumReport);
        }

        // Reset the Nightwing title color of these items if the user doesn't own the whole album
        if ( !album.isAllOwned()) {
            // Colors are reset using the base class's mActivity on each item found. findItem
            // returns null for items already removed above.
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuAlbumContextDownload), mActivity);
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuAlbumPlayNext), mActivity);
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuAlbumAddToPlayQueue), mActivity);
        }

        // The same preset update runs again at the end with identical arguments, after the
        // listener and download steps.
        updatePresetsContextMenu(activity, album, menu, R.id.MenuAlbumAddToPresets, R.id.MenuAlbumRemoveFromPresets);

        //Let the listener remove the delete album item from the menu
        mProviderListener.removeDeleteAlbumMenuItem(menu);

        // The two-argument check, which also uses isInLibrary, decides the final state of
        // Download: it is kept but dimmed when the check is true and removed otherwise.
        if(albumModelConfiguration.shouldShowContextMenuDownloadUpsellButton(album, album.isInLibrary())) {
            StringUtil.dimTextColor(menu.findItem(R.id.MenuAlbumContextDownload), mActivity);
        } else {
            menu.removeItem(R.id.MenuAlbumContextDownload);
        }

        // The downloading and downloaded status items are always removed from this menu.
        menu.removeItem(R.id.MenuAlbumContextDownloading);
        menu.removeItem(R.id.MenuAlbumContextDownloaded);

        updatePresetsContextMenu(activity, album, menu, R.id.MenuAlbumAddToPresets, R.id.MenuAlbumRemoveFromPresets);

        // The one-argument check, the same one the Download handler uses, lets the listener remove
        // the download item when it returns false.
        if(!albumModelConfiguration.shouldShowContextMenuDownloadUpsellButton(album)) {
            mProviderListener.removeDownloadAlbumMenuItem(menu);
        }

        // The play item depends on the configuration and the listener's page type.
        if (!albumModelConfiguration.shouldShowContextMenuPlayButton(album, mProviderListener.getContextMenuPageType())) {
            menu.removeItem(R.id.MenuAlbumPlay);
        }

        // When true likes and follows are enabled, cloud removal is replaced by like items: a like
        // status of 1 removes Like, and any other value removes Unlike. Without the capability,
        // both like items are removed.
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
            menu.removeItem(R.id.MenuAlbumContextDeleteFromCirrus);

            if (album.getLikeStatus().intValue() == 1) {
                menu.removeItem(R.id.MenuAlbumContextLike);
            } else {
                menu.removeItem(R.id.MenuAlbumContextUnlike);
            }
        } else {
            menu.removeItem(R.id.MenuAlbumContextLike);
            menu.removeItem(R.id.MenuAlbumContextUnlike);
        }

        // Check off the main thread whether 'Add to playlist' should stay in the menu
        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            try {
                // The query uses the album's content URI for the caller's sourceId, and any
                // exception it throws goes to the error handler.
                emitter.onSuccess(MediaProvider.Albums.Tracks.isAllAsinTracksAlbum(activity.getApplicationContext(), album.getContentUri(sourceId)));
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Add to Playlist is removed if the listener declines it or if not all of the
                    // album's tracks have ASINs.
                    if (!mProviderListener.shouldDisplayAddToPlaylist() || !result) {
                        menu.removeItem(R.id.MenuAlbumAddToPlaylist);
                    }
                }, error -> {
                    Log.error(TAG, "Error retrieving album data: " + error);
                });

    }

    /**
     * Names the menu resource whose items the methods above remove and match by id.
     */
    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.library_album_context;
    }

    /**
     * Callbacks for the album context menu provider.
     */
    public abstract static class AlbumContextMenuProviderListener implements RemoveLibraryContentProvider.OnRemoveLibraryContentListener {

        /**
         * Called when an album like status has been changed.
         */
        public void onAlbumLikeStatusChanged() throws Exception { }

        /**
         * Should display the add to playlist PopUp.
         */
        public abstract boolean shouldDisplayAddToPlaylist();

        /**
         * Remove the delete album menu item from the context menu
         */
        public abstract void removeDeleteAlbumMenuItem(final ContextMenu menu);

        /**
         * Remove the download album menu item from the context menu
         */
        public abstract void removeDownloadAlbumMenuItem(final ContextMenu menu);

        /**
         * Get the context menu page type used to decide whether the shuffle and play actions are shown
         */
        public abstract ContextMenuPageType getContextMenuPageType();

        /**
         * Callback for when content removal is confirmed.
         */
        @Override
        public void onRemoveContentConfirm() {
            //Default do nothing
        }

        /**
         * Callback for when content is removed.
         *
         * @param uri The URI of the remove item.
         */
        @Override
        public void onRemoveContentComplete(@NonNull Uri uri) {
            //Default do nothing
        }
    }
}
