/*
 * Builds and handles the long-press menu for one track in a track list. updateContextMenuItems
 * starts from the library_track_context menu and mostly removes or renames items. It decides by
 * device capabilities, content access checks, whether the track is remote or local, its download
 * state, and hooks on the listener. In one missing-file case it clears the menu and builds a short
 * one instead. onContextMenuItemSelected gets the track from the clicked row's tag, logs a metric
 * for most actions, and passes the action to a download, removal, navigation, queue, share,
 * station or moderation helper. Both methods use the TrackContextMenuProviderListener without a
 * null check, so it must be set first.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.audioquality.ContextMenuDownloadHelper;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider;
import com.amazon.mp3.detailpages.album.AlbumDetailFragment;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.helper.RedownloadStateResolver;
import com.amazon.mp3.download.library.DownloadFileUtil;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.BadgeableListAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.service.sync.blacklist.database.BlacklistDatabase;
import com.amazon.mp3.library.service.sync.blacklist.entity.LocalUri;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.moderation.ModerationEntity;
import com.amazon.mp3.moderation.ModerationHandler;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.find.featuregating.FindFeatureGating;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.share.TrackShareProvider;

import java.util.Collections;
import java.util.HashSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Rows are typed as TrackListAdapter.RowViewHolder, but both menu methods also accept a bare
 * MusicTrack as the clicked target.
 */
public class TrackContextMenuProvider extends ContextMenuProvider<TrackListAdapter.RowViewHolder> {
    private static final String TAG = TrackContextMenuProvider.class.getSimpleName();

    /**
     * The hosting screen implements this to decide which page-specific items to hide and to carry
     * out add, download and remove work; removal and add-to-library callbacks come from the two
     * interfaces it extends.
     */
    public interface TrackContextMenuProviderListener extends RemoveLibraryContentProvider.OnRemoveLibraryContentListener, OnAddLibraryContentListener {
        /**
         * Called only from the Download action, and only when isNotAddedPrime returned true, with
         * a position that already has mHeaderCount subtracted.
         */
        void addAndDownloadPrimeTrack(int realPosition, Uri musicTrackContentUri, AbstractItem item);

        void addPrimeTrack(String trackAsin, String trackId);

        /**
         * Checked first when Download is clicked; true sends the download through
         * addAndDownloadPrimeTrack instead of starting it directly.
         */
        boolean isNotAddedPrime(int trackPosition, AbstractItem item);

        /**
         * Receives the menu on every update, together with removeFromPlaylistMenuItem, so the host
         * can strip queue or playlist removal items on pages where they do not apply.
         */
        void removeFromPlayQueueMenuItem(ContextMenu menu);

        void removeFromPlaylistMenuItem(ContextMenu menu);

        /**
         * The Remove-from-queue action passes the track's number narrowed to int and always passes
         * false as the current-track flag.
         */
        void removeTrackFromPlayQueue(int index, boolean isCurrentTrack);

        void removeTrackFromPlaylist(Uri trackFromPlaylistItem);

        /**
         * The shouldRemove hooks run after the capability and state rules, so a true result drops
         * the item even if earlier checks kept it. The missing-file rebuild can still add Download
         * back afterwards.
         */
        boolean shouldRemoveAddToPlaylist();

        boolean shouldRemoveAlbumDetailItem();

        boolean shouldRemoveTrackDownloadItem();

        /**
         * Receives whether the asset type is VIDEO; non-video tracks lose the video play item
         * later in any case.
         */
        boolean shouldRemoveVideoPlayItem(Boolean isVideo);

        /**
         * Page type used to decide whether the "add to my music" item is shown.
         * Pages with a different page type can override this.
         */
        default ContextMenuPageType getContextMenuPageType() {
            return ContextMenuPageType.DETAIL;
        }
    }

    /**
     * Used without null checks in both menu methods; the no-argument constructor leaves it null,
     * so whoever uses that constructor must assign it before a menu is shown.
     */
    protected TrackContextMenuProviderListener mProviderListener;
    /**
     * Subtracted from the adapter position when an item is clicked; with 2 header rows, a click at
     * adapter position 5 becomes track position 3.
     */
    protected int mHeaderCount; // rows before the first track in the list
    /**
     * Only decides whether Go to artist uses the React Native route; when it is null, the library
     * artist screen is opened instead.
     */
    protected FeatureGateProvider featureGateProvider;
    /**
     * Read only for remote tracks. It defaults to false, and in that case the add-to-library item
     * is removed whatever the page type is.
     */
    public boolean canAddToLibrary;

    /**
     * Fetched once for the app UI control source. If its current queue has no entries, Add to
     * queue and Play next are removed.
     */
    private PlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
    /**
     * Captured at construction and not checked again per click; when true, the add-to-library
     * action shows a blocking upsell instead of adding the track.
     */
    protected boolean mIsNightwingOnlyUser;
    /**
     * Decides per page type whether the add-to-my-music item shows, and whether Download turns
     * into an upsell.
     */
    private TrackModelConfiguration trackModelConfiguration = new TrackModelConfiguration();

