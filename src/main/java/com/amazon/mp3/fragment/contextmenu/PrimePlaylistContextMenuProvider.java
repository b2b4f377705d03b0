/*
 * Builds and handles the long-press menu for a Prime playlist. updateContextMenuItems first
 * refreshes the playlist's status through the listener, then prunes the prime_playlist_context
 * items by model configuration, library and download state, queue access and capability flags. A
 * selection records the clicked item and its entity id, then dispatches by item id to queue,
 * follow, delete, download, shuffle, play, share, station and preset actions, most of which also
 * send a UI metric. Play is checked asynchronously by ContentAccessUtil, which calls back
 * continueCatalogAction with this provider as the listener. The abstract listener supplies the
 * state provider, playback page type and playback start, and its canContinueAction gates download,
 * browse and follow.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.auto.carmode.CarModePresetsUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.detailpages.playlist.actions.DeleteUserPlaylistAction;
import com.amazon.mp3.detailpages.playlist.actions.PlaylistUnfollowAction;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.task.FollowAndDownloadPrimePlaylistTask;
import com.amazon.mp3.task.GetPrimePlaylistTracksTask;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.MathUtil;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.share.PlaylistShareProvider;

/**
 * Implements CatalogActionListener so the provider itself can receive the result of the play
 * access check.
 */
public class PrimePlaylistContextMenuProvider extends ContextMenuProvider<PrimePlaylist> implements ContentAccessUtil.CatalogActionListener<PrimePlaylist> {

    /**
     * Must be non-null: it is dereferenced while building the menu and in most actions.
     */
    protected PrimePlaylistContextMenuProviderListener mProviderListener;
    /**
     * Decides visibility of the play, shuffle, download-upsell and delete items, and whether
     * Download opens an upsell.
     */
    private PlaylistModelConfiguration playlistModelConfiguration;
    /**
     * Passed to the configuration so play and shuffle visibility can depend on the page the menu
     * was opened from.
     */
    private ContextMenuPageType contextMenuPageType;

    /**
     * Fields are assigned before init(activity) so they are set during the base-class setup.
     */
    public PrimePlaylistContextMenuProvider(FragmentActivity activity,
            PrimePlaylistContextMenuProviderListener listener,
            ContextMenuPageType contextMenuPageType) {
        mProviderListener = listener;
        playlistModelConfiguration = new PlaylistModelConfiguration();
        this.contextMenuPageType = contextMenuPageType;
        init(activity);
    }

    /**
     * Called back after checkCanContinueCatalogAction; when access is refused nothing is played.
     */
    @Override
    public void continueCatalogAction(PrimePlaylist playlist, boolean canContinue) {
        if (canContinue) {
            playbackPlaylist(playlist);
        }
    }

