/*
 * Builds and handles the context menu for the item currently playing on the APP_UI controller.
 * onCreateContextMenu inflates the menu resource, sets the styled title as the header, and then
 * prunes entries. The pruning depends on store support, child user status, library membership,
 * cloud origin, the queue's Uri type, casting, ads and video. onContextItemSelected maps the
 * chosen item id to a dialog, an activity launch or clearing the queue. Each method reads the
 * current item again when it is called instead of keeping it from menu creation.
 */
package com.amazon.mp3.playback.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.fragment.DeleteContentHandler;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.source.local.DialogUtil;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

public class NowPlayingContextMenu {
    private static final String TAG = NowPlayingContextMenu.class.getSimpleName();

    /**
     * Static, so one controller is shared by every call and every activity that uses this menu.
     */
    private static final PlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

    public static void onCreateContextMenu(ContextMenu menu, FragmentActivity fragmentActivity) {
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        // With no current item the menu is not inflated and stays as it was given.
        if (mediaItem == null) {
            return;
        }

        final String title = mediaItem.getName();
        final String artistName = mediaItem.getArtistName();

        fragmentActivity.getMenuInflater().inflate(R.menu.library_now_playing_context, menu);
        menu.setHeaderTitle(new BauhausTextStyler().styleText(title));

        // Removing a missing id from an Android Menu does nothing, so this removal and any later
        // one for the same id do not conflict.
        if (!AmazonApplication.getCapabilities().isStoreSupported()) {
            menu.removeItem(R.id.MenuNowPlayingContextExploreArtist);
        }

        updateContextMenuItems(menu, artistName, fragmentActivity);
    }

    private static void updateContextMenuItems(final Menu menu,
                                                final String artistName,
                                                final Context context) {
        menu.removeItem(R.id.MenuNowPlayingContextAddToPlaylist);
        // The shop label needs a non-blacklisted artist, store support and a user who is not a
        // child. Because store support is part of this test, findItem only runs when the earlier
        // removal in onCreateContextMenu did not happen.
        if (!ShopLinkUtil.isArtistBlacklisted(artistName) &&
                        AmazonApplication.getCapabilities().isStoreSupported() &&
                        !ChildUserUtil.INSTANCE.isChildUser(context)) {

            final String shopLabel = context.getString(R.string.dmusic_context_shop_for, artistName);
            menu.findItem(R.id.MenuNowPlayingContextExploreArtist).setTitle(shopLabel);
        } else {
            menu.removeItem(R.id.MenuNowPlayingContextExploreArtist);
        }

        MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        boolean fromCirrus = MediaItemHelper.isFromCirrus(mediaItem);
        // Defaults to false when there is no item, so every entry that requires library membership
        // is removed.
        boolean isInLibrary = false;

        if (mediaItem != null) {
            isInLibrary = Playback.getInstance().getPlaybackConfig().getLibraryAccessProvider().isInLibrary(mediaItem);
        }

        // A cloud item always loses the local Delete entry and keeps Delete from Cirrus only if it
        // is in the library. A non-cloud item never shows Delete from Cirrus.
        if (fromCirrus) {
            if (!isInLibrary) {
                menu.removeItem(R.id.MenuNowPlayingContextDeleteFromCirrus);
            }

            menu.removeItem(R.id.MenuNowPlayingContextDelete);
        } else {
            menu.removeItem(R.id.MenuNowPlayingContextDeleteFromCirrus);
        }

        if (CastingUtil.isCastingToAlexa()) {
            menu.removeItem(R.id.MenuNowPlayingContextClearNowPlaying);
        }

        if (AmazonApplication.getCapabilities().shouldHideArtistLink()) {
            menu.removeItem(R.id.MenuNowPlayingContextGoToArtist);
        }

        // -1 when there is no current Uri, which matches neither code checked below.
        int uriType = -1;
        Uri currentUri = NowPlayingManager.getInstance().getCurrentUri();

        if (currentUri != null) {
            uriType = DefaultUriMatcher.match(currentUri);
        }

        // Both delete entries go when the item is not in the library, or when the queue's Uri
        // matches either of the two matcher codes, even for an item that is in the library.
        if (!isInLibrary || uriType == 28 || uriType == 33) {
            menu.removeItem(R.id.MenuNowPlayingContextDelete);
            menu.removeItem(R.id.MenuNowPlayingContextDeleteFromCirrus);
        }

        if ((!isInLibrary && !fromCirrus) ||
                (!fromCirrus && mediaItem != null && mediaItem.getType() == MediaItem.Type.OWNED_CONTENT && mediaItem.getMediaItemId(MediaItemId.Type.ASIN) == null)) {
            menu.removeItem(R.id.MenuNowPlayingContextAddToPlaylist);
        }

        // Album detail is offered only for items in the library.
        if (!isInLibrary) {
            menu.removeItem(R.id.MenuNowPlayingContextAlbumDetail);
        }

        if (mediaItem instanceof AdMediaItem) {
            menu.removeItem(R.id.MenuNowPlayingContextAddToPlaylist);
        }

        // Don't show some options if we're currently playing a video
        if (MediaItemExtensions.isVideo(mediaItem)) {
            menu.removeItem(R.id.MenuNowPlayingContextClearNowPlaying);
            menu.removeItem(R.id.MenuNowPlayingContextAddToPlaylist);
            menu.removeItem(R.id.MenuNowPlayingContextExploreArtist);
        }

    }

