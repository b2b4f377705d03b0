/*
 * Builds and handles the long-press menu for an artist row in the library. updateContextMenuItems
 * prunes the inflated menu by page type, remote status, download state, ASIN, device capabilities
 * and a feature gate. onContextMenuItemSelected finds the artist from the row's tag and dispatches
 * on the menu item id. The download, queue and play-next items first pass isFreeTierIneligible,
 * which shows a blocking upsell instead of running the action. The inherited mPageType and the
 * mLibraryArtist flag set in the constructor shape both paths, and the optional listener is handed
 * to the delete flows.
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
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.adapter.ArtistListAdapter;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.ArtistShareProvider;

public class ArtistContextMenuProvider extends ContextMenuProvider<ArtistListAdapter.RowViewHolder> {
    /**
     * Request code taken once, when the class loads, and passed to both the device-delete and the
     * cloud-delete flows.
     */
    private static final int CONFIRM_DELETE_ARTIST_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Built from the activity at construction and used only by the Play item, to start shuffled
     * playback.
     */
    private final PrimeArtistPlaybackHandler playbackHandler;
    /**
     * Read only by isFreeTierIneligible: when true, Download is never gated, though queue items
     * still can be.
     */
    private boolean mLibraryArtist;
    /**
     * May be null, as the one-argument constructor passes null; it is forwarded unchanged to the
     * delete flows.
     */
    protected ArtistContextMenuProviderListener mProviderListener;

    /**
     * Defaults to a non-library artist with no listener.
     */
    public ArtistContextMenuProvider(FragmentActivity activity) {
        this(activity, false,null);
    }

    /**
     * Constructor of the class
     * 
     * @param activity            reference to the parent activity
     * @param isLibraryArtist     flag indicating the artist being used is the Library View artist.
     * @param artistContextMenuProviderListener contextmenu provider listener
     */
    public ArtistContextMenuProvider(FragmentActivity activity, boolean isLibraryArtist, ArtistContextMenuProviderListener artistContextMenuProviderListener) {
        super(activity);
        mLibraryArtist = isLibraryArtist;
        this.playbackHandler = new PrimeArtistPlaybackHandler(activity);
        mProviderListener = artistContextMenuProviderListener;
    }

    @Override
    public void onCreateContextMenu(Activity activity, ContextMenu ctxMenu, Object view, int index, String sourceId) {
        super.onCreateContextMenu(activity, ctxMenu, view, index, sourceId);
        // Runs after super so these entries are removed from the menu the parent has already
        // built; removing an id that is not present has no effect on an Android menu.
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
            ctxMenu.removeItem(R.id.menu_songs_add_to_library);
            ctxMenu.removeItem(R.id.menu_songs_in_library);
            ctxMenu.removeItem(R.id.MenuArtistContextDeleteFromCirrus);
        }
    }

    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item, AdapterView.AdapterContextMenuInfo contextMenuInfo, String sourceId) {
        super.onContextMenuItemSelected(activity, item, contextMenuInfo, sourceId);

        // Collect the tag of the clicked view
        final Object tag = contextMenuInfo.targetView.getTag();

        // Missing the view holder no need to continue
        if (tag == null) {
            return false;
        }

        Artist artist;
        // Gather the artist from the view holder
        if (tag instanceof ArtistListAdapter.RowViewHolder) {
            final ArtistListAdapter.RowViewHolder rowHolder = (ArtistListAdapter.RowViewHolder) contextMenuInfo.targetView.getTag();

            // Missing the row view holder no need to continue
            if (rowHolder == null) {
                return false;
            }

            // Assumes the holder's library item is an Artist; any other item type throws
            // ClassCastException here.
            artist = (Artist)rowHolder.mLibraryItem;
        } else if( tag instanceof  Artist ) {
            artist = (Artist)tag;
        } else {
            return false;
        }

        // Parses the artist id as a long for every selected item, so a non-numeric id throws
        // NumberFormatException before any branch runs. Download and cancel use this cloud URI,
        // while queue and playlist actions use songArtistUri, built from sourceId and the adapter
        // row id.
        final String songArtistCirrusUri = MediaProvider.Artists.Tracks.getContentUri("cirrus", Long.parseLong(artist.getId())).toString();
        final Uri songArtistUri = MediaProvider.Artists.Tracks.getContentUri(sourceId, contextMenuInfo.id);
        final String artistName = artist.getName();

        final int menuItemId = item.getItemId();
        // Records the artist's ASIN as the clicked entity before dispatching, for every item,
        // including branches that send no metric.
        setClickedEntityIdAndType(artist.getAsin(), EntityIdType.ASIN);
        final String musicDomain;
        // Each branch returns true once handled. Download logs its metric first, so the attempt is
        // counted even when the upsell blocks it.
        if (menuItemId == R.id.MenuArtistContextDownload) {
            sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
            if (isFreeTierIneligible(menuItemId, artist)) {
                UpsellUtil.showBlockingUpsell(activity, artist.getAsin(), UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.ARTIST);
                return true;
            }

            // The notification shows the artist's name, no second text, and the cached artist
            // image addressed by item type and artist id.
            Uri imageUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ARTIST.intValue(), artist.getId());
            final NotificationInfo info = new NotificationInfo(artist.getName(), null, imageUri.toString());
            // The same cloud URI string is the key that the cancel branch passes, so download and
            // cancel must keep building it the same way.
            ContextMenuDownloadComponent.startDownload(activity, songArtistCirrusUri, Uri.parse(songArtistCirrusUri), info);
            return true;
        } else if (menuItemId == R.id.MenuArtistContextCancelDownload) {
            sendMetricEvent(ActionType.DOWNLOAD_CANCEL_ALL);
            ContextMenuDownloadComponent.cancelDownload(activity, songArtistCirrusUri);
            return true;
        } else if (menuItemId == R.id.MenuArtistContextDelete) {
            sendMetricEvent(ActionType.REMOVE_FROM_DEVICE_OVERFLOW);
            // show dialog to confirm deleting artist currently on the device
            final ContextMenuDownloadComponent.ConfirmDeleteDialogHolder holder = new ContextMenuDownloadComponent.ConfirmDeleteDialogHolder<>(
                artist,
                R.string.dmusic_artist_confirm_delete_title,
                activity.getString( R.string.dmusic_artist_confirm_delete_msg, artistName ),
                0,0,0,0,
                R.string.artist_removed_from_device_content_description
               );
            // Deletes by the artist's own content URI, not the cloud track URI used for downloads.
            ContextMenuDownloadComponent.deleteDeviceContent(activity, CONFIRM_DELETE_ARTIST_ID, artist.getContentUri(),  holder, mProviderListener);
            return true;
        } else if (menuItemId == R.id.MenuArtistContextDeleteFromCirrus) {
            sendMetricEvent(ActionType.REMOVE_FROM_CLOUD_OVERFLOW);
            final ContextMenuDownloadComponent.ConfirmDeleteDialogHolder holder = new ContextMenuDownloadComponent.ConfirmDeleteDialogHolder<>(
                artist,
                R.string.dmusic_context_delete_cloud,
                activity.getResources().getQuantityString(
                        R.plurals.dmusic_artist_confirm_delete_cloud_msg,
                        (int) artist.getTrackCount(),
                        (int) artist.getTrackCount()
                        ),
                R.string.dmusic_artist_toast_deleting_track_cloud,
                R.string.dmusic_button_yes,
                R.string.dmusic_button_no,
                R.string.artist_removed_content_description,
                R.string.artist_removed_from_device_content_description
                );

            ContextMenuDownloadComponent.deleteCloudContent(
                    activity, CONFIRM_DELETE_ARTIST_ID, artist.getContentUri(), holder, false, null, mProviderListener
                    );
            return true;
        } else if (menuItemId == R.id.MenuExploreArtist) {
            // Passes the adapter row id as a string, not the artist's own id.
            activity.startActivity(ShopLinkUtil.getArtistExploreIntent(activity, Long.valueOf(contextMenuInfo.id).toString(), artistName, ItemWrapper.ItemType.ARTIST));
            // capture click metrics
            MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
            return true;
        } else if (menuItemId == R.id.MenuArtistAddToPlaylist) {
            sendMetricEvent(ActionType.ADD_ALL_TO_PLAYLIST_ATTEMPT_OVERFLOW);
            // Sorts the added tracks by album, then disc, then track number.
            activity.startActivity(AddToPlaylistPopupActivity.getStartIntent(activity, songArtistUri, "album_id,disc_num,track_num", mPageType));
            return true;
        } else if(menuItemId == R.id.MenuArtistSimilarRecommend) {
            sendMetricEvent(ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW);
            goToSimilarRecommendationsFragment(PaginatedDataType.PLAYLIST, artist.getAsin());
            return true;
        } else if (menuItemId == R.id.MenuArtistAddToPlayQueue) {
            sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
            // Add to queue and Play Next share the same upsell reason; the two branches differ
            // only in the boolean passed to addToPlayQueue.
            if (isFreeTierIneligible(menuItemId, artist)) {
                UpsellUtil.showBlockingUpsell(activity, artist.getAsin(), UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.ARTIST);
                return true;
            }
            NowPlayingQueueUtil.getInstance().addToPlayQueue(songArtistUri, false);
            return true;
        } else if (menuItemId == R.id.MenuArtistPlayNext) {
            sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);
            if (isFreeTierIneligible(menuItemId, artist)) {
                UpsellUtil.showBlockingUpsell(activity, artist.getAsin(), UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.ARTIST);
                return true;
            }
            NowPlayingQueueUtil.getInstance().addToPlayQueue(songArtistUri, true);
            return true;
        } else if (menuItemId == R.id.MenuArtistContextShare) {
            // No metric is sent for sharing; the share link is built for the configured music
            // domain.
            musicDomain = EndpointsProvider.get().getMusicDomain();
            ArtistShareProvider shareProvider = new ArtistShareProvider(activity, musicDomain, artist.getAsin(), artist.getName(), null);
            shareProvider.startShare();
            return true;
        } else if (menuItemId == R.id.MenuArtistStationFromAnything) {
            // Seeds the station with the ASIN and the literal seed type, then sends the UI click
            // metric with the current page type.
            StationUtils.startSFA(activity, artist.getAsin(), "ARTIST_SEED", PlaybackPageType.ARTISTS_LIST, ControlSource.APP_UI);
            StationUtils.sendStartSFAUiClickMetrics(artist.getAsin(), EntityIdType.SFA_ARTIST_SEED, getPageType());
            return true;
        } else if (menuItemId == R.id.MenuArtistGoToEntityPlaylist) {
            goToEntityPlaylistFragment(artist.getAsin(), PlaylistSeedEntityType.ARTIST);
            return true;
        } else if (menuItemId == R.id.MenuArtistPlay) {
            ContentOwnershipStatus ownershipStatus;
            // Converts the artist's minimum ownership value to a status and copies names, counts
            // as ints and catalog tiers into a PrimeArtist, leaving the other fields null, for
            // shuffle playback.
            ownershipStatus = ContentOwnershipStatus.fromValue(artist.getMinContentOwnershipStatusValue());
            PrimeArtist primeArtist = new PrimeArtist(artist.getName(), artist.getAsin(), null, (int)artist.getTrackCount(), (int)artist.getAlbumCount(), null, ownershipStatus, artist.getCatalogStatusTiers());
            playbackHandler.startPlayback(primeArtist, PrimeCollectionTask.Task.PLAYBACK_SHUFFLE);
            return true;
        }

        // Unknown ids return false.
        return false;
    }

    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu ctxMenu, Object view, int index, String sourceId) {
        Artist artist;

        // Accepts the same two shapes as the selection handler and leaves the menu untouched for
        // anything else. The removals that follow may overlap; later checks can remove items that
        // earlier ones kept.
        if (view instanceof ArtistListAdapter.RowViewHolder) {
            ArtistListAdapter.RowViewHolder holder = (ArtistListAdapter.RowViewHolder) view;
            artist = (Artist) holder.mLibraryItem;
        } else if (view instanceof Artist) {
            artist = (Artist) view;
        } else {
            return;
        }

        setStyledHeaderTitle(artist.getName(), ctxMenu);

        ctxMenu.removeItem(R.id.MenuArtistSimilarRecommend);

        // Purchased pages hide the queue, download, playlist and play options.
        if ( (mPageType == PageType.CLOUD_LIBRARY_PURCHASED)
          || (mPageType == PageType.OFFLINE_LIBRARY_PURCHASED) ) {
            ctxMenu.removeItem(R.id.MenuArtistAddToPlayQueue);
            ctxMenu.removeItem(R.id.MenuArtistPlayNext);
            ctxMenu.removeItem(R.id.MenuArtistContextDownload);
            ctxMenu.removeItem(R.id.MenuArtistAddToPlaylist);
            ctxMenu.removeItem(R.id.MenuArtistPlay);
        }

        // Local artists lose the cloud-only items. Device delete is also removed when the
        // ownership value is below 200 and the download state is 5.
        if (!artist.isRemote()) {
            ctxMenu.removeItem(R.id.MenuArtistContextDownload);
            ctxMenu.removeItem(R.id.MenuArtistContextCancelDownload);
            ctxMenu.removeItem(R.id.MenuArtistContextDeleteFromCirrus);
            ctxMenu.removeItem(R.id.MenuArtistSimilarRecommend);
            ctxMenu.removeItem(R.id.MenuArtistPlay);

            if( artist.getMinContentOwnershipStatusValue() < 200 && artist.getDownloadState() == 5){
                ctxMenu.removeItem(R.id.MenuArtistContextDelete);
            }
        } else {
            // For downloadable artists we should verify the download state before allowing Download
            switch (artist.getDownloadState()) {
                case 0:
                    ctxMenu.removeItem(R.id.MenuArtistContextDownload);
                    ctxMenu.removeItem(R.id.MenuArtistContextCancelDownload);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    ctxMenu.removeItem(R.id.MenuArtistContextDownload);
                    ctxMenu.removeItem(R.id.MenuArtistContextDelete);
                    break;
                case 5:
                    ctxMenu.removeItem(R.id.MenuArtistContextCancelDownload);
                    ctxMenu.removeItem(R.id.MenuArtistContextDelete);
                    break;
                default:
                    ctxMenu.removeItem(R.id.MenuArtistContextCancelDownload);
                    break;
            }

            switch (artist.getDownloadState()) {
                case 0:
                case 1:
                case 2:
                    ctxMenu.removeItem(R.id.MenuArtistContextDelete);
                    break;
            }
        }

        // hide share option if the artist has no ASIN, is blacklisted, or if sharing is not supported
        if ( ( TextUtils.isEmpty(artist.getAsin())
              || ShopLinkUtil.isArtistBlacklisted(artist.getName()) )
              || !AmazonApplication.getCapabilities().isSharingSupported() ) {
            ctxMenu.removeItem(R.id.MenuArtistContextShare);
        }

        updateExploreArtistContextMenu(activity, ctxMenu, artist.getName());

        // Queue items go whenever the sequencer forbids changes, whatever the subscription.
        if (!SequencerHelper.canModifyQueue()) {
            ctxMenu.removeItem(R.id.MenuArtistAddToPlayQueue);
            ctxMenu.removeItem(R.id.MenuArtistPlayNext);
        }

        if (!AmazonApplication.getCapabilities().shouldShowRecommendations()) {
            ctxMenu.removeItem(R.id.MenuArtistSimilarRecommend);
        }

        // Items already removed above are looked up too, and findItem yields null for them.
        int[] menuOptions = {
                R.id.MenuArtistContextDownload,
                R.id.MenuArtistPlayNext,
                R.id.MenuArtistAddToPlayQueue
        };

        for (int option : menuOptions) {
            // Gated items stay in the menu with a changed title color; selecting them reaches the
            // upsell branches in onContextMenuItemSelected.
            if (isFreeTierIneligible(option, artist)) {
                StringUtil.tryResetMenuTitleColorForNightwing(ctxMenu.findItem(option), mActivity);
            }
        }

        // Without an ASIN, the station, entity playlist and add-to-playlist actions are removed.
        if (TextUtils.isEmpty(artist.getAsin())) {
            ctxMenu.removeItem(R.id.MenuArtistStationFromAnything);
            ctxMenu.removeItem(R.id.MenuArtistGoToEntityPlaylist);
            ctxMenu.removeItem(R.id.MenuArtistAddToPlaylist);
        }
        // At most one of the station and entity-playlist items survives, chosen by this
        // capability.
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            ctxMenu.removeItem(R.id.MenuArtistStationFromAnything);
        } else {
            ctxMenu.removeItem(R.id.MenuArtistGoToEntityPlaylist);
        }

        // Feature gate hides the play and download options.
        if(Feature.hide_artist_context_menu_play_and_download.isEnabled()){
            ctxMenu.removeItem(R.id.MenuArtistContextDownload);
            ctxMenu.removeItem(R.id.MenuArtistContextCancelDownload);
            ctxMenu.removeItem(R.id.MenuArtistPlay);
        }
    }

    /**
     * Example: for a Nightwing-only user, an artist that is not fully owned, and mLibraryArtist
     * true, Play Next and Add to queue are ineligible, but Download is not. Every other item id
     * returns false.
     */
    private boolean isFreeTierIneligible(final int itemId, final Artist artist) {
        if (itemId == R.id.MenuArtistAddToPlayQueue || itemId == R.id.MenuArtistPlayNext) {
            return UserSubscriptionUtil.isNightwingOnly() && !artist.isAllOwned();
        } else if (itemId == R.id.MenuArtistContextDownload) {
            return UserSubscriptionUtil.isNightwingOnly() && !artist.isAllOwned() && !mLibraryArtist;
        }

        return false;
    }

    @Override
    protected int getContextMenuLayoutId() {
        // The menu resource that the parent inflates before updateContextMenuItems prunes it.
        return R.menu.library_artist_context;
    }

    /**
     * Use this to listen to specific actions related to the context menu.
     */
    public static abstract class ArtistContextMenuProviderListener implements RemoveLibraryContentProvider.OnRemoveLibraryContentListener {
        /**
         * Empty default, so subclasses override only the callbacks they need; it receives the URI
         * of the removed content.
         */
        @Override public void onRemoveContentComplete(@NonNull final Uri contentUri) {
        }

        /**
         * Empty default, with nothing to do unless a subclass overrides it.
         */
        @Override public void onRemoveContentConfirm() {
        }
    }
}
