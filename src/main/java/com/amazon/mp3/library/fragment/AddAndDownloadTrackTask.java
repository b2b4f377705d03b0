/*
 * Adds one track, named by ASIN and optionally by LUID, to the user library and can also download
 * it, by supplying the hooks that the base add-and-download task calls. The add is skipped when
 * the track is already in the library, and the download URI comes from a LUID when one is known,
 * otherwise from a prime additional-track URI keyed by ASIN. Download notifications are built from
 * the track's row in the Cirrus database, and progress value 1 shows an optional toast. Once the
 * item is added, the listener is told and the media notification is refreshed if this track is
 * playing. Every constructor delegates to the seven-argument one, and two of them then set the
 * redownload flag.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.TrackRequester;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.config.MediaNotificationFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Asynchronous task for adding and downloading a CTA (prime track) to the library.
 * Before adding, this task checks if the track is already part of the user library. If it is,
 * nothing is added.
 */
public class AddAndDownloadTrackTask extends AddAndDownloadTask {
    private static final String TAG = AddAndDownloadTrackTask.class.getSimpleName();

    /**
     * May be null or empty, in which case nothing is added and the download URI falls back to
     * mTrackluid.
     */
    private final String mTrackAsin;
    private final String mTrackluid;
    private final boolean mShowToast;
    /**
     * Nullable; onItemAdded skips the callback when absent.
     */
    private final OnItemFinishedAddingListener mAddedListener;
    /**
     * Stays false unless one of the two redownload constructors sets it; read through
     * shouldTrackBeRedownloaded.
     */
    private boolean mRedownload = false;

    @Override
    protected List<String> getTracksAsinsToAdd() {
        // A null lookup result counts as not in the library, so the ASIN is still added.
        AbstractItem trackItem = new TrackRequester(getContext()).getTrackFromAsin(mTrackAsin);
        // track is already part of library, return empty list
        if (trackItem != null && trackItem.isInLibrary()) {
            // An empty list tells the base task there is nothing to add.
            return new ArrayList<>();
        }
        // track is not part of library, return asin list of size 1, contains asin of the track
        List<String> tracksAsinsToAdd = new ArrayList<>();
        tracksAsinsToAdd.add(mTrackAsin);
        return tracksAsinsToAdd;
    }

    @Override
    protected boolean shouldAddToLibrary() {
        // A track known only by LUID, with a null or empty ASIN, is never added and only goes down
        // the download path.
        return mTrackAsin != null && !mTrackAsin.isEmpty();
    }

    @Override
    protected Uri getContentUriToDownload() {
        String luid;
        // When an ASIN is present, the LUID is looked up from it and the LUID passed to the
        // constructor is ignored.
        if (mTrackAsin != null && !mTrackAsin.isEmpty()) {
            luid = getTrackLuid(mTrackAsin);
        } else {
            luid = mTrackluid;
        }

        if (luid != null) {
            return MediaProvider.Tracks.getContentUri("cirrus", luid);
        } else {
            // With no LUID, the download targets a prime additional-track URI built from the ASIN
            // instead of a regular Cirrus track URI.
            Log.debug(TAG, "The track has no LUID. The asin: " + mTrackAsin);
            return MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(
                    "cirrus", "cta", mTrackAsin);
        }
    }

    @Override
    protected String getRequestIdForDownload() {
        // The ASIN doubles as the download request id.
        return mTrackAsin;
    }

