/*
 * Builds and handles the long-press menu for a user playlist tile backed by a PrimePlaylist.
 * updateContextMenuItems prunes entries from the menu whose layout getContextMenuLayoutId
 * supplies, based on ownership, download state, library membership, visibility, queue availability
 * and on-demand status. onContextMenuItemSelected sends the picked entry to download, queue,
 * follow, share, privacy or station actions. Both methods read the playlist from a view tag, stamp
 * it with the source id and derive the same content URI through getPlaylistUri. Download and
 * library state come from the listener given at construction, and station work runs off the main
 * thread.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.UserPlaylistModelConfiguration;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.playback.state.PageStateManager;
import com.amazon.mp3.playlist.operation.CatalogPlaylistShareMetadata;
import com.amazon.mp3.playlist.operation.PlaylistShareMetadata;
import com.amazon.mp3.playlist.operation.UserPlaylistShareMetadata;
import com.amazon.mp3.playlist.support.PlaylistPrivacyOperationSupportManager;
import com.amazon.mp3.playlist.support.PlaylistsPrivacyMetricsLogger;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.task.FollowAndDownloadPrimePlaylistTask;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.views.library.models.VerticalTileModel;
import com.amazon.music.views.library.models.base.BaseViewContentModel;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPlaylistContextMenuProvider extends ContextMenuProvider {
    private static String TAG = "UserPlaylistContextMenuProvider";

    /**
     * Supplies the view models stored for a playlist id, so a tile's visibility label can be
     * updated in place after a privacy change.
     */
    private PageStateManager mPageStateManager;
    /**
     * Supplies the playlist state provider, refreshes a playlist's status and decides through
     * canContinueAction whether a download may proceed.
     */
    private PrimePlaylistContextMenuProvider.PrimePlaylistContextMenuProviderListener mProviderListener;
    /**
     * Used only to recolor menu titles while the menu is built; the selection handler uses its own
     * activity argument instead.
     */
    private FragmentActivity mActivity;

    /**
     * Built with a null argument and used only to decide whether the download entry acts as an
     * upsell, both when dimming it and when it is tapped.
     */
    private UserPlaylistModelConfiguration playlistModelConfiguration = new UserPlaylistModelConfiguration(null);

    /**
     * Consulted on every menu build to tell on-demand user playlists apart from regular ones.
     */
    private GetOnDemandPlaylistsService onDemandPlaylistsService = GetOnDemandPlaylistsService.Companion.get();

    public UserPlaylistContextMenuProvider(final FragmentActivity activity, final PageStateManager pageStateManager,
                                           final PrimePlaylistContextMenuProvider.PrimePlaylistContextMenuProviderListener listener) {
        mActivity = activity;
        mPageStateManager = pageStateManager;
        mProviderListener = listener;
        // Fields are assigned before init runs, and init receives the same activity.
        init(activity);
    }

    @Override
    protected void updateContextMenuItems(final Activity activity, final ContextMenu menu, final Object tag,
                                          final int position, final String sourceId) {
        // The tag must be a PrimePlaylist or the cast throws; a null tag leaves the menu exactly
        // as inflated.
        PrimePlaylist item = (PrimePlaylist) tag;
        if (item == null) {
            return;
        }

        // The on-demand result is applied only after the ownership pruning, so it overrides the
        // earlier choices for the share, download, add-to-library and station entries.
        Boolean isOnDemand = onDemandPlaylistsService.isOnDemandUserPlaylist(item.getPlaylistId());

        // The source is stamped on the item because the asynchronous station check below reads it
        // back through item.getSource().
        item.setSource(sourceId);
        final StateProvider<PrimePlaylist> providerState = mProviderListener.getPlaylistStateProvider();
        // Status is refreshed before the state provider is queried for download and library state
        // below.
        mProviderListener.updatePlaylistStatus(item);

        Uri playlistUri = getPlaylistUri(activity, sourceId, item);

        // An already downloading or downloaded playlist loses the download entry; otherwise an
        // upsell case keeps the entry but dims it, and any other case leaves it as is.
        if (providerState.isDownloading(item) || providerState.isDownloaded(item)) {
            menu.removeItem(R.id.MenuDownload);
        } else if (playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(item)) {
            StringUtil.dimTextColor(menu.findItem(R.id.MenuDownload), mActivity);
        }

        // Privacy entries are shown only when customer profiles are supported; the ownership
        // branch below may remove them again.
        if (!AmazonApplication.getCapabilities().isCustomerProfileSupported()) {
            menu.removeItem(R.id.MenuPlaylistMakePublic);
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
        }

        setStyledHeaderTitle(item.getTitle(), menu);

        // Owned playlists keep only the privacy entry that flips the current state: PUBLIC keeps
        // make-private, PRIVATE keeps make-public, and any other state removes both. Non-owned
        // playlists lose both privacy entries and keep exactly one of add-to-library or
        // in-library.
        if (item.getOwnership()) {
            menu.removeItem(R.id.MenuPlaylistContextAddToLibrary);
            menu.removeItem(R.id.MenuPlaylistContextInLibrary);
            MediaProvider.Playlists.VisibilityState visibilityState = PlaylistUtil.getPlaylistVisibilityStateFromUri(activity, playlistUri);
            switch (visibilityState) {
                case PUBLIC:
                    menu.removeItem(R.id.MenuPlaylistMakePublic);
                    break;
                case PRIVATE:
                    menu.removeItem(R.id.MenuPlaylistMakePrivate);
                    break;
                default:
                    menu.removeItem(R.id.MenuPlaylistMakePublic);
                    menu.removeItem(R.id.MenuPlaylistMakePrivate);
                    break;
            }
        } else {
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
            menu.removeItem(R.id.MenuPlaylistMakePublic);
            if(providerState.isInLibrary(item)) {
                menu.removeItem(R.id.MenuPlaylistContextAddToLibrary);
            } else {
                menu.removeItem(R.id.MenuPlaylistContextInLibrary);
            }
        }

        // Both queue entries go away together when the sequencer forbids queue changes.
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuPlaylistAddToPlayQueue);
            menu.removeItem(R.id.MenuPlaylistPlayNext);
        }
        if (isOnDemand) { // Hide context menu items that are not supported by on-demand playlists
            menu.removeItem(R.id.MenuShare);
            menu.removeItem(R.id.MenuDownload);
            menu.removeItem(R.id.MenuPlaylistContextAddToLibrary);
            menu.removeItem(R.id.MenuUserPlaylistStationFromAnything);
        }

        // With tracks and an allowed customer, the ASIN check runs on the io scheduler and its
        // result is handled on the main thread; the station entry is removed only if no valid ASIN
        // is found, and on error it stays and the failure is logged. Otherwise the entry is
        // removed right away.
        if (item.getTrackCount() > 0 && StationUtils.isCustomerAllowedToPlaySFAStation()) {
            Observable.<Boolean>create(subscriber -> subscriber.onNext(StationUtils.containsValidAsinsInUserPlaylist(activity, item.getPlaylistId(), item.getSource())))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(hasValidAsin -> {
                        // No valid asins in the playlist: remove the station option from the menu.
                        if (!hasValidAsin) {
                            menu.removeItem(R.id.MenuUserPlaylistStationFromAnything);
                        }
                    }, throwable -> Log.error(TAG, "Error determining if the playlist has a list of asins for SFA support"));
        } else {
            menu.removeItem(R.id.MenuUserPlaylistStationFromAnything);
        }

        // For Nightwing-only subscribers the add-to-library entry stays visible but is recolored
        // and disabled; the null check covers the cases above where that entry was already
        // removed.
        if(UserSubscriptionUtil.isNightwingOnly()){
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuPlaylistContextAddToLibrary), mActivity);
            MenuItem addToLibraryMenuItem = menu.findItem(R.id.MenuPlaylistContextAddToLibrary);
            if(addToLibraryMenuItem != null) {
                addToLibraryMenuItem.setEnabled(false);
            }
        }
    }

    /**
     * Returns true once an entry is handled, and false for a null tag or an unknown item id.
     */
    @Override
    public boolean onContextMenuItemSelected(final FragmentActivity activity, final MenuItem item,
                                             final AdapterView.AdapterContextMenuInfo menuInfo, final String sourceId) {
        PrimePlaylist playlistItem = (PrimePlaylist) menuInfo.targetView.getTag();
        if (playlistItem == null) {
            return false;
        }

        playlistItem.setSource(sourceId);
        // The clicked playlist and its id are recorded before dispatch, ahead of metric calls such
        // as sendMetricEvent in the download branch.
        setClickedItemHolder(playlistItem);
        setClickedEntityIdAndType(playlistItem.getPlaylistId(), EntityIdType.PLAYLIST_ID);

        BaseViewContentModel model = null;
        // Only the first model the set's iterator yields is used; a null or empty set leaves model
        // null, so privacy changes then skip the tile label update.
        final Set<BaseViewContentModel> models = mPageStateManager.getStoredModelsForId(playlistItem.getPlaylistId());
        if (models != null && !models.isEmpty()) {
            model = models.iterator().next();
        }
        // A playlist not owned by the user is treated as remote, which selects the shared-playlist
        // URI and catalog share metadata.
        boolean isRemoteUserPlaylist = !playlistItem.getOwnership();
        Uri playlistUri = getPlaylistUri(activity, sourceId, playlistItem);

        switch (item.getItemId()) {
            // Upsell cases show a blocking upsell; otherwise offline access is checked, and inside
            // its callback only canContinueAction gates the download. The metric is sent at once
            // in both paths, without waiting for the callback.
            case R.id.MenuDownload:
                if(playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(playlistItem)){
                    UpsellUtil.showBlockingUpsell(activity, playlistItem.getAsin(), UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.PLAYLIST);
                } else {
                    PrimeContentUtil.checkOfflineAccess(playlistItem, (canPlay, reason) -> {
                        if (mProviderListener.canContinueAction(activity, playlistItem, ContentAccessUtil.ContentAccessOperation.DOWNLOAD)) {
                            downloadPlaylist(activity, playlistUri, playlistItem);
                            mProviderListener.updatePlaylistStatus(playlistItem);
                        }
                    });
                }
                sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
                return true;

            case R.id.MenuPlaylistAddToPlayQueue:
                addToPlayQueue(playlistUri, false);
                return true;

            case R.id.MenuPlaylistPlayNext:
                addToPlayQueue(playlistUri, true);
                return true;

            // Only non-owned playlists get a status refresh after the follow task is started.
            case R.id.MenuPlaylistContextAddToLibrary:
                addToLibrary(activity, playlistItem, false);
                if(isRemoteUserPlaylist) {
                    mProviderListener.updatePlaylistStatus(playlistItem);
                }
                return true;

            case R.id.MenuShare:
                sharePlaylist(activity, playlistUri, playlistItem, isRemoteUserPlaylist);
                return true;

            // The metric is logged first, then the visibility is written through the playlist URI,
            // and then a VerticalTileModel gets the localized private label. The instanceof test
            // alone already excludes a null model.
            case R.id.MenuPlaylistMakePrivate:
                PlaylistsPrivacyMetricsLogger.sendUiClickMetric(ActionType.SELECT_MAKE_PLAYLIST_PRIVATE, getPageType(), playlistItem.getPlaylistId());
                PlaylistUtil.setPlaylistVisibility(activity, playlistUri, MediaProvider.Playlists.VisibilityState.PRIVATE);
                if(model != null && model instanceof VerticalTileModel) {
                    ((VerticalTileModel)model).updatePlaylistVisibility(activity.getResources().getString(R.string.public_playlist_visibility_state_private));
                }
                return true;

            case R.id.MenuPlaylistMakePublic:
                PlaylistsPrivacyMetricsLogger.sendUiClickMetric(ActionType.SELECT_MAKE_PLAYLIST_PUBLIC, getPageType(), playlistItem.getPlaylistId());
                PlaylistUtil.setPlaylistVisibility(activity, playlistUri, MediaProvider.Playlists.VisibilityState.PUBLIC);
                if(model != null && model instanceof VerticalTileModel) {
                    ((VerticalTileModel)model).updatePlaylistVisibility(activity.getResources().getString(R.string.public_playlist_visibility_state_public));
                }
                return true;

            // Seed lookup, station start and metrics all run on a background thread; the metric
            // joins the ASINs with commas into one entity id.
            case R.id.MenuUserPlaylistStationFromAnything:
                ThreadUtils.postInBackground(() -> {
                    List<String> asinList = StationUtils.getAsinListSeedFromPlaylistId(activity, playlistItem.getPlaylistId(), playlistItem.getSource());
                    StationUtils.startSFA(activity, StationUtils.convertAsinsToTracks(asinList), "TRACK_LIST_SEED", PlaybackPageType.PLAYLISTS_LIST);
                    StationUtils.sendStartSFAUiClickMetrics(StringUtil.join(",",asinList), EntityIdType.SFA_TRACK_LIST_SEED);
                });
                return true;

            default:
                return false;
        }
    }

    /**
     * Remote playlists share catalog metadata built from the item and need a non-null title. Owned
     * playlists are reloaded from the library item factory by URI, and their numeric id is parsed
     * with Long.parseLong. Any null check that fails logs and returns without sharing.
     */
    private void sharePlaylist(final FragmentActivity activity, final Uri uri, PrimePlaylist item, boolean isRemoteUserPlaylist) {
        if (item == null) {
            Log.error(TAG, "playlist was null");
            return;
        }

        PlaylistShareMetadata playlistShareMetadata;
        if (isRemoteUserPlaylist) {
            String playlistTitle = item.getTitle();
            if (playlistTitle == null) {
                Log.error(TAG, "Cannot share, playlist title was null");
                return;
            }
            playlistShareMetadata = new CatalogPlaylistShareMetadata(playlistTitle, item.getPlaylistId(), item.getArtworkUri());
        } else {
            Playlist playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(uri);

            if (playlist == null) {
                Log.error(TAG, "playlist from itemFactory was Null, playlist title from muse: " + item.getTitle());
                return;
            }
            MediaProvider.Playlists.VisibilityState visibilityState = PlaylistUtil.getPlaylistVisibilityStateFromUri(activity, uri);

            playlistShareMetadata = new UserPlaylistShareMetadata(playlist.getName(), playlist.getAsin(), null,
                    (int) playlist.getTrackCount(), playlist.getLuid(), playlist.getVersion(), visibilityState,
                    uri, Long.parseLong(playlist.getId()));
        }
        new PlaylistPrivacyOperationSupportManager(activity).sharePlaylist(playlistShareMetadata);
    }

    /**
     * Owned playlists start a track download keyed by their tracks URI string, with a cached
     * artwork URI for the notification. For example, a source s and id 7 give a tracks URI built
     * from s and 7. Non-owned playlists instead start the follow task in download mode.
     */
    private void downloadPlaylist(final FragmentActivity activity, final Uri uri, final PrimePlaylist item) {
        if (item.getOwnership()) {
            Long playlistId = MediaProvider.Playlists.getPlaylistId(uri);
            Uri artwork = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_UDO.intValue(), playlistId.longValue());
            NotificationInfo info = new NotificationInfo(item.getTitle(), null, artwork == null ? null : artwork.toString());
            // The tracks URI reuses the source parsed from the playlist URI, so the download
            // targets the same source the menu was opened for.
            Uri tracksUri = MediaProvider.UdoPlaylists.Tracks.getContentUri(MediaProvider.getSource(uri), playlistId);
            ContextMenuDownloadComponent.startDownload(activity, tracksUri.toString(), tracksUri, info);
        } else {
            addToLibrary(activity, item, true);
        }
    }

    private void addToPlayQueue(final Uri uri, final boolean playNext) {
        // Append the tracks path to the playlist uri to queue its tracks.
        Uri playlistTracks = MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(uri);
        // The playNext flag is passed through unchanged: false from the add-to-queue entry, true
        // from play-next.
        NowPlayingQueueUtil.getInstance().addToPlayQueue(playlistTracks, playNext);
    }

    /**
     * Owned playlists resolve their URI by luid, which needs the activity; others get a
     * shared-playlist URI built directly from the source and playlist id.
     */
    private Uri getPlaylistUri(Activity activity, String sourceId, PrimePlaylist item){
        Uri playlistUri;
        if (item.getOwnership()) {
            playlistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(activity, sourceId, item.getPlaylistId());
        } else {
            playlistUri = MediaProvider.SharedUserPlaylists.getContentUri(sourceId, item.getPlaylistId());
        }
        return playlistUri;
    }

    /**
     * downloadInsteadOfFollow is true only when called from downloadPlaylist for a non-owned
     * playlist, and false from the add-to-library entry.
     */
    private void addToLibrary(FragmentActivity activity, PrimePlaylist playlistItem, boolean downloadInsteadOfFollow) {
        new FollowAndDownloadPrimePlaylistTask(activity, playlistItem, downloadInsteadOfFollow).execute();
    }

    /**
     * Supplies the menu layout from which updateContextMenuItems removes entries.
     */
    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.user_playlist_item_menu;
    }
}