    /**
     * Returns true when the id was handled, including cases that only show an error. Returns false
     * when there is no current item or the id is not one of these entries.
     */
    public static boolean onContextItemSelected(MenuItem item, FragmentActivity fragmentActivity, DeleteContentHandler handler) {
        MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();

        if (mediaItem == null) {
            return false;
        }

        boolean isInLibrary = Playback.getInstance().getPlaybackConfig().getLibraryAccessProvider().isInLibrary(mediaItem);
        // Used only by the album detail case.
        final boolean isPureCatalog = MediaItemHelper.isPureCatalog(mediaItem);
        switch (item.getItemId()) {
            // Delete content item
            case R.id.MenuNowPlayingContextDelete:
                final String name = mediaItem.getName();
                final String contentUri = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.CONTENT_URI, null);

                // An empty or missing content URI shows no dialog, but the click is still
                // consumed.
                if (!TextUtils.isEmpty(contentUri)) {
                    DialogUtil.buildConfirmDeleteTrackDialog(
                            fragmentActivity,
                            Uri.parse(contentUri),
                            name).show();
                }

                return true;

            // Cirrus content deletion
            case R.id.MenuNowPlayingContextDeleteFromCirrus:
                // When offline, a network error screen opens instead of the confirmation dialog,
                // and either way the selection counts as handled.
                if (!ConnectivityUtil.hasAnyInternetConnection()) {
                    fragmentActivity.startActivity(NetworkErrorDialogActivity.getStartIntent(fragmentActivity));
                    return true;
                }

                ((BaseActivity) fragmentActivity).showFragmentDialog(DialogUtil.CONFIRM_DELETE_CONTENT_ID,
                        DialogUtil.buildConfirmDeleteTrackFromCloudDialog(fragmentActivity, handler));
                return true;

            // Add to Playlist
            case R.id.MenuNowPlayingContextAddToPlaylist:
                // When no intent can be built for the current item, only an error is logged and
                // the click still counts as handled.
                final Intent addIntent = AddToPlaylistPopupActivity.getStartIntentForCurrentItem(fragmentActivity, PageType.NOW_PLAYING);
                if (addIntent != null) {
                    fragmentActivity.startActivity(addIntent);
                } else {
                    Log.error(TAG, "Unable to add current item to playlist");
                }
                return true;

            // Go to album
            case R.id.MenuNowPlayingContextAlbumDetail:
                final Intent intent = NowPlayingUtil.getAlbumDetailIntent(fragmentActivity);

                // Only pure catalog items get the album ASIN extra, and other items use the intent
                // as NowPlayingUtil built it.
                if (isPureCatalog) {
                    intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", MediaItemHelper.getAlbumAsin(mediaItem));
                }
                fragmentActivity.startActivity(intent);

                return true;

            // Go to artist
            case R.id.MenuNowPlayingContextGoToArtist:
                // The artist screen gets both the display name and the artist ASIN of the current
                // item.
                final String artistAsin = MediaItemHelper.getArtistAsin(mediaItem);
                fragmentActivity.startActivity(LibraryActivityFactory.getArtistDetailsIntent(fragmentActivity, mediaItem.getArtistName(), artistAsin));
                return true;

            // Clear now playing
            case R.id.MenuNowPlayingContextClearNowPlaying:
                // Clears the queue and closes now playing, giving CLEARED_QUEUE_FROM_UI as the
                // reason.
                NowPlayingUtil.clearAndFinishNowPlaying(fragmentActivity, PlayStateMutationReason.CLEARED_QUEUE_FROM_UI);
                return true;

            // Explore artist link
            case R.id.MenuNowPlayingContextExploreArtist:
                fragmentActivity.startActivity(NowPlayingUtil.getArtistExploreIntent(fragmentActivity));
                // The store link click metric is recorded after the explore activity has been
                // started.
                MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
                return true;
        }

        // Ids that no case matches return false so the caller can handle them.
        return false;
    }
}