    /**
     * Defaults to true. Setting it false removes the device-delete item, but the missing-file
     * rebuild can add that item back for local tracks.
     */
    public boolean canRemoveFromDevice = true;
    /**
     * Optional; when null, the access-availability pruning at the top of updateContextMenuItems is
     * skipped entirely.
     */
    private LibraryContentEnabilityProvider mContentEnabilityProvider = null;

    /**
     * Sets only the subscription flag; the listener, header count and both providers stay unset,
     * and init is not called.
     */
    public TrackContextMenuProvider() {
        this.mIsNightwingOnlyUser = UserSubscriptionUtil.isNightwingOnly();
    }

    /**
     * Unlike the no-argument constructor, this one also passes the activity to the base init after
     * all fields are assigned.
     */
    public TrackContextMenuProvider(FragmentActivity activity, int headerCount,
                                    TrackContextMenuProviderListener listener,
                                    LibraryContentEnabilityProvider contentEnabilityProvider,
                                    FeatureGateProvider featureGateProvider) {
        mProviderListener = listener;
        mHeaderCount = headerCount;
        this.mIsNightwingOnlyUser = UserSubscriptionUtil.isNightwingOnly();
        this.mContentEnabilityProvider = contentEnabilityProvider;
        this.featureGateProvider = featureGateProvider;

        init(activity);
    }

