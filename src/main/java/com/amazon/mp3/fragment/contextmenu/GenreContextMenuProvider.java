/*
 * Builds and handles the long-press menu for a genre row in the library list. When the menu opens,
 * updateContextMenuItems prunes the inflated items using whether the genre is remote, the row's
 * download and group states, and whether the play queue can change, then recolors some titles when
 * the genre is not fully owned. When an item is picked, onContextMenuItemSelected reads the row
 * holder from the target view's tag, records its ASIN as the clicked entity, and sends a click
 * metric. It then starts a download, a cancel, a device or cloud delete, an add-to-playlist
 * screen, or a queue action. Download and both queue actions show a blocking upsell instead when
 * the user is Nightwing-only and the genre is not all owned.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.adapter.GenreListAdapter;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

public class GenreContextMenuProvider extends ContextMenuProvider<GenreListAdapter.RowViewHolder> {
    /**
     * Drawn once when the class loads and passed as the request code to both the device and the
     * cloud delete confirmations.
     */
    private static final int CONFIRM_DELETE_GENRE_ID = UniqueCodeUtil.nextUniqueCode();

    public GenreContextMenuProvider(BaseActivity activity) {
        super(activity);
    }

    public boolean onContextMenuItemSelected(FragmentActivity fragment, MenuItem item,
            AdapterView.AdapterContextMenuInfo menuInfo, String sourceID) {
        // The base call stores the tag as the clicked holder, so the metric events below carry
        // this row; its false result is ignored.
        super.onContextMenuItemSelected(fragment, item, menuInfo, sourceID);
        GenreListAdapter.RowViewHolder holder = (GenreListAdapter.RowViewHolder) menuInfo.targetView.getTag();
        // A row view with no holder tag is left unhandled.
        if (holder == null) {
            return false;
        }

        // Built from the source and the adapter row id; the playlist and queue branches use this
        // tracks URI, while both delete branches use the genre's own content URI.
        Uri contentUri = MediaProvider.Genres.Tracks.getContentUri(sourceID, menuInfo.id);
        String genreName = holder.mName.getText().toString();
        Genre genre = (Genre) holder.mLibraryItem;

        // Set before any sendMetricEvent call so every click event from this menu carries the
        // genre's ASIN.
        setClickedEntityIdAndType(holder.mAsin, EntityIdType.ASIN);

        int itemId = item.getItemId();
        if ((itemId) == R.id.MenuGenreContextDownload) {
            sendMetricEvent(ActionType.DOWNLOAD_OVERFLOW);
            // The upsell replaces the download only when both hold; an owner of every track, or a
            // user who is not Nightwing-only, downloads directly.
            if (UserSubscriptionUtil.isNightwingOnly() && !genre.isAllOwned()) {
                UpsellUtil.showBlockingUpsell(fragment, holder.mAsin,
                        UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.GENRE);
            } else {
                // The notification art is a cached image URI keyed by the genre item type and the
                // row's genre id.
                Uri art = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.GENRE.intValue(), holder.mGenreId);
                NotificationInfo notificationInfo = new NotificationInfo(genreName, null, art.toString());
                // The row's download id is used both as the download key and, parsed, as the
                // content URI.
                ContextMenuDownloadComponent.startDownload(fragment, holder.mDownloadId, Uri.parse(holder.mDownloadId),
                        notificationInfo);
            }
            return true;
        } else if (itemId == R.id.MenuGenreContextCancelDownload) {
            sendMetricEvent(ActionType.DOWNLOAD_CANCEL_ALL);
            ContextMenuDownloadComponent.cancelDownload(fragment, holder.mDownloadId);
            return true;
        } else if (itemId == R.id.MenuGenreContextDelete) {
            sendMetricEvent(ActionType.REMOVE_FROM_DEVICE_OVERFLOW);
            // The confirm message formats the genre name; unlike the cloud dialog below, this one
            // passes no toast or button strings.
            ContextMenuDownloadComponent.ConfirmDeleteDialogHolder<Genre> bundle = new ContextMenuDownloadComponent.ConfirmDeleteDialogHolder<Genre>(genre,
                    R.string.dmusic_genre_confirm_delete_title,
                    fragment.getString(R.string.dmusic_genre_confirm_delete_msg, genreName),
                    0, 0, 0, 0, R.string.genre_removed_from_device_content_description
            );
            ContextMenuDownloadComponent.deleteDeviceContent(fragment, CONFIRM_DELETE_GENRE_ID, genre.getContentUri(), bundle);
            return true;
        } else if (itemId == R.id.MenuGenreContextDeleteFromCirrus) {
            sendMetricEvent(ActionType.REMOVE_FROM_CLOUD_OVERFLOW);
            // The track count both picks the plural form and fills the message, so a genre with 1
            // track gets the singular wording and a count of 12 gets the plural one.
            ContextMenuDownloadComponent.ConfirmDeleteDialogHolder<Genre> bundle = new ContextMenuDownloadComponent.ConfirmDeleteDialogHolder<Genre>(genre,
                    R.string.dmusic_context_delete_cloud,
                    fragment.getResources().getQuantityString(R.plurals.dmusic_genre_confirm_delete_cloud_msg, (int) genre.getTrackCount(), (int) genre.getTrackCount()),
                    R.string.dmusic_genre_toast_deleting_track_cloud,
                    R.string.dmusic_button_yes,
                    R.string.dmusic_button_no,
                    R.string.genre_removed_content_description,
                    R.string.genre_removed_from_device_content_description
            );
            ContextMenuDownloadComponent.deleteCloudContent(fragment, CONFIRM_DELETE_GENRE_ID, genre.getContentUri(), bundle, false, null);
            return true;
        } else if (itemId == R.id.MenuGenreAddToPlaylist) {
            sendMetricEvent(ActionType.ADD_ALL_TO_PLAYLIST_ATTEMPT_OVERFLOW);
            // Opens the add-to-playlist popup for every track in the genre, passing the column
            // list album_id, disc_num, track_num along with the page type for metrics.
            fragment.startActivity(AddToPlaylistPopupActivity.getStartIntent(fragment, contentUri,
                    "album_id,disc_num,track_num", mPageType));
            return true;
        } else if (itemId == R.id.MenuGenreAddToPlayQueue) {
            sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
            if (UserSubscriptionUtil.isNightwingOnly() && !genre.isAllOwned()) {
                UpsellUtil.showBlockingUpsell(fragment, holder.mAsin,
                        UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.GENRE);
            } else {
                // Queues the same tracks URI as Play Next; the false flag here versus true there
                // is the only difference between the two branches.
                NowPlayingQueueUtil.getInstance().addToPlayQueue(contentUri, false);
            }
            return true;
        } else if (itemId == R.id.MenuGenrePlayNext) {
            sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);
            if (UserSubscriptionUtil.isNightwingOnly() && !genre.isAllOwned()) {
                UpsellUtil.showBlockingUpsell(fragment, holder.mAsin,
                        UpsellReason.ADD_TO_PLAY_QUEUE,
                        UpsellSourceEntity.GENRE);
            } else {
                NowPlayingQueueUtil.getInstance().addToPlayQueue(contentUri, true);
            }
            return true;
        }
        // Ids that are not in this menu return false so other handlers can act on them.
        return false;
    }

    @Override
    protected void updateContextMenuItems(Activity fragment, ContextMenu menu, Object menuInfo,
            int position, String sourceID) {
        // The base class passes the holder it was given, so the cast relies on callers handing in
        // the row's GenreListAdapter holder.
        GenreListAdapter.RowViewHolder holder = (GenreListAdapter.RowViewHolder) menuInfo;

        Genre genre = (Genre) holder.mLibraryItem;
        // use the genre name as the menu header
        setStyledHeaderTitle(genre.getName(), menu);

        // For remote genres, states 1 to 4 keep Cancel Download and drop Download and device
        // delete; state 0 drops both Download and Cancel; any other state drops only Cancel.
        if (genre.isRemote()) {
            //remove contextual menu options based on the download states
            switch (holder.mDownloadState) {
                case 1:
                case 2:
                case 3:
                case 4:
                    menu.removeItem(R.id.MenuGenreContextDownload);
                    menu.removeItem(R.id.MenuGenreContextDelete);
                    break;

                case 0:
                    menu.removeItem(R.id.MenuGenreContextDownload);
                    menu.removeItem(R.id.MenuGenreContextCancelDownload);
                    break;

                default:
                    menu.removeItem(R.id.MenuGenreContextCancelDownload);
                    break;
            }

            // Group states 0 to 2 also remove device delete, even when the download state above
            // kept it.
            switch (holder.mDownloadGroupState) {
                case 0:
                case 1:
                case 2:
                    menu.removeItem(R.id.MenuGenreContextDelete);
                    break;
                default:
                    break;
            }
        } else {
            // hide download and cloud delete for local tracks
            menu.removeItem(R.id.MenuGenreContextDownload);
            menu.removeItem(R.id.MenuGenreContextCancelDownload);
            menu.removeItem(R.id.MenuGenreContextDeleteFromCirrus);
        }

        // Hides both queue items when the sequencer disallows changes, so the queue branches in
        // onContextMenuItemSelected are reached only when the queue can be changed.
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuGenreAddToPlayQueue);
            menu.removeItem(R.id.MenuGenrePlayNext);
        }

        // If the genre isn't fully owned, reset the title color of these items for Nightwing users
        if (!genre.isAllOwned()) {
            // Runs after all removals, so an item removed above is looked up as absent rather than
            // recolored.
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuGenreContextDownload), mActivity);
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuGenreAddToPlayQueue), mActivity);
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuGenrePlayNext), mActivity);
        }
    }

    @Override
    protected int getContextMenuLayoutId() {
        // The base class inflates this menu before calling updateContextMenuItems.
        return R.menu.library_genre_context;
    }

}
