/*
 * Background thread that queues automatic downloads of library tracks purchased on or after a
 * cutoff date and still in download state 5. run lowers the thread priority and calls a static
 * synchronized routine, so runs on different threads are serialized. The cutoff comes from the
 * constructor or, when that value is not positive, from the stored last auto-download date. The
 * query result either queues the newest track's whole album or queues each track individually
 * through MusicDownloader. The newest purchase date is saved as the next cutoff one minute later.
 */
package com.amazon.mp3.download.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.digitalmusicplayback.DownloadPriority;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.notification.NotificationInfo;

public class AutoDownloadThread extends Thread {
    private static final String TAG = AutoDownloadThread.class.getSimpleName();
    private final Context mContext;
    /**
     * Purchase-date cutoff. A value of zero or below means the stored setting is read instead.
     */
    private final long mTrackDate;
    private final DownloadRestrictionCriteria mType;
    private final boolean mIsAlbumPurchase;

    /**
     * Each constant carries a where-clause fragment whose single placeholder receives the cutoff
     * date.
     */
    public enum DownloadRestrictionCriteria {
        EQUAL_LAST_DATE("date_purchased = ?"),
        AFTER_OR_EQUAL_LAST_DATE("date_purchased >= ?");

        final String mRestrictionCriteria;

        DownloadRestrictionCriteria(final String restrictionCriteria) {
            mRestrictionCriteria = restrictionCriteria;
        }
    }

    public AutoDownloadThread(final Context context, final DownloadRestrictionCriteria type, boolean isAlbumPurchase) {
        // Passes -1 so the stored last auto-download date is used.
        this(context, type, -1, isAlbumPurchase);
    }

    public AutoDownloadThread(final Context context, final DownloadRestrictionCriteria type, final long lastDownloadDate, final boolean isAlbumPurchase) {
        super(TAG);
        mContext = context.getApplicationContext();
        mTrackDate = lastDownloadDate;
        mType = type;
        mIsAlbumPurchase = isAlbumPurchase;
    }

    @Override
    public void run() {
        // Background priority keeps this query and queuing work from competing with foreground
        // threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        addToDownloadQueue(mContext, mTrackDate, mType, mIsAlbumPurchase);
    }

    /**
     * Being static synchronized, this locks on the class, so two threads never query and queue at
     * the same time.
     */
    private static synchronized void addToDownloadQueue(final Context context,
                                                        final long date,
                                                        final DownloadRestrictionCriteria type,
                                                        final boolean isAlbumPurchase) {

        long lastDate = date;

        // Zero or negative dates fall back to the preference, which defaults to -1 when unset.
        if (lastDate <= 0) {
            SharedPreferences prefs = SettingsUtil.getPrefs(context);
            lastDate = prefs.getLong(context.getString(R.string.setting_key_auto_download_last_date), -1);
        }

        // Without a cutoff, the run stops here with nothing queued, after asking SettingsUtil to
        // record a date for later runs.
        if (lastDate < 0) {
            Log.error(TAG, "AutoDownloadThread starting without setting a download date, setting date and punting");
            SettingsUtil.setLastAutoDownloadDateToLastPurchaseDate(context);
            return;
        }

        Uri tracksUri = MediaProvider.SmartPlaylists.Tracks.getContentUri("cirrus", 0L);

        // Joins the date criterion and a download_state test with AND, and the arguments bind in
        // that order. Example: AFTER_OR_EQUAL_LAST_DATE with cutoff 1000 selects rows with
        // date_purchased >= 1000 and download_state = 5.
        String where = DbUtil.applyBinaryOperator(type.mRestrictionCriteria, "AND",
                "download_state=?");

        final Cursor cursor = context.getContentResolver().query(tracksUri,
                new String[] { "luid",
                        "asin",
                        "date_purchased",
                        "title",
                        "album_id",
                        "album" },
                where,
                new String[] { Long.toString(lastDate), Long.toString(5L) },
                "date_purchased DESC");

        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Rows are sorted by date_purchased descending, so the first row holds the newest
                // purchase date, which becomes the next cutoff. The column is read as a string and
                // parsed, so a non-numeric value throws NumberFormatException.
                final long lastDownloaded = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_purchased")));

                // For an album purchase only the first row is used. Its album id selects all of
                // that album's tracks for a single download, keyed by the album URI string.
                if (isAlbumPurchase)  {
                    final String albumName = cursor.getString(cursor.getColumnIndex("album"));
                    final long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));

                    final Uri uri = MediaProvider.Albums.Tracks.getContentUri("cirrus", albumId);
                    final Uri imageUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), albumId);
                    final NotificationInfo notificationInfo = new NotificationInfo(albumName, null, imageUri.toString());

                    MusicDownloader.getInstance(context).download(uri.toString(), uri, notificationInfo,
                            false, true, new PriorityInfo(DownloadPriority.BACKFILL.name(), DownloadReason.AUTOMATICDOWNLOAD.name()));
                } else {
                    // Queues each matching track separately, keyed by its asin, with the album's
                    // art as the notification image.
                    do {
                        final String trackName = cursor.getString(cursor.getColumnIndex("title"));
                        final String asin = cursor.getString(cursor.getColumnIndex("asin"));
                        final String luid = cursor.getString(cursor.getColumnIndex("luid"));
                        final long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));

                        final Uri uri = MediaProvider.Tracks.getContentUri("cirrus", luid);
                        final Uri imageUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), albumId);
                        final NotificationInfo notificationInfo = new NotificationInfo(trackName, null, imageUri.toString());

                        MusicDownloader.getInstance(context).download(asin, uri, notificationInfo,
                                false, true, new PriorityInfo(DownloadPriority.BACKFILL.name(), DownloadReason.AUTOMATICDOWNLOAD.name()));
                    } while (cursor.moveToNext());
                }

                // Store the new last download date after a minute.
                AmazonApplication.getDefaultHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the default handler's thread, after this method has
                        // returned and released the class lock.
                        SettingsUtil.setLastAutoDownloadDate(context, lastDownloaded);
                    }
                }, 60 * 1000);
            }
        } finally {
            // Closes the cursor on every path, including when queuing throws.
            DbUtil.closeCursor(cursor);
        }
    }
}
