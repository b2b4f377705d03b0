/*
 * Builds and handles the long-press menu for playlist rows. updateContextMenuItems starts from the
 * full menu layout and removes, dims or recolours items based on the playlist kind (smart, catalog
 * or user), app capabilities, subscription tier, ownership, download state and the listener's page
 * type. onContextMenuItemSelected reads the same row tag again and dispatches the chosen item id
 * to queueing, playback, download, sharing, privacy changes, editing, deletion, station start,
 * presets or moderation. Both methods accept a row tag in three forms: a list row view holder, a
 * Playlist or a CatalogPlaylist. The header count, the edit and download permissions fixed at
 * construction, one PlaylistModelConfiguration and the listener are shared between the two
 * methods.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.auto.carmode.CarModePresetsUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler;
import com.amazon.mp3.detailpages.actions.DefaultTrackInformationFetcher;
import com.amazon.mp3.detailpages.actions.PlayCollectionAction;
import com.amazon.mp3.detailpages.actions.TrackListContainerBaseViewModelFetcher;
import com.amazon.mp3.dialog.RenamePlaylistDialog;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.adapter.PlaylistsListAdapter;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.moderation.ModerationEntity;
import com.amazon.mp3.moderation.ModerationHandler;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.playback.state.ContentPlaybackUtils;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.playlist.operation.CatalogPlaylistShareMetadata;
import com.amazon.mp3.playlist.operation.PlaylistPrivacyMetadata;
import com.amazon.mp3.playlist.operation.PlaylistShareMetadata;
import com.amazon.mp3.playlist.operation.UserPlaylistShareMetadata;
import com.amazon.mp3.playlist.support.PlaylistPrivacyOperationSupportManager;
import com.amazon.mp3.playlist.support.PlaylistsPrivacyMetricsLogger;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MathUtil;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.musicplayqueueservice.client.common.casting.Track;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Context menu provider bound to the playlist list's row view holder. The listener handles
 * deletion, task gating, the page type and the last menu removals.
 */
