/*
 * Helpers for writing downloaded files and recording download state. One helper opens an output
 * stream only after a free-space check, and another bulk-updates the download_state column of
 * Track rows in the Cirrus database that match given content hashes. openOutputStream relies on
 * hasEnoughFreeSpace and on createDirectory, inherited from FileUtil, before it creates the
 * stream. The hash update runs in one transaction and then notifies both library content URIs so
 * observers reload.
 */
package com.amazon.mp3.download.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashSet;

public class DownloadFileUtil extends FileUtil {
    private static final String LOGTAG = DownloadFileUtil.class.getSimpleName();

    /**
     * Returns null when space is short or the file cannot be opened, so callers must check for
     * null. An existing file is truncated because append is false.
     */
    public static FileOutputStream openOutputStream(String filename, int fileSize) {
        FileOutputStream outputStream = null;
        boolean freeSpace = hasEnoughFreeSpace(filename, fileSize);
        if (freeSpace) {
            createDirectory(filename);
            try {
                outputStream = new FileOutputStream(filename, false);
            } catch (FileNotFoundException fileNotFoundException) {
                Log.debug(LOGTAG, "could not open filename: %s", filename);
            }
        }
        return outputStream;
    }

    /**
     * Accepts a file path as well as a directory, and null or empty input gives false. Example: a
     * 10 MB request passes only when at least 20 MB are free on the nearest existing ancestor
     * directory.
     */
    public static boolean hasEnoughFreeSpace(String directory, long size) {
        boolean freeSpace = false;
        if (directory != null && directory.length() != 0) {
            File statFile = new File(directory);
            // Walk up to the closest existing directory.
            while (!statFile.exists() || statFile.isFile()) {
                statFile = new File(statFile.getParent());
            }
            // A path whose nearest existing directory is the one returned by
            // Environment.getRootDirectory is refused outright.
            if (statFile.equals(Environment.getRootDirectory())) {
                return false;
            }
            long freeSpaceOfDownloadDir = FileUtil.getFreeSpace(statFile.getAbsolutePath());
            // Require twice the requested size to be free.
            if (((size * 2L) <= freeSpaceOfDownloadDir)) {
                freeSpace = true;
            }
        }
        return freeSpace;
    }

    /*
     * Given a set of content match hashes, look up all tracks in the library DB that match the hashes and
     * change their download state to the given state.
     */
    public static void updateTracksDownloadStateViaMatchHashes(Context context,
                                                               HashSet<String> matchHashes,
                                                               int downloaded) {
        // Passes -1 as the excluded state, so every matching row whose download_state is not -1 is
        // updated.
        updateTracksDownloadStateViaMatchHashes(context, matchHashes, downloaded, -1);
    }

    /**
     * markToNotRequeue names a download_state that is protected: rows already in that state keep
     * it. Only rows with source=0 and the given match_hash are touched. An empty set runs no
     * updates but still commits and sends both notifications.
     */
    public static void updateTracksDownloadStateViaMatchHashes(Context context,
                                                               HashSet<String> matchHashes,
                                                               int downloaded,
                                                               int markToNotRequeue) {
        ContentValues cv = new ContentValues();
        cv.put("download_state", downloaded);

        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        // One transaction wraps all the per-hash updates. If any update throws,
        // setTransactionSuccessful is skipped and none of them are kept.
        DbUtil.beginTransaction(db);
        try {
            for (String hash : matchHashes) {
                db.update("Track", cv,
                        "match_hash=? AND source=0 AND download_state != ?",
                        new String[]{hash, "" + markToNotRequeue});
            }
            db.setTransactionSuccessful();
        } finally {
            // Ending the transaction and notifying happen in finally, so observers are told even
            // when the updates rolled back.
            db.endTransaction();
            context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
            context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);
        }
    }

    /**
     * Deluxe content is not added to the download queue.
     * @param deluxeSku - sku type of the content
     * @return - boolean indicating whether it is downloadable or not
     */
    public static boolean isContentDownloadable(String deluxeSku) {
        return !DeluxeContentUtil.isDeluxeContent(deluxeSku);
    }
}