    @Override
    protected NotificationInfo getNotificationInfoForDownload() {
        // Get track metadata to show download notification
        final String[] projection = new String[] { "title", "artist",
                "album", "album_artist", "album_asin"};
        // Matches rows by ASIN; only the first row is read.
        final String selection = "asin=?";
        final String[] selectionArgs = new String[] {mTrackAsin};
        final Cursor cursor = CirrusDatabase.getReadOnlyDatabase(getContext())
                .query("Track", projection, selection, selectionArgs,
                        null,
                        null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    final String title = cursor.getString(cursor.getColumnIndexOrThrow(
                            "title"));
                    final String artistName = cursor.getString(cursor.getColumnIndexOrThrow(
                            "artist"));
                    final String albumName = cursor.getString(cursor.getColumnIndexOrThrow(
                            "album"));
                    final String albumAsin = cursor.getString(cursor.getColumnIndexOrThrow(
                            "album_asin"));
                    // The album id is derived from the album ASIN and name, then turned into an
                    // image cache URI so the notification can show album art.
                    final long albumId = IdGenerator.generateAlbumId(albumAsin, albumName);
                    Uri albumArtUri = ImageCacheUri
                            .generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), albumId);
                    return new NotificationInfo(title, artistName, albumArtUri.toString());
                }
            } catch (Exception e) {
                // Any failure, such as a missing column from getColumnIndexOrThrow, is logged and
                // falls through to return null.
                Log.error(TAG, "ClientBuddy CTA failed for Album ASIN: " + mTrackAsin);
            } finally {
                // Runs on every path, including the early return inside the try, so the cursor
                // never leaks.
                cursor.close();
            }
        }
        // Null when there is no cursor, no matching row, or an error occurred.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the progress type; 1 means the track was added to the library
        switch (values[0]) {
            // Only value 1 is handled here; every other progress type goes to the base task.
            case 1:
                if (mShowToast) {
                    BauhausToastUtils.showDefaultToast(
                            getContext(), R.string.dmusic_prime_song_added_to_library,
                            Toast.LENGTH_LONG);
                }
                break;
            default:
                super.onProgressUpdate(values);
                break;
        }
    }

    @Override
    public void onItemAdded() {
        if (mAddedListener != null) {
            // Reports the ASIN and whether this task also downloads.
            mAddedListener.onItemAdded(mTrackAsin, isDownload());
        }
        // Refreshes the notification after the listener so a playing track reflects its new
        // library state.
        updateNotificationState();
    }

    /**
     * Forces a media notification update if the current media item is this track
     */
    public void updateNotificationState() {
        final MediaNotificationFactory mediaNotificationFactory =
                Playback.getInstance().getPlaybackConfig().getMediaNotificationFactory();
        // Without a notification factory or a force-update handler there is nothing to refresh, so
        // the method returns quietly.
        if (mediaNotificationFactory == null) {
            return;
        }

        final MediaNotificationFactory.ForceUpdateHandler forceUpdateHandler =
                mediaNotificationFactory.getForceUpdateHandler();
        if (forceUpdateHandler == null) {
            return;
        }

        final MediaItem currentMediaItem = PlaybackControllerProvider.getController(
                ControlSource.APP_UI).getCurrentMediaItem();
        // No current item yields a null id, which skips the update below.
        final MediaItemId mediaItemId = currentMediaItem == null
                ? null
                : currentMediaItem.getMediaItemId(MediaItemId.Type.ASIN);
        // The update fires only when the item now playing has the same ASIN as this task's track.
        if (mediaItemId != null && mTrackAsin.equals(mediaItemId.getId())) {
            forceUpdateHandler.forceUpdate();
        }
    }

    /**
     * Returns false unless a redownload constructor passed true.
     */
    public Boolean shouldTrackBeRedownloaded() {
        return mRedownload;
    }

    public AddAndDownloadTrackTask(final Context context, final String asin, final boolean download,
                                   final boolean showToast, @Nullable  final OnItemFinishedAddingListener addedListener) {
        // No LUID is given, so getContentUriToDownload always derives one from the ASIN;
        // userInitiated defaults to true.
        this(context, asin, null, download, showToast, true, addedListener);
    }

    public AddAndDownloadTrackTask(final Context context, final String asin, final String luid, final boolean download,
                                   final boolean showToast, @Nullable final OnItemFinishedAddingListener addedListener) {
        this(context, asin, luid, download, showToast, true, addedListener);
    }

    /**
     * The only constructor that calls the base class; the others fill in LUID, userInitiated or
     * redownload defaults and delegate here.
     */
    public AddAndDownloadTrackTask(final Context context, final String asin, final String luid, final boolean download,
                                    final boolean showToast, final boolean userInitiated, @Nullable final OnItemFinishedAddingListener addedListener) {
        super(context, download, userInitiated);
        mTrackAsin = asin;
        mTrackluid = luid;
        mShowToast = showToast;
        mAddedListener = addedListener;
    }

    public AddAndDownloadTrackTask(final Context context, final String asin,
                                   final boolean download, final boolean showToast, boolean isRedownloadTrack,
                                   @Nullable final OnItemFinishedAddingListener addedListener) {
        this(context, asin, null, download, showToast, true, addedListener);
        // Set after delegation because the main constructor has no redownload parameter.
        mRedownload = isRedownloadTrack;
    }

    public AddAndDownloadTrackTask(final Context context, final PrimeTrack track,
                                   final boolean download, final boolean showToast, @Nullable final OnItemFinishedAddingListener addedListener) {
        // ASIN and LUID both come from the PrimeTrack, so a track without an ASIN can still be
        // downloaded by its LUID.
        this(context, track.getAsin(), track.getLuid(), download, showToast, true, addedListener);
    }

    public AddAndDownloadTrackTask(final Context context, final PrimeTrack track,
                                   final boolean download, final boolean showToast, boolean isShouldTrackBeRedownloaded,
                                   @Nullable final OnItemFinishedAddingListener addedListener) {
        this(context, track.getAsin(), track.getLuid(), download, showToast, true, addedListener);
        // Same as the PrimeTrack constructor above, with the redownload flag set afterward.
        mRedownload = isShouldTrackBeRedownloaded;
    }
}