public class PlaylistContextMenuProvider extends ContextMenuProvider<PlaylistsListAdapter.RowViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Number of leading adapter rows that are not playlists. It is subtracted from the adapter
     * position to get the playlist index passed to the listener: position 5 with one header gives
     * index 4.
     */
    protected int mHeaderCount;
    protected PlaylistContextMenuProviderListener mProviderListener;
    /**
     * Decides whether Shuffle, Play and the download upsell appear. It is consulted both when the
     * menu is built and when Download is selected, so the same rule governs what is shown and what
     * happens on click.
     */
    private PlaylistModelConfiguration playlistModelConfiguration = new PlaylistModelConfiguration();
    /**
     * Computed once in the constructor, so a later change in subscription or capability is not
     * reflected until a new provider is made.
     */
    private boolean mAllowsEdit;
    /**
     * Supplied by the caller. It is combined with ownership both when pruning Download from the
     * menu and in the download upsell check.
     */
    private boolean mAllowsDownload;

    public PlaylistContextMenuProvider(BaseActivity activity, int headerCount, PlaylistContextMenuProviderListener listener, boolean allowsDownload) {
        mProviderListener = listener;
        mHeaderCount = headerCount;
        // True for every user who is not Nightwing-only. A Nightwing-only user gets true only when
        // the free-tier playlist editing capability is on.
        mAllowsEdit = !UserSubscriptionUtil.isNightwingOnly()
                        || AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();
        mAllowsDownload = allowsDownload;
        // Called only after every field is assigned.
        init(activity);
    }

    /**
     * Only the first adapter row, position 0, is refused a menu, whatever its tag and whatever
     * mHeaderCount is.
     */
    @Override
    protected boolean shouldDisplayMenuForItem(int position, Object itemTag) {
        return !(position == 0);
    }

    /**
     * Calls the base handler first, then pulls the playlist fields from one of three tag forms and
     * switches on the menu item id. It returns false when the tag form is unknown or a holder has
     * no library item. Cases that end with break instead of return reach the final return false,
     * so the caller gets false for Add/Remove Presets, Download, Rename, Report and Similar even
     * though their action has started.
     */
    @Override
    public boolean onContextMenuItemSelected(final FragmentActivity activity,
                                             MenuItem item,
                                             AdapterView.AdapterContextMenuInfo menuInfo,
                                             final String sourceID) {
        super.onContextMenuItemSelected(activity, item, menuInfo, sourceID);
        // Created before the switch and declared final so that the anonymous handlers in the
        // Shuffle and Play cases can capture it.
        final PlayCollectionAction playAction = new PlayCollectionAction(
                new DefaultTrackInformationFetcher(new TrackListContainerBaseViewModelFetcher()),
                PlaybackPageType.PLAYLIST_DETAIL);
        // track the current selection index after header items are removed
        int currentSelectionIndex = menuInfo.position - mHeaderCount;
        final int menuItemId = item.getItemId();
        // Reassigned in the Share, Make Public and Make Private cases to the user-playlist URI
        // built from sourceID and id.
        Uri contentUri = null;

        // Defaults for fields that a tag form does not supply. The CatalogPlaylist form leaves id
        // null and isSmartPlaylist false, and only that form sets thumbnailArtUrl.
        String playlistAsin = null;
        String playlistLuid = null;
        String playlistVersion = null;
        String playlistName = null;
        String thumbnailArtUrl = null;
        int trackCount = 0;
        Long id = null;
        boolean isSmartPlaylist = false;
        boolean isCatalogPlaylist = false;
        String downloadId = null;
        AbstractItem playlist = null;

        // Holder form. Several fields come from the holder rather than the playlist: the name is
        // the text currently shown in the row, and the download id is stored on the holder.
        if (menuInfo.targetView.getTag() instanceof PlaylistsListAdapter.RowViewHolder) {
            PlaylistsListAdapter.RowViewHolder playlistVH = (PlaylistsListAdapter.RowViewHolder) menuInfo.targetView.getTag();

            // The holder's library item must be a Playlist or null. A null item ends handling with
            // false.
            playlist = (Playlist) playlistVH.mLibraryItem;

            if (playlist == null) {
                return false;
            }

            playlistAsin = playlistVH.mAsin;
            contentUri = playlist.getContentUri();
            playlistLuid = ((Playlist) playlist).getLuid();
            playlistVersion = ((Playlist) playlist).getVersion();
            id = playlistVH.mPlaylistId;
            isSmartPlaylist = playlistVH.mIsSmartPlaylist;
            isCatalogPlaylist = playlistVH.mIsCatalogPlaylist;
            playlistName = playlistVH.mName.getText().toString();
            downloadId = playlistVH.mDownloadId;
            // The long track count is narrowed to int here and in the other two branches.
            trackCount = (int) ((Playlist) playlist).getTrackCount();
        } else if (menuInfo.targetView.getTag() instanceof Playlist) {
            // Playlist form. The id string is parsed to a long, and parseLong throws on a
            // non-numeric id. A smart playlist is recognised by its MIME type string. The download
            // id is the content URI in text form.
            playlist = (Playlist) menuInfo.targetView.getTag();

            playlistAsin = playlist.getAsin();
            contentUri = playlist.getContentUri();
            playlistLuid = ((Playlist) playlist).getLuid();
            playlistVersion = ((Playlist) playlist).getVersion();
            id = Long.parseLong(playlist.getId());
            isSmartPlaylist = ((Playlist)playlist).getType().equals("vnd.android.cursor.item/vnd.amazonmp3.smartplaylist");
            isCatalogPlaylist = ((Playlist)playlist).isCatalog();
            playlistName = ((Playlist)playlist).getName();
            downloadId = playlist.getContentUri().toString();
            trackCount = (int) ((Playlist) playlist).getTrackCount();
        } else if (menuInfo.targetView.getTag() instanceof CatalogPlaylist) {
            // Catalog form. There is no numeric id, so id stays null and the id-based URI helpers
            // are not reached for it. isCatalogPlaylist is forced true.
            CatalogPlaylist catalogPlaylist = (CatalogPlaylist) menuInfo.targetView.getTag();
            playlist = catalogPlaylist;

            playlistAsin = catalogPlaylist.getAsin();
            contentUri = catalogPlaylist.getContentUri();
            playlistLuid = catalogPlaylist.getLuid();
            playlistVersion = catalogPlaylist.getVersion();
            playlistName = catalogPlaylist.getTitle();
            downloadId = catalogPlaylist.getContentUri().toString();
            trackCount = catalogPlaylist.getTrackCount();
            thumbnailArtUrl = catalogPlaylist.getThumbnailArtUrl();
            isCatalogPlaylist = true;
        } else {
            // Any other tag type is left unhandled.
            return false;
        }
        // Recorded before any case runs, ahead of every sendMetricEvent call below.
        setClickedEntityIdAndType(playlistAsin, EntityIdType.ASIN);

        switch (menuItemId) {
            case R.id.MenuPlaylistAddToPlayQueue:
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
                // A Nightwing-only user gets a blocking upsell instead of queueing, unless the
                // header-adjusted index is exactly 2 or the playlist is all owned. For example,
                // index 0 with a partly owned playlist shows the upsell; index 2 queues it.
                if (UserSubscriptionUtil.isNightwingOnly()
                    && currentSelectionIndex != 2
                    && !playlist.isAllOwned()) {
                        UpsellUtil.showBlockingUpsell(activity, playlistAsin, UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.PLAYLIST);
                        return true;
                }
                // playNext false appends to the queue; the Play Next case passes true instead.
                addToPlayQueue(isSmartPlaylist, isCatalogPlaylist, id, playlistAsin, sourceID, false);
                return true;
            case R.id.MenuPlaylistAddToPresets:
                CarModePresetsUtility.addToPresets(activity, playlist, getPageType());
                break;
            case R.id.MenuPlaylistContextAddSongsToPlaylist:
                sendMetricEvent(ActionType.ADD_TO_PLAYLIST_ATTEMPT_OVERFLOW);
                // Goes to the React song-search route only when it is not FireOS or the Dragonfly
                // flag is on, some internet connection exists, and both the LUID and the name are
                // non-null. Otherwise it falls back to the native edit screen with its add-songs
                // fragment, using the menu's row id rather than the playlist id.
                if ((!PlatformUtil.isFireOS() || Feature.dragonfly_fireos_enabled.isEnabled()) &&
                        ConnectivityUtil.hasAnyInternetConnection(activity.getApplicationContext()) &&
                        playlistLuid != null && playlistName != null) {
                    ReactExperienceNavigationRouteHelper.INSTANCE.navigateToSongSearchRoute(playlistLuid,
                            activity);
                } else {
                    addSongsToPlaylist(activity, menuInfo.id, true, sourceID);
                }
                return true;
            case R.id.MenuPlaylistContextDownload:
                sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
                // Upsell when either side holds. Side one: the user is Nightwing-only, the index
                // is not 2, and the playlist is not all owned, is partly owned, or downloads are
                // disallowed. Side two: the configuration asks for a download upsell. For example,
                // a Nightwing-only user at index 0 with an all-owned playlist and mAllowsDownload
                // false gets the upsell.
                if ((UserSubscriptionUtil.isNightwingOnly()
                    && currentSelectionIndex != 2
                    && (!playlist.isAllOwned() || isPartiallyOwned(playlist) || !mAllowsDownload))
                    || playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(playlist, isCatalogPlaylist)) {
                    UpsellUtil.showBlockingUpsell(activity, playlistAsin, UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.PLAYLIST);
                    return true;
                }
                else {
                    // Picks the notification artwork by URI kind. An unrecognised kind gives null,
                    // and the notification then has no image URI.
                    final Uri playlistUri = getImageUri(playlist.getContentUri(), id, playlistAsin);
                    NotificationInfo notificationInfo = new NotificationInfo(
                            playlistName,
                            null,
                            playlistUri == null ? null : playlistUri.toString());
                    // downloadId is used both as the download key and, parsed back to a URI, as
                    // the content to download. The URI may have track paths appended first.
                    ContextMenuDownloadComponent.startDownload(activity, downloadId, ContentPlaybackUtils.INSTANCE.appendTracksIfNeeded(Uri.parse(downloadId)), notificationInfo);
                }
                break;
            case R.id.MenuPlaylistContextRename:
                // mProviderListener also serves as the rename callback, because the listener
                // interface extends it.
                RenamePlaylistDialog dialog = new RenamePlaylistDialog(activity, (Playlist) playlist, playlistName, mProviderListener);
                dialog.show();
                break;
            case R.id.MenuPlaylistContextShare:
                final PlaylistShareMetadata sharePlaylistMetadata;

                // Catalog playlists are shared with just the name, ASIN and thumbnail. User
                // playlists are shared with the rebuilt user-playlist URI and the visibility state
                // read from it, along with counts, LUID and version.
                if (isCatalogPlaylist) {
                    sharePlaylistMetadata =
                            new CatalogPlaylistShareMetadata(playlistName, playlistAsin, thumbnailArtUrl);
                } else {
                    contentUri = MediaProvider.UdoPlaylists.getContentUri(sourceID, id);

                    MediaProvider.Playlists.VisibilityState visibilityState = PlaylistUtil.getPlaylistVisibilityStateFromUri(activity, contentUri);

                    sharePlaylistMetadata = new UserPlaylistShareMetadata(playlistName, playlistAsin,
                            thumbnailArtUrl, trackCount, playlistLuid, playlistVersion, visibilityState, contentUri, id);
                }

                // A new support manager is created for each action. Nothing is kept on this
                // provider.
                new PlaylistPrivacyOperationSupportManager(activity).sharePlaylist(sharePlaylistMetadata);
                return true;
            case R.id.MenuPlaylistMakePublic:
                // The metric carries the id as text. For a null id, String.valueOf gives the text
                // "null".
                PlaylistsPrivacyMetricsLogger.sendUiClickMetric(ActionType.SELECT_MAKE_PLAYLIST_PUBLIC,
                        getPageType(), String.valueOf(id));
                contentUri = MediaProvider.UdoPlaylists.getContentUri(sourceID, id);

                // The target state is passed explicitly. The manager decides whether to ask for
                // confirmation before changing it.
                setUserPlaylistVisibility(
                        activity,
                        new PlaylistPrivacyMetadata(playlistName, trackCount, contentUri, id),
                        MediaProvider.Playlists.VisibilityState.PUBLIC);
                return true;
            case R.id.MenuPlaylistMakePrivate:
                PlaylistsPrivacyMetricsLogger.sendUiClickMetric(ActionType.SELECT_MAKE_PLAYLIST_PRIVATE,
                        getPageType(), String.valueOf(id));

                contentUri = MediaProvider.UdoPlaylists.getContentUri(sourceID, id);

                setUserPlaylistVisibility(
                        activity,
                        new PlaylistPrivacyMetadata(playlistName, trackCount, contentUri, id),
                        MediaProvider.Playlists.VisibilityState.PRIVATE);
                return true;
            // All three delete ids take one path: a metric, then deletion delegated to the
            // listener with the header-adjusted index.
            case R.id.MenuPlaylistContextDeleteDevice:
            case R.id.MenuPlaylistContextDelete:
            case R.id.MenuPlaylistDelete:
                sendMetricEvent(ActionType.DELETE_PLAYLIST);
                mProviderListener.deleteContent(currentSelectionIndex, playlist);
                return true;
            case R.id.MenuPlaylistContextEdit:
                sendMetricEvent(ActionType.EDIT_PLAYLIST);
                // The upsell appears only for a Nightwing-only user with editing disallowed.
                // Because mAllowsEdit is true for every other user, the edit screen opens in all
                // other cases.
                if (UserSubscriptionUtil.isNightwingOnly() && !mAllowsEdit) {
                    UpsellUtil.showBlockingUpsell(
                            activity, playlistAsin, UpsellReason.OTHER, UpsellSourceEntity.PLAYLIST);
                } else {
                    // startAddFragment is false here, so the edit screen opens without the
                    // add-songs step that the Add Songs fallback requests.
                    addSongsToPlaylist(activity, menuInfo.id, false, sourceID);
                }
                return true;
            case R.id.MenuPlaylistRemoveFromPresets:
                CarModePresetsUtility.removeFromPresets(activity, playlist, getPageType());
                break;
            case R.id.MenuPlaylistShuffle:
                sendMetricEvent(ActionType.SHUFFLE_ON_OVERFLOW);
                // A random start index is derived from trackCount. The same index feeds both the
                // direct start and the cloud-queue handler below.
                int startPosition = MathUtil.INSTANCE.generateRandomStartIndex(trackCount);
                // Copied into a final local because contentUri is reassigned elsewhere in this
                // method, so it is not effectively final and cannot be captured by the anonymous
                // class.
                final Uri startUri = contentUri;
                // The argument list matches the Play case except for the start position and the
                // boolean right after it, which is true here and false there.
                StartPlaybackUtil.startCollectionPlayback(activity.getApplicationContext(), playlistName, contentUri,
                        null, startPosition, true, true, null, PlaybackPageType.PLAYLIST_DETAIL, false,
                        ControlSource.APP_UI, null, false, null, null, false, true,
                        new NoOpCloudQueueClientHandler() {
                            @Override
                            public void handlePlayback() {
                                // Uses the same start index and URI as the direct call, so both
                                // playback routes begin at the same track.
                                playAction.beginPlayQueuePlayback(activity, startPosition, true, startUri, Observable.just(null), true, null);
                            }
                        }
                );
                return true;
            case R.id.MenuPlaylistRemoveDownload:
                sendMetricEvent(ActionType.REMOVE_FROM_DEVICE_OVERFLOW);
                // Shares the listener call with the delete items. Only the metric differs.
                mProviderListener.deleteContent(currentSelectionIndex, playlist);
                return true;
            case R.id.MenuPlaylistReport:
                sendMetricEvent(ActionType.REPORT_OVERFLOW);
                // Ends with break, so the method returns false after moderation starts.
                new ModerationHandler(activity,  playlist, ModerationEntity.PLAYLIST).startModeration();
                break;
            case R.id.MenuPlaylistPlay:
                sendMetricEvent(ActionType.PLAY_NOW_OVERFLOW);
                final Uri contentUriForPlayback = contentUri;
                StartPlaybackUtil.startCollectionPlayback(activity.getApplicationContext(), playlistName, contentUriForPlayback,
                        null, 0, false, true, null, PlaybackPageType.PLAYLIST_DETAIL, false, ControlSource.APP_UI, null, false, null, null, false, true,
                        new NoOpCloudQueueClientHandler() {
                            @Override
                            public void handlePlayback() {
                                playAction.beginPlayQueuePlayback(activity, 0, true, contentUriForPlayback, Observable.just(null), true, null);
                            }
                        }
                );
                return true;
            case R.id.MenuPlaylistPlayNext:
                sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);

                // Same upsell gate as Add to Play Queue; only the playNext flag passed below
                // differs.
                if (UserSubscriptionUtil.isNightwingOnly()
                        && currentSelectionIndex != 2
                        && !playlist.isAllOwned()) {
                    UpsellUtil.showBlockingUpsell(
                            activity, playlistAsin, UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.PLAYLIST);
                    return true;
                }
                addToPlayQueue(isSmartPlaylist, isCatalogPlaylist, id, playlistAsin, sourceID, true);
                return true;
            case R.id.MenuPlaylistSimilarRecommend:
                sendMetricEvent(ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW);
                goToSimilarRecommendationsFragment(PaginatedDataType.PLAYLIST, playlistAsin);
                break;
            case R.id.MenuPlaylistStationFromAnything:
                // Seeds the station from the playlist object's own content URI, not from the
                // contentUri local.
                final Uri playlistStartSFAContentUri = playlist.getContentUri();

                // A playlist that is neither a user playlist nor followed starts an ASIN-seeded
                // station only when its URI is a prime playlist; otherwise nothing starts, though
                // the case still returns true. User and followed playlists instead build a
                // track-list seed in the background.
                if (!MediaProvider.UdoPlaylists.isUdoPlaylist(playlistStartSFAContentUri) &&
                        !isFollowedPlaylist(playlistStartSFAContentUri, playlistAsin, playlistLuid)) {
                    if (MediaProvider.PrimePlaylists.isPrimePlaylist(playlistStartSFAContentUri)) {
                        StationUtils.startSFA(activity, playlist.getAsin(), "PLAYLIST_SEED", PlaybackPageType.PLAYLISTS_LIST, ControlSource.APP_UI);
                        StationUtils.sendStartSFAUiClickMetrics(playlist.getAsin(), EntityIdType.SFA_PLAYLIST_SEED, getPageType());
                    }
                } else {
                    final AbstractItem playlistForStation = playlist;
                    final String playlistLuidForStation = playlistLuid;
                    // The track lookups run through ThreadUtils.postInBackground, and startSFA and
                    // the metric are then called from that same background task.
                    ThreadUtils.postInBackground(() -> {
                        List<Track> tracks;
                        List<String> listOfAsins;

                        // A CatalogPlaylist tag yields tracks first and then their ASINs.
                        // Otherwise the ASIN list is fetched first, by LUID and source for user
                        // playlists or by id for followed ones, and then converted to tracks.
                        if (playlistForStation instanceof CatalogPlaylist) {
                            // Shared playlist
                            tracks = StationUtils.getTrackListFromSharedPlaylistWithLimitation((CatalogPlaylist) playlistForStation);
                            listOfAsins = StationUtils.convertTracksToAsins(tracks);
                        } else {
                            // Followed/UDO
                            if (MediaProvider.UdoPlaylists.isUdoPlaylist(playlistStartSFAContentUri)) {
                                listOfAsins = StationUtils.getAsinListSeedFromUserPlaylistLuid(
                                        activity, playlistLuidForStation, playlistForStation.getSource());
                                tracks = StationUtils.convertAsinsToTracks(listOfAsins);
                            } else {
                                listOfAsins = StationUtils.getAsinListSeedFromFollowedPlaylistId(
                                        activity, playlistForStation.getId());
                                tracks = StationUtils.convertAsinsToTracks(listOfAsins);
                            }
                        }

                        StationUtils.startSFA(activity, tracks,
                                "TRACK_LIST_SEED", PlaybackPageType.PLAYLISTS_LIST);
                        // The metric entity id is the seed ASINs joined with commas, such as
                        // "A1,A2,A3" for three tracks.
                        StationUtils.sendStartSFAUiClickMetrics(StringUtil.join(",", listOfAsins), EntityIdType.SFA_TRACK_LIST_SEED, getPageType());
                    });
                }
                return true;
            default:
                // An unhandled id is only logged and then falls through to return false.
                Log.warning(TAG, "onContextMenuSelected %s is not handled. Please add a case", menuItemId);
        }
        return false;
    }

    /**
     * The image key depends on URI kind. User and smart playlists use the numeric id, so id must
     * be non-null for them. Prime and shared user playlists use the ASIN. Any other kind returns
     * null.
     */
    private Uri getImageUri(final Uri contentUri, final Long id, final String asin) {
        if (MediaProvider.UdoPlaylists.isUdoPlaylist(contentUri)) {
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_UDO.intValue(), id.longValue());
        } else if (MediaProvider.SmartPlaylists.isSmartPlaylist(contentUri)) {
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_SMART.intValue(), id.longValue());
        } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri) || MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri)) {
            return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), asin);
        }
        return null;
    }

    /**
     * A prime-playlist URI counts as followed when its LUID contains the ASIN anywhere as a
     * substring. The LUID must be non-null once the prime check passes.
     */
    private boolean isFollowedPlaylist(Uri playlistUri, String playlistAsin, String playlistLuid) {
        return MediaProvider.PrimePlaylists.isPrimePlaylist(playlistUri) &&
                playlistLuid.contains(playlistAsin);
    }

    /**
     * The full menu inflated from this layout is what updateContextMenuItems then prunes.
     */
    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.library_playlist_context;
    }

    /**
     * Works only by removal, dimming and recolouring on the full menu; nothing is added back.
     * Order matters: later checks run against whatever earlier ones left, and the listener's
     * removals come near the end. One Station From Anything removal can arrive asynchronously
     * after the menu is already on screen.
     */
    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object itemTag, int position, String sourceID) {
        String playlistName = null;
        String playlistType = null;
        Long id = null;
        boolean isSmartPlaylist = false;
        boolean isCatalogPlaylist = false;
        boolean isEntityPlaylist = false;
        CatalogPlaylist catalogPlaylist = null;
        Playlist playlist = null;
        AbstractItem item = null;
        String playlistLuid = null;
        int trackCount = 0;

        // Holder form. When the holder has no library item, the method returns with the menu
        // untouched, unlike the null check further down, which clears it.
        if (itemTag instanceof PlaylistsListAdapter.RowViewHolder) {
            PlaylistsListAdapter.RowViewHolder playlistVH = (PlaylistsListAdapter.RowViewHolder) itemTag;

            playlistType = playlistVH.mPlaylistType;
            playlist = (Playlist) playlistVH.mLibraryItem;
            item = playlist;

            if (item == null) {
                return;
            }

            id = playlistVH.mPlaylistId;
            playlistName = playlistVH.mName.getText().toString();
            isSmartPlaylist = playlistVH.mIsSmartPlaylist;
            isCatalogPlaylist = playlistVH.mIsCatalogPlaylist;
            isEntityPlaylist = playlistVH.mIsEntityPlaylist;
            playlistLuid = playlist.getLuid();
            trackCount = (int) ((Playlist) item).getTrackCount();

        } else if (itemTag instanceof Playlist) {
            // Playlist form. The id is parsed from its string, and Add Songs is dropped when the
            // playlist cannot take more tracks.
            playlist = (Playlist) itemTag;
            item = playlist;
            playlistType = ((Playlist)item).getType();
            id = Long.parseLong(item.getId());
            playlistLuid = ((Playlist) item).getLuid();
            playlistName = ((Playlist)item).getName();
            isCatalogPlaylist = ((Playlist)item).isCatalog();
            isSmartPlaylist = playlistType.equals("vnd.android.cursor.item/vnd.amazonmp3.smartplaylist");
            trackCount = (int) ((Playlist) item).getTrackCount();

            if (!PlaylistUtil.canAddTracksToPlaylist((Playlist)item, activity)) {
                menu.removeItem(R.id.MenuPlaylistContextAddSongsToPlaylist);
            }
        } else if (itemTag instanceof CatalogPlaylist) {
            // Catalog form. The catalog playlist object itself is updated, with its prime flag and
            // the inverse, before any check runs. Its type is fixed to the prime playlist MIME
            // type, and id stays null.
            catalogPlaylist = (CatalogPlaylist) itemTag;
            item = catalogPlaylist;
            playlistLuid = catalogPlaylist.getLuid();
            playlistName = catalogPlaylist.getTitle();
            boolean isPrimePlaylist = catalogPlaylist.isPrime();
            isEntityPlaylist = catalogPlaylist.isEntityPlaylist();
            catalogPlaylist.setCatalogStatusForCatalogOnlyContent(
                    isPrimePlaylist,
                    !isPrimePlaylist);
            playlistType = "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist";
            isCatalogPlaylist = true;
            trackCount = catalogPlaylist.getTrackCount();
        }

        // An unknown tag clears the whole menu. For every known tag, Similar is removed at this
        // point.
        if (item == null) {
            menu.clear();
            return;
        } else {
            menu.removeItem(R.id.MenuPlaylistSimilarRecommend);
        }

        if (!AmazonApplication.getCapabilities().isCustomerProfileSupported()) {
            menu.removeItem(R.id.MenuPlaylistMakePublic);
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
        }

        // Report needs moderation support and, on FireOS, the Dragonfly flag.
        if (!AmazonApplication.getCapabilities().isEntityModerationSupported() ||
                (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_enabled.isEnabled())) {
            menu.removeItem(R.id.MenuPlaylistReport);
        }

        // Header rows and a playlist id of -1 get no menu
        if (isHeader(playlistType) || (id != null && id == -1)) {
            menu.clear();
            return;
        }

        // The header title is set only for a non-empty name; a null or empty name leaves the menu
        // without one.
        if (!TextUtils.isEmpty(playlistName)) {
            setStyledHeaderTitle(playlistName.toString(), menu);
        }

        // Station From Anything goes when there are no tracks, the customer is not allowed to play
        // such stations, or there is no connection. User playlists that pass these checks get an
        // extra check for valid ASINs.
        if (trackCount <= 0 || !StationUtils.isCustomerAllowedToPlaySFAStation() ||
                !ConnectivityUtil.isAvailable(
                        activity.getApplicationContext())) {
            menu.removeItem(R.id.MenuPlaylistStationFromAnything);
        } else if (playlistType.equals("vnd.android.cursor.item/vnd.amazonmp3.udoplaylist")) {
            // Local copies are needed because playlistLuid and item are reassigned earlier in this
            // method and so cannot be captured by the lambda.
            String playlistLuidForLambda = playlistLuid;
            AbstractItem itemForLambda = item;
            // The ASIN check runs on the io scheduler and its single result is delivered on the
            // main thread. The item is removed only when the result is false. An error is logged
            // and leaves the item in place.
            Observable.create(subscriber -> subscriber.onNext(StationUtils.containsValidAsinsInUserPlaylist(
                    activity, playlistLuidForLambda, itemForLambda.getSource())))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(containsValidAsins -> {
                        if (!(boolean) containsValidAsins) {
                            menu.removeItem(R.id.MenuPlaylistStationFromAnything);
                        }
                    }, throwable -> Log.error(TAG, "Error determining if the playlist has a list of asins for SFA support"));
        }

        // Smart playlists lose every edit, share, privacy, station, delete, remove-download and
        // report item. Both download items stay only when the smart-playlist URI for this source
        // and id can be downloaded.
        if (isSmartPlaylist) {
            menu.removeItem(R.id.MenuPlaylistContextDelete);
            menu.removeItem(R.id.MenuPlaylistContextEdit);
            menu.removeItem(R.id.MenuPlaylistContextRename);
            menu.removeItem(R.id.MenuPlaylistContextAddSongsToPlaylist);
            menu.removeItem(R.id.MenuPlaylistContextShare);
            menu.removeItem(R.id.MenuPlaylistMakePublic);
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
            menu.removeItem(R.id.MenuPlaylistStationFromAnything);
            menu.removeItem(R.id.MenuPlaylistDelete);
            menu.removeItem(R.id.MenuPlaylistContextDeleteDevice);
            menu.removeItem(R.id.MenuPlaylistRemoveDownload);
            menu.removeItem(R.id.MenuPlaylistReport);
            if (!PlaylistUtil.canDownloadPlaylist(MediaProvider.SmartPlaylists.getContentUri(sourceID, id))) {
                menu.removeItem(R.id.MenuPlaylistDownload);
                menu.removeItem(R.id.MenuPlaylistContextDownload);
            }
        } else if (isCatalogPlaylist) {
            // Catalog playlists lose editing, renaming, privacy and device delete. Report stays
            // only when the playlist has a non-empty profile id.
            menu.removeItem(R.id.MenuPlaylistContextAddSongsToPlaylist);
            menu.removeItem(R.id.MenuPlaylistContextEdit);
            menu.removeItem(R.id.MenuPlaylistContextRename);
            menu.removeItem(R.id.MenuPlaylistMakePublic);
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
            menu.removeItem(R.id.MenuPlaylistDelete);
            menu.removeItem(R.id.MenuPlaylistContextDeleteDevice);
            String profileId = ((CatalogPlaylist) item).getProfileId();
            boolean available = (profileId != null && !profileId.isEmpty());
            if (!available) {
                menu.removeItem(R.id.MenuPlaylistReport);
            }
        } else {
            // Find the visibility state of the user playlist
            final Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri(sourceID, id);
            // For user playlists, the live visibility state decides which privacy toggle remains.
            final MediaProvider.Playlists.VisibilityState currentState =
                    PlaylistUtil.getPlaylistVisibilityStateFromUri(activity.getApplicationContext(), playlistUri);
            // A public playlist keeps only Make Private and a private one keeps only Make Public.
            // Any other state drops both.
            switch (currentState) {
                case PUBLIC:
                    menu.removeItem(R.id.MenuPlaylistMakePublic);
                    break;
                case PRIVATE:
                    menu.removeItem(R.id.MenuPlaylistMakePrivate);
                    break;

                // For any other visibility state, don't show the public/private options.
                default:
                    menu.removeItem(R.id.MenuPlaylistMakePublic);
                    menu.removeItem(R.id.MenuPlaylistMakePrivate);
                    break;
            }
            // The cloud Delete is also removed when the playlist URI cannot be removed.
            if (!PlaylistUtil.canRemovePlaylist(activity.getApplicationContext(), playlistUri)) {
                menu.removeItem(R.id.MenuPlaylistContextDelete);
            }
            menu.removeItem(R.id.MenuPlaylistContextRename);
            menu.removeItem(R.id.MenuPlaylistReport);
        }

        // Shuffle visibility is delegated to the configuration, using ownership and the listener's
        // page type.
        if (!playlistModelConfiguration.shouldShowContextMenuShuffleButton(
            item, item.isAllOwned(), mProviderListener.getContextMenuPageType())) {
            menu.removeItem(R.id.MenuPlaylistShuffle);
        }

        // Remote items lose Remove Download; local items lose the cloud Delete.
        if (item.isRemote()) {
            menu.removeItem(R.id.MenuPlaylistRemoveDownload);
        } else {
            menu.removeItem(R.id.MenuPlaylistContextDelete);
        }

        // Non-catalog playlists also drop the album Share id if it is present in this menu.
        if (!isCatalogPlaylist) {
            menu.removeItem(R.id.MenuPlaylistSimilarRecommend);
            menu.removeItem(R.id.MenuAlbumContextShare);
        }

        // Exactly one of the two download items is removed. A playlist that is available but not
        // offline, or that gets the download upsell, keeps Download. A downloaded playlist with no
        // upsell keeps Remove Download instead.
        if ((!item.isAvailableOffline() && item.isAvailable())
                || playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(item, isCatalogPlaylist)) {
            menu.removeItem(R.id.MenuPlaylistRemoveDownload);
        } else {
            menu.removeItem(R.id.MenuPlaylistContextDownload);
        }

        // A catalog playlist the user does not follow cannot be deleted from the library.
        if (item instanceof CatalogPlaylist) {
            if (!((CatalogPlaylist) item).isFollowed()) {
                menu.removeItem(R.id.MenuPlaylistContextDelete);
            }
        }

        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuPlaylistAddToPlayQueue);
            menu.removeItem(R.id.MenuPlaylistPlayNext);
        }

        // A non-catalog playlist from the "cirrus-local" source counts as a local download, which
        // cannot be shared or made public or private.
        boolean isLocalDownload = !isCatalogPlaylist && "cirrus-local".equals(sourceID);

        // If we cannot share, then we should remove the share option
        if (!AmazonApplication.getCapabilities().isSharingSupported() || isLocalDownload) {
            menu.removeItem(R.id.MenuPlaylistContextShare);
        }

        if (!AmazonApplication.getCapabilities().shouldShowRecommendations()) {
            menu.removeItem(R.id.MenuPlaylistSimilarRecommend);
        }

        if (isLocalDownload) {
            menu.removeItem(R.id.MenuPlaylistMakePublic);
            menu.removeItem(R.id.MenuPlaylistMakePrivate);
        }

        // Entity playlists cannot be shared or added to presets.
        if (isEntityPlaylist) {
            menu.removeItem(R.id.MenuPlaylistContextShare);
            menu.removeItem(R.id.MenuPlaylistAddToPresets);
        }

        // Items not fully owned get their queue titles recoloured for Nightwing. Download is
        // recoloured too unless the playlist is partly owned.
        if (!item.isAllOwned()) {
            if (!isPartiallyOwned(item)) {
                StringUtil.tryResetMenuTitleColorForNightwing(
                        menu.findItem(R.id.MenuPlaylistContextDownload), mActivity);
            }
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuPlaylistPlayNext), mActivity);
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuPlaylistAddToPlayQueue), mActivity);
        }

        Uri playlistUri = item.getContentUri();
        // For a Nightwing-only user, a user playlist with the non-station queue migration flag off
        // loses Download when it is local, has download state 0 or is catalog. Any other playlist
        // that is not all owned keeps Download but dimmed.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            boolean isUDOPlaylist = MediaProvider.UdoPlaylists.isUdoPlaylist(playlistUri);
                if (isUDOPlaylist &&
                    !Feature.should_migrate_free_to_cq_for_non_station.isEnabled()) {
                    if (!item.isRemote()
                            || item.getDownloadState() == 0
                            || isCatalogPlaylist) {
                        menu.removeItem(R.id.MenuPlaylistContextDownload);
                    }
                } else if (!isUDOPlaylist) {
                    if (!item.isAllOwned()) {
                       StringUtil.dimTextColor(menu.findItem(R.id.MenuPlaylistContextDownload), mActivity);
                    }
                }
        }

        // Remove delete, station, download and queue options for music video playlists
        if (item instanceof CatalogPlaylist) {
            // Only the first track's asset type decides whether this is a video playlist. A
            // null or empty track list leaves these options in place.
            List<CatalogPlaylistTrack> tracks = (List) ((CatalogPlaylist) item).getTracks();
                if (tracks != null && !tracks.isEmpty() && tracks.get(0) != null) {
                    PrimePlaylistTracksTable.AssetType assetType = tracks.get(0).getAssetType();
                    if (assetType == PrimePlaylistTracksTable.AssetType.VIDEO) {
                    menu.removeItem(R.id.MenuPlaylistContextDelete);
                    menu.removeItem(R.id.MenuPlaylistStationFromAnything);
                    menu.removeItem(R.id.MenuPlaylistContextDownload);
                    menu.removeItem(R.id.MenuPlaylistPlayNext);
                    menu.removeItem(R.id.MenuPlaylistAddToPlayQueue);
                }
            }
        }

        // Shows either Add to Presets or Remove from Presets for this item, using the two ids
        // passed.
        updatePresetsContextMenu(activity, item, menu, R.id.MenuPlaylistAddToPresets, R.id.MenuPlaylistRemoveFromPresets);
        // The listener gets the final say on delete items, after all the removals above.
        mProviderListener.removeDeletePlaylistMenuItem(menu);

        // The listener may drop download items only when no download upsell applies, so an upsell
        // Download survives this call.
        if (!playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(item, isCatalogPlaylist)) {
            mProviderListener.removeDownloadPlaylistMenuItem(menu);
        }

        // Play visibility depends on the item and the listener's page type.
        if (!playlistModelConfiguration.shouldShowContextMenuPlayButton(
            item, mProviderListener.getContextMenuPageType())) {
            menu.removeItem(R.id.MenuPlaylistPlay);
        }

        // A Download shown as an upsell is dimmed rather than removed.
        if (playlistModelConfiguration.shouldShowContextMenuDownloadUpsellButton(item, isCatalogPlaylist)) {
            StringUtil.dimTextColor(menu.findItem(R.id.MenuPlaylistContextDownload), mActivity);
        }

        // When downloads are disallowed, Download is removed even if it was kept above, unless the
        // playlist is all owned.
        if (!mAllowsDownload && !item.isAllOwned()) {
            menu.removeItem(R.id.MenuPlaylistContextDownload);
        }

        if (!mAllowsEdit) {
            menu.removeItem(R.id.MenuPlaylistContextEdit);
        }
    }

    /**
     * Does nothing when the listener refuses a new task. Otherwise it opens the editor on the
     * user-playlist URI for this source and row id, with the scratch argument appended;
     * startAddFragment selects the add-songs step.
     */
    private void addSongsToPlaylist(Activity activity, long id, boolean startAddFragment, String sourceID) {
        // make sure it is OK to start a new task
        if (!mProviderListener.canStartNewTask()) {
            return;
        }

        PlaylistUtil.startEditPlaylist(activity, PlaylistUtil.withAppendedScratchArgument(MediaProvider.UdoPlaylists.getContentUri(sourceID, id)), startAddFragment);
    }

    /**
     * Matches the three header MIME types. A null type returns false, since equals is called on
     * the constant.
     */
    private boolean isHeader(String playlistType) {
        return "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist.header".equals(playlistType) ||
               "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist.header".equals(playlistType) ||
               "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist.header".equals(playlistType);
    }

    /**
     * The tracks URI is chosen with catalog first, then smart, then user playlist. The catalog URI
     * uses the ASIN; the other two need a non-null id.
     */
    private void addToPlayQueue(
            boolean isSmartPlaylist,
            boolean isCatalogPlaylist,
            Long id,
            String playlistAsin,
            String sourceID,
            boolean playNext) {

        // Starts null, but each branch below assigns it before use.
        Uri playlistTracks = null;
        if (isCatalogPlaylist) {
            playlistTracks = MediaProvider.PrimePlaylists.Tracks.getContentUri(sourceID, playlistAsin);
        } else if (isSmartPlaylist) {
            playlistTracks = MediaProvider.SmartPlaylists.Tracks.getContentUri(sourceID, id.longValue());
        } else {
            playlistTracks = MediaProvider.UdoPlaylistTracks.getContentUri(sourceID, id.longValue());
        }

        // playNext true puts the tracks next in the queue; false appends them.
        NowPlayingQueueUtil.getInstance().addToPlayQueue(
                playlistTracks, playNext);
    }

    /**
     * Creates a fresh support manager per change, which may show a confirmation dialog before
     * applying the visibility.
     */
    private void setUserPlaylistVisibility(
            final FragmentActivity activity,
            final PlaylistPrivacyMetadata playlistPrivacyMetadata,
            final MediaProvider.Playlists.VisibilityState visibility) {
        new PlaylistPrivacyOperationSupportManager(activity)
                .updatePlaylistVisibilityWithConfirmationDialogIfNeeded(
                        playlistPrivacyMetadata,
                        visibility);
    }

    /**
     * Partly owned means neither wholly unowned nor all owned.
     */
    private boolean isPartiallyOwned(AbstractItem item) {
        return !item.isNotOwned() && !item.isAllOwned();
    }

    /**
     * Implemented by the host screen. It also receives rename callbacks from RenamePlaylistDialog.
     */
    public interface PlaylistContextMenuProviderListener extends RenamePlaylistDialog.OnPlaylistRenamedListener {
        /**
         * Receives the header-adjusted index, not the raw adapter position.
         */
        void deleteContent(final int playlistIndex, final AbstractItem playlist);
        /**
         * Called on every menu that reaches the end of updateContextMenuItems.
         */
        void removeDeletePlaylistMenuItem(final ContextMenu menu);
        /**
         * Called only when no download upsell applies to the item.
         */
        void removeDownloadPlaylistMenuItem(final ContextMenu menu);
        /**
         * When this returns false, the add-songs and edit actions do nothing.
         */
        boolean canStartNewTask();
        /**
         * Read when deciding whether Shuffle and Play appear.
         */
        ContextMenuPageType getContextMenuPageType();
    }
}