    /**
     * The playlist is taken from the pressed view's tag and must be a PrimePlaylist.
     */
    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item, AdapterView.AdapterContextMenuInfo info,
            String searchKeywords) {
        return onContextMenuItemSelected(activity,  item,  (PrimePlaylist)info.targetView.getTag(), searchKeywords);
    }

    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item, Object data, String searchKeywords) {
        return onContextMenuItemSelected(activity,  item,  (PrimePlaylist)data, searchKeywords);
    }

    /**
     * Expects a non-null playlist, because it is used right away. Returns true for every listed
     * id, even when an access check stops the action, and false for unknown ids.
     */
    public boolean onContextMenuItemSelected(final FragmentActivity activity, MenuItem item,
                                             final PrimePlaylist playlist, String searchKeywords) {
        setClickedItemHolder(playlist);

        // Example: a playlist with no ASIN and id 42 is recorded as "42" with type PLAYLIST_ID.
        if (playlist.getAsin() != null) {
            setClickedEntityIdAndType(playlist.getAsin(), EntityIdType.ASIN);
        } else {
            setClickedEntityIdAndType(Long.toString(playlist.getId()), EntityIdType.PLAYLIST_ID);
        }

        // Library content info is set only for playlists without a block reference; for others no
        // content info is set here.
        if (playlist.getBlockRef() == null) {
            setContentInfo(
                MetricsUtil.getContentInfoForLibraryContent(
                    -1,
                    MetricsUtil.getContentNameForSearchItem(
                        playlist,
                        isOfflineLibrary(searchKeywords)
                    )
                )
            );
        }

        switch (item.getItemId()) {
            // Play Next and Add To Queue differ only in the playNext flag, and both report
            // ADD_TO_PLAY_Q_OVERFLOW after queueing.
            case R.id.MenuPlaylistPlayNext:
                addToPlayQueue(activity, playlist, true);
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
                return true;
            case R.id.MenuPlaylistAddToPlayQueue:
                addToPlayQueue(activity, playlist, false);
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
                return true;
            // The add-to-library metric is sent even when following is refused.
            case R.id.MenuPlaylistContextAddToLibrary:
                if (canFollowPlaylist(activity, playlist)) {
                    addToLibrary(activity, playlist);
                }
                sendMetricEvent(ActionType.ADD_TO_LIBRARY_OVERFLOW);
                return true;
            case R.id.MenuPlaylistContextDeleteFromLibrary:
                deletePlaylist(activity, playlist);
                sendMetricEvent(ActionType.REMOVE_FROM_CLOUD_OVERFLOW);
                return true;
            case R.id.MenuPlaylistContextDownload:
                // When downloading needs an upsell, the blocking upsell is shown instead of any
                // download work.
                if (playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(
                        playlist)) {
                    UpsellUtil.showBlockingUpsell(
                        activity,
                        playlist.getAsin(),
                        UpsellReason.DOWNLOAD_CONTENT,
                        UpsellSourceEntity.PLAYLIST
                    );
                } else {
                    // The availability check reports asynchronously; the callback then decides
                    // with the listener's DOWNLOAD check, and the metric below is sent before that
                    // result arrives.
                    PrimeContentUtil.checkOfflineAccess(playlist,
                            new PrimeContentUtil.ContentAvailabilityStateListener() {
                                @Override
                                public void resultReceived(boolean contentAvailable,
                                                           ContentUnavailableReason reasonUnavailable) {
                                    if (mProviderListener.canContinueAction(activity, playlist, ContentAccessUtil.ContentAccessOperation.DOWNLOAD)) {
                                        downloadPlaylist(activity, playlist);
                                    }
                                }
                            });
                }
                sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
                return true;
            case R.id.MenuPlaylistShuffle:
                // The random start index is derived from the playlist's track count, and the
                // tracks task is marked shuffled before it executes.
                final int trackCount = playlist.getTrackCount();
                final int startIndex = MathUtil.INSTANCE.generateRandomStartIndex(trackCount);

                final GetPrimePlaylistTracksTask.Task task = GetPrimePlaylistTracksTask.Task.PLAYBACK_FULLSCREEN;
                final GetPrimePlaylistTracksTask getTracksTask = GetPrimePlaylistTracksTask.createPlaybackTask(activity,
                        playlist.getAsin(), startIndex, PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST, task);
                getTracksTask.withShuffleState(true);
                getTracksTask.execute();

                sendMetricEvent(ActionType.SHUFFLE_ON_OVERFLOW);
                return true;
            case R.id.MenuPlaylistPlay:
                // Returns before playback happens; playback continues in continueCatalogAction if
                // the STREAM check passes.
                ContentAccessUtil.checkCanContinueCatalogAction(activity, playlist,
                        ContentAccessUtil.ContentAccessOperation.STREAM, this);
                sendMetricEvent(ActionType.PLAY_NOW_OVERFLOW);
                return true;
            case R.id.MenuPlaylistContextShare:
                final String musicDomain = EndpointsProvider.get().getMusicDomain();
                PlaylistShareProvider playlistShareProvider = new PlaylistShareProvider(activity, musicDomain, playlist.getAsin(),
                        playlist.getTitle(), playlist.getArtworkUri());
                playlistShareProvider.startShare();
                return true;
            case R.id.MenuPlaylistSimilarRecommend:
                // Opening recommendations requires the listener's BROWSE check; the metric is sent
                // either way.
                if (mProviderListener.canContinueAction(activity, playlist, ContentAccessUtil.ContentAccessOperation.BROWSE)) {
                    goToSimilarRecommendationsFragment(PaginatedDataType.PLAYLIST, playlist.getAsin());
                }
                sendMetricEvent(ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW);
                return true;
            case R.id.MenuPlaylistStationFromAnything:
                // The station starts only if streaming is allowed, while the click metric is sent
                // regardless.
                if (ContentAccessUtil.canContinueCatalogAction(activity, playlist,
                                ContentAccessUtil.ContentAccessOperation.STREAM)) {
                    StationUtils.startSFA(activity, playlist.getAsin(), "PLAYLIST_SEED", PlaybackPageType.PLAYLISTS_LIST, ControlSource.APP_UI);
                }
                StationUtils.sendStartSFAUiClickMetrics(playlist.getAsin(), EntityIdType.SFA_PLAYLIST_SEED);
                return true;
            case R.id.MenuPlaylistAddToPresets:
                // Both preset actions pass the page type from getPageType.
                CarModePresetsUtility.addToPresets(activity, playlist, getPageType());
                return true;
            case R.id.MenuPlaylistRemoveFromPresets:
                CarModePresetsUtility.removeFromPresets(activity, playlist, getPageType());
                return true;
            default:
                return false;
        }
    }

    /**
     * The status is refreshed through the listener before any state query below, and the items are
     * then removed step by step.
     */
    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object data, int position,
            String searchKeywords) {
        final PrimePlaylist playlist = (PrimePlaylist)data;

        final StateProvider<PrimePlaylist> playlistStateProvider = mProviderListener.getPlaylistStateProvider();

        mProviderListener.updatePlaylistStatus(playlist);
        setStyledHeaderTitle(playlist.getTitle(), menu);

        // Similar Recommend is removed for every playlist here.
        menu.removeItem(R.id.MenuPlaylistSimilarRecommend);

        if (!playlistModelConfiguration.shouldShowContextMenuPlayButton(playlist, contextMenuPageType)) {
            menu.removeItem(R.id.MenuPlaylistPlay);
        }

        updatePresetsContextMenu(activity, playlist, menu, R.id.MenuPlaylistAddToPresets, R.id.MenuPlaylistRemoveFromPresets);

        if (!playlistModelConfiguration.shouldShowContextMenuShuffleButton(playlist, null, contextMenuPageType)) {
            menu.removeItem(R.id.MenuPlaylistShuffle);
        }

        // Keeps exactly one of Add To Library and In Library, unless the likes-everywhere check
        // below removes both.
        if (playlistStateProvider.isInLibrary(playlist)) {
            menu.removeItem(R.id.MenuPlaylistContextAddToLibrary);
        } else {
            menu.removeItem(R.id.MenuPlaylistContextInLibrary);
        }

        final boolean isInLibrary = playlistStateProvider.isInLibrary(playlist);
        if (!playlistModelConfiguration.shouldShowContextMenuDeleteFromLibrary(isInLibrary)) {
            menu.removeItem(R.id.MenuPlaylistContextDeleteFromLibrary);
        }

        // Three download states, each keeping one item: downloading keeps the item with id
        // MenuAlbumContextDownloading, downloaded keeps Downloaded, and otherwise Download stays.
        if (playlistStateProvider.isDownloading(playlist)) {
            menu.removeItem(R.id.MenuPlaylistContextDownloaded);
            menu.removeItem(R.id.MenuPlaylistContextDownload);
        } else if (playlistStateProvider.isDownloaded(playlist)) {
            menu.removeItem(R.id.MenuPlaylistContextDownload);
            menu.removeItem(R.id.MenuAlbumContextDownloading);
        } else {
            menu.removeItem(R.id.MenuPlaylistContextDownloaded);
            menu.removeItem(R.id.MenuAlbumContextDownloading);
        }

        if (playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(playlist)) {
            // Dim the download item when downloading requires an upsell
            StringUtil.dimTextColor(menu.findItem(R.id.MenuPlaylistContextDownload), mActivity);
        }

        // A non-null unavailable reason means the catalog content cannot be played, so queueing is
        // hidden just as when the sequencer refuses queue changes.
        final ContentUnavailableReason reason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(playlist);
        if (!SequencerHelper.canModifyQueue() || reason != null) {
            menu.removeItem(R.id.MenuPlaylistAddToPlayQueue);
            menu.removeItem(R.id.MenuPlaylistPlayNext);
        }

        // The catalog status item is always removed.
        menu.removeItem(R.id.MenuPlaylistCatalogStatus);

        if (AmazonApplication.getCapabilities().shouldShowRecommendations() == false) {
            menu.removeItem(R.id.MenuPlaylistSimilarRecommend);
        }

        // With likes everywhere enabled, neither library item is shown, whatever the library
        // state.
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            menu.removeItem(R.id.MenuPlaylistContextAddToLibrary);
            menu.removeItem(R.id.MenuPlaylistContextInLibrary);
        }

        // Runs last, after any dimming of the download item above.
        StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuPlaylistContextDownload), mActivity);
    }

    /**
     * Playlists without an ASIN are played directly by URI; those with one are handed to the
     * listener.
     */
    private void playbackPlaylist(PrimePlaylist playlist) {
        if (playlist.getAsin() == null) {
            startPlayback(playlist);
        } else {
            mProviderListener.startPlaylistPlayback(playlist);
        }
    }

    private boolean canFollowPlaylist(FragmentActivity activity, PrimePlaylist playlist) {
        // When free-tier users may follow playlists, the INTERACT access check is skipped
        // entirely.
        if(AmazonApplication.getCapabilities().canFreeTierUserFollowPlaylists()) {
            return true;
        } else {
            return mProviderListener.canContinueAction(activity, playlist, ContentAccessUtil.ContentAccessOperation.INTERACT);
        }
    }

    private void addToLibrary(FragmentActivity activity, PrimePlaylist playlist) {
        // The false flag follows without downloading; downloadPlaylist passes true for the same
        // task.
        new FollowAndDownloadPrimePlaylistTask(activity, playlist, false).execute();
    }

    private void downloadPlaylist(FragmentActivity activity, PrimePlaylist playlist) {
        // A playlist not yet in the library is followed and downloaded in one task; otherwise only
        // the download of its cirrus tracks URI is started.
        if(!mProviderListener.getPlaylistStateProvider().isInLibrary(playlist)) {
            new FollowAndDownloadPrimePlaylistTask(activity, playlist, true).execute();
        } else {
            //Get the proper uri for the playlist
            final String source = "cirrus";
            final String cloudId = playlist.getAsin();
            final Uri uri = MediaProvider.PrimePlaylists.Tracks.getContentUri(source, cloudId);

            final String path = uri.toString();

            //Get image cache uri for notification
            final int type = ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue();
            // The notification icon is the cached thumbnail image keyed by the playlist's ASIN.
            final Uri icon = ImageCacheUri.generateUri(type, playlist.getAsin());

            final NotificationInfo downloadInfo = new NotificationInfo(playlist.getTitle(), playlist.getDescription(), icon.toString());

            ContextMenuDownloadComponent.startDownload(activity, path, uri, downloadInfo);
        }
        // Runs after either path so the listener sees the new download state.
        mProviderListener.updatePlaylistStatus(playlist);
    }

    /**
     * Does nothing for a null playlist. The cirrus URI is keyed by the ASIN when present, else by
     * the playlist id, and the same URI is passed both as the playback target and as the last
     * argument, along with the listener's page type and the current clock time.
     */
    public void startPlayback(PrimePlaylist playlist) {

        if (playlist == null) {
            return;
        }

        //Get the proper uri for the entity
        final Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus",
                playlist.getAsin() != null ? playlist.getAsin() : playlist.getPlaylistId());

        //Start playing the uri
        ContextMenuPlaybackComponent.startPlayback(mActivity, uri, 0,
                "order_num", null, mProviderListener.getPlaybackPageType(),
                Clock.now(), true, false, uri);
    }

    /**
     * Delegates to the shared utility with the listener's state provider, so queueing sees the
     * same library state as the menu.
     */
    @Override
    public <D extends SearchItem & CatalogContent> void addToPlayQueue(final D playlist, final boolean playNext) {
        PrimePlaylistContextMenuUtil.INSTANCE.addTracksToQueue(mActivity, playlist, playNext, mProviderListener.getPlaylistStateProvider());
    }

    //User playlists are deleted; catalog playlists are unfollowed.
    private void deletePlaylist(FragmentActivity activity, PrimePlaylist playlist) {
        String source = "cirrus";
        String cloudId = playlist.getAsin();
        Uri uri = MediaProvider.PrimePlaylists.Tracks.getContentUri(source, cloudId);
        // The user-playlist lookup is tried first and the catalog lookup only when it returns
        // null; if both return null, nothing is deleted or unfollowed.
        AbstractItem item = AmazonApplication.getLibraryItemFactory().getPlaylist(uri);
        if (item == null) {
            item = AmazonApplication.getLibraryItemFactory().getCatalogPlaylist(uri);
        }
        // A user Playlist is deleted by its content URI, name and luid; a CatalogPlaylist is
        // unfollowed by ASIN and luid, with matchCloud applied to its content URI.
        if (item instanceof Playlist) {
            Playlist p = (Playlist) item;
            new DeleteUserPlaylistAction(activity, item.getContentUri(), p.getName(), p.getLuid()).perform();
        } else if (item instanceof CatalogPlaylist) {
            CatalogPlaylist prime = (CatalogPlaylist) item;
            new PlaylistUnfollowAction(activity, item.getAsin(),
                  prime.getLuid(), CirrusMediaSource.matchCloud(item.getContentUri()))
                  .unfollowPlaylist();
        }
    }

    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.prime_playlist_context;
    }

    /**
     * This class provides all the information and methods that are required to provides the context menu
     * data for a {@link PrimePlaylistContextMenuProvider}.
     */
    public static abstract class PrimePlaylistContextMenuProviderListener {
        /**
         * Get a playlist's playback page type.
         */
        public abstract PlaybackPageType getPlaybackPageType();

        /**
         * Get the playlist state provider that is being used in the views.
         */
        public abstract StateProvider<PrimePlaylist> getPlaylistStateProvider();

        /**
         * Update the playlist status.
         */
        public abstract void updatePlaylistStatus(PrimePlaylist playlist);

        /**
         * Start the playlist playback.
         */
        public abstract void startPlaylistPlayback(PrimePlaylist playlist);

        /**
         * Check whether the given operation may continue for the playlist.
         */
        public boolean canContinueAction(FragmentActivity activity, PrimePlaylist playlist,
                ContentAccessUtil.ContentAccessOperation operation) {
            // The default delegates to ContentAccessUtil; subclasses may override it to change how
            // download, browse and follow are gated.
            return ContentAccessUtil.canContinueCatalogAction(activity, playlist, operation);
        }
    }
}
