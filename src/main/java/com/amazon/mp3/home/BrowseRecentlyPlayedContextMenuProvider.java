/*
 * Drives the long-press context menu for recently played items. First it decides whether an item
 * gets a menu at all, then it hides, disables or removes entries by item type, subscription and
 * download state. Finally it handles the chosen entry: open details, download, start a station,
 * share, or edit car-mode presets. The download listener and the shared state provider work
 * together. startDownload records an optimistic state and adds the download id to the listener.
 * Later group status updates are mapped back to a collection URI and written to the same provider,
 * which shouldEnableDownloadMenuItem reads when the menu is next built.
 */
package com.amazon.mp3.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.auto.carmode.CarModePresetsUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.catalog.fragment.BrowseHomeBrushFragment;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.DefaultRecentlyPlayedItemStateProvider;
import com.amazon.mp3.library.adapter.GenreListAdapter;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.fragment.AlbumDetailFragment;
import com.amazon.mp3.library.fragment.DownloadSettingDialogFragment;
import com.amazon.mp3.library.fragment.GenreDetailFragment;
import com.amazon.mp3.library.fragment.PlaylistDetailFragment;
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.RecentlyPlayedItemStateProvider;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.recentlyplayed.sharing.RecentlyPlayedShareProviderHelper;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.notification.DownloadListener;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.share.ShareProvider;

import java.util.HashSet;

@SuppressWarnings({"AccessesMediaProvider", "UsesMediaProperty"})
public class BrowseRecentlyPlayedContextMenuProvider extends ContextMenuProvider {

    private static final String TAG =
            BrowseRecentlyPlayedContextMenuProvider.class.getSimpleName();

    // Used to start activities and show toasts. Some handlers use the activity passed to them
    // instead, e.g. for upsell and presets.
    private FragmentActivity mActivity;
    // Application-wide state provider keyed by content URI. It holds the download states this menu
    // reads and writes.
    private final RecentlyPlayedItemStateProvider mStateProvider;
    // Starts with an empty id set, and startDownload adds each download id it queues. Only group
    // status updates are acted on. Item-level and progress callbacks do nothing.
    private DownloadListener mDownloadListener = new DownloadListener(new HashSet<String>()) {
        @Override
        public void onStatusUpdate(DownloadState status, String collectionId, Group group) {
            // collectionId is a download id string. It is parsed and passed through
            // getNonTrackCollectionUri so the state is stored under a collection URI, not the
            // "/tracks" download URI.
            mStateProvider.setDownloadState(convertToGroupCollectionUri(collectionId),
                    MusicDownloader.toAppDownloadState(status));
        }

        @Override
        public void onStatusUpdate(DownloadState status, String collectionId, Item item) {
            // Ignore, we only care about group status updates
        }

        @Override
        public void onProgressUpdate(String collectionId, Group group, float percentageDownloaded) {
            // Ignore, we only care about group status updates
        }

        @Override
        public void onProgressUpdate(String collectionId, Item item, float percentageDownloaded) {
            // Ignore, we only care about group status updates
        }
    };

    public BrowseRecentlyPlayedContextMenuProvider(FragmentActivity activity) {
        mActivity = activity;
        // The listener is registered as soon as the provider exists, before any download is
        // started from this menu.
        MusicDownloader.getInstance(activity).registerDownloadListener(mDownloadListener);
        mStateProvider =
                DefaultRecentlyPlayedItemStateProvider.getInstance(activity.getApplicationContext());
    }

