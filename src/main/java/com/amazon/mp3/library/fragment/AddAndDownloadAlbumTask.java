/*
 * Adds a Prime album's catalog tracks to the library and, when requested, downloads the album's
 * track list. The base task calls getTracksAsinsToAdd(), which fetches the album's tracks through
 * CtaAlbumRequester. It keeps the catalog tracks and drops any that the local Track table already
 * marks as in the library. The download uses the track list content URI both as the content to
 * fetch and as its request id, with notification info built from the album's title, artist and
 * cached artwork.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Toast;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.cta.CtaAlbumRequester;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddAndDownloadAlbumTask extends AddAndDownloadTask {

    private static final String TAG = AddAndDownloadAlbumTask.class.getSimpleName();
    private final PrimeAlbum mAlbum;

    public AddAndDownloadAlbumTask(final Context context, final PrimeAlbum album, boolean download) {
        super(context, download);
        mAlbum = album;
    }

    @Override
    protected List<String> getTracksAsinsToAdd() {
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(getContext());
        final String albumAsin = mAlbum.getAsin();
        final String[] whereArgs = {albumAsin};
        // The cursor covers this album's rows in the local Track table; it is read later to find
        // tracks already in the library.
        Cursor trackCtaAsins = db.query("Track", new String[] {
                "asin",
                "ownership_status",
                "prime_status"
        }, "album_asin=?", whereArgs, null, null, null);

        // A null cursor returns an empty list without making the network request, so nothing gets
        // added.
        if (trackCtaAsins == null) {
            return Collections.emptyList();
        }
        // If the requester throws before the list is replaced, this empty list is returned. A
        // throw later on returns whatever ASINs were collected up to that point.
        List<String> tracksAsins = Collections.emptyList();
        try {
            CtaAlbumRequester albumRequester = new CtaAlbumRequester(getContext(), false);
            List<PrimeTrack> tracks = albumRequester.requestTracksForAsin(albumAsin);
            tracksAsins = new ArrayList<>(tracks.size());
            for (PrimeTrack track : tracks) {
                if (track.isAnyCatalog()) {
                    tracksAsins.add(track.getAsin());
                }
            }
            // For example, if the requester returns catalog tracks A, B and C and the local row
            // for B shows it in the library, the result is [A, C]. Local ASINs that are not in the
            // list are simply ignored by remove().
            if (!tracks.isEmpty() && trackCtaAsins.moveToFirst()) {
                do {
                    final String trackAsin = trackCtaAsins.getString(trackCtaAsins.getColumnIndexOrThrow("asin"));
                    final ContentOwnershipStatus ownership = ContentOwnershipStatus.fromValue(
                            trackCtaAsins.getInt(trackCtaAsins.getColumnIndexOrThrow("ownership_status")));
                    if (ownership.isInLibrary()) {
                        tracksAsins.remove(trackAsin);
                    }
                } while (trackCtaAsins.moveToNext());
            }
        } catch (Exception e) {
            Log.error(TAG, "ClientBuddy CTA failed for Album ASIN: " + albumAsin, e);
        } finally {
            // The cursor is closed on every path after the null check, including when the request
            // fails.
            trackCtaAsins.close();
        }
        return tracksAsins;
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        // The base task publishes 1 when it adds without downloading, so only that case shows the
        // added-to-library toast; other values are handled by the superclass.
        if (values[0].intValue() == 1) {
            BauhausToastUtils.showDefaultToast(getContext(), R.string.dmusic_prime_album_added_to_library, Toast.LENGTH_LONG);
        } else {
            super.onProgressUpdate(values);
        }
    }

    @Override
    protected Uri getContentUriToDownload() {
        return mAlbum.getTrackListContentUri();
    }

    @Override
    public void onItemAdded() {
    }

    @Override
    protected String getRequestIdForDownload() {
        // The request id equals the URI returned by getContentUriToDownload(), so later lookups
        // for this download use the same string.
        return mAlbum.getTrackListContentUri().toString();
    }

    @Override
    protected NotificationInfo getNotificationInfoForDownload() {
        // The id derived from the album's ASIN and title selects the cached album image, whose URI
        // is passed to the notification.
        long id = IdGenerator.generateAlbumId(mAlbum.getAsin(), mAlbum.getTitle());
        Uri cacheUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), id);
        return new NotificationInfo(mAlbum.getTitle(), mAlbum.getArtist(), cacheUri.toString());
    }
}