    /**
     * The likes-everywhere removals run after the base call returns, so they win over anything the
     * base call set up.
     */
    @Override
    public void onCreateContextMenu(Activity activity, ContextMenu menu, Object object, int position, String sourceID) {
        super.onCreateContextMenu(activity, menu, object, position, sourceID);

        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            menu.removeItem(R.id.MenuTrackContextAddToCirrus);
            menu.removeItem(R.id.menu_songs_add_to_library);
            menu.removeItem(R.id.menu_songs_in_library);
        }
    }

    /**
     * The default overload always allows the missing-file rebuild of the menu.
     */
    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object object, int position, String sourceID) {
        updateContextMenuItems(activity, menu, object, position, sourceID, true /* showMissingContentOptions */);
    }

    /**
     * Works mainly by removing items, so the order of steps matters. Later rules can only narrow
     * earlier choices, except the missing-file branch, which clears everything and adds items
     * back. A null object, an unknown object type, or a row holder without a track URI returns
     * with the menu unchanged.
     */
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object object, int position, String sourceID, boolean showMissingContentOptions) {
        // The "nowplaying" source marks the queue screen. There it removes the library add and
        // remove items, Add to queue and Play next, and blocks the missing-file rebuild.
        boolean isNowPlaying = "nowplaying".equals(sourceID);

        MusicTrack musicTrack;

        if (object == null) {
            return;
        }

        if (object instanceof TrackListAdapter.RowViewHolder) {
            TrackListAdapter.RowViewHolder holder = (TrackListAdapter.RowViewHolder) object;
            if (holder.mTrackUri == null) {
                // Invalid content
                return;
            }
            // Assumes the holder's library item is a MusicTrack; any other item type makes this
            // cast throw ClassCastException.
            musicTrack = (MusicTrack) holder.mLibraryItem;
        } else if (object instanceof MusicTrack) {
            musicTrack = (MusicTrack) object;
        } else {
            // Invalid content
            return;
        }

        // Remove actions for content that can't be accessed
        if (mContentEnabilityProvider != null && !mContentEnabilityProvider.isContentAccessAvailable(musicTrack)) {
            // Menu.removeItem ignores ids that are already gone, so the same id can safely be
            // removed by several rules.
            menu.removeItem(R.id.MenuTrackAddToPlayQueue);
            menu.removeItem(R.id.MenuTrackPlayNext);
            menu.removeItem(R.id.MenuTrackContextAddToCirrus);
            menu.removeItem(R.id.MenuTrackContextDownload);
            menu.removeItem(R.id.MenuTrackContextAddToPlaylist);
            menu.removeItem(R.id.MenuTrackSimilarRecommend);
        }

        // An unavailable track loses only the similar-recommendations item at this point.
        if(!musicTrack.isAvailable()) {
            menu.removeItem(R.id.MenuTrackSimilarRecommend);
        }

        if (!canRemoveFromDevice) {
            menu.removeItem(R.id.MenuTrackContextDelete);
        }

        //we only allow add to playlist for prime/catalog tracks
        if(StringUtils.isBlank(musicTrack.getAsin())) {
            menu.removeItem(R.id.MenuTrackContextAddToPlaylist);
            // The station item also needs an ASIN, because the click handler seeds the station
            // with getAsin.
            menu.removeItem(R.id.MenuTrackStationFromAnything);
        }

        if (!StationUtils.isCustomerAllowedToPlaySFAStation()) {
            menu.removeItem(R.id.MenuTrackStationFromAnything);
        }

        // Computed once and reused for both the download title and the redownload title further
        // down.
        String quality = new ContextMenuDownloadHelper().getDownloadQuality(musicTrack, mActivity);
        MenuItem downloadItem = menu.findItem(R.id.MenuTrackContextDownload);

        // The title includes the quality only when the spatial audio capability is on and the item
        // still exists; otherwise the menu's own title stays.
        if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(mActivity) && downloadItem != null) {
            downloadItem.setTitle(mActivity.getResources().getString(R.string.dmusic_context_download_with_quality, quality));
        }

        // A null reason means download is allowed; any reason makes modifyDownloadButton either
        // dim or remove Download.
        ContentUnavailableReason downloadContentUnavailableReason = ContentAccessUtil.getCatalogContentUnavailableReason(
            musicTrack,
            ContentAccessUtil.ContentAccessOperation.DOWNLOAD
        );
        boolean hasDownloadAccess = (downloadContentUnavailableReason == null);
        modifyDownloadButton(menu, musicTrack, hasDownloadAccess);

        // Decide if we have interact access
        ContentUnavailableReason addToLibraryContentUnavailableReason = ContentAccessUtil.getCatalogContentUnavailableReason(
            musicTrack,
            ContentAccessUtil.ContentAccessOperation.INTERACT
        );
        // INTERACT access controls only the add-to-library item.
        boolean hasAddToLibraryAccess = addToLibraryContentUnavailableReason == null;
        if (!hasAddToLibraryAccess) {
            menu.removeItem(R.id.MenuTrackContextAddToCirrus);
        }

        setStyledHeaderTitle(musicTrack.getTitle(), menu);
        // These two listener hooks are called for every track, which is one reason the listener
        // must be set.
        mProviderListener.removeFromPlaylistMenuItem(menu);
        mProviderListener.removeFromPlayQueueMenuItem(menu);

        // TextUtils.isEmpty treats null and "" as missing, while the isBlank check above also
        // treats whitespace-only ASINs as missing; a whitespace ASIN therefore keeps share and
        // report but loses add-to-playlist and station.
        if (TextUtils.isEmpty(musicTrack.getAsin())) {
            menu.removeItem(R.id.MenuTrackSimilarRecommend);
            menu.removeItem(R.id.MenuTrackContextShare);
            menu.removeItem(R.id.MenuTrackGoToEntityPlaylist);
            menu.removeItem(R.id.MenuTrackReport);
        }

        boolean isTrackShareable = musicTrack.isShareable();
        if (!AmazonApplication.getCapabilities().isSharingSupported() || !isTrackShareable) {
            menu.removeItem(R.id.MenuTrackContextShare);
        }
        // At most one of station and entity playlist survives: the capability keeps the entity
        // playlist, otherwise the station item.
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            menu.removeItem(R.id.MenuTrackStationFromAnything);
        } else {
            menu.removeItem(R.id.MenuTrackGoToEntityPlaylist);
        }
        // Report is removed when moderation is unsupported, or on Fire OS while the
        // dragonfly_fireos_enabled feature is off.
        if (!AmazonApplication.getCapabilities().isTrackModerationSupported() ||
            (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_enabled.isEnabled())) {
            menu.removeItem(R.id.MenuTrackReport);
        }
        // Decided only from the file extension, and reused later as one condition of the
        // missing-file rebuild.
        boolean canDownload = DownloadFileUtil.isContentDownloadable(musicTrack.getExtension());
        if (musicTrack.isRemote()) {
            if (!canDownload) {
                menu.removeItem(R.id.MenuTrackContextDownload);
                menu.removeItem(R.id.MenuTrackContextCancelDownload);
                menu.removeItem(R.id.MenuTrackContextDelete);
            }
            if (!PlaylistUtil.isContentPlaylistAddable(musicTrack.getExtension())) {
                menu.removeItem(R.id.MenuTrackContextAddToPlaylist);
            }
            modifyDownloadButton(menu, musicTrack, hasDownloadAccess);
            // State 0 keeps Download only as a renamed redownload, when the resolver asks for it
            // and spatial audio is on. States 1 to 4 keep Cancel but drop Download. Every other
            // state drops Cancel and keeps Download.
            switch (musicTrack.getDownloadState()) {
                case 0:
                    if (new RedownloadStateResolver(mActivity).shouldRedownloadTrack(musicTrack.getAsin(), true, musicTrack.getContentEncodings())
                            && AmazonApplication.getCapabilities().isSpatialAudioEnabled(mActivity) && downloadItem != null) {
                        downloadItem.setTitle(mActivity.getResources().getString(R.string.dmusic_context_redownload_with_quality, quality));
                    } else{
                        menu.removeItem(R.id.MenuTrackContextDownload);
                    }
                    menu.removeItem(R.id.MenuTrackContextCancelDownload);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    menu.removeItem(R.id.MenuTrackContextDownload);
                    break;
                default:
                    menu.removeItem(R.id.MenuTrackContextCancelDownload);
                    break;
            }
            // Only the negated case acts: the add-to-library item is removed unless
            // canAddToLibrary is set and the configuration accepts the listener's page type.
            if (canAddToLibrary && trackModelConfiguration.shouldShowContextMenuAddToMyMusicButton(mProviderListener.getContextMenuPageType())) {
            } else {
                menu.removeItem(R.id.MenuTrackContextAddToCirrus);
            }
            // A remote track offers device delete only when it is already downloaded.
            if (!musicTrack.isDownloaded()) {
                menu.removeItem(R.id.MenuTrackContextDelete);
            }

            ContentOwnershipStatus cos = musicTrack.getOwnershipStatus();

            // On the queue screen both library items go. A track that is not in the library but
            // can be added keeps Add. Otherwise Remove is kept; for example, a track already in
            // the library loses Add and keeps Remove.
            if (isNowPlaying) {
                menu.removeItem(R.id.MenuTrackContextAddToCirrus);
                menu.removeItem(R.id.MenuTrackContextDeleteFromCirrus);
            }else if (!cos.isInLibrary() && musicTrack.isAddableToLibrary()) {
                menu.removeItem(R.id.MenuTrackContextDeleteFromCirrus);
            } else {
                menu.removeItem(R.id.MenuTrackContextAddToCirrus);
            }

            // Side-loaded removal is never offered for remote tracks.
            menu.removeItem(R.id.MenuTrackContextDeleteSideLoadedContentFromMyMusic);

        } else {
            // Local tracks never show download, cancel, cloud removal, add-to-library or similar
            // recommendations.
            menu.removeItem(R.id.MenuTrackContextDownload);
            menu.removeItem(R.id.MenuTrackContextCancelDownload);
            menu.removeItem(R.id.MenuTrackContextDeleteFromCirrus);
            menu.removeItem(R.id.MenuTrackContextAddToCirrus);
            menu.removeItem(R.id.MenuTrackSimilarRecommend);
            // side-loaded removal is only offered for local tracks without an ASIN
            if (!TextUtils.isEmpty(musicTrack.getAsin())) {
                menu.removeItem(R.id.MenuTrackContextDeleteSideLoadedContentFromMyMusic);
            }

            // Device delete is dropped for a local track whose ownership value is below 200 and
            // which has no ASIN.
            if (musicTrack.getOwnershipStatus().getValue() < 200 && TextUtils.isEmpty(musicTrack.getAsin()) ) {
                menu.removeItem(R.id.MenuTrackContextDelete);
            }
            // In this branch isRemote is always false, so on user playlist detail pages every
            // local track loses device delete.
            if (PageType.DETAIL_USER_PLAYLIST.equals(getPageType()) && !musicTrack.isRemote()) {
                menu.removeItem(R.id.MenuTrackContextDelete);
            }
        }
        if (AmazonApplication.getCapabilities().shouldHideArtistLink()) {
            menu.removeItem(R.id.MenuTrackContextGoToArtist);
        }
        // The listener hooks run after all the state rules, so the host has the final say on these
        // four items, apart from the rebuild below.
        if (mProviderListener.shouldRemoveAlbumDetailItem()) {
            menu.removeItem(R.id.MenuTrackShowAlbumDetail);
        }
        if (mProviderListener.shouldRemoveAddToPlaylist()) {
            menu.removeItem(R.id.MenuTrackContextAddToPlaylist);
        }
        if (mProviderListener.shouldRemoveTrackDownloadItem()) {
            menu.removeItem(R.id.MenuTrackContextDownload);
        }
        boolean isVideo = musicTrack.getAssetType() == PrimePlaylistTracksTable.AssetType.VIDEO;
        if (mProviderListener.shouldRemoveVideoPlayItem(isVideo)) {
            menu.removeItem(R.id.MenuVideoPlay);
        }
        // Buy is removed for fully owned tracks, when the store is unsupported, or for child
        // users.
        if (musicTrack.isAllOwned() || !AmazonApplication.getCapabilities().isStoreSupported() || ChildUserUtil.INSTANCE.isChildUser(mActivity)) {
            menu.removeItem(R.id.MenuTrackContextBuySong);
        }
        updateExploreArtistContextMenu(activity, menu, musicTrack.getArtistName());

        // Remove queue menu options when the queue can't be modified
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuTrackAddToPlayQueue);
            menu.removeItem(R.id.MenuTrackPlayNext);
            menu.removeItem(R.id.MenuTrackRemoveFromPlayQueue);
        }

        // modify now playing queue related menu options.
        ContentUnavailableReason playContentUnavailableReason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(musicTrack);
        if (isNowPlaying
                || mPlaybackController.getCurrentQueue().size() <= 0
                || DeluxeContentUtil.isDeluxeContent(musicTrack.getExtension())
                || playContentUnavailableReason != null) {
            menu.removeItem(R.id.MenuTrackAddToPlayQueue);
            menu.removeItem(R.id.MenuTrackPlayNext);
        }

        // The catalog status item is always removed from this menu.
        menu.removeItem(R.id.MenuTrackCatalogStatus);

        if (!AmazonApplication.getCapabilities().shouldShowRecommendations()) {
            menu.removeItem(R.id.MenuTrackSimilarRecommend);
        }

        // The PLAY_OFFLINE reason decides whether the downloaded file counts as missing.
        ContentUnavailableReason catalogContentUnavailableReason = ContentAccessUtil.getCatalogContentUnavailableReason(
            musicTrack,
            ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE
        );
        // Only download states 0, 6 and 7 allow the missing-content menu.
        boolean showClearMissingContentOption = musicTrack.getDownloadState() == 0
            || musicTrack.getDownloadState() == 6
            || musicTrack.getDownloadState() == 7;

        // Only these three reasons count as a missing file; any other reason, or none, skips the
        // rebuild.
        boolean isFileMissingCase = catalogContentUnavailableReason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK
            || catalogContentUnavailableReason == ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE
            || catalogContentUnavailableReason == ContentUnavailableReason.DOWNLOAD_CORRUPTED;

        // All six conditions must hold. Then every item built so far is discarded, so earlier
        // removals and title changes no longer apply, and at most two items are added back at
        // order 0 and 1.
        if (showMissingContentOptions && hasDownloadAccess && showClearMissingContentOption && canDownload && !isNowPlaying && isFileMissingCase) {
            menu.clear();

            boolean isItemDownloading = musicTrack.getDownloadState() != 5
                && musicTrack.getDownloadState() != 0
                && musicTrack.getDownloadState() != 6
                && musicTrack.getDownloadState() != 7;

            // The first slot is Cancel for states outside 5, 0, 6 and 7. Otherwise it is Download,
            // for fully catalog tracks or any non-null ASIN; an empty ASIN still counts here.
            if (isItemDownloading) {
                menu.add(0, R.id.MenuTrackContextCancelDownload, 0, R.string.dmusic_download_item_context_remove_item);
            }  else if (musicTrack.isAllCatalog() || (musicTrack.getAsin() != null)) {
                menu.add(0, R.id.MenuTrackContextDownload, 0, R.string.dmusic_context_download);
            }

            // The second slot matches where the track lives: library removal for remote tracks,
            // device delete for local ones, even when canRemoveFromDevice is false.
            if (musicTrack.isRemote()) {
                menu.add(0, R.id.MenuTrackContextDeleteFromCirrus, 1, R.string.dmusic_context_remove_from_library);
            } else {
                menu.add(0, R.id.MenuTrackContextDelete, 1, R.string.dmusic_context_delete_device);
            }
        }

        if (!AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuTrackContextAddToCirrus), mActivity);
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuTrackContextAddToCirrus), mActivity);
        }

        // This runs after the rebuild, so a video asset loses a rebuilt Download too. Non-video
        // tracks always lose video play, even when the listener wanted to keep it.
        if (PrimePlaylistTracksTable.AssetType.VIDEO.equals(musicTrack.getAssetType())) {
            menu.removeItem(R.id.MenuTrackContextAddToPlaylist);
            menu.removeItem(R.id.MenuTrackShowAlbumDetail);
            menu.removeItem(R.id.MenuTrackExploreArtist);
            menu.removeItem(R.id.MenuTrackSimilarRecommend);
            menu.removeItem(R.id.MenuTrackContextShare);
            menu.removeItem(R.id.MenuTrackContextBuySong);
            menu.removeItem(R.id.MenuTrackContextDownload);
            menu.removeItem(R.id.MenuTrackContextCancelDownload);
            menu.removeItem(R.id.MenuTrackReport);
        } else {
            menu.removeItem(R.id.MenuVideoPlay);
        }

        // Remove queue menu options when the queue can't be modified
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuTrackPlayNext);
            menu.removeItem(R.id.MenuTrackAddToPlayQueue);
        }
    }

    /**
     * Does nothing when download access is granted. Otherwise Download stays but is dimmed when
     * the configuration wants an upsell, and clicking it then shows the upsell; in every denied
     * case Cancel is removed.
     */
    private void modifyDownloadButton(ContextMenu menu, MusicTrack track, boolean hasDownloadAccess) {
        if (!hasDownloadAccess) {
            // Show download upsell if upsell configuration enables it
            if (trackModelConfiguration.shouldShowContextMenuDownloadUpsellButton(track)) {
                StringUtil.dimTextColor(menu.findItem(R.id.MenuTrackContextDownload), mActivity);
            } else {
                menu.removeItem(R.id.MenuTrackContextDownload);
            }
            menu.removeItem(R.id.MenuTrackContextCancelDownload);
        }
    }

    /**
     * Returns true once an action is dispatched, and false when the row tag cannot be resolved or
     * the id is not one of these items. menuInfo is used without a null check.
     */
    @Override
    public boolean onContextMenuItemSelected(final FragmentActivity activity, MenuItem item, AdapterView.AdapterContextMenuInfo menuInfo, String sourceID) {
        super.onContextMenuItemSelected(activity, item, menuInfo, sourceID);

        Object tag = menuInfo.targetView.getTag();
        if (tag == null) {
            return false;
        }

        MusicTrack musicTrack = null;
        BadgeableListAdapter.BaseRowViewHolder rowHolder = null;

        if (tag instanceof TrackListAdapter.RowViewHolder) {
            // The tag is read again here; it is the same object already checked for null above.
            rowHolder = (TrackListAdapter.RowViewHolder) menuInfo.targetView.getTag();
            if (rowHolder == null) {
                return false;
            }
            musicTrack = (MusicTrack) rowHolder.mLibraryItem;
        } else if (tag instanceof MusicTrack) {
            musicTrack = (MusicTrack) tag;
        } else {
            return false;
        }

        final int trackPosition = menuInfo.position - mHeaderCount;
        final int itemId = item.getItemId();
        // Download and cancel use the ASIN when there is one and the LUID otherwise; for example,
        // a track with an empty ASIN is downloaded and cancelled by its LUID.
        String asin = !TextUtils.isEmpty(musicTrack.getAsin()) ? musicTrack.getAsin() : musicTrack.getLuid();
        // The metric entity is always the ASIN, even when it is empty or null and the LUID was
        // used above.
        setClickedEntityIdAndType(musicTrack.getAsin(), EntityIdType.ASIN);

        if (itemId == R.id.MenuTrackContextDownload) {
            // Show an upsell instead of downloading when the configuration asks for it
            if (trackModelConfiguration.shouldShowContextMenuDownloadUpsellButton(musicTrack)) {
                UpsellUtil.showBlockingUpsell(
                    activity,
                    musicTrack.getAsin(),
                    UpsellReason.DOWNLOAD_CONTENT,
                    UpsellSourceEntity.TRACK
                );
                return true;
            } else {
                ActionType eventType = ActionType.DOWNLOAD_OVERFLOW;
                // A track already available offline is logged as a redownload rather than a
                // download.
                if (musicTrack.isAvailableOffline()) {
                    eventType = ActionType.REDOWNLOAD_OVERFLOW;
                }
                sendMetricEvent(eventType);
            }

            // An IllegalStateException from either download path is only logged, and the click is
            // still reported as handled.
            try {
                if (mProviderListener.isNotAddedPrime(trackPosition, musicTrack)) {
                    mProviderListener.addAndDownloadPrimeTrack(trackPosition, musicTrack.getContentUri(), musicTrack);
                } else {
                    String title = musicTrack.getTitle();
                    String artist = musicTrack.getArtistName();
                    String imageUrl = ImageCacheUri.generateUri(
                        ImageLoaderFactory.ItemType.ALBUM.intValue(), musicTrack.getAlbumId()).toString();
                    NotificationInfo info = new NotificationInfo(title, artist, imageUrl);

                    Uri contentUri = musicTrack.getContentUri();

                    // For a local track, the cirrus database is searched by local file location.
                    // If a LUID is found, the download targets the cirrus track URI; otherwise the
                    // original content URI is kept.
                    if (!musicTrack.isRemote() && activity != null) {
                        String luid = TrackUtil.getTrackLuidByLocalFileLocation(CirrusDatabase.getWritableDatabase(activity),
                                musicTrack.getLocalUri(), 0);
                        if (luid != null) {
                            contentUri = MediaProvider.Tracks.getContentUri("cirrus", luid);
                        }
                    }

                    // The final flag is true when the track is already available offline or has a
                    // non-empty local URI.
                    ContextMenuDownloadComponent.startDownload(
                            activity,
                            asin,
                            contentUri,
                            info,
                            musicTrack.isAvailableOffline() || StringUtils.isNotEmpty(musicTrack.getLocalUri())
                    );
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "Unable to download a track: " + e.getMessage(), e);
            }
            return true;
        } else if (itemId == R.id.MenuTrackContextCancelDownload) {
            sendMetricEvent(ActionType.DOWNLOAD_CANCEL_ONE);
            ContextMenuDownloadComponent.cancelDownload(activity, asin);
            return true;
        } else if (itemId == R.id.MenuTrackContextDelete) {
            sendMetricEvent(ActionType.REMOVE_FROM_DEVICE_OVERFLOW);
            // Each removal action builds a new RemoveLibraryContentProvider that reports back
            // through the listener.
            new RemoveLibraryContentProvider(activity, mProviderListener).removeTrackFromDevice(musicTrack);
            return true;
        } else if (itemId == R.id.MenuTrackContextDeleteFromCirrus) {
            sendMetricEvent(ActionType.REMOVE_FROM_CLOUD_OVERFLOW);
            new RemoveLibraryContentProvider(activity, mProviderListener).removeTrackFromCloud(musicTrack);
            return true;
        } else if (itemId == R.id.MenuTrackContextBuySong) {
            sendMetricEvent(ActionType.BUY_SONG_OVERFLOW);
            // Buy opens the store page for the track's album, with an empty second argument,
            // rather than a page for the single track.
            HTMLStoreActivityFactory.start(activity, HTMLStoreActivityFactory.bundleForAlbum(musicTrack.getAlbumAsin(), ""));
            MetricsLogger.clickedOnStoreLink(StoreLinkType.ALBUM);
            return true;
        } else if (itemId == R.id.MenuTrackContextAddToPlaylist) {
            sendMetricEvent(ActionType.ADD_TO_PLAYLIST_ATTEMPT_OVERFLOW);
            Intent intent = AddToPlaylistPopupActivity.getStartIntent(activity, musicTrack.getContentUri(), mPageType);
            // The playlist picker is told not to save the source id on resume.
            intent.putExtra("com.amazon.mp3.library.EXTRA_SAVE_SOURCE_ON_RESUME_ID", false);
            activity.startActivity(intent);
            return true;
        } else if (itemId == R.id.MenuTrackContextDeleteFromPlaylist) {
            sendMetricEvent(ActionType.REMOVE_FROM_PLAYLIST_OVERFLOW);
            mProviderListener.removeTrackFromPlaylist(musicTrack.getContentUri());
            return true;
        } else if (itemId == R.id.MenuTrackShowAlbumDetail) {
            sendMetricEvent(ActionType.VIEW_ALBUM_OVERFLOW);
            // From the now-playing activity a new library activity is started; from any other host
            // the album detail replaces the current fragment. Both paths choose extra keys by the
            // Bauhaus ADP capability.
            if (mActivity instanceof NowPlayingFragmentActivity) {
                Intent intent = LibraryActivityFactory.getIntentForContentUri(activity,
                        MediaProvider.Albums.getContentUri(sourceID, musicTrack.getAlbumId()));
                if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
                    intent.putExtra("EXTRA_ALBUM_ASIN", musicTrack.getAlbumAsin());
                } else {
                    intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
                    intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", musicTrack.getAlbumAsin());
                }
                mActivity.startActivity(intent);
            } else {
                Fragment detailsFragment = getAlbumDetailFragment(mActivity, musicTrack, sourceID);
                changeScreenFragment(mActivity.getSupportFragmentManager(), detailsFragment);
            }
            return true;
        } else if (itemId == R.id.MenuTrackExploreArtist) {
            sendMetricEvent(ActionType.SHOP_FOR_ARTIST_OVERFLOW);
            Intent intent = getArtistShopIntent(activity, musicTrack.getArtistName());
            activity.startActivity(intent);
            MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
            return true;
        } else if (itemId == R.id.MenuTrackContextAddToCirrus) {
            sendMetricEvent(ActionType.ADD_TO_LIBRARY_OVERFLOW);
            // The add-to-library metric is sent before the subscription check, so both the upsell
            // and the real add log it.
            if (mIsNightwingOnlyUser) {
                UpsellUtil.showBlockingUpsell(
                    activity,
                    musicTrack.getAsin(),
                    UpsellReason.ADD_TO_LIBRARY,
                    UpsellSourceEntity.TRACK
                );
            } else {
                String trackAsin = musicTrack.getAsin();
                mProviderListener.addPrimeTrack(trackAsin, musicTrack.getLuid());
                MetricsLogger.clickedAddPrimeContent(LinkType.TRACK, trackAsin, SelectionSourceType.ALBUM, musicTrack.getAlbumAsin());
            }
            return true;
        } else if (itemId == R.id.MenuTrackContextGoToArtist) {
            sendMetricEvent(ActionType.VIEW_ARTIST_OVERFLOW);
            String artistAsin = musicTrack.getArtistAsin();

            // When the React Native artist page is available it is used, and the method returns
            // before the library fallback.
            if (featureGateProvider != null && featureGateProvider.isFeatureAvailable(FindFeatureGating.ARTIST_DETAIL_PAGE_REACT_NATIVE)) {
                ReactExperienceNavigationRouteHelper.navigateToArtistDetailPageRoute(artistAsin, mActivity);
                return true;
            }

            // The fallback builds the artist URI from the clicked screen's sourceID and the
            // track's artist id.
            Uri uri = MediaProvider.Artists.getContentUri(sourceID, musicTrack.getArtistId());
            Intent intent = LibraryActivityFactory.getArtistDetailsIntent(mActivity, musicTrack.getArtistName(), artistAsin, uri, sourceID);
            mActivity.startActivity(intent);
            return true;
        } else if (itemId == R.id.MenuTrackSimilarRecommend) {
            sendMetricEvent(ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW);
            goToSimilarRecommendationsFragment(PaginatedDataType.TRACK, musicTrack.getAsin());
            return true;
        } else if (itemId == R.id.MenuTrackAddToPlayQueue) {
            sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
            NowPlayingQueueUtil.getInstance().addToPlayQueue(musicTrack.getContentUri(), false);
            return true;
        } else if (itemId == R.id.MenuTrackPlayNext) {
            sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);
            NowPlayingQueueUtil.getInstance().addToPlayQueue(musicTrack.getContentUri(), true);
            return true;
        } else if (itemId == R.id.MenuTrackRemoveFromPlayQueue) {
            sendMetricEvent(ActionType.REMOVE_FROM_PLAY_Q_OVERFLOW);
            mProviderListener.removeTrackFromPlayQueue((int) musicTrack.getTrackNum(), false);
            return true;
        } else if (itemId == R.id.MenuTrackContextShare) {
            // Share sends no metric event. A track without album art falls back to the cached
            // artwork URL for its album ASIN.
            String hostName = EndpointsProvider.get().getMusicDomain();
            String albumArtUrl = musicTrack.getAlbumArtUrl();
            if (albumArtUrl == null) {
                albumArtUrl = new CTAPrimeCache(activity).getArtworkUrlForAsin(musicTrack.getAlbumAsin());
            }
            TrackShareProvider trackShareProvider = new TrackShareProvider(activity, hostName,
                    musicTrack.getAlbumAsin(), musicTrack.getAsin(), musicTrack.getTitle(),
                    musicTrack.getArtistName(), albumArtUrl);
            trackShareProvider.startShare();
            return true;
        } else if (itemId == R.id.MenuTrackContextDeleteSideLoadedContentFromMyMusic) {
            sendMetricEvent(ActionType.REMOVE_FROM_MY_MUSIC_FOR_SIDE_LOADED_CONTENT);
            // The dialog can be cancelled, and the negative button only dismisses it; nothing
            // changes unless the positive button is pressed.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setTitle(activity.getString(R.string.side_loaded_content_removal_confirm_dialog_title));
            alertDialogBuilder.setMessage(activity.getString(R.string.side_loaded_content_removal_confirm_dialog_message));

            alertDialogBuilder.setNegativeButton(
                activity.getString(R.string.side_loaded_content_removal_confirm_dialog_negative_button_text),
                (dialog, id) -> dialog.dismiss()
            );

            // A final copy is needed because musicTrack is assigned more than once, so the lambda
            // cannot capture it directly.
            final MusicTrack track = musicTrack;
            alertDialogBuilder.setPositiveButton(
                activity.getString(R.string.side_loaded_content_removal_confirm_dialog_positive_button_text),
                (dialog, id) -> ThreadUtils.postInBackground(() -> {
                    BlacklistDatabase.getInstance(activity).blacklistDao().insert(new LocalUri(track.getLocalUri()));
                    DeleteUtil.deleteTracksByLuids(
                        "cirrus-local",
                        new HashSet<>(Collections.singletonList(track.getLuid()))
                    );
                    ContentResolver cr = AmazonApplication.getContext().getContentResolver();
                    cr.notifyChange(Uri.parse("content://media"), null);
                    cr.notifyChange(Uri.parse("content://" + MediaProvider.AUTHORITY), null);
                })
            );

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            return true;
        } else if (itemId == R.id.MenuTrackStationFromAnything) {
            // The station is seeded from the track's ASIN with the "TRACK_SEED" seed type; unlike
            // most actions, no sendMetricEvent call is made.
            StationUtils.startSFA(activity, musicTrack.getAsin(), "TRACK_SEED", PlaybackPageType.SONGS_LIST, ControlSource.APP_UI);
            StationUtils.sendStartSFAUiClickMetrics(musicTrack.getAsin(), EntityIdType.SFA_TRACK_SEED, getPageType());
            return true;
        } else if (itemId == R.id.MenuTrackGoToEntityPlaylist) {
            goToEntityPlaylistFragment(musicTrack.getAsin(), PlaylistSeedEntityType.TRACK);
            return true;
        } else if (itemId == R.id.MenuTrackReport) {
            sendMetricEvent(ActionType.REPORT_OVERFLOW);
            ModerationHandler handler = new ModerationHandler(activity, musicTrack, ModerationEntity.TRACK);
            handler.startModeration();
            return true;
        }
        // Unknown ids return false so another handler can process the selection.
        return false;
    }

    /**
     * The item is removed when the store is unsupported or the user is a child. Otherwise its
     * title becomes the shop-for text with the artist name, and the null check covers an item
     * already removed.
     */
    @Override
    protected void updateExploreArtistContextMenu(Activity activity, Menu menu, String artist) {
        if (!AmazonApplication.getCapabilities().isStoreSupported() || ChildUserUtil.INSTANCE.isChildUser(mActivity)) {
            menu.removeItem(R.id.MenuTrackExploreArtist);
        } else {
            String shopForArtist = activity.getString(R.string.dmusic_context_shop_for, artist);
            MenuItem item = menu.findItem(R.id.MenuTrackExploreArtist);
            if (item != null) {
                item.setTitle(shopForArtist);
            }
        }
    }

    /**
     * Builds the same intent as the activity path but uses only its extras as the fragment
     * arguments. The Bauhaus ADP capability picks which of the two AlbumDetailFragment classes to
     * create and which extra keys to fill.
     */
    private Fragment getAlbumDetailFragment(Activity activity, MusicTrack musicTrack, String sourceID) {
        Intent intent = LibraryActivityFactory.getIntentForContentUri(activity,
                MediaProvider.Albums.getContentUri(sourceID, musicTrack.getAlbumId()));
        Fragment detailsFragment;
        if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
            intent.putExtra("EXTRA_ALBUM_ASIN", musicTrack.getAlbumAsin());
            detailsFragment = new AlbumDetailFragment();
        } else {
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", musicTrack.getAlbumAsin());
            detailsFragment = new com.amazon.mp3.library.fragment.AlbumDetailFragment();
        }
        detailsFragment.setArguments(intent.getExtras());
        return detailsFragment;
    }

    /**
     * Opens a store search for the artist's name, passing the search arguments shown.
     */
    private Intent getArtistShopIntent(Activity activity, String artistName) {
        return HTMLStoreActivityFactory.intentForSearch(activity,
                HTMLStoreActivityFactory.bundleForSearchString(artistName, 1, "field-author"));
    }

    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.library_track_context;
    }
}