    @Override
    protected boolean shouldDisplayMenuForItem(int position, Object instance) {
        // Any non-RecentlyPlayedItem instance would throw ClassCastException here. A null item
        // gets no menu.
        RecentlyPlayedItem item = (RecentlyPlayedItem) instance;
        if (item == null) {
            return false;
        }

        boolean shouldDisplay = true;

        // tracks and other special library entities should not have a context menu
        RecentlyPlayedItem.Type type = item.getItemType();
        // These three types never get a menu, whatever their URI.
        if (type == RecentlyPlayedItem.Type.PRIME_BROWSE_SONGS
                || type == RecentlyPlayedItem.Type.ALEXA_RECENTS
                || type == RecentlyPlayedItem.Type.CASTING_RECENTS) {
            shouldDisplay = false;
        } else {
            try {
                // Any other item whose content URI resolves to the single-track MIME type also
                // gets no menu. If getType throws IllegalArgumentException, the error is logged
                // and shouldDisplay stays true, so the menu is still shown.
                if ("vnd.android.cursor.item/vnd.amazonmp3.track".equals(
                        DefaultUriMatcher.getType(item.getContentUri()))) {
                    shouldDisplay = false;
                }
            } catch (IllegalArgumentException e) {
                Log.error(TAG, "shouldDisplayMenuForItem failed", e);
            }
        }

        return shouldDisplay;
    }

    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu,
                                          Object instance, int id, String metricsPageType) {
        RecentlyPlayedItem item = (RecentlyPlayedItem) instance;
        if (item == null) {
            return;
        }

        // The inflated layout contains every entry. The steps below only hide, disable or remove
        // entries, so each check is independent of the others.
        this.setStyledHeaderTitle(item.getTitle(), menu);
        // Station-from-anything needs both a supported item kind and a customer entitled to such
        // stations.
        if (!shouldShowStationFromAnything(item) ||
                !StationUtils.isCustomerAllowedToPlaySFAStation()) {
            menu.findItem(R.id.MenuStationFromAnything).setVisible(false);
        }

        // Ineligible items lose the download entry entirely. Eligible ones that are already
        // downloaded or downloading see it greyed out.
        if (!shouldShowDownloadMenuItem(item)) {
            menu.findItem(R.id.MenuDownload).setVisible(false);
        } else if (!shouldEnableDownloadMenuItem(item)) {
            menu.findItem(R.id.MenuDownload).setEnabled(false);
        }

        // Share is hidden when the item says so, or for stations when the user is nightwing-only.
        // Otherwise the item sets the share entry's title.
        if (!item.shouldShowShareMenuItem() || shouldDisableSharingStation(item)) {
            menu.findItem(R.id.MenuShare).setVisible(false);
        } else {
            item.updateShareMenuItemTitle(menu);
        }

        if (item.getItemType() == RecentlyPlayedItem.Type.STATION) {
            menu.findItem(R.id.MenuViewDetails).setVisible(false);
        }

        // For nightwing-only users, an item with a non-zero smart-playlist id gets its download
        // title color reset. The download handler below sends the same case to an upsell.
        if (UserSubscriptionUtil.isNightwingOnly() && item.getContentUri() != null &&
                MediaProvider.SmartPlaylists.getPlaylistId(item.getContentUri()) != 0) {
            StringUtil.tryResetMenuTitleColorForNightwing(
                    menu.findItem(R.id.MenuDownload),
                    activity);
        }

        // Presets entries are removed, not just hidden, for every type except album, playlist,
        // prime playlist and station.
        if (shouldShowPresetsMenu(item)) {
            this.updatePresetsContextMenu(activity,
                    item.convertToCatalogContent(),
                    menu,
                    R.id.MenuAddToPresets,
                    R.id.MenuRemoveFromPresets);
        } else {
            menu.removeItem(R.id.MenuAddToPresets);
            menu.removeItem(R.id.MenuRemoveFromPresets);
        }
    }

    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.recently_played_item_menu;
    }

    private boolean shouldShowPresetsMenu(final RecentlyPlayedItem recentlyPlayedItem) {
        return recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.ALBUM ||
                recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.PLAYLIST ||
                recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.PRIME_PLAYLIST ||
                recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.STATION;
    }

    private boolean shouldShowStationFromAnything(final RecentlyPlayedItem recentlyPlayedItem) {
        return recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.ALBUM
                || recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.ARTIST
                || recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.PRIME_ARTIST
                || MediaProvider.PrimePlaylists.isPrimePlaylist(recentlyPlayedItem.getContentUri())
                || MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(recentlyPlayedItem.getContentUri())
                || MediaProvider.UdoPlaylists.isUdoPlaylist(recentlyPlayedItem.getContentUri());
    }

    private boolean shouldDisableSharingStation(RecentlyPlayedItem item) {
        return item.getItemType() == RecentlyPlayedItem.Type.STATION &&
                UserSubscriptionUtil.isNightwingOnly();
    }

    // Type checks run first. Among the remaining items, only "cirrus" sources with no
    // unavailability reason qualify, and a null source would throw NullPointerException.
    private boolean shouldShowDownloadMenuItem(final RecentlyPlayedItem item) {
        return item.getItemType() != RecentlyPlayedItem.Type.ALL_SONGS &&
                item.getItemType() != RecentlyPlayedItem.Type.STATION &&
                item.getItemType() != RecentlyPlayedItem.Type.PRIME_ARTIST &&
                item.getSource().equals("cirrus") &&
                item.getContentUnavailableReason() == null;
    }

    private boolean shouldEnableDownloadMenuItem(final RecentlyPlayedItem item) {
        // Reads the state written by startDownload and the download listener.
        return !mStateProvider.isDownloaded(item) && !mStateProvider.isDownloading(item);
    }

    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity,
                                             MenuItem menuItem,
                                             AdapterView.AdapterContextMenuInfo menuInfo,
                                             String categoryToSet) {
        View container = menuInfo.targetView;
        // The item comes from the clicked row view's tag, not from an adapter position. A row
        // without a tag handles nothing and returns false.
        RecentlyPlayedItem item = (RecentlyPlayedItem) container.getTag();
        if (item == null) {
            return false;
        }

        // The clicked item and its collection ASIN are recorded before any action, for the metric
        // events sent below.
        this.setClickedItemHolder(item);
        this.setClickedEntityIdAndType(item.getCollectionAsin(), EntityIdType.ASIN);

        switch (menuItem.getItemId()) {
            case R.id.MenuViewDetails:
                final Intent intent =
                        LibraryActivityFactory.getIntentForContentUri(mActivity,
                                item.getContentUri());
                // The fragment name the factory put in the intent decides which metric is sent and
                // which extras are added.
                final String fragmentName = intent.getStringExtra("com.amazon.mp3.fragment.extra");
                if (AlbumDetailFragment.class.getSimpleName().equals(fragmentName)) {
                    sendMetricEvent(ActionType.VIEW_ALBUM_OVERFLOW);

                    // album
                    intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", item.getCollectionAsin());
                    intent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);
                } else if (GenreDetailFragment.class.getSimpleName().equals(fragmentName)) {
                    sendMetricEvent(ActionType.EXPLORE_GENRE);
                    handleGenre(intent, item.getContentUri());
                } else if (PrimePlaylistDetailFragment.class.getSimpleName().equals(fragmentName)) {
                    sendMetricEvent(ActionType.SELECT_CURATED_PLAYLIST);
                } else if (PlaylistDetailFragment.class.getSimpleName().equals(fragmentName)) {
                    sendMetricEvent(ActionType.SELECT_PLAYLIST);
                } else if (BrowseHomeBrushFragment.class.getSimpleName().equals(fragmentName)) {
                    // Brush pages count as artist pages only when their URI string contains
                    // "artist". Only then is the ASIN added.
                    final String uri = intent.getStringExtra("brush_uri_extra");
                    if (uri != null && uri.contains("artist")) {
                        sendMetricEvent(ActionType.VIEW_ARTIST_OVERFLOW);

                        // artist
                        intent.putExtra("brush_asin_extra", item.getCollectionAsin());
                    }
                }

                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.fragment_fade_out);
                return true;
            case R.id.MenuDownload:
                sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
                // With no connection, the network error dialog is shown instead of downloading.
                // The selection still returns true.
                if (!ConnectivityUtil.hasAnyInternetConnection()) {
                    mActivity.startActivity(
                            NetworkErrorDialogActivity.getStartIntent(mActivity));
                } else {
                    Uri uri = item.getContentUri();
                    // Nightwing-only users downloading a smart playlist get a blocking upsell
                    // rather than a download.
                    if (UserSubscriptionUtil.isNightwingOnly() && uri != null &&
                            MediaProvider.SmartPlaylists.getPlaylistId(uri) != 0) {
                        UpsellUtil.showBlockingUpsell(
                                activity,
                                item.getCollectionAsin(),
                                UpsellReason.DOWNLOAD_CONTENT,
                                UpsellSourceEntity.PLAYLIST);
                    } else {
                        String imageUri = getImageCacheUri(uri, item.getItemType());
                        NotificationInfo info = new NotificationInfo(item.getTitle(), null, imageUri);
                        // True only for a hawkfire album that is not in the library. It is passed
                        // on as downloadNonAddedPrimeTracks.
                        boolean downloadingWithoutAddingAlbum =
                                item.getItemType() == RecentlyPlayedItem.Type.ALBUM
                                && item.getCatalogStatus().isHawkfire()
                                && !item.getOwnershipStatus().isInLibrary();
                        startDownload(item, info, downloadingWithoutAddingAlbum);
                    }
                }
                return true;
            case R.id.MenuStationFromAnything:
                StationUtils.startStationFromAnythingForRecentlyPlayedItem(mActivity, item,
                        ControlSource.APP_UI);
                // Station and presets selections return false, while details, download and share
                // return true.
                return false;
            case R.id.MenuShare:
                ShareProvider shareProvider =
                        RecentlyPlayedShareProviderHelper.getShareProvider(item, mActivity);
                if (shareProvider != null) {
                    shareProvider.startShare();
                }
                return true;
            case R.id.MenuRemoveFromPresets:
                CarModePresetsUtility.removeFromPresets(activity, item.convertToCatalogContent(),
                        getPageType());
                return false;
            case R.id.MenuAddToPresets:
                CarModePresetsUtility.addToPresets(activity, item.convertToCatalogContent(),
                        getPageType());
                return false;
            default:
                return false;
        }
    }

    // Maps the item type to an image item type and the matching id from the URI. Prime playlists
    // use the regular playlist id extractor. Any other type yields null, so the notification has
    // no image.
    private String getImageCacheUri(Uri uri, RecentlyPlayedItem.Type type) {
        switch (type){
            case ARTIST:
                return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ARTIST.intValue(),
                        MediaProvider.Artists.getArtistId(uri)).toString();
            case ALBUM:
                return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(),
                        MediaProvider.Albums.getAlbumId(uri)).toString();
            case GENRE:
                return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.GENRE.intValue(),
                        MediaProvider.Genres.getGenreId(uri)).toString();
            case PLAYLIST:
                return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_UDO.intValue(),
                        MediaProvider.Playlists.getPlaylistId(uri)).toString();
            case SMART_PLAYLIST:
                return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_SMART.intValue(),
                        MediaProvider.SmartPlaylists.getPlaylistId(uri)).toString();
            case PRIME_PLAYLIST:
                return ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(),
                        MediaProvider.Playlists.getPlaylistId(uri)).toString();
            default:
                return null;
        }
    }

    private void handleGenre(Intent i, Uri genreUri) {
        // A non-genre URI leaves the intent unchanged. Otherwise the genre's counts and name are
        // added as extras.
        if (!MediaProvider.Genres.isGenre(genreUri)) {
            return;
        }

        Genre g = AmazonApplication.getLibraryItemFactory().getGenre(genreUri);
        // The long counts are narrowed to int for formatCountText.
        int albumCount = (int) g.getAlbumCount();
        int trackCount = (int) g.getTrackCount();
        i.putExtra("com.amazon.mp3.library.activity.EXTRA_GENRE_COUNT",
                GenreListAdapter.formatCountText(mActivity, albumCount, trackCount));
        i.putExtra("com.amazon.mp3.library.activity.EXTRA_GENRE_NAME", g.getName());
    }

    private void startDownload(RecentlyPlayedItem item,
                               NotificationInfo info,
                               boolean downloadNonAddedPrimeTracks) {
        Uri itemUri = item.getContentUri();
        // downloading an album or playlist (which isn't a track collection) is handled by grabbing
        // all the tracks for the given container
        boolean isSingleTrack = MediaProvider.Tracks.isTrackCollection(itemUri);
        Uri downloadUri = isSingleTrack ? itemUri : itemUri.buildUpon().appendPath("tracks").build();
        String downloadId = downloadUri.toString();

        // When the settings dialog must be shown, the download is left to the dialog. No state is
        // set and no id is added to the listener here.
        if (DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(mActivity)) {
            DownloadSettingDialogFragment.showSettingsDialog(mActivity, downloadId, downloadUri,
                    info, false);
        } else {
            BauhausToastUtils.showTextToast(mActivity, R.string.dmusic_download_queue_started, Toast.LENGTH_LONG);
            // The item's content URI is marked before the download is queued, so the menu can
            // reflect it at once. The download id is added to the listener before download is
            // called.
            mStateProvider.setDownloadState(item.getContentUri(), 1);
            mDownloadListener.addRequestId(downloadId);
            MusicDownloader.getInstance(mActivity).download(downloadId, downloadUri, info,
                    downloadNonAddedPrimeTracks, true);
        }
    }

    // Parses the download id string and passes it through getNonTrackCollectionUri to get the
    // collection URI used as the state key.
    private Uri convertToGroupCollectionUri(String downloadId) {
        return MediaProvider.Tracks.getNonTrackCollectionUri(Uri.parse(downloadId));
    }

}
